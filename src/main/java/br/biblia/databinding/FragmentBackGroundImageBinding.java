/*
 * Binds the fragment_back_ground_image layout, a FrameLayout root holding an image view and a
 * RecyclerView. Inflation delegates to bind, which finds both children or throws naming the
 * missing one.
 */
package br.biblia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.biblia.R;

public final class FragmentBackGroundImageBinding implements ViewBinding {
  /**
   * Unlike the LinearLayout-rooted bindings, this root is a FrameLayout, and getRoot returns it as
   * that type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgBackground;

  @NonNull
  public final RecyclerView rcvImagesBack;

  private FragmentBackGroundImageBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imgBackground, @NonNull RecyclerView rcvImagesBack) {
    this.rootView = rootView;
    this.imgBackground = imgBackground;
    this.rcvImagesBack = rcvImagesBack;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBackGroundImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBackGroundImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, while false leaves
    // attaching to the addView step.
    View root = inflater.inflate(R.layout.fragment_back_ground_image, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBackGroundImageBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.imgBackground;
      ImageView imgBackground = ViewBindings.findChildViewById(rootView, id);
      if (imgBackground == null) {
        break missingId;
      }

      id = R.id.rcvImagesBack;
      RecyclerView rcvImagesBack = ViewBindings.findChildViewById(rootView, id);
      if (rcvImagesBack == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout's root is not a FrameLayout.
      return new FragmentBackGroundImageBinding((FrameLayout) rootView, imgBackground,
          rcvImagesBack);
    }
    // id holds imgBackground's ID if that lookup failed, and rcvImagesBack's otherwise.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
