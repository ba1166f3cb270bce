/*
 * Lists the themes of the Bible database as Tema objects ordered by name, either all of them or
 * only those whose name contains a typed text. Both paths go through one query helper.
 */
package br.biblia.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import br.biblia.model.Tema;

/** Temas bíblicos (tabela TEMA); os versículos de cada tema estão em TEMA_VERSICULO (ver VersiculoDao.listaTemaVersiculo). */
public class TemaDao {

    private final Context contexto;

    public TemaDao(Context contexto) {
        this.contexto = contexto;
    }

    public List<Tema> listaTema() {
        return consultar(null, null);
    }

    /** Temas cujo nome contém o texto digitado. */
    public List<Tema> listaTemaPesquisa(CharSequence texto) {
        // Any % or _ typed by the user acts as a LIKE wildcard, and SQLite's LIKE ignores case
        // only for ASCII letters.
        return consultar("tema LIKE ?", new String[]{"%" + texto + "%"});
    }

    /**
     * A null where clause returns every row.
     */
    private List<Tema> consultar(String where, String[] args) {
        List<Tema> temas = new ArrayList<>();
        try (SQLiteDatabase db = BancoDados.biblia(contexto);
             Cursor c = db.query("tema", new String[]{"id", "tema"}, where, args, null, null, "tema")) {
            while (c.moveToNext()) {
                Tema tema = new Tema();
                tema.setIdTema(c.getInt(0));
                tema.setTema(c.getString(1));
                temas.add(tema);
            }
        }
        return temas;
    }
}
