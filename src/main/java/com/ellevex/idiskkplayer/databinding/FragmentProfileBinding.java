/*
 * Binds the profile screen layout to typed view references. inflate builds the tree from
 * R.layout.fragment_profile, and bind finds eight SuperTextView rows by ID beneath the
 * LinearLayout root. The private constructor then stores them. Both inflate overloads end in bind,
 * so a layout lacking any required ID fails at one point with a NullPointerException that names
 * the ID. All fields are final and set once, so a binding stays tied to the single tree it was
 * built from.
 */
package com.ellevex.idiskkplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellevex.idiskkplayer.R;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

public final class FragmentProfileBinding implements ViewBinding {
  /**
   * Root of the inflated tree, handed out through getRoot as the ViewBinding contract requires.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SuperTextView cacheClear;

  @NonNull
  public final SuperTextView menuAbout;

  @NonNull
  public final SuperTextView menuAccount;

  @NonNull
  public final SuperTextView menuAccountProtocol;

  @NonNull
  public final SuperTextView menuFeedback;

  @NonNull
  public final SuperTextView menuPrivacy;

  @NonNull
  public final SuperTextView menuSettings;

  @NonNull
  public final SuperTextView sysFormat;

  /**
   * Only bind calls this, and only after every lookup has returned a view, so each argument is
   * non-null.
   */
  private FragmentProfileBinding(@NonNull LinearLayout rootView, @NonNull SuperTextView cacheClear,
      @NonNull SuperTextView menuAbout, @NonNull SuperTextView menuAccount,
      @NonNull SuperTextView menuAccountProtocol, @NonNull SuperTextView menuFeedback,
      @NonNull SuperTextView menuPrivacy, @NonNull SuperTextView menuSettings,
      @NonNull SuperTextView sysFormat) {
    this.rootView = rootView;
    this.cacheClear = cacheClear;
    this.menuAbout = menuAbout;
    this.menuAccount = menuAccount;
    this.menuAccountProtocol = menuAccountProtocol;
    this.menuFeedback = menuFeedback;
    this.menuPrivacy = menuPrivacy;
    this.menuSettings = menuSettings;
    this.sysFormat = sysFormat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attach means the root gets no layout params from a parent and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. When attachToParent is true the root is added
    // afterwards, which needs a non-null parent. Passing the parent still lets the inflater build
    // matching layout params.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the ID that was not found.
    // Lookups run in the listed order: if both cache_clear and menu_about are absent, cache_clear
    // is reported.
    missingId: {
      id = R.id.cache_clear;
      SuperTextView cacheClear = ViewBindings.findChildViewById(rootView, R.id.cache_clear);
      if (cacheClear == null) {
        break missingId;
      }

      id = R.id.menu_about;
      SuperTextView menuAbout = ViewBindings.findChildViewById(rootView, R.id.menu_about);
      if (menuAbout == null) {
        break missingId;
      }

      id = R.id.menu_account;
      SuperTextView menuAccount = ViewBindings.findChildViewById(rootView, R.id.menu_account);
      if (menuAccount == null) {
        break missingId;
      }

      id = R.id.menu_account_protocol;
      SuperTextView menuAccountProtocol = ViewBindings.findChildViewById(rootView, R.id.menu_account_protocol);
      if (menuAccountProtocol == null) {
        break missingId;
      }

      id = R.id.menu_feedback;
      SuperTextView menuFeedback = ViewBindings.findChildViewById(rootView, R.id.menu_feedback);
      if (menuFeedback == null) {
        break missingId;
      }

      id = R.id.menu_privacy;
      SuperTextView menuPrivacy = ViewBindings.findChildViewById(rootView, R.id.menu_privacy);
      if (menuPrivacy == null) {
        break missingId;
      }

      id = R.id.menu_settings;
      SuperTextView menuSettings = ViewBindings.findChildViewById(rootView, R.id.menu_settings);
      if (menuSettings == null) {
        break missingId;
      }

      id = R.id.sys_format;
      SuperTextView sysFormat = ViewBindings.findChildViewById(rootView, R.id.sys_format);
      if (sysFormat == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; a root of any other type fails here
      // with ClassCastException, not with the missing-view error.
      return new FragmentProfileBinding((LinearLayout) rootView, cacheClear, menuAbout,
          menuAccount, menuAccountProtocol, menuFeedback, menuPrivacy, menuSettings, sysFormat);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
