/*
 * Binds the popup_paywall_devocional layout: an unlock button, a CardView and a title text view
 * inside a LinearLayout root. Callers reach bind either directly, with a view they have already
 * inflated, or through inflate, which inflates the layout and optionally attaches it before
 * binding. bind resolves the three children in the order button, card, title and throws a
 * NullPointerException naming the first one absent.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.biblia.R;

public final class PopupPaywallDevocionalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDesbloquearPremiumDev;

  /**
   * A CardView from the AndroidX cardview library; the lookup's generic result is cast to this
   * type on assignment, so a view of another class under this ID fails with a ClassCastException.
   */
  @NonNull
  public final CardView rowCVPlanoAudioLeitura;

  @NonNull
  public final TextView rowTituloDevocional;

  private PopupPaywallDevocionalBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnDesbloquearPremiumDev, @NonNull CardView rowCVPlanoAudioLeitura,
      @NonNull TextView rowTituloDevocional) {
    this.rootView = rootView;
    this.btnDesbloquearPremiumDev = btnDesbloquearPremiumDev;
    this.rowCVPlanoAudioLeitura = rowCVPlanoAudioLeitura;
    this.rowTituloDevocional = rowTituloDevocional;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupPaywallDevocionalBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no layout parameters from a parent and no
    // attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupPaywallDevocionalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_paywall_devocional, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupPaywallDevocionalBinding bind(@NonNull View rootView) {
    // The last looked-up ID is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.btnDesbloquearPremiumDev;
      // The button is checked first; if it is missing, the card and title are never looked up.
      Button btnDesbloquearPremiumDev = ViewBindings.findChildViewById(rootView, id);
      if (btnDesbloquearPremiumDev == null) {
        break missingId;
      }

      id = R.id.rowCVPlanoAudioLeitura;
      CardView rowCVPlanoAudioLeitura = ViewBindings.findChildViewById(rootView, id);
      if (rowCVPlanoAudioLeitura == null) {
        break missingId;
      }

      id = R.id.rowTituloDevocional;
      TextView rowTituloDevocional = ViewBindings.findChildViewById(rootView, id);
      if (rowTituloDevocional == null) {
        break missingId;
      }

      return new PopupPaywallDevocionalBinding((LinearLayout) rootView,
          btnDesbloquearPremiumDev, rowCVPlanoAudioLeitura, rowTituloDevocional);
    }
    // Only reached through a break, so id always names the view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
