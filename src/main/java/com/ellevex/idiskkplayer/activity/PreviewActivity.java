/*
 * Shows a document inside the Tencent TBS file reader, embedded in the root frame layout. start
 * launches it from any context with the file path and extension; onCreate finds the views, and
 * openFile hands those values, a temp folder and the measured frame height to the reader. The
 * reader is closed once, either in onPause while the activity is finishing or in onDestroy, and
 * screen size changes are passed on to it.
 */
package com.ellevex.idiskkplayer.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ellevex.idiskkplayer.R;
import com.tencent.tbs.reader.ITbsReaderCallback;
import com.tencent.tbs.reader.TbsFileInterfaceImpl;

import java.io.File;

/**
 * 预览doc
 *
 */
public class PreviewActivity extends AppCompatActivity {
    private static final String TAG = "PreviewActivity";

    /**
     * 根部布局
     */
    private FrameLayout mFlRoot;
    private RelativeLayout mTopBar;
    /**
     * Set once the reader has been closed, so releaseReader runs its body at most once.
     */
    private boolean isDestroyed = false;
    TextView tvTitle;

    public static void start(Context context, String filePath, String fileExt) {
        Context appContext = context.getApplicationContext();
        Intent intent = new Intent(appContext, PreviewActivity.class);
        // The application context is not an activity, so starting from it needs
        // FLAG_ACTIVITY_NEW_TASK; this lets callers pass any context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("filePath", filePath);
        intent.putExtra("fileExt", fileExt);
        appContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        String filePath = this.getIntent().getStringExtra("filePath");
        String fileExt = this.getIntent().getStringExtra("fileExt");
        initView();
        openFile(filePath, fileExt);
    }

    private void initView() {
        mFlRoot = findViewById(R.id.content);
        mTopBar = findViewById(R.id.reader_top);
        tvTitle = findViewById(R.id.tvTitle);

        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
    }


    /**
     * 打开文件
     *
     * @param filePath
     * @param fileExt
     */
    private void openFile(String filePath, String fileExt) {

        // The title shows only the last path segment: docs/report.docx shows report.docx.
        String fileName = new File(filePath).getName();
        tvTitle.setText(fileName);

        ITbsReaderCallback callback = (actionType, args, result) -> {
            Log.i(TAG, "actionType=" + actionType + "，args=" + args + "，result=" + result);
            // 7000：阅读器工具栏按钮点击
            if (7000 == actionType && (args instanceof Bundle) && 1 == ((Bundle) args).getInt("typeId")) {
                    /* 根据用户业务需求自定义关闭操作 */
                PreviewActivity.this.finish();
            }
        };

        final Bundle param = new Bundle();
                /* 传递文件路径 */
        param.putString("filePath", filePath);
                /* 传递临时文件路径，SDK解析压缩文件会释放出文件 */
        param.putString("tempPath", getExternalFilesDir("temp").getAbsolutePath());
                /* 传递文件扩展名 */
        param.putString("fileExt", fileExt);
        // Posting to mFlRoot defers opening until after layout, when getHeight returns the
        // measured height instead of 0.
        mFlRoot.post(new Runnable() {
            @Override
            public void run() {
                int height = mFlRoot.getHeight();
                param.putInt("set_content_view_height", height);
                TbsFileInterfaceImpl.getInstance().openFileReader(PreviewActivity.this, param, callback, mFlRoot);
            }
        });

    }

    //释放阅读器资源，只执行一次
    private void releaseReader() {
        if (isDestroyed) {
            return;
        }
        mFlRoot.removeAllViews();
        TbsFileInterfaceImpl.getInstance().closeFileReader();
        isDestroyed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing here when finishing frees the reader as soon as the screen is left; onDestroy
        // then finds isDestroyed set and does nothing.
        if (isFinishing()) {
            releaseReader();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseReader();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        // The reader gets the display width and the display height less the top bar's height.
        int height = displayMetrics.heightPixels - mTopBar.getHeight();
        TbsFileInterfaceImpl.getInstance().onSizeChanged(width, height);
    }
}
