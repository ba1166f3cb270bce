/*
 * Binds the R.layout.hino layout, whose root is a FrameLayout, and exposes its Button and ListView
 * as final fields. inflate builds the tree and passes the root to bind. bind checks btnHino and
 * then lstHino and throws on the first one that is absent.
 */
package br.biblia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.biblia.R;

public final class HinoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnHino;

  @NonNull
  public final ListView lstHino;

  private HinoBinding(@NonNull FrameLayout rootView, @NonNull Button btnHino,
      @NonNull ListView lstHino) {
    this.rootView = rootView;
    this.btnHino = btnHino;
    this.lstHino = lstHino;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HinoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HinoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params; attaching happens through addView, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.hino, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HinoBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves the ID of the missing view for the
    // message below.
    missingId: {
      id = R.id.btnHino;
      Button btnHino = ViewBindings.findChildViewById(rootView, id);
      if (btnHino == null) {
        break missingId;
      }

      id = R.id.lstHino;
      ListView lstHino = ViewBindings.findChildViewById(rootView, id);
      if (lstHino == null) {
        break missingId;
      }

      // Requires the root to be a FrameLayout, otherwise the cast throws ClassCastException.
      return new HinoBinding((FrameLayout) rootView, btnHino, lstHino);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
