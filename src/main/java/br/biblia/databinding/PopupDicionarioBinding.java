/*
 * Binds the popup_dicionario layout: a close button, a container named llCaixa, and two text views
 * for book and verse, all under a LinearLayout root. Both inflate overloads end in bind, which
 * finds each child by ID and throws with the resource name of the first one missing.
 * llVersiculoDicionario is the root view itself rather than a searched child, so it always equals
 * getRoot.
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

public final class PopupDicionarioBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnFechar;

  @NonNull
  public final LinearLayout llCaixa;

  /**
   * Same object as rootView; bind assigns it from the root and does not find it by ID.
   */
  @NonNull
  public final LinearLayout llVersiculoDicionario;

  @NonNull
  public final TextView txvLivroDicionario;

  @NonNull
  public final TextView txvVersiculoDicionario;

  private PopupDicionarioBinding(@NonNull LinearLayout rootView, @NonNull Button btnFechar,
      @NonNull LinearLayout llCaixa, @NonNull LinearLayout llVersiculoDicionario,
      @NonNull TextView txvLivroDicionario, @NonNull TextView txvVersiculoDicionario) {
    this.rootView = rootView;
    this.btnFechar = btnFechar;
    this.llCaixa = llCaixa;
    this.llVersiculoDicionario = llVersiculoDicionario;
    this.txvLivroDicionario = txvLivroDicionario;
    this.txvVersiculoDicionario = txvVersiculoDicionario;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupDicionarioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupDicionarioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so that addView can be done explicitly below; the parent,
    // when given, still supplies layout parameters.
    View root = inflater.inflate(R.layout.popup_dicionario, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupDicionarioBinding bind(@NonNull View rootView) {
    // The last looked-up ID is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.btnFechar;
      Button btnFechar = ViewBindings.findChildViewById(rootView, id);
      if (btnFechar == null) {
        break missingId;
      }

      id = R.id.llCaixa;
      // llCaixa is a nested LinearLayout found under the root, distinct from
      // llVersiculoDicionario, which is the root.
      LinearLayout llCaixa = ViewBindings.findChildViewById(rootView, id);
      if (llCaixa == null) {
        break missingId;
      }

      // No lookup is done here, so id keeps R.id.llCaixa until the next assignment; a later
      // failure still reports its own ID because each lookup sets id first.
      LinearLayout llVersiculoDicionario = (LinearLayout) rootView;

      id = R.id.txvLivroDicionario;
      TextView txvLivroDicionario = ViewBindings.findChildViewById(rootView, id);
      if (txvLivroDicionario == null) {
        break missingId;
      }

      id = R.id.txvVersiculoDicionario;
      TextView txvVersiculoDicionario = ViewBindings.findChildViewById(rootView, id);
      if (txvVersiculoDicionario == null) {
        break missingId;
      }

      return new PopupDicionarioBinding((LinearLayout) rootView, btnFechar, llCaixa,
          llVersiculoDicionario, txvLivroDicionario, txvVersiculoDicionario);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
