/*
 * Gives typed access to the popup layout: a title, message text, an icon image and OK and cancel
 * buttons inside a LinearLayout root. inflate builds the view tree and passes it to bind. bind
 * checks the five child IDs in a fixed order and stops at the first one missing, reporting it by
 * resource name. The popupElement field is not looked up at all: it is the root view itself, so it
 * and getRoot return the same object.
 */
package br.biblia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.biblia.R;

public final class PopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancelPopup;

  @NonNull
  public final Button btnOkPopup;

  @NonNull
  public final ImageView imgIcone;

  @NonNull
  public final LinearLayout popupElement;

  @NonNull
  public final TextView txvMensagem;

  @NonNull
  public final TextView txvTitulo;

  private PopupBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancelPopup,
      @NonNull Button btnOkPopup, @NonNull ImageView imgIcone,
      @NonNull LinearLayout popupElement, @NonNull TextView txvMensagem,
      @NonNull TextView txvTitulo) {
    this.rootView = rootView;
    this.btnCancelPopup = btnCancelPopup;
    this.btnOkPopup = btnOkPopup;
    this.imgIcone = imgIcone;
    this.popupElement = popupElement;
    this.txvMensagem = txvMensagem;
    this.txvTitulo = txvTitulo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent; the result is not attached anywhere, and the caller
    // must add getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupBinding bind(@NonNull View rootView) {
    // The last looked-up ID is kept so a missing view can be named in the exception.
    int id;
    // Lookups run in field order. For example, if both txvMensagem and txvTitulo were absent, the
    // break at txvMensagem fires first and id still holds R.id.txvMensagem, so only that name
    // appears in the exception.
    missingId: {
      id = R.id.btn_cancel_popup;
      Button btnCancelPopup = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelPopup == null) {
        break missingId;
      }

      id = R.id.btn_ok_popup;
      Button btnOkPopup = ViewBindings.findChildViewById(rootView, id);
      if (btnOkPopup == null) {
        break missingId;
      }

      id = R.id.imgIcone;
      ImageView imgIcone = ViewBindings.findChildViewById(rootView, id);
      if (imgIcone == null) {
        break missingId;
      }

      // popupElement is the root itself, cast rather than searched for, so no ID is recorded and
      // it has no missing-view case; a root that is not a LinearLayout fails here with a
      // ClassCastException.
      LinearLayout popupElement = (LinearLayout) rootView;

      id = R.id.txvMensagem;
      TextView txvMensagem = ViewBindings.findChildViewById(rootView, id);
      if (txvMensagem == null) {
        break missingId;
      }

      id = R.id.txvTitulo;
      TextView txvTitulo = ViewBindings.findChildViewById(rootView, id);
      if (txvTitulo == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView field; both casts refer to one object.
      return new PopupBinding((LinearLayout) rootView, btnCancelPopup, btnOkPopup, imgIcone,
          popupElement, txvMensagem, txvTitulo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
