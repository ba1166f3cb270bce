/*
 * Gives typed access to the three views of one conteudo_assinantes_row item: a CardView, an
 * ImageView and a TextView under a LinearLayout root. inflate creates the row and hands its root
 * to bind, which looks up each child by id and either builds the object or throws naming the first
 * missing id.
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

public final class ConteudoAssinantesRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView imgCapaLivro;

  @NonNull
  public final TextView txvNomeLivro;

  /**
   * Only bind calls this, once every child was found, so each field is non-null.
   */
  private ConteudoAssinantesRowBinding(@NonNull LinearLayout rootView, @NonNull CardView cardView,
      @NonNull ImageView imgCapaLivro, @NonNull TextView txvNomeLivro) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.imgCapaLivro = imgCapaLivro;
    this.txvNomeLivro = txvNomeLivro;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConteudoAssinantesRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and adds the root to parent itself, so bind receives the row's own root
   * rather than parent; a true attachToParent needs a non-null parent.
   */
  @NonNull
  public static ConteudoAssinantesRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.conteudo_assinantes_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConteudoAssinantesRowBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // Looked up under card_view, the same id the videos row uses, and stored as cardView.
      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.imgCapaLivro;
      ImageView imgCapaLivro = ViewBindings.findChildViewById(rootView, id);
      if (imgCapaLivro == null) {
        break missingId;
      }

      id = R.id.txvNomeLivro;
      TextView txvNomeLivro = ViewBindings.findChildViewById(rootView, id);
      if (txvNomeLivro == null) {
        break missingId;
      }

      // The cast requires the row's root to be a LinearLayout; any other root type fails here with
      // ClassCastException.
      return new ConteudoAssinantesRowBinding((LinearLayout) rootView, cardView, imgCapaLivro,
          txvNomeLivro);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
