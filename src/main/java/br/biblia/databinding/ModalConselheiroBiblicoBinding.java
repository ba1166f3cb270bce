/*
 * Binds the Bible counselor modal layout, exposing two buttons and an image view under a
 * LinearLayout root. Inflating always ends in bind. Bind checks the three children by ID and
 * builds the binding only when all are found; otherwise it throws a NullPointerException with the
 * missing ID's name.
 */
package br.biblia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.biblia.R;

/**
 * Instances are immutable: every view field is final and is assigned once by the private
 * constructor.
 */
public final class ModalConselheiroBiblicoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAssinarPlanoConselheiro;

  @NonNull
  public final Button btnVerAnuncioConselheiro;

  @NonNull
  public final ImageView imgFecharModalConselheiro;

  private ModalConselheiroBiblicoBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnAssinarPlanoConselheiro, @NonNull Button btnVerAnuncioConselheiro,
      @NonNull ImageView imgFecharModalConselheiro) {
    this.rootView = rootView;
    this.btnAssinarPlanoConselheiro = btnAssinarPlanoConselheiro;
    this.btnVerAnuncioConselheiro = btnVerAnuncioConselheiro;
    this.imgFecharModalConselheiro = imgFecharModalConselheiro;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModalConselheiroBiblicoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModalConselheiroBiblicoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done below, so the value handed to
    // bind is the modal's root.
    View root = inflater.inflate(R.layout.modal_conselheiro_biblico, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModalConselheiroBiblicoBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out to the exception below.
    int id;
    // Each step records its ID before searching. For instance, if imgFecharModalConselheiro is
    // missing, that ID is left in id after both buttons were found.
    missingId: {
      id = R.id.btnAssinarPlanoConselheiro;
      Button btnAssinarPlanoConselheiro = ViewBindings.findChildViewById(rootView, id);
      if (btnAssinarPlanoConselheiro == null) {
        break missingId;
      }

      id = R.id.btnVerAnuncioConselheiro;
      Button btnVerAnuncioConselheiro = ViewBindings.findChildViewById(rootView, id);
      if (btnVerAnuncioConselheiro == null) {
        break missingId;
      }

      id = R.id.imgFecharModalConselheiro;
      ImageView imgFecharModalConselheiro = ViewBindings.findChildViewById(rootView, id);
      if (imgFecharModalConselheiro == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if the layout root has another type.
      return new ModalConselheiroBiblicoBinding((LinearLayout) rootView,
          btnAssinarPlanoConselheiro, btnVerAnuncioConselheiro, imgFecharModalConselheiro);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
