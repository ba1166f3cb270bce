/*
 * Wraps the player layout, a LinearLayout root, in an object with sixteen final view fields:
 * imgPlay and imgPause and their mini counterparts, two ProgressBars, the SeekBar skbAudioRota66,
 * the LinearLayout linearLayoutMini and eight TextViews. Callers can use the class on its own
 * through inflate or bind. ListaEpisodiosBinding.bind also calls bind on its included player
 * subtree, so a view missing here surfaces as an exception from the outer binding too. bind checks
 * every view in declaration order and builds the object only when all sixteen are found, which is
 * what lets every field be NonNull.
 */
package dallenor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dallenor.R;

public final class PlayerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgPause;

  @NonNull
  public final ImageView imgPauseMini;

  @NonNull
  public final ImageView imgPlay;

  @NonNull
  public final ImageView imgPlayMini;

  /**
   * Bound as a container in its own right. The mini views are looked up from the root
   * independently, because findChildViewById searches the whole subtree beneath the root's
   * children.
   */
  @NonNull
  public final LinearLayout linearLayoutMini;

  @NonNull
  public final ProgressBar progressAudio;

  @NonNull
  public final ProgressBar progressAudioMini;

  @NonNull
  public final SeekBar skbAudioRota66;

  @NonNull
  public final TextView txtCopyright;

  @NonNull
  public final TextView txvEpisodio;

  @NonNull
  public final TextView txvEpisodioMini;

  @NonNull
  public final TextView txvLivro;

  @NonNull
  public final TextView txvLivroMini;

  @NonNull
  public final TextView txvTempoAtual;

  @NonNull
  public final TextView txvTempoTotal;

  @NonNull
  public final TextView txvVelocidade;

  /**
   * Private, so instances come only from bind, which has already checked that none of the sixteen
   * arguments is null.
   */
  private PlayerBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgPause,
      @NonNull ImageView imgPauseMini, @NonNull ImageView imgPlay, @NonNull ImageView imgPlayMini,
      @NonNull LinearLayout linearLayoutMini, @NonNull ProgressBar progressAudio,
      @NonNull ProgressBar progressAudioMini, @NonNull SeekBar skbAudioRota66,
      @NonNull TextView txtCopyright, @NonNull TextView txvEpisodio, @NonNull TextView txvEpisodioMini,
      @NonNull TextView txvLivro, @NonNull TextView txvLivroMini, @NonNull TextView txvTempoAtual,
      @NonNull TextView txvTempoTotal, @NonNull TextView txvVelocidade) {
    this.rootView = rootView;
    this.imgPause = imgPause;
    this.imgPauseMini = imgPauseMini;
    this.imgPlay = imgPlay;
    this.imgPlayMini = imgPlayMini;
    this.linearLayoutMini = linearLayoutMini;
    this.progressAudio = progressAudio;
    this.progressAudioMini = progressAudioMini;
    this.skbAudioRota66 = skbAudioRota66;
    this.txtCopyright = txtCopyright;
    this.txvEpisodio = txvEpisodio;
    this.txvEpisodioMini = txvEpisodioMini;
    this.txvLivro = txvLivro;
    this.txvLivroMini = txvLivroMini;
    this.txvTempoAtual = txvTempoAtual;
    this.txvTempoTotal = txvTempoTotal;
    this.txvVelocidade = txvVelocidade;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // This path inflates a standalone copy of the player layout, unlike ListaEpisodiosBinding,
    // which binds a player subtree already present in its own layout. If attachToParent is true
    // and the parent is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // All sixteen lookups follow one pattern: set id, search the root's descendants, break on
    // null. Because the break skips every remaining lookup, the reported id is always the earliest
    // missing view in this order, not necessarily the only one.
    missingId: {
      id = R.id.img_pause;
      ImageView imgPause = ViewBindings.findChildViewById(rootView, id);
      if (imgPause == null) {
        break missingId;
      }

      id = R.id.img_pause_mini;
      ImageView imgPauseMini = ViewBindings.findChildViewById(rootView, id);
      if (imgPauseMini == null) {
        break missingId;
      }

      id = R.id.img_play;
      ImageView imgPlay = ViewBindings.findChildViewById(rootView, id);
      if (imgPlay == null) {
        break missingId;
      }

      id = R.id.img_play_mini;
      ImageView imgPlayMini = ViewBindings.findChildViewById(rootView, id);
      if (imgPlayMini == null) {
        break missingId;
      }

      id = R.id.linearLayoutMini;
      // findChildViewById is generic, so its result is cast to LinearLayout on assignment. A view
      // with this id but of another type raises ClassCastException here instead of taking the
      // missing-id path.
      LinearLayout linearLayoutMini = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutMini == null) {
        break missingId;
      }

      id = R.id.progressAudio;
      ProgressBar progressAudio = ViewBindings.findChildViewById(rootView, id);
      if (progressAudio == null) {
        break missingId;
      }

      id = R.id.progressAudioMini;
      ProgressBar progressAudioMini = ViewBindings.findChildViewById(rootView, id);
      if (progressAudioMini == null) {
        break missingId;
      }

      id = R.id.skbAudioRota66;
      SeekBar skbAudioRota66 = ViewBindings.findChildViewById(rootView, id);
      if (skbAudioRota66 == null) {
        break missingId;
      }

      id = R.id.txtCopyright;
      TextView txtCopyright = ViewBindings.findChildViewById(rootView, id);
      if (txtCopyright == null) {
        break missingId;
      }

      id = R.id.txvEpisodio;
      TextView txvEpisodio = ViewBindings.findChildViewById(rootView, id);
      if (txvEpisodio == null) {
        break missingId;
      }

      id = R.id.txvEpisodioMini;
      TextView txvEpisodioMini = ViewBindings.findChildViewById(rootView, id);
      if (txvEpisodioMini == null) {
        break missingId;
      }

      id = R.id.txvLivro;
      TextView txvLivro = ViewBindings.findChildViewById(rootView, id);
      if (txvLivro == null) {
        break missingId;
      }

      id = R.id.txvLivroMini;
      TextView txvLivroMini = ViewBindings.findChildViewById(rootView, id);
      if (txvLivroMini == null) {
        break missingId;
      }

      id = R.id.txvTempoAtual;
      TextView txvTempoAtual = ViewBindings.findChildViewById(rootView, id);
      if (txvTempoAtual == null) {
        break missingId;
      }

      id = R.id.txvTempoTotal;
      TextView txvTempoTotal = ViewBindings.findChildViewById(rootView, id);
      if (txvTempoTotal == null) {
        break missingId;
      }

      id = R.id.txvVelocidade;
      TextView txvVelocidade = ViewBindings.findChildViewById(rootView, id);
      if (txvVelocidade == null) {
        break missingId;
      }

      // Reached only after all sixteen checks pass. The root cast requires the player layout's
      // root element to be a LinearLayout, and this applies equally when ListaEpisodiosBinding
      // passes in its included player view.
      return new PlayerBinding((LinearLayout) rootView, imgPause, imgPauseMini, imgPlay,
          imgPlayMini, linearLayoutMini, progressAudio, progressAudioMini, skbAudioRota66,
          txtCopyright, txvEpisodio, txvEpisodioMini, txvLivro, txvLivroMini, txvTempoAtual,
          txvTempoTotal, txvVelocidade);
    }
    // For example, if every view up to txvEpisodio exists but txvEpisodioMini does not, id is
    // R.id.txvEpisodioMini. The exception text is then the fixed prefix followed by that id's full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
