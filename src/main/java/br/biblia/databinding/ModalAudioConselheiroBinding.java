/*
 * Wraps the audio counselor modal layout: a LinearLayout root with two image views, a Material
 * CircularProgressIndicator and a VozComponenteAnimacao view. Both inflate overloads go through
 * bind, which resolves the four children by ID in declaration order and hands them to the private
 * constructor. Any missing child ends binding with a NullPointerException naming its ID. Anyone
 * changing the layout must therefore keep all four IDs, and the view types that the assignments
 * expect.
 */
package br.biblia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.biblia.R;
import br.biblia.util.VozComponenteAnimacao;

import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class ModalAudioConselheiroBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnCloseBottomSheetAudio;

  @NonNull
  public final ImageView btnSendAudioTranscription;

  @NonNull
  public final CircularProgressIndicator cprSendingAudio;

  /**
   * Custom view type from br.biblia.util. The element with this ID must be of this class, or
   * assigning the found view in bind throws ClassCastException.
   */
  @NonNull
  public final VozComponenteAnimacao pgrVozAnimacao;

  private ModalAudioConselheiroBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnCloseBottomSheetAudio, @NonNull ImageView btnSendAudioTranscription,
      @NonNull CircularProgressIndicator cprSendingAudio,
      @NonNull VozComponenteAnimacao pgrVozAnimacao) {
    this.rootView = rootView;
    this.btnCloseBottomSheetAudio = btnCloseBottomSheetAudio;
    this.btnSendAudioTranscription = btnSendAudioTranscription;
    this.cprSendingAudio = cprSendingAudio;
    this.pgrVozAnimacao = pgrVozAnimacao;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent: the root is inflated without container layout params and left detached.
   */
  @NonNull
  public static ModalAudioConselheiroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModalAudioConselheiroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the parent only supplies layout params. The addView below
    // does the attaching, so bind receives the modal's own root.
    View root = inflater.inflate(R.layout.modal_audio_conselheiro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModalAudioConselheiroBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out to the exception below.
    int id;
    // Lookup order is btnCloseBottomSheetAudio, btnSendAudioTranscription, cprSendingAudio, then
    // pgrVozAnimacao. The first null leaves the block with id still set to that view's ID.
    missingId: {
      id = R.id.btnCloseBottomSheetAudio;
      ImageView btnCloseBottomSheetAudio = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseBottomSheetAudio == null) {
        break missingId;
      }

      id = R.id.btnSendAudioTranscription;
      ImageView btnSendAudioTranscription = ViewBindings.findChildViewById(rootView, id);
      if (btnSendAudioTranscription == null) {
        break missingId;
      }

      id = R.id.cprSendingAudio;
      CircularProgressIndicator cprSendingAudio = ViewBindings.findChildViewById(rootView, id);
      if (cprSendingAudio == null) {
        break missingId;
      }

      id = R.id.pgrVozAnimacao;
      VozComponenteAnimacao pgrVozAnimacao = ViewBindings.findChildViewById(rootView, id);
      if (pgrVozAnimacao == null) {
        break missingId;
      }

      return new ModalAudioConselheiroBinding((LinearLayout) rootView, btnCloseBottomSheetAudio,
          btnSendAudioTranscription, cprSendingAudio, pgrVozAnimacao);
    }
    // Converts the failing ID to its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
