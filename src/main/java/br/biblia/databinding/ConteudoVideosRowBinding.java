/*
 * Wraps the conteudo_videos_row layout with typed references to its card, image and text views,
 * below a LinearLayout root. Either inflate overload builds the row and calls bind; bind checks
 * the three ids in order and returns a binding only if all are present, otherwise it throws with
 * the resource name of the first absent one.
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

public final class ConteudoVideosRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView imgCapaVideo;

  @NonNull
  public final TextView txvTituloVideo;

  private ConteudoVideosRowBinding(@NonNull LinearLayout rootView, @NonNull CardView cardView,
      @NonNull ImageView imgCapaVideo, @NonNull TextView txvTituloVideo) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.imgCapaVideo = imgCapaVideo;
    this.txvTituloVideo = txvTituloVideo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConteudoVideosRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent with attachToRoot false lets the row's layout parameters fit parent while still
   * returning the row itself; addView then attaches it only when requested.
   */
  @NonNull
  public static ConteudoVideosRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.conteudo_videos_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * For example, a row without txvTituloVideo passes the first two checks, breaks with id set to
   * that view's id, and the message ends in id/txvTituloVideo.
   */
  @NonNull
  public static ConteudoVideosRowBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.imgCapaVideo;
      ImageView imgCapaVideo = ViewBindings.findChildViewById(rootView, id);
      if (imgCapaVideo == null) {
        break missingId;
      }

      id = R.id.txvTituloVideo;
      TextView txvTituloVideo = ViewBindings.findChildViewById(rootView, id);
      if (txvTituloVideo == null) {
        break missingId;
      }

      return new ConteudoVideosRowBinding((LinearLayout) rootView, cardView, imgCapaVideo,
          txvTituloVideo);
    }
    // getResourceName maps the saved id back to its name; this line is reached only through a
    // break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
