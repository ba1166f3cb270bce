/*
 * Binds the row_font_face layout: imgFontSelect and txvFonte are looked up beneath the root, and
 * the root LinearLayout doubles as llFontFace. inflate creates the tree and passes it to bind.
 * bind throws a NullPointerException naming the first required child it cannot find.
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

public final class RowFontFaceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgFontSelect;

  @NonNull
  public final LinearLayout llFontFace;

  @NonNull
  public final TextView txvFonte;

  private RowFontFaceBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgFontSelect,
      @NonNull LinearLayout llFontFace, @NonNull TextView txvFonte) {
    this.rootView = rootView;
    this.imgFontSelect = imgFontSelect;
    this.llFontFace = llFontFace;
    this.txvFonte = txvFonte;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowFontFaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowFontFaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the parent only supplies layout params, and addView below
    // attaches when asked, throwing a NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.row_font_face, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowFontFaceBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup so the error after the block can name the missing view.
    int id;
    missingId: {
      id = R.id.imgFontSelect;
      ImageView imgFontSelect = ViewBindings.findChildViewById(rootView, id);
      if (imgFontSelect == null) {
        break missingId;
      }

      // The root carries the llFontFace ID and is taken by cast, since findChildViewById searches
      // only its descendants; this runs after imgFontSelect is found, so a non-LinearLayout root
      // throws a ClassCastException only then.
      LinearLayout llFontFace = (LinearLayout) rootView;

      id = R.id.txvFonte;
      TextView txvFonte = ViewBindings.findChildViewById(rootView, id);
      if (txvFonte == null) {
        break missingId;
      }

      return new RowFontFaceBinding((LinearLayout) rootView, imgFontSelect, llFontFace, txvFonte);
    }
    // Only a break reaches this point, with id naming the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
