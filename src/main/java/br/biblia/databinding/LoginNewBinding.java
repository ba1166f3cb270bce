/*
 * Binds the login_new layout, whose LinearLayout root holds six buttons, a policy CheckBox, an
 * image, three inner LinearLayouts, a progress bar and two TextViews. inflate builds the tree,
 * attaches it when asked, and passes the root to bind. bind resolves fourteen ids in a fixed order
 * and throws with the first missing one. containerLogin is not looked up; it is the root itself,
 * so containerLogin and getRoot refer to the same view.
 */
package br.biblia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.biblia.R;

public final class LoginNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCadastre;

  @NonNull
  public final Button btnEmail;

  @NonNull
  public final Button btnFacebook;

  @NonNull
  public final Button btnFechar;

  @NonNull
  public final Button btnGoogle;

  @NonNull
  public final Button btnVoltar;

  @NonNull
  public final CheckBox chkCheckPolices;

  /**
   * Holds the same LinearLayout as rootView, so changes made through one are visible through the
   * other.
   */
  @NonNull
  public final LinearLayout containerLogin;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout llInfo;

  @NonNull
  public final LinearLayout llOpcoes;

  @NonNull
  public final LinearLayout llPolitica;

  @NonNull
  public final ProgressBar prgFechaLogin;

  @NonNull
  public final TextView txtInfo;

  @NonNull
  public final TextView txtPolitica;

  /**
   * Private; bind is the only caller, passing the cast root twice, once as rootView and once as
   * containerLogin.
   */
  private LoginNewBinding(@NonNull LinearLayout rootView, @NonNull Button btnCadastre,
      @NonNull Button btnEmail, @NonNull Button btnFacebook, @NonNull Button btnFechar,
      @NonNull Button btnGoogle, @NonNull Button btnVoltar, @NonNull CheckBox chkCheckPolices,
      @NonNull LinearLayout containerLogin, @NonNull ImageView imageView,
      @NonNull LinearLayout llInfo, @NonNull LinearLayout llOpcoes, @NonNull LinearLayout llPolitica,
      @NonNull ProgressBar prgFechaLogin, @NonNull TextView txtInfo, @NonNull TextView txtPolitica) {
    this.rootView = rootView;
    this.btnCadastre = btnCadastre;
    this.btnEmail = btnEmail;
    this.btnFacebook = btnFacebook;
    this.btnFechar = btnFechar;
    this.btnGoogle = btnGoogle;
    this.btnVoltar = btnVoltar;
    this.chkCheckPolices = chkCheckPolices;
    this.containerLogin = containerLogin;
    this.imageView = imageView;
    this.llInfo = llInfo;
    this.llOpcoes = llOpcoes;
    this.llPolitica = llPolitica;
    this.prgFechaLogin = prgFechaLogin;
    this.txtInfo = txtInfo;
    this.txtPolitica = txtPolitica;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent requires a non-null parent, since addView is called on it after
    // inflating with attachment off.
    View root = inflater.inflate(R.layout.login_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginNewBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with id holding its resource id.
    int id;
    missingId: {
      id = R.id.btnCadastre;
      Button btnCadastre = ViewBindings.findChildViewById(rootView, id);
      if (btnCadastre == null) {
        break missingId;
      }

      id = R.id.btnEmail;
      Button btnEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnEmail == null) {
        break missingId;
      }

      id = R.id.btnFacebook;
      Button btnFacebook = ViewBindings.findChildViewById(rootView, id);
      if (btnFacebook == null) {
        break missingId;
      }

      id = R.id.btnFechar;
      Button btnFechar = ViewBindings.findChildViewById(rootView, id);
      if (btnFechar == null) {
        break missingId;
      }

      id = R.id.btnGoogle;
      Button btnGoogle = ViewBindings.findChildViewById(rootView, id);
      if (btnGoogle == null) {
        break missingId;
      }

      id = R.id.btnVoltar;
      Button btnVoltar = ViewBindings.findChildViewById(rootView, id);
      if (btnVoltar == null) {
        break missingId;
      }

      // The CheckBox is resolved by chkCheckPolices; a different widget type under this id would
      // fail the typed assignment.
      id = R.id.chkCheckPolices;
      CheckBox chkCheckPolices = ViewBindings.findChildViewById(rootView, id);
      if (chkCheckPolices == null) {
        break missingId;
      }

      // Reuses the root instead of a lookup, so the cast here fails with ClassCastException if the
      // root is not a LinearLayout, before the remaining ids are checked.
      LinearLayout containerLogin = (LinearLayout) rootView;

      // Lookups resume after the root cast; id still holds chkCheckPolices until this line
      // reassigns it.
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.llInfo;
      LinearLayout llInfo = ViewBindings.findChildViewById(rootView, id);
      if (llInfo == null) {
        break missingId;
      }

      id = R.id.llOpcoes;
      LinearLayout llOpcoes = ViewBindings.findChildViewById(rootView, id);
      if (llOpcoes == null) {
        break missingId;
      }

      id = R.id.llPolitica;
      LinearLayout llPolitica = ViewBindings.findChildViewById(rootView, id);
      if (llPolitica == null) {
        break missingId;
      }

      id = R.id.prgFechaLogin;
      ProgressBar prgFechaLogin = ViewBindings.findChildViewById(rootView, id);
      if (prgFechaLogin == null) {
        break missingId;
      }

      id = R.id.txtInfo;
      TextView txtInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtInfo == null) {
        break missingId;
      }

      id = R.id.txtPolitica;
      TextView txtPolitica = ViewBindings.findChildViewById(rootView, id);
      if (txtPolitica == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeed; rootView is cast again and passed
      // alongside containerLogin.
      return new LoginNewBinding((LinearLayout) rootView, btnCadastre, btnEmail, btnFacebook,
          btnFechar, btnGoogle, btnVoltar, chkCheckPolices, containerLogin, imageView, llInfo,
          llOpcoes, llPolitica, prgFechaLogin, txtInfo, txtPolitica);
    }
    // id holds the first failing lookup. For example, if llInfo and txtInfo are both absent, the
    // message names llInfo, which is checked earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
