/*
 * Builds DeviceInfo records that describe a storage volume, and walks directory trees for the
 * device handlers that subclass it. Capacity comes from one of two sources: StatFs on a local path
 * for inside storage, or block counts the caller supplies for external storage. Both paths format
 * byte totals with Android's Formatter and compute a whole-number usage percentage.
 * getFilesByFileInfo mirrors a source tree under a target folder and passes each source and target
 * pair to an ITransCallback, which decides what to do with it.
 */
package com.ellevex.idiskkplayer.handler;

import android.app.Activity;
import android.content.Context;
import android.os.StatFs;
import android.text.format.Formatter;

import androidx.fragment.app.Fragment;

import com.ellevex.idiskkplayer.enums.EnumDeviceType;
import com.ellevex.idiskkplayer.model.DeviceInfo;

import java.io.File;

/**
 * 各种类型真实文件系统的的抽象实现类
 * 公用操作方法
 */
public abstract class AbstractDeviceHandle {

    /**
     * 获取该fragment所在上下文环境
     *
     * @param fragment
     * @return
     */
    protected Context getContext(Fragment fragment) { return fragment.getContext();}

    /**
     * 获取存储盘信息
     *
     * @param fragment
     * @return
     */
    protected DeviceInfo getDeviceInfo(Fragment fragment, String deviceBaseDir) {
        DeviceInfo deviceInfo = new DeviceInfo();

        // StatFs reports on the whole filesystem that holds deviceBaseDir, so each byte size below
        // is a block count multiplied by blockSize.
        StatFs mFs = new StatFs(deviceBaseDir);
        long blockSize = mFs.getBlockSize();
        long totalBlocks = mFs.getBlockCount();
        long avalibleBlcoks = mFs.getAvailableBlocks();

        String totalCapacty = Formatter.formatFileSize(fragment.getContext(), blockSize * totalBlocks);
        String canUseCapacty = Formatter.formatFileSize(fragment.getContext(), blockSize * avalibleBlcoks);
        String useCapacty = Formatter.formatFileSize(fragment.getContext(), (totalBlocks - avalibleBlcoks) * blockSize);

        // Used bytes are divided by total bytes, scaled to 100 and truncated by intValue. For
        // example, 4096-byte blocks with 1000 total and 250 available give 3072000 / 4096000 =
        // 0.75, stored as 75. The division runs in double, so a volume with zero blocks gives NaN,
        // which intValue turns into 0.
        deviceInfo.setUseRate(Double.valueOf(Math.floor((totalBlocks - avalibleBlcoks) * blockSize) / (blockSize
                * totalBlocks)
                * 100).intValue());
        deviceInfo.setUseCapacty(useCapacty);
        deviceInfo.setTotalCapacity(totalCapacty);
        deviceInfo.setCanUseCapacty(canUseCapacty);
        deviceInfo.setDeviceBaseDir(deviceBaseDir);
        // 默认当前文件夹为根目录
        deviceInfo.setCurrentDir(new File(deviceBaseDir));
        // Marks the result as internal storage, where getExtDeviceInfo marks it external.
        deviceInfo.setDeviceType(EnumDeviceType.inside);

        return deviceInfo;
    }

    /**
     * 获取存储盘信息
     * 关于当前目录，需要进入存储盘，或者手动修改为磁盘的其他目录
     *
     * @return
     */
    protected static DeviceInfo getExtDeviceInfo(Activity activity, String deviceBaseDir, long blockSize, long totalBlocks, long availableBlocks) {
        // Takes the volume geometry from the caller rather than from StatFs. blockSize is in
        // bytes, and the block counts are multiplied by it to get byte totals.
        DeviceInfo deviceInfo = new DeviceInfo();

        long totalCapacity = blockSize * totalBlocks;
        String totalCapacty = Formatter.formatFileSize(activity, totalCapacity);
        String canUseCapacty = Formatter.formatFileSize(activity, availableBlocks * blockSize);
        long usedCapacity = (totalBlocks - availableBlocks) * blockSize;
        String useCapacty = Formatter.formatFileSize(activity, usedCapacity);

        // Works like getDeviceInfo. With 512-byte blocks, 1,000,000 total and 400,000 available,
        // 307,200,000 / 512,000,000 = 0.6, stored as 60.
        deviceInfo.setUseRate(Double.valueOf(Math.floor(usedCapacity) / (totalCapacity) * 100).intValue());
        deviceInfo.setUseCapacty(useCapacty);
        deviceInfo.setTotalCapacity(totalCapacty);
        deviceInfo.setCanUseCapacty(canUseCapacty);
        deviceInfo.setDeviceBaseDir(deviceBaseDir);
        // 默认当前文件夹为根目录
        deviceInfo.setCurrentDir(new File(deviceBaseDir));
        deviceInfo.setDeviceType(EnumDeviceType.external);

        return deviceInfo;
    }

    /**
     * 递归获取文件及文件夹下的文件
     *
     * @param sourceDir       选择的文件及文件夹
     * @param targetParentDir 目标目录
     */
    protected void getFilesByFileInfo(File sourceDir, File targetParentDir, ITransCallback iTransCallback) {
        // sourceDir must be a listable directory. listFiles returns null otherwise, and the loop
        // then throws.
        for (File file : sourceDir.listFiles()) {
            // The target keeps the source entry's name under targetParentDir, so source/a/b.txt
            // maps to target/a/b.txt once the recursion passes target/a.
            File targetFile = new File(targetParentDir, file.getName());
            // The callback runs on a folder before its children, so it can create the target
            // folder before any entries are placed inside it.
            iTransCallback.operate(file, targetFile);
            if (file.isDirectory()) {
                // A folder's children go into its own copy, not the top target folder.
                getFilesByFileInfo(file, targetFile, iTransCallback);
            }
        }
    }

    /**
     * 拷贝文件回调
     */
    public interface ITransCallback {
        /**
         * from is an existing source entry, and to is its intended path in the target tree, which
         * may not exist yet.
         */
        void operate(File from, File to);
    }
}
