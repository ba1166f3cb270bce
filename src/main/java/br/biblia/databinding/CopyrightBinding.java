package br.biblia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.biblia.R;

public final class CopyrightBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Exposed as a plain FrameLayout; bind fails if the view under fl_adplaceholder is not a
   * FrameLayout or a subclass of it.
   */
  @NonNull
  public final FrameLayout flAdplaceholder;

  @NonNull
  public final TextView txtCopyright;

  @NonNull
  public final TextView txtSaibaMais;

  private CopyrightBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flAdplaceholder,
      @NonNull TextView txtCopyright, @NonNull TextView txtSaibaMais) {
    this.rootView = rootView;
    this.flAdplaceholder = flAdplaceholder;
    this.txtCopyright = txtCopyright;
    this.txtSaibaMais = txtSaibaMais;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root's layout attributes are not resolved against any container.
   */
  @NonNull
  public static CopyrightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CopyrightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.copyright, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CopyrightBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.fl_adplaceholder;
      FrameLayout flAdplaceholder = ViewBindings.findChildViewById(rootView, id);
      if (flAdplaceholder == null) {
        break missingId;
      }

      id = R.id.txtCopyright;
      TextView txtCopyright = ViewBindings.findChildViewById(rootView, id);
      if (txtCopyright == null) {
        break missingId;
      }

      id = R.id.txtSaibaMais;
      TextView txtSaibaMais = ViewBindings.findChildViewById(rootView, id);
      if (txtSaibaMais == null) {
        break missingId;
      }

      // Construction happens only after all three views are found; the root must be a LinearLayout
      // for the cast to pass.
      return new CopyrightBinding((LinearLayout) rootView, flAdplaceholder, txtCopyright,
          txtSaibaMais);
    }
    // Only a failed lookup leads here, so id holds the view that was missing, e.g. txtSaibaMais
    // when the first two were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
