/*
 * Wraps the fragment_menu_addressbook layout: a LinearLayout root with a StatefulLayout, a
 * RecyclerView, two RTextViews (tvBackup, tvBackupSize) and a TextView (tvUnBackupSize). Both
 * inflate overloads produce the view tree and pass it to bind, which resolves the five children by
 * id and returns a binding only when every one exists. It shares three ids with the
 * fragment_in_backup_addressbook binding. Each bind searches only under the root it is given, so
 * the shared ids do not clash.
 */
package com.ellevex.idiskkplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellevex.idiskkplayer.R;
import com.ruffian.library.widget.RTextView;
import com.xuexiang.xui.widget.statelayout.StatefulLayout;

public final class FragmentMenuAddressbookBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StatefulLayout llStateful;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RTextView tvBackup;

  @NonNull
  public final RTextView tvBackupSize;

  @NonNull
  public final TextView tvUnBackupSize;

  private FragmentMenuAddressbookBinding(@NonNull LinearLayout rootView,
      @NonNull StatefulLayout llStateful, @NonNull RecyclerView recyclerView,
      @NonNull RTextView tvBackup, @NonNull RTextView tvBackupSize,
      @NonNull TextView tvUnBackupSize) {
    this.rootView = rootView;
    this.llStateful = llStateful;
    this.recyclerView = recyclerView;
    this.tvBackup = tvBackup;
    this.tvBackupSize = tvBackupSize;
    this.tvUnBackupSize = tvUnBackupSize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMenuAddressbookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMenuAddressbookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps the parent's layout params and returns
    // the inflated root that bind expects.
    View root = inflater.inflate(R.layout.fragment_menu_addressbook, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMenuAddressbookBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // The five lookups follow the field order, and id tracks the one in progress. If both
    // tvBackupSize and tvUnBackupSize were missing, only tvBackupSize, the earlier one, appears in
    // the message.
    missingId: {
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

      id = R.id.tvBackup;
      RTextView tvBackup = ViewBindings.findChildViewById(rootView, id);
      if (tvBackup == null) {
        break missingId;
      }

      id = R.id.tvBackupSize;
      // tvBackupSize must be an RTextView, while tvUnBackupSize below only needs to be a TextView.
      // A view of the wrong class throws ClassCastException at its assignment.
      RTextView tvBackupSize = ViewBindings.findChildViewById(rootView, id);
      if (tvBackupSize == null) {
        break missingId;
      }

      id = R.id.tvUnBackupSize;
      TextView tvUnBackupSize = ViewBindings.findChildViewById(rootView, id);
      if (tvUnBackupSize == null) {
        break missingId;
      }

      return new FragmentMenuAddressbookBinding((LinearLayout) rootView, llStateful, recyclerView,
          tvBackup, tvBackupSize, tvUnBackupSize);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
