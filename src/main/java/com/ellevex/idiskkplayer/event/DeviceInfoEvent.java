/*
 * Carries a directory path and the device type it belongs to. Both are fixed by the constructor,
 * as the class has no setters.
 */
package com.ellevex.idiskkplayer.event;

import com.ellevex.idiskkplayer.enums.EnumDeviceType;

/**
 * 设备目录变更事件: 粘贴完成后通知文件页面刷新该设备的目录
 */
public class DeviceInfoEvent {
    //目录路径
    private String path;
    //设备类型
    private EnumDeviceType deviceType;

    public DeviceInfoEvent(String path, EnumDeviceType deviceType) {
        this.path = path;
        this.deviceType = deviceType;
    }

    public String getPath() {
        return path;
    }

    public EnumDeviceType getDeviceType() {
        return deviceType;
    }
}
