/*
 * Binds the R.layout.include_footer layout: a LinearLayout root exposed as layoutFooter plus one
 * TextView, tFooter. inflate builds the tree and passes the root to bind. bind reuses the root for
 * layoutFooter and looks up only tFooter, throwing NullPointerException with that ID's name if it
 * is absent.
 */
package br.biblia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.biblia.R;

public final class IncludeFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutFooter;

  @NonNull
  public final TextView tFooter;

  private IncludeFooterBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutFooter, @NonNull TextView tFooter) {
    this.rootView = rootView;
    this.layoutFooter = layoutFooter;
    this.tFooter = tFooter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; addView below does the attaching, so a true
    // flag needs a non-null parent.
    View root = inflater.inflate(R.layout.include_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeFooterBinding bind(@NonNull View rootView) {
    int id;
    // layoutFooter is the root itself, so it is the same object getRoot returns. Only tFooter is
    // searched for, so it is the only ID the error path can report.
    missingId: {
      // This cast runs before the lookup, so a root of another type throws ClassCastException
      // before tFooter is checked.
      LinearLayout layoutFooter = (LinearLayout) rootView;
      id = R.id.tFooter;
      TextView tFooter = ViewBindings.findChildViewById(rootView, id);
      if (tFooter == null) {
        break missingId;
      }

      return new IncludeFooterBinding((LinearLayout) rootView, layoutFooter, tFooter);
    }
    // Maps the missing ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
