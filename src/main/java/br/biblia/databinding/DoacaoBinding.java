/*
 * Gives typed access to the doacao layout's button, plan grid, two images, radio group with its
 * three radio buttons, and a text view. Inflating routes through bind, which resolves all nine
 * children in declaration order and throws on the first one absent, so a built instance holds
 * non-null references to every field. The object keeps no other state, and getRoot returns the
 * LinearLayout that bind was handed.
 */
package br.biblia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.biblia.R;
import br.biblia.util.GridViewPlanos;

public final class DoacaoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAopieABiblia;

  /**
   * Typed as the app's GridViewPlanos, so bind's lookup casts to it; a view of another class under
   * this ID fails there with ClassCastException.
   */
  @NonNull
  public final GridViewPlanos grdPlanos;

  @NonNull
  public final ImageView imgFecharDoacao;

  @NonNull
  public final ImageView imgTopoDoacao;

  @NonNull
  public final RadioButton rdbAnual;

  @NonNull
  public final RadioButton rdbMensal;

  @NonNull
  public final RadioButton rdbUmaVez;

  @NonNull
  public final RadioGroup rdgPeriodicidade;

  @NonNull
  public final TextView txvIgnorarDoacao;

  private DoacaoBinding(@NonNull LinearLayout rootView, @NonNull Button btnAopieABiblia,
      @NonNull GridViewPlanos grdPlanos, @NonNull ImageView imgFecharDoacao,
      @NonNull ImageView imgTopoDoacao, @NonNull RadioButton rdbAnual, @NonNull RadioButton rdbMensal,
      @NonNull RadioButton rdbUmaVez, @NonNull RadioGroup rdgPeriodicidade,
      @NonNull TextView txvIgnorarDoacao) {
    this.rootView = rootView;
    this.btnAopieABiblia = btnAopieABiblia;
    this.grdPlanos = grdPlanos;
    this.imgFecharDoacao = imgFecharDoacao;
    this.imgTopoDoacao = imgTopoDoacao;
    this.rdbAnual = rdbAnual;
    this.rdbMensal = rdbMensal;
    this.rdbUmaVez = rdbUmaVez;
    this.rdgPeriodicidade = rdgPeriodicidade;
    this.txvIgnorarDoacao = txvIgnorarDoacao;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DoacaoBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload that uses no parent and never attaches the inflated root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DoacaoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, while false defers
    // attaching to the step below.
    View root = inflater.inflate(R.layout.doacao, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DoacaoBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this labeled block past the return, leaving id set to the
    // view that was not found.
    missingId: {
      id = R.id.btnAopieABiblia;
      Button btnAopieABiblia = ViewBindings.findChildViewById(rootView, id);
      if (btnAopieABiblia == null) {
        break missingId;
      }

      id = R.id.grdPlanos;
      GridViewPlanos grdPlanos = ViewBindings.findChildViewById(rootView, id);
      if (grdPlanos == null) {
        break missingId;
      }

      id = R.id.imgFecharDoacao;
      ImageView imgFecharDoacao = ViewBindings.findChildViewById(rootView, id);
      if (imgFecharDoacao == null) {
        break missingId;
      }

      id = R.id.imgTopoDoacao;
      ImageView imgTopoDoacao = ViewBindings.findChildViewById(rootView, id);
      if (imgTopoDoacao == null) {
        break missingId;
      }

      id = R.id.rdbAnual;
      RadioButton rdbAnual = ViewBindings.findChildViewById(rootView, id);
      if (rdbAnual == null) {
        break missingId;
      }

      id = R.id.rdbMensal;
      RadioButton rdbMensal = ViewBindings.findChildViewById(rootView, id);
      if (rdbMensal == null) {
        break missingId;
      }

      id = R.id.rdbUmaVez;
      RadioButton rdbUmaVez = ViewBindings.findChildViewById(rootView, id);
      if (rdbUmaVez == null) {
        break missingId;
      }

      // The group is looked up from the root, just like the buttons, not as their parent; bind
      // does not check that the three radio buttons sit inside it.
      id = R.id.rdgPeriodicidade;
      RadioGroup rdgPeriodicidade = ViewBindings.findChildViewById(rootView, id);
      if (rdgPeriodicidade == null) {
        break missingId;
      }

      id = R.id.txvIgnorarDoacao;
      TextView txvIgnorarDoacao = ViewBindings.findChildViewById(rootView, id);
      if (txvIgnorarDoacao == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new DoacaoBinding((LinearLayout) rootView, btnAopieABiblia, grdPlanos, imgFecharDoacao,
          imgTopoDoacao, rdbAnual, rdbMensal, rdbUmaVez, rdgPeriodicidade, txvIgnorarDoacao);
    }
    // Only reachable through a break. For example, with eight views found and txvIgnorarDoacao
    // missing, the message ends with that view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
