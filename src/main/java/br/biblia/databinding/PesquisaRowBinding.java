/*
 * Binds the pesquisa_row layout, a LinearLayout root with two TextViews, txvLivro and
 * txvVersiculo, and a plain View, vDivisor. inflate with a parent lets the row take that
 * container's layout params while leaving attachment to attachToParent. bind fails with the
 * missing view's resource name if any of the three children is absent.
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

public final class PesquisaRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txvLivro;

  @NonNull
  public final TextView txvVersiculo;

  @NonNull
  public final View vDivisor;

  private PesquisaRowBinding(@NonNull LinearLayout rootView, @NonNull TextView txvLivro,
      @NonNull TextView txvVersiculo, @NonNull View vDivisor) {
    this.rootView = rootView;
    this.txvLivro = txvLivro;
    this.txvVersiculo = txvVersiculo;
    this.vDivisor = vDivisor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PesquisaRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a binding whose root has no layout params from a parent and is not attached to any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PesquisaRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pesquisa_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PesquisaRowBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception below with its id.
    int id;
    missingId: {
      id = R.id.txvLivro;
      TextView txvLivro = ViewBindings.findChildViewById(rootView, id);
      if (txvLivro == null) {
        break missingId;
      }

      id = R.id.txvVersiculo;
      TextView txvVersiculo = ViewBindings.findChildViewById(rootView, id);
      if (txvVersiculo == null) {
        break missingId;
      }

      id = R.id.vDivisor;
      // vDivisor is typed as a plain View, so any view class under that id satisfies the lookup;
      // only its absence fails.
      View vDivisor = ViewBindings.findChildViewById(rootView, id);
      if (vDivisor == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException, and only after
      // all three lookups have succeeded.
      return new PesquisaRowBinding((LinearLayout) rootView, txvLivro, txvVersiculo, vDivisor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
