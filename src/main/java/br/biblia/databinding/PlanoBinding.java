/*
 * Binds the plano layout, the largest of these: a LinearLayout root with a FloatingActionButton,
 * two FrameLayouts, two ImageViews, a panel LinearLayout, ten CheckBoxes, a ProgressBar, two
 * TextViews and a RecyclerView. inflate builds the tree and passes its root to bind, which checks
 * the twenty children in a fixed order and throws with the resource name of the first absent one.
 * Only a complete tree yields a PlanoBinding, so every public field is non-null once an instance
 * exists, and code using it can read or update any of these views without checking.
 */
package br.biblia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.biblia.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class PlanoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FloatingActionButton fabLer;

  @NonNull
  public final FrameLayout frameMain;

  @NonNull
  public final FrameLayout frameReferencias;

  @NonNull
  public final ImageView imgCapaPlano;

  @NonNull
  public final ImageView imgTopoMain;

  @NonNull
  public final LinearLayout llPainelLeituraPlano;

  /**
   * The ten CheckBoxes are separate fields, not an array. A caller that handles them as a sequence
   * has to list planoCheckbox1 to planoCheckbox10 itself, because their order here puts 10 right
   * after 1.
   */
  @NonNull
  public final CheckBox planoCheckbox1;

  @NonNull
  public final CheckBox planoCheckbox10;

  @NonNull
  public final CheckBox planoCheckbox2;

  @NonNull
  public final CheckBox planoCheckbox3;

  @NonNull
  public final CheckBox planoCheckbox4;

  @NonNull
  public final CheckBox planoCheckbox5;

  @NonNull
  public final CheckBox planoCheckbox6;

  @NonNull
  public final CheckBox planoCheckbox7;

  @NonNull
  public final CheckBox planoCheckbox8;

  @NonNull
  public final CheckBox planoCheckbox9;

  @NonNull
  public final ProgressBar progressBarPlano;

  @NonNull
  public final TextView progressoLeitura;

  @NonNull
  public final TextView progressoLeitura2;

  @NonNull
  public final RecyclerView recyclerviewDiasPlano;

  /**
   * Parameter order follows the field order, with planoCheckbox10 between planoCheckbox1 and
   * planoCheckbox2. The call in bind must keep this exact order: since all ten share the CheckBox
   * type, a shift would still compile but store each box under another field's name.
   */
  private PlanoBinding(@NonNull LinearLayout rootView, @NonNull FloatingActionButton fabLer,
      @NonNull FrameLayout frameMain, @NonNull FrameLayout frameReferencias,
      @NonNull ImageView imgCapaPlano, @NonNull ImageView imgTopoMain,
      @NonNull LinearLayout llPainelLeituraPlano, @NonNull CheckBox planoCheckbox1,
      @NonNull CheckBox planoCheckbox10, @NonNull CheckBox planoCheckbox2,
      @NonNull CheckBox planoCheckbox3, @NonNull CheckBox planoCheckbox4,
      @NonNull CheckBox planoCheckbox5, @NonNull CheckBox planoCheckbox6,
      @NonNull CheckBox planoCheckbox7, @NonNull CheckBox planoCheckbox8,
      @NonNull CheckBox planoCheckbox9, @NonNull ProgressBar progressBarPlano,
      @NonNull TextView progressoLeitura, @NonNull TextView progressoLeitura2,
      @NonNull RecyclerView recyclerviewDiasPlano) {
    this.rootView = rootView;
    this.fabLer = fabLer;
    this.frameMain = frameMain;
    this.frameReferencias = frameReferencias;
    this.imgCapaPlano = imgCapaPlano;
    this.imgTopoMain = imgTopoMain;
    this.llPainelLeituraPlano = llPainelLeituraPlano;
    this.planoCheckbox1 = planoCheckbox1;
    this.planoCheckbox10 = planoCheckbox10;
    this.planoCheckbox2 = planoCheckbox2;
    this.planoCheckbox3 = planoCheckbox3;
    this.planoCheckbox4 = planoCheckbox4;
    this.planoCheckbox5 = planoCheckbox5;
    this.planoCheckbox6 = planoCheckbox6;
    this.planoCheckbox7 = planoCheckbox7;
    this.planoCheckbox8 = planoCheckbox8;
    this.planoCheckbox9 = planoCheckbox9;
    this.progressBarPlano = progressBarPlano;
    this.progressoLeitura = progressoLeitura;
    this.progressoLeitura2 = progressoLeitura2;
    this.recyclerviewDiasPlano = recyclerviewDiasPlano;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlanoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout_ attributes on the root cannot be turned into layout params,
    // and the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlanoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches here, so root is the plano layout's own root; attaching by hand
    // afterwards keeps it that way for bind.
    View root = inflater.inflate(R.layout.plano, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlanoBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception below with its id.
    int id;
    missingId: {
      id = R.id.fabLer;
      FloatingActionButton fabLer = ViewBindings.findChildViewById(rootView, id);
      if (fabLer == null) {
        break missingId;
      }

      id = R.id.frameMain;
      FrameLayout frameMain = ViewBindings.findChildViewById(rootView, id);
      if (frameMain == null) {
        break missingId;
      }

      id = R.id.frameReferencias;
      FrameLayout frameReferencias = ViewBindings.findChildViewById(rootView, id);
      if (frameReferencias == null) {
        break missingId;
      }

      id = R.id.imgCapaPlano;
      ImageView imgCapaPlano = ViewBindings.findChildViewById(rootView, id);
      if (imgCapaPlano == null) {
        break missingId;
      }

      id = R.id.imgTopoMain;
      ImageView imgTopoMain = ViewBindings.findChildViewById(rootView, id);
      if (imgTopoMain == null) {
        break missingId;
      }

      id = R.id.llPainelLeituraPlano;
      LinearLayout llPainelLeituraPlano = ViewBindings.findChildViewById(rootView, id);
      if (llPainelLeituraPlano == null) {
        break missingId;
      }

      // Checkbox lookups run in name order, so planoCheckbox10 is checked before planoCheckbox2.
      // If both are missing, the exception names planoCheckbox10 rather than planoCheckbox2.
      id = R.id.planoCheckbox1;
      CheckBox planoCheckbox1 = ViewBindings.findChildViewById(rootView, id);
      if (planoCheckbox1 == null) {
        break missingId;
      }

      id = R.id.planoCheckbox10;
      CheckBox planoCheckbox10 = ViewBindings.findChildViewById(rootView, id);
      if (planoCheckbox10 == null) {
        break missingId;
      }

      id = R.id.planoCheckbox2;
      CheckBox planoCheckbox2 = ViewBindings.findChildViewById(rootView, id);
      if (planoCheckbox2 == null) {
        break missingId;
      }

      id = R.id.planoCheckbox3;
      CheckBox planoCheckbox3 = ViewBindings.findChildViewById(rootView, id);
      if (planoCheckbox3 == null) {
        break missingId;
      }

      id = R.id.planoCheckbox4;
      CheckBox planoCheckbox4 = ViewBindings.findChildViewById(rootView, id);
      if (planoCheckbox4 == null) {
        break missingId;
      }

      id = R.id.planoCheckbox5;
      CheckBox planoCheckbox5 = ViewBindings.findChildViewById(rootView, id);
      if (planoCheckbox5 == null) {
        break missingId;
      }

      id = R.id.planoCheckbox6;
      CheckBox planoCheckbox6 = ViewBindings.findChildViewById(rootView, id);
      if (planoCheckbox6 == null) {
        break missingId;
      }

      id = R.id.planoCheckbox7;
      CheckBox planoCheckbox7 = ViewBindings.findChildViewById(rootView, id);
      if (planoCheckbox7 == null) {
        break missingId;
      }

      id = R.id.planoCheckbox8;
      CheckBox planoCheckbox8 = ViewBindings.findChildViewById(rootView, id);
      if (planoCheckbox8 == null) {
        break missingId;
      }

      id = R.id.planoCheckbox9;
      CheckBox planoCheckbox9 = ViewBindings.findChildViewById(rootView, id);
      if (planoCheckbox9 == null) {
        break missingId;
      }

      // The remaining lookups cover the progress views and the RecyclerView, so a failure at any
      // of them comes only after all ten checkboxes were found.
      id = R.id.progressBarPlano;
      ProgressBar progressBarPlano = ViewBindings.findChildViewById(rootView, id);
      if (progressBarPlano == null) {
        break missingId;
      }

      id = R.id.progressoLeitura;
      TextView progressoLeitura = ViewBindings.findChildViewById(rootView, id);
      if (progressoLeitura == null) {
        break missingId;
      }

      id = R.id.progressoLeitura2;
      TextView progressoLeitura2 = ViewBindings.findChildViewById(rootView, id);
      if (progressoLeitura2 == null) {
        break missingId;
      }

      // recyclerviewDiasPlano is only located here. The code that uses this binding must set its
      // adapter and layout manager before it can show any items.
      id = R.id.recyclerviewDiasPlano;
      RecyclerView recyclerviewDiasPlano = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewDiasPlano == null) {
        break missingId;
      }

      // Arguments must match the constructor's order position for position. The root cast to
      // LinearLayout throws ClassCastException if the plano layout has another root type.
      return new PlanoBinding((LinearLayout) rootView, fabLer, frameMain, frameReferencias,
          imgCapaPlano, imgTopoMain, llPainelLeituraPlano, planoCheckbox1, planoCheckbox10,
          planoCheckbox2, planoCheckbox3, planoCheckbox4, planoCheckbox5, planoCheckbox6,
          planoCheckbox7, planoCheckbox8, planoCheckbox9, progressBarPlano, progressoLeitura,
          progressoLeitura2, recyclerviewDiasPlano);
    }
    // Reached only through a break, with id holding the last value assigned. For a missing
    // recyclerviewDiasPlano, every earlier lookup has passed and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
