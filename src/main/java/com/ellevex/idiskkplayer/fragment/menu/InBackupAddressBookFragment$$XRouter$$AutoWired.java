/*
 * Runs when XRouter injects an InBackupAddressBookFragment. It looks up the serialization service
 * and copies the "title_name" string from the fragment's arguments bundle into its title field;
 * the fragment's initArgs starts this.
 */
package com.ellevex.idiskkplayer.fragment.menu;

import com.xuexiang.xrouter.facade.service.SerializationService;
import com.xuexiang.xrouter.facade.template.ISyringe;
import com.xuexiang.xrouter.launcher.XRouter;

public class InBackupAddressBookFragment$$XRouter$$AutoWired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object object) {
    serializationService = XRouter.getInstance().navigation(SerializationService.class);
    InBackupAddressBookFragment substitute = (InBackupAddressBookFragment)object;
    substitute.title = substitute.getArguments().getString("title_name");
  }
}
