/*
 * Wraps the fragment_language_list_item layout: a LinearLayout root holding an ImageView with id
 * rb_select, a RelativeLayout with id rl_traditional_chinese and a TextView with id
 * tv_subject_name. Both inflate overloads end in bind, the only caller of the private constructor,
 * which stores the three children found by id.
 */
package com.ellevex.idiskkplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellevex.idiskkplayer.R;

public final class FragmentLanguageListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView rbSelect;

  @NonNull
  public final RelativeLayout rlTraditionalChinese;

  @NonNull
  public final TextView tvSubjectName;

  private FragmentLanguageListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView rbSelect, @NonNull RelativeLayout rlTraditionalChinese,
      @NonNull TextView tvSubjectName) {
    this.rootView = rootView;
    this.rbSelect = rbSelect;
    this.rlTraditionalChinese = rlTraditionalChinese;
    this.tvSubjectName = tvSubjectName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLanguageListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLanguageListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params without being attached, so the value handed to bind is the
    // inflated row and not the parent.
    View root = inflater.inflate(R.layout.fragment_language_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLanguageListItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // Checks run rb_select, rl_traditional_chinese, tv_subject_name, stopping at the first null.
    // Two missing views still yield one message, naming the earlier id.
    missingId: {
      id = R.id.rb_select;
      // The result is cast to the variable's type. A view with this id that is not an ImageView
      // throws ClassCastException here rather than reaching the missing-view message.
      ImageView rbSelect = ViewBindings.findChildViewById(rootView, id);
      if (rbSelect == null) {
        break missingId;
      }

      id = R.id.rl_traditional_chinese;
      RelativeLayout rlTraditionalChinese = ViewBindings.findChildViewById(rootView, id);
      if (rlTraditionalChinese == null) {
        break missingId;
      }

      id = R.id.tv_subject_name;
      TextView tvSubjectName = ViewBindings.findChildViewById(rootView, id);
      if (tvSubjectName == null) {
        break missingId;
      }

      return new FragmentLanguageListItemBinding((LinearLayout) rootView, rbSelect,
          rlTraditionalChinese, tvSubjectName);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so with the
    // RelativeLayout absent the message ends in id/rl_traditional_chinese.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
