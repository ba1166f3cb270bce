/*
 * Binds a single option card layout: a LinearLayout root wrapping a CardView and an ImageView,
 * both found by ID in bind. Inflating goes through bind, so a missing card or image surfaces as a
 * NullPointerException naming that ID.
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

public final class OpcoesFuncoesLeituraCardviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cvOpcoes;

  @NonNull
  public final ImageView imgOpcao;

  private OpcoesFuncoesLeituraCardviewBinding(@NonNull LinearLayout rootView,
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

  /**
   * No parent: the root is inflated without container layout params and not attached.
   */
  @NonNull
  public static OpcoesFuncoesLeituraCardviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpcoesFuncoesLeituraCardviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is done below, so bind gets the card
    // layout's own root.
    View root = inflater.inflate(R.layout.opcoes_funcoes_leitura_cardview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpcoesFuncoesLeituraCardviewBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out to the exception below.
    int id;
    // cvOpcoes is checked first. If only imgOpcao is missing, id ends as R.id.imgOpcao.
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

      // The cast requires the layout root to be a LinearLayout.
      return new OpcoesFuncoesLeituraCardviewBinding((LinearLayout) rootView, cvOpcoes, imgOpcao);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
