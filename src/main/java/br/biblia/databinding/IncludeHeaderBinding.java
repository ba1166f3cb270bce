/*
 * Binds the R.layout.include_header layout: a LinearLayout root exposed as layoutHeader plus one
 * TextView, tHeader. inflate creates the tree and delegates to bind. bind reuses the root for
 * layoutHeader and looks up only tHeader, throwing NullPointerException naming that ID if the
 * lookup returns null.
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

public final class IncludeHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutHeader;

  @NonNull
  public final TextView tHeader;

  private IncludeHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutHeader, @NonNull TextView tHeader) {
    this.rootView = rootView;
    this.layoutHeader = layoutHeader;
    this.tHeader = tHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params. Attaching is done by addView when requested, which
    // fails with NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.include_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeHeaderBinding bind(@NonNull View rootView) {
    int id;
    // layoutHeader is the root itself, so it and getRoot return the same object. tHeader is the
    // only lookup, so the error path can only ever report R.id.tHeader.
    missingId: {
      // The cast happens before the lookup, so a root of another type throws ClassCastException
      // instead of the missing-view message.
      LinearLayout layoutHeader = (LinearLayout) rootView;
      id = R.id.tHeader;
      TextView tHeader = ViewBindings.findChildViewById(rootView, id);
      if (tHeader == null) {
        break missingId;
      }

      return new IncludeHeaderBinding((LinearLayout) rootView, layoutHeader, tHeader);
    }
    // Resolves the missing ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
