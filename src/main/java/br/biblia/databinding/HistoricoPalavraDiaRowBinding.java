/*
 * Binds one entry of the R.layout.historico_palavra_dia_row layout by resolving eight children (a
 * CardView, two ImageViews, a LinearLayout and four TextViews) into final fields under a
 * LinearLayout root. inflate builds the tree and passes the root to bind, and bind can also be
 * used on an already inflated view. bind does all lookups before constructing anything, so a
 * returned instance always has every field set.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.biblia.R;

/**
 * The fields stay in the order bind searches for them, which decides which ID is reported when
 * more than one is absent.
 */
public final class HistoricoPalavraDiaRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cvAnotacaoLista;

  @NonNull
  public final ImageView imgCopy;

  @NonNull
  public final ImageView imgShare;

  @NonNull
  public final LinearLayout llCaixa;

  @NonNull
  public final TextView tvDataPalavraDia;

  @NonNull
  public final TextView tvReferencia;

  @NonNull
  public final TextView tvReflexao;

  @NonNull
  public final TextView tvVersiculo;

  private HistoricoPalavraDiaRowBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cvAnotacaoLista, @NonNull ImageView imgCopy, @NonNull ImageView imgShare,
      @NonNull LinearLayout llCaixa, @NonNull TextView tvDataPalavraDia,
      @NonNull TextView tvReferencia, @NonNull TextView tvReflexao, @NonNull TextView tvVersiculo) {
    this.rootView = rootView;
    this.cvAnotacaoLista = cvAnotacaoLista;
    this.imgCopy = imgCopy;
    this.imgShare = imgShare;
    this.llCaixa = llCaixa;
    this.tvDataPalavraDia = tvDataPalavraDia;
    this.tvReferencia = tvReferencia;
    this.tvReflexao = tvReflexao;
    this.tvVersiculo = tvVersiculo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoricoPalavraDiaRowBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the row gets default layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoricoPalavraDiaRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here. addView below attaches the row only when asked,
    // and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.historico_palavra_dia_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoricoPalavraDiaRowBinding bind(@NonNull View rootView) {
    int id;
    // Each block sets id before its lookup, so a break carries the failing ID out. For example, if
    // tvReflexao is missing, cvAnotacaoLista through tvReferencia (six views) have already been
    // found, and the loop stops with id equal to R.id.tvReflexao, so tvVersiculo is never checked.
    missingId: {
      id = R.id.cvAnotacaoLista;
      CardView cvAnotacaoLista = ViewBindings.findChildViewById(rootView, id);
      if (cvAnotacaoLista == null) {
        break missingId;
      }

      id = R.id.imgCopy;
      ImageView imgCopy = ViewBindings.findChildViewById(rootView, id);
      if (imgCopy == null) {
        break missingId;
      }

      id = R.id.imgShare;
      ImageView imgShare = ViewBindings.findChildViewById(rootView, id);
      if (imgShare == null) {
        break missingId;
      }

      id = R.id.llCaixa;
      LinearLayout llCaixa = ViewBindings.findChildViewById(rootView, id);
      if (llCaixa == null) {
        break missingId;
      }

      id = R.id.tvDataPalavraDia;
      TextView tvDataPalavraDia = ViewBindings.findChildViewById(rootView, id);
      if (tvDataPalavraDia == null) {
        break missingId;
      }

      id = R.id.tvReferencia;
      TextView tvReferencia = ViewBindings.findChildViewById(rootView, id);
      if (tvReferencia == null) {
        break missingId;
      }

      id = R.id.tvReflexao;
      TextView tvReflexao = ViewBindings.findChildViewById(rootView, id);
      if (tvReflexao == null) {
        break missingId;
      }

      id = R.id.tvVersiculo;
      TextView tvVersiculo = ViewBindings.findChildViewById(rootView, id);
      if (tvVersiculo == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null. The root cast throws
      // ClassCastException if the layout's root is not a LinearLayout.
      return new HistoricoPalavraDiaRowBinding((LinearLayout) rootView, cvAnotacaoLista, imgCopy,
          imgShare, llCaixa, tvDataPalavraDia, tvReferencia, tvReflexao, tvVersiculo);
    }
    // Looks up the resource name of the missing ID for the message. Only the first missing view is
    // named, even if later ones are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
