/*
 * Gives typed access to the four LinearLayouts of the opcoes_versiculo layout. inflate creates the
 * tree and passes its root to bind. bind finds llCompartilharVersiculo, llLerVersiculo and
 * llRemoverMarcacao by id and reuses the root itself as llPrincipal, so an instance exists only
 * when all three children are present.
 */
package br.biblia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.biblia.R;

public final class OpcoesVersiculoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llCompartilharVersiculo;

  @NonNull
  public final LinearLayout llLerVersiculo;

  @NonNull
  public final LinearLayout llPrincipal;

  @NonNull
  public final LinearLayout llRemoverMarcacao;

  private OpcoesVersiculoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llCompartilharVersiculo, @NonNull LinearLayout llLerVersiculo,
      @NonNull LinearLayout llPrincipal, @NonNull LinearLayout llRemoverMarcacao) {
    this.rootView = rootView;
    this.llCompartilharVersiculo = llCompartilharVersiculo;
    this.llLerVersiculo = llLerVersiculo;
    this.llPrincipal = llPrincipal;
    this.llRemoverMarcacao = llRemoverMarcacao;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OpcoesVersiculoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and stays
    // unattached; the caller adds getRoot() wherever it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpcoesVersiculoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.opcoes_versiculo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpcoesVersiculoBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception below with its id.
    int id;
    missingId: {
      id = R.id.llCompartilharVersiculo;
      LinearLayout llCompartilharVersiculo = ViewBindings.findChildViewById(rootView, id);
      if (llCompartilharVersiculo == null) {
        break missingId;
      }

      id = R.id.llLerVersiculo;
      LinearLayout llLerVersiculo = ViewBindings.findChildViewById(rootView, id);
      if (llLerVersiculo == null) {
        break missingId;
      }

      // llPrincipal is taken from the root rather than searched for, because findChildViewById
      // looks only below the root. So llPrincipal and getRoot() are the same view, and a failed
      // cast here happens before llRemoverMarcacao is checked.
      LinearLayout llPrincipal = (LinearLayout) rootView;

      id = R.id.llRemoverMarcacao;
      LinearLayout llRemoverMarcacao = ViewBindings.findChildViewById(rootView, id);
      if (llRemoverMarcacao == null) {
        break missingId;
      }

      return new OpcoesVersiculoBinding((LinearLayout) rootView, llCompartilharVersiculo,
          llLerVersiculo, llPrincipal, llRemoverMarcacao);
    }
    // The labeled block ends only by return or by break, so reaching this point means the id
    // stored last is the one that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
