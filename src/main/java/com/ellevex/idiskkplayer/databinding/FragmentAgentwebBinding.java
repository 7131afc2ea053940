/*
 * Binds a layout whose only bound child is an included toolbar. bind finds that child by id and
 * wraps it in its own IncludeToolbarWebBinding, which the caller reaches through includeTitle. The
 * inflate overloads inflate the layout and go through the same bind. If the include is absent,
 * bind throws naming its id.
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

public final class FragmentAgentwebBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IncludeToolbarWebBinding includeTitle;

  private FragmentAgentwebBinding(@NonNull LinearLayout rootView,
      @NonNull IncludeToolbarWebBinding includeTitle) {
    this.rootView = rootView;
    this.includeTitle = includeTitle;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAgentwebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAgentwebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so the layout root is returned; attachToParent true needs a
    // non-null parent for the manual addView.
    View root = inflater.inflate(R.layout.fragment_agentweb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAgentwebBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiler's ability to reference concrete types.
    int id;
    missingId: {
      id = R.id.include_title;
      // The include is found as a plain View; its typed children come from the nested binding on
      // the next step.
      View includeTitle = ViewBindings.findChildViewById(rootView, id);
      if (includeTitle == null) {
        break missingId;
      }
      // The nested bind runs only after the null check, so it is never handed a null view.
      IncludeToolbarWebBinding includeTitleBinding = IncludeToolbarWebBinding.bind(includeTitle);

      return new FragmentAgentwebBinding((LinearLayout) rootView, includeTitleBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
