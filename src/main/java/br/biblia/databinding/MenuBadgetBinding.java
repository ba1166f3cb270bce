/*
 * Binds the badge menu layout: a FrameLayout root holding a count TextView and an icon ImageView.
 * The inflate overloads feed bind, which finds both children by ID and throws if either is
 * missing, so the public fields are never null once an instance exists.
 */
package br.biblia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.biblia.R;

public final class MenuBadgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView badgeCount;

  @NonNull
  public final ImageView iconBase;

  private MenuBadgetBinding(@NonNull FrameLayout rootView, @NonNull TextView badgeCount,
      @NonNull ImageView iconBase) {
    this.rootView = rootView;
    this.badgeCount = badgeCount;
    this.iconBase = iconBase;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuBadgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuBadgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false gives the root layout params from it. Attaching
    // by hand afterwards keeps bind working on the layout root.
    View root = inflater.inflate(R.layout.menu_badget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuBadgetBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out to the exception below.
    int id;
    // Lookups run badgeCount first, then iconBase. Whichever fails first leaves its ID in id for
    // the error below.
    missingId: {
      id = R.id.badgeCount;
      TextView badgeCount = ViewBindings.findChildViewById(rootView, id);
      if (badgeCount == null) {
        break missingId;
      }

      id = R.id.iconBase;
      ImageView iconBase = ViewBindings.findChildViewById(rootView, id);
      if (iconBase == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout.
      return new MenuBadgetBinding((FrameLayout) rootView, badgeCount, iconBase);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
