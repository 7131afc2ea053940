// Stand-in for the TBS file reader (com.tencent.tbs.reader): a plain reader view showing the file's name and, for text files, its text.
package com.tencent.tbs.reader;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class TbsFileInterfaceImpl {

    private static final List<String> EXTENSIONS = Arrays.asList("pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "txt");
    private static final TbsFileInterfaceImpl INSTANCE = new TbsFileInterfaceImpl();

    private ScrollView mReaderView;

    private TbsFileInterfaceImpl() {
    }

    public static TbsFileInterfaceImpl getInstance() {
        return INSTANCE;
    }

    public static boolean canOpenFileExt(String ext) {
        return ext != null && EXTENSIONS.contains(ext.toLowerCase(Locale.ROOT));
    }

    /**
     * Shows the file named by the "filePath" key in the container. Returns 0 when it opened, -1 when
     * the file type is not supported or the file is missing.
     */
    public int openFileReader(Activity activity, Bundle param, ITbsReaderCallback callback, FrameLayout container) {
        // This stub never calls the callback, unlike the TBS reader, which reports its events
        // through it; formats other than txt show only the file name here.
        closeFileReader();
        File file = new File(param.getString("filePath", ""));
        String ext = param.getString("fileExt");
        if (!canOpenFileExt(ext) || !file.isFile()) {
            return -1;
        }
        StringBuilder text = new StringBuilder(file.getName());
        if ("txt".equalsIgnoreCase(ext)) {
            try (InputStream in = new FileInputStream(file)) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
                text.append("\n\n").append(bytes.toString("UTF-8"));
            } catch (IOException e) {
                return -1;
            }
        }
        TextView textView = new TextView(activity);
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setText(text);
        mReaderView = new ScrollView(activity);
        mReaderView.addView(textView);
        int height = param.getInt("set_content_view_height", 0);
        container.addView(mReaderView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                height > 0 ? height : ViewGroup.LayoutParams.MATCH_PARENT));
        return 0;
    }

    public void onSizeChanged(int width, int height) {
        if (mReaderView != null) {
            ViewGroup.LayoutParams params = mReaderView.getLayoutParams();
            params.width = width;
            params.height = height;
            mReaderView.setLayoutParams(params);
        }
    }

    public void closeFileReader() {
        if (mReaderView != null && mReaderView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mReaderView.getParent()).removeView(mReaderView);
        }
        mReaderView = null;
    }
}
