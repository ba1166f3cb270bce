/*
 * Binds the login layout, a FrameLayout root with an enter button, e-mail and password fields, a
 * library LoginButton and a forgot-password TextView. inflate creates the tree, attaches it only
 * on request, and passes it to bind. bind resolves the five children in declaration order and
 * throws a NullPointerException naming the first missing id.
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

public final class LoginBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnEntrar;

  @NonNull
  public final EditText edtEmail;

  @NonNull
  public final EditText edtSenha;

  /**
   * Typed as the imported library's LoginButton, so the layout must declare that widget class; a
   * plain Button under this id would fail the assignment.
   */
  @NonNull
  public final LoginButton loginButton;

  @NonNull
  public final TextView txvEsqueciSenha;

  private LoginBinding(@NonNull FrameLayout rootView, @NonNull Button btnEntrar,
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
  public static LoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout params only; a true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginBinding bind(@NonNull View rootView) {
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

      // The resource id is login_button while the field is loginButton, so renaming either side
      // alone breaks the lookup.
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

      // Reached only when all five lookups returned non-null; the root is then cast to
      // FrameLayout.
      return new LoginBinding((FrameLayout) rootView, btnEntrar, edtEmail, edtSenha, loginButton,
          txvEsqueciSenha);
    }
    // Converts the int held in id into its resource name. For example, if edtSenha is absent, the
    // message ends with the name for edtSenha.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
