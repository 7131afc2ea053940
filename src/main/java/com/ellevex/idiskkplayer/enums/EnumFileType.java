package com.ellevex.idiskkplayer.enums;

/**
 * 文件类型枚举 (enum)
 *
 */
public enum EnumFileType {
    /**
     * 文件夹
     */
    folder,
    /**
     * 普通文件
     */
    file,
    /**
     * 视频文件
     */
    vedio,
    /**
     * 图片文件
     */
    image,
    /**
     * 音乐文件
     */
    music,
    /**
     * 其他(未知类型)
     */
    other

}
