/*
 * Serves a USB mass-storage drive as the external device. discoverDevice finds a drive and obtains
 * USB permission. setupDevice then reinitializes the drive on a worker thread, registers its block
 * driver with UtilTool, mounts it as "0:" through FileSDK, stores the resulting DeviceInfo in a
 * static field and posts an EventBus event. After that, the IDeviceHandle methods work through the
 * FileSDK held by UtilTool: listing a directory, searching subtrees for images, video or audio by
 * extension, and deleting or creating entries. The device, filesystem and DeviceInfo fields are
 * static, so every instance that ServerProvide hands out shares them.
 */
package com.ellevex.idiskkplayer.handler.impl;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.ellevex.idiskkplayer.annotation.Handle;
import com.ellevex.idiskkplayer.enums.EnumDeviceType;
import com.ellevex.idiskkplayer.enums.EnumFileType;
import com.ellevex.idiskkplayer.fatscsi.FileSDK;
import com.ellevex.idiskkplayer.fatscsi.FileStat;
import com.ellevex.idiskkplayer.fatscsi.UtilTool;
import com.ellevex.idiskkplayer.handler.AbstractDeviceHandle;
import com.ellevex.idiskkplayer.handler.IDeviceHandle;
import com.ellevex.idiskkplayer.model.DeviceInfo;
import com.ellevex.idiskkplayer.model.FileInfo;
import com.ellevex.idiskkplayer.utils.FileUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.xuexiang.xaop.logger.XLogger;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import me.jahnen.libaums.core.UsbMassStorageDevice;
import me.jahnen.libaums.core.driver.BlockDeviceDriver;
import me.jahnen.libaums.core.fs.FileSystem;
import me.jahnen.libaums.core.partition.Partition;
import me.jahnen.libaums.javafs.wrapper.fs.FileSystemWrapper;

import org.greenrobot.eventbus.EventBus;
import org.jnode.fs.exfat.ExFatFileSystem;

/**
 * Lets ServerProvide.getHandle return this class for EnumDeviceType.external.
 */
@Handle(type = EnumDeviceType.external)
public class ExternalDeviceHandler extends AbstractDeviceHandle implements IDeviceHandle {
    /**
     * Action of the broadcast that carries the reply to the USB permission request made in
     * discoverDevice.
     */
    public static final String ACTION_USB_PERMISSION = "com.github.mjdev.libaums.USB_PERMISSION";
    /**
     * Compared with FileSystem.getType() in setupDevice to single out exFAT partitions.
     */
    private static final int EXFAT_TYPE_IN_ABSTRACTFILESYSTEM = 96919910;
    private static final String TAG = ExternalDeviceHandler.class.getName();

    private Fragment fragment;

    /**
     * Index into massStorageDevices of the drive in use; -1 means none, and setupDevice sets it
     * back to -1 after a failure.
     */
    public static int currentDevice = -1;

    /**
     * 文件系统
     */
    public static FileSystem currentFs;

    /**
     * USb设备
     */
    public static UsbMassStorageDevice[] massStorageDevices;

    /**
     * Set by setupDevice after a successful mount and read by getDeviceInfo; null until then.
     */
    public static DeviceInfo deviceInfo;

    /**
     * Returns the shared DeviceInfo, or null when no drive is mounted. Each call resets its
     * current directory to the drive root "0:", so browsing starts from the top again.
     */
    @Override
    public DeviceInfo getDeviceInfo(Fragment fragment) {
        this.fragment = fragment;
        if(null != deviceInfo) {
            deviceInfo.setCurrentDir(new File(dirPath));
        }
        return deviceInfo;
    }

