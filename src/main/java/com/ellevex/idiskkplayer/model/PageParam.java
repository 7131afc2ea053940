/*
 * Bundles a DeviceInfo with a page title for handing to another screen; it can be serialized only
 * because DeviceInfo and String are Serializable too.
 */
package com.ellevex.idiskkplayer.model;

import java.io.Serializable;

public class PageParam implements Serializable {
    private DeviceInfo deviceInfo; //设备信息

    private String title;

    public PageParam(DeviceInfo deviceInfo, String title) {
        this.deviceInfo = deviceInfo;
        this.title = title;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
