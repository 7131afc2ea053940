/*
 * Runs when XRouter injects a MenuAddressBookFragment. It looks up the serialization service and
 * copies the "title_name" string argument into the fragment's title field; getPageTitle falls back
 * to the bundle when this gives null.
 */
package com.ellevex.idiskkplayer.fragment.menu;

import com.xuexiang.xrouter.facade.service.SerializationService;
import com.xuexiang.xrouter.facade.template.ISyringe;
import com.xuexiang.xrouter.launcher.XRouter;

public class MenuAddressBookFragment$$XRouter$$AutoWired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object object) {
    serializationService = XRouter.getInstance().navigation(SerializationService.class);
    MenuAddressBookFragment substitute = (MenuAddressBookFragment)object;
    substitute.title = substitute.getArguments().getString("title_name");
  }
}
