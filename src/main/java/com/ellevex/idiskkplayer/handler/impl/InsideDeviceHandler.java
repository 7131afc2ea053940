/*
 * Handles the inside device type, rooted at the external storage directory. Listings are delegated
 * to FileUtil finders. Deletion walks the local file system with java.io.File, emptying
 * directories recursively before removing them.
 */
package com.ellevex.idiskkplayer.handler.impl;

import android.os.Environment;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.ellevex.idiskkplayer.annotation.Handle;
import com.ellevex.idiskkplayer.enums.EnumDeviceType;
import com.ellevex.idiskkplayer.handler.AbstractDeviceHandle;
import com.ellevex.idiskkplayer.handler.IDeviceHandle;
import com.ellevex.idiskkplayer.model.DeviceInfo;
import com.ellevex.idiskkplayer.model.FileInfo;
import com.ellevex.idiskkplayer.utils.FileUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;

@Handle(type = EnumDeviceType.inside)
public class InsideDeviceHandler extends AbstractDeviceHandle implements IDeviceHandle {

	@Override
	public DeviceInfo getDeviceInfo(Fragment fragment) {
		DeviceInfo deviceInfo = new DeviceInfo();
		String sd = Environment.getExternalStorageDirectory().getPath();
		deviceInfo.setDeviceBaseDir(sd);
		// The info returned comes from the inherited overload given the storage root, and the
		// device type is then set on that object.
		deviceInfo = getDeviceInfo(fragment, sd);
		deviceInfo.setDeviceType(EnumDeviceType.inside);
		return deviceInfo;
	}

	@Override
	public List<FileInfo> getFileInfoList(DeviceInfo deviceInfo, int offset, int limit) {
		// Offset and limit are not passed on; the whole listing from 0 to Integer.MAX_VALUE is
		// requested.
		return FileUtil.findData(deviceInfo, 0, Integer.MAX_VALUE);
	}

	@Override
	public List<FileInfo> getPhotoList(DeviceInfo deviceInfo) {
		return FileUtil.findPhoto();
	}

	@Override
	public List<FileInfo> getVideoList(DeviceInfo deviceInfo) {
		return FileUtil.findVideo();
	}

	@Override
	public List<FileInfo> getAudioList(DeviceInfo deviceInfo) {
		return FileUtil.findAudio();
	}

	@Override
	public List<FileInfo> getAddressBook(DeviceInfo deviceInfo) {
		return FileUtil.findAddressBook();
	}

	@Override
	public void pasteFileOrFolder(DeviceInfo sourceDevice,
			DeviceInfo targetDevice, List<FileInfo> pasteList) {

	}

	@Override
	public boolean deleteFile(List<FileInfo> delList) {
		// Stays true only if every entry is removed; a failure does not stop the loop, so later
		// entries are still tried.
		boolean flag = true;
		for (FileInfo fi : delList) {
			File file = new File(fi.getPath());
			if (!deleteFile2(file)) {
				flag = false;
			}
		}
		return flag;
	}

	/**
	 * A file is removed only if it exists and is writable, and a directory is emptied first,
	 * children before itself. For a folder holding a.txt and an empty sub, a.txt is deleted, sub
	 * is removed by recursion, then the folder goes. Null or missing input returns false.
	 */
	public static boolean deleteFile2(File file) {
		if (file != null && file.exists() && file.isFile() && file.canWrite()) {
			return file.delete();
		} else if (file != null && file.isDirectory()) {
			if (file.list() != null && file.list().length == 0) {
				return file.delete();
			} else {
				String files[] = file.list();
				if (files != null) {
					for (String temp : files) {
						File fileDelete = new File(
								getCanonicalPath(file) + File.separator + temp);
						if (fileDelete.isFile()) {
							fileDelete.delete();
						} else {
							deleteFile2(fileDelete);
							fileDelete.delete();
						}
					}
				}
				if (file.exists()) {
					return file.delete();
				}
			}
		}
		return false;
	}

	public static String getCanonicalPath(File file) {
		// Yields null for a null file or when the path cannot be resolved, and the error is
		// logged.
		if (file == null) {
			return null;
		}
		String filePath = null;
		try {
			filePath = file.getCanonicalPath();
		} catch (IOException e) {
			Log.e("yangyang", "getCanonicalPath e = " + e.getLocalizedMessage());
		}
		return filePath;
	}

	@Override
	public int createFolder(File file) {
		Log.e("yangyang", "e c folder path =" + file.getPath());
		// 0 when the folder was made, -1 when it could not be.
		return file.mkdirs() ? 0 : -1;
	}

	@Override
	public int createFile(File file) {
		return 0;
	}
}
