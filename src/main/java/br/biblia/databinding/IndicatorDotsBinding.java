/*
 * Binds the R.layout.indicator_dots layout by resolving four ImageViews, dot1 to dot4, beneath a
 * LinearLayout root that is also exposed as llDots. inflate builds the tree and hands it to bind.
 * bind finds the dots in numeric order and only then casts the root, so llDots and getRoot refer
 * to the same view.
 */
package br.biblia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.biblia.R;

public final class IndicatorDotsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView dot1;

  @NonNull
  public final ImageView dot2;

  @NonNull
  public final ImageView dot3;

  @NonNull
  public final ImageView dot4;

  @NonNull
  public final LinearLayout llDots;

  private IndicatorDotsBinding(@NonNull LinearLayout rootView, @NonNull ImageView dot1,
      @NonNull ImageView dot2, @NonNull ImageView dot3, @NonNull ImageView dot4,
      @NonNull LinearLayout llDots) {
    this.rootView = rootView;
    this.dot1 = dot1;
    this.dot2 = dot2;
    this.dot3 = dot3;
    this.dot4 = dot4;
    this.llDots = llDots;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IndicatorDotsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row of dots is detached and has default layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IndicatorDotsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached only by the explicit addView below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.indicator_dots, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IndicatorDotsBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each dot lookup, so a break keeps the failing ID. For example, if dot3 is
    // missing, dot1 and dot2 were already found and id equals R.id.dot3, so dot4 is never checked.
    missingId: {
      id = R.id.dot1;
      ImageView dot1 = ViewBindings.findChildViewById(rootView, id);
      if (dot1 == null) {
        break missingId;
      }

      id = R.id.dot2;
      ImageView dot2 = ViewBindings.findChildViewById(rootView, id);
      if (dot2 == null) {
        break missingId;
      }

      id = R.id.dot3;
      ImageView dot3 = ViewBindings.findChildViewById(rootView, id);
      if (dot3 == null) {
        break missingId;
      }

      id = R.id.dot4;
      ImageView dot4 = ViewBindings.findChildViewById(rootView, id);
      if (dot4 == null) {
        break missingId;
      }

      // The cast comes after the lookups, so a missing dot is reported before a wrong root type
      // would throw ClassCastException.
      LinearLayout llDots = (LinearLayout) rootView;

      return new IndicatorDotsBinding((LinearLayout) rootView, dot1, dot2, dot3, dot4, llDots);
    }
    // Gives the exception the resource name of the first dot that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
