/*
 * Wraps the lista_novos_planos layout in a typed object. inflate turns the layout resource into a
 * view tree, bind looks up 65 descendant views by id, and the private constructor stores them with
 * the root in final fields. inflate leads to bind, and bind leads to the constructor on success.
 * bind can also be called alone on a tree inflated elsewhere. Lookups run in a fixed order and
 * stop at the first id that is absent, which ends in a NullPointerException naming that id. After
 * construction the object holds no mutable state, and callers reach the views through the public
 * fields and getRoot.
 */
package br.biblia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
 * ViewBinding requires only getRoot. The 66 fields below are set once at construction and never
 * reassigned, so one instance describes exactly one view tree.
 */
public final class ListaNovosPlanosBinding implements ViewBinding {
  /**
   * Private and handed out only through getRoot. bind gets it by casting the view it was given, so
   * it is the very object passed to bind.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Like every child field, this was found by id among the root's descendants, so it is never the
   * root itself.
   */
  @NonNull
  public final LinearLayout llNovosPlanosPrincipal;

  /**
   * Required like every other view here; bind has no optional lookups, so a layout lacking this id
   * cannot be bound at all.
   */
  @NonNull
  public final ProgressBar progressBarPlanos;

  /**
   * Field names are sorted as text rather than by number, so recycler10 to recycler19 sit between
   * recycler1 and recycler2. The constructor parameters, the lookups in bind and the final
   * constructor call all follow this same order.
   */
  @NonNull
  public final RecyclerView recycler1;

  @NonNull
  public final RecyclerView recycler10;

  @NonNull
  public final RecyclerView recycler11;

  @NonNull
  public final RecyclerView recycler12;

  @NonNull
  public final RecyclerView recycler13;

  @NonNull
  public final RecyclerView recycler14;

  @NonNull
  public final RecyclerView recycler15;

  @NonNull
  public final RecyclerView recycler16;

  @NonNull
  public final RecyclerView recycler17;

  @NonNull
  public final RecyclerView recycler18;

  @NonNull
  public final RecyclerView recycler19;

  @NonNull
  public final RecyclerView recycler2;

  @NonNull
  public final RecyclerView recycler20;

  @NonNull
  public final RecyclerView recycler21;

  @NonNull
  public final RecyclerView recycler22;

  @NonNull
  public final RecyclerView recycler23;

  @NonNull
  public final RecyclerView recycler24;

  @NonNull
  public final RecyclerView recycler25;

  @NonNull
  public final RecyclerView recycler26;

  @NonNull
  public final RecyclerView recycler27;

  @NonNull
  public final RecyclerView recycler28;

  @NonNull
  public final RecyclerView recycler29;

  @NonNull
  public final RecyclerView recycler3;

  @NonNull
  public final RecyclerView recycler30;

  @NonNull
  public final RecyclerView recycler4;

  @NonNull
  public final RecyclerView recycler5;

  @NonNull
  public final RecyclerView recycler6;

  @NonNull
  public final RecyclerView recycler7;

  @NonNull
  public final RecyclerView recycler8;

  @NonNull
  public final RecyclerView recycler9;

  /**
   * recyclerAudio and recyclerPrincipal follow the thirty numbered lists, making 32 RecyclerView
   * fields in all. Each is a separate view with its own id.
   */
  @NonNull
  public final RecyclerView recyclerAudio;

  @NonNull
  public final RecyclerView recyclerPrincipal;

  /**
   * 31 TextView fields follow: thirty numbered ones and txvCategoriaAudio. Nothing in this class
   * links a TextView to the RecyclerView with the same suffix; any pairing is left to the code
   * that uses the binding.
   */
  @NonNull
  public final TextView txvCategoria1;

  @NonNull
  public final TextView txvCategoria10;

  @NonNull
  public final TextView txvCategoria11;

  @NonNull
  public final TextView txvCategoria12;

  @NonNull
  public final TextView txvCategoria13;

  @NonNull
  public final TextView txvCategoria14;

  @NonNull
  public final TextView txvCategoria15;

