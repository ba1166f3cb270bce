package br.biblia.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import br.biblia.model.Livro;

/** Livros da Bíblia da versão escolhida (tabela LIVRO, id 1 a 66). */
public class LivroDao {

    private final Context contexto;

    public LivroDao(Context contexto) {
        this.contexto = contexto;
    }

    /** Os livros que têm texto nesta versão, na ordem canônica. */
    public List<Livro> buscaLivros() {
        return consultar("EXISTS (SELECT 1 FROM versiculo v WHERE v.id_livro = livro.id)", null);
    }

    /** O livro de id idLivro (lista vazia se não existe). */
    public List<Livro> buscaNomeLivro(int idLivro) {
        return consultar("id = ?", new String[]{String.valueOf(idLivro)});
    }

    private List<Livro> consultar(String where, String[] args) {
        List<Livro> livros = new ArrayList<>();
        try (SQLiteDatabase db = BancoDados.biblia(contexto);
             Cursor c = db.query("livro", new String[]{"id", "nome", "abreviacao", "testamento", "capitulos"}, where, args, null, null, "id")) {
            while (c.moveToNext()) livros.add(livro(c, 0));
        }
        return livros;
    }

    /** Lê id, nome, abreviacao, testamento e capitulos a partir da coluna inicio. */
    static Livro livro(Cursor c, int inicio) {
        Livro livro = new Livro(c.getInt(inicio), c.getString(inicio + 1));
        livro.setAbreviacao(c.getString(inicio + 2));
        livro.setTestamento(c.getString(inicio + 3));
        livro.setQtdCapitulos(c.getInt(inicio + 4));
        return livro;
    }
}
