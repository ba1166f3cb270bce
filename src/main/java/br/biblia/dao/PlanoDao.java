package br.biblia.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import br.biblia.model.Plano;
import br.biblia.model.PlanoDia;

/**
 * Planos de leitura baixados: arquivo "plano_<nome sem acentos e espaços>" com a tabela PLANO, uma linha por
 * item de leitura (dia, item, livro_id, capitulo_inicio, versiculo_inicio, capitulo_fim, versiculo_fim,
 * marcar_como_lido, data "dd-MMM"). Um plano sem datas começa no dia em que é aberto pela primeira vez.
 */
public class PlanoDao {

    private final Context contexto;

    public PlanoDao(Context contexto) {
        this.contexto = contexto;
    }

    private SQLiteDatabase abrir(String plano) {
        SQLiteDatabase db = BancoDados.arquivo(contexto, plano);
        try (Cursor c = db.rawQuery("SELECT DISTINCT dia FROM plano WHERE data IS NULL OR data = '' ORDER BY dia", null)) {
            if (c.getCount() > 0) {
                SimpleDateFormat formato = new SimpleDateFormat("dd-MMM");
                while (c.moveToNext()) {
                    Calendar dia = Calendar.getInstance();
                    dia.add(Calendar.DAY_OF_YEAR, c.getInt(0) - 1);
                    ContentValues cv = new ContentValues();
                    cv.put("data", formato.format(dia.getTime()).replace(".", ""));
                    db.update("plano", cv, "dia = ?", new String[]{c.getString(0)});
                }
            }
        }
        return db;
    }

    /** Os dias do plano, com a data e se todos os itens foram lidos. */
    public List<PlanoDia> listaPlano(String plano) {
        List<PlanoDia> dias = new ArrayList<>();
        try (SQLiteDatabase db = abrir(plano);
             Cursor c = db.rawQuery("SELECT dia, min(data), min(marcar_como_lido) FROM plano GROUP BY dia ORDER BY dia", null)) {
            while (c.moveToNext()) {
                PlanoDia d = new PlanoDia(c.getInt(0));
                d.setData(c.getString(1));
                d.setLido(c.getInt(2) == 1);
                dias.add(d);
            }
        }
        return dias;
    }

    /** O dia do plano com a data de hoje ("dd-MMM", sem pontos); 0 se nenhum. */
    public int selecaoDataAtual(String plano, String data) {
        try (SQLiteDatabase db = abrir(plano);
             Cursor c = db.rawQuery("SELECT min(dia) FROM plano WHERE lower(data) = lower(?)", new String[]{data})) {
            return c.moveToFirst() && !c.isNull(0) ? c.getInt(0) : 0;
        }
    }

    /** Os itens de leitura de um dia, em ordem. */
    public List<Plano> listaItensLeitura(String plano, int dia) {
        List<Plano> itens = new ArrayList<>();
        try (SQLiteDatabase db = abrir(plano);
             Cursor c = db.rawQuery("SELECT dia, item, livro_id, capitulo_inicio, versiculo_inicio, capitulo_fim, versiculo_fim, marcar_como_lido "
                     + "FROM plano WHERE dia = ? ORDER BY item", new String[]{String.valueOf(dia)})) {
            while (c.moveToNext()) {
                Plano p = new Plano();
                p.setDia(c.getInt(0));
                p.setItem(c.getInt(1));
                p.setLivroId(c.getInt(2));
                p.setCapituloInicio(c.getInt(3));
                p.setVersiculoInicio(c.getInt(4));
                p.setCapituloFim(c.getInt(5));
                p.setVersiculoFim(c.getInt(6));
                p.setMarcarComoLido(c.getInt(7));
                itens.add(p);
            }
        }
        return itens;
    }

    public int totalDiasPlano(String plano) {
        try (SQLiteDatabase db = abrir(plano); Cursor c = db.rawQuery("SELECT count(DISTINCT dia) FROM plano", null)) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    /** Porcentagem de itens lidos, 0 a 100 (100 só com todos lidos). */
    public int progressoLeituraPlano(String plano) {
        try (SQLiteDatabase db = abrir(plano);
             Cursor c = db.rawQuery("SELECT count(*), sum(marcar_como_lido = 1) FROM plano", null)) {
            return c.moveToFirst() && c.getInt(0) > 0 ? c.getInt(1) * 100 / c.getInt(0) : 0;
        }
    }

    /** Marca como lido o item número (a partir de 1) do dia. */
    public void marcarItemComoLido(String plano, int dia, int numeroItem) {
        try (SQLiteDatabase db = abrir(plano)) {
            db.execSQL("UPDATE plano SET marcar_como_lido = 1 WHERE rowid = (SELECT rowid FROM plano WHERE dia = ? ORDER BY item LIMIT 1 OFFSET ?)",
                    new Object[]{dia, Math.max(0, numeroItem - 1)});
        }
    }
}
