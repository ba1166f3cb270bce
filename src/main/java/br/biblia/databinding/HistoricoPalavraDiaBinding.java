/*
 * Binds the R.layout.historico_palavra_dia layout, which holds a LinearLayout root and one
 * RecyclerView. inflate creates the tree and calls bind. bind uses the root itself as the layout
 * field, looks up only the RecyclerView, and throws a NullPointerException naming that ID if it is
 * missing.
 */
package br.biblia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.biblia.R;

public final class HistoricoPalavraDiaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutPrincipalHistoricoPalavradia;

  @NonNull
  public final RecyclerView rvPalavraDia;

  private HistoricoPalavraDiaBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutPrincipalHistoricoPalavradia,
      @NonNull RecyclerView rvPalavraDia) {
    this.rootView = rootView;
    this.layoutPrincipalHistoricoPalavradia = layoutPrincipalHistoricoPalavradia;
    this.rvPalavraDia = rvPalavraDia;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoricoPalavraDiaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoricoPalavraDiaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by addView after inflation, so a true flag with a null parent
    // fails with NullPointerException.
    View root = inflater.inflate(R.layout.historico_palavra_dia, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoricoPalavraDiaBinding bind(@NonNull View rootView) {
    int id;
    // rvPalavraDia is the only lookup, so R.id.rvPalavraDia is the only ID that can reach the
    // error path.
    missingId: {
      // The root is used directly as this field, so layoutPrincipalHistoricoPalavradia and getRoot
      // return the same object. The cast runs before any lookup, so a non-LinearLayout root throws
      // ClassCastException first.
      LinearLayout layoutPrincipalHistoricoPalavradia = (LinearLayout) rootView;
      id = R.id.rvPalavraDia;
      RecyclerView rvPalavraDia = ViewBindings.findChildViewById(rootView, id);
      if (rvPalavraDia == null) {
        break missingId;
      }

      return new HistoricoPalavraDiaBinding((LinearLayout) rootView,
          layoutPrincipalHistoricoPalavradia, rvPalavraDia);
    }
    // Resolves the missing ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
