/*
 * Wraps the root of the lista_videos layout and holds direct references to its image, container,
 * progress bar, seven RecyclerViews and seven TextViews. inflate builds the view tree from the
 * layout resource, optionally adds it to a parent, then hands the root to bind. bind looks up each
 * required child by id in a fixed order and builds the holder only if every lookup succeeds. If
 * any lookup fails, it throws with the resource name of the first missing id. After construction
 * the fields are final, so callers read views from the holder instead of repeated findViewById
 * calls.
 */
package br.biblia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * Holder for one inflated lista_videos tree; create a new instance per inflation rather than
 * reusing one across trees.
 */
public final class ListaVideosBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgTopoMain;

  @NonNull
  public final LinearLayout llVideosPrincipal;

  @NonNull
  public final ProgressBar progressBarVideos;

  /**
   * Each RecyclerView here is paired with the TextView of the same suffix below, matching the id
   * pairs looked up in bind.
   */
  @NonNull
  public final RecyclerView recyclerAntigoTestamento;

  @NonNull
  public final RecyclerView recyclerExplicacoes;

  @NonNull
  public final RecyclerView recyclerNovoTestamento;

  @NonNull
  public final RecyclerView recyclerPalavras;

  @NonNull
  public final RecyclerView recyclerParabolas;

  @NonNull
  public final RecyclerView recyclerPersonagens;

  @NonNull
  public final RecyclerView recyclerProfetas;

  @NonNull
  public final TextView txvAntigoTestamento;

  @NonNull
  public final TextView txvExplicacoes;

  @NonNull
  public final TextView txvNovoTestamento;

  @NonNull
  public final TextView txvPalavras;

  @NonNull
  public final TextView txvParabolas;

  @NonNull
  public final TextView txvPersonagens;

  @NonNull
  public final TextView txvProfetas;

  /**
   * Private, so instances come only from bind, after every reference has been found non-null.
   */
  private ListaVideosBinding(@NonNull FrameLayout rootView, @NonNull ImageView imgTopoMain,
      @NonNull LinearLayout llVideosPrincipal, @NonNull ProgressBar progressBarVideos,
      @NonNull RecyclerView recyclerAntigoTestamento, @NonNull RecyclerView recyclerExplicacoes,
      @NonNull RecyclerView recyclerNovoTestamento, @NonNull RecyclerView recyclerPalavras,
      @NonNull RecyclerView recyclerParabolas, @NonNull RecyclerView recyclerPersonagens,
      @NonNull RecyclerView recyclerProfetas, @NonNull TextView txvAntigoTestamento,
      @NonNull TextView txvExplicacoes, @NonNull TextView txvNovoTestamento,
      @NonNull TextView txvPalavras, @NonNull TextView txvParabolas,
      @NonNull TextView txvPersonagens, @NonNull TextView txvProfetas) {
    this.rootView = rootView;
    this.imgTopoMain = imgTopoMain;
    this.llVideosPrincipal = llVideosPrincipal;
    this.progressBarVideos = progressBarVideos;
    this.recyclerAntigoTestamento = recyclerAntigoTestamento;
    this.recyclerExplicacoes = recyclerExplicacoes;
    this.recyclerNovoTestamento = recyclerNovoTestamento;
    this.recyclerPalavras = recyclerPalavras;
    this.recyclerParabolas = recyclerParabolas;
    this.recyclerPersonagens = recyclerPersonagens;
    this.recyclerProfetas = recyclerProfetas;
    this.txvAntigoTestamento = txvAntigoTestamento;
    this.txvExplicacoes = txvExplicacoes;
    this.txvNovoTestamento = txvNovoTestamento;
    this.txvPalavras = txvPalavras;
    this.txvParabolas = txvParabolas;
    this.txvPersonagens = txvPersonagens;
    this.txvProfetas = txvProfetas;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same object bind received, so it is the view to pass to setContentView or to
    // return from a fragment.
    return rootView;
  }

  @NonNull
  public static ListaVideosBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout parameters on the layout's root element have no container to resolve
    // against, and the result is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListaVideosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attachment
    // is done by hand below so the returned view is the root itself.
    View root = inflater.inflate(R.layout.lista_videos, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attachment, so a missing-view exception can be thrown when the root
    // has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ListaVideosBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with id holding its resource id.
    int id;
    missingId: {
      // id is set before each lookup so that a break leaves it holding the id that failed.
      id = R.id.imgTopoMain;
      ImageView imgTopoMain = ViewBindings.findChildViewById(rootView, id);
      if (imgTopoMain == null) {
        break missingId;
      }

      id = R.id.llVideosPrincipal;
      LinearLayout llVideosPrincipal = ViewBindings.findChildViewById(rootView, id);
      if (llVideosPrincipal == null) {
        break missingId;
      }

      id = R.id.progressBarVideos;
      ProgressBar progressBarVideos = ViewBindings.findChildViewById(rootView, id);
      if (progressBarVideos == null) {
        break missingId;
      }

      id = R.id.recyclerAntigoTestamento;
      RecyclerView recyclerAntigoTestamento = ViewBindings.findChildViewById(rootView, id);
      if (recyclerAntigoTestamento == null) {
        break missingId;
      }

      id = R.id.recyclerExplicacoes;
      RecyclerView recyclerExplicacoes = ViewBindings.findChildViewById(rootView, id);
      if (recyclerExplicacoes == null) {
        break missingId;
      }

      id = R.id.recyclerNovoTestamento;
      RecyclerView recyclerNovoTestamento = ViewBindings.findChildViewById(rootView, id);
      if (recyclerNovoTestamento == null) {
        break missingId;
      }

      id = R.id.recyclerPalavras;
      RecyclerView recyclerPalavras = ViewBindings.findChildViewById(rootView, id);
      if (recyclerPalavras == null) {
        break missingId;
      }

      id = R.id.recyclerParabolas;
      RecyclerView recyclerParabolas = ViewBindings.findChildViewById(rootView, id);
      if (recyclerParabolas == null) {
        break missingId;
      }

      id = R.id.recyclerPersonagens;
      RecyclerView recyclerPersonagens = ViewBindings.findChildViewById(rootView, id);
      if (recyclerPersonagens == null) {
        break missingId;
      }

      id = R.id.recyclerProfetas;
      RecyclerView recyclerProfetas = ViewBindings.findChildViewById(rootView, id);
      if (recyclerProfetas == null) {
        break missingId;
      }

      id = R.id.txvAntigoTestamento;
      TextView txvAntigoTestamento = ViewBindings.findChildViewById(rootView, id);
      if (txvAntigoTestamento == null) {
        break missingId;
      }

      id = R.id.txvExplicacoes;
      TextView txvExplicacoes = ViewBindings.findChildViewById(rootView, id);
      if (txvExplicacoes == null) {
        break missingId;
      }

      id = R.id.txvNovoTestamento;
      TextView txvNovoTestamento = ViewBindings.findChildViewById(rootView, id);
      if (txvNovoTestamento == null) {
        break missingId;
      }

      id = R.id.txvPalavras;
      TextView txvPalavras = ViewBindings.findChildViewById(rootView, id);
      if (txvPalavras == null) {
        break missingId;
      }

      id = R.id.txvParabolas;
      TextView txvParabolas = ViewBindings.findChildViewById(rootView, id);
      if (txvParabolas == null) {
        break missingId;
      }

      id = R.id.txvPersonagens;
      TextView txvPersonagens = ViewBindings.findChildViewById(rootView, id);
      if (txvPersonagens == null) {
        break missingId;
      }

      id = R.id.txvProfetas;
      TextView txvProfetas = ViewBindings.findChildViewById(rootView, id);
      if (txvProfetas == null) {
        break missingId;
      }

      // The cast runs only after all fourteen lookups pass; a root that is not a FrameLayout then
      // fails with ClassCastException instead of the missing-view message.
      return new ListaVideosBinding((FrameLayout) rootView, imgTopoMain, llVideosPrincipal,
          progressBarVideos, recyclerAntigoTestamento, recyclerExplicacoes,
          recyclerNovoTestamento, recyclerPalavras, recyclerParabolas, recyclerPersonagens,
          recyclerProfetas, txvAntigoTestamento, txvExplicacoes, txvNovoTestamento, txvPalavras,
          txvParabolas, txvPersonagens, txvProfetas);
    }
    // getResourceName turns the int id into a qualified name. For example, if recyclerPalavras and
    // txvProfetas are both absent, the message names recyclerPalavras, because it is checked
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
