/*
 * Wraps the event-list layout so callers get typed, non-null references to its button, two
 * LinearLayout sections, progress indicator, RecyclerView and text link without calling
 * findViewById themselves. Both inflate overloads build the view tree and pass its root to bind.
 * bind looks up every required child and then calls the private constructor, and it can also be
 * called directly on a view inflated elsewhere. The instance holds nothing but these final
 * references, so getRoot returns the view a fragment would use as its content.
 */
package br.biblia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.biblia.R;

import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class FragmentFragListarMeusEventosBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCadastroNovoEvento;

  @NonNull
  public final LinearLayout llRcvMeusEventos;

  @NonNull
  public final LinearLayout llSemEventos;

  @NonNull
  public final LinearProgressIndicator lpiMeusEventos;

  @NonNull
  public final RecyclerView rcvListMyEvents;

  @NonNull
  public final TextView txvLinkTermosUsoEvento;

  /**
   * Private, so instances only come from bind, which has already checked that every argument was
   * found.
   */
  private FragmentFragListarMeusEventosBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnCadastroNovoEvento, @NonNull LinearLayout llRcvMeusEventos,
      @NonNull LinearLayout llSemEventos, @NonNull LinearProgressIndicator lpiMeusEventos,
      @NonNull RecyclerView rcvListMyEvents, @NonNull TextView txvLinkTermosUsoEvento) {
    this.rootView = rootView;
    this.btnCadastroNovoEvento = btnCadastroNovoEvento;
    this.llRcvMeusEventos = llRcvMeusEventos;
    this.llSemEventos = llSemEventos;
    this.lpiMeusEventos = lpiMeusEventos;
    this.rcvListMyEvents = rcvListMyEvents;
    this.txvLinkTermosUsoEvento = txvLinkTermosUsoEvento;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFragListarMeusEventosBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFragListarMeusEventosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed to the inflater only so the root's layout params are built for it, and
    // attaching is left to the next step. When attachToParent is true, parent must be non-null or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_frag_listar_meus_eventos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFragListarMeusEventosBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block sends every failed lookup to one error path. id is set before each lookup,
    // so after a break it still holds the ID that was not found. For example, if rcvListMyEvents
    // is absent, id equals R.id.rcvListMyEvents and the four lookups before it have already
    // succeeded.
    missingId: {
      id = R.id.btnCadastroNovoEvento;
      Button btnCadastroNovoEvento = ViewBindings.findChildViewById(rootView, id);
      if (btnCadastroNovoEvento == null) {
        break missingId;
      }

      id = R.id.llRcvMeusEventos;
      LinearLayout llRcvMeusEventos = ViewBindings.findChildViewById(rootView, id);
      if (llRcvMeusEventos == null) {
        break missingId;
      }

      id = R.id.llSemEventos;
      LinearLayout llSemEventos = ViewBindings.findChildViewById(rootView, id);
      if (llSemEventos == null) {
        break missingId;
      }

      id = R.id.lpiMeusEventos;
      LinearProgressIndicator lpiMeusEventos = ViewBindings.findChildViewById(rootView, id);
      if (lpiMeusEventos == null) {
        break missingId;
      }

      id = R.id.rcvListMyEvents;
      RecyclerView rcvListMyEvents = ViewBindings.findChildViewById(rootView, id);
      if (rcvListMyEvents == null) {
        break missingId;
      }

      id = R.id.txvLinkTermosUsoEvento;
      TextView txvLinkTermosUsoEvento = ViewBindings.findChildViewById(rootView, id);
      if (txvLinkTermosUsoEvento == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. The cast throws ClassCastException if the
      // root view is not a LinearLayout.
      return new FragmentFragListarMeusEventosBinding((LinearLayout) rootView,
          btnCadastroNovoEvento, llRcvMeusEventos, llSemEventos, lpiMeusEventos, rcvListMyEvents,
          txvLinkTermosUsoEvento);
    }
    // Turns the numeric ID into its resource name for the message. Views are checked in field
    // order, so only the first missing one is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
