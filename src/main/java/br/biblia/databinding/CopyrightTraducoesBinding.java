package br.biblia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.biblia.R;

public final class CopyrightTraducoesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout frameMain;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imgTopoMain;

  @NonNull
  public final TextView txvDescricao;

  @NonNull
  public final TextView txvSaibaMais;

  /**
   * Two ImageView and two TextView parameters share types, so bind's argument order must match
   * this list or fields would point at the wrong views without any compile error.
   */
  private CopyrightTraducoesBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout frameMain, @NonNull ImageView imageView3,
      @NonNull ImageView imgTopoMain, @NonNull TextView txvDescricao,
      @NonNull TextView txvSaibaMais) {
    this.rootView = rootView;
    this.frameMain = frameMain;
    this.imageView3 = imageView3;
    this.imgTopoMain = imgTopoMain;
    this.txvDescricao = txvDescricao;
    this.txvSaibaMais = txvSaibaMais;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CopyrightTraducoesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent with a null parent fails at addView; the root is attached before bind,
   * so it stays in parent even if bind throws.
   */
  @NonNull
  public static CopyrightTraducoesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.copyright_traducoes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: a root lacking imgTopoMain yields frameMain and imageView3, then breaks with id equal
   * to imgTopoMain's id, and the error names it.
   */
  @NonNull
  public static CopyrightTraducoesBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.frameMain;
      FrameLayout frameMain = ViewBindings.findChildViewById(rootView, id);
      if (frameMain == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.imgTopoMain;
      ImageView imgTopoMain = ViewBindings.findChildViewById(rootView, id);
      if (imgTopoMain == null) {
        break missingId;
      }

      id = R.id.txvDescricao;
      TextView txvDescricao = ViewBindings.findChildViewById(rootView, id);
      if (txvDescricao == null) {
        break missingId;
      }

      id = R.id.txvSaibaMais;
      TextView txvSaibaMais = ViewBindings.findChildViewById(rootView, id);
      if (txvSaibaMais == null) {
        break missingId;
      }

      return new CopyrightTraducoesBinding((LinearLayout) rootView, frameMain, imageView3,
          imgTopoMain, txvDescricao, txvSaibaMais);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
