/*
 * Binds the settings layout under a LinearLayout root: two SmoothCheckBox toggles, four
 * SuperTextView rows and a RelativeLayout. inflate creates the tree from
 * R.layout.fragment_settings and passes it to bind. bind resolves all seven views in a fixed order
 * and stops at the first one absent. The binding holds final references, so it stays tied to the
 * tree it was built from; a fresh inflation needs a new binding.
 */
package com.ellevex.idiskkplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellevex.idiskkplayer.R;
import com.xuexiang.xui.widget.button.SmoothCheckBox;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SmoothCheckBox cbApp;

  @NonNull
  public final SmoothCheckBox cbFile;

  @NonNull
  public final SuperTextView fileSetting;

  @NonNull
  public final SuperTextView menuBackup;

  @NonNull
  public final SuperTextView menuLanguage;

  @NonNull
  public final SuperTextView menuPlayer;

  @NonNull
  public final RelativeLayout rlFile;

  /**
   * Called only from bind, once all seven lookups have returned non-null views.
   */
  private FragmentSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull SmoothCheckBox cbApp, @NonNull SmoothCheckBox cbFile,
      @NonNull SuperTextView fileSetting, @NonNull SuperTextView menuBackup,
      @NonNull SuperTextView menuLanguage, @NonNull SuperTextView menuPlayer,
      @NonNull RelativeLayout rlFile) {
    this.rootView = rootView;
    this.cbApp = cbApp;
    this.cbFile = cbFile;
    this.fileSetting = fileSetting;
    this.menuBackup = menuBackup;
    this.menuLanguage = menuLanguage;
    this.menuPlayer = menuPlayer;
    this.rlFile = rlFile;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach; the caller decides where the detached root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false in the inflater call; the manual addView runs only when attachToParent is
    // true and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break it holds the ID that failed. With cbFile
    // and rlFile both missing, cbFile is reported because it is checked first.
    missingId: {
      id = R.id.cbApp;
      SmoothCheckBox cbApp = ViewBindings.findChildViewById(rootView, R.id.cbApp);
      if (cbApp == null) {
        break missingId;
      }

      id = R.id.cbFile;
      SmoothCheckBox cbFile = ViewBindings.findChildViewById(rootView, R.id.cbFile);
      if (cbFile == null) {
        break missingId;
      }

      id = R.id.fileSetting;
      SuperTextView fileSetting = ViewBindings.findChildViewById(rootView, R.id.fileSetting);
      if (fileSetting == null) {
        break missingId;
      }

      id = R.id.menu_backup;
      SuperTextView menuBackup = ViewBindings.findChildViewById(rootView, R.id.menu_backup);
      if (menuBackup == null) {
        break missingId;
      }

      id = R.id.menu_language;
      SuperTextView menuLanguage = ViewBindings.findChildViewById(rootView, R.id.menu_language);
      if (menuLanguage == null) {
        break missingId;
      }

      id = R.id.menu_player;
      SuperTextView menuPlayer = ViewBindings.findChildViewById(rootView, R.id.menu_player);
      if (menuPlayer == null) {
        break missingId;
      }

      id = R.id.rlFile;
      // The RelativeLayout is required like the widgets; if it is absent, binding fails with its
      // ID.
      RelativeLayout rlFile = ViewBindings.findChildViewById(rootView, R.id.rlFile);
      if (rlFile == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; otherwise ClassCastException is thrown
      // instead of the missing-view error.
      return new FragmentSettingsBinding((LinearLayout) rootView, cbApp, cbFile, fileSetting,
          menuBackup, menuLanguage, menuPlayer, rlFile);
    }
    // Only a break reaches here; getResourceName turns the stored ID into a name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
