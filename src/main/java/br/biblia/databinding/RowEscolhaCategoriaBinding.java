/*
 * Binds the row_escolha_categoria layout and requires a txvNomeCategoria child. Its root
 * LinearLayout is exposed both by getRoot and as llRowCategoria. Inflating goes through bind,
 * which throws a NullPointerException naming txvNomeCategoria if that view is absent.
 */
package br.biblia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.biblia.R;

public final class RowEscolhaCategoriaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llRowCategoria;

  @NonNull
  public final TextView txvNomeCategoria;

  private RowEscolhaCategoriaBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llRowCategoria, @NonNull TextView txvNomeCategoria) {
    this.rootView = rootView;
    this.llRowCategoria = llRowCategoria;
    this.txvNomeCategoria = txvNomeCategoria;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowEscolhaCategoriaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowEscolhaCategoriaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so the binding decides attachment itself; attachToParent true
    // with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.row_escolha_categoria, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowEscolhaCategoriaBinding bind(@NonNull View rootView) {
    // Set before the lookup so the error path knows which ID failed.
    int id;
    missingId: {
      // The root carries this ID, and findChildViewById searches only beneath the root, so it is
      // taken by cast; a root of another type throws a ClassCastException.
      LinearLayout llRowCategoria = (LinearLayout) rootView;

      id = R.id.txvNomeCategoria;
      TextView txvNomeCategoria = ViewBindings.findChildViewById(rootView, id);
      if (txvNomeCategoria == null) {
        break missingId;
      }

      return new RowEscolhaCategoriaBinding((LinearLayout) rootView, llRowCategoria,
          txvNomeCategoria);
    }
    // The only route here is the break above, so the name is always that of txvNomeCategoria.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
