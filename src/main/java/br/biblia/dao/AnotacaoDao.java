/*
 * Reads and writes user notes in the ANOTACAO table of the selected Bible database, one note per
 * book, chapter and verse. Each method opens its own connection through BancoDados.biblia and
 * closes it with try-with-resources, so a change of translation changes which file is used from
 * the next call on. The read methods first check that the table exists and return an empty list
 * when it does not, so they can run before criarTabela. The sincronizado column marks which notes
 * still have to be sent, and consultaPendenciasSincronizacao reads those.
 */
package br.biblia.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import br.biblia.model.Anotacao;
import br.biblia.model.ListaAnotacoes;

/**
 * Anotações do usuário (tabela ANOTACAO na Bíblia da versão escolhida). A tabela não vem nos bancos:
 * é criada na primeira vez (criarTabela), e uma tabela nova pede uma sincronização completa.
 */
public class AnotacaoDao {

    private final Context contexto;

    public AnotacaoDao(Context contexto) {
        this.contexto = contexto;
    }

    /** Maior que 0 quando a tabela existe. */
    public int tabelaExiste() {
        // Counts the sqlite_master rows for a table named "anotacao", so the result is 0 or 1.
        try (SQLiteDatabase db = BancoDados.biblia(contexto);
             Cursor c = db.rawQuery("SELECT count(*) FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{"anotacao"})) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    public boolean criarTabela() {
        try (SQLiteDatabase db = BancoDados.biblia(contexto)) {
            // IF NOT EXISTS makes a repeated call harmless; the UNIQUE constraint is what lets
            // inserir replace a verse's note instead of adding a second one.
            db.execSQL("CREATE TABLE IF NOT EXISTS anotacao (id INTEGER PRIMARY KEY AUTOINCREMENT, id_livro INTEGER NOT NULL, "
                    + "capitulo INTEGER NOT NULL, versiculo INTEGER NOT NULL, texto TEXT NOT NULL, publica INTEGER NOT NULL DEFAULT 0, "
                    + "sincronizado INTEGER NOT NULL DEFAULT 0, UNIQUE (id_livro, capitulo, versiculo))");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Anotações ainda não enviadas ao servidor. */
    public ArrayList<Anotacao> consultaPendenciasSincronizacao() {
        return consultar("sincronizado = ?", new String[]{String.valueOf(Anotacao.NAO_SINCRONIZADO)});
    }

    /** A anotação do versículo de filtro (livro, capítulo, versículo); id 0 e texto "" quando não há. */
    public Anotacao consultarRegistro(Anotacao filtro) {
        ArrayList<Anotacao> lista = consultar("id_livro = ? AND capitulo = ? AND versiculo = ?", new String[]{
                String.valueOf(filtro.getIDLivro()), String.valueOf(filtro.getCapitulo()), String.valueOf(filtro.getNroVersiculo())});
        // At most one row can match, because of the UNIQUE key on the verse.
        return lista.isEmpty() ? new Anotacao() : lista.get(0);
    }

    /** Altera a anotação idExistente (> 0) ou insere uma nova; devolve o id da linha. */
    public long inserir(long idExistente, Anotacao a) {
        ContentValues cv = new ContentValues();
        cv.put("id_livro", a.getIDLivro());
        cv.put("capitulo", a.getCapitulo());
        cv.put("versiculo", a.getNroVersiculo());
        cv.put("texto", a.getTextoAnotacao());
        cv.put("publica", a.getAnotacaoPublica());
        cv.put("sincronizado", a.getSincronizado());
        try (SQLiteDatabase db = BancoDados.biblia(contexto)) {
            // With a known id the row is updated in place, and that id is returned as is, without
            // checking how many rows changed.
            if (idExistente > 0) {
                db.update("anotacao", cv, "id = ?", new String[]{String.valueOf(idExistente)});
                return idExistente;
            }
            // CONFLICT_REPLACE deletes an existing note for the same verse and inserts the new
            // row, which gets a new id; on failure insertWithOnConflict returns -1.
            return db.insertWithOnConflict("anotacao", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    public void excluir(long id) {
        try (SQLiteDatabase db = BancoDados.biblia(contexto)) {
            db.delete("anotacao", "id = ?", new String[]{String.valueOf(id)});
        }
    }

    /** As anotações com nome do livro e texto do versículo, na ordem da Bíblia. */
    public List<ListaAnotacoes> getLista() {
        List<ListaAnotacoes> lista = new ArrayList<>();
        // Checked before the join, since querying a missing table would throw.
        if (tabelaExiste() == 0) return lista;
        try (SQLiteDatabase db = BancoDados.biblia(contexto);
             Cursor c = db.rawQuery("SELECT a.id, a.id_livro, l.nome, a.capitulo, a.versiculo, v.texto, a.texto, a.publica FROM anotacao a "
                     + "LEFT JOIN livro l ON l.id = a.id_livro "
                     + "LEFT JOIN versiculo v ON v.id_livro = a.id_livro AND v.capitulo = a.capitulo AND v.versiculo = a.versiculo "
                     + "ORDER BY a.id_livro, a.capitulo, a.versiculo", null)) {
            while (c.moveToNext()) {
                ListaAnotacoes item = new ListaAnotacoes();
                item.setIdAnotacao(c.getLong(0));
                item.setIDLivro(c.getInt(1));
                item.setNomeLivro(c.getString(2));
                item.setCapitulo(c.getInt(3));
                item.setNroVersiculo(c.getInt(4));
                item.setTextoVersiculo(c.getString(5));
                item.setTextoAnotacao(c.getString(6));
                item.setAnotacaoPublica(c.getInt(7));
                lista.add(item);
            }
        }
        return lista;
    }

    /**
     * Shared by both lookups; rows come back in id order, and the column indexes read below follow
     * the projection array.
     */
    private ArrayList<Anotacao> consultar(String where, String[] args) {
        ArrayList<Anotacao> lista = new ArrayList<>();
        if (tabelaExiste() == 0) return lista;
        try (SQLiteDatabase db = BancoDados.biblia(contexto);
             Cursor c = db.query("anotacao", new String[]{"id", "id_livro", "capitulo", "versiculo", "texto", "publica", "sincronizado"},
                     where, args, null, null, "id")) {
            while (c.moveToNext()) {
                Anotacao a = new Anotacao();
                a.setIdAnotacao(c.getLong(0));
                a.setIDLivro(c.getInt(1));
                a.setCapitulo(c.getInt(2));
                a.setNroVersiculo(c.getInt(3));
                a.setTextoAnotacao(c.getString(4));
                a.setAnotacaoPublica(c.getInt(5));
                a.setSincronizado(c.getInt(6));
                lista.add(a);
            }
        }
        return lista;
    }
}
