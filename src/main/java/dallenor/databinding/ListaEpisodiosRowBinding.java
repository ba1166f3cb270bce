/*
 * Wraps the lista_episodios_row layout, a LinearLayout holding four TextViews, in an object whose
 * final fields reference those views directly. inflate creates the row and calls bind, which can
 * also wrap an existing row view. In both cases each TextView must be present, or a
 * NullPointerException naming the missing id is thrown.
 */
package dallenor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dallenor.R;

public final class ListaEpisodiosRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txvCapitulo;

  @NonNull
  public final TextView txvLivro;

  @NonNull
  public final TextView txvSequencia;

  @NonNull
  public final TextView txvTitulo;

  private ListaEpisodiosRowBinding(@NonNull LinearLayout rootView, @NonNull TextView txvCapitulo,
      @NonNull TextView txvLivro, @NonNull TextView txvSequencia, @NonNull TextView txvTitulo) {
    this.rootView = rootView;
    this.txvCapitulo = txvCapitulo;
    this.txvLivro = txvLivro;
    this.txvSequencia = txvSequencia;
    this.txvTitulo = txvTitulo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListaEpisodiosRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListaEpisodiosRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout parameters here, and attaching happens in the next step.
    // If attachToParent is true and the parent is null, the call fails at addView.
    View root = inflater.inflate(R.layout.lista_episodios_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListaEpisodiosRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups stop at the first null, so only one id is reported even when several views are
    // absent. For example, with txvLivro and txvTitulo both gone, the message names txvLivro.
    missingId: {
      id = R.id.txvCapitulo;
      TextView txvCapitulo = ViewBindings.findChildViewById(rootView, id);
      if (txvCapitulo == null) {
        break missingId;
      }

      id = R.id.txvLivro;
      TextView txvLivro = ViewBindings.findChildViewById(rootView, id);
      if (txvLivro == null) {
        break missingId;
      }

      id = R.id.txvSequencia;
      TextView txvSequencia = ViewBindings.findChildViewById(rootView, id);
      if (txvSequencia == null) {
        break missingId;
      }

      id = R.id.txvTitulo;
      TextView txvTitulo = ViewBindings.findChildViewById(rootView, id);
      if (txvTitulo == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout. Otherwise
      // ClassCastException is thrown here, even though all four children were found.
      return new ListaEpisodiosRowBinding((LinearLayout) rootView, txvCapitulo, txvLivro,
          txvSequencia, txvTitulo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
