/*
 * Binds the R.layout.include_admob layout, whose only exposed view is its LinearLayout root.
 * inflate builds the tree and calls bind, which does no child lookups and just wraps the root.
 */
package br.biblia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import br.biblia.R;

public final class IncludeAdmobBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutAdMob;

  private IncludeAdmobBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutAdMob) {
    this.rootView = rootView;
    this.layoutAdMob = layoutAdMob;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeAdmobBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is detached and has default layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeAdmobBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, the root is added by hand, and parent must then be non-null.
    View root = inflater.inflate(R.layout.include_admob, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeAdmobBinding bind(@NonNull View rootView) {
    // There are no lookups that could fail, so this check is the only validation, and its message
    // is just "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // layoutAdMob and the root are the same object, so either reference reaches the one
    // LinearLayout. The cast throws ClassCastException for any other root type.
    LinearLayout layoutAdMob = (LinearLayout) rootView;

    return new IncludeAdmobBinding((LinearLayout) rootView, layoutAdMob);
  }
}
