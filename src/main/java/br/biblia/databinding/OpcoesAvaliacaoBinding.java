/*
 * Binds the rating options layout: a LinearLayout root with two buttons, an inner LinearLayout and
 * a TextView. Bind looks up four children by ID and takes llAvaliacao from the root itself. As a
 * result, getRoot and llAvaliacao return the same object. A missing child raises a
 * NullPointerException naming its ID.
 */
package br.biblia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.biblia.R;

public final class OpcoesAvaliacaoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnOpcaoNao;

  @NonNull
  public final Button btnOpcaoSim;

  /**
   * Not looked up by ID: bind assigns the root view here, so this is the same instance that
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout llAvaliacao;

  @NonNull
  public final LinearLayout llPergunta;

  @NonNull
  public final TextView txvPergunta;

  private OpcoesAvaliacaoBinding(@NonNull LinearLayout rootView, @NonNull Button btnOpcaoNao,
      @NonNull Button btnOpcaoSim, @NonNull LinearLayout llAvaliacao,
      @NonNull LinearLayout llPergunta, @NonNull TextView txvPergunta) {
    this.rootView = rootView;
    this.btnOpcaoNao = btnOpcaoNao;
    this.btnOpcaoSim = btnOpcaoSim;
    this.llAvaliacao = llAvaliacao;
    this.llPergunta = llPergunta;
    this.txvPergunta = txvPergunta;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OpcoesAvaliacaoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpcoesAvaliacaoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params; attaching is done by hand, so bind receives the
    // layout root.
    View root = inflater.inflate(R.layout.opcoes_avaliacao, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A root that is not a LinearLayout throws ClassCastException at the llAvaliacao step, after the
   * two button lookups.
   */
  @NonNull
  public static OpcoesAvaliacaoBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.btnOpcaoNao;
      Button btnOpcaoNao = ViewBindings.findChildViewById(rootView, id);
      if (btnOpcaoNao == null) {
        break missingId;
      }

      id = R.id.btnOpcaoSim;
      Button btnOpcaoSim = ViewBindings.findChildViewById(rootView, id);
      if (btnOpcaoSim == null) {
        break missingId;
      }

      // This is the root itself, so there is no search and no null check. The variable id keeps
      // the value from the previous step.
      LinearLayout llAvaliacao = (LinearLayout) rootView;

      id = R.id.llPergunta;
      LinearLayout llPergunta = ViewBindings.findChildViewById(rootView, id);
      if (llPergunta == null) {
        break missingId;
      }

      id = R.id.txvPergunta;
      TextView txvPergunta = ViewBindings.findChildViewById(rootView, id);
      if (txvPergunta == null) {
        break missingId;
      }

      return new OpcoesAvaliacaoBinding((LinearLayout) rootView, btnOpcaoNao, btnOpcaoSim,
          llAvaliacao, llPergunta, txvPergunta);
    }
    // Converts the failing ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
