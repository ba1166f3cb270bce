/*
 * Binds the audio notification layout: a LinearLayout root holding an action ImageButton, a
 * ProgressBar and three TextViews. The inflate overloads delegate to bind. Bind finds the five
 * children by ID in a fixed order and stops at the first missing one with a NullPointerException.
 * Once built, the binding only hands out the stored references; it sets no text or progress
 * itself.
 */
package br.biblia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.biblia.R;

public final class NotificationAudioBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnAction;

  /**
   * The element with this ID must be a ProgressBar or a subclass, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final ProgressBar progressAudio;

  @NonNull
  public final TextView txtCurrentTime;

  @NonNull
  public final TextView txtDuracaoNotification;

  @NonNull
  public final TextView txvLivroCap;

  private NotificationAudioBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnAction, @NonNull ProgressBar progressAudio,
      @NonNull TextView txtCurrentTime, @NonNull TextView txtDuracaoNotification,
      @NonNull TextView txvLivroCap) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.progressAudio = progressAudio;
    this.txtCurrentTime = txtCurrentTime;
    this.txtDuracaoNotification = txtDuracaoNotification;
    this.txvLivroCap = txvLivroCap;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root has no container layout params and is not attached.
   */
  @NonNull
  public static NotificationAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so the inflater returns the layout root; the parent still supplies
    // layout params, and attaching happens below.
    View root = inflater.inflate(R.layout.notification_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationAudioBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out to the exception below.
    int id;
    // Checked in this order: btnAction, progressAudio, txtCurrentTime, txtDuracaoNotification,
    // txvLivroCap. If progressAudio is absent, id holds R.id.progressAudio and the three text
    // lookups never run.
    missingId: {
      id = R.id.btnAction;
      ImageButton btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.progressAudio;
      ProgressBar progressAudio = ViewBindings.findChildViewById(rootView, id);
      if (progressAudio == null) {
        break missingId;
      }

      id = R.id.txtCurrentTime;
      TextView txtCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (txtCurrentTime == null) {
        break missingId;
      }

      id = R.id.txtDuracaoNotification;
      TextView txtDuracaoNotification = ViewBindings.findChildViewById(rootView, id);
      if (txtDuracaoNotification == null) {
        break missingId;
      }

      id = R.id.txvLivroCap;
      TextView txvLivroCap = ViewBindings.findChildViewById(rootView, id);
      if (txvLivroCap == null) {
        break missingId;
      }

      // All five views were found; the layout root must be a LinearLayout for this cast.
      return new NotificationAudioBinding((LinearLayout) rootView, btnAction, progressAudio,
          txtCurrentTime, txtDuracaoNotification, txvLivroCap);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
