/*
 * Each time the page becomes visible, initData scans the phone on a worker thread, fills
 * backupList and clearList, updates the labels, and offers an automatic backup when files are
 * pending. Backup copies pending files to "0:/BackUp/Phone Backup" on a worker and reports each
 * step through a Handler to the BackupDialog. The dialog's stop callback sets isStop, which the
 * loop reads after each file. Delete removes the clearList files, asks the media scanner to update
 * them, and reloads. The two lists, clearSize and isStop are shared between the UI thread and
 * these workers.
 */
package com.ellevex.idiskkplayer.fragment.trending;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.ellevex.idiskkplayer.R;
import com.ellevex.idiskkplayer.core.BaseFragment;
import com.ellevex.idiskkplayer.databinding.FragmentTrendingBinding;
import com.ellevex.idiskkplayer.dialog.AutoBackupDialog;
import com.ellevex.idiskkplayer.dialog.BackupDialog;
import com.ellevex.idiskkplayer.enums.EnumDeviceType;
import com.ellevex.idiskkplayer.fatscsi.UtilTool;
import com.ellevex.idiskkplayer.handler.ServerProvide;
import com.ellevex.idiskkplayer.model.DeviceInfo;
import com.ellevex.idiskkplayer.model.FileInfo;
import com.ellevex.idiskkplayer.utils.FileUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xutil.file.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Backup page. It compares phone videos and images under DCIM and Pictures with the drive's backup
 * folder. Files not found there go to backupList. Files already backed up go to clearList as
 * candidates for deletion from the phone.
 */
@Page(anim = CoreAnim.none)
public class TrendingFragment extends BaseFragment<FragmentTrendingBinding> {
    private DeviceInfo inside;
    /**
     * Drive info, or null when no drive is connected; initData points its current directory at the
     * backup folder, and hiding the page sets it back to the base directory.
     */
    private DeviceInfo external;
    /**
     * Both lists are filled on worker threads, in initData and backUp, and read on the UI thread,
     * so they copy on write and a reader never meets a list in the middle of a change.
     */
    private List<FileInfo> clearList = new CopyOnWriteArrayList<>();
    private List<FileInfo> backupList = new CopyOnWriteArrayList<>();
    /**
     * Bytes on the phone taken by the files in clearList: summed again in initData, raised by
     * backUp for each copied file, and shown in the free-space label.
     */
    private long clearSize = 0;
    LoadingPopupView loadingPopupView;

