/*
 * Fills the fragment's title field from the "title_name" string in its argument bundle when the
 * router injects it, after first fetching the router's serialization service.
 */
package com.ellevex.idiskkplayer.fragment.menu;

import com.xuexiang.xrouter.facade.service.SerializationService;
import com.xuexiang.xrouter.facade.template.ISyringe;
import com.xuexiang.xrouter.launcher.XRouter;

public class MenuFileFragment$$XRouter$$AutoWired implements ISyringe {

    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = XRouter.getInstance().navigation(SerializationService.class);
        MenuFileFragment targetClass = (MenuFileFragment) target;
        targetClass.title = targetClass.getArguments().getString("title_name");
    }
}
