package br.biblia.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import br.biblia.model.Titulo;

/** Títulos de seção (tabela TITULO): categoria "T" = título, "S" = subtítulo de Salmo. */
public class TituloDao {

    private final Context contexto;

    public TituloDao(Context contexto) {
        this.contexto = contexto;
    }

    /** Títulos do trecho [livro, capítulo inicial, versículo inicial, capítulo final, versículo final] de um plano. */
    public List<Titulo> listaTituloPlanoLeitura(List<Integer> trecho) {
        String[] args = VersiculoDao.argumentosTrecho(trecho);
        List<Titulo> titulos = new ArrayList<>();
        try (SQLiteDatabase db = BancoDados.biblia(contexto);
             Cursor c = db.rawQuery("SELECT id_livro, capitulo, versiculo, categoria, texto FROM titulo "
                     + "WHERE id_livro = ? AND capitulo * 1000 + versiculo BETWEEN CAST(? AS INTEGER) AND CAST(? AS INTEGER) ORDER BY capitulo, versiculo, id", args)) {
            while (c.moveToNext()) {
                Titulo t = new Titulo();
                t.setIdLivro(c.getInt(0));
                t.setCapitulo(c.getInt(1));
                t.setNroVersiculo(c.getInt(2));
                t.setCategoria(c.getString(3));
                t.setTexto(c.getString(4));
                titulos.add(t);
            }
        }
        return titulos;
    }
}
