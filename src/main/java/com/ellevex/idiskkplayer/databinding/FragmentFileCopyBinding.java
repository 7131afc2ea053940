/*
 * Binds the file copy screen layout: create directory and paste buttons, an edit frame, an arrow
 * image, a StatefulLayout, a RecyclerView, a Toolbar and cancel and device name texts, under a
 * LinearLayout root. Both inflate overloads end in bind, which resolves these nine children in
 * declaration order. The first one absent ends the lookup with an exception naming it, so a
 * returned binding has all nine fields non-null. Callers reach each view through its public final
 * field, and the root through getRoot.
 */
package com.ellevex.idiskkplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellevex.idiskkplayer.R;
import com.xuexiang.xui.widget.statelayout.StatefulLayout;

public final class FragmentFileCopyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCreatedir;

  @NonNull
  public final Button btnPaste;

  @NonNull
  public final FrameLayout flEditCopy;

  @NonNull
  public final AppCompatImageView ivArrow;

  @NonNull
  public final StatefulLayout llStateful;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolBar5;

  @NonNull
  public final TextView tvCancle;

  @NonNull
  public final TextView tvDeviceName;

  private FragmentFileCopyBinding(@NonNull LinearLayout rootView, @NonNull Button btnCreatedir,
      @NonNull Button btnPaste, @NonNull FrameLayout flEditCopy, @NonNull AppCompatImageView ivArrow,
      @NonNull StatefulLayout llStateful, @NonNull RecyclerView recyclerView,
      @NonNull Toolbar toolBar5, @NonNull TextView tvCancle, @NonNull TextView tvDeviceName) {
    this.rootView = rootView;
    this.btnCreatedir = btnCreatedir;
    this.btnPaste = btnPaste;
    this.flEditCopy = flEditCopy;
    this.ivArrow = ivArrow;
    this.llStateful = llStateful;
    this.recyclerView = recyclerView;
    this.toolBar5 = toolBar5;
    this.tvCancle = tvCancle;
    this.tvDeviceName = tvDeviceName;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFileCopyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFileCopyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returning the unattached root keeps the result the layout's own view, not the parent. Adding
    // it by hand when asked means attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_file_copy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFileCopyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiler's ability to reference concrete types.
    int id;
    // id is set before each of the nine lookups, so a break leaves the one that failed. For
    // example, if btn_createdir through ll_stateful are found but recyclerView is missing, the
    // message names recyclerView and the remaining three lookups never run.
    missingId: {
      id = R.id.btn_createdir;
      Button btnCreatedir = ViewBindings.findChildViewById(rootView, id);
      if (btnCreatedir == null) {
        break missingId;
      }

      id = R.id.btn_paste;
      Button btnPaste = ViewBindings.findChildViewById(rootView, id);
      if (btnPaste == null) {
        break missingId;
      }

      id = R.id.fl_edit_copy;
      FrameLayout flEditCopy = ViewBindings.findChildViewById(rootView, id);
      if (flEditCopy == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      AppCompatImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ll_stateful;
      StatefulLayout llStateful = ViewBindings.findChildViewById(rootView, id);
      if (llStateful == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The field name toolBar5 corresponds to the id tool_bar_5; a rename on either side must
      // keep this lookup matching.
      id = R.id.tool_bar_5;
      Toolbar toolBar5 = ViewBindings.findChildViewById(rootView, id);
      if (toolBar5 == null) {
        break missingId;
      }

      id = R.id.tv_cancle;
      TextView tvCancle = ViewBindings.findChildViewById(rootView, id);
      if (tvCancle == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout with another root type fails here with
      // ClassCastException.
      return new FragmentFileCopyBinding((LinearLayout) rootView, btnCreatedir, btnPaste, flEditCopy,
          ivArrow, llStateful, recyclerView, toolBar5, tvCancle, tvDeviceName);
    }
    // getResourceName converts the failing numeric id into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
