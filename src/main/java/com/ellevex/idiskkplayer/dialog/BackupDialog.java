/*
 * Displays a centered progress popup for a backup run and reports a stop request to its listener.
 * The owner pushes updates through two methods. updateProgress sets the counter text and bar, and
 * closes the popup once position reaches total. updatePosition shows a shortened file name with
 * its percentage.
 */
package com.ellevex.idiskkplayer.dialog;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.ellevex.idiskkplayer.R;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * 备份进度弹窗
 *
 */
public class BackupDialog extends CenterPopupView {

    TextView tvStop;
    private OnStopListener listener;

    public BackupDialog(@NonNull Context context, OnStopListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onShow() {
        super.onShow();
        if (tvStop != null) {
            tvStop.setEnabled(true);
        }
    }
    private TextView tvPosition;
    private TextView tvProgress;
    private LinearProgressIndicator progressBar;


    @Override
    protected void onCreate() {
        super.onCreate();
        tvStop = findViewById(R.id.tvStop);
        // Disabling after calling onStop keeps a second tap from sending onStop again while the
        // popup is still open.
        tvStop.setOnClickListener(view -> {
            listener.onStop();
            tvStop.setEnabled(false);
        });
        progressBar = findViewById(R.id.progress);
        tvPosition = findViewById(R.id.tvProgress);
        tvProgress = findViewById(R.id.tvPosition);
    }

    public void updateProgress(int position, int total) {
        // The views exist only after onCreate, so earlier calls skip the display update, but the
        // dismiss check below still runs.
        if (tvProgress != null && progressBar != null) {
            tvProgress.setText(position + "/" + total);
            progressBar.setMax(total);
            progressBar.setProgress(position);
        }
        // Any call with position equal to total closes the popup; for example, updateProgress(0,
        // 0) dismisses at once.
        if(position == total)dismiss();
    }

    public void updatePosition(String currentFile, int progress) {
        if (tvPosition == null) return;
        // currentFile must be non-null. A 12-character name becomes its first 9 characters plus
        // "...", while a 10-character name is kept whole.
        if (currentFile.length() > 10) {
            currentFile = currentFile.substring(0, 9) + "...";
        }
        tvPosition.setText("当前文件  " + currentFile + "  " + progress + "%");
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_backup;
    }


    public interface OnStopListener {
        void onStop();
    }

}
