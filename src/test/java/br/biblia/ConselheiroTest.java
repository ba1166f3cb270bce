/*
 * Robolectric tests that drive ChatConselheiroBiblico against the stub server started in preparar.
 * Questions are typed and sent by click. The chat's message list and rendered bubbles are polled
 * until answered. The DAO and the server are filled beforehand to stage stored threads, used-up
 * quotas or failed runs. Answers come from background work, so every wait goes through esperar,
 * which idles the main looper and sleeps between checks. The static premium flag and rewarded ad
 * are reset before each test.
 */
package br.biblia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import br.biblia.WebService.ConselheiroBiblicoAPI;
import br.biblia.dao.ConselheiroBiblicoDao;
import br.biblia.model.ConselheiroBiblicoMensagem;
import br.biblia.stub.ServidorStub;
import br.biblia.util.AndroidUtils;

// The Bible counsellor chat, its voice input, the free quota and the rewarded ad, opened from the search.
@RunWith(RobolectricTestRunner.class)
public class ConselheiroTest {

    private Context ctx;

    @Before
    public void preparar() throws Exception {
        // The stub server is started before any activity is built, so every request the chat sends
        // has somewhere to go.
        ServidorTeste.iniciar();
        ctx = RuntimeEnvironment.getApplication();
        TelaInicial.isPremium = false;
        // Starting from null means the later not-null assertion shows that the ad flow itself
        // loaded a rewarded ad.
        AdMobUtil.mRewardedAd = null;
    }

    static void esperar(String oque, BooleanSupplier cond) throws InterruptedException {
        // The condition is checked at most 800 times. Each round runs 100 ms of main-looper time
        // and sleeps 15 ms so background threads progress. i == 0 forces one round even when the
        // condition already holds, and the label explains a final failure.
        for (int i = 0; i == 0 || i < 800 && !cond.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(15);
        }
        assertTrue(oque, cond.getAsBoolean());
    }

    private static ConselheiroBiblicoMensagem ultima(ChatConselheiroBiblico chat) {
        // The newest message in the chat's list.
        return chat.listMessage.get(chat.listMessage.size() - 1);
    }

    private static boolean respondida(ChatConselheiroBiblico chat, int respostas) {
        // Counts finished responses; the condition holds once at least the given number exist.
        long n = chat.listMessage.stream().filter(m -> m.getType() == ConselheiroBiblicoMensagem.TYPE_RESPONSE
                && m.getStatus() == ConselheiroBiblicoMensagem.FINISHED_MSG_BIBLICAL).count();
        return n >= respostas;
    }

    /** The conversation the chat finds already stored: a thread on the server and the DAO's thread id. */
    private String threadGuardada() throws Exception {
        // Creates a thread through the API and stores its id in the DAO, so the chat opens an
        // existing conversation.
        String thread = new JSONObject(new ConselheiroBiblicoAPI().generateThreadId()).getString("id");
        new ConselheiroBiblicoDao(ctx).insertThreadId(thread);
        return thread;
    }

    private static void perguntar(ChatConselheiroBiblico chat, String texto) {
        ((EditText) chat.findViewById(R.id.edtMessageChatBiblicarMessenger)).setText(texto);
        chat.findViewById(R.id.btnSendMessageChatBiblicalMessenger).performClick();
    }

    private static String textoBalao(ChatConselheiroBiblico chat, int pos) {
        RecyclerView rcv = chat.findViewById(R.id.rcvListMessageChatBiblical);
        // Scrolling, then measuring and laying out at 1080 by 1920, makes the RecyclerView bind
        // the holder at pos, which findViewHolderForAdapterPosition needs.
        rcv.scrollToPosition(pos);
        rcv.measure(0, 0);
        rcv.layout(0, 0, 1080, 1920);
        return ((TextView) rcv.findViewHolderForAdapterPosition(pos).itemView.findViewById(R.id.txvDescComent)).getText().toString();
    }

    @Test
    public void pesquisaAbreOConselheiroComOTextoDaBusca() {
        Pesquisa pesquisa = Robolectric.buildActivity(Pesquisa.class).setup().get();
        ((EditText) pesquisa.findViewById(R.id.edtPesquisa)).setText("ansiedade");
        pesquisa.findViewById(R.id.btnAbrirConselheiroBiblico).performClick();
        Intent aberta = shadowOf(pesquisa).getNextStartedActivity();
        assertEquals(ChatConselheiroBiblico.class.getName(), aberta.getComponent().getClassName());
        // The search text travels in the pesquisa extra.
        assertEquals("ansiedade", aberta.getStringExtra("pesquisa"));
    }

