/*
 * Binds the row_comentarios layout. inflate creates the view tree and calls bind, which resolves
 * cvEvento, txvDescComent and txvTituloComent below the root LinearLayout. bind stops at the first
 * absent view with a NullPointerException naming its ID. No field aliases the root itself, so
 * getRoot is the only way to reach it.
 */
package br.biblia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.biblia.R;

public final class RowComentariosBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cvEvento;

  @NonNull
  public final TextView txvDescComent;

  @NonNull
  public final TextView txvTituloComent;

  private RowComentariosBinding(@NonNull LinearLayout rootView, @NonNull CardView cvEvento,
      @NonNull TextView txvDescComent, @NonNull TextView txvTituloComent) {
    this.rootView = rootView;
    this.cvEvento = cvEvento;
    this.txvDescComent = txvDescComent;
    this.txvTituloComent = txvTituloComent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowComentariosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowComentariosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only lends layout params here; attachment happens through addView when
    // attachToParent is true, and a null parent then throws a NullPointerException.
    View root = inflater.inflate(R.layout.row_comentarios, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowComentariosBinding bind(@NonNull View rootView) {
    // Keeps the ID of the pending lookup so the error path after the block knows which view
    // failed.
    int id;
    missingId: {
      // Checked in the order cvEvento, txvDescComent, txvTituloComent; when several are absent,
      // the error reports cvEvento.
      id = R.id.cvEvento;
      CardView cvEvento = ViewBindings.findChildViewById(rootView, id);
      if (cvEvento == null) {
        break missingId;
      }

      id = R.id.txvDescComent;
      TextView txvDescComent = ViewBindings.findChildViewById(rootView, id);
      if (txvDescComent == null) {
        break missingId;
      }

      id = R.id.txvTituloComent;
      TextView txvTituloComent = ViewBindings.findChildViewById(rootView, id);
      if (txvTituloComent == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a LinearLayout fails with a
      // ClassCastException after all three children were found.
      return new RowComentariosBinding((LinearLayout) rootView, cvEvento, txvDescComent,
          txvTituloComent);
    }
    // id still holds the failed lookup, so the message names that view by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
