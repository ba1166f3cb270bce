/*
 * Binds the popup_paywall_plano layout, a LinearLayout root with one required unlock button.
 * inflate builds the view tree, optionally attaches it, and passes the root to bind. bind returns
 * a binding or throws if the button is absent.
 */
package br.biblia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.biblia.R;

public final class PopupPaywallPlanoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found as a descendant of the root by the ID btnDesbloquearPremium; never null once
   * construction succeeds.
   */
  @NonNull
  public final Button btnDesbloquearPremium;

  private PopupPaywallPlanoBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnDesbloquearPremium) {
    this.rootView = rootView;
    this.btnDesbloquearPremium = btnDesbloquearPremium;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupPaywallPlanoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupPaywallPlanoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToParent to false lets the root take the parent's layout
    // parameters without being added until the check below.
    View root = inflater.inflate(R.layout.popup_paywall_plano, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupPaywallPlanoBinding bind(@NonNull View rootView) {
    // The last looked-up ID is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.btnDesbloquearPremium;
      Button btnDesbloquearPremium = ViewBindings.findChildViewById(rootView, id);
      if (btnDesbloquearPremium == null) {
        break missingId;
      }

      // The root cast assumes a LinearLayout top element and throws a ClassCastException
      // otherwise.
      return new PopupPaywallPlanoBinding((LinearLayout) rootView, btnDesbloquearPremium);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
