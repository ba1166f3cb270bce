/*
 * Tests the event board against the server: the mural with its two tabs and search, the filter
 * screen, the multi-step creation form, and the event view with likes, sharing, links, photo,
 * report and hide. Before each test the static login fields of ListaEventos and the static filters
 * of EventosDao are reset. Screens pass these filters to one another through those statics, so
 * they would otherwise leak between tests. Many steps run in the background, so the helpers idle
 * the main looper and poll with a 15 s limit. Helpers that read EventosDao directly see the
 * filters as they were last set.
 */
package br.biblia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import br.biblia.WebService.ValidarAtualizacaoEventosWS;
import br.biblia.dao.BancoDados;
import br.biblia.dao.EventosDao;
import br.biblia.fragments.FragListarEventos;
import br.biblia.fragments.FragListarMeusEventos;
import br.biblia.model.Evento;
import br.biblia.util.Constantes;

// Mural de eventos: a lista com as duas abas, o filtro, o cadastro e a tela de um evento, contra o servidor local.
@RunWith(RobolectricTestRunner.class)
public class EventosTest {

    /**
     * The application context is used for DAO reads, preferences and the chosen image file.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void antes() throws Exception {
        ServidorTeste.iniciar();
        // O manifesto declara o PicassoProvider, mas o Robolectric só cria um provedor quando é pedido.
        ctx.getContentResolver().acquireContentProviderClient("br.biblia.com.squareup.picasso").close();
        // Each test starts signed out with the mural's cached login cleared; tests that need a
        // user sign in themselves.
        FirebaseAuth.getInstance().signOut();
        ListaEventos.userEmailFirebase = "";
        ListaEventos.userLoggedEventos = false;
        // "e.dt_evento asc" is the order that rdbMaisRecente selects, so every test starts at the
        // default sort, with no price, state or area-code filter.
        EventosDao.setOrderList("e.dt_evento asc");
        EventosDao.setFilterEventoPago("");
        EventosDao.setFilterUF("");
        EventosDao.setFilterDDD("");
    }

    @Test
    public void muralSincronizaBuscaEAdicionaEventoAposLogin() {
        ListaEventos tela = abrirMural();
        // After the first sync the public mural holds 3 events.
        assertEquals(3, FragListarEventos.apdEventos.getItemCount());

        // The search field is the action view of a menu item; the query "salmos" filters the
        // adapter down to one event in the background.
        SearchView busca = (SearchView) shadowOf(tela).getOptionsMenu().findItem(R.id.mnu_search_events).getActionView();
        busca.setQuery("salmos", false);
        esperar(() -> FragListarEventos.apdEventos.getItemCount() == 1);
        assertEquals("Estudo Bíblico Online: Salmos", FragListarEventos.apdEventos.lEvento.get(0).getNome());

        // With no user, the add item asks for login for result, with request code RETORNO_LOGIN
        // and tela_eventos set to 1.
        shadowOf(tela).clickMenuItem(R.id.mnu_add_event);
        ShadowActivity.IntentForResult login = shadowOf(tela).getNextStartedActivityForResult();
        assertEquals(LoginNew.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(1, login.intent.getIntExtra("tela_eventos", 0));
        assertEquals(Constantes.RETORNO_LOGIN, login.requestCode);

        FirebaseAuth.signIn("ana@exemplo.org", "Ana");
        // Answering the login request with RESULT_OK while a user is signed in makes the mural
        // store the e-mail as email_firebase.
        shadowOf(tela).receiveResult(login.intent, Activity.RESULT_OK, null);
        assertEquals("ana@exemplo.org", ctx.getSharedPreferences("BibliaSagrada", 0).getString("email_firebase", ""));

        // Once logged in, the same item opens the creation form with the user's e-mail as an
        // extra.
        shadowOf(tela).clickMenuItem(R.id.mnu_add_event);
        Intent cadastro = shadowOf(tela).getNextStartedActivity();
        assertEquals(TelaCadastroEvento.class.getName(), cadastro.getComponent().getClassName());
        assertEquals("ana@exemplo.org", cadastro.getStringExtra("user_email_firebase"));

        // depois de sair, o mural volta a pedir o login
        FirebaseAuth.getInstance().signOut();
        ListaEventos outro = abrirMural();
        shadowOf(outro).clickMenuItem(R.id.mnu_add_event);
        assertEquals(LoginNew.class.getName(), shadowOf(outro).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void filtroDeixaNoMuralSoOsEventosPagosDoEstado() {
        // Keeps the controller so the mural can later be paused and resumed, which reloads its
        // list with the new filter.
        ActivityController<ListaEventos> mural = Robolectric.buildActivity(ListaEventos.class).setup();
        esperarMural(mural.get());
        shadowOf(mural.get()).clickMenuItem(R.id.mnu_filter_events);
        TelaFiltroEventos filtro = Robolectric.buildActivity(TelaFiltroEventos.class, shadowOf(mural.get()).getNextStartedActivity()).setup().get();

        filtro.findViewById(R.id.rdbPago).performClick();
        selecionar(filtro.findViewById(R.id.spnEstado), "MG");
        assertEquals(View.VISIBLE, filtro.findViewById(R.id.spnCidade).getVisibility());
        selecionar(filtro.findViewById(R.id.spnCidade), "31 - Belo Horizonte e região");
        filtro.findViewById(R.id.btnAplicarFiltro).performClick();
        assertTrue(filtro.isFinishing());

        // The filter screen only records the choice; the mural shows the filtered result only
        // after the pause and resume reload it.
        mural.pause().resume();
        esperar(() -> FragListarEventos.apdEventos.getItemCount() == 1);
        assertEquals("Congresso de Jovens", FragListarEventos.apdEventos.lEvento.get(0).getNome());

        // reaberto, o filtro mostra e mantém o estado e a região escolhidos
        shadowOf(mural.get()).clickMenuItem(R.id.mnu_filter_events);
        TelaFiltroEventos denovo = Robolectric.buildActivity(TelaFiltroEventos.class, shadowOf(mural.get()).getNextStartedActivity()).setup().get();
        // The filter restores its spinner selections from posted work, so 50 ms are idled before
        // reading them.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        assertEquals("MG", ((Spinner) denovo.findViewById(R.id.spnEstado)).getSelectedItem().toString());
        assertEquals("31 - Belo Horizonte e região", ((Spinner) denovo.findViewById(R.id.spnCidade)).getSelectedItem().toString());
        assertEquals("[Congresso de Jovens]", nomesNoMural());
    }

    @Test
    public void cadastroPublicaEventoPresencialComCepEImagem() throws Exception {
        TelaCadastroEvento tela = abrirCadastro("ana@exemplo.org");
        texto(tela, R.id.edtNomeEvento, "Vigília de Oração");
        texto(tela, R.id.edtDescricaoEvento, "Uma noite de oração.");
        // Dates and times are entered through the real picker dialogs. Start is 10 days ahead at
        // 19:30 and end is 11 days ahead at 06:00, so an end time earlier in the day is accepted.
        escolherData(tela, R.id.edtDataInicio, 10);
        escolherHora(tela, R.id.edtHoraInicio, 19, 30);
        escolherData(tela, R.id.edtDataFinal, 11);
        escolherHora(tela, R.id.edtHoraFinal, 6, 0);
        proximo(tela);
        assertEquals(View.VISIBLE, tela.findViewById(R.id.sclEvento2).getVisibility());

        texto(tela, R.id.edtCepEvento, "01001-000");
        tela.findViewById(R.id.btnBuscarEnderecoEvento).performClick();
        // The CEP lookup runs in the background while its progress indicator is shown; once that
        // hides, street, district and city have been filled.
        esperar(() -> tela.findViewById(R.id.lpiConsultaCepEvento).getVisibility() == View.GONE);
        assertEquals("Praça da Sé", texto(tela, R.id.edtEnderecoEvento));
        assertEquals("Sé", texto(tela, R.id.edtBairroEvento));
        assertEquals("São Paulo - SP", ((Spinner) tela.findViewById(R.id.spnCidade)).getSelectedItem().toString());
        texto(tela, R.id.edtNumeroEvento, "100");
        texto(tela, R.id.edtNomeLocalEvento, "Catedral");
        // Step 3 is left at its default, which the summary later shows as "Gratuito". The second
        // call passes it and reaches the image and contact step.
        proximo(tela);
        proximo(tela);

        // abaixo do Android 11 abre a galeria com as fotos do usuário
        int sdk = Build.VERSION.SDK_INT;
        // Forces SDK_INT to Q, below Android 11, so the image tap takes the branch that needs
        // READ_EXTERNAL_STORAGE and opens the gallery content URI. The finally block restores the
        // real value so the code that follows runs under the real version.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.Q);
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
            tela.findViewById(R.id.imgEventoCapa).performClick();
            assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, shadowOf(tela).getNextStartedActivityForResult().intent.getData());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        tela.findViewById(R.id.imgEventoCapa).performClick();
        ShadowActivity.IntentForResult seletor = shadowOf(tela).getNextStartedActivityForResult();
        // At the real SDK level the tap starts another picker, answered here with a generated JPEG
        // so the cover can be uploaded on publish.
        shadowOf(tela).receiveResult(seletor.intent, Activity.RESULT_OK, new Intent().setData(imagem()));
        texto(tela, R.id.edtTelefoneContatoEvento, "(11) 3333-4444");
        proximo(tela);
        assertEquals(View.VISIBLE, tela.findViewById(R.id.sclEvento5).getVisibility());
        assertEquals("Vigília de Oração", texto(tela, R.id.txvTituloCadEvento));
        assertEquals("Gratuito", texto(tela, R.id.txvValorCadEvento));
        // The summary joins the address as street, number, district, then city/state.
        assertEquals("Praça da Sé, 100 - Sé, São Paulo/SP", texto(tela, R.id.txvEnderecoCadEvento));

        tela.findViewById(R.id.btnPublicarEvento).performClick();
        Dialog aviso = esperarDialogo();
        assertEquals("Em Análise", ((TextView) aviso.findViewById(R.id.txvDialogTituloEvento)).getText().toString());
        // The published event is stored with status EM_ANALISE and an image URL ending in its own
        // id, which shows the cover was sent to the server.
        Evento salvo = meusEventos("ana@exemplo.org").get(0);
        assertEquals("Vigília de Oração", salvo.getNome());
        assertEquals(Evento.EM_ANALISE, salvo.getStatus());
        assertTrue(salvo.getUrl_image().endsWith("/eventos/imagem/" + salvo.getId() + ".jpg"));
        // The control table must flag the new id as one of the user's own events, which puts it on
        // the "my events" tab.
        try (SQLiteDatabase db = BancoDados.app(ctx);
             Cursor c = db.rawQuery("SELECT meus_eventos FROM evento_controle WHERE id_evento = ?", new String[]{String.valueOf(salvo.getId())})) {
            assertTrue(c.moveToFirst());
            assertEquals(1, c.getInt(0));
        }
        // Closing the publication notice also finishes the form.
        aviso.findViewById(R.id.btnFecharDialogDenuncia).performClick();
        assertTrue(tela.isFinishing());
    }

    @Test
    public void eventoCurteCompartilhaDenunciaAbreLinksFotoEOculta() {
        FirebaseAuth.signIn("bia@exemplo.org", "Bia");
        ListaEventos mural = abrirMural();
        RecyclerView lista = mural.findViewById(R.id.rcvListEvents);
        int posicao = 0;
        while (!FragListarEventos.apdEventos.lEvento.get(posicao).getNome().equals("Congresso de Jovens")) posicao++;
        lista.scrollToPosition(posicao);
        // Scrolling and idling lets the RecyclerView bind the row, so its view holder exists for
        // the click.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        lista.findViewHolderForAdapterPosition(posicao).itemView.findViewById(R.id.cvEvento).performClick();
        VisualizarEvento tela = Robolectric.buildActivity(VisualizarEvento.class, shadowOf(mural).getNextStartedActivity()).setup().get();
        Evento evento = tela.evento;
        // Currency formatting may put a non-breaking space after "R$", so it is turned into a
        // plain space before comparing.
        assertEquals("R$ 30,00", texto(tela, R.id.txvValorEvento).replace('\u00A0', ' '));
        assertEquals("Curtidas (" + evento.getQt_curtida() + ")", texto(tela, R.id.txvLikeEvent));

        // The label switches to "Curtido" at once, while the DAO records curtido = 1 only after
        // the background work ends, hence the wait.
        tela.findViewById(R.id.llCurtirEvento).performClick();
        assertEquals("Curtido", texto(tela, R.id.txvLikeEvent));
        esperar(() -> new EventosDao(ctx).listarEventos().stream().anyMatch(e -> e.getId() == evento.getId() && e.getCurtido() == 1));

        tela.findViewById(R.id.imgCompartilharEvento).performClick();
        // The chooser is started from background work, so the test polls for it and then reads the
        // wrapped ACTION_SEND intent.
        Intent envio = esperarIntent(tela).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, envio.getAction());
        assertTrue(envio.getStringExtra(Intent.EXTRA_TEXT).startsWith("Congresso de Jovens\n"));

        tela.findViewById(R.id.txvLinkEvento).performClick();
        assertEquals(Uri.parse("https://meet.example/estudo-3"), shadowOf(tela).getNextStartedActivity().getData());
        assertEquals("Comprar Ingresso", texto(tela, R.id.txvLinkComprarIngresso));
        tela.findViewById(R.id.txvLinkComprarIngresso).performClick();
        assertEquals(Uri.parse("https://ingressos.example/evento-3"), shadowOf(tela).getNextStartedActivity().getData());

        tela.findViewById(R.id.imgEvento).performClick();
        VerFotoEvento foto = Robolectric.buildActivity(VerFotoEvento.class, shadowOf(tela).getNextStartedActivity()).setup().get();
        assertEquals("Congresso de Jovens", foto.getSupportActionBar().getTitle().toString());

        tela.findViewById(R.id.llDenunciarEvento).performClick();
        TelaDenunciaEvento denuncia = Robolectric.buildActivity(TelaDenunciaEvento.class, shadowOf(tela).getNextStartedActivity()).setup().get();
        ((RadioButton) denuncia.findViewById(R.id.rdbInformacaoFalsa)).setChecked(true);
        denuncia.findViewById(R.id.btnEnviarDenuncia).performClick();
        assertEquals("Denúncia enviada", ((TextView) esperarDialogo().findViewById(R.id.txvDialogTituloEvento)).getText().toString());

        // Hiding the event finishes the screen and removes the event from what the DAO lists.
        tela.findViewById(R.id.llOcultarEvento).performClick();
        assertTrue(tela.isFinishing());
        assertTrue(new EventosDao(ctx).listarEventos().stream().noneMatch(e -> e.getId() == evento.getId()));
    }

    @Test
    public void eventoAbreLinksGuardadosSemEsquema() {
        // Runs the sync directly, so events exist without opening the mural.
        sincronizar();
        Evento evento = new EventosDao(ctx).listarEventos().get(0);
        evento.setLink_evento("www.Exemplo.org/Culto");
        evento.setLink_compra("ingressos.example/Culto");
        VisualizarEvento tela = Robolectric.buildActivity(VisualizarEvento.class,
                new Intent(ctx, VisualizarEvento.class).putExtra(Constantes.BUNDLE_EVENTOS, evento)).setup().get();
        tela.findViewById(R.id.txvLinkEvento).performClick();
        assertEquals(Uri.parse("https://www.Exemplo.org/Culto"), shadowOf(tela).getNextStartedActivity().getData());
        tela.findViewById(R.id.txvLinkComprarIngresso).performClick();
        assertEquals(Uri.parse("https://ingressos.example/Culto"), shadowOf(tela).getNextStartedActivity().getData());
    }

    @Test
    public void cadastroRecusaPassoComCampoVazio() {
        TelaCadastroEvento tela = abrirCadastro("ana@exemplo.org");
        // Validation runs in order: name, dates, times. While any of them fails, the form stays on
        // step 1.
        proximo(tela);
        assertEquals("O campo nome evento não pode ser nulo!", ShadowToast.getTextOfLatestToast());
        texto(tela, R.id.edtNomeEvento, "Retiro");
        texto(tela, R.id.edtDescricaoEvento, "Retiro de casais.");
        proximo(tela);
        assertEquals("As datas não podem ser nulas!", ShadowToast.getTextOfLatestToast());
        preencherDatas(tela);
        // preencherDatas fills all four fields, so the final time is cleared again to reach the
        // time check.
        texto(tela, R.id.edtHoraFinal, "");
        proximo(tela);
        assertEquals("Os horários não podem ser nulos!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, tela.findViewById(R.id.sclEvento1).getVisibility());
        texto(tela, R.id.edtHoraFinal, "22:00");
        // This call passes step 1; the next one tries step 2 with every field empty.
        proximo(tela);

        proximo(tela);
        assertEquals("Informe o endereço do evento!", ShadowToast.getTextOfLatestToast());
        texto(tela, R.id.edtEnderecoEvento, "Rua das Flores");
        proximo(tela);
        assertEquals("Informe o número do endereço!", ShadowToast.getTextOfLatestToast());
        // Switching the type to "Online" replaces the address checks with link checks. A link with
        // no valid form is rejected with its own message.
        selecionar(tela.findViewById(R.id.spnTipoEvento), "Online");
        proximo(tela);
        assertEquals("Informe o link do evento!", ShadowToast.getTextOfLatestToast());
        texto(tela, R.id.edtLinkEvento, "não é um link");
        proximo(tela);
        assertEquals("Informe um link válido!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, tela.findViewById(R.id.sclEvento2).getVisibility());
    }

    @Test
    public void eventoPagoComCentavosEnviadoListadoECurtido() {
        FirebaseAuth.signIn("caio@exemplo.org", "Caio");
        TelaCadastroEvento tela = abrirCadastro("caio@exemplo.org");
        texto(tela, R.id.edtNomeEvento, "Curso de Teologia");
        texto(tela, R.id.edtDescricaoEvento, "Aulas ao vivo.");
        preencherDatas(tela);
        proximo(tela);
        selecionar(tela.findViewById(R.id.spnTipoEvento), "Online");
        texto(tela, R.id.edtLinkEvento, "meet.example/teologia");
        proximo(tela);

        tela.findViewById(R.id.rdbPagoEvento).performClick();
        // The value field treats the typed digits as cents: "50" shows "R$ 0,50" and "2550" shows
        // "R$ 25,50". The form rejects 0,50 with the missing-value message.
        texto(tela, R.id.edtValorEvento, "50");
        assertEquals("R$ 0,50", texto(tela, R.id.edtValorEvento));
        texto(tela, R.id.edtLinkCompraEvento, "ingressos.example/teologia");
        proximo(tela);
        assertEquals("Informe o valor para o evento!", ShadowToast.getTextOfLatestToast());
        texto(tela, R.id.edtValorEvento, "2550");
        assertEquals("R$ 25,50", texto(tela, R.id.edtValorEvento));
        proximo(tela);
        proximo(tela);
        assertEquals("R$ 25,50", texto(tela, R.id.txvValorCadEvento).replace('\u00A0', ' '));
        assertEquals("https://meet.example/teologia", texto(tela, R.id.txvLinkCadEvento));
        tela.findViewById(R.id.btnPublicarEvento).performClick();
        esperarDialogo().findViewById(R.id.btnFecharDialogDenuncia).performClick();

        ActivityController<ListaEventos> mural = Robolectric.buildActivity(ListaEventos.class).setup();
        esperarMural(mural.get());
        ((ViewPager2) mural.get().findViewById(R.id.viewPagerEventos)).setCurrentItem(1, false);
        esperar(() -> FragListarMeusEventos.apdMyEventos.getItemCount() == 1);
        Evento meu = FragListarMeusEventos.apdMyEventos.lEvento.get(0);
        assertEquals("Curso de Teologia", meu.getNome());
        assertEquals(25.5f, meu.getValor(), 0.001f);
        assertEquals("https://ingressos.example/teologia", meu.getLink_compra());

        VisualizarEvento ver = Robolectric.buildActivity(VisualizarEvento.class,
                new Intent(ctx, VisualizarEvento.class).putExtra(Constantes.BUNDLE_EVENTOS, meu)).setup().get();
        ver.findViewById(R.id.llCurtirEvento).performClick();
        // The like is stored locally first; the count of 1 only appears after the mural is paused
        // and resumed and syncs again.
        esperar(() -> meusEventos("caio@exemplo.org").get(0).getCurtido() == 1);
        mural.pause().resume();
        esperar(() -> meusEventos("caio@exemplo.org").get(0).getQt_curtida() == 1);
    }

    @Test
    public void filtroOrdemPagoEstadoERegiao() {
        sincronizar();
        TelaFiltroEventos filtro = Robolectric.buildActivity(TelaFiltroEventos.class).setup().get();
        // Each sort radio writes an ORDER BY fragment into EventosDao.orderList. Choosing one
        // unchecks the others.
        filtro.findViewById(R.id.rdbMaisCurtido).performClick();
        assertEquals("e.qt_curtida desc", EventosDao.orderList);
        filtro.findViewById(R.id.rdbMaisCompartilhado).performClick();
        assertEquals("e.qt_compartilhamento desc", EventosDao.orderList);
        assertTrue(!((RadioButton) filtro.findViewById(R.id.rdbMaisCurtido)).isChecked());
        filtro.findViewById(R.id.rdbMaisRecente).performClick();
        assertEquals("e.dt_evento asc", EventosDao.orderList);

        filtro.findViewById(R.id.rdbGratuito).performClick();
        // The price radios act on the DAO at once: free leaves the two free events, paid leaves
        // one.
        assertEquals("[Culto de Louvor na Praça, Estudo Bíblico Online: Salmos]", nomesNoMural());
        filtro.findViewById(R.id.rdbPago).performClick();
        assertEquals("[Congresso de Jovens]", nomesNoMural());
        filtro.findViewById(R.id.rdbAmbos).performClick();

        // Choosing "SP" resets the region to "Todas as regiões" and leaves 2 events. Area code 19
        // adds " and c.ddd = 19" to the DAO query and leaves none.
        selecionar(filtro.findViewById(R.id.spnEstado), "SP");
        assertEquals("Todas as regiões", ((Spinner) filtro.findViewById(R.id.spnCidade)).getSelectedItem().toString());
        assertEquals(2, new EventosDao(ctx).listarEventos().size());
        selecionar(filtro.findViewById(R.id.spnCidade), "19 - Campinas e região");
        assertEquals(" and c.ddd = 19", EventosDao.filterDDD);
        assertEquals("[]", nomesNoMural());
        selecionar(filtro.findViewById(R.id.spnEstado), "Todos");
        assertEquals(View.GONE, filtro.findViewById(R.id.spnCidade).getVisibility());
        assertEquals(3, new EventosDao(ctx).listarEventos().size());

        filtro.findViewById(R.id.rdbPago).performClick();
        filtro.findViewById(R.id.rdbMaisCurtido).performClick();
        // A new filter screen starts with the choices made on the previous one.
        TelaFiltroEventos outra = Robolectric.buildActivity(TelaFiltroEventos.class).setup().get();
        assertTrue(((RadioButton) outra.findViewById(R.id.rdbPago)).isChecked());
        assertTrue(((RadioButton) outra.findViewById(R.id.rdbMaisCurtido)).isChecked());
    }

    // ---------------------------------------------------------------- auxiliares

    private ListaEventos abrirMural() {
        ListaEventos tela = Robolectric.buildActivity(ListaEventos.class).setup().get();
        esperarMural(tela);
        return tela;
    }

    private static void esperarMural(ListaEventos tela) {
        // The mural counts as ready only when its progress layout is hidden and at least one event
        // is listed, so this wait also needs a non-empty sync.
        esperar(() -> tela.findViewById(R.id.llLpiEventos).getVisibility() == View.GONE && FragListarEventos.apdEventos.getItemCount() > 0);
    }

    private void sincronizar() {
        boolean[] feito = {false};
        // Runs the event sync task with a callback; a one-element array lets the lambda set the
        // flag that esperar polls.
        new ValidarAtualizacaoEventosWS(ctx, r -> feito[0] = true).execute();
        esperar(() -> feito[0]);
    }

    private String nomesNoMural() {
        ArrayList<String> nomes = new ArrayList<>();
        for (Evento e : new EventosDao(ctx).listarEventos()) nomes.add(e.getNome());
        return nomes.toString();
    }

    private ArrayList<Evento> meusEventos(String email) {
        // listarMeusEventos takes an extra condition clause, here one built from the e-mail in
        // quotes.
        return new EventosDao(ctx).listarMeusEventos(" and email_cadastro='" + email + "'");
    }

    private TelaCadastroEvento abrirCadastro(String email) {
        Intent it = new Intent(ctx, TelaCadastroEvento.class).putExtra("user_email_firebase", email);
        return Robolectric.buildActivity(TelaCadastroEvento.class, it).setup().get();
    }

    /**
     * Types dates and times straight into the fields, bypassing the pickers: both dates 5 days
     * ahead, from 19:00 to 22:00.
     */
    private static void preencherDatas(Activity tela) {
        Calendar dia = Calendar.getInstance();
        dia.add(Calendar.DAY_OF_MONTH, 5);
        // Calendar.MONTH is zero-based, hence the +1. %02d pads day and month to two digits to
        // give dd/MM/yyyy.
        String data = String.format("%02d/%02d/%d", dia.get(Calendar.DAY_OF_MONTH), dia.get(Calendar.MONTH) + 1, dia.get(Calendar.YEAR));
        texto(tela, R.id.edtDataInicio, data);
        texto(tela, R.id.edtHoraInicio, "19:00");
        texto(tela, R.id.edtDataFinal, data);
        texto(tela, R.id.edtHoraFinal, "22:00");
    }

