/*
 * Copies the string argument stored under "title_name" into the fragment's title field when
 * XRouter injects this fragment.
 */
package com.ellevex.idiskkplayer.fragment.menu;

import com.xuexiang.xrouter.facade.service.SerializationService;
import com.xuexiang.xrouter.facade.template.ISyringe;
import com.xuexiang.xrouter.launcher.XRouter;

public class MenuAudioFileFragment$$XRouter$$AutoWired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = XRouter.getInstance().navigation(SerializationService.class);
    MenuAudioFileFragment substitute = (MenuAudioFileFragment)target;
    // getArguments() is dereferenced without a check, so this needs the fragment to have an
    // arguments bundle.
    substitute.title = substitute.getArguments().getString("title_name");
  }
}
