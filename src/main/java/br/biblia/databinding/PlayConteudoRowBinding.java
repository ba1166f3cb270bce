/*
 * Binds the play_conteudo_row layout to typed references for its thumbnail image and video title
 * text, under a LinearLayout root. Both inflate overloads end in bind. bind looks up each required
 * child and either returns a filled-in instance or throws an exception naming the first view it
 * could not find. Instances hold only the views found at bind time and keep no other state.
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

public final class PlayConteudoRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgThumbnail;

  @NonNull
  public final TextView txvTituloVideo;

  private PlayConteudoRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgThumbnail,
      @NonNull TextView txvTituloVideo) {
    this.rootView = rootView;
    this.imgThumbnail = imgThumbnail;
    this.txvTituloVideo = txvTituloVideo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayConteudoRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the row is inflated without parent layout parameters and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayConteudoRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for its layout parameters; attaching is done
    // separately below, so attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.play_conteudo_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayConteudoRowBinding bind(@NonNull View rootView) {
    // The last looked-up ID is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.img_thumbnail;
      ImageView imgThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (imgThumbnail == null) {
        break missingId;
      }

      id = R.id.txv_titulo_video;
      TextView txvTituloVideo = ViewBindings.findChildViewById(rootView, id);
      if (txvTituloVideo == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayout; any other root type fails
      // here with a ClassCastException.
      return new PlayConteudoRowBinding((LinearLayout) rootView, imgThumbnail, txvTituloVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