  @NonNull
  public final TextView txvCategoria16;

  @NonNull
  public final TextView txvCategoria17;

  @NonNull
  public final TextView txvCategoria18;

  @NonNull
  public final TextView txvCategoria19;

  @NonNull
  public final TextView txvCategoria2;

  @NonNull
  public final TextView txvCategoria20;

  @NonNull
  public final TextView txvCategoria21;

  @NonNull
  public final TextView txvCategoria22;

  @NonNull
  public final TextView txvCategoria23;

  @NonNull
  public final TextView txvCategoria24;

  @NonNull
  public final TextView txvCategoria25;

  @NonNull
  public final TextView txvCategoria26;

  @NonNull
  public final TextView txvCategoria27;

  @NonNull
  public final TextView txvCategoria28;

  @NonNull
  public final TextView txvCategoria29;

  @NonNull
  public final TextView txvCategoria3;

  @NonNull
  public final TextView txvCategoria30;

  @NonNull
  public final TextView txvCategoria4;

  @NonNull
  public final TextView txvCategoria5;

  @NonNull
  public final TextView txvCategoria6;

  @NonNull
  public final TextView txvCategoria7;

  @NonNull
  public final TextView txvCategoria8;

  @NonNull
  public final TextView txvCategoria9;

  @NonNull
  public final TextView txvCategoriaAudio;

