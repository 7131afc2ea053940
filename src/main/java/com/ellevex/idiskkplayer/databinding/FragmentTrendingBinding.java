/*
 * Binds the trending screen layout: ten child views under a LinearLayout root. They are a plain
 * View, an ImageView, a ConstraintLayout, four TextView and three RTextView. inflate builds the
 * tree from R.layout.fragment_trending and passes it to bind. bind looks each view up in a fixed
 * order and stops at the first one missing. The private constructor stores the found views in
 * final fields, so one binding serves exactly one inflated tree.
 */
package com.ellevex.idiskkplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellevex.idiskkplayer.R;
import com.ruffian.library.widget.RTextView;

public final class FragmentTrendingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain View, so callers get only View methods on it unless they cast.
   */
  @NonNull
  public final View bg;

  @NonNull
  public final ImageView ivPre;

  /**
   * A ConstraintLayout reached like any other child; it is looked up beneath the root like the
   * widgets.
   */
  @NonNull
  public final ConstraintLayout llContent;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final RTextView tvBackup;

  @NonNull
  public final TextView tvClearSpace;

  @NonNull
  public final RTextView tvDelete;

  @NonNull
  public final TextView tvDeleteSize;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final RTextView tvNew;

  /**
   * Called only from bind after all ten lookups succeed, so no argument is null.
   */
  private FragmentTrendingBinding(@NonNull LinearLayout rootView, @NonNull View bg,
      @NonNull ImageView ivPre, @NonNull ConstraintLayout llContent, @NonNull TextView tv1,
      @NonNull RTextView tvBackup, @NonNull TextView tvClearSpace, @NonNull RTextView tvDelete,
      @NonNull TextView tvDeleteSize, @NonNull TextView tvHint, @NonNull RTextView tvNew) {
    this.rootView = rootView;
    this.bg = bg;
    this.ivPre = ivPre;
    this.llContent = llContent;
    this.tv1 = tv1;
    this.tvBackup = tvBackup;
    this.tvClearSpace = tvClearSpace;
    this.tvDelete = tvDelete;
    this.tvDeleteSize = tvDeleteSize;
    this.tvHint = tvHint;
    this.tvNew = tvNew;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrendingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach; the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrendingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView runs only when attachToParent is true, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_trending, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrendingBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so a break leaves id set to the ID just searched for. If
    // tvDelete and tvHint are both absent, tvDelete is reported because it comes earlier.
    missingId: {
      id = R.id.bg;
      View bg = ViewBindings.findChildViewById(rootView, R.id.bg);
      if (bg == null) {
        break missingId;
      }

      id = R.id.ivPre;
      ImageView ivPre = ViewBindings.findChildViewById(rootView, R.id.ivPre);
      if (ivPre == null) {
        break missingId;
      }

      id = R.id.llContent;
      ConstraintLayout llContent = ViewBindings.findChildViewById(rootView, R.id.llContent);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, R.id.tv1);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tvBackup;
      // The RTextView lookups work the same way: the target type comes from the assigned variable.
      RTextView tvBackup = ViewBindings.findChildViewById(rootView, R.id.tvBackup);
      if (tvBackup == null) {
        break missingId;
      }

      id = R.id.tvClearSpace;
      TextView tvClearSpace = ViewBindings.findChildViewById(rootView, R.id.tvClearSpace);
      if (tvClearSpace == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      RTextView tvDelete = ViewBindings.findChildViewById(rootView, R.id.tvDelete);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvDeleteSize;
      TextView tvDeleteSize = ViewBindings.findChildViewById(rootView, R.id.tvDeleteSize);
      if (tvDeleteSize == null) {
        break missingId;
      }

      id = R.id.tvHint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, R.id.tvHint);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tvNew;
      RTextView tvNew = ViewBindings.findChildViewById(rootView, R.id.tvNew);
      if (tvNew == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; another root type fails here with ClassCastException
      // rather than the missing-view error.
      return new FragmentTrendingBinding((LinearLayout) rootView, bg, ivPre, llContent, tv1,
          tvBackup, tvClearSpace, tvDelete, tvDeleteSize, tvHint, tvNew);
    }
    // Only a break leads here; getResourceName converts the stored ID into a readable name for the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
