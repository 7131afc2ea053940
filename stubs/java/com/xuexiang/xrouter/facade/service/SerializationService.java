// Stand-in for XRouter (com.xuexiang.xrouter): the service the app provides to turn objects into text and back.
package com.xuexiang.xrouter.facade.service;

import java.lang.reflect.Type;

public interface SerializationService {

    String object2Json(Object instance);

    <T> T parseObject(String input, Type clazz);
}
