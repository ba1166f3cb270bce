package br.biblia.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import br.biblia.model.Capitulo;
import br.biblia.model.Versiculo;

/** Versículos da Bíblia da versão escolhida (tabela VERSICULO; livro, capítulo e versículo começam em 1). */
public class VersiculoDao {

    static final String COLUNAS = "v.id, v.capitulo, v.versiculo, v.texto, l.id, l.nome, l.abreviacao, l.testamento, l.capitulos";
    static final String FROM = " FROM versiculo v JOIN livro l ON l.id = v.id_livro ";

    public static final int PESQUISA_TODA_BIBLIA = 0;
    public static final int PESQUISA_ANTIGO_TESTAMENTO = 1;
    public static final int PESQUISA_NOVO_TESTAMENTO = 2;
    public static final int PESQUISA_LIVRO = 3;

    private final Context contexto;

    public VersiculoDao(Context contexto) {
        this.contexto = contexto;
    }

    static Versiculo versiculo(Cursor c) {
        Versiculo v = new Versiculo();
        v.setId(c.getInt(0));
        v.setNroVersiculo(c.getInt(2));
        v.setVersiculo(c.getString(3));
        v.setLivro(LivroDao.livro(c, 4));
        v.setCapitulo(new Capitulo(c.getInt(4), c.getInt(1)));
        return v;
    }

    private ArrayList<Versiculo> listar(SQLiteDatabase db, String where, String[] args, String limite) {
        ArrayList<Versiculo> lista = new ArrayList<>();
        try (Cursor c = db.rawQuery("SELECT " + COLUNAS + FROM + "WHERE " + where
                + " ORDER BY v.id_livro, v.capitulo, v.versiculo" + limite, args)) {
            while (c.moveToNext()) lista.add(versiculo(c));
        }
        return lista;
    }

    /**
     * Versículos que contêm todas as palavras de busca. tipoPesquisa: 0 Bíblia toda, 1 Antigo Testamento,
     * 2 Novo Testamento, 3 só o livro idLivro. deslocamento/limite paginam o resultado (limite 0 = todos).
     */
    public List<Versiculo> buscaVersiculoPesquisa(int deslocamento, int limite, String busca, int tipoPesquisa, long idLivro) {
        StringBuilder where = new StringBuilder("1 = 1");
        List<String> args = new ArrayList<>();
        for (String palavra : busca.trim().split("\\s+")) {
            if (palavra.isEmpty()) continue;
            where.append(" AND v.texto LIKE ?");
            args.add("%" + palavra + "%");
        }
        if (tipoPesquisa == PESQUISA_ANTIGO_TESTAMENTO) where.append(" AND l.testamento = 'VT'");
        else if (tipoPesquisa == PESQUISA_NOVO_TESTAMENTO) where.append(" AND l.testamento = 'NT'");
        else if (tipoPesquisa == PESQUISA_LIVRO) {
            where.append(" AND v.id_livro = ?");
            args.add(String.valueOf(idLivro));
        }
        String pagina = limite > 0 ? " LIMIT " + limite + " OFFSET " + Math.max(0, deslocamento) : "";
        try (SQLiteDatabase db = BancoDados.biblia(contexto)) {
            return listar(db, where.toString(), args.toArray(new String[0]), pagina);
        }
    }

    /**
     * Recebe {não usado, livro, capítulo, versículo} e devolve {nome do livro, texto do versículo}
     * (texto "" quando o versículo não existe nesta versão).
     */
    public String[] consultaVersiculos(String[] parametros) {
        String[] resultado = {"", ""};
        try (SQLiteDatabase db = BancoDados.biblia(contexto);
             Cursor c = db.rawQuery("SELECT l.nome, (SELECT texto FROM versiculo WHERE id_livro = l.id AND capitulo = ? AND versiculo = ?) "
                     + "FROM livro l WHERE l.id = ?", new String[]{parametros[2], parametros[3], parametros[1]})) {
            if (c.moveToFirst()) {
                resultado[0] = c.getString(0);
                resultado[1] = c.isNull(1) ? "" : c.getString(1);
            }
        }
        return resultado;
    }

