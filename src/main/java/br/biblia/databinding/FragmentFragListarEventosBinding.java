/*
 * Binds the fragment_frag_listar_eventos layout: two LinearLayout containers and a RecyclerView
 * under a LinearLayout root. Inflation delegates to bind, which requires all three children and
 * reports the first missing one by its resource name.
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

public final class FragmentFragListarEventosBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * llRcvEventosGeral and llSemEventosGeral share a type with each other and with the root, so
   * only their IDs tell them apart; bind sets neither one's visibility.
   */
  @NonNull
  public final LinearLayout llRcvEventosGeral;

  @NonNull
  public final LinearLayout llSemEventosGeral;

  @NonNull
  public final RecyclerView rcvListEvents;

  private FragmentFragListarEventosBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llRcvEventosGeral, @NonNull LinearLayout llSemEventosGeral,
      @NonNull RecyclerView rcvListEvents) {
    this.rootView = rootView;
    this.llRcvEventosGeral = llRcvEventosGeral;
    this.llSemEventosGeral = llSemEventosGeral;
    this.rcvListEvents = rcvListEvents;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFragListarEventosBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent, so the root is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFragListarEventosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, while false leaves
    // attaching to the addView below.
    View root = inflater.inflate(R.layout.fragment_frag_listar_eventos, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFragListarEventosBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.llRcvEventosGeral;
      LinearLayout llRcvEventosGeral = ViewBindings.findChildViewById(rootView, id);
      if (llRcvEventosGeral == null) {
        break missingId;
      }

      id = R.id.llSemEventosGeral;
      LinearLayout llSemEventosGeral = ViewBindings.findChildViewById(rootView, id);
      if (llSemEventosGeral == null) {
        break missingId;
      }

      id = R.id.rcvListEvents;
      RecyclerView rcvListEvents = ViewBindings.findChildViewById(rootView, id);
      if (rcvListEvents == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout root is not a LinearLayout.
      return new FragmentFragListarEventosBinding((LinearLayout) rootView, llRcvEventosGeral,
          llSemEventosGeral, rcvListEvents);
    }
    // If both layouts are found but rcvListEvents is not, id still holds rcvListEvents' ID at this
    // point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
