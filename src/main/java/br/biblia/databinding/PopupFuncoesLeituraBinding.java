/*
 * Binds the popup_funcoes_leitura layout, whose ConstraintLayout root holds a BottomNavigationView
 * from the Material components library. Every inflation path ends in bind. Only one child is
 * actually searched for, because layoutFuncoes is the root itself. Each call produces a new
 * binding holding the two views, and nothing is cached between calls.
 */
package br.biblia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.biblia.R;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class PopupFuncoesLeituraBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same ConstraintLayout as rootView, since bind takes it straight from the root.
   */
  @NonNull
  public final ConstraintLayout layoutFuncoes;

  @NonNull
  public final BottomNavigationView menuNavigation;

  private PopupFuncoesLeituraBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutFuncoes, @NonNull BottomNavigationView menuNavigation) {
    this.rootView = rootView;
    this.layoutFuncoes = layoutFuncoes;
    this.menuNavigation = menuNavigation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupFuncoesLeituraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupFuncoesLeituraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_funcoes_leitura, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupFuncoesLeituraBinding bind(@NonNull View rootView) {
    // The last looked-up ID is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      // This cast comes before any lookup; if the root is not a ConstraintLayout, a
      // ClassCastException is thrown rather than the missing-view NullPointerException.
      ConstraintLayout layoutFuncoes = (ConstraintLayout) rootView;

      // id is first assigned here, so the single break below is the only path to the exception and
      // it always reports menu_navigation.
      id = R.id.menu_navigation;
      BottomNavigationView menuNavigation = ViewBindings.findChildViewById(rootView, id);
      if (menuNavigation == null) {
        break missingId;
      }

      return new PopupFuncoesLeituraBinding((ConstraintLayout) rootView, layoutFuncoes,
          menuNavigation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
