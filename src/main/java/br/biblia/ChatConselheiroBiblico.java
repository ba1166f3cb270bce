/*
 * Runs a chat screen in which the user asks Bible questions and a remote assistant API answers,
 * with each message kept in a local store through ConselheiroBiblicoDao. A question travels as a
 * chain of async tasks: sendMessageToApi stores and posts it, sendRunMessage starts a run and
 * appends a waiting bubble, the handler loop polls the run through getResponseRunMessage, and
 * getMessageToCompleted fills the bubble with the answer. The tasks share listMessage (the
 * adapter's backing list), messageToResponse (the pending bubble), threadId and runId, and every
 * failure in the chain ends in createMessageError. On start the activity either plays a scripted
 * welcome and creates a new thread, or reloads the stored conversation and resumes it. Free users
 * are gated by permitSendMessage and sent to a subscription sheet, and long-pressing messages
 * enters a selection mode for copying or sharing.
 */
package br.biblia;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.biblia.Service.AsyncTaskExecutor;
import br.biblia.WebService.ConselheiroBiblicoAPI;
import br.biblia.adapter.AdpMessageChatBiblical;
import br.biblia.dao.ConselheiroBiblicoDao;
import br.biblia.model.ConselheiroBiblicoMensagem;
import br.biblia.util.AndroidUtils;
import br.biblia.util.CompatibilityEdgeToEdge;
import br.biblia.util.Constantes;
import br.biblia.util.VozComponenteAnimacao;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChatConselheiroBiblico extends CompatibilityEdgeToEdge {

    RecyclerView rcvListMessageChatBiblical;
    EditText edtMessageChatBiblicarMessenger;
    ArrayList<String> messagesStarted = new ArrayList<>();
    /**
     * Backing list of the adapter, set in InitComponents, so every add or change here must be
     * followed by the matching notify call on the same index. While an answer is pending, its last
     * item is the waiting bubble held in messageToResponse.
     */
    ArrayList<ConselheiroBiblicoMensagem> listMessage = new ArrayList<>();
    /**
     * Messages currently selected. A non-empty list means selection mode: the copy/share bar is
     * shown, the toolbar is hidden, and a plain tap toggles selection instead of doing nothing.
     */
    ArrayList<ConselheiroBiblicoMensagem> listMessageShared = new ArrayList<>();
    /**
     * The four welcome messages built by MessagesStarted; messagesStart plays them only when there
     * is no stored thread.
     */
    ArrayList<ConselheiroBiblicoMensagem> messagesInitials = new ArrayList<>();

    AdpMessageChatBiblical adapter;
    ImageView btnSendMessageChatBiblicalMessenger;
    ImageView btnSendAudioChatBiblicalMessenger;
    /**
     * Pending response bubble created by sendRunMessage; getMessageToCompleted and
     * createMessageError fill it and reset it to null, and createMessageError uses null to tell
     * that no bubble is waiting.
     */
    ConselheiroBiblicoMensagem messageToResponse = null;
    /**
     * Empty means no conversation exists yet. It is read from the dao in onCreate or set by
     * threadIdAsync once the API returns an id.
     */
    String threadId = "";
    /**
     * Id of the run being polled; stopRepeatingTask clears it.
     */
    String runId = "";

    LinearLayout llCopyMensageiroBiblico;
    ImageView imgCopyMensageiroBiblico;
    ImageView imgShareMensageiroBiblico;
    LinearLayout llToolBarConselheiro;
    ConselheiroBiblicoDao dao;
    /**
     * Checked before each send; false opens the subscription sheet instead. It is recomputed by
     * validPermitSendMessage in onCreate and again before each request goes out.
     */
    boolean permitSendMessage = false;
    /**
     * Question passed in the "pesquisa" extra; it is sent once the chat is ready and then set to
     * null, so it goes out at most once.
     */
    ConselheiroBiblicoMensagem messageToSearch = null;


    ConselheiroBiblicoAPI api = new ConselheiroBiblicoAPI();
    VozComponenteAnimacao pgrVozAnimacao;

    /**
     * The home arrow first leaves selection mode if the copy bar is visible: it clears the
     * selection list and unselects each selected message, redrawing only the rows that changed.
     * Only when the bar is hidden does it close the screen. Returning true consumes the event.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (llCopyMensageiroBiblico.getVisibility() == View.VISIBLE) {
                llCopyMensageiroBiblico.setVisibility(View.GONE);
                llToolBarConselheiro.setVisibility(View.VISIBLE);
                listMessageShared.clear();
                int pos = 0;
                for (ConselheiroBiblicoMensagem mensagem : listMessage) {
                    if (mensagem.isSelected()) {
                        mensagem.setSelected(false);
                        adapter.notifyItemChanged(pos);
                    }
                    pos++;
                }
            } else {
                closeActivity();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_biblical_messenger);
        // Must run first: validPermitSendMessage and the thread lookup below use the dao, and
        // habiliteSendQuestion uses the buttons, all created there.
        InitComponents();
        // With no API key loaded yet, the parameters are fetched from Firebase Remote Config.
        if (Constantes.OPEN_AI_KEY.isEmpty()) {
            AndroidUtils.getParametrosRemoteConfigFirebase(this);
        }

        // Only non-premium users get the rewarded ad preloaded.
        if (!TelaInicial.isPremium) {
            AdMobUtil.carregarAnuncioPremiadoConselheiro(ChatConselheiroBiblico.this);
        }

        Toolbar toolbar = findViewById(R.id.toolbar_conselheiro);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("");
        actionBar.setDisplayHomeAsUpEnabled(true);
        if (getActionBar() != null) {
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // First check of the send permission; false is passed through as countRequisition, whereas
        // sendMessageToApi passes true.
        validPermitSendMessage(false);
        threadId = dao.getThreadId();
        // Any extras bundle builds a finished question from the "pesquisa" string. Its thread id
        // may still be empty here; messagesStart sets it again before sending.
        Bundle bd = getIntent().getExtras();
        if(bd != null){
            String message = bd.getString("pesquisa");
            messageToSearch = new ConselheiroBiblicoMensagem();
            messageToSearch.setThreadId(threadId);
            messageToSearch.setTimestamp(String.valueOf(System.currentTimeMillis()));
            messageToSearch.setType(ConselheiroBiblicoMensagem.TYPE_QUESTION);
            messageToSearch.setContent(message);
            messageToSearch.setStatus(ConselheiroBiblicoMensagem.FINISHED_MSG_BIBLICAL);
        }
        // No stored thread: the welcome messages play on a background thread while threadIdAsync
        // asks the API for a new thread id. Otherwise the stored conversation is loaded.
        if(threadId.isEmpty()){
            messagesStart();
            habiliteSendQuestion(false);
            threadIdAsync threadIdAsync = new threadIdAsync();
            threadIdAsync.execute();
            habiliteSendQuestion(true);
        } else {
            loadMessagesChat loadMessagesChat = new loadMessagesChat();
            loadMessagesChat.execute();
        }
    }

    /**
     * Waits 500 ms on the calling thread, appends the pending search question, clears the input
     * and scrolls down. The question is then sent if allowed; otherwise the subscription sheet
     * opens. Both callers run it on the UI thread. An interrupt during the pause is rethrown
     * unchecked.
     */
    private void sendMessateSearchToApi() {
        try {
            Thread.sleep(500);
            listMessage.add(messageToSearch);
            adapter.notifyItemInserted(listMessage.size() - 1);
            edtMessageChatBiblicarMessenger.setText("");
            moveScrollToLastMessage();
            if (permitSendMessage) {
                sendMessageToApi sendMessageToApi = new sendMessageToApi();
                sendMessageToApi.execute(messageToSearch);
            } else {
                showModalSignature();
            }
            messageToSearch = null;
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Premium users and users inside the hourly release window from AndroidUtils are always
     * allowed. For everyone else the dao decides, with countRequisition passed through unchanged.
     */
    private void validPermitSendMessage(boolean countRequisition) {
        if (TelaInicial.isPremium || AndroidUtils.validarLiberacaoConselheiroPorHora(this)) {
            permitSendMessage = true;
        } else {
            permitSendMessage = dao.validPermissionRequisition(countRequisition);
        }
    }

    /**
     * Mirrors the home arrow: it leaves selection mode if active; otherwise it runs the default
     * back behavior and then closeActivity.
     */
    @Override
    public void onBackPressed() {
        if (llCopyMensageiroBiblico.getVisibility() == View.VISIBLE) {
            llCopyMensageiroBiblico.setVisibility(View.GONE);
            llToolBarConselheiro.setVisibility(View.VISIBLE);
            listMessageShared.clear();
            int pos = 0;
            for (ConselheiroBiblicoMensagem mensagem : listMessage) {
                if (mensagem.isSelected()) {
                    mensagem.setSelected(false);
                    adapter.notifyItemChanged(pos);
                }
                pos++;
            }
        } else {
            super.onBackPressed();
            closeActivity();
        }
    }

    /**
     * Non-premium users are sent to the activity chosen by
     * AndroidUtils.retornaActivityConselheiroBiblicoFechar before this one finishes; premium users
     * just finish.
     */
    private void closeActivity() {
        if (!TelaInicial.isPremium) {
            startActivity(AndroidUtils.retornaActivityConselheiroBiblicoFechar(this));
            finish();
        } else {
            finish();
        }
    }

    /**
     * false greys both send buttons with a gray MULTIPLY filter and makes them neither clickable
     * nor focusable; true clears the filter and restores both. A text send or a transcribed voice
     * question turns them off, and getMessageToCompleted or createMessageError turns them back on.
     */
    private void habiliteSendQuestion(boolean state) {
        if (!state) {
            btnSendMessageChatBiblicalMessenger.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            btnSendAudioChatBiblicalMessenger.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
        } else {
            btnSendMessageChatBiblicalMessenger.clearColorFilter();
            btnSendAudioChatBiblicalMessenger.clearColorFilter();
        }

        btnSendMessageChatBiblicalMessenger.setFocusable(state);
        btnSendMessageChatBiblicalMessenger.setClickable(state);
        btnSendAudioChatBiblicalMessenger.setFocusable(state);
        btnSendAudioChatBiblicalMessenger.setClickable(state);
    }

    /**
     * Plays the welcome messages as a fake typing sequence on a worker thread, with every list and
     * adapter change posted to the UI thread. Each message appears as a waiting bubble, becomes
     * finished 1500 ms later and is stored, then 300 ms pass before the next. Four messages take
     * about 7.2 s in all. After the loop, a pending search question is sent only if a thread id
     * has arrived by then.
     */
    private void messagesStart() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    for (ConselheiroBiblicoMensagem m : messagesInitials) {
                        // threadId is read as each message is processed, so it holds whatever
                        // threadIdAsync has set by that moment.
                        m.setThreadId(threadId);
                        m.setType(ConselheiroBiblicoMensagem.TYPE_RESPONSE);
                        m.setResponseId(0);
                        m.setRun_id("");

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                m.setStatus(ConselheiroBiblicoMensagem.WAITING_MSG_BIBLICAL);
                                listMessage.add(m);
                                int posAdd = listMessage.size() - 1;
                                adapter.notifyItemInserted(posAdd);
                                moveScrollToLastMessage();
                            }
                        });
                        Thread.sleep(1500);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Takes the last item as the message just added, which holds as
                                // long as nothing else is appended during the 1500 ms pause.
                                int posRemove = listMessage.size() - 1;
                                listMessage.get(posRemove).setStatus(ConselheiroBiblicoMensagem.FINISHED_MSG_BIBLICAL);
                                adapter.notifyItemChanged(posRemove);
                                dao.insertMessage(m);
                            }
                        });
                        Thread.sleep(300);
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(messageToSearch != null && !threadId.isEmpty()){
                                messageToSearch.setThreadId(threadId);
                                sendMessateSearchToApi();
                            }
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    /**
     * Creates the dao, binds the views, attaches the adapter to listMessage and fills
     * messagesInitials. It also wires the selection, copy, share and send listeners. onCreate
     * calls it before anything else.
     */
    private void InitComponents() {
        dao = new ConselheiroBiblicoDao(this);
        rcvListMessageChatBiblical = findViewById(R.id.rcvListMessageChatBiblical);
        rcvListMessageChatBiblical.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        edtMessageChatBiblicarMessenger = findViewById(R.id.edtMessageChatBiblicarMessenger);
        llCopyMensageiroBiblico = findViewById(R.id.llCopyMensageiroBiblico);
        llToolBarConselheiro = findViewById(R.id.llToolBarConselheiro);
        imgCopyMensageiroBiblico = findViewById(R.id.imgCopyMensageiroBiblico);
        imgShareMensageiroBiblico = findViewById(R.id.imgShareMensageiroBiblico);
        // Joins the selected messages, each followed by a newline, then leaves selection mode and
        // hands the text to the share helper.
        imgShareMensageiroBiblico.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = "";
                for (ConselheiroBiblicoMensagem mensagem : listMessageShared) {
                    text += mensagem.getContent() + "\n";
                }
                listMessageShared.clear();
                llCopyMensageiroBiblico.setVisibility(View.GONE);
                llToolBarConselheiro.setVisibility(View.VISIBLE);
                AndroidUtils.compartilharTextosDiversos(ChatConselheiroBiblico.this, text);
            }
        });
        // Builds the same newline-joined text as the share action and puts it on the clipboard as
        // plain text with a toast.
        imgCopyMensageiroBiblico.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = "";
                for (ConselheiroBiblicoMensagem mensagem : listMessageShared) {
                    text += mensagem.getContent() + "\n";
                }
                listMessageShared.clear();
                llCopyMensageiroBiblico.setVisibility(View.GONE);
                llToolBarConselheiro.setVisibility(View.VISIBLE);
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Mensagens Selecionadas", text);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(ChatConselheiroBiblico.this, "Mensagens copiadas!", Toast.LENGTH_SHORT).show();
            }
        });
        btnSendMessageChatBiblicalMessenger = findViewById(R.id.btnSendMessageChatBiblicalMessenger);
        btnSendAudioChatBiblicalMessenger = findViewById(R.id.btnSendAudioChatBiblicalMessenger);
        adapter = new AdpMessageChatBiblical(listMessage, this);
        rcvListMessageChatBiblical.setAdapter(adapter);
        MessagesStarted();
        // A long press toggles the row's selection and adds or removes it from listMessageShared.
        // The copy bar is shown exactly while that list is non-empty.
        adapter.setOnItemLongClickListener(new AdpMessageChatBiblical.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(int position) {
                listMessage.get(position).setSelected(!listMessage.get(position).isSelected());
                if (listMessage.get(position).isSelected()) {
                    listMessageShared.add(listMessage.get(position));
                } else {
                    listMessageShared.remove(listMessage.get(position));
                }

                if (!listMessageShared.isEmpty()) {
                    llCopyMensageiroBiblico.setVisibility(View.VISIBLE);
                    llToolBarConselheiro.setVisibility(View.GONE);
                } else {
                    llCopyMensageiroBiblico.setVisibility(View.GONE);
                    llToolBarConselheiro.setVisibility(View.VISIBLE);
                }
                adapter.notifyItemChanged(position);
            }

            // A tap changes selection only once selection mode is active, that is, once some
            // message was long-pressed. Otherwise taps do nothing.
            @Override
            public void onItemClick(int position) {
                if (!listMessageShared.isEmpty()) {
                    listMessage.get(position).setSelected(!listMessage.get(position).isSelected());
                    if (listMessage.get(position).isSelected()) {
                        listMessageShared.add(listMessage.get(position));
                    } else {
                        listMessageShared.remove(listMessage.get(position));
                    }

                    if (!listMessageShared.isEmpty()) {
                        llCopyMensageiroBiblico.setVisibility(View.VISIBLE);
                        llToolBarConselheiro.setVisibility(View.GONE);
                    } else {
                        llCopyMensageiroBiblico.setVisibility(View.GONE);
                        llToolBarConselheiro.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyItemChanged(position);
                }
            }
        });
        btnSendAudioChatBiblicalMessenger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showModalAudio();
            }
        });
        // Empty input is ignored. When sending is allowed, the buttons are disabled, the question
        // is shown, the input is cleared and sendMessageToApi starts. When it is not allowed, the
        // text stays in the box and the subscription sheet opens.
        btnSendMessageChatBiblicalMessenger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!edtMessageChatBiblicarMessenger.getText().toString().isEmpty()) {
                    ConselheiroBiblicoMensagem mensagem = new ConselheiroBiblicoMensagem();
                    mensagem.setThreadId(threadId);
                    mensagem.setTimestamp(String.valueOf(System.currentTimeMillis()));
                    mensagem.setType(ConselheiroBiblicoMensagem.TYPE_QUESTION);
                    mensagem.setContent(edtMessageChatBiblicarMessenger.getText().toString());
                    mensagem.setStatus(ConselheiroBiblicoMensagem.FINISHED_MSG_BIBLICAL);
                    if (permitSendMessage) {
                        habiliteSendQuestion(false);
                        listMessage.add(mensagem);
                        adapter.notifyItemInserted(listMessage.size() - 1);
                        moveScrollToLastMessage();
                        edtMessageChatBiblicarMessenger.setText("");
                        sendMessageToApi messageToApi = new sendMessageToApi();
                        messageToApi.execute(mensagem);
                    } else {
                        //abertura da popup.
                        showModalSignature();
                    }
                }
            }
        });
    }

    /**
     * Posted to the RecyclerView so the scroll runs after the pending insert or change has been
     * laid out and getItemCount reflects the new row.
     */
    private void moveScrollToLastMessage() {
        rcvListMessageChatBiblical.post(() -> {
            rcvListMessageChatBiblical.scrollToPosition(adapter.getItemCount() - 1);
        });
    }

    /**
     * Builds the four welcome messages with only timestamp and content set; messagesStart sets
     * their thread, type, response id and run id when it plays them.
     */
    private void MessagesStarted() {
        ConselheiroBiblicoMensagem m = new ConselheiroBiblicoMensagem();
        m.setTimestamp(String.valueOf(System.currentTimeMillis()));
        m.setContent("Bem-vindo ao Conselheiro Bíblico!");
        messagesInitials.add(m);

        m = new ConselheiroBiblicoMensagem();
        m.setTimestamp(String.valueOf(System.currentTimeMillis()));
        m.setContent("Aqui você pode:\n" +
                "🤔 Tirar dúvidas sobre passagens bíblicas\n" +
                " 💬 Conversar sobre assuntos complexos\n" +
                " 🌱 Buscar orientação para desafios da vida\n" +
                " 🔍 Encontrar versículos sobre temas específicos\n" +
                " 📚 Estruturar estudos bíblicos\n" +
                " 💡 Pedir sugestões e ideias\n" +
                " \u2764\ufe0f Receber aconselhamento cristão\n");
        messagesInitials.add(m);

        m = new ConselheiroBiblicoMensagem();
        m.setTimestamp(String.valueOf(System.currentTimeMillis()));
        m.setContent("Exemplos de perguntas:\n\n" +
                "❓ \"Qual versículo fala sobre ansiedade?\"\n" +
                "❓ \"Me ajude a entender Provérbios 3:5-6\"\n" +
                "❓ \"Preciso de conselho sobre relacionamento\"\n" +
                "❓ \"Como faço um estudo sobre perdão?\"\n" +
                "❓ “Brincadeiras para a aula da EBD”\n");
        messagesInitials.add(m);

        m = new ConselheiroBiblicoMensagem();
        m.setTimestamp(String.valueOf(System.currentTimeMillis()));
        m.setContent("Estou aqui para te auxiliar! 🙏");
        messagesInitials.add(m);
    }

    /**
     * Schedules the first status check one second ahead on the UI-thread handler.
     */
    private void startRepeatingTask() {
        handler.postDelayed(runnable, 1000);
    }

    /**
     * Clears the run id and drops any scheduled tick. A status check already started still
     * delivers its result.
     */
    private void stopRepeatingTask() {
        runId = "";
        handler.removeCallbacks(runnable);
    }

    /**
     * Created during activity construction, so it posts to the main looper; the polling ticks and
     * their onPostExecute work therefore run on the UI thread.
     */
    private final Handler handler = new Handler();
    /**
     * Polls the run status while an answer is pending. The first poll runs 1 s after
     * startRepeatingTask, and each poll reposts itself 5 s later until stopRepeatingTask removes it. A
     * new getResponseRunMessage starts on every tick without waiting for the previous one to
     * return, so more than one status check can be in flight at a time.
     */
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            getResponseRunMessage getResponseRunMessage = new getResponseRunMessage();
            getResponseRunMessage.execute(runId);
            handler.postDelayed(this, 5000); // 5000 milissegundos = 5 segundos
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops polling so no status checks are scheduled after the activity is gone.
        stopRepeatingTask();
    }

    /**
     * First step of a question. Before the request goes out it rechecks the permission counting
     * this request, which updates permitSendMessage for the next send. In the background it stores
     * the question and posts it to the API; with no network the result is an empty string.
     */
    private class sendMessageToApi extends AsyncTaskExecutor<ConselheiroBiblicoMensagem, Void, String> {
        ConselheiroBiblicoMensagem message = null;

        @Override
        protected void onPreExecute() {
            validPermitSendMessage(true);
        }

        @Override
        protected String doInBackground(ConselheiroBiblicoMensagem... value) {
            try {
                if (value.length > 0) {
                    message = value[0];
                    if (AndroidUtils.isNetworkAvailable(ChatConselheiroBiblico.this)) {
                        // A separate dao instance is used off the UI thread; value[0] is replaced
                        // by what insertMessage returns, and that object is what gets posted.
                        ConselheiroBiblicoDao dao = new ConselheiroBiblicoDao(ChatConselheiroBiblico.this);
                        value[0] = dao.insertMessage(value[0]);
                        return api.createMessage(value[0]);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // Empty results (offline or a thrown exception) and replies carrying "error" end
                // in createMessageError. A reply with an "id" records that id on the message and
                // moves on to starting a run.
                if (!result.isEmpty()) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.has("id")) {
                            String messageId = jsonObject.getString("id");
                            message.setMessage_id_api(messageId);
                            dao.updMessage(message);
                            //realiza chamada de resposta!
                            sendRunMessage sendRunMessage = new sendRunMessage();
                            sendRunMessage.execute();

                        } else if (jsonObject.has("error")) {
                            createMessageError();
                        }
                    } catch (Exception ex) {
                        createMessageError();
                        ex.printStackTrace();
                    }
                } else {
                    createMessageError();
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Final step once a run completes: it downloads the thread's messages, and for each entry of
     * the "data" array it passes the pending bubble into toJsonApi. It then stores the result and
     * redraws the last row.
     */
    private class getMessageToCompleted extends AsyncTaskExecutor<Void, Void, String> {
        @Override
        protected String doInBackground(Void... value) {
            try {
                if (AndroidUtils.isNetworkAvailable(ChatConselheiroBiblico.this)) {
                    return api.getMessages(ChatConselheiroBiblico.this.threadId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            if (!result.isEmpty()) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.has("data")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int q = 0; q < jsonArray.length(); q++) {
                            JSONObject data = jsonArray.getJSONObject(q);
                            messageToResponse = ConselheiroBiblicoMensagem.toJsonApi(data, messageToResponse);
                            dao.insertMessage(messageToResponse);
                            adapter.notifyItemChanged(listMessage.size() - 1);
                            messageToResponse = null;
                            moveScrollToLastMessage();
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            // The buttons come back whether the download worked or not, so the user can ask again.
            habiliteSendQuestion(true);
        }
    }

    /**
     * One status check of the current run, started by each polling tick with the run id current at
     * that tick.
     */
    private class getResponseRunMessage extends AsyncTaskExecutor<String, Void, String> {
        @Override
        protected String doInBackground(String... runId) {
            try {
                if (AndroidUtils.isNetworkAvailable(ChatConselheiroBiblico.this)) {
                    return api.validRun(ChatConselheiroBiblico.this.threadId, runId[0]);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // "completed" stops polling and fetches the answer. "queued" and "in_progress"
                // just wait for the next tick. Any other status, an "error" key, an unparsable
                // body or an empty result all end in createMessageError, so a single offline tick
                // ends the whole wait.
                if (!result.isEmpty()) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.has("status")) {
                            String retorno = jsonObject.getString("status");
                            switch (retorno) {
                                case "completed":
                                    stopRepeatingTask();
                                    getMessageToCompleted getMessageToCompleted = new getMessageToCompleted();
                                    getMessageToCompleted.execute();
                                    break;
                                case "queued":
                                case "in_progress":
                                    break;
                                default:
                                    createMessageError();
                                    break;
                            }

                        } else if (jsonObject.has("error")) {
                            // This throws when "error" is not a JSON object; the catch below also
                            // calls createMessageError, so both shapes end the same way.
                            jsonObject.getJSONObject("error");
                            createMessageError();
                        }
                    } catch (Exception ex) {
                        createMessageError();
                        ex.printStackTrace();
                    }
                } else {
                    createMessageError();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                createMessageError();
            }
        }
    }

    /**
     * Asks the API for a new thread. A reply with an "id" sets threadId and stores it with the
     * dao. Offline or id-less replies leave threadId empty.
     */
    private class threadIdAsync extends AsyncTaskExecutor<Void, Void, String> {
        @Override
        protected String doInBackground(Void... value) {
            try {
                if (AndroidUtils.isNetworkAvailable(ChatConselheiroBiblico.this)) {
                    return api.generateThreadId();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                if (!result.isEmpty()) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.has("id")) {
                            threadId = jsonObject.getString("id");
                            dao.insertThreadId(threadId);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            } catch (Exception ex) {
                createMessageError();
                ex.printStackTrace();
            }
        }
    }

    /**
     * Reopens a stored conversation. The background step appends every stored message to
     * listMessage and returns an empty list that onPostExecute ignores.
     */
    private class loadMessagesChat extends AsyncTaskExecutor<Void, Void, ArrayList<ConselheiroBiblicoMensagem>> {
        @Override
        protected ArrayList<ConselheiroBiblicoMensagem> doInBackground(Void... value) {
            try {
                listMessage.addAll(dao.getMessagesChat(false));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return new ArrayList<>();
        }

        @Override
        protected void onPostExecute(ArrayList<ConselheiroBiblicoMensagem> result) {
            adapter.notifyDataSetChanged();
            moveScrollToLastMessage();
            // A pending search question takes priority. Otherwise, if getMessagesChat(true)
            // returns any messages, a new run is started on the thread to resume the conversation.
            if (messageToSearch != null) {
                sendMessateSearchToApi();
            } else if (dao.getMessagesChat(true).size() > 0) {
                sendRunMessage sendRunMessage = new sendRunMessage();
                sendRunMessage.execute();
            }
        }
    }

    /**
     * Starts a run on the thread. When the reply has an "id", it appends a waiting response bubble
     * tagged with that run id and records the run id through updMessageToRunId. Then it begins
     * polling. A missing id, an empty result or any exception ends in createMessageError.
     */
    private class sendRunMessage extends AsyncTaskExecutor<Void, Void, String> {
        @Override
        protected String doInBackground(Void... value) {
            try {
                if (AndroidUtils.isNetworkAvailable(ChatConselheiroBiblico.this)) {
                    return api.runMessage(ChatConselheiroBiblico.this.threadId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                if (!result.isEmpty()) {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.has("id")) {
                        messageToResponse = new ConselheiroBiblicoMensagem();
                        messageToResponse.setType(ConselheiroBiblicoMensagem.TYPE_RESPONSE);
                        messageToResponse.setStatus(ConselheiroBiblicoMensagem.WAITING_MSG_BIBLICAL);
                        messageToResponse.setThreadId(threadId);
                        messageToResponse.setTimestamp(String.valueOf(System.currentTimeMillis()));
                        runId = jsonObject.getString("id");
                        messageToResponse.setRun_id(runId);
                        listMessage.add(messageToResponse);
                        adapter.notifyItemInserted(listMessage.size() - 1);
                        moveScrollToLastMessage();
                        dao.updMessageToRunId(runId);

                        // The first status check runs 1000 ms later, without holding the UI thread.
                        startRepeatingTask();
                    } else {
                        createMessageError();
                    }
                } else {
                    createMessageError();
                }
            } catch (Exception ex) {
                createMessageError();
                ex.printStackTrace();
            }
        }
    }

    /**
     * Turns any failure in the question chain into a finished error reply, using the same path
     * whether or not a waiting bubble exists.
     */
    private void createMessageError() {
        // Without a run there is no waiting bubble, so the error gets a bubble of its own.
        boolean semBalaoEsperando = messageToResponse == null;
        messageToResponse = new ConselheiroBiblicoMensagem();
        messageToResponse.setType(ConselheiroBiblicoMensagem.TYPE_RESPONSE);
        messageToResponse.setStatus(ConselheiroBiblicoMensagem.WAITING_MSG_BIBLICAL);
        messageToResponse.setThreadId(threadId);
        messageToResponse.setContent("Ocorreu um erro inesperado!\n" +
                "\n" +
                "                Os administradores do sistema já foram avisados sobre o problema e estão trabalhando para resolvê-lo.\n" +
                "\n" +
                "\n" +
                "                Tente novamente mais tarde.”");
        if (semBalaoEsperando) {
            listMessage.add(messageToResponse);
            adapter.notifyItemInserted(listMessage.size() - 1);
        }
        // Rewrites the last item: the waiting bubble added by sendRunMessage, or the one added
        // just above. The database gets the error as a new record.
        listMessage.get(listMessage.size() - 1).setContent(messageToResponse.getContent());
        listMessage.get(listMessage.size() - 1).setStatus(ConselheiroBiblicoMensagem.FINISHED_MSG_BIBLICAL);
        dao.insertMessage(messageToResponse);
        adapter.notifyItemChanged(listMessage.size() - 1);
        moveScrollToLastMessage();
        messageToResponse = null;
        // Every error path ends polling here, so a failed run is not checked again every 5 s,
        // and gives the send buttons back.
        stopRepeatingTask();
        habiliteSendQuestion(true);
    }

    /**
     * Opens a bottom sheet for a spoken question. If RECORD_AUDIO is not granted, it requests it
     * with code 200 and does not show the sheet or start recording, so the user must tap the mic
     * again. With permission, recording starts and the sheet appears.
     */
    private void showModalAudio() {
        View view = getLayoutInflater().inflate(R.layout.modal_audio_conselheiro, null);
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(ChatConselheiroBiblico.this, R.style.BottomSheetEsmaecer);
        bottomSheetDialog.setContentView(view);

        ImageView btnSendAudioTranscription = bottomSheetDialog.findViewById(R.id.btnSendAudioTranscription);
        ImageView btnCloseAudio = bottomSheetDialog.findViewById(R.id.btnCloseBottomSheetAudio);
        CircularProgressIndicator cprSendingAudio = bottomSheetDialog.findViewById(R.id.cprSendingAudio);

        cprSendingAudio.setVisibility(View.GONE);
        btnSendAudioTranscription.setVisibility(View.VISIBLE);

        // Closing stops the recording before dismissing the sheet.
        btnCloseAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pgrVozAnimacao.stopRecording();
                bottomSheetDialog.dismiss();
            }
        });

        pgrVozAnimacao = bottomSheetDialog.findViewById(R.id.pgrVozAnimacao);
        // When transcription finishes, the sheet closes. Empty text is dropped; any other text is
        // sent exactly like a typed question, including the permission check and the subscription
        // sheet.
        pgrVozAnimacao.setListener(new VozComponenteAnimacao.Listener() {
            @Override
            public void onCompleteTranscriptionAudio(String value) {
                Log.e("Whisper", value);
                    bottomSheetDialog.dismiss();
                    if(!value.isEmpty()){
                        ConselheiroBiblicoMensagem mensagem = new ConselheiroBiblicoMensagem();
                        mensagem.setThreadId(threadId);
                        mensagem.setTimestamp(String.valueOf(System.currentTimeMillis()));
                        mensagem.setType(ConselheiroBiblicoMensagem.TYPE_QUESTION);
                        mensagem.setContent(value);
                        mensagem.setStatus(ConselheiroBiblicoMensagem.FINISHED_MSG_BIBLICAL);
                        if (permitSendMessage) {
                            habiliteSendQuestion(false);
                            listMessage.add(mensagem);
                            adapter.notifyItemInserted(listMessage.size() - 1);
                            moveScrollToLastMessage();
                            edtMessageChatBiblicarMessenger.setText("");
                            sendMessageToApi messageToApi = new sendMessageToApi();
                            messageToApi.execute(mensagem);
                        } else {
                            //abertura da popup.
                            showModalSignature();
                        }
                    }
                }
        });

        // Swaps the send icon for the progress indicator and hands the recording to the
        // transcription step, whose result arrives in the listener above.
        btnSendAudioTranscription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cprSendingAudio.setVisibility(View.VISIBLE);
                btnSendAudioTranscription.setVisibility(View.GONE);
                pgrVozAnimacao.sendToTranscriptionWhisper();
            }
        });

        if (ContextCompat.checkSelfPermission(
                ChatConselheiroBiblico.this,
                android.Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(ChatConselheiroBiblico.this,
                    new String[]{android.Manifest.permission.RECORD_AUDIO},
                    200);
        } else {
            pgrVozAnimacao.startRecordingAudio();
            bottomSheetDialog.show();
        }
    }

    /**
     * Shown when a free user may not send. Subscribing opens PayWall and leaves the sheet open;
     * watching an ad closes the sheet and opens the full-screen ad prompt.
     */
    private void showModalSignature() {
        View view = getLayoutInflater().inflate(R.layout.modal_conselheiro_biblico, null);
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(ChatConselheiroBiblico.this, R.style.BottomSheetEsmaecer);
        bottomSheetDialog.setContentView(view);

        Button btnSubscribe = bottomSheetDialog.findViewById(R.id.btnAssinarPlanoConselheiro);
        Button btnWatchAd = bottomSheetDialog.findViewById(R.id.btnVerAnuncioConselheiro);
        ImageView imgFecharModal = bottomSheetDialog.findViewById(R.id.imgFecharModalConselheiro);

        imgFecharModal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });

        btnSubscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChatConselheiroBiblico.this, PayWall.class);
                startActivity(intent);
            }
        });

        btnWatchAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                abrirPopUpAssistirVideo();
            }
        });

        bottomSheetDialog.show();
    }

    /**
     * Shows a popup sized to the full display width and height, focusable and dismissable by
     * touches outside it. The background drawable is set because PopupWindow needs one for outside
     * touches to dismiss it on older platform levels.
     */
    private void abrirPopUpAssistirVideo() {
        DisplayMetrics outMetrics = new DisplayMetrics();
        Display display = getWindowManager().getDefaultDisplay();
        display.getMetrics(outMetrics);

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.popup_adreward_conselheiro, null);

        Button btnAssistirVideoConselheiro = popupView.findViewById(R.id.btnAssistirVideoConselheiro);
        PopupWindow popupWindow = new PopupWindow(popupView, outMetrics.widthPixels, outMetrics.heightPixels, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);

        // Opens TelaInicial with the "assistir_video_conselheiro" flag set to true, then finishes
        // this activity.
        btnAssistirVideoConselheiro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChatConselheiroBiblico.this, TelaInicial.class);
                intent.putExtra("assistir_video_conselheiro", true); // passar um flag
                startActivity(intent);
                finish();
            }
        });
    }
}
