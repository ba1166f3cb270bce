/*
 * Keeps the single word-of-the-day row (id 1) and a history of each new word. select reads that
 * row into a PalavraDia, update upserts it and, in the same transaction, appends a history entry
 * when the word changed, and listaHistorico reads those entries back joined with REFLEXAO titles.
 * Each method opens its own handle through BancoDados.biblia and closes it with
 * try-with-resources.
 */
package br.biblia.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import br.biblia.model.PalavraDia;

/**
 * Registro único da palavra do dia (tabela PALAVRA_DIA, id 1) na Bíblia da versão escolhida.
 * Cada nova palavra gravada entra também em HISTORICO_PALAVRA_DIA.
 */
public class PalavraDiaDao {

    private final Context contexto;

    public PalavraDiaDao(Context contexto) {
        this.contexto = contexto;
    }

    /**
     * With no row id 1, the object is returned as freshly constructed, with no setter called.
     * notificar is stored as an integer, and only 1 reads as true.
     */
    public PalavraDia select() {
        PalavraDia p = new PalavraDia();
        try (SQLiteDatabase db = BancoDados.biblia(contexto);
             Cursor c = db.rawQuery("SELECT palavra, versiculo, id_livro, capitulo, nro_versiculo, reflexao_id, notificar, hora, minuto, "
                     + "data_ultima_notificacao FROM palavra_dia WHERE id = 1", null)) {
            if (c.moveToFirst()) {
                p.setPalavra(c.getString(0));
                p.setVersiculo(c.getString(1));
                p.setIdLivro(c.getInt(2));
                p.setCapitulo(c.getInt(3));
                p.setNroVersiculo(c.getInt(4));
                p.setReflexao_id(c.getInt(5));
                p.setNotificar(c.getInt(6) == 1);
                p.setHora(c.getInt(7));
                p.setMinuto(c.getInt(8));
                p.setDataUltimaNotificacao(c.getLong(9));
            }
        }
        return p;
    }

    public void update(PalavraDia p) {
        ContentValues cv = new ContentValues();
        // Fixing id at 1 makes the REPLACE below overwrite the one row instead of adding another.
        cv.put("id", 1);
        cv.put("palavra", p.getPalavra());
        cv.put("versiculo", p.getVersiculo());
        cv.put("id_livro", p.getIdLivro());
        cv.put("capitulo", p.getCapitulo());
        cv.put("nro_versiculo", p.getNroVersiculo());
        cv.put("reflexao_id", p.getReflexao_id());
        cv.put("notificar", p.isNotificar() ? 1 : 0);
        cv.put("hora", p.getHora());
        cv.put("minuto", p.getMinuto());
        cv.put("data_ultima_notificacao", p.getDataUltimaNotificacao());
        try (SQLiteDatabase db = BancoDados.biblia(contexto)) {
            db.beginTransaction();
            try {
                // getPalavra must not be null. An empty word never enters the history, and a
                // non-empty one does unless it equals the stored word: with stored "A", saving "A"
                // adds no entry and saving "B" adds one.
                boolean nova = !p.getPalavra().isEmpty();
                // The old word must be read before the upsert, because reading it afterwards would
                // always match and no history would ever be written.
                try (Cursor c = db.rawQuery("SELECT palavra FROM palavra_dia WHERE id = 1", null)) {
                    if (c.moveToFirst() && p.getPalavra().equals(c.getString(0))) nova = false;
                }
                db.insertWithOnConflict("palavra_dia", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
                if (nova) {
                    ContentValues h = new ContentValues();
                    // A history entry keeps the save time in milliseconds and the passage, but not
                    // the notification settings.
                    h.put("data", System.currentTimeMillis());
                    h.put("palavra", p.getPalavra());
                    h.put("versiculo", p.getVersiculo());
                    h.put("id_livro", p.getIdLivro());
                    h.put("capitulo", p.getCapitulo());
                    h.put("nro_versiculo", p.getNroVersiculo());
                    h.put("reflexao_id", p.getReflexao_id());
                    db.insert("historico_palavra_dia", null, h);
                }
                // Without this call, endTransaction rolls back both the upsert and the history
                // insert, so a failure in either leaves both tables as they were.
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }

    /** {título, texto} da reflexão (tabela REFLEXAO); vazios quando não há. */
    public String[] selectReflexao(int reflexaoId) {
        try (SQLiteDatabase db = BancoDados.biblia(contexto);
             Cursor c = db.rawQuery("SELECT titulo, texto FROM reflexao WHERE id = ?", new String[]{String.valueOf(reflexaoId)})) {
            return c.moveToFirst() ? new String[]{c.getString(0), c.getString(1)} : new String[]{"", ""};
        }
    }

    /** Palavras dos dias anteriores, da mais recente: {data em ms, referência, texto, título da reflexão ou ""}. */
    public List<String[]> listaHistorico() {
        List<String[]> lista = new ArrayList<>();
        // Entries with equal data are ordered by higher id first. The LEFT JOIN keeps entries
        // whose reflection no longer exists, giving "" as the title, and data comes back as the
        // text of its millisecond number.
        try (SQLiteDatabase db = BancoDados.biblia(contexto);
             Cursor c = db.rawQuery("SELECT h.data, h.palavra, h.versiculo, ifnull(r.titulo, '') FROM historico_palavra_dia h "
                     + "LEFT JOIN reflexao r ON r.id = h.reflexao_id ORDER BY h.data DESC, h.id DESC", null)) {
            while (c.moveToNext()) lista.add(new String[]{c.getString(0), c.getString(1), c.getString(2), c.getString(3)});
        }
        return lista;
    }
}
