package com.ellevex.idiskkplayer.task;

import android.util.Log;

import com.ellevex.idiskkplayer.handler.AbstractDeviceHandle;

import java.io.File;

public class AbstractFileTransTask {
    /**
     * The tree is walked depth first. Each entry is reported before its own contents, so the
     * callback can create a directory before its files arrive. A source that is not a directory
     * reports nothing, and so does a directory that cannot be listed.
     */
    protected void getFilesByFileInfo(File file, File targetFile,  AbstractDeviceHandle.ITransCallback iLoadFileCallback) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files == null) return;
            Log.e("dev_user", "file = " + file.getAbsolutePath()+"----- base ="+targetFile.getAbsolutePath());
            for (File fileInfo : files) {
                iLoadFileCallback.operate(fileInfo, new File(targetFile,fileInfo.getName()));
                if (fileInfo.isDirectory()) {
                    getFilesByFileInfo(fileInfo, new File(targetFile, fileInfo.getName()),iLoadFileCallback);
                }
            }
        }
    }
    public interface ILoadFileCallback{

        void operate(File source, File dest);
    }
}