  /**
   * Private, so instances come only from bind. The 66 parameters are positional and many share a
   * type. Swapping two RecyclerView or two TextView arguments in the call from bind would still
   * compile, yet it would wire the wrong views to the fields. The parameter list, the field list
   * and that call must change together.
   */
  private ListaNovosPlanosBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout llNovosPlanosPrincipal,
      @NonNull ProgressBar progressBarPlanos, @NonNull RecyclerView recycler1,
      @NonNull RecyclerView recycler10, @NonNull RecyclerView recycler11,
      @NonNull RecyclerView recycler12, @NonNull RecyclerView recycler13,
      @NonNull RecyclerView recycler14, @NonNull RecyclerView recycler15,
      @NonNull RecyclerView recycler16, @NonNull RecyclerView recycler17,
      @NonNull RecyclerView recycler18, @NonNull RecyclerView recycler19,
      @NonNull RecyclerView recycler2, @NonNull RecyclerView recycler20,
      @NonNull RecyclerView recycler21, @NonNull RecyclerView recycler22,
      @NonNull RecyclerView recycler23, @NonNull RecyclerView recycler24,
      @NonNull RecyclerView recycler25, @NonNull RecyclerView recycler26,
      @NonNull RecyclerView recycler27, @NonNull RecyclerView recycler28,
      @NonNull RecyclerView recycler29, @NonNull RecyclerView recycler3,
      @NonNull RecyclerView recycler30, @NonNull RecyclerView recycler4,
      @NonNull RecyclerView recycler5, @NonNull RecyclerView recycler6,
      @NonNull RecyclerView recycler7, @NonNull RecyclerView recycler8,
      @NonNull RecyclerView recycler9, @NonNull RecyclerView recyclerAudio,
      @NonNull RecyclerView recyclerPrincipal, @NonNull TextView txvCategoria1,
      @NonNull TextView txvCategoria10, @NonNull TextView txvCategoria11,
      @NonNull TextView txvCategoria12, @NonNull TextView txvCategoria13,
      @NonNull TextView txvCategoria14, @NonNull TextView txvCategoria15,
      @NonNull TextView txvCategoria16, @NonNull TextView txvCategoria17,
      @NonNull TextView txvCategoria18, @NonNull TextView txvCategoria19,
      @NonNull TextView txvCategoria2, @NonNull TextView txvCategoria20,
      @NonNull TextView txvCategoria21, @NonNull TextView txvCategoria22,
      @NonNull TextView txvCategoria23, @NonNull TextView txvCategoria24,
      @NonNull TextView txvCategoria25, @NonNull TextView txvCategoria26,
      @NonNull TextView txvCategoria27, @NonNull TextView txvCategoria28,
      @NonNull TextView txvCategoria29, @NonNull TextView txvCategoria3,
      @NonNull TextView txvCategoria30, @NonNull TextView txvCategoria4,
      @NonNull TextView txvCategoria5, @NonNull TextView txvCategoria6,
      @NonNull TextView txvCategoria7, @NonNull TextView txvCategoria8,
      @NonNull TextView txvCategoria9, @NonNull TextView txvCategoriaAudio) {
    // Plain assignments with no checks. bind never reaches the constructor while any lookup is
    // null, which is what keeps these fields non-null; the @NonNull marks add no runtime check.
    this.rootView = rootView;
    this.llNovosPlanosPrincipal = llNovosPlanosPrincipal;
    this.progressBarPlanos = progressBarPlanos;
    this.recycler1 = recycler1;
    this.recycler10 = recycler10;
    this.recycler11 = recycler11;
    this.recycler12 = recycler12;
    this.recycler13 = recycler13;
    this.recycler14 = recycler14;
    this.recycler15 = recycler15;
    this.recycler16 = recycler16;
    this.recycler17 = recycler17;
    this.recycler18 = recycler18;
    this.recycler19 = recycler19;
    this.recycler2 = recycler2;
    this.recycler20 = recycler20;
    this.recycler21 = recycler21;
    this.recycler22 = recycler22;
    this.recycler23 = recycler23;
    this.recycler24 = recycler24;
    this.recycler25 = recycler25;
    this.recycler26 = recycler26;
    this.recycler27 = recycler27;
    this.recycler28 = recycler28;
    this.recycler29 = recycler29;
    this.recycler3 = recycler3;
    this.recycler30 = recycler30;
    this.recycler4 = recycler4;
    this.recycler5 = recycler5;
    this.recycler6 = recycler6;
    this.recycler7 = recycler7;
    this.recycler8 = recycler8;
    this.recycler9 = recycler9;
    this.recyclerAudio = recyclerAudio;
    this.recyclerPrincipal = recyclerPrincipal;
    this.txvCategoria1 = txvCategoria1;
    this.txvCategoria10 = txvCategoria10;
    this.txvCategoria11 = txvCategoria11;
    this.txvCategoria12 = txvCategoria12;
    this.txvCategoria13 = txvCategoria13;
    this.txvCategoria14 = txvCategoria14;
    this.txvCategoria15 = txvCategoria15;
    this.txvCategoria16 = txvCategoria16;
    this.txvCategoria17 = txvCategoria17;
    this.txvCategoria18 = txvCategoria18;
    this.txvCategoria19 = txvCategoria19;
    this.txvCategoria2 = txvCategoria2;
    this.txvCategoria20 = txvCategoria20;
    this.txvCategoria21 = txvCategoria21;
    this.txvCategoria22 = txvCategoria22;
    this.txvCategoria23 = txvCategoria23;
    this.txvCategoria24 = txvCategoria24;
    this.txvCategoria25 = txvCategoria25;
    this.txvCategoria26 = txvCategoria26;
    this.txvCategoria27 = txvCategoria27;
    this.txvCategoria28 = txvCategoria28;
    this.txvCategoria29 = txvCategoria29;
    this.txvCategoria3 = txvCategoria3;
    this.txvCategoria30 = txvCategoria30;
    this.txvCategoria4 = txvCategoria4;
    this.txvCategoria5 = txvCategoria5;
    this.txvCategoria6 = txvCategoria6;
    this.txvCategoria7 = txvCategoria7;
    this.txvCategoria8 = txvCategoria8;
    this.txvCategoria9 = txvCategoria9;
    this.txvCategoriaAudio = txvCategoriaAudio;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to FrameLayout. The narrower type holds
   * because bind casts the root to FrameLayout before constructing.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListaNovosPlanosBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes have no container to build LayoutParams
    // from, so they take effect only once the caller adds the root somewhere. Attachment must be
    // off, since there is nothing to attach to.
    return inflate(inflater, null, false);
  }

  /**
   * Use this overload when a container is known: the parent shapes the root's LayoutParams even
   * when the root is not attached to it. If attachToParent is true, parent must be non-null,
   * because it is dereferenced directly.
   */
  @NonNull
  public static ListaNovosPlanosBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always inflates with attachment off, even when attachToParent is true. Asking
    // LayoutInflater.inflate to attach would make it return the parent instead of the layout's own
    // root, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.lista_novos_planos, parent, false);
    if (attachToParent) {
      // Adds the root as the last child of parent, using the LayoutParams built from parent during
      // inflation, while root still points at the layout's FrameLayout. With a null parent and
      // attachToParent true, this line throws NullPointerException.
      parent.addView(root);
    }
    // The binding is built the same way whether or not the root was attached; bind never looks at
    // the parent.
    return bind(root);
  }

  /**
   * Works on any view tree, not only one produced by inflate. A root that is not a ViewGroup fails
   * at the first lookup with the missing-view error. A ViewGroup that holds every id but is not a
   * FrameLayout passes all 65 lookups and fails only at the cast in the final call, with
   * ClassCastException.
   */
  @NonNull
  public static ListaNovosPlanosBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the error.
    int id;
    // A labeled block, not a loop. break missingId jumps past the closing brace, and the success
    // path returns from inside, so the code after the block runs only on failure. The label shares
    // its name with the String declared later, which is legal because Java keeps labels and
    // variables in separate namespaces.
    missingId: {
      // id is declared above without a value. The compiler accepts its use after the block because
      // every break is preceded by an assignment to it.
      id = R.id.llNovosPlanosPrincipal;
      // findChildViewById is generic, so its result is cast to the declared type at this
      // assignment. A view with this id but an unrelated class fails here with ClassCastException
      // instead of taking the missing-view path. The search covers the root's descendants, so an
      // id set on the root itself is not found.
      LinearLayout llNovosPlanosPrincipal = ViewBindings.findChildViewById(rootView, id);
      if (llNovosPlanosPrincipal == null) {
        break missingId;
      }

      id = R.id.progressBarPlanos;
      ProgressBar progressBarPlanos = ViewBindings.findChildViewById(rootView, id);
      if (progressBarPlanos == null) {
        break missingId;
      }

      id = R.id.recycler1;
      RecyclerView recycler1 = ViewBindings.findChildViewById(rootView, id);
      if (recycler1 == null) {
        break missingId;
      }

      id = R.id.recycler10;
      RecyclerView recycler10 = ViewBindings.findChildViewById(rootView, id);
      if (recycler10 == null) {
        break missingId;
      }

      id = R.id.recycler11;
      RecyclerView recycler11 = ViewBindings.findChildViewById(rootView, id);
      if (recycler11 == null) {
        break missingId;
      }

      id = R.id.recycler12;
      RecyclerView recycler12 = ViewBindings.findChildViewById(rootView, id);
      if (recycler12 == null) {
        break missingId;
      }

      id = R.id.recycler13;
      RecyclerView recycler13 = ViewBindings.findChildViewById(rootView, id);
      if (recycler13 == null) {
        break missingId;
      }

      id = R.id.recycler14;
      RecyclerView recycler14 = ViewBindings.findChildViewById(rootView, id);
      if (recycler14 == null) {
        break missingId;
      }

      // Lookup order decides which id the error names. If both recycler15 and recycler2 were
      // absent, recycler15 would be reported, because it is checked here, before recycler2.
      id = R.id.recycler15;
      RecyclerView recycler15 = ViewBindings.findChildViewById(rootView, id);
      if (recycler15 == null) {
        break missingId;
      }

      id = R.id.recycler16;
      RecyclerView recycler16 = ViewBindings.findChildViewById(rootView, id);
      if (recycler16 == null) {
        break missingId;
      }

      id = R.id.recycler17;
      RecyclerView recycler17 = ViewBindings.findChildViewById(rootView, id);
      if (recycler17 == null) {
        break missingId;
      }

      id = R.id.recycler18;
      RecyclerView recycler18 = ViewBindings.findChildViewById(rootView, id);
      if (recycler18 == null) {
        break missingId;
      }

      id = R.id.recycler19;
      RecyclerView recycler19 = ViewBindings.findChildViewById(rootView, id);
      if (recycler19 == null) {
        break missingId;
      }

      // Checked after recycler19, following the text order of the names rather than their numbers.
      id = R.id.recycler2;
      RecyclerView recycler2 = ViewBindings.findChildViewById(rootView, id);
      if (recycler2 == null) {
        break missingId;
      }

      id = R.id.recycler20;
      RecyclerView recycler20 = ViewBindings.findChildViewById(rootView, id);
      if (recycler20 == null) {
        break missingId;
      }

      id = R.id.recycler21;
      RecyclerView recycler21 = ViewBindings.findChildViewById(rootView, id);
      if (recycler21 == null) {
        break missingId;
      }

      id = R.id.recycler22;
      RecyclerView recycler22 = ViewBindings.findChildViewById(rootView, id);
      if (recycler22 == null) {
        break missingId;
      }

      id = R.id.recycler23;
      RecyclerView recycler23 = ViewBindings.findChildViewById(rootView, id);
      if (recycler23 == null) {
        break missingId;
      }

      id = R.id.recycler24;
      RecyclerView recycler24 = ViewBindings.findChildViewById(rootView, id);
      if (recycler24 == null) {
        break missingId;
      }

      id = R.id.recycler25;
      RecyclerView recycler25 = ViewBindings.findChildViewById(rootView, id);
      if (recycler25 == null) {
        break missingId;
      }

      id = R.id.recycler26;
      RecyclerView recycler26 = ViewBindings.findChildViewById(rootView, id);
      if (recycler26 == null) {
        break missingId;
      }

      id = R.id.recycler27;
      RecyclerView recycler27 = ViewBindings.findChildViewById(rootView, id);
      if (recycler27 == null) {
        break missingId;
      }

      id = R.id.recycler28;
      RecyclerView recycler28 = ViewBindings.findChildViewById(rootView, id);
      if (recycler28 == null) {
        break missingId;
      }

      id = R.id.recycler29;
      RecyclerView recycler29 = ViewBindings.findChildViewById(rootView, id);
      if (recycler29 == null) {
        break missingId;
      }

      id = R.id.recycler3;
      RecyclerView recycler3 = ViewBindings.findChildViewById(rootView, id);
      if (recycler3 == null) {
        break missingId;
      }

      id = R.id.recycler30;
      RecyclerView recycler30 = ViewBindings.findChildViewById(rootView, id);
      if (recycler30 == null) {
        break missingId;
      }

      id = R.id.recycler4;
      RecyclerView recycler4 = ViewBindings.findChildViewById(rootView, id);
      if (recycler4 == null) {
        break missingId;
      }

      id = R.id.recycler5;
      RecyclerView recycler5 = ViewBindings.findChildViewById(rootView, id);
      if (recycler5 == null) {
        break missingId;
      }

      id = R.id.recycler6;
      RecyclerView recycler6 = ViewBindings.findChildViewById(rootView, id);
      if (recycler6 == null) {
        break missingId;
      }

      id = R.id.recycler7;
      RecyclerView recycler7 = ViewBindings.findChildViewById(rootView, id);
      if (recycler7 == null) {
        break missingId;
      }

      id = R.id.recycler8;
      RecyclerView recycler8 = ViewBindings.findChildViewById(rootView, id);
      if (recycler8 == null) {
        break missingId;
      }

      id = R.id.recycler9;
      RecyclerView recycler9 = ViewBindings.findChildViewById(rootView, id);
      if (recycler9 == null) {
        break missingId;
      }

      id = R.id.recyclerAudio;
      RecyclerView recyclerAudio = ViewBindings.findChildViewById(rootView, id);
      if (recyclerAudio == null) {
        break missingId;
      }

      // Last RecyclerView checked. The 31 TextView lookups that follow run only after all 32
      // RecyclerViews were found.
      id = R.id.recyclerPrincipal;
      RecyclerView recyclerPrincipal = ViewBindings.findChildViewById(rootView, id);
      if (recyclerPrincipal == null) {
        break missingId;
      }

      // From here on each lookup expects a TextView; a view of any TextView subclass with the
      // matching id also passes the cast.
      id = R.id.txvCategoria1;
      TextView txvCategoria1 = ViewBindings.findChildViewById(rootView, id);
      if (txvCategoria1 == null) {
        break missingId;
      }

      id = R.id.txvCategoria10;
      TextView txvCategoria10 = ViewBindings.findChildViewById(rootView, id);
      if (txvCategoria10 == null) {
        break missingId;
      }

      id = R.id.txvCategoria11;
      TextView txvCategoria11 = ViewBindings.findChildViewById(rootView, id);
      if (txvCategoria11 == null) {
        break missingId;
      }

      id = R.id.txvCategoria12;
      TextView txvCategoria12 = ViewBindings.findChildViewById(rootView, id);
      if (txvCategoria12 == null) {
        break missingId;
      }

      id = R.id.txvCategoria13;
      TextView txvCategoria13 = ViewBindings.findChildViewById(rootView, id);
      if (txvCategoria13 == null) {
        break missingId;
      }

      id = R.id.txvCategoria14;
      TextView txvCategoria14 = ViewBindings.findChildViewById(rootView, id);
      if (txvCategoria14 == null) {
        break missingId;
      }

      id = R.id.txvCategoria15;
      TextView txvCategoria15 = ViewBindings.findChildViewById(rootView, id);
      if (txvCategoria15 == null) {
        break missingId;
      }

      id = R.id.txvCategoria16;
      TextView txvCategoria16 = ViewBindings.findChildViewById(rootView, id);
      if (txvCategoria16 == null) {
        break missingId;
      }

      id = R.id.txvCategoria17;
      TextView txvCategoria17 = ViewBindings.findChildViewById(rootView, id);
      if (txvCategoria17 == null) {
        break missingId;
      }

      id = R.id.txvCategoria18;
      TextView txvCategoria18 = ViewBindings.findChildViewById(rootView, id);
      if (txvCategoria18 == null) {
        break missingId;
      }

      id = R.id.txvCategoria19;
      TextView txvCategoria19 = ViewBindings.findChildViewById(rootView, id);
      if (txvCategoria19 == null) {
        break missingId;
      }

      id = R.id.txvCategoria2;
      TextView txvCategoria2 = ViewBindings.findChildViewById(rootView, id);
      if (txvCategoria2 == null) {
        break missingId;
      }

      id = R.id.txvCategoria20;
      TextView txvCategoria20 = ViewBindings.findChildViewById(rootView, id);
      if (txvCategoria20 == null) {
        break missingId;
      }

      id = R.id.txvCategoria21;
      TextView txvCategoria21 = ViewBindings.findChildViewById(rootView, id);
      if (txvCategoria21 == null) {
        break missingId;
      }

      id = R.id.txvCategoria22;
      TextView txvCategoria22 = ViewBindings.findChildViewById(rootView, id);
      if (txvCategoria22 == null) {
        break missingId;
      }

      id = R.id.txvCategoria23;
      TextView txvCategoria23 = ViewBindings.findChildViewById(rootView, id);
      if (txvCategoria23 == null) {
        break missingId;
      }

      id = R.id.txvCategoria24;
      TextView txvCategoria24 = ViewBindings.findChildViewById(rootView, id);
      if (txvCategoria24 == null) {
        break missingId;
      }

      id = R.id.txvCategoria25;
      TextView txvCategoria25 = ViewBindings.findChildViewById(rootView, id);
      if (txvCategoria25 == null) {
        break missingId;
      }

      id = R.id.txvCategoria26;
      TextView txvCategoria26 = ViewBindings.findChildViewById(rootView, id);
      if (txvCategoria26 == null) {
        break missingId;
      }

      id = R.id.txvCategoria27;
      TextView txvCategoria27 = ViewBindings.findChildViewById(rootView, id);
      if (txvCategoria27 == null) {
        break missingId;
      }

      id = R.id.txvCategoria28;
      TextView txvCategoria28 = ViewBindings.findChildViewById(rootView, id);
      if (txvCategoria28 == null) {
        break missingId;
      }

      id = R.id.txvCategoria29;
      TextView txvCategoria29 = ViewBindings.findChildViewById(rootView, id);
      if (txvCategoria29 == null) {
        break missingId;
      }

      id = R.id.txvCategoria3;
      TextView txvCategoria3 = ViewBindings.findChildViewById(rootView, id);
      if (txvCategoria3 == null) {
        break missingId;
      }

      id = R.id.txvCategoria30;
      TextView txvCategoria30 = ViewBindings.findChildViewById(rootView, id);
      if (txvCategoria30 == null) {
        break missingId;
      }

      id = R.id.txvCategoria4;
      TextView txvCategoria4 = ViewBindings.findChildViewById(rootView, id);
      if (txvCategoria4 == null) {
        break missingId;
      }

      id = R.id.txvCategoria5;
      TextView txvCategoria5 = ViewBindings.findChildViewById(rootView, id);
      if (txvCategoria5 == null) {
        break missingId;
      }

      id = R.id.txvCategoria6;
      TextView txvCategoria6 = ViewBindings.findChildViewById(rootView, id);
      if (txvCategoria6 == null) {
        break missingId;
      }

      id = R.id.txvCategoria7;
      TextView txvCategoria7 = ViewBindings.findChildViewById(rootView, id);
      if (txvCategoria7 == null) {
        break missingId;
      }

      id = R.id.txvCategoria8;
      TextView txvCategoria8 = ViewBindings.findChildViewById(rootView, id);
      if (txvCategoria8 == null) {
        break missingId;
      }

      id = R.id.txvCategoria9;
      TextView txvCategoria9 = ViewBindings.findChildViewById(rootView, id);
      if (txvCategoria9 == null) {
        break missingId;
      }

      // Last of the 65 lookups. Reaching the return below means every id resolved to a non-null
      // view of the expected class.
      id = R.id.txvCategoriaAudio;
      TextView txvCategoriaAudio = ViewBindings.findChildViewById(rootView, id);
      if (txvCategoriaAudio == null) {
        break missingId;
      }

      // The cast to FrameLayout is the only check on the root's own type. The argument list must
      // stay in the constructor's parameter order, so that each view lands in the field of the
      // same name.
      return new ListaNovosPlanosBinding((FrameLayout) rootView, llNovosPlanosPrincipal, progressBarPlanos,
          recycler1, recycler10, recycler11, recycler12, recycler13, recycler14, recycler15,
          recycler16, recycler17, recycler18, recycler19, recycler2, recycler20, recycler21,
          recycler22, recycler23, recycler24, recycler25, recycler26, recycler27, recycler28,
          recycler29, recycler3, recycler30, recycler4, recycler5, recycler6, recycler7, recycler8,
          recycler9, recyclerAudio, recyclerPrincipal, txvCategoria1, txvCategoria10, txvCategoria11,
          txvCategoria12, txvCategoria13, txvCategoria14, txvCategoria15, txvCategoria16,
          txvCategoria17, txvCategoria18, txvCategoria19, txvCategoria2, txvCategoria20,
          txvCategoria21, txvCategoria22, txvCategoria23, txvCategoria24, txvCategoria25,
          txvCategoria26, txvCategoria27, txvCategoria28, txvCategoria29, txvCategoria3,
          txvCategoria30, txvCategoria4, txvCategoria5, txvCategoria6, txvCategoria7, txvCategoria8,
          txvCategoria9, txvCategoriaAudio);
    }
    // Runs only after a break left the block, so id holds the last id tried, which is the first
    // missing one in lookup order. getResourceName returns the full package:type/entry name. It
    // throws Resources.NotFoundException for an id it does not know, and that exception would then
    // replace the one below.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers of bind and inflate need no throws clause. For a missing
    // txvCategoria7, the message ends with id/txvCategoria7, preceded by the resource package and
    // a colon.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
