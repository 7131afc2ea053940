/*
 * Wraps the fragment_in_backup_addressbook layout: a LinearLayout holding a StatefulLayout, a
 * RecyclerView and an RTextView with id tvBackup. Both inflate overloads pass the new root to
 * bind, which looks up the three children by id and constructs the binding only when all are
 * present. The fields are final, so a binding keeps pointing at the views it found.
 */
package com.ellevex.idiskkplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellevex.idiskkplayer.R;
import com.ruffian.library.widget.RTextView;
import com.xuexiang.xui.widget.statelayout.StatefulLayout;

public final class FragmentInBackupAddressbookBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StatefulLayout llStateful;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RTextView tvBackup;

  private FragmentInBackupAddressbookBinding(@NonNull LinearLayout rootView,
      @NonNull StatefulLayout llStateful, @NonNull RecyclerView recyclerView,
      @NonNull RTextView tvBackup) {
    this.rootView = rootView;
    this.llStateful = llStateful;
    this.recyclerView = recyclerView;
    this.tvBackup = tvBackup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInBackupAddressbookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInBackupAddressbookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while not attaching lets it supply layout params, yet keeps the inflated
    // root as the return value. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_in_backup_addressbook, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInBackupAddressbookBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // The order is ll_stateful, recyclerView, tvBackup, and only the first missing one is
    // reported. For example, with recyclerView absent, the message names it and tvBackup is not
    // searched.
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

      // The root cast comes last, so a missing child is reported before a root of the wrong type
      // would raise ClassCastException.
      return new FragmentInBackupAddressbookBinding((LinearLayout) rootView, llStateful,
          recyclerView, tvBackup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
