package br.biblia.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import br.biblia.model.Dicionario;
import br.biblia.util.Constantes;

/** Dicionário bíblico baixado (arquivo Constantes.DIC_ALM_PT) com as tabelas VERBETE e DEFINICAO. */
public class DicionarioDao {

    private final Context contexto;

    public DicionarioDao(Context contexto) {
        this.contexto = contexto;
    }

    public List<Dicionario> listaDicionario() {
        return consultar(null, null);
    }

    /** Verbetes que começam com o texto digitado. */
    public List<Dicionario> listaDicionarioPesquisa(CharSequence texto) {
        return consultar("palavra LIKE ?", new String[]{texto + "%"});
    }

    /**
     * As definições da palavra, em ordem: cada linha é {referências, definição}. Referências são do tipo
     * "Gênesis 1.1; Salmos 23.4" (livro capítulo.versículo, separadas por ";"), ou "" quando não há.
     */
    public List<String[]> listaPalavraDicionario(String palavra) {
        List<String[]> definicoes = new ArrayList<>();
        try (SQLiteDatabase db = BancoDados.arquivo(contexto, Constantes.DIC_ALM_PT);
             Cursor c = db.rawQuery("SELECT d.referencias, d.texto FROM verbete v JOIN definicao d ON d.id_verbete = v.id "
                     + "WHERE v.palavra = ? ORDER BY d.ordem", new String[]{palavra})) {
            while (c.moveToNext()) definicoes.add(new String[]{c.isNull(0) ? "" : c.getString(0), c.getString(1)});
        }
        return definicoes;
    }

    private List<Dicionario> consultar(String where, String[] args) {
        List<Dicionario> verbetes = new ArrayList<>();
        try (SQLiteDatabase db = BancoDados.arquivo(contexto, Constantes.DIC_ALM_PT);
             Cursor c = db.query("verbete", new String[]{"id", "palavra"}, where, args, null, null, "palavra")) {
            while (c.moveToNext()) {
                Dicionario d = new Dicionario();
                d.setId(c.getInt(0));
                d.setPalavra(c.getString(1));
                verbetes.add(d);
            }
        }
        return verbetes;
    }
}