    private static void proximo(Activity tela) {
        // Idles 50 ms after the click so the posted step change or toast is visible to the next
        // assertion.
        tela.findViewById(R.id.btnProximoPassoEvento).performClick();
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
    }

    /**
     * Opens the field's date picker, sets it to the given number of days from today and confirms
     * it, which writes the date into the field.
     */
    private static void escolherData(Activity tela, int campo, int diasAFrente) {
        tela.findViewById(campo).performClick();
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar dia = Calendar.getInstance();
        dia.add(Calendar.DAY_OF_MONTH, diasAFrente);
        d.updateDate(dia.get(Calendar.YEAR), dia.get(Calendar.MONTH), dia.get(Calendar.DAY_OF_MONTH));
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void escolherHora(Activity tela, int campo, int hora, int minuto) {
        tela.findViewById(campo).performClick();
        TimePickerDialog d = (TimePickerDialog) ShadowDialog.getLatestDialog();
        d.updateTime(hora, minuto);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Looks for an item by its toString text and selects it, idling so the listeners run; fails
     * with "item ausente" if no item matches.
     */
    private static void selecionar(Spinner spinner, String item) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equals(item)) {
                spinner.setSelection(i);
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
                return;
            }
        }
        throw new AssertionError("item ausente: " + item);
    }

    private static void texto(Activity tela, int id, String valor) {
        ((EditText) tela.findViewById(id)).setText(valor);
    }

    private static String texto(Activity tela, int id) {
        return ((TextView) tela.findViewById(id)).getText().toString();
    }

    /**
     * Writes a 40×30 solid blue bitmap as JPEG at quality 90 to the cache directory and returns
     * its file Uri for the image picker result.
     */
    private Uri imagem() throws Exception {
        File arquivo = new File(ctx.getCacheDir(), "capa.jpg");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(arquivo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(arquivo);
    }

    private static Dialog esperarDialogo() {
        // Records the newest dialog before waiting, so only a new dialog that has the event
        // dialog's title view is accepted.
        Dialog antes = ShadowDialog.getLatestDialog();
        esperar(() -> ShadowDialog.getLatestDialog() != antes && ShadowDialog.getLatestDialog().findViewById(R.id.txvDialogTituloEvento) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static Intent esperarIntent(Activity tela) {
        Intent[] it = {null};
        // getNextStartedActivity removes the intent it returns, so the first non-null result is
        // kept in the array instead of being asked for again.
        esperar(() -> (it[0] = shadowOf(tela).getNextStartedActivity()) != null);
        return it[0];
    }

    private static void esperar(BooleanSupplier condicao) {
        // Polls for up to 15 s of real time. Each round runs 20 ms of main-looper time and sleeps
        // 20 ms so background threads can progress. An interrupt turns into an assertion failure.
        long limite = System.currentTimeMillis() + 15000;
        while (!condicao.getAsBoolean()) {
            if (System.currentTimeMillis() > limite) throw new AssertionError("tempo esgotado");
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
