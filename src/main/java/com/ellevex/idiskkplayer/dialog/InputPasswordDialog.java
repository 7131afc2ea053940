/*
 * Asks for the app password in a centered popup. Once the password field reports complete input,
 * the code is compared with the value stored under app_password_key via MMKVUtils. A match calls
 * onSucceed and closes the popup. It uses the same layout as InputFilePasswordDialog but reads the
 * password from stored key-value settings instead of FileUtil.
 */
package com.ellevex.idiskkplayer.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ellevex.idiskkplayer.R;
import com.ellevex.idiskkplayer.utils.MMKVUtils;
import com.lxj.xpopup.core.CenterPopupView;
import com.maning.pswedittextlibrary.MNPasswordEditText;
import com.xuexiang.xui.utils.XToastUtils;

public class InputPasswordDialog extends CenterPopupView {

    private OnInputCompileListener listener;

    public InputPasswordDialog(@NonNull Context context,OnInputCompileListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        MNPasswordEditText etPassword = findViewById(R.id.etPassword);
        etPassword.setOnTextChangeListener(new MNPasswordEditText.OnTextChangeListener() {
            @Override
            public void onTextChange(String psw, boolean isComplete) {
                if (isComplete) {
                    // When nothing is stored under app_password_key, the default passed to
                    // MMKVUtils.get is compared instead. Success also needs a listener to be set.
                    if (MMKVUtils.get("app_password_key", "0000").equals(psw) && listener != null) {
                        listener.onSucceed();
                        dismiss();
                    } else {
                        // A wrong code shows the error toast and leaves the popup open for another
                        // try.
                        XToastUtils.error("密码错误！");
                    }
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
