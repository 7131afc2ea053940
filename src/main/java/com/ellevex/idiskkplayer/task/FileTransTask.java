/*
 * Copies a list of selected entries into the target device's current directory on a background
 * thread while a CopyDialog shows progress. execute picks one of four copy modes from whether
 * source and target are inside or external, doCopy shows the dialog and starts the worker, and
 * startCopy hands each entry to the matching FileUtil routine. Every progress report is posted
 * back to the UI thread through updateDialog. The callback given to CopyDialog sets isStop, which
 * the worker checks before each entry, and when the loop ends the dialog is dismissed and the
 * caller's ITransCallback runs on the UI thread.
 */
package com.ellevex.idiskkplayer.task;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.ellevex.idiskkplayer.dialog.CopyDialog;
import com.ellevex.idiskkplayer.enums.EnumDeviceType;
import com.ellevex.idiskkplayer.model.DeviceInfo;
import com.ellevex.idiskkplayer.model.FileInfo;
import com.ellevex.idiskkplayer.utils.FileUtil;
import com.lxj.xpopup.XPopup;
import com.xuexiang.xui.utils.XToastUtils;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

import java.util.List;

public class FileTransTask extends AbstractFileTransTask {
    private Fragment fragment;
    /**
     * The fragment's activity, kept so that the worker still reaches the UI thread after the
     * fragment has been detached.
     */
    private Activity activity;

    private CopyDialog copyDialog ;

    MaterialDialog dialog ;
    private DeviceInfo sources, target;

    private List<FileInfo> targetCopyList;

    /**
     * Mode codes chosen in execute and switched on in startCopy; only their being distinct
     * matters.
     */
    private final int LOCAL_TO_LOCAL = 1;
    private final int LOCAL_TO_DEVICE = 2;
    private final int DEVICE_TO_LOCAL = 3;
    private final int DEVICE_TO_DEVICE = 4;
    /**
     * The last worker started; startThread interrupts it before replacing it.
     */
    private Thread thread;
    private int currentPosition = 0;

    /**
     * Set by the dialog's callback on the UI thread and read by the worker; volatile makes the
     * change visible to the worker without locking.
     */
    private volatile boolean isStop = false;

    public FileTransTask(DeviceInfo sources, DeviceInfo target, List<FileInfo> targetCopyList, Fragment fragment) {
        this.sources = sources;
        this.target = target;
        this.targetCopyList = targetCopyList;
        this.fragment = fragment;
        // Read once here, so the fragment must be attached when the task is built.
        this.activity = fragment.getActivity();
        // Back press and outside taps cannot close the dialog, so the dismiss at the end of the
        // worker closes it.
        copyDialog = (CopyDialog) new XPopup.Builder(fragment.getContext())
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(new CopyDialog(fragment.getActivity(), () -> isStop = true));
    }


    /**
     * Anything other than inside counts as external on either side; for example an inside source
     * with an external target picks LOCAL_TO_DEVICE, and two external devices pick
     * DEVICE_TO_DEVICE.
     */
    public void execute(ITransCallback iTransCallback) {
        //0:inside/external
        if (sources.getDeviceType() == EnumDeviceType.inside) {
            //内拷贝
            if (target.getDeviceType() == EnumDeviceType.inside) {
                doCopy(LOCAL_TO_LOCAL, iTransCallback);
            } else { //内拷贝外
                doCopy(LOCAL_TO_DEVICE, iTransCallback);
            }
        } else {
            if (target.getDeviceType() == EnumDeviceType.inside) {
                doCopy(DEVICE_TO_LOCAL, iTransCallback);
            } else {
                doCopy(DEVICE_TO_DEVICE, iTransCallback);
            }
        }
    }

    private void doCopy(int copyMode, ITransCallback iTransCallback) {
        copyDialog.show();
        startThread(() ->{
            // Cancellation is checked only between entries, so an entry already being copied runs
            // to its end.
            for (FileInfo info : targetCopyList) {
                if (isStop) {
                    break;
                }
                startCopy(copyMode, info);
            };
            // Reached whether the loop ended normally or by isStop, so the dialog closes and the
            // callback fires in both cases.
            activity.runOnUiThread(() ->{
                copyDialog.dismiss();
                iTransCallback.call();
            });
        });
    }

    private void startThread(Runnable runnable) {
        if (thread != null) {
            // Interrupts any previous worker before the reference is replaced by the new one.
            thread.interrupt();
        }
        thread = new Thread(runnable);
        thread.start();
    }

    private void startCopy(int copyMode, FileInfo info) {
        switch (copyMode) {
            case LOCAL_TO_LOCAL: //内内拷贝
                // Each mode copies the entry's path into the target's current directory; a status
                // of -1 also raises an error toast, and every status, -1 included, is passed to
                // updateDialog as the position with the path being copied.
                FileUtil.copyFolder(info.getPath(), target.getCurrentDir().getPath(), (status, copyPath) -> {
                    if (status == -1) {
                        XToastUtils.error("读写错误！");
                    }
                    updateDialog(status, copyPath);
                });
                break;
            case LOCAL_TO_DEVICE: //内拷贝外
                FileUtil.deviceToUDisk(info.getPath(), target.getCurrentDir().getPath(), (status, copyPath) -> {
                    if (status == -1) {
                        XToastUtils.error("读写错误！");
                    }
                    updateDialog(status, copyPath);
                });
                break;
            case DEVICE_TO_LOCAL:  //外拷贝内
                FileUtil.uDiskToDevice(info.getPath(), target.getCurrentDir().getPath(), (status, copyPath) -> {
                    if (status == -1) {
                        XToastUtils.error("读写错误！");
                    }
                    updateDialog(status, copyPath);
                });
                break;
            case DEVICE_TO_DEVICE:
                FileUtil.uDiskToUDisk(info.getPath(), target.getCurrentDir().getPath(), (status, copyPath) -> {
                    if (status == -1) {
                        XToastUtils.error("读写错误！");
                    }
                    updateDialog(status, copyPath);
                });
                break;
        }
    }

    /**
     * Called from the worker thread, so it posts to the UI thread, where the dialog's views may be
     * changed.
     */
    public void updateDialog(int position, String path) {
        activity.runOnUiThread(() ->{
            copyDialog.updatePosition(path, position);
        });
    }


    /**
     * Called once, on the UI thread, after the worker's loop ends.
     */
    public interface ITransCallback {
        void call();
    }
}
