/*
 * Shows a centered popup that counts down from five, then calls the listener's onBackup and
 * closes, unless the user stops it first. onCreate fills the title with the size given to the
 * constructor and shows the starting count. It then subscribes to a one-second RxJava interval
 * whose ticks arrive on the main thread. The stop button disposes that subscription through cancel
 * before dismissing, so onBackup is not called after a stop.
 */
package com.ellevex.idiskkplayer.dialog;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ellevex.idiskkplayer.R;
import com.lxj.xpopup.core.CenterPopupView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 自动备份弹窗
 *
 */
public class AutoBackupDialog extends CenterPopupView {

    TextView tvStop;
    private OnStopListener listener;
    private int size;

    public AutoBackupDialog(@NonNull Context context, int size, OnStopListener listener) {
        super(context);
        this.size = size;
        this.listener = listener;
    }

    private TextView tvProgress;
    private TextView tvTitle;

    @Override
    protected void onCreate() {
        super.onCreate();
        tvStop = findViewById(R.id.tvStop);
        tvStop.setOnClickListener(view -> {
            cancel();
            dismiss();
        });
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(String.format(getContext().getString(R.string.title_backup_size), size));
        tvProgress = findViewById(R.id.tvProgress);
        tvProgress.setText(String.format(getContext().getString(R.string.title_auto_back), 5));
        // intervalRange(1, 6, 1, 1, SECONDS) emits six ticks, the first after one second and then
        // one per second. With time starting at 5, ticks one to five show 4, 3, 2, 1, 0. The sixth
        // tick finds time at 0, so onBackup runs about six seconds after onCreate.
        mDisposable = Observable.intervalRange(1, 6, 1, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    // The counter lives in this subscriber, so each new subscription starts again
                    // from 5.
                    int time = 5;

                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (time-- <= 0) {
                            listener.onBackup();
                            dismiss();
                        } else {
                            tvProgress.setText(String.format(getContext().getString(R.string.title_auto_back), time));
                        }
                    }
                });
    }

    private Disposable mDisposable;

    /**
     * Does nothing when no subscription exists yet or it is already disposed, so it can be called
     * more than once.
     */
    public void cancel() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_auto_backup;
    }


    public interface OnStopListener {
        void onBackup();
    }

}
