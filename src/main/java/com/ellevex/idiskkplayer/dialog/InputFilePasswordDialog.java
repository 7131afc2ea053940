/*
 * Asks for a file password in a centered popup and compares the entered code with
 * FileUtil.getFilePassword(). On a match it calls onSucceed and closes. The password widget
 * reports every change, but nothing is checked until it signals that input is complete.
 */
package com.ellevex.idiskkplayer.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ellevex.idiskkplayer.R;
import com.ellevex.idiskkplayer.utils.FileUtil;
import com.lxj.xpopup.core.CenterPopupView;
import com.maning.pswedittextlibrary.MNPasswordEditText;
import com.xuexiang.xui.utils.XToastUtils;

public class InputFilePasswordDialog extends CenterPopupView {

    private OnInputCompileListener listener;

    public InputFilePasswordDialog(@NonNull Context context,OnInputCompileListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        MNPasswordEditText etPassword = findViewById(R.id.etPassword);
        // Partial input only updates the widget; the comparison below runs once isComplete is
        // true.
        etPassword.setOnTextChangeListener((String psw, boolean isComplete) -> {
            if (isComplete) {
                // Success needs both a matching code and a listener. Otherwise the error toast
                // shows and the popup stays open, with the entered text not cleared here.
                if (FileUtil.getFilePassword().equals(psw) && listener != null) {
                    listener.onSucceed();
                    dismiss();
                } else {
                    XToastUtils.error("密码错误！");
                }
            }
        });
    }
    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_input_password;
    }


    public interface OnInputCompileListener {
        void onSucceed();
    }
}
