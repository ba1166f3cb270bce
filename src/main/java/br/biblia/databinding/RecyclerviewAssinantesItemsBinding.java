/*
 * Binds the recyclerview_assinantes_items layout, a LinearLayout root containing a CardView, an
 * image and a name text view. The two inflate overloads and bind give callers three entry points,
 * and all of them end in bind. bind resolves card_view, imgMiniaturaLivro and txvNomeLivro in that
 * order. A missing child stops the lookups and raises a NullPointerException with that child's
 * resource name; otherwise a new binding with final fields is returned.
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

public final class RecyclerviewAssinantesItemsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from the ID card_view; the Java name differs from the resource entry name, so a search
   * of the layout file should use card_view.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView imgMiniaturaLivro;

  @NonNull
  public final TextView txvNomeLivro;

  private RecyclerviewAssinantesItemsBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cardView, @NonNull ImageView imgMiniaturaLivro,
      @NonNull TextView txvNomeLivro) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.imgMiniaturaLivro = imgMiniaturaLivro;
    this.txvNomeLivro = txvNomeLivro;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerviewAssinantesItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewAssinantesItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is non-null, the root gets layout parameters from it even though the inflater is
    // told not to attach.
    View root = inflater.inflate(R.layout.recyclerview_assinantes_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerviewAssinantesItemsBinding bind(@NonNull View rootView) {
    // The last looked-up ID is kept so a missing view can be named in the exception.
    int id;
    // Each step sets id before its lookup; if imgMiniaturaLivro is absent, id holds
    // R.id.imgMiniaturaLivro when the block is left, and txvNomeLivro is not searched.
    missingId: {
      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.imgMiniaturaLivro;
      ImageView imgMiniaturaLivro = ViewBindings.findChildViewById(rootView, id);
      if (imgMiniaturaLivro == null) {
        break missingId;
      }

      id = R.id.txvNomeLivro;
      TextView txvNomeLivro = ViewBindings.findChildViewById(rootView, id);
      if (txvNomeLivro == null) {
        break missingId;
      }

      return new RecyclerviewAssinantesItemsBinding((LinearLayout) rootView, cardView,
          imgMiniaturaLivro, txvNomeLivro);
    }
    // getResourceName resolves the ID through the root's resources, so the message shows the entry
    // name rather than the integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
