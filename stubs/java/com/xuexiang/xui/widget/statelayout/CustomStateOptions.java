// Stand-in for XUI (com.xuexiang.xui): the options of a StatefulLayout custom state.
package com.xuexiang.xui.widget.statelayout;

import android.view.View;

/**
 * Has no image option, unlike XUI's state options.
 */
public class CustomStateOptions {

    private String message;
    private String buttonText;
    private View.OnClickListener buttonClickListener;

    public CustomStateOptions message(String message) {
        this.message = message;
        return this;
    }

    public CustomStateOptions buttonText(String buttonText) {
        this.buttonText = buttonText;
        return this;
    }

    public CustomStateOptions buttonClickListener(View.OnClickListener listener) {
        this.buttonClickListener = listener;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public String getButtonText() {
        return buttonText;
    }

    public View.OnClickListener getButtonClickListener() {
        return buttonClickListener;
    }
}