    /** Versículos de um tema: cada linha é {nome do livro, capítulo, versículo, texto, id do livro}. */
    public List<String[]> listaTemaVersiculo(String idTema) {
        List<String[]> lista = new ArrayList<>();
        try (SQLiteDatabase db = BancoDados.biblia(contexto);
             Cursor c = db.rawQuery("SELECT l.nome, v.capitulo, v.versiculo, v.texto, v.id_livro FROM tema_versiculo t "
                     + "JOIN versiculo v ON v.id_livro = t.id_livro AND v.capitulo = t.capitulo AND v.versiculo BETWEEN t.versiculo_inicio AND t.versiculo_fim "
                     + "JOIN livro l ON l.id = v.id_livro WHERE t.id_tema = ? ORDER BY t.id, v.versiculo", new String[]{idTema})) {
            while (c.moveToNext())
                lista.add(new String[]{c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4)});
        }
        return lista;
    }

    /**
     * A passagem da palavra do dia: a reflexão da vez (dia do ano módulo o número de reflexões),
     * versículos consecutivos de um capítulo, cada um com o id da reflexão. Vazia se não há reflexões com texto.
     */
    public List<Versiculo> palavraDoDia() {
        try (SQLiteDatabase db = BancoDados.biblia(contexto)) {
            List<int[]> reflexoes = new ArrayList<>();
            try (Cursor c = db.rawQuery("SELECT id, id_livro, capitulo, versiculo_inicio, versiculo_fim FROM reflexao ORDER BY id", null)) {
                while (c.moveToNext()) reflexoes.add(new int[]{c.getInt(0), c.getInt(1), c.getInt(2), c.getInt(3), c.getInt(4)});
            }
            int inicio = reflexoes.isEmpty() ? 0 : Calendar.getInstance().get(Calendar.DAY_OF_YEAR) % reflexoes.size();
            for (int i = 0; i < reflexoes.size(); i++) {
                int[] r = reflexoes.get((inicio + i) % reflexoes.size());
                ArrayList<Versiculo> versiculos = listar(db, "v.id_livro = ? AND v.capitulo = ? AND v.versiculo BETWEEN ? AND ?",
                        new String[]{String.valueOf(r[1]), String.valueOf(r[2]), String.valueOf(r[3]), String.valueOf(r[4])}, "");
                for (Versiculo v : versiculos) v.setReflexao_id(r[0]);
                if (!versiculos.isEmpty()) return versiculos;
            }
        }
        return new ArrayList<>();
    }

    /** Números dos versículos da passagem ligada à reflexão. */
    public ArrayList<Integer> getVersiculosDia(int reflexaoId) {
        ArrayList<Integer> numeros = new ArrayList<>();
        try (SQLiteDatabase db = BancoDados.biblia(contexto);
             Cursor c = db.rawQuery("SELECT v.versiculo FROM reflexao r JOIN versiculo v ON v.id_livro = r.id_livro AND v.capitulo = r.capitulo "
                     + "AND v.versiculo BETWEEN r.versiculo_inicio AND r.versiculo_fim WHERE r.id = ? ORDER BY v.versiculo",
                     new String[]{String.valueOf(reflexaoId)})) {
            while (c.moveToNext()) numeros.add(c.getInt(0));
        }
        return numeros;
    }

    /** Versículos do trecho [livro, capítulo inicial, versículo inicial, capítulo final, versículo final] de um plano (0 = ausente). */
    public ArrayList<Versiculo> versiculosPlanoLeitura(List<Integer> trecho) {
        try (SQLiteDatabase db = BancoDados.biblia(contexto)) {
            return listar(db, "v.id_livro = ? AND v.capitulo * 1000 + v.versiculo BETWEEN CAST(? AS INTEGER) AND CAST(? AS INTEGER)", argumentosTrecho(trecho), "");
        }
    }

    /**
     * {livro, início, fim} com início/fim = capítulo * 1000 + versículo. Sem capítulo inicial, o livro todo;
     * sem capítulo final, o mesmo capítulo; sem versículo inicial, desde o 1; sem versículo final, até o fim do capítulo.
     */
    static String[] argumentosTrecho(List<Integer> t) {
        int capIni = t.get(1), versIni = t.get(2), capFim = t.get(3), versFim = t.get(4);
        long inicio = capIni == 0 ? 0 : capIni * 1000L + Math.max(versIni, 1);
        if (capFim == 0) capFim = capIni == 0 ? 999 : capIni;
        long fim = capFim * 1000L + (versFim == 0 ? 999 : versFim);
        return new String[]{String.valueOf(t.get(0)), String.valueOf(inicio), String.valueOf(fim)};
    }
}
