/*
 * Binds the reading functions menu layout: a FrameLayout root holding two LinearLayouts and two
 * RecyclerViews. The inflate overloads pass the inflated root to bind. Bind resolves the four
 * children by ID and throws a NullPointerException with the missing ID's name if any is absent.
 * The views are handed out as found; this class configures none of them.
 */
package br.biblia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.biblia.R;

public final class OpcoesFuncoesLeituraBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout llMenuFuncoesPrincipal;

  @NonNull
  public final LinearLayout llMenuFuncoesSecundario;

  /**
   * Exposed as found, with no adapter attached here; the element with this ID must be a
   * RecyclerView.
   */
  @NonNull
  public final RecyclerView rvMenuFuncoesLeitura;

  @NonNull
  public final RecyclerView rvMenuVersiculoMarcados;

  private OpcoesFuncoesLeituraBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout llMenuFuncoesPrincipal, @NonNull LinearLayout llMenuFuncoesSecundario,
      @NonNull RecyclerView rvMenuFuncoesLeitura,
      @NonNull RecyclerView rvMenuVersiculoMarcados) {
    this.rootView = rootView;
    this.llMenuFuncoesPrincipal = llMenuFuncoesPrincipal;
    this.llMenuFuncoesSecundario = llMenuFuncoesSecundario;
    this.rvMenuFuncoesLeitura = rvMenuFuncoesLeitura;
    this.rvMenuVersiculoMarcados = rvMenuVersiculoMarcados;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no container, so the root gets no parent layout params and stays detached.
   */
  @NonNull
  public static OpcoesFuncoesLeituraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpcoesFuncoesLeituraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns the layout root for bind. The parent is still used
    // to create layout params, and attaching happens below.
    View root = inflater.inflate(R.layout.opcoes_funcoes_leitura, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpcoesFuncoesLeituraBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out to the exception below.
    int id;
    // Lookup order is both LinearLayouts, then both RecyclerViews. If rvMenuFuncoesLeitura is
    // missing, id holds its ID and rvMenuVersiculoMarcados is never searched.
    missingId: {
      id = R.id.llMenuFuncoesPrincipal;
      LinearLayout llMenuFuncoesPrincipal = ViewBindings.findChildViewById(rootView, id);
      if (llMenuFuncoesPrincipal == null) {
        break missingId;
      }

      id = R.id.llMenuFuncoesSecundario;
      LinearLayout llMenuFuncoesSecundario = ViewBindings.findChildViewById(rootView, id);
      if (llMenuFuncoesSecundario == null) {
        break missingId;
      }

      id = R.id.rvMenuFuncoesLeitura;
      RecyclerView rvMenuFuncoesLeitura = ViewBindings.findChildViewById(rootView, id);
      if (rvMenuFuncoesLeitura == null) {
        break missingId;
      }

      id = R.id.rvMenuVersiculoMarcados;
      RecyclerView rvMenuVersiculoMarcados = ViewBindings.findChildViewById(rootView, id);
      if (rvMenuVersiculoMarcados == null) {
        break missingId;
      }

      // Casts the root to FrameLayout; a layout root of another type throws ClassCastException
      // here.
      return new OpcoesFuncoesLeituraBinding((FrameLayout) rootView, llMenuFuncoesPrincipal,
          llMenuFuncoesSecundario, rvMenuFuncoesLeitura, rvMenuVersiculoMarcados);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
