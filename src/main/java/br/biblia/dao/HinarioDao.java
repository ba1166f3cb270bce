package br.biblia.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import br.biblia.model.Hinario;

/** Hinários baixados: arquivo "<código>.db" (CC, HA, HC, HCC, HE, HNC) com as tabelas HINO e ESTROFE. */
public class HinarioDao {

    private final Context contexto;

    public HinarioDao(Context contexto) {
        this.contexto = contexto;
    }

    public List<Hinario> listaHinario(String codigo) {
        return consultar(codigo, null, null);
    }

    /** Hinos cujo nome contém o texto ou cujo número começa com ele. */
    public List<Hinario> listaHinoPesquisa(String codigo, CharSequence texto) {
        return consultar(codigo, "nome LIKE ? OR CAST(numero AS TEXT) LIKE ?", new String[]{"%" + texto + "%", texto + "%"});
    }

    /**
     * As estrofes do hino, em ordem: cada linha é {texto da estrofe, autor}; o autor vem só na última linha ("" nas demais).
     * nomeHino chega com as aspas simples dobradas (como num literal SQL) e é comparado já sem elas.
     */
    public List<String[]> listaHinoExibicao(String codigo, String nomeHino) {
        List<String[]> estrofes = new ArrayList<>();
        String autor = "";
        try (SQLiteDatabase db = BancoDados.arquivo(contexto, codigo + ".db");
             Cursor c = db.rawQuery("SELECT e.texto, h.autor FROM hino h JOIN estrofe e ON e.numero_hino = h.numero WHERE h.nome = ? ORDER BY e.ordem",
                     new String[]{nomeHino.replace("''", "'")})) {
            while (c.moveToNext()) {
                estrofes.add(new String[]{c.getString(0), ""});
                autor = c.isNull(1) ? "" : c.getString(1);
            }
        }
        if (!estrofes.isEmpty()) estrofes.get(estrofes.size() - 1)[1] = autor;
        return estrofes;
    }

    private List<Hinario> consultar(String codigo, String where, String[] args) {
        List<Hinario> hinos = new ArrayList<>();
        try (SQLiteDatabase db = BancoDados.arquivo(contexto, codigo + ".db");
             Cursor c = db.query("hino", new String[]{"numero", "nome"}, where, args, null, null, "numero")) {
            while (c.moveToNext()) {
                Hinario h = new Hinario();
                h.setNumero(c.getInt(0));
                h.setNome(c.getString(1));
                hinos.add(h);
            }
        }
        return hinos;
    }
}
