/*
 * Shows a centered popup while a copy runs, displaying the current file name and its percentage
 * and passing a stop tap to the listener. The owner calls updatePosition for each change. The stop
 * button calls onStop once and stays disabled until the popup is shown again.
 */
package com.ellevex.idiskkplayer.dialog;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ellevex.idiskkplayer.R;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * 复制进度弹窗
 *
 */
public class CopyDialog extends CenterPopupView {

    TextView tvStop;
    private OnStopListener listener;

    public CopyDialog(@NonNull Context context, OnStopListener listener) {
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


    @Override
    protected void onCreate() {
        super.onCreate();
        tvStop = findViewById(R.id.tvStop);
        // listener must be non-null, or a tap throws NullPointerException. Disabling the button
        // right after prevents a second onStop.
        tvStop.setOnClickListener(view -> {
            listener.onStop();
            tvStop.setEnabled(false);
        });
        tvPosition = findViewById(R.id.tvProgress);
    }

    public void updatePosition(String currentFile, int progress) {
        // Calls made before onCreate has found the text view are ignored.
        if (tvPosition == null) return;
        // A name longer than 10 characters is cut to 9 plus "...", while a 10-character name is
        // kept whole. currentFile must be non-null.
        if (currentFile.length() > 10) {
            currentFile = currentFile.substring(0, 9) + "...";
        }
        // The resource label is followed directly by the name, then two spaces and the percentage.
        // For example, "movie.mp4" with 40 gives label + "movie.mp4  40%".
        tvPosition.setText(getContext().getString(R.string.title_current_file) + currentFile + "  " + progress + "%");
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_copy;
    }


    public interface OnStopListener {
        void onStop();
    }

}
