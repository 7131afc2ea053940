/*
 * Fills FileCopyFragment's paramWrap and source_deviceInfo from its argument bundle by taking the
 * router's SerializationService and parsing the JSON strings stored under "file_copy_params" and
 * "deviceInfo". Without a registered service it logs one error per field and leaves both fields
 * untouched. getArguments() must not be null when inject runs.
 */
package com.ellevex.idiskkplayer.fragment.menu;

import com.ellevex.idiskkplayer.model.DeviceInfo;
import com.ellevex.idiskkplayer.model.FileInfo;
import com.xuexiang.xrouter.facade.service.SerializationService;
import com.xuexiang.xrouter.facade.template.ISyringe;
import com.xuexiang.xrouter.launcher.XRouter;
import com.xuexiang.xrouter.logs.XRLog;
import com.xuexiang.xrouter.model.TypeWrapper;

import java.util.ArrayList;

public class FileCopyFragment$$XRouter$$AutoWired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = XRouter.getInstance().navigation(SerializationService.class);
    FileCopyFragment substitute = (FileCopyFragment)target;
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass keeps the generic type ArrayList<FileInfo>, so the
      // parser can build FileInfo elements rather than untyped maps.
      substitute.paramWrap = (ArrayList<FileInfo>) serializationService.parseObject(substitute.getArguments().getString("file_copy_params"), new TypeWrapper<ArrayList<FileInfo>>(){}.getType());
    } else {
      XRLog.e("You want automatic inject the field 'paramWrap' in class 'FileCopyFragment' , then you should implement 'SerializationService' to support object auto inject!");
    }
    if (null != serializationService) {
      substitute.source_deviceInfo = (DeviceInfo) serializationService.parseObject(substitute.getArguments().getString("deviceInfo"), new TypeWrapper<DeviceInfo>(){}.getType());
    } else {
      XRLog.e("You want automatic inject the field 'source_deviceInfo' in class 'FileCopyFragment' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
