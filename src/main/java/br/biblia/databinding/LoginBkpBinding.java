/*
 * Binds the login_bkp layout with the same five children and FrameLayout root as the login
 * binding. Because it is a separate class, the two bindings are not interchangeable in code even
 * though their fields match. inflate creates and optionally attaches the tree, then bind resolves
 * each id in order and throws with the first missing one.
 */
package br.biblia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.biblia.R;

import com.facebook.login.widget.LoginButton;

public final class LoginBkpBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnEntrar;

  @NonNull
  public final EditText edtEmail;

  @NonNull
  public final EditText edtSenha;

  @NonNull
  public final LoginButton loginButton;

  @NonNull
  public final TextView txvEsqueciSenha;

  private LoginBkpBinding(@NonNull FrameLayout rootView, @NonNull Button btnEntrar,
      @NonNull EditText edtEmail, @NonNull EditText edtSenha, @NonNull LoginButton loginButton,
      @NonNull TextView txvEsqueciSenha) {
    this.rootView = rootView;
    this.btnEntrar = btnEntrar;
    this.edtEmail = edtEmail;
    this.edtSenha = edtSenha;
    this.loginButton = loginButton;
    this.txvEsqueciSenha = txvEsqueciSenha;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginBkpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginBkpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only the layout resource differs from the login binding; the same ids must exist in
    // login_bkp or bind throws.
    View root = inflater.inflate(R.layout.login_bkp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginBkpBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with id holding its resource id.
    int id;
    missingId: {
      id = R.id.btnEntrar;
      Button btnEntrar = ViewBindings.findChildViewById(rootView, id);
      if (btnEntrar == null) {
        break missingId;
      }

      id = R.id.edtEmail;
      EditText edtEmail = ViewBindings.findChildViewById(rootView, id);
      if (edtEmail == null) {
        break missingId;
      }

      id = R.id.edtSenha;
      EditText edtSenha = ViewBindings.findChildViewById(rootView, id);
      if (edtSenha == null) {
        break missingId;
      }

      // Looks up the library LoginButton by login_button, the same id the login binding uses, so
      // both layouts must keep it.
      id = R.id.login_button;
      LoginButton loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.txvEsqueciSenha;
      TextView txvEsqueciSenha = ViewBindings.findChildViewById(rootView, id);
      if (txvEsqueciSenha == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all five views are found; a different root type
      // in login_bkp raises ClassCastException.
      return new LoginBkpBinding((FrameLayout) rootView, btnEntrar, edtEmail, edtSenha, loginButton,
          txvEsqueciSenha);
    }
    // Resolves the failed id to its name. If btnEntrar is absent, it is reported even when later
    // views are also absent, since it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
