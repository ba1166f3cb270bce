/*
 * Holds typed, final references to the views of the configuracoes layout so callers reach each one
 * without their own lookups. Both inflate overloads create the layout and pass its root to bind,
 * which can also be called directly on a root that already holds these views. bind finds every
 * required child by id in a fixed order and builds the object only when all thirty-one are
 * present; otherwise it throws, naming the first id that was absent. All fields then point into
 * the single tree returned by getRoot.
 */
package br.biblia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.biblia.R;

/**
 * Final with a private constructor, so bind is the only way to get an instance; implementing
 * ViewBinding lets code that holds any binding ask for its root the same way.
 */
public final class ConfiguracoesBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the very view handed to bind, not a copy
   * of it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAutoStart;

  @NonNull
  public final Button btnLoginConfiguracao;

  @NonNull
  public final Button btnOpenReminderDevotional;

  @NonNull
  public final Button btnOpenSignature;

  @NonNull
  public final Button btnSairConfigucarao;

  @NonNull
  public final Button btnSalvarConf;

  @NonNull
  public final CardView cdvImagePerfil;

  @NonNull
  public final CheckBox chkFraseAbertura;

  @NonNull
  public final CheckBox chkPalavraDoDia;

  @NonNull
  public final ImageView imgAtualizacao;

  @NonNull
  public final ImageView imgPerfil;

  @NonNull
  public final LinearLayout llVerDadosUsuario;

  @NonNull
  public final SeekBar skbTamanhoFonte;

  @NonNull
  public final Spinner spnFonte;

  @NonNull
  public final Spinner spnIdioma;

  @NonNull
  public final Spinner spnVersaoTextoBiblico;

  @NonNull
  public final Switch switchModoNoturno;

  /**
   * Held as a Button, so the layout must declare a Button, or a subclass of it, under this id for
   * bind to succeed.
   */
  @NonNull
  public final Button tpkPalavraDoDia;

  @NonNull
  public final TextView txvAtualizacoes;

  @NonNull
  public final TextView txvDeletaConta;

  @NonNull
  public final TextView txvEmailPerfil;

  @NonNull
  public final TextView txvFonte;

  @NonNull
  public final TextView txvMsgExplicativa;

  @NonNull
  public final TextView txvMsgInterface;

  @NonNull
  public final TextView txvNomePerfil;

  @NonNull
  public final TextView txvNotificacoes;

  @NonNull
  public final TextView txvTamFonte;

  @NonNull
  public final TextView txvTextoBiblico;

  @NonNull
  public final TextView txvTextoBiblicoDesc;

  @NonNull
  public final TextView txvTextoExemplo;

  @NonNull
  public final TextView txvUltimaAtualizacao;

  /**
   * Called only from bind, after every lookup returned non-null. With seven Button, three Spinner
   * and thirteen TextView parameters, the argument order in bind must follow this list exactly;
   * swapping two of the same type still compiles but wires fields to the wrong views.
   */
  private ConfiguracoesBinding(@NonNull LinearLayout rootView, @NonNull Button btnAutoStart,
      @NonNull Button btnLoginConfiguracao, @NonNull Button btnOpenReminderDevotional,
      @NonNull Button btnOpenSignature, @NonNull Button btnSairConfigucarao,
      @NonNull Button btnSalvarConf, @NonNull CardView cdvImagePerfil,
      @NonNull CheckBox chkFraseAbertura, @NonNull CheckBox chkPalavraDoDia,
      @NonNull ImageView imgAtualizacao, @NonNull ImageView imgPerfil,
      @NonNull LinearLayout llVerDadosUsuario, @NonNull SeekBar skbTamanhoFonte,
      @NonNull Spinner spnFonte, @NonNull Spinner spnIdioma, @NonNull Spinner spnVersaoTextoBiblico,
      @NonNull Switch switchModoNoturno, @NonNull Button tpkPalavraDoDia,
      @NonNull TextView txvAtualizacoes, @NonNull TextView txvDeletaConta,
      @NonNull TextView txvEmailPerfil, @NonNull TextView txvFonte,
      @NonNull TextView txvMsgExplicativa, @NonNull TextView txvMsgInterface,
      @NonNull TextView txvNomePerfil, @NonNull TextView txvNotificacoes,
      @NonNull TextView txvTamFonte, @NonNull TextView txvTextoBiblico,
      @NonNull TextView txvTextoBiblicoDesc, @NonNull TextView txvTextoExemplo,
      @NonNull TextView txvUltimaAtualizacao) {
    this.rootView = rootView;
    this.btnAutoStart = btnAutoStart;
    this.btnLoginConfiguracao = btnLoginConfiguracao;
    this.btnOpenReminderDevotional = btnOpenReminderDevotional;
    this.btnOpenSignature = btnOpenSignature;
    this.btnSairConfigucarao = btnSairConfigucarao;
    this.btnSalvarConf = btnSalvarConf;
    this.cdvImagePerfil = cdvImagePerfil;
    this.chkFraseAbertura = chkFraseAbertura;
    this.chkPalavraDoDia = chkPalavraDoDia;
    this.imgAtualizacao = imgAtualizacao;
    this.imgPerfil = imgPerfil;
    this.llVerDadosUsuario = llVerDadosUsuario;
    this.skbTamanhoFonte = skbTamanhoFonte;
    this.spnFonte = spnFonte;
    this.spnIdioma = spnIdioma;
    this.spnVersaoTextoBiblico = spnVersaoTextoBiblico;
    this.switchModoNoturno = switchModoNoturno;
    this.tpkPalavraDoDia = tpkPalavraDoDia;
    this.txvAtualizacoes = txvAtualizacoes;
    this.txvDeletaConta = txvDeletaConta;
    this.txvEmailPerfil = txvEmailPerfil;
    this.txvFonte = txvFonte;
    this.txvMsgExplicativa = txvMsgExplicativa;
    this.txvMsgInterface = txvMsgInterface;
    this.txvNomePerfil = txvNomePerfil;
    this.txvNotificacoes = txvNotificacoes;
    this.txvTamFonte = txvTamFonte;
    this.txvTextoBiblico = txvTextoBiblico;
    this.txvTextoBiblicoDesc = txvTextoBiblicoDesc;
    this.txvTextoExemplo = txvTextoExemplo;
    this.txvUltimaAtualizacao = txvUltimaAtualizacao;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout attributes on the root that need a container, such as its
   * width and height, are not resolved against anything; prefer the three-argument form when the
   * destination is known.
   */
  @NonNull
  public static ConfiguracoesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always passes false to LayoutInflater and attaches afterward, because inflating with
   * attachToRoot true would return parent instead of the layout's own root, which bind needs.
   * parent is still passed so the root's layout parameters are built for that container. A true
   * attachToParent requires a non-null parent, since addView is called on it.
   */
  @NonNull
  public static ConfiguracoesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.configuracoes, parent, false);
    // The root is added before bind runs, so if a view is missing the exception leaves it already
    // attached to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any root that holds this layout's views, for example one inflated elsewhere. Lookups
   * run in the order below and stop at the first miss: if the layout lacked spnIdioma, fourteen
   * views would be found, the fifteenth lookup would return null, and the throw would name
   * spnIdioma's id.
   */
  @NonNull
  public static ConfiguracoesBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.btnAutoStart;
      // findChildViewById searches below rootView and returns null when no view has the id; its
      // result is cast to Button on assignment, so a view with this id but an unrelated class
      // throws ClassCastException instead of reaching the null check.
      Button btnAutoStart = ViewBindings.findChildViewById(rootView, id);
      if (btnAutoStart == null) {
        break missingId;
      }

      id = R.id.btnLoginConfiguracao;
      Button btnLoginConfiguracao = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginConfiguracao == null) {
        break missingId;
      }

      id = R.id.btnOpenReminderDevotional;
      Button btnOpenReminderDevotional = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenReminderDevotional == null) {
        break missingId;
      }

      id = R.id.btnOpenSignature;
      Button btnOpenSignature = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenSignature == null) {
        break missingId;
      }

      id = R.id.btnSairConfigucarao;
      Button btnSairConfigucarao = ViewBindings.findChildViewById(rootView, id);
      if (btnSairConfigucarao == null) {
        break missingId;
      }

      id = R.id.btnSalvarConf;
      Button btnSalvarConf = ViewBindings.findChildViewById(rootView, id);
      if (btnSalvarConf == null) {
        break missingId;
      }

      id = R.id.cdvImagePerfil;
      CardView cdvImagePerfil = ViewBindings.findChildViewById(rootView, id);
      if (cdvImagePerfil == null) {
        break missingId;
      }

      id = R.id.chkFraseAbertura;
      CheckBox chkFraseAbertura = ViewBindings.findChildViewById(rootView, id);
      if (chkFraseAbertura == null) {
        break missingId;
      }

      id = R.id.chkPalavraDoDia;
      CheckBox chkPalavraDoDia = ViewBindings.findChildViewById(rootView, id);
      if (chkPalavraDoDia == null) {
        break missingId;
      }

      id = R.id.imgAtualizacao;
      ImageView imgAtualizacao = ViewBindings.findChildViewById(rootView, id);
      if (imgAtualizacao == null) {
        break missingId;
      }

      id = R.id.imgPerfil;
      ImageView imgPerfil = ViewBindings.findChildViewById(rootView, id);
      if (imgPerfil == null) {
        break missingId;
      }

      id = R.id.llVerDadosUsuario;
      LinearLayout llVerDadosUsuario = ViewBindings.findChildViewById(rootView, id);
      if (llVerDadosUsuario == null) {
        break missingId;
      }

      id = R.id.skbTamanhoFonte;
      SeekBar skbTamanhoFonte = ViewBindings.findChildViewById(rootView, id);
      if (skbTamanhoFonte == null) {
        break missingId;
      }

      id = R.id.spnFonte;
      Spinner spnFonte = ViewBindings.findChildViewById(rootView, id);
      if (spnFonte == null) {
        break missingId;
      }

      id = R.id.spnIdioma;
      Spinner spnIdioma = ViewBindings.findChildViewById(rootView, id);
      if (spnIdioma == null) {
        break missingId;
      }

      id = R.id.spnVersaoTextoBiblico;
      Spinner spnVersaoTextoBiblico = ViewBindings.findChildViewById(rootView, id);
      if (spnVersaoTextoBiblico == null) {
        break missingId;
      }

      id = R.id.switchModoNoturno;
      // Cast to android.widget.Switch, not to an androidx switch class, so the view under this id
      // must be that widget or extend it.
      Switch switchModoNoturno = ViewBindings.findChildViewById(rootView, id);
      if (switchModoNoturno == null) {
        break missingId;
      }

      id = R.id.tpkPalavraDoDia;
      Button tpkPalavraDoDia = ViewBindings.findChildViewById(rootView, id);
      if (tpkPalavraDoDia == null) {
        break missingId;
      }

      id = R.id.txvAtualizacoes;
      TextView txvAtualizacoes = ViewBindings.findChildViewById(rootView, id);
      if (txvAtualizacoes == null) {
        break missingId;
      }

      id = R.id.txvDeletaConta;
      TextView txvDeletaConta = ViewBindings.findChildViewById(rootView, id);
      if (txvDeletaConta == null) {
        break missingId;
      }

      id = R.id.txvEmailPerfil;
      TextView txvEmailPerfil = ViewBindings.findChildViewById(rootView, id);
      if (txvEmailPerfil == null) {
        break missingId;
      }

      id = R.id.txvFonte;
      TextView txvFonte = ViewBindings.findChildViewById(rootView, id);
      if (txvFonte == null) {
        break missingId;
      }

      id = R.id.txvMsgExplicativa;
      TextView txvMsgExplicativa = ViewBindings.findChildViewById(rootView, id);
      if (txvMsgExplicativa == null) {
        break missingId;
      }

      id = R.id.txvMsgInterface;
      TextView txvMsgInterface = ViewBindings.findChildViewById(rootView, id);
      if (txvMsgInterface == null) {
        break missingId;
      }

      id = R.id.txvNomePerfil;
      TextView txvNomePerfil = ViewBindings.findChildViewById(rootView, id);
      if (txvNomePerfil == null) {
        break missingId;
      }

      id = R.id.txvNotificacoes;
      TextView txvNotificacoes = ViewBindings.findChildViewById(rootView, id);
      if (txvNotificacoes == null) {
        break missingId;
      }

      id = R.id.txvTamFonte;
      TextView txvTamFonte = ViewBindings.findChildViewById(rootView, id);
      if (txvTamFonte == null) {
        break missingId;
      }

      id = R.id.txvTextoBiblico;
      TextView txvTextoBiblico = ViewBindings.findChildViewById(rootView, id);
      if (txvTextoBiblico == null) {
        break missingId;
      }

      id = R.id.txvTextoBiblicoDesc;
      TextView txvTextoBiblicoDesc = ViewBindings.findChildViewById(rootView, id);
      if (txvTextoBiblicoDesc == null) {
        break missingId;
      }

      id = R.id.txvTextoExemplo;
      TextView txvTextoExemplo = ViewBindings.findChildViewById(rootView, id);
      if (txvTextoExemplo == null) {
        break missingId;
      }

      id = R.id.txvUltimaAtualizacao;
      TextView txvUltimaAtualizacao = ViewBindings.findChildViewById(rootView, id);
      if (txvUltimaAtualizacao == null) {
        break missingId;
      }

      // Reached only when all thirty-one lookups succeeded; the cast means a root that is not a
      // LinearLayout throws ClassCastException here even though every child was found.
      return new ConfiguracoesBinding((LinearLayout) rootView, btnAutoStart, btnLoginConfiguracao,
          btnOpenReminderDevotional, btnOpenSignature, btnSairConfigucarao, btnSalvarConf,
          cdvImagePerfil, chkFraseAbertura, chkPalavraDoDia, imgAtualizacao, imgPerfil,
          llVerDadosUsuario, skbTamanhoFonte, spnFonte, spnIdioma, spnVersaoTextoBiblico,
          switchModoNoturno, tpkPalavraDoDia, txvAtualizacoes, txvDeletaConta, txvEmailPerfil,
          txvFonte, txvMsgExplicativa, txvMsgInterface, txvNomePerfil, txvNotificacoes,
          txvTamFonte, txvTextoBiblico, txvTextoBiblicoDesc, txvTextoExemplo, txvUltimaAtualizacao);
    }
    // Runs only after a break, with id still holding the missing view's id; getResourceName turns
    // it into a package:type/entry name, so the message ends in something like id/txvFonte instead
    // of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
