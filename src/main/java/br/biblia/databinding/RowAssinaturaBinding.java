/*
 * Binds the views of the row_assinatura layout into typed fields so callers can reach them without
 * repeated lookups. Either inflate overload builds the view tree and hands it to bind. bind can
 * also be called directly on a root that is already inflated. It resolves each required child by
 * ID and stops at the first absent one with a NullPointerException naming it. The root
 * LinearLayout is returned by getRoot and is also held as rowLlAssinatura.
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

public final class RowAssinaturaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout rowLlAssinatura;

  @NonNull
  public final TextView rowTxvCancelPlanoAssinatura;

  @NonNull
  public final TextView rowTxvDescPlanoAssinatura;

  @NonNull
  public final TextView rowTxvDescontoPlanoAssinatura;

  @NonNull
  public final TextView rowTxvPlanoAssinatura;

  private RowAssinaturaBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rowLlAssinatura, @NonNull TextView rowTxvCancelPlanoAssinatura,
      @NonNull TextView rowTxvDescPlanoAssinatura,
      @NonNull TextView rowTxvDescontoPlanoAssinatura, @NonNull TextView rowTxvPlanoAssinatura) {
    this.rootView = rootView;
    this.rowLlAssinatura = rowLlAssinatura;
    this.rowTxvCancelPlanoAssinatura = rowTxvCancelPlanoAssinatura;
    this.rowTxvDescPlanoAssinatura = rowTxvDescPlanoAssinatura;
    this.rowTxvDescontoPlanoAssinatura = rowTxvDescontoPlanoAssinatura;
    this.rowTxvPlanoAssinatura = rowTxvPlanoAssinatura;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowAssinaturaBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflated root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowAssinaturaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so a given parent still supplies layout params
    // while the explicit addView below decides attachment; attachToParent true with a null parent
    // throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.row_assinatura, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowAssinaturaBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup so that, when a break leaves the block, the message below
    // names exactly the view that was missing.
    int id;
    missingId: {
      // The root itself carries the rowLlAssinatura ID and is reused by cast, because
      // findChildViewById searches only beneath the root; a root that is not a LinearLayout fails
      // here with a ClassCastException.
      LinearLayout rowLlAssinatura = (LinearLayout) rootView;

      // Lookups run in this fixed order, so if several views are missing only the first one, here
      // rowTxvCancelPlanoAssinatura, is reported.
      id = R.id.rowTxvCancelPlanoAssinatura;
      TextView rowTxvCancelPlanoAssinatura = ViewBindings.findChildViewById(rootView, id);
      if (rowTxvCancelPlanoAssinatura == null) {
        break missingId;
      }

      id = R.id.rowTxvDescPlanoAssinatura;
      TextView rowTxvDescPlanoAssinatura = ViewBindings.findChildViewById(rootView, id);
      if (rowTxvDescPlanoAssinatura == null) {
        break missingId;
      }

      id = R.id.rowTxvDescontoPlanoAssinatura;
      TextView rowTxvDescontoPlanoAssinatura = ViewBindings.findChildViewById(rootView, id);
      if (rowTxvDescontoPlanoAssinatura == null) {
        break missingId;
      }

      id = R.id.rowTxvPlanoAssinatura;
      TextView rowTxvPlanoAssinatura = ViewBindings.findChildViewById(rootView, id);
      if (rowTxvPlanoAssinatura == null) {
        break missingId;
      }

      return new RowAssinaturaBinding((LinearLayout) rootView, rowLlAssinatura,
          rowTxvCancelPlanoAssinatura, rowTxvDescPlanoAssinatura, rowTxvDescontoPlanoAssinatura,
          rowTxvPlanoAssinatura);
    }
    // Reached only through a break; getResourceName turns the numeric ID held in id into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
