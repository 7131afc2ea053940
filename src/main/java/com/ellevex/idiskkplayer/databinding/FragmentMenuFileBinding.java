/*
 * Wraps the fragment_menu_file layout, the largest binding here: a LinearLayout root with a
 * FloatingActionButton, four submit Buttons, a FrameLayout fl_edit, a StatefulLayout, a
 * RecyclerView and a TabLayout. Both inflate overloads build the tree and call bind, which
 * collects the nine children by id. The private constructor stores each in a public final field,
 * so callers reach these views through the binding without their own lookups. One missing id
 * anywhere aborts the whole bind with no partial binding.
 */
package com.ellevex.idiskkplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.ellevex.idiskkplayer.R;
import com.xuexiang.xui.widget.statelayout.StatefulLayout;

public final class FragmentMenuFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FloatingActionButton btNewFolder;

  @NonNull
  public final Button btnSubmit1;

  @NonNull
  public final Button btnSubmit2;

  @NonNull
  public final Button btnSubmit3;

  @NonNull
  public final Button btnSubmit4;

  @NonNull
  public final FrameLayout flEdit;

  @NonNull
  public final StatefulLayout llStateful;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TabLayout tabs;

  private FragmentMenuFileBinding(@NonNull LinearLayout rootView,
      @NonNull FloatingActionButton btNewFolder, @NonNull Button btnSubmit1,
      @NonNull Button btnSubmit2, @NonNull Button btnSubmit3, @NonNull Button btnSubmit4,
      @NonNull FrameLayout flEdit, @NonNull StatefulLayout llStateful,
      @NonNull RecyclerView recyclerView, @NonNull TabLayout tabs) {
    this.rootView = rootView;
    this.btNewFolder = btNewFolder;
    this.btnSubmit1 = btnSubmit1;
    this.btnSubmit2 = btnSubmit2;
    this.btnSubmit3 = btnSubmit3;
    this.btnSubmit4 = btnSubmit4;
    this.flEdit = flEdit;
    this.llStateful = llStateful;
    this.recyclerView = recyclerView;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMenuFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMenuFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attach false applies the parent's layout params and still
    // returns the LinearLayout root for bind. Attaching then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_menu_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMenuFileBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // Checks go btNewFolder, btn_submit1 to btn_submit4, fl_edit, ll_stateful, recyclerView, tabs.
    // Example: if only btn_submit3 is missing, three lookups succeed and the fourth returns null.
    // When the block is left, id is R.id.btn_submit3, and the remaining five views are never
    // searched.
    missingId: {
      id = R.id.btNewFolder;
      // Each result is cast to its variable's type. A view with the right id but another class
      // throws ClassCastException here instead of falling through to the missing-view message.
      FloatingActionButton btNewFolder = ViewBindings.findChildViewById(rootView, id);
      if (btNewFolder == null) {
        break missingId;
      }

      id = R.id.btn_submit1;
      Button btnSubmit1 = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit1 == null) {
        break missingId;
      }

      id = R.id.btn_submit2;
      Button btnSubmit2 = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit2 == null) {
        break missingId;
      }

      id = R.id.btn_submit3;
      Button btnSubmit3 = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit3 == null) {
        break missingId;
      }

      id = R.id.btn_submit4;
      Button btnSubmit4 = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit4 == null) {
        break missingId;
      }

      id = R.id.fl_edit;
      FrameLayout flEdit = ViewBindings.findChildViewById(rootView, id);
      if (flEdit == null) {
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

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all nine lookups succeed. Each field then
      // refers to a view found under that same root.
      return new FragmentMenuFileBinding((LinearLayout) rootView, btNewFolder, btnSubmit1,
          btnSubmit2, btnSubmit3, btnSubmit4, flEdit, llStateful, recyclerView, tabs);
    }
    // The id of the failed lookup is resolved to its resource name. getResourceName would throw
    // Resources.NotFoundException instead for an id the app's resources lack.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
