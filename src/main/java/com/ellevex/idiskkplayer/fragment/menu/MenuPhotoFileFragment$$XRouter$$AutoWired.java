/*
 * Copies the "title_name" string from the fragment's arguments into its title field when XRouter
 * runs injection on a MenuPhotoFileFragment.
 */
package com.ellevex.idiskkplayer.fragment.menu;

import com.xuexiang.xrouter.facade.service.SerializationService;
import com.xuexiang.xrouter.facade.template.ISyringe;
import com.xuexiang.xrouter.launcher.XRouter;

public class MenuPhotoFileFragment$$XRouter$$AutoWired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = XRouter.getInstance().navigation(SerializationService.class);
    // The cast assumes the target is a MenuPhotoFileFragment; any other object throws
    // ClassCastException.
    MenuPhotoFileFragment substitute = (MenuPhotoFileFragment)target;
    substitute.title = substitute.getArguments().getString("title_name");
  }
}