    @Override
    protected FragmentTrendingBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container) {
        return FragmentTrendingBinding.inflate(inflater,container,false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visible means reload and clear any old stop request; hidden means the drive's current
        // directory is set back to its base, undoing the backup folder set by initData.
        if (isVisibleToUser) {
            initData();
            isStop = false;
        } else {
            if(external != null){
                external.setCurrentDir(new File(external.getDeviceBaseDir()));
            }
        }
    }

    @Override
    protected TitleBar initTitle() {
        return null;
    }

    @Override
    protected void initViews() {
        // Back and outside taps are off, so the scan and delete workers decide when the popup
        // closes.
        loadingPopupView = new XPopup.Builder(getContext())
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asLoading(getString(R.string.dialog_as_loading));

        binding.tvBackup.setOnClickListener(v -> {
            // The field list itself is passed, so files backed up in this run leave it and are not
            // copied again by a later backup.
            backUp(backupList);
        });

        binding.tvDelete.setOnClickListener(v -> {
            clear(clearList);
        });

        // The dialog's stop action only sets isStop; the backup loop finishes its current file
        // before it sees the flag and stops.
        backupDialog = (BackupDialog) new XPopup.Builder(getContext())
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(new BackupDialog(getActivity(), () -> {isStop = true;}));
    }

    // what 0: copy progress of the current file, what 1: a file has been backed up
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            // Messages that come after the dialog has closed are dropped, so a worker still
            // running after a stop does not touch the dialog.
            if (backupDialog == null || !backupDialog.isShow()) {
                return false;
            }

            Bundle bundle = msg.getData();
            switch (msg.what) {
                case 0:
                    // position carries the copy callback's status for the current file; 100 means
                    // the copy is complete.
                    backupDialog.updatePosition(bundle.getString("name"), bundle.getInt("position"));
                    break;
                case 1:
                    backupDialog.updateProgress(bundle.getInt("current"), bundle.getInt("total"));
                    // backUp changes clearList and clearSize as it goes, so the delete labels are
                    // refreshed after each file rather than waiting for a rescan.
                    binding.tvClearSpace.setText(FileUtils.byte2FitMemorySize(clearSize, 2));
                    binding.tvDeleteSize.setText(String.format(getString(R.string.title_delete_size), clearList.size()));

                    // A stop request closes the dialog only when the message for the file that was
                    // running arrives.
                    if (backupDialog.isShow() && isStop) {
                        backupDialog.dismiss();
                    }
                    break;
            }
            return false;
        }
    });


    /**
     * Copies each pending file to the drive's backup folder on a worker thread and reports
     * progress to the dialog through handler, what 0 during a copy and what 1 after each file.
     */
    private void backUp(List<FileInfo> pendingFiles) {
        // A stop ends only the backup it was tapped in.
        isStop = false;
        backupDialog.show();
        new Thread(() -> {
            int index = 0;
            // Backed-up files leave pendingFiles as they go, so another backup does not copy them
            // again; the loop runs over a copy.
            List<FileInfo> files = new ArrayList<>(pendingFiles);
            for (FileInfo info : files) {
                UtilTool.getInstance().getSdk().makeDir("0:/BackUp");
                UtilTool.getInstance().getSdk().makeDir("0:/BackUp/Phone Backup");
                // Status 100 reports a whole copy; -1 a failed one.
                boolean[] copied = {false};
                // copied is read right after this call returns, so only statuses reported before
                // the return count, and the last one must be 100 for the file to count as backed
                // up.
                FileUtil.deviceToUDisk(info.getPath(), "0:/BackUp/Phone Backup", (status, path) -> {
                    copied[0] = status == 100;
                    Message message = handler.obtainMessage();
                    message.what = 0;
                    Bundle bundle = new Bundle();
                    bundle.putString("name", info.getFileName());
                    bundle.putInt("position", status);
                    message.setData(bundle);
                    handler.sendMessage(message);
                });
                // index counts every attempted file, failed or not, so with 3 files where the
                // second fails the dialog still shows 1, 2 and 3 of 3.
                index++;

                File backUpFile = new File(info.getPath());
                // A backed-up file moves into clearList and its size is added to clearSize, so the
                // delete labels update without a rescan. A file whose copy failed stays on the
                // phone only, so it is not offered for deletion.
                if (copied[0]) {
                    clearSize += backUpFile.length();
                    clearList.add(info);
                    pendingFiles.remove(info);
                }
                Message message = handler.obtainMessage();
                message.what = 1;
                Bundle bundle = new Bundle();
                bundle.putInt("current", index);
                bundle.putInt("total", files.size());
                message.setData(bundle);
                handler.sendMessage(message);

                // The stop flag is checked only between files, so a copy already started always
                // runs to its end.
                if (isStop) {
                    break;
                }
            }
        }).start();
    }

    BackupDialog backupDialog;
    /**
     * Written on the UI thread by the dialog's stop action and read by the backup worker, so it is
     * volatile to make the change visible to the worker.
     */
    private volatile boolean isStop = false;

    /**
     * Deletes each file on a worker, has the media scanner update its entry, then closes the popup
     * and runs initData on the UI thread in that order.
     */
    private void clear(List<FileInfo> files) {
        loadingPopupView.show();
        new Thread(() -> {
            for (FileInfo info : files) {
                FileUtil.deleteFile(new File(info.getPath()));
                updateFileFromDatabase(getContext(), new File(info.getPath()));
            }
            getActivity().runOnUiThread(() -> loadingPopupView.dismiss());
            getActivity().runOnUiThread(this::initData);
        }).start();
    }

    private void initData() {
        // Both lists are emptied before the drive check, so with no drive the page keeps nothing
        // from an earlier scan.
        backupList.clear();
        clearList.clear();
        inside = ServerProvide.getHandle(EnumDeviceType.inside).getDeviceInfo(TrendingFragment.this);
        external = ServerProvide.getHandle(EnumDeviceType.external).getDeviceInfo(TrendingFragment.this);
        if (external != null) {
            binding.llContent.setVisibility(View.VISIBLE);
            binding.tvHint.setVisibility(View.GONE);
            // The drive's current directory is set to the backup folder before its video and photo
            // lists are read.
            external.setCurrentDir(new File("0:/BackUp/Phone Backup"));
            loadingPopupView.show();
            new Thread(() -> {
                List<FileInfo> localVideoInfos = FileUtil.searchVideo(Environment.getExternalStorageDirectory() + "/DCIM");
                localVideoInfos.addAll(FileUtil.searchVideo(Environment.getExternalStorageDirectory() + "/Pictures"));
                List<FileInfo> backVideoInfos = ServerProvide.getHandle(EnumDeviceType.external).getVideoList(external);
                // Each local file is checked against every backed-up one, so 200 local videos
                // against 500 on the drive means up to 100000 comparisons.
                for (int i = 0; i < localVideoInfos.size(); i++) {
                    boolean isExist = false;
                    // Names starting with "." are skipped, so those files are neither offered for
                    // backup nor for deletion.
                    if (localVideoInfos.get(i).getFileName().startsWith(".")) {
                        continue;
                    }
                    for (int j = 0; j < backVideoInfos.size(); j++) {
                        // Matching is by file name and size. A local file of the same name but
                        // another size, in DCIM or Pictures, is not the one backed up.
                        if (localVideoInfos.get(i).getFileName().equals(backVideoInfos.get(j).getFileName())
                                && localVideoInfos.get(i).getFileSize() == backVideoInfos.get(j).getFileSize()) {
                            isExist = true;
                            clearList.add(localVideoInfos.get(i));
                            break;
                        }
                    }
                    if (!isExist) {
                        backupList.add(localVideoInfos.get(i));
                    }
                }

                List<FileInfo> photoInfos = FileUtil.searchImg(Environment.getExternalStorageDirectory() + "/DCIM");
                photoInfos.addAll(FileUtil.searchImg(Environment.getExternalStorageDirectory() + "/Pictures"));
                List<FileInfo> backPhotoInfos = ServerProvide.getHandle(EnumDeviceType.external).getPhotoList(external);
                for (int i = 0; i < photoInfos.size(); i++) {
                    boolean isExist = false;
                    if (photoInfos.get(i).getFileName().startsWith(".")) {
                        continue;
                    }
                    for (int j = 0; j < backPhotoInfos.size(); j++) {
                        if (photoInfos.get(i).getFileName().equals(backPhotoInfos.get(j).getFileName())
                                && photoInfos.get(i).getFileSize() == backPhotoInfos.get(j).getFileSize()) {
                            isExist = true;
                            clearList.add(photoInfos.get(i));
                            break;
                        }
                    }
                    if (!isExist) {
                        backupList.add(photoInfos.get(i));
                    }
                }

                // Summed from the phone copies in clearList: two files of 3 MB and 5 MB give 8 MB,
                // shown with two decimals by byte2FitMemorySize.
                clearSize = 0;
                if (clearList.size() > 0) {
                    for (FileInfo info : clearList) {
                        clearSize += new File(info.getPath()).length();
                    }
                }

                getActivity().runOnUiThread(() -> {
                    binding.tvNew.setText(String.format(getString(R.string.title_new_photo), backupList.size()));
                    binding.tvClearSpace.setText(FileUtils.byte2FitMemorySize(clearSize, 2));
                    binding.tvDeleteSize.setText(String.format(getString(R.string.title_new_delete), clearList.size()));
                    if (backupList.size() > 0) {
                        // The first pending file is used as the preview image.
                        Glide.with(binding.ivPre).load(backupList.get(0).getPath()).into(binding.ivPre);
                    }
                    binding.tvBackup.setEnabled(backupList.size() > 0);
                    loadingPopupView.dismiss();

                    // The auto-backup offer comes up on every load that finds pending files; its
                    // confirm runs the same backUp as the backup button.
                    if(backupList.size() > 0){
                        new XPopup.Builder(getContext())
                                .asCustom(new AutoBackupDialog(getContext(), backupList.size(), () -> {
                                    backUp(backupList);
                                })).show();
                    }

                });

            }).start();

        } else {
            binding.llContent.setVisibility(View.GONE);
            binding.tvHint.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Asks the media scanner to scan the storage root and then the given path, so the media index
     * drops files that were deleted; the completion listener does nothing.
     */
    public static void updateFileFromDatabase(Context context, File file) {
        MediaScannerConnection.scanFile(context, new String[]{Environment.getExternalStorageDirectory().toString()}, null, null);
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
            public void onScanCompleted(String path, Uri uri) {
            }
        });
    }

}
