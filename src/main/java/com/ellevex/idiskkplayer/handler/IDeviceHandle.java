/*
 * Declares what the UI needs from a storage device: volume info, listing and media search under a
 * DeviceInfo's current directory, deletion, paste, and folder or file creation. ServerProvide
 * picks an implementation at run time by matching its @Handle device type.
 */
package com.ellevex.idiskkplayer.handler;

import androidx.fragment.app.Fragment;

import com.ellevex.idiskkplayer.model.DeviceInfo;
import com.ellevex.idiskkplayer.model.FileInfo;

import java.io.File;
import java.util.List;

public interface IDeviceHandle {

    DeviceInfo getDeviceInfo(Fragment fragment);

    List<FileInfo> getFileInfoList(DeviceInfo deviceInfo, int fileType, int sortType);

    List<FileInfo> getPhotoList(DeviceInfo deviceInfo);

    List<FileInfo> getVideoList(DeviceInfo deviceInfo);

    List<FileInfo> getAudioList(DeviceInfo deviceInfo);

    List<FileInfo> getAddressBook(DeviceInfo deviceInfo);

    /**
     * ExternalDeviceHandler returns true only when every entry was deleted, and also returns true
     * for an empty list.
     */
    boolean deleteFile(List<FileInfo> fileInfoList);

    /**
     * 剪切
     *
     * @param source
     * @param target
     */
    void pasteFileOrFolder(DeviceInfo source, DeviceInfo target, List<FileInfo> fileInfos);


    /**
     * 创建文件夹
     *
     * @param newFilePath
     * @return
     */
    int createFolder(File newFilePath);

    /**
     * 创建文件
     *
     * @param newFilePath
     */
    int createFile(File newFilePath);
}
