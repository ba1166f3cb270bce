/*
 * Stores colour marks on verses and lists them with the book name and verse text. inserir and
 * excluir write VERSICULOS_MARCADOS directly. Both listing methods share consultar, which turns
 * the stored zero-based positions into the one-based keys of LIVRO and VERSICULO.
 */
package br.biblia.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import br.biblia.model.VersiculosMarcados;

/**
 * Versículos marcados com cor (tabela VERSICULOS_MARCADOS na Bíblia da versão escolhida).
 * Posições começam em 0: posicao_livro = id do livro - 1, e assim por diante.
 */
public class VersiculosMarcadosDao {

    private final Context contexto;

    public VersiculosMarcadosDao(Context contexto) {
        this.contexto = contexto;
    }

    /** Todas as marcações, com o nome do livro e o texto do versículo. */
    public List<VersiculosMarcados> listaVersiculosMarcados() {
        return consultar("1 = 1", null);
    }

    /** Marcações de um capítulo (posições a partir de 0, em texto). */
    public List<VersiculosMarcados> retornaCor(String posicaoLivro, String posicaoCapitulo) {
        // The where fragment is concatenated into consultar's SQL, so callers pass only fixed
        // strings with placeholders, and the values travel as bound arguments.
        return consultar("m.posicao_livro = ? AND m.posicao_capitulo = ?", new String[]{posicaoLivro, posicaoCapitulo});
    }

    /** Grava (ou troca a cor de) uma marcação. */
    public void inserir(VersiculosMarcados vm) {
        ContentValues cv = new ContentValues();
        cv.put("posicao_livro", vm.getPosicaoLivro());
        cv.put("posicao_capitulo", vm.getPosicaoCapitulo());
        cv.put("posicao_versiculo", vm.getPosicaoVersiculo());
        cv.put("cor", vm.getCor());
        try (SQLiteDatabase db = BancoDados.biblia(contexto)) {
            // CONFLICT_REPLACE deletes any existing row that would break a unique or primary key
            // and inserts this one, which is how an existing mark gets its colour swapped.
            db.insertWithOnConflict("versiculos_marcados", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    public void excluir(VersiculosMarcados vm) {
        try (SQLiteDatabase db = BancoDados.biblia(contexto)) {
            // The match ignores cor, so every mark at that position is removed whatever its
            // colour.
            db.delete("versiculos_marcados", "posicao_livro = ? AND posicao_capitulo = ? AND posicao_versiculo = ?",
                    new String[]{String.valueOf(vm.getPosicaoLivro()), String.valueOf(vm.getPosicaoCapitulo()), String.valueOf(vm.getPosicaoVersiculo())});
        }
    }

    private List<VersiculosMarcados> consultar(String where, String[] args) {
        List<VersiculosMarcados> lista = new ArrayList<>();
        // Adding 1 maps positions to ids: posicao_livro 0, posicao_capitulo 2 and
        // posicao_versiculo 4 give book 1, chapter 3, verse 5. The LEFT JOINs keep marks whose
        // book or verse does not exist in this version.
        try (SQLiteDatabase db = BancoDados.biblia(contexto);
             Cursor c = db.rawQuery("SELECT m.posicao_livro, l.nome, m.posicao_capitulo, m.posicao_versiculo, v.texto, m.cor "
                     + "FROM versiculos_marcados m LEFT JOIN livro l ON l.id = m.posicao_livro + 1 "
                     + "LEFT JOIN versiculo v ON v.id_livro = m.posicao_livro + 1 AND v.capitulo = m.posicao_capitulo + 1 AND v.versiculo = m.posicao_versiculo + 1 "
                     + "WHERE " + where + " ORDER BY m.posicao_livro, m.posicao_capitulo, m.posicao_versiculo", args)) {
            while (c.moveToNext()) {
                // The constructor takes the positions and colour from columns 0, 2, 3 and 5, while
                // the name and text in columns 1 and 4 are set separately.
                VersiculosMarcados vm = new VersiculosMarcados(c.getInt(0), c.getInt(2), c.getInt(3), c.getString(5));
                vm.setNomeLivro(c.getString(1));
                vm.setTextoVersiculo(c.getString(4));
                lista.add(vm);
            }
        }
        return lista;
    }
}
