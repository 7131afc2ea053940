/*
 * Wraps the fragment_files_list_item layout, a LinearLayout row, in typed fields for its icon,
 * name, size and time views. Both inflate overloads hand the row to bind, which finds the four
 * children by id in a fixed order and fails on the first one absent. listFileWrap is not looked
 * up: it is the root itself, so it and getRoot return one object.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellevex.idiskkplayer.R;

public final class FragmentFilesListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView listFileIco;

  @NonNull
  public final TextView listFileName;

  @NonNull
  public final TextView listFileSize;

  @NonNull
  public final TextView listFileTime;

  @NonNull
  public final LinearLayout listFileWrap;

  private FragmentFilesListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView listFileIco, @NonNull TextView listFileName,
      @NonNull TextView listFileSize, @NonNull TextView listFileTime,
      @NonNull LinearLayout listFileWrap) {
    this.rootView = rootView;
    this.listFileIco = listFileIco;
    this.listFileName = listFileName;
    this.listFileSize = listFileSize;
    this.listFileTime = listFileTime;
    this.listFileWrap = listFileWrap;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFilesListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are ignored, because there is no container to
    // build layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFilesListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here. Attaching afterwards keeps the returned root the
    // row rather than the parent.
    View root = inflater.inflate(R.layout.fragment_files_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFilesListItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // Lookups run icon, name, size, time, and id always holds the one just tried. Example: with
    // list_file_size absent, icon and name succeed and size returns null. The block is left with
    // id equal to R.id.list_file_size, so the message names that resource, and time is never
    // searched.
    missingId: {
      id = R.id.list_file_ico;
      ImageView listFileIco = ViewBindings.findChildViewById(rootView, id);
      if (listFileIco == null) {
        break missingId;
      }

      id = R.id.list_file_name;
      TextView listFileName = ViewBindings.findChildViewById(rootView, id);
      if (listFileName == null) {
        break missingId;
      }

      id = R.id.list_file_size;
      TextView listFileSize = ViewBindings.findChildViewById(rootView, id);
      if (listFileSize == null) {
        break missingId;
      }

      id = R.id.list_file_time;
      TextView listFileTime = ViewBindings.findChildViewById(rootView, id);
      if (listFileTime == null) {
        break missingId;
      }

      // The wrap is the root view cast again, not a child. A root that is not a LinearLayout
      // throws ClassCastException here, after all four children were found.
      LinearLayout listFileWrap = (LinearLayout) rootView;

      return new FragmentFilesListItemBinding((LinearLayout) rootView, listFileIco, listFileName,
          listFileSize, listFileTime, listFileWrap);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
