/*
 * Wraps the popup_adreward_conselheiro layout, whose LinearLayout root holds one required button
 * bound as btnAssistirVideoConselheiro. Callers either inflate the layout through one of two
 * inflate overloads or hand an existing view to bind. Every path ends in bind, which returns a new
 * binding or throws if the button is absent.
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

public final class PopupAdrewardConselheiroBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAssistirVideoConselheiro;

  private PopupAdrewardConselheiroBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnAssistirVideoConselheiro) {
    this.rootView = rootView;
    this.btnAssistirVideoConselheiro = btnAssistirVideoConselheiro;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupAdrewardConselheiroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupAdrewardConselheiroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; when the caller asks for attachment, addView runs
    // afterwards, which throws a NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.popup_adreward_conselheiro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupAdrewardConselheiroBinding bind(@NonNull View rootView) {
    // The last looked-up ID is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.btnAssistirVideoConselheiro;
      Button btnAssistirVideoConselheiro = ViewBindings.findChildViewById(rootView, id);
      if (btnAssistirVideoConselheiro == null) {
        // With a single lookup, the only way to reach the exception is this button being absent,
        // so the message always names btnAssistirVideoConselheiro.
        break missingId;
      }

      return new PopupAdrewardConselheiroBinding((LinearLayout) rootView,
          btnAssistirVideoConselheiro);
    }
    // getResourceName turns the numeric ID into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
