/*
 * Wraps the opcoes_funcoes_leitura_vers_marcados_cardview layout. inflate builds the view tree and
 * passes its root to bind, which finds the cvOpcoes card and the imgOpcao image by id and stores
 * them with the root in final fields. Callers then reach both views directly instead of searching
 * for them, and getRoot gives the view to place on screen.
 */
package br.biblia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.biblia.R;

public final class OpcoesFuncoesLeituraVersMarcadosCardviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cvOpcoes;

  @NonNull
  public final ImageView imgOpcao;

  private OpcoesFuncoesLeituraVersMarcadosCardviewBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cvOpcoes, @NonNull ImageView imgOpcao) {
    this.rootView = rootView;
    this.cvOpcoes = cvOpcoes;
    this.imgOpcao = imgOpcao;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OpcoesFuncoesLeituraVersMarcadosCardviewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpcoesFuncoesLeituraVersMarcadosCardviewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. The inflater is
    // told not to attach, so root is the layout's own root, which is what bind needs; attaching is
    // done by hand afterwards. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.opcoes_funcoes_leitura_vers_marcados_cardview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpcoesFuncoesLeituraVersMarcadosCardviewBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception below with its id.
    int id;
    missingId: {
      id = R.id.cvOpcoes;
      CardView cvOpcoes = ViewBindings.findChildViewById(rootView, id);
      if (cvOpcoes == null) {
        break missingId;
      }

      id = R.id.imgOpcao;
      ImageView imgOpcao = ViewBindings.findChildViewById(rootView, id);
      if (imgOpcao == null) {
        break missingId;
      }

      return new OpcoesFuncoesLeituraVersMarcadosCardviewBinding((LinearLayout) rootView, cvOpcoes,
          imgOpcao);
    }
    // id holds the lookup that failed, so the message names that view; getResourceName turns the
    // number into its package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
