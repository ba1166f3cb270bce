/*
 * Wraps the dicionario_row layout so callers reach its two image views and two text views as typed
 * fields instead of repeated lookups. Both inflate overloads end in bind, which resolves every
 * child once, and the resulting object holds only those final references.
 */
package br.biblia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.biblia.R;

public final class DicionarioRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgCopy;

  @NonNull
  public final ImageView imgShare;

  @NonNull
  public final TextView txvDefinicaoRow;

  @NonNull
  public final TextView txvLivro;

  private DicionarioRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgCopy,
      @NonNull ImageView imgShare, @NonNull TextView txvDefinicaoRow,
      @NonNull TextView txvLivro) {
    this.rootView = rootView;
    this.imgCopy = imgCopy;
    this.imgShare = imgShare;
    this.txvDefinicaoRow = txvDefinicaoRow;
    this.txvLivro = txvLivro;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DicionarioRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DicionarioRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, while false keeps it
    // unattached; any attaching happens separately below.
    View root = inflater.inflate(R.layout.dicionario_row, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DicionarioRowBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.imgCopy;
      ImageView imgCopy = ViewBindings.findChildViewById(rootView, id);
      if (imgCopy == null) {
        break missingId;
      }

      id = R.id.imgShare;
      ImageView imgShare = ViewBindings.findChildViewById(rootView, id);
      if (imgShare == null) {
        break missingId;
      }

      id = R.id.txvDefinicaoRow;
      TextView txvDefinicaoRow = ViewBindings.findChildViewById(rootView, id);
      if (txvDefinicaoRow == null) {
        break missingId;
      }

      id = R.id.txvLivro;
      TextView txvLivro = ViewBindings.findChildViewById(rootView, id);
      if (txvLivro == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type fails here with
      // ClassCastException.
      return new DicionarioRowBinding((LinearLayout) rootView, imgCopy, imgShare, txvDefinicaoRow,
          txvLivro);
    }
    // Reached only through a break, so id still holds the ID that failed. For example, if imgCopy
    // is found and imgShare is absent, the message names imgShare.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