    /**
     * Lists the direct entries of the current directory through FileSDK, leaving out hidden and
     * system folders.
     */
    @Override
    public List<FileInfo> getFileInfoList(DeviceInfo deviceInfo, int fileType, int sortType) {
        List<FileInfo> fileInfoList = new ArrayList<>();
        try {
            FileSDK sdk = UtilTool.getInstance().getSdk();

            String path = deviceInfo.getCurrentDir().getPath();
            List<String> listAll = new ArrayList<>();
            // Only a 0 result counts as success; any other code leaves the returned list empty.
            int result = sdk.listdir(path, listAll);
            if (result == 0) {
                for (String pathTemp : listAll) {
                    FileStat fileStat = new FileStat();
                    // getAttr fills fileStat for one path, and entries whose lookup returns
                    // non-zero are left out without notice.
                    int attrResult = sdk.getAttr(fileStat, pathTemp);
                    if (attrResult == 0) {
                        // Drops system and recycle folders and any name that starts with a dot.
                        // Matching is by substring, so a name such as "old LOST.DIR copy" is
                        // hidden too.
                        if (fileStat.getFileName().contains("System Volume Information")
                                || fileStat.getFileName().contains("$RECYCLE.BIN") || fileStat.getFileName().contains("FOUND.000")
                                || fileStat.getFileName().contains("LOST.DIR") || fileStat.getFileName().startsWith(".")) {
                            continue;
                        }
                        FileInfo info = new FileInfo();
                        info.setFileName(fileStat.getFileName());
                        info.setFileSize(fileStat.getSize());
                        info.setPath(fileStat.getPath());
                        info.setDataStr(FileUtil.getDateStr(fileStat));
                        // Only folders and plain files are told apart here; the search methods set
                        // the media kinds.
                        info.setEnumFileType(fileStat.isDir ? EnumFileType.folder : EnumFileType.file);
                        info.setAttr(fileStat.attr);
                        if(!fileStat.isDir()){
                            try {
                                // Files get a loopback URL with their drive path URL-encoded as
                                // sdpath, so a path such as "0:/a b.mp4" becomes
                                // sdpath=0%3A%2Fa+b.mp4. Folders get no URL.
                                info.setUrl("http://127.0.0.1:8899/ellevex?sdpath=" +
                                        URLEncoder.encode(fileStat.getPath(),
                                                "UTF-8"));
                            } catch (UnsupportedEncodingException e) {
                                Log.e("devlog","encode e= ",e);
                            }
                        }

                        fileInfoList.add(info);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure ends the listing and returns the entries gathered so far.
            e.printStackTrace();
        }


        return fileInfoList;
    }


    /**
     * Collects images under the current directory recursively. Any exception gives an empty list,
     * because addAll runs only after the search returns.
     */
    @Override
    public List<FileInfo> getPhotoList(DeviceInfo deviceInfo) {
        List<FileInfo> fileInfoList = new ArrayList<>();
        try {
            FileSDK sdk = UtilTool.getInstance().getSdk();
            String path = deviceInfo.getCurrentDir().getPath();
            List<FileInfo> list = searchImg(path, sdk);
            fileInfoList.addAll(list);
        } catch (Exception exception) {

        }
        return fileInfoList;
    }

    /**
     * Walks depth first, searching each folder before its later siblings. Unlike getFileInfoList,
     * it skips no hidden or system folder.
     */
    private List<FileInfo> searchImg(String path, FileSDK sdk){
        List<FileInfo> fileInfoList=new ArrayList<>();
        List<String> listAll = new ArrayList<>();
        int result = sdk.listdir(path, listAll);
        if (result == 0) {
            for (String pathTemp : listAll) {
                FileStat fileStat = new FileStat();
                int attrResult = sdk.getAttr(fileStat, pathTemp);
                if (attrResult == 0) {
                    if(fileStat.isDir()){
                        List<FileInfo> list = searchImg(pathTemp,sdk);
                        fileInfoList.addAll(list);
                    }else {
                        // Takes the text after the last dot in lower case, so "IMG.JPG" gives
                        // "jpg". A name without a dot yields the whole name.
                        String extension = fileStat.getFileName().substring(fileStat.getFileName().lastIndexOf(".") + 1).toLowerCase();
                        if (extension.equals("jpg")||extension.equals("gif")||extension.equals("png")
                                ||extension.equals("jpeg")||extension.equals("bmp")) {
                            FileInfo info = new FileInfo();
                            info.setFileName(fileStat.getFileName());
                            info.setFileSize(fileStat.getSize());
                            info.setPath(fileStat.getPath());
                            info.setDataStr(FileUtil.getDateStr(fileStat));
                            info.setEnumFileType(EnumFileType.image);
                            try {
                                info.setUrl("http://127.0.0.1:8899/ellevex?sdpath=" +
                                        URLEncoder.encode(fileStat.getPath(),
                                                "UTF-8"));
                                // The entry is added only after its URL is built, so the list
                                // never holds an entry without a URL.
                                fileInfoList.add(info);
                            } catch (UnsupportedEncodingException e) {
                                // The RuntimeException escapes the recursion and is caught by the
                                // public method that started the search.
                                throw new RuntimeException(e);
                            }

                        }
                    }
                }
            }
        }

        return fileInfoList;
    }

    /**
     * Same walk as searchImg, but it matches video extensions and tags entries EnumFileType.vedio.
     */
    private List<FileInfo> searchVideo(String path, FileSDK sdk) {
        List<FileInfo> fileInfoList = new ArrayList<>();
        List<String> listAll = new ArrayList<>();
        int result = sdk.listdir(path, listAll);
        if (result == 0) {
            for (String pathTemp : listAll) {
                FileStat fileStat = new FileStat();
                int attrResult = sdk.getAttr(fileStat, pathTemp);
                if (attrResult == 0) {
                    if (fileStat.isDir()) {
                        List<FileInfo> list = searchVideo(pathTemp, sdk);
                        fileInfoList.addAll(list);
                    } else {
                        // 支持的视频扩展名
                        String extension = fileStat.getFileName().substring(fileStat.getFileName().lastIndexOf(".") + 1).toLowerCase();
                        if (extension.equals("3gp") || extension.equals("mp4") || extension.equals("rmvb")
                                || extension.equals("mkv")|| extension.equals("3gp")|| extension.equals("m4v")
                                || extension.equals("vob")) {
                            FileInfo info = new FileInfo();
                            info.setFileName(fileStat.getFileName());
                            info.setFileSize(fileStat.getSize());
                            info.setPath(fileStat.getPath());
                            info.setDataStr(FileUtil.getDateStr(fileStat));
                            info.setEnumFileType(EnumFileType.vedio);
                            try {
                                info.setUrl("http://127.0.0.1:8899/ellevex?sdpath=" +
                                        URLEncoder.encode(fileStat.getPath(),
                                                "UTF-8"));
                                fileInfoList.add(info);
                            } catch (UnsupportedEncodingException e) {
                                throw new RuntimeException(e);
                            }

                        }
                    }
                }
            }
        }

        return fileInfoList;
    }

    /**
     * Same walk as searchImg, but it matches audio extensions and tags entries EnumFileType.music.
     */
    private List<FileInfo> searchMusic(String path, FileSDK sdk) {
        List<FileInfo> fileInfoList = new ArrayList<>();
        List<String> listAll = new ArrayList<>();
        int result = sdk.listdir(path, listAll);
        if (result == 0) {
            for (String pathTemp : listAll) {
                FileStat fileStat = new FileStat();
                int attrResult = sdk.getAttr(fileStat, pathTemp);
                if (attrResult == 0) {
                    if (fileStat.isDir()) {
                        List<FileInfo> list = searchMusic(pathTemp, sdk);
                        fileInfoList.addAll(list);
                    } else {
                        // 需适配的几种音频类别(mp3/flac/ape ...)
                        String extension = fileStat.getFileName().substring(fileStat.getFileName().lastIndexOf(".") + 1).toLowerCase();
                        if (extension.equals("m4a") || extension.equals("mp3") || extension.equals("mid")
                                || extension.equals("xmf")|| extension.equals("ogg")|| extension.equals("wav")
                                || extension.equals("flac")|| extension.equals("aac")|| extension.equals("ac3")
                                || extension.equals("amr")|| extension.equals("ape")
                        ) {
                            FileInfo info = new FileInfo();
                            info.setFileName(fileStat.getFileName());
                            info.setFileSize(fileStat.getSize());
                            info.setPath(fileStat.getPath());
                            info.setDataStr(FileUtil.getDateStr(fileStat));
                            info.setEnumFileType(EnumFileType.music);
                            try {
                                info.setUrl("http://127.0.0.1:8899/ellevex?sdpath=" +
                                        URLEncoder.encode(fileStat.getPath(),
                                                "UTF-8"));
                                fileInfoList.add(info);
                            } catch (UnsupportedEncodingException e) {
                                throw new RuntimeException(e);
                            }

                        }
                    }
                }
            }
        }

        return fileInfoList;
    }


    /**
     * Same as getPhotoList but for video; any exception gives an empty list.
     */
    @Override
    public List<FileInfo> getVideoList(DeviceInfo deviceInfo) {
        List<FileInfo> fileInfoList = new ArrayList<>();
        try {
            FileSDK sdk = UtilTool.getInstance().getSdk();
            String path = deviceInfo.getCurrentDir().getPath();
            List<FileInfo> list = searchVideo(path, sdk);
            fileInfoList.addAll(list);
        } catch (Exception exception) {

        }
        return fileInfoList;
    }

    /**
     * Same as getPhotoList but for audio; any exception gives an empty list.
     */
    @Override
    public List<FileInfo> getAudioList(DeviceInfo deviceInfo) {
        List<FileInfo> fileInfoList = new ArrayList<>();
        try {
            FileSDK sdk = UtilTool.getInstance().getSdk();
            String path = deviceInfo.getCurrentDir().getPath();
            List<FileInfo> list = searchMusic(path, sdk);
            fileInfoList.addAll(list);
        } catch (Exception exception) {

        }
        return fileInfoList;
    }

    /**
     * The result comes from FileUtil.findAddressBookUdisk alone.
     */
    @Override
    public List<FileInfo> getAddressBook(DeviceInfo deviceInfo) {
        return FileUtil.findAddressBookUdisk();
    }


    @Override
    public boolean deleteFile(List<FileInfo> fileInfoList) {
        // Stays true only if every deletion succeeds, and an empty list returns true.
        boolean flag = true;
        for (FileInfo fileInfo : fileInfoList) {
            XLogger.iTag(TAG," deleteFile ="+fileInfo.getPath());
            boolean deleteFlag = FileUtil.deleteUDiskFile(fileInfo.getPath());
            // A failure does not stop the loop, so later entries are still deleted.
            if (!deleteFlag) {
                flag = false;
            }
        }

        return flag;
    }


    @Override
    public void pasteFileOrFolder(DeviceInfo source, DeviceInfo target, List<FileInfo> fileInfos) {

    }

    /**
     * Returns the status from FileSDK's makeDir, or -1 if obtaining the SDK or the call throws.
     */
    @Override
    public int createFolder(File newFilePath) {
        try {
            FileSDK sdk = UtilTool.getInstance().getSdk();
            //参数写具体的路径，如／TEST
            return sdk.makeDir(newFilePath.getPath());
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return -1;
    }

    @Override
    public int createFile(File newFilePath) {
        try {
            FileSDK sdk = UtilTool.getInstance().getSdk();
            // Java fills the buffer with zeros, and wr_one receives it with its 512-byte length as
            // the new file's content.
            byte[] putSth = new byte[512];
            //参数写具体的路径，如／TEST/mxn.txt
            return sdk.wr_one(newFilePath.getPath(), putSth, putSth.length);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return -1;
    }

    /**
     * Replaced on each setupDevice run, and handed to UtilTool only after both the mount and the
     * free-space query succeed.
     */
    private static FileSDK fileSDK;
    /**
     * Drive name used for the mount, the free-space query, DeviceInfo's base dir and the root
     * current directory.
     */
    private final static String dirPath = "0:";

    /**
     * 查找U盘，已有权限则直接挂载，否则申请USB权限
     *
     * @param activity
     */
    public static synchronized void discoverDevice(Activity activity) {
        UsbManager usbManager = (UsbManager) activity.getSystemService(Context.USB_SERVICE);
        // Rescans attached drives on every call and replaces the shared array.
        massStorageDevices = UsbMassStorageDevice.getMassStorageDevices(activity);

        // When no drive is found, currentDevice keeps its previous value and nothing is mounted.
        if (massStorageDevices.length == 0) {
            Log.w(TAG, "no device found!");
            return;
        }
        // Always selects the first drive found.
        currentDevice = 0;
        UsbDevice usbDevice = activity.getIntent().getParcelableExtra(UsbManager.EXTRA_DEVICE);
        // setupDevice runs straight away only when the activity's intent carries EXTRA_DEVICE and
        // permission for that device is already held.
        if (null != usbDevice && usbManager.hasPermission(usbDevice)) {
            Log.d(TAG, "received usb device via intent");
            // setupDevice shows a popup, and this may run on a worker thread.
            activity.runOnUiThread(() -> setupDevice(activity));
        } else {
            PendingIntent pi = null;
            // Addressed to this app's package: a mutable pending intent must not be implicit.
            Intent usbReceiverIntent = new Intent(ACTION_USB_PERMISSION).setPackage(activity.getPackageName());
            // FLAG_MUTABLE lets UsbManager add the device and the grant result to the broadcast
            // intent.
            pi = PendingIntent.getBroadcast(activity, 0, usbReceiverIntent, PendingIntent.FLAG_MUTABLE);

            // Asks the user for access to the selected drive. Setup does not start here; the reply
            // arrives as the ACTION_USB_PERMISSION broadcast.
            usbManager.requestPermission(massStorageDevices[currentDevice].getUsbDevice(), pi);
            Log.d(TAG, "received usb device via intent2");
        }

    }

    /**
     * 初始化U盘并挂载，成功后通过EventBus通知
     *
     * @param activity
     */
    public static synchronized void setupDevice(final Activity activity) {
        // Call this on the UI thread: the popup is created and shown here, before the work moves
        // to a background thread.
        final LoadingPopupView loadingPopupView = new XPopup.Builder(activity).asLoading();
        loadingPopupView.show();
        new Thread(() -> {
            try {
                // Each setup gets a fresh FileSDK, and the previous one stays in UtilTool until
                // this mount succeeds.
                fileSDK = new FileSDK();
                // The drive is closed, then initialized again after a one-second pause, and init
                // must finish before partitions are read.
                massStorageDevices[currentDevice].close();
                //延时再打开
                Thread.sleep(1000);
                massStorageDevices[currentDevice].init();
                // Starts as the first partition's filesystem, but the loop below overwrites it, so
                // afterwards it refers to the last partition.
                currentFs = massStorageDevices[currentDevice].getPartitions().get(0).getFileSystem();

                for (Partition partition : massStorageDevices[currentDevice].getPartitions()) {
                    // Every partition uses the same driver, so UtilTool ends up holding the whole
                    // drive's block driver.
                    BlockDeviceDriver blockDevice = massStorageDevices[currentDevice].blockDeviceDriver;

                    currentFs = partition.getFileSystem();
                    // The cast expects a libaums javafs wrapper; any other FileSystem class throws
                    // ClassCastException, which the catch below handles.
                    FileSystemWrapper fileSystemWrap = (FileSystemWrapper) currentFs;
                    // exFAT partitions expose the wrapped jnode ExFatFileSystem, and both branches
                    // register the same block driver with UtilTool.
                    if (currentFs.getType() == EXFAT_TYPE_IN_ABSTRACTFILESYSTEM) {
                        ExFatFileSystem mFileSystem = (ExFatFileSystem) fileSystemWrap.wrappedFs;
                        // 供FileSDK读写磁盘使用
                        UtilTool.getInstance().setBlockDeviceDriver(blockDevice);

                        ByteBuffer mBuffer = ByteBuffer.allocate(512);
                        mBuffer.order(ByteOrder.LITTLE_ENDIAN);
                        // Reads block 0 into a 512-byte little-endian buffer, and flip readies
                        // that buffer for reading from its start.
                        blockDevice.read(0, mBuffer);
                        ((Buffer) mBuffer).flip();

                    } else {
                        UtilTool.getInstance().setBlockDeviceDriver(blockDevice);

                        ByteBuffer mBuffer = ByteBuffer.allocate(512);
                        mBuffer.order(ByteOrder.LITTLE_ENDIAN);
                        blockDevice.read(0, mBuffer);
                        ((Buffer) mBuffer).flip();
                    }
                }
                /*********************发送mount命令*************************/
                long randName = 0;
                // Mounts the drive under dirPath through FileSDK. A -1 result ends setup with no
                // event and no error log.
                randName = fileSDK.AKmount2(dirPath, (byte) 0);

                if (-1 != randName) {
                    // The one-element arrays act as out parameters for AKgetfree2.
                    long[] freeBlocks = new long[1];
                    long[] blockCount = new long[1];
                    long freeResult = fileSDK.AKgetfree2(dirPath, freeBlocks, blockCount, randName);
                    if (-1 != freeResult) {
                        long totalSectors = blockCount[0];
                        UtilTool.getInstance().setTotalsectors(totalSectors);
                        // Sectors are taken as 512 bytes, so 1,000,000 sectors with 400,000 free
                        // give 512,000,000 bytes total and a usage rate of 60.
                        deviceInfo = ExternalDeviceHandler.getExtDeviceInfo(activity, dirPath, 512, blockCount[0], freeBlocks[0]);

                        // The SDK is published before the event is posted, so subscribers that
                        // react to the event can already use it through UtilTool.
                        UtilTool.getInstance().setSdk(fileSDK);

                        // Tells subscribers to String events that the drive is ready; deviceInfo
                        // is already set by this point.
                        EventBus.getDefault().post("");
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "error setting up device", e);

                // Cleanup clears the block driver, closes the drive and marks no device as
                // selected.
                if (currentDevice != -1) {
                    UtilTool.getInstance().setBlockDeviceDriver(null);
                    if(massStorageDevices.length > 0){
                        massStorageDevices[currentDevice].close();
                    }
                    currentDevice = -1;
                }
            } finally {
                // Runs whether setup succeeded or failed, and the dismissal is posted to the UI
                // thread because this code runs on the worker thread.
                activity.runOnUiThread(loadingPopupView::dismiss);
            }
        }).start();
    }

}
