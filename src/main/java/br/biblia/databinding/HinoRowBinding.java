/*
 * Binds the R.layout.hino_row layout, which has two ImageViews and two TextViews under a
 * LinearLayout root, into final fields. inflate builds the tree and hands the root to bind. bind
 * resolves imgCopy, imgShare, txvAutor and txvHinoRow in that order and builds the instance only
 * if all four are present.
 */
package br.biblia.databinding;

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

import br.biblia.R;

public final class HinoRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgCopy;

  @NonNull
  public final ImageView imgShare;

  @NonNull
  public final TextView txvAutor;

  @NonNull
  public final TextView txvHinoRow;

  private HinoRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgCopy,
      @NonNull ImageView imgShare, @NonNull TextView txvAutor, @NonNull TextView txvHinoRow) {
    this.rootView = rootView;
    this.imgCopy = imgCopy;
    this.imgShare = imgShare;
    this.txvAutor = txvAutor;
    this.txvHinoRow = txvHinoRow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HinoRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the row gets default layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HinoRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With a parent and attachToParent false, the row receives the parent's layout params but is
    // not added. It is added by hand only when the flag is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.hino_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HinoRowBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its ID in id before searching, so the error path below knows which one
    // failed. For example, a row layout missing txvAutor breaks out with id equal to R.id.txvAutor
    // after the two image lookups succeeded.
    missingId: {
      id = R.id.imgCopy;
      ImageView imgCopy = ViewBindings.findChildViewById(rootView, id);
      if (imgCopy == null) {
        break missingId;
      }

      id = R.id.imgShare;
      ImageView imgShare = ViewBindings.findChildViewById(rootView, id);
      if (imgShare == null) {
        break missingId;
      }

      id = R.id.txvAutor;
      TextView txvAutor = ViewBindings.findChildViewById(rootView, id);
      if (txvAutor == null) {
        break missingId;
      }

      id = R.id.txvHinoRow;
      TextView txvHinoRow = ViewBindings.findChildViewById(rootView, id);
      if (txvHinoRow == null) {
        break missingId;
      }

      // All four children were found; the root must still be a LinearLayout for the cast to
      // succeed.
      return new HinoRowBinding((LinearLayout) rootView, imgCopy, imgShare, txvAutor, txvHinoRow);
    }
    // Converts the failed ID to its resource name so the exception message identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
