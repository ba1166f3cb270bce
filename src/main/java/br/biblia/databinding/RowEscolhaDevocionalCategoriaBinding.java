/*
 * Binds the row_escolha_devocional_categoria layout: its root LinearLayout, held also as
 * llRowDevocionalCategoria, and two required children, rowImgDevocionalSelecionado and
 * txvNomeDevocionalCategoria. inflate builds the tree and delegates to bind. bind can also wrap a
 * root that is already inflated. A missing child stops bind with a NullPointerException carrying
 * that child's resource name.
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

public final class RowEscolhaDevocionalCategoriaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llRowDevocionalCategoria;

  @NonNull
  public final ImageView rowImgDevocionalSelecionado;

  @NonNull
  public final TextView txvNomeDevocionalCategoria;

  private RowEscolhaDevocionalCategoriaBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llRowDevocionalCategoria,
      @NonNull ImageView rowImgDevocionalSelecionado,
      @NonNull TextView txvNomeDevocionalCategoria) {
    this.rootView = rootView;
    this.llRowDevocionalCategoria = llRowDevocionalCategoria;
    this.rowImgDevocionalSelecionado = rowImgDevocionalSelecionado;
    this.txvNomeDevocionalCategoria = txvNomeDevocionalCategoria;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowEscolhaDevocionalCategoriaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowEscolhaDevocionalCategoriaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets a non-null parent supply layout params while addView below
    // controls attachment; attachToParent true with a null parent throws a NullPointerException
    // there.
    View root = inflater.inflate(R.layout.row_escolha_devocional_categoria, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowEscolhaDevocionalCategoriaBinding bind(@NonNull View rootView) {
    // Tracks the ID of each lookup in turn so the message after the block names the one that came
    // back null.
    int id;
    missingId: {
      // The root holds this ID, and findChildViewById only searches beneath the root, so the root
      // is reused by cast; a root that is not a LinearLayout fails with a ClassCastException
      // before any lookup.
      LinearLayout llRowDevocionalCategoria = (LinearLayout) rootView;

      // The image is checked before the text view, so if both are missing the error names
      // rowImgDevocionalSelecionado.
      id = R.id.rowImgDevocionalSelecionado;
      ImageView rowImgDevocionalSelecionado = ViewBindings.findChildViewById(rootView, id);
      if (rowImgDevocionalSelecionado == null) {
        break missingId;
      }

      id = R.id.txvNomeDevocionalCategoria;
      TextView txvNomeDevocionalCategoria = ViewBindings.findChildViewById(rootView, id);
      if (txvNomeDevocionalCategoria == null) {
        break missingId;
      }

      return new RowEscolhaDevocionalCategoriaBinding((LinearLayout) rootView,
          llRowDevocionalCategoria, rowImgDevocionalSelecionado, txvNomeDevocionalCategoria);
    }
    // Reached only by a break; getResourceName expands the numeric ID into its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
