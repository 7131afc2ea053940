/*
 * Maps the address book row layout, a LinearLayout holding an icon ImageView and a name TextView,
 * to typed fields. Both inflate methods end in bind, which may also be used on its own. bind looks
 * up the two children in turn and throws, naming the first missing one. Otherwise the root is
 * reused as listFileWrap.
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

public final class LayoutAddressbookListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView listFileIco;

  @NonNull
  public final TextView listFileName;

  /**
   * Same object as rootView: the row's root carries this id, so no child lookup is made for it.
   */
  @NonNull
  public final LinearLayout listFileWrap;

  private LayoutAddressbookListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView listFileIco, @NonNull TextView listFileName,
      @NonNull LinearLayout listFileWrap) {
    this.rootView = rootView;
    this.listFileIco = listFileIco;
    this.listFileName = listFileName;
    this.listFileWrap = listFileWrap;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAddressbookListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to resolve the root's layout_ attributes
    // against, so those attributes are dropped and the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAddressbookListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are built for that container. Adding
    // is done separately, and a true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.layout_addressbook_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAddressbookListItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so after a break id names exactly the view that was
    // missing. The icon is checked first, so if both children are absent only list_file_ico is
    // reported.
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

      // The cast runs only after both lookups succeed, so a root that is not a LinearLayout but
      // has both children gives ClassCastException rather than the missing-view error.
      LinearLayout listFileWrap = (LinearLayout) rootView;

      return new LayoutAddressbookListItemBinding((LinearLayout) rootView, listFileIco,
          listFileName, listFileWrap);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
