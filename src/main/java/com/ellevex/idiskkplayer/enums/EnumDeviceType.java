package com.ellevex.idiskkplayer.enums;

/**
 * 设备类型枚举 (enum)
 *
 */
public enum EnumDeviceType {
    /**
     * 手机内部存储
     */
    inside,
    /**
     * 外部设备(U盘)
     */
    external

}
