/*
 * Wraps the lista_episodios layout in an object holding direct references to its EditText, two
 * ImageViews, RecyclerView, Spinner and nested player controls. Either inflate overload builds the
 * view tree and passes it to bind, and bind can also be called on a tree that already exists. bind
 * resolves each required view, hands the player subtree to PlayerBinding.bind, and passes
 * everything to the private constructor.
 */
package dallenor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dallenor.R;

public final class ListaEpisodiosBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final EditText edtBusca;

  @NonNull
  public final ImageView imgBusca;

  @NonNull
  public final ImageView imgTopoMain;

  @NonNull
  public final PlayerBinding playerLayout;

  @NonNull
  public final RecyclerView recyclerEpisodios;

  @NonNull
  public final Spinner spnLivros;

  private ListaEpisodiosBinding(@NonNull CoordinatorLayout rootView, @NonNull EditText edtBusca,
      @NonNull ImageView imgBusca, @NonNull ImageView imgTopoMain,
      @NonNull PlayerBinding playerLayout, @NonNull RecyclerView recyclerEpisodios,
      @NonNull Spinner spnLivros) {
    this.rootView = rootView;
    this.edtBusca = edtBusca;
    this.imgBusca = imgBusca;
    this.imgTopoMain = imgTopoMain;
    this.playerLayout = playerLayout;
    this.recyclerEpisodios = recyclerEpisodios;
    this.spnLivros = spnLivros;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListaEpisodiosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListaEpisodiosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so attaching is done by hand below, while a given parent still
    // supplies layout parameters. If attachToParent is true and the parent is null, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.lista_episodios, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListaEpisodiosBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching. A break therefore leaves id naming the first
    // missing view in this order for the code after the block.
    missingId: {
      id = R.id.edtBusca;
      EditText edtBusca = ViewBindings.findChildViewById(rootView, id);
      if (edtBusca == null) {
        break missingId;
      }

      id = R.id.imgBusca;
      ImageView imgBusca = ViewBindings.findChildViewById(rootView, id);
      if (imgBusca == null) {
        break missingId;
      }

      id = R.id.imgTopoMain;
      ImageView imgTopoMain = ViewBindings.findChildViewById(rootView, id);
      if (imgTopoMain == null) {
        break missingId;
      }

      id = R.id.player_layout;
      View playerLayout = ViewBindings.findChildViewById(rootView, id);
      if (playerLayout == null) {
        break missingId;
      }
      // If a view inside the player subtree is missing, PlayerBinding.bind throws with that inner
      // id, and the recycler and spinner are never checked.
      PlayerBinding binding_playerLayout = PlayerBinding.bind(playerLayout);

      id = R.id.recycler_episodios;
      RecyclerView recyclerEpisodios = ViewBindings.findChildViewById(rootView, id);
      if (recyclerEpisodios == null) {
        break missingId;
      }

      id = R.id.spn_livros;
      Spinner spnLivros = ViewBindings.findChildViewById(rootView, id);
      if (spnLivros == null) {
        break missingId;
      }

      return new ListaEpisodiosBinding((CoordinatorLayout) rootView, edtBusca, imgBusca, imgTopoMain,
          binding_playerLayout, recyclerEpisodios, spnLivros);
    }
    // Reached only through a break. For example, if imgBusca is absent, id is R.id.imgBusca and
    // the message ends with its full resource name, of the form package:id/imgBusca.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
