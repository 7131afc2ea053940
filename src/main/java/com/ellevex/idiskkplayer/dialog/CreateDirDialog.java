/*
 * Asks for a folder name in a centered popup and passes the text to the listener when confirmed. A
 * text watcher ties the confirm button's enabled state to whether the field holds any characters.
 * Confirm calls onCompile with the raw text and closes; the stop button closes without calling the
 * listener.
 */
package com.ellevex.idiskkplayer.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ellevex.idiskkplayer.R;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * 创建文件夹弹窗
 *
 */
public class CreateDirDialog extends CenterPopupView {

    private OnCompileListener listener;

    public CreateDirDialog(@NonNull Context context, OnCompileListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        EditText etName = findViewById(R.id.etName);
        TextView tvConfirm = findViewById(R.id.tvConfirm);
        TextView tvStop = findViewById(R.id.tvStop);
        // afterTextChanged fires only on edits, so the confirm button's state before the first
        // edit comes from the layout.
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any character counts, so a name of only spaces enables confirm; no trimming or
                // validation happens here.
                tvConfirm.setEnabled(editable.toString().length() > 0);
            }
        });

        tvConfirm.setOnClickListener(view -> {
            // The text is passed unchanged, and listener must be non-null. The popup closes right
            // after onCompile returns.
            listener.onCompile(etName.getText().toString());
            dismiss();
        });
        tvStop.setOnClickListener(view -> {
            dismiss();
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_create_dir;
    }

    public interface OnCompileListener {
        void onCompile(String name);
    }

}
