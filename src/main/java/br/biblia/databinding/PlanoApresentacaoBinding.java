/*
 * Binds the plano_apresentacao layout, exposing its Button, FrameLayout, two ImageViews,
 * ProgressBar and three TextViews as final fields beside the LinearLayout root. inflate creates
 * the tree and passes the root to bind, which finds the eight children one by one and throws on
 * the first absent id. Several field names, such as frameMain, imgCapaPlano and progressBarPlano,
 * also appear in PlanoBinding; each class looks them up only inside the root it was given.
 */
package br.biblia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.biblia.R;

public final class PlanoApresentacaoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnIniciarPlano;

  @NonNull
  public final FrameLayout frameMain;

  @NonNull
  public final ImageView imgCapaPlano;

  @NonNull
  public final ImageView imgTopoMain;

  @NonNull
  public final ProgressBar progressBarPlano;

  @NonNull
  public final TextView txvDescricaoPlano;

  @NonNull
  public final TextView txvDuracaoPlano;

  @NonNull
  public final TextView txvNomePlano;

  private PlanoApresentacaoBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnIniciarPlano, @NonNull FrameLayout frameMain,
      @NonNull ImageView imgCapaPlano, @NonNull ImageView imgTopoMain,
      @NonNull ProgressBar progressBarPlano, @NonNull TextView txvDescricaoPlano,
      @NonNull TextView txvDuracaoPlano, @NonNull TextView txvNomePlano) {
    this.rootView = rootView;
    this.btnIniciarPlano = btnIniciarPlano;
    this.frameMain = frameMain;
    this.imgCapaPlano = imgCapaPlano;
    this.imgTopoMain = imgTopoMain;
    this.progressBarPlano = progressBarPlano;
    this.txvDescricaoPlano = txvDescricaoPlano;
    this.txvDuracaoPlano = txvDuracaoPlano;
    this.txvNomePlano = txvNomePlano;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlanoApresentacaoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the layout's root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlanoApresentacaoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed to the inflater even when attaching, so the returned view is the layout root
    // and not the parent; that root is what bind must receive.
    View root = inflater.inflate(R.layout.plano_apresentacao, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlanoApresentacaoBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception below with its id.
    int id;
    missingId: {
      // Each lookup sets id before searching, keeping it in step with the view being checked so
      // the error below names the right one.
      id = R.id.btnIniciarPlano;
      Button btnIniciarPlano = ViewBindings.findChildViewById(rootView, id);
      if (btnIniciarPlano == null) {
        break missingId;
      }

      id = R.id.frameMain;
      FrameLayout frameMain = ViewBindings.findChildViewById(rootView, id);
      if (frameMain == null) {
        break missingId;
      }

      id = R.id.imgCapaPlano;
      ImageView imgCapaPlano = ViewBindings.findChildViewById(rootView, id);
      if (imgCapaPlano == null) {
        break missingId;
      }

      id = R.id.imgTopoMain;
      ImageView imgTopoMain = ViewBindings.findChildViewById(rootView, id);
      if (imgTopoMain == null) {
        break missingId;
      }

      // progressBarPlano is only checked for presence here; no progress value or visibility is
      // set.
      id = R.id.progressBarPlano;
      ProgressBar progressBarPlano = ViewBindings.findChildViewById(rootView, id);
      if (progressBarPlano == null) {
        break missingId;
      }

      id = R.id.txvDescricaoPlano;
      TextView txvDescricaoPlano = ViewBindings.findChildViewById(rootView, id);
      if (txvDescricaoPlano == null) {
        break missingId;
      }

      id = R.id.txvDuracaoPlano;
      TextView txvDuracaoPlano = ViewBindings.findChildViewById(rootView, id);
      if (txvDuracaoPlano == null) {
        break missingId;
      }

      id = R.id.txvNomePlano;
      TextView txvNomePlano = ViewBindings.findChildViewById(rootView, id);
      if (txvNomePlano == null) {
        break missingId;
      }

      // All eight lookups have succeeded by now. The root is cast to LinearLayout, and a
      // ClassCastException results if the layout's root is any other type.
      return new PlanoApresentacaoBinding((LinearLayout) rootView, btnIniciarPlano, frameMain,
          imgCapaPlano, imgTopoMain, progressBarPlano, txvDescricaoPlano, txvDuracaoPlano,
          txvNomePlano);
    }
    // The id passed here always comes from an R.id constant assigned above, so getResourceName can
    // resolve it to a name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
