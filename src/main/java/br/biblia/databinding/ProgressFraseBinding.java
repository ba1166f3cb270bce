/*
 * Binds the progress_frase layout, a RelativeLayout root holding a skip button, a plain View field
 * named percentHighlight, a FrameLayout and three text views. The inflate overloads build the view
 * tree and hand it to bind, which resolves all six children by ID in declaration order. The first
 * lookup that returns null ends the labeled block, and the recorded ID is turned into a resource
 * name for the exception message. Each bind call returns a new binding, and instances share no
 * state.
 */
package br.biblia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.biblia.R;

public final class ProgressFraseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnPular;

  /**
   * Typed only as View, so any widget class under this ID satisfies the lookup.
   */
  @NonNull
  public final View percentHighlight;

  @NonNull
  public final FrameLayout progressLoadingFrase;

  @NonNull
  public final TextView txvVersoesDialog;

  @NonNull
  public final TextView txvVersoesDialogTempo;

  @NonNull
  public final TextView txvVersoesDialogTitulo;

  private ProgressFraseBinding(@NonNull RelativeLayout rootView, @NonNull Button btnPular,
      @NonNull View percentHighlight, @NonNull FrameLayout progressLoadingFrase,
      @NonNull TextView txvVersoesDialog, @NonNull TextView txvVersoesDialogTempo,
      @NonNull TextView txvVersoesDialogTitulo) {
    this.rootView = rootView;
    this.btnPular = btnPular;
    this.percentHighlight = percentHighlight;
    this.progressLoadingFrase = progressLoadingFrase;
    this.txvVersoesDialog = txvVersoesDialog;
    this.txvVersoesDialogTempo = txvVersoesDialogTempo;
    this.txvVersoesDialogTitulo = txvVersoesDialogTitulo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressFraseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressFraseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, is used here only for layout parameters; attachment happens through
    // addView below.
    View root = inflater.inflate(R.layout.progress_frase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressFraseBinding bind(@NonNull View rootView) {
    // The last looked-up ID is kept so a missing view can be named in the exception.
    int id;
    // There are six lookups, and id is updated before each one. For example, if
    // progress_loading_frase were missing, btnPular and percent_highlight succeed, id holds
    // R.id.progress_loading_frase at the break, and that name goes into the exception.
    missingId: {
      id = R.id.btnPular;
      Button btnPular = ViewBindings.findChildViewById(rootView, id);
      if (btnPular == null) {
        break missingId;
      }

      id = R.id.percent_highlight;
      View percentHighlight = ViewBindings.findChildViewById(rootView, id);
      if (percentHighlight == null) {
        break missingId;
      }

      id = R.id.progress_loading_frase;
      FrameLayout progressLoadingFrase = ViewBindings.findChildViewById(rootView, id);
      if (progressLoadingFrase == null) {
        break missingId;
      }

      id = R.id.txvVersoesDialog;
      TextView txvVersoesDialog = ViewBindings.findChildViewById(rootView, id);
      if (txvVersoesDialog == null) {
        break missingId;
      }

      id = R.id.txvVersoesDialogTempo;
      TextView txvVersoesDialogTempo = ViewBindings.findChildViewById(rootView, id);
      if (txvVersoesDialogTempo == null) {
        break missingId;
      }

      id = R.id.txvVersoesDialogTitulo;
      TextView txvVersoesDialogTitulo = ViewBindings.findChildViewById(rootView, id);
      if (txvVersoesDialogTitulo == null) {
        break missingId;
      }

      // The RelativeLayout cast is the only check on the root's type and fails with a
      // ClassCastException for any other root class.
      return new ProgressFraseBinding((RelativeLayout) rootView, btnPular, percentHighlight,
          progressLoadingFrase, txvVersoesDialog, txvVersoesDialogTempo, txvVersoesDialogTitulo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