    @Test
    public void primeiraVisitaBoasVindasPerguntaRespostaCopiarECompartilhar() throws Exception {
        Intent it = new Intent(ctx, ChatConselheiroBiblico.class).putExtra("pesquisa", "Como vencer a ansiedade e o medo?");
        ChatConselheiroBiblico chat = Robolectric.buildActivity(ChatConselheiroBiblico.class, it).setup().get();
        // Six messages with five finished responses: four welcome bubbles at indexes 0 to 3, all
        // of them responses, then the question at 4 and its answer at 5.
        esperar("boas-vindas, pergunta e resposta", () -> chat.listMessage.size() == 6 && respondida(chat, 5));
        assertEquals("Bem-vindo ao Conselheiro Bíblico!", chat.listMessage.get(0).getContent());
        assertEquals("Como vencer a ansiedade e o medo?", chat.listMessage.get(4).getContent());
        String resposta = ultima(chat).getContent();
        assertTrue(resposta, resposta.startsWith("Sobre \"Como vencer a ansiedade e o medo?\", a Bíblia diz:"));
        assertTrue(resposta, resposta.contains("Salmos 23:4 - Ainda que eu atravesse o vale mais escuro, não terei medo"));
        assertEquals(resposta, textoBalao(chat, 5));
        // stored: thread and the six bubbles
        ConselheiroBiblicoDao dao = new ConselheiroBiblicoDao(ctx);
        assertFalse(dao.getThreadId().isEmpty());
        // All six bubbles are stored, with the answer last.
        assertEquals(6, dao.getMessagesChat(false).size());
        assertEquals(resposta, dao.getMessagesChat(false).get(5).getContent());

        // long press selects, tap adds, copy joins them
        RecyclerView rcv = chat.findViewById(R.id.rcvListMessageChatBiblical);
        // Called only so that position 4 is bound before its holder is fetched.
        textoBalao(chat, 4);
        rcv.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.cvEvento).performLongClick();
        textoBalao(chat, 5);
        rcv.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.cvEvento).performClick();
        chat.findViewById(R.id.imgCopyMensageiroBiblico).performClick();
        ClipboardManager cb = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy joins the selected messages in list order, each one followed by a newline.
        assertEquals("Como vencer a ansiedade e o medo?\n" + resposta + "\n", cb.getPrimaryClip().getItemAt(0).getText().toString());

        textoBalao(chat, 3);
        // The shared text holds only bubble 3, so the copied selection is not carried over.
        rcv.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.cvEvento).performLongClick();
        chat.findViewById(R.id.imgShareMensageiroBiblico).performClick();
        Intent enviado = shadowOf(chat).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, enviado.getAction());
        assertEquals("Estou aqui para te auxiliar! 🙏\n", enviado.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void perguntaFaladaETranscritaEEnviada() throws Exception {
        threadGuardada();
        // With the permission granted up front, the mic button goes straight to the recording
        // sheet.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ChatConselheiroBiblico chat = Robolectric.buildActivity(ChatConselheiroBiblico.class).setup().get();
        chat.findViewById(R.id.btnSendAudioChatBiblicalMessenger).performClick();
        Dialog folha = ShadowDialog.getLatestDialog();
        assertTrue(folha.isShowing());
        // the device's microphone: what it records is the spoken text
        Files.write(new File(chat.getCacheDir(), "pergunta_conselheiro.m4a").toPath(), "O que é a paz de Deus?".getBytes(StandardCharsets.UTF_8));
        folha.findViewById(R.id.btnSendAudioTranscription).performClick();
        esperar("pergunta falada respondida", () -> respondida(chat, 1));
        assertFalse(folha.isShowing());
        // The transcribed question is the first message, because a stored thread brings no welcome
        // bubbles.
        assertEquals("O que é a paz de Deus?", chat.listMessage.get(0).getContent());
        assertTrue(ultima(chat).getContent(), ultima(chat).getContent().contains("Filipenses 4:7 - E a paz de Deus"));
    }

    @Test
    public void cotaGratisEsgotadaAssinarOuAssistirAnuncioLibera() throws Exception {
        threadGuardada();
        ConselheiroBiblicoDao dao = new ConselheiroBiblicoDao(ctx);
        // Two uses recorded beforehand make the first question here the third of the day.
        dao.validPermissionRequisition(true);
        dao.validPermissionRequisition(true);
        ChatConselheiroBiblico chat = Robolectric.buildActivity(ChatConselheiroBiblico.class).setup().get();
        perguntar(chat, "Fale do amor");
        esperar("terceira pergunta do dia respondida", () -> respondida(chat, 1));
        // the 4th question of the day: the sheet with "subscribe" and "watch an ad", nothing sent
        perguntar(chat, "E da fé?");
        // The refused question is not added, so the list still holds only the third question and
        // its answer.
        assertEquals(2, chat.listMessage.size());
        Dialog folha = ShadowDialog.getLatestDialog();
        assertTrue(folha.isShowing());
        folha.findViewById(R.id.btnAssinarPlanoConselheiro).performClick();
        assertEquals(PayWall.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
        // Choosing the ad closes the chat and starts another activity; that intent is then used to
        // build TelaInicial, and the wait below needs the hour unlocked by the reward.
        folha.findViewById(R.id.btnVerAnuncioConselheiro).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.btnAssistirVideoConselheiro).performClick();
        Intent inicio = shadowOf(chat).getNextStartedActivity();
        assertTrue(chat.isFinishing());
        assertNotNull("anúncio premiado carregado", AdMobUtil.mRewardedAd);

        Robolectric.buildActivity(TelaInicial.class, inicio).setup();
        esperar("recompensa recebida: uma hora liberada", () -> AndroidUtils.validarLiberacaoConselheiroPorHora(ctx));
        ChatConselheiroBiblico depois = Robolectric.buildActivity(ChatConselheiroBiblico.class).setup().get();
        // The two earlier messages are reloaded from the DAO into the new activity.
        esperar("conversa restaurada", () -> depois.listMessage.size() == 2);
        perguntar(depois, "E da fé?");
        // Two finished answers: the earlier one and the question unlocked by the ad.
        esperar("pergunta liberada pelo anúncio respondida", () -> respondida(depois, 2));
    }

    @Test
    public void assinanteNuncaEBloqueado() throws Exception {
        threadGuardada();
        ConselheiroBiblicoDao dao = new ConselheiroBiblicoDao(ctx);
        // Five uses leave no free question, as the false result confirms, yet the premium flag
        // lets both questions through.
        for (int i = 0; i < 5; i++) dao.validPermissionRequisition(true);
        assertFalse(dao.validPermissionRequisition(false));
        TelaInicial.isPremium = true;
        ChatConselheiroBiblico chat = Robolectric.buildActivity(ChatConselheiroBiblico.class).setup().get();
        perguntar(chat, "Fale do amor");
        esperar("assinante respondido", () -> respondida(chat, 1));
        perguntar(chat, "E da paz?");
        esperar("assinante respondido de novo", () -> respondida(chat, 2));
        // No dialog at all means the quota sheet never appeared.
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void conversaGuardadaERestauradaSemBoasVindas() throws Exception {
        String thread = threadGuardada();
        ConselheiroBiblicoDao dao = new ConselheiroBiblicoDao(ctx);
        for (String[] m : new String[][]{{"1", "Quem é o bom pastor?"}, {"2", "Sobre isso, a Bíblia diz: o Senhor é o meu pastor."}}) {
            ConselheiroBiblicoMensagem msg = new ConselheiroBiblicoMensagem();
            msg.setThreadId(thread);
            msg.setType(Integer.parseInt(m[0]));
            msg.setContent(m[1]);
            msg.setStatus(ConselheiroBiblicoMensagem.FINISHED_MSG_BIBLICAL);
            msg.setMessage_id_api("msg_x" + m[0]);
            msg.setRun_id("run_x");
            dao.insertMessage(msg);
        }
        ChatConselheiroBiblico chat = Robolectric.buildActivity(ChatConselheiroBiblico.class).setup().get();
        esperar("conversa restaurada", () -> chat.listMessage.size() == 2);
        // Waiting 1.7 s and idling again checks that no welcome messages arrive late.
        Thread.sleep(1700);
        ShadowLooper.idleMainLooper();
        assertEquals(2, chat.listMessage.size());
        assertEquals("Quem é o bom pastor?", textoBalao(chat, 0));
        assertEquals("Sobre isso, a Bíblia diz: o Senhor é o meu pastor.", textoBalao(chat, 1));
    }

    @Test
    public void execucaoQueFalhaMostraAMensagemDeErro() throws Exception {
        // a question the server already answered but whose run the app never stored: the new run finds
        // nothing to answer and fails
        ConselheiroBiblicoAPI api = new ConselheiroBiblicoAPI();
        String thread = threadGuardada();
        ConselheiroBiblicoMensagem q = new ConselheiroBiblicoMensagem();
        q.setThreadId(thread);
        q.setType(ConselheiroBiblicoMensagem.TYPE_QUESTION);
        q.setContent("Fale do amor");
        q.setStatus(ConselheiroBiblicoMensagem.FINISHED_MSG_BIBLICAL);
        q.setMessage_id_api(new JSONObject(api.createMessage(q)).getString("id"));
        // The run is started and polled to completed directly through the API, so the server holds
        // an answered run that the app never saw.
        String run = new JSONObject(api.runMessage(thread)).getString("id");
        while (!new JSONObject(api.validRun(thread, run)).getString("status").equals("completed")) Thread.sleep(10);
        new ConselheiroBiblicoDao(ctx).insertMessage(q);

        ChatConselheiroBiblico chat = Robolectric.buildActivity(ChatConselheiroBiblico.class).setup().get();
        // The chat resumes the stored question, its new run fails, and the error becomes the
        // second, finished bubble.
        esperar("erro mostrado", () -> chat.listMessage.size() == 2 && ultima(chat).getStatus() == ConselheiroBiblicoMensagem.FINISHED_MSG_BIBLICAL);
        assertTrue(textoBalao(chat, 1), textoBalao(chat, 1).startsWith("Ocorreu um erro inesperado!"));
    }

    @Test
    public void perguntaQueFalhaGanhaOProprioErroEOsBotoesVoltam() throws Exception {
        threadGuardada();
        TelaInicial.isPremium = true;
        ServidorStub s = ServidorTeste.iniciar();
        // The original route is kept so that requests which should not fail can be delegated to
        // it, and so the finally block can restore it.
        ServidorStub.Rota api = s.rota("openai/v1/threads");
        // the step of the send chain that the server refuses: creating the question, starting the run, checking it
        String[] falha = {"thread_\\d+/messages"};
        // The handler reads falha[0] on each request, so changing only the array element in later
        // rounds moves the failure to another path.
        s.registrar("openai/v1/threads", p -> p.resto.matches(falha[0]) ? ServidorStub.Resposta.erro(500, "falha") : api.tratar(p));
        try {
            ChatConselheiroBiblico chat = Robolectric.buildActivity(ChatConselheiroBiblico.class).setup().get();
            View enviar = chat.findViewById(R.id.btnSendMessageChatBiblicalMessenger);
            String[] perguntas = {"Fale do amor", "E da fé?", "E da esperança?"};
            for (int i = 0; i < 3; i++) {
                // Round 0 fails while creating the message, round 1 while starting the run, and
                // round 2 while polling it.
                if (i > 0) falha[0] = i == 1 ? "thread_\\d+/runs" : "thread_\\d+/runs/run_\\d+";
                perguntar(chat, perguntas[i]);
                // Each round adds a question and an error bubble, so round i ends at 2(i+1)
                // messages: 2, 4, then 6.
                int n = 2 * (i + 1);
                esperar("erro mostrado", () -> chat.listMessage.size() == n && ultima(chat).getStatus() == ConselheiroBiblicoMensagem.FINISHED_MSG_BIBLICAL);
                assertEquals(perguntas[i], textoBalao(chat, n - 2));
                assertTrue(textoBalao(chat, n - 1), textoBalao(chat, n - 1).startsWith("Ocorreu um erro inesperado!"));
                // Send is clickable again after each failure, so the next round can be sent.
                assertTrue(enviar.isClickable());
            }
            // "-" matches no request path, so the fourth question succeeds and the list reaches 8
            // messages.
            falha[0] = "-";
            perguntar(chat, "Fale da paz");
            esperar("respondida depois dos erros", () -> chat.listMessage.size() == 8 && ultima(chat).getStatus() == ConselheiroBiblicoMensagem.FINISHED_MSG_BIBLICAL);
            assertTrue(ultima(chat).getContent(), ultima(chat).getContent().startsWith("Sobre \""));
        } finally {
            s.registrar("openai/v1/threads", api);
        }
    }
}
