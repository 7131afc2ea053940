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
    protected void getFilesByFileInfo(File file, File targetFile,  AbstractDeviceHandle.ITransCallback iTransCallback) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files == null) return;
            Log.e("dev_user", "file = " + file.getAbsolutePath()+"----- base ="+targetFile.getAbsolutePath());
            for (File child : files) {
                iTransCallback.operate(child, new File(targetFile,child.getName()));
                if (child.isDirectory()) {
                    getFilesByFileInfo(child, new File(targetFile, child.getName()),iTransCallback);
                }
            }
        }
    }
    public interface ILoadFileCallback{

        void operate(File source, File dest);
    }
}
