/*
 * Copies the "title_name" string argument into a MenuVideoFileFragment's title field. The fragment
 * runs this through XRouter's inject call in initArgs, and getPageTitle relies on the result.
 */
package com.ellevex.idiskkplayer.fragment.menu;

import com.xuexiang.xrouter.facade.service.SerializationService;
import com.xuexiang.xrouter.facade.template.ISyringe;
import com.xuexiang.xrouter.launcher.XRouter;

public class MenuVideoFileFragment$$XRouter$$AutoWired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(final Object target) {
        serializationService = XRouter.getInstance().navigation(SerializationService.class);
        MenuVideoFileFragment substitute = (MenuVideoFileFragment) target;
        substitute.title = substitute.getArguments().getString("title_name");
    }
}
