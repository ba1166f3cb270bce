/*
 * Binds the recyclerview_lista_videos_biblia layout: a CardView, an image and a video name text
 * view inside a LinearLayout root. Callers use inflate to build and optionally attach the tree, or
 * bind for an existing one; both return a binding whose public fields point at the views found.
 * bind checks cvVideoBiblia, imgVideoBiblia and txvNomeVideo in that order and throws a
 * NullPointerException naming the first missing ID.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.biblia.R;

public final class RecyclerviewListaVideosBibliaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The view type is enforced at the assignment from findChildViewById; a view with this ID that
   * is not a CardView causes a ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final CardView cvVideoBiblia;

  @NonNull
  public final ImageView imgVideoBiblia;

  @NonNull
  public final TextView txvNomeVideo;

  private RecyclerviewListaVideosBibliaBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cvVideoBiblia, @NonNull ImageView imgVideoBiblia,
      @NonNull TextView txvNomeVideo) {
    this.rootView = rootView;
    this.cvVideoBiblia = cvVideoBiblia;
    this.imgVideoBiblia = imgVideoBiblia;
    this.txvNomeVideo = txvNomeVideo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerviewListaVideosBibliaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewListaVideosBibliaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent set to true with a null parent fails at addView with a NullPointerException,
    // so a parent is required in that case.
    View root = inflater.inflate(R.layout.recyclerview_lista_videos_biblia, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerviewListaVideosBibliaBinding bind(@NonNull View rootView) {
    // The last looked-up ID is kept so a missing view can be named in the exception.
    int id;
    // A break from any null check jumps past the return to the exception code, so a binding is
    // built only when all three lookups succeed.
    missingId: {
      id = R.id.cvVideoBiblia;
      CardView cvVideoBiblia = ViewBindings.findChildViewById(rootView, id);
      if (cvVideoBiblia == null) {
        break missingId;
      }

      id = R.id.imgVideoBiblia;
      ImageView imgVideoBiblia = ViewBindings.findChildViewById(rootView, id);
      if (imgVideoBiblia == null) {
        break missingId;
      }

      id = R.id.txvNomeVideo;
      TextView txvNomeVideo = ViewBindings.findChildViewById(rootView, id);
      if (txvNomeVideo == null) {
        break missingId;
      }

      return new RecyclerviewListaVideosBibliaBinding((LinearLayout) rootView, cvVideoBiblia,
          imgVideoBiblia, txvNomeVideo);
    }
    // id here is the last one assigned, which is always the one whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
