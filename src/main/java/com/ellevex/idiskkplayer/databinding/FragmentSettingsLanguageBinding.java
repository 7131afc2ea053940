/*
 * Binds the language settings layout, a LinearLayout root with one RecyclerView found by the
 * recyclerView ID. inflate builds the tree from R.layout.fragment_settings_language and passes it
 * on to bind. bind returns the binding or throws a NullPointerException that names the missing ID.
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

public final class FragmentSettingsLanguageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentSettingsLanguageBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; when attachToParent is true the root is added by hand, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_settings_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsLanguageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Searches beneath the root; a null result sends control out of the labeled block to the
      // error path.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recyclerView);
      if (recyclerView == null) {
        // Set only on failure because there is just one view to report.
        id = R.id.recyclerView;
        break missingId;
      }

      // The cast assumes a LinearLayout root; any other root type fails with ClassCastException.
      return new FragmentSettingsLanguageBinding((LinearLayout) rootView, recyclerView);
    }
    // Reached only by a break; the resource name identifies the missing view in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
