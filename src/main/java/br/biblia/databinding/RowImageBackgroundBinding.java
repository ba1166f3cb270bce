/*
 * Binds the row_image_background layout, whose root LinearLayout has a single required child,
 * imgBackGroundAlter. inflate builds the tree and calls bind. If the image is absent, bind throws
 * a NullPointerException carrying its resource name.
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

public final class RowImageBackgroundBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgBackGroundAlter;

  private RowImageBackgroundBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgBackGroundAlter) {
    this.rootView = rootView;
    this.imgBackGroundAlter = imgBackGroundAlter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowImageBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowImageBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only lends layout params; addView below attaches when
    // requested and throws a NullPointerException for a null parent.
    View root = inflater.inflate(R.layout.row_image_background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowImageBackgroundBinding bind(@NonNull View rootView) {
    // Keeps the looked-up ID for the error message after the block.
    int id;
    missingId: {
      id = R.id.imgBackGroundAlter;
      ImageView imgBackGroundAlter = ViewBindings.findChildViewById(rootView, id);
      if (imgBackGroundAlter == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a LinearLayout throws a
      // ClassCastException after the image was found.
      return new RowImageBackgroundBinding((LinearLayout) rootView, imgBackGroundAlter);
    }
    // Reachable only when imgBackGroundAlter was missing, so the message always names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
