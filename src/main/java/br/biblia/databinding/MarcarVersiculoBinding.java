/*
 * Holds typed references to the views of the verse-marking layout: a LinearLayout root, two
 * buttons, a text view and seven plain View markers. Both inflate overloads end in bind, which
 * looks up each child by ID in a fixed order and builds the instance through the private
 * constructor, so every field is set once and is non-null. Callers inflate or bind first, then
 * read the public fields and getRoot; the object keeps no other state.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.biblia.R;

/**
 * Instances are immutable: every view field is final and is assigned once by the private
 * constructor.
 */
public final class MarcarVersiculoBinding implements ViewBinding {
  /**
   * Root of the layout, exposed through getRoot; bind casts it to LinearLayout, so a layout root
   * of another type throws ClassCastException there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancelarMarcarVersiculo;

  @NonNull
  public final Button btnMarcarVersiculo;

  @NonNull
  public final TextView txvMarcarVersiculo;

  @NonNull
  public final View vMarcadorAmarelo;

  @NonNull
  public final View vMarcadorAzul;

  @NonNull
  public final View vMarcadorLaranja;

  @NonNull
  public final View vMarcadorRosa;

  @NonNull
  public final View vMarcadorRoxo;

  @NonNull
  public final View vMarcadorVerde;

  @NonNull
  public final View vMarcadorVermerlho;

  /**
   * Private so instances come only from bind, which passes views it has already checked for null.
   */
  private MarcarVersiculoBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnCancelarMarcarVersiculo, @NonNull Button btnMarcarVersiculo,
      @NonNull TextView txvMarcarVersiculo, @NonNull View vMarcadorAmarelo,
      @NonNull View vMarcadorAzul, @NonNull View vMarcadorLaranja, @NonNull View vMarcadorRosa,
      @NonNull View vMarcadorRoxo, @NonNull View vMarcadorVerde,
      @NonNull View vMarcadorVermerlho) {
    this.rootView = rootView;
    this.btnCancelarMarcarVersiculo = btnCancelarMarcarVersiculo;
    this.btnMarcarVersiculo = btnMarcarVersiculo;
    this.txvMarcarVersiculo = txvMarcarVersiculo;
    this.vMarcadorAmarelo = vMarcadorAmarelo;
    this.vMarcadorAzul = vMarcadorAzul;
    this.vMarcadorLaranja = vMarcadorLaranja;
    this.vMarcadorRosa = vMarcadorRosa;
    this.vMarcadorRoxo = vMarcadorRoxo;
    this.vMarcadorVerde = vMarcadorVerde;
    this.vMarcadorVermerlho = vMarcadorVermerlho;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating without a container: the root gets no layout params from a parent and
   * is not attached anywhere.
   */
  @NonNull
  public static MarcarVersiculoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MarcarVersiculoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater with attach set to false, so the root still gets layout
    // params generated by that parent. Attaching by hand below keeps the returned view the layout
    // root rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.marcar_versiculo, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarcarVersiculoBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out to the exception below.
    int id;
    // Each step stores its ID in id before searching, so after a break the variable names exactly
    // the view that was not found. For example, if txvMarcarVersiculo is absent, both buttons
    // pass, id holds R.id.txvMarcarVersiculo, and the seven marker lookups are skipped.
    missingId: {
      id = R.id.btnCancelarMarcarVersiculo;
      Button btnCancelarMarcarVersiculo = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelarMarcarVersiculo == null) {
        break missingId;
      }

      id = R.id.btnMarcarVersiculo;
      Button btnMarcarVersiculo = ViewBindings.findChildViewById(rootView, id);
      if (btnMarcarVersiculo == null) {
        break missingId;
      }

      id = R.id.txvMarcarVersiculo;
      TextView txvMarcarVersiculo = ViewBindings.findChildViewById(rootView, id);
      if (txvMarcarVersiculo == null) {
        break missingId;
      }

      id = R.id.vMarcadorAmarelo;
      View vMarcadorAmarelo = ViewBindings.findChildViewById(rootView, id);
      if (vMarcadorAmarelo == null) {
        break missingId;
      }

      id = R.id.vMarcadorAzul;
      View vMarcadorAzul = ViewBindings.findChildViewById(rootView, id);
      if (vMarcadorAzul == null) {
        break missingId;
      }

      id = R.id.vMarcadorLaranja;
      View vMarcadorLaranja = ViewBindings.findChildViewById(rootView, id);
      if (vMarcadorLaranja == null) {
        break missingId;
      }

      id = R.id.vMarcadorRosa;
      View vMarcadorRosa = ViewBindings.findChildViewById(rootView, id);
      if (vMarcadorRosa == null) {
        break missingId;
      }

      id = R.id.vMarcadorRoxo;
      View vMarcadorRoxo = ViewBindings.findChildViewById(rootView, id);
      if (vMarcadorRoxo == null) {
        break missingId;
      }

      id = R.id.vMarcadorVerde;
      View vMarcadorVerde = ViewBindings.findChildViewById(rootView, id);
      if (vMarcadorVerde == null) {
        break missingId;
      }

      id = R.id.vMarcadorVermerlho;
      View vMarcadorVermerlho = ViewBindings.findChildViewById(rootView, id);
      if (vMarcadorVermerlho == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; the cast requires the layout root to be a
      // LinearLayout.
      return new MarcarVersiculoBinding((LinearLayout) rootView, btnCancelarMarcarVersiculo,
          btnMarcarVersiculo, txvMarcarVersiculo, vMarcadorAmarelo, vMarcadorAzul,
          vMarcadorLaranja, vMarcadorRosa, vMarcadorRoxo, vMarcadorVerde, vMarcadorVermerlho);
    }
    // Turns the numeric ID into its resource name, so the message shows which view is missing
    // instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
