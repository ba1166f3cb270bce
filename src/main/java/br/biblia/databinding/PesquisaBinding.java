/*
 * Binds the pesquisa layout: a FrameLayout root with an EditText, two Spinners, a ListView, a
 * Button and the two containers frmConselheiro and frmListViewPesquisa. Both inflate overloads end
 * in bind, which looks up the seven children in a fixed order and stops at the first one absent,
 * throwing with its resource name. The resulting object holds every view in a final field, so a
 * screen can keep one instance and read the views without repeated lookups.
 */
package br.biblia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.biblia.R;

public final class PesquisaBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnAbrirConselheiroBiblico;

  @NonNull
  public final EditText edtPesquisa;

  @NonNull
  public final LinearLayout frmConselheiro;

  @NonNull
  public final FrameLayout frmListViewPesquisa;

  @NonNull
  public final ListView listaPesquisa;

  @NonNull
  public final Spinner spnLivroPesquisa;

  @NonNull
  public final Spinner spnPesquisa;

  private PesquisaBinding(@NonNull FrameLayout rootView,
      @NonNull Button btnAbrirConselheiroBiblico, @NonNull EditText edtPesquisa,
      @NonNull LinearLayout frmConselheiro, @NonNull FrameLayout frmListViewPesquisa,
      @NonNull ListView listaPesquisa, @NonNull Spinner spnLivroPesquisa,
      @NonNull Spinner spnPesquisa) {
    this.rootView = rootView;
    this.btnAbrirConselheiroBiblico = btnAbrirConselheiroBiblico;
    this.edtPesquisa = edtPesquisa;
    this.frmConselheiro = frmConselheiro;
    this.frmListViewPesquisa = frmListViewPesquisa;
    this.listaPesquisa = listaPesquisa;
    this.spnLivroPesquisa = spnLivroPesquisa;
    this.spnPesquisa = spnPesquisa;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PesquisaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PesquisaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pesquisa, parent, false);
    if (attachToParent) {
      // Appends the root as the parent's last child. With attachToParent true and a null parent
      // this call throws, so callers passing true must supply a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PesquisaBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception below with its id.
    int id;
    missingId: {
      // Lookups run in this order, so when several ids are absent the error names the first of
      // them. For example, with both edtPesquisa and spnPesquisa gone, the message reports
      // edtPesquisa.
      id = R.id.btnAbrirConselheiroBiblico;
      Button btnAbrirConselheiroBiblico = ViewBindings.findChildViewById(rootView, id);
      if (btnAbrirConselheiroBiblico == null) {
        break missingId;
      }

      id = R.id.edtPesquisa;
      EditText edtPesquisa = ViewBindings.findChildViewById(rootView, id);
      if (edtPesquisa == null) {
        break missingId;
      }

      id = R.id.frmConselheiro;
      LinearLayout frmConselheiro = ViewBindings.findChildViewById(rootView, id);
      if (frmConselheiro == null) {
        break missingId;
      }

      id = R.id.frmListViewPesquisa;
      FrameLayout frmListViewPesquisa = ViewBindings.findChildViewById(rootView, id);
      if (frmListViewPesquisa == null) {
        break missingId;
      }

      id = R.id.listaPesquisa;
      ListView listaPesquisa = ViewBindings.findChildViewById(rootView, id);
      if (listaPesquisa == null) {
        break missingId;
      }

      id = R.id.spnLivroPesquisa;
      Spinner spnLivroPesquisa = ViewBindings.findChildViewById(rootView, id);
      if (spnLivroPesquisa == null) {
        break missingId;
      }

      id = R.id.spnPesquisa;
      Spinner spnPesquisa = ViewBindings.findChildViewById(rootView, id);
      if (spnPesquisa == null) {
        break missingId;
      }

      // This layout's root must be a FrameLayout for the cast to succeed; frmListViewPesquisa is a
      // separate FrameLayout found below it.
      return new PesquisaBinding((FrameLayout) rootView, btnAbrirConselheiroBiblico, edtPesquisa,
          frmConselheiro, frmListViewPesquisa, listaPesquisa, spnLivroPesquisa, spnPesquisa);
    }
    // Callers that want to handle an incomplete layout must catch NullPointerException, whose
    // message carries the resource name of the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
