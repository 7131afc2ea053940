// Stand-in for XRouter (com.xuexiang.xrouter): the generated injector that fills a page's @AutoWired fields.
package com.xuexiang.xrouter.facade.template;

public interface ISyringe {

    void inject(Object target);
}
