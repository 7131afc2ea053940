// Stand-in for XUI (com.xuexiang.xui): the material dialog type, only declared by the app.
package com.xuexiang.xui.widget.dialog.materialdialog;

public class MaterialDialog {
}
