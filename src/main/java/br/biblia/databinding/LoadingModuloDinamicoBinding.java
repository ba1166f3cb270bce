/*
 * Binds the loading_modulo_dinamico layout, whose RelativeLayout root holds a progress bar and a
 * waiting-message TextView. inflate builds and optionally attaches the tree and then calls bind.
 * bind resolves both ids, or throws with the name of the first one it cannot find.
 */
package br.biblia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.biblia.R;

public final class LoadingModuloDinamicoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar prgInstalarVersao;

  @NonNull
  public final TextView txvAguardeInstalacao;

  private LoadingModuloDinamicoBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar prgInstalarVersao, @NonNull TextView txvAguardeInstalacao) {
    this.rootView = rootView;
    this.prgInstalarVersao = prgInstalarVersao;
    this.txvAguardeInstalacao = txvAguardeInstalacao;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingModuloDinamicoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingModuloDinamicoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the root keeps layout params built from parent; it is added by
    // hand only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.loading_modulo_dinamico, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingModuloDinamicoBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with id holding its resource id.
    int id;
    missingId: {
      // The progress bar is checked first, so if both views are absent the error names
      // prgInstalarVersao.
      id = R.id.prgInstalarVersao;
      ProgressBar prgInstalarVersao = ViewBindings.findChildViewById(rootView, id);
      if (prgInstalarVersao == null) {
        break missingId;
      }

      id = R.id.txvAguardeInstalacao;
      TextView txvAguardeInstalacao = ViewBindings.findChildViewById(rootView, id);
      if (txvAguardeInstalacao == null) {
        break missingId;
      }

      // The RelativeLayout cast comes after both lookups, so a wrong root type raises
      // ClassCastException rather than the missing-view message.
      return new LoadingModuloDinamicoBinding((RelativeLayout) rootView, prgInstalarVersao,
          txvAguardeInstalacao);
    }
    // id still holds the value from the failed step, and getResourceName turns it into a readable
    // name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
