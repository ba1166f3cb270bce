/*
 * Binds the frag_comprometimento_1 layout, exposing its two text views as fields under a
 * LinearLayout root. Both inflate overloads end in bind, which resolves the two children in order
 * and throws naming the first one that is absent.
 */
package br.biblia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.biblia.R;

public final class FragComprometimento1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txvFragComprometimento1;

  @NonNull
  public final TextView txvFragComprometimentoAutor1;

  private FragComprometimento1Binding(@NonNull LinearLayout rootView,
      @NonNull TextView txvFragComprometimento1, @NonNull TextView txvFragComprometimentoAutor1) {
    this.rootView = rootView;
    this.txvFragComprometimento1 = txvFragComprometimento1;
    this.txvFragComprometimentoAutor1 = txvFragComprometimentoAutor1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragComprometimento1Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragComprometimento1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive layout params for the root, while false leaves
    // attaching to the explicit addView below.
    View root = inflater.inflate(R.layout.frag_comprometimento_1, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragComprometimento1Binding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.txvFragComprometimento1;
      TextView txvFragComprometimento1 = ViewBindings.findChildViewById(rootView, id);
      if (txvFragComprometimento1 == null) {
        break missingId;
      }

      id = R.id.txvFragComprometimentoAutor1;
      TextView txvFragComprometimentoAutor1 = ViewBindings.findChildViewById(rootView, id);
      if (txvFragComprometimentoAutor1 == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout's root is not a LinearLayout.
      return new FragComprometimento1Binding((LinearLayout) rootView, txvFragComprometimento1,
          txvFragComprometimentoAutor1);
    }
    // Here id is the failing lookup: txvFragComprometimento1 if that one is missing, otherwise the
    // author text view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
