package br.biblia.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import br.biblia.model.ConselheiroBiblicoMensagem;

/**
 * Conversa do Conselheiro Bíblico em BibliaApp.db: a thread da API (CONSELHEIRO_THREAD), as mensagens
 * (CONSELHEIRO_MENSAGEM) e a cota diária de perguntas de quem não é assinante (CONSELHEIRO_REQUISICAO).
 */
public class ConselheiroBiblicoDao {

    /** Perguntas por dia para quem não é assinante. */
    public static final int LIMITE_DIARIO = 3;

    private final Context contexto;

    public ConselheiroBiblicoDao(Context contexto) {
        this.contexto = contexto;
    }

    /** "" quando ainda não há conversa. */
    public String getThreadId() {
        try (SQLiteDatabase db = BancoDados.app(contexto);
             Cursor c = db.rawQuery("SELECT thread_id FROM conselheiro_thread ORDER BY id DESC LIMIT 1", null)) {
            return c.moveToFirst() ? c.getString(0) : "";
        }
    }

    public void insertThreadId(String threadId) {
        ContentValues cv = new ContentValues();
        cv.put("thread_id", threadId);
        cv.put("criado_em", System.currentTimeMillis());
        try (SQLiteDatabase db = BancoDados.app(contexto)) {
            db.insert("conselheiro_thread", null, cv);
        }
    }

    /** true se ainda há pergunta grátis hoje; contarRequisicao soma esta pergunta à cota do dia. */
    public boolean validPermissionRequisition(boolean contarRequisicao) {
        String hoje = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        try (SQLiteDatabase db = BancoDados.app(contexto)) {
            if (contarRequisicao) {
                db.execSQL("INSERT OR IGNORE INTO conselheiro_requisicao (data, quantidade) VALUES (?, 0)", new Object[]{hoje});
                db.execSQL("UPDATE conselheiro_requisicao SET quantidade = quantidade + 1 WHERE data = ?", new Object[]{hoje});
            }
            try (Cursor c = db.rawQuery("SELECT quantidade FROM conselheiro_requisicao WHERE data = ?", new String[]{hoje})) {
                return !c.moveToFirst() || c.getInt(0) < LIMITE_DIARIO;
            }
        }
    }

    /** Grava a mensagem e põe o id da linha no próprio objeto, que é devolvido. */
    public ConselheiroBiblicoMensagem insertMessage(ConselheiroBiblicoMensagem m) {
        try (SQLiteDatabase db = BancoDados.app(contexto)) {
            m.setId(db.insert("conselheiro_mensagem", null, valores(m)));
        }
        return m;
    }

    public void updMessage(ConselheiroBiblicoMensagem m) {
        try (SQLiteDatabase db = BancoDados.app(contexto)) {
            db.update("conselheiro_mensagem", valores(m), "id = ?", new String[]{String.valueOf(m.getId())});
        }
    }

    /** Liga as perguntas aceitas pela API e ainda sem execução à execução (run) que vai respondê-las. */
    public void updMessageToRunId(String runId) {
        ContentValues cv = new ContentValues();
        cv.put("run_id", runId);
        try (SQLiteDatabase db = BancoDados.app(contexto)) {
            db.update("conselheiro_mensagem", cv, "type = ? AND run_id = '' AND message_id_api <> ''",
                    new String[]{String.valueOf(ConselheiroBiblicoMensagem.TYPE_QUESTION)});
        }
    }

    /**
     * Mensagens da conversa em ordem (há uma só conversa; as boas-vindas podem ter sido gravadas antes da thread existir);
     * pendentes = só as perguntas aceitas pela API que ainda esperam execução.
     */
    public ArrayList<ConselheiroBiblicoMensagem> getMessagesChat(boolean pendentes) {
        String where = pendentes ? "type = ? AND run_id = '' AND message_id_api <> ''" : null;
        String[] args = pendentes ? new String[]{String.valueOf(ConselheiroBiblicoMensagem.TYPE_QUESTION)} : null;
        ArrayList<ConselheiroBiblicoMensagem> lista = new ArrayList<>();
        try (SQLiteDatabase db = BancoDados.app(contexto);
             Cursor c = db.query("conselheiro_mensagem", new String[]{"id", "thread_id", "timestamp", "type", "content", "status",
                     "response_id", "run_id", "message_id_api"}, where, args, null, null, "id")) {
            while (c.moveToNext()) {
                ConselheiroBiblicoMensagem m = new ConselheiroBiblicoMensagem();
                m.setId(c.getLong(0));
                m.setThreadId(c.getString(1));
                m.setTimestamp(c.getString(2));
                m.setType(c.getInt(3));
                m.setContent(c.getString(4));
                m.setStatus(c.getInt(5));
                m.setResponseId(c.getInt(6));
                m.setRun_id(c.getString(7));
                m.setMessage_id_api(c.getString(8));
                lista.add(m);
            }
        }
        return lista;
    }

    private static ContentValues valores(ConselheiroBiblicoMensagem m) {
        ContentValues cv = new ContentValues();
        cv.put("thread_id", m.getThreadId());
        cv.put("timestamp", m.getTimestamp());
        cv.put("type", m.getType());
        cv.put("content", m.getContent() == null ? "" : m.getContent());
        cv.put("status", m.getStatus());
        cv.put("response_id", m.getResponseId());
        cv.put("run_id", m.getRun_id());
        cv.put("message_id_api", m.getMessage_id_api());
        return cv;
    }
}
