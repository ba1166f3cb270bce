package br.biblia.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import br.biblia.model.Cidade;
import br.biblia.model.EstadoRegiao;

/** Cidades (tabela CIDADE em BibliaApp.db: id, nome, uf, ibge, ddd, regiao), usadas pelos eventos. */
public class CidadeDao {

    public static final String TODOS = "Todos";

    private final Context contexto;

    public CidadeDao(Context contexto) {
        this.contexto = contexto;
    }

    /** Todas as cidades, por UF e nome. */
    public ArrayList<Cidade> listarCidades() {
        ArrayList<Cidade> cidades = new ArrayList<>();
        try (SQLiteDatabase db = BancoDados.app(contexto);
             Cursor c = db.rawQuery("SELECT id, nome, uf, ibge, ddd FROM cidade ORDER BY uf, nome", null)) {
            while (c.moveToNext()) cidades.add(cidade(c));
        }
        return cidades;
    }

    /** "Todos" seguido das UFs; apenasComEventos limita às UFs que têm eventos guardados. */
    public ArrayList<String> listarEstados(boolean apenasComEventos) {
        ArrayList<String> estados = new ArrayList<>();
        estados.add(TODOS);
        String sql = apenasComEventos
                ? "SELECT DISTINCT c.uf FROM cidade c JOIN eventos e ON e.id_cidade = c.id ORDER BY c.uf"
                : "SELECT DISTINCT uf FROM cidade ORDER BY uf";
        try (SQLiteDatabase db = BancoDados.app(contexto); Cursor c = db.rawQuery(sql, null)) {
            while (c.moveToNext()) estados.add(c.getString(0));
        }
        return estados;
    }

    /** "Todas" (ddd 0, sem filtro de DDD) seguido das regiões (DDD) de uma UF. */
    public ArrayList<EstadoRegiao> listarRegioes(String uf) {
        ArrayList<EstadoRegiao> regioes = new ArrayList<>();
        EstadoRegiao todas = new EstadoRegiao();
        todas.setUf(uf);
        todas.setRegiao("Todas as regiões");
        regioes.add(todas);
        try (SQLiteDatabase db = BancoDados.app(contexto);
             Cursor c = db.rawQuery("SELECT uf, ddd, min(regiao) FROM cidade WHERE upper(uf) = upper(?) GROUP BY uf, ddd ORDER BY ddd",
                     new String[]{uf})) {
            while (c.moveToNext()) {
                EstadoRegiao r = new EstadoRegiao();
                r.setUf(c.getString(0));
                r.setDdd(c.getInt(1));
                r.setRegiao(c.getInt(1) + " - " + c.getString(2));
                regioes.add(r);
            }
        }
        return regioes;
    }

    /** Lê id, nome, uf, ibge e ddd a partir da coluna 0. */
    static Cidade cidade(Cursor c) {
        Cidade cidade = new Cidade();
        cidade.setId(c.getInt(0));
        cidade.setNome(c.getString(1));
        cidade.setUf(c.getString(2));
        cidade.setIbge(c.getInt(3));
        cidade.setDdd(c.getInt(4));
        return cidade;
    }
}
