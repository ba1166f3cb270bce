/*
 * Stores the given events in the EVENTOS table and reads them back, joined with their city and
 * with the local control row for likes and visibility. The mural query is built from static SQL
 * fragments shared by every instance and set through the static setters. A filter set once
 * therefore applies to every later listarEventos until it is set again. insereEventos writes in
 * one transaction and gives each event a control row whose existing likes and visibility survive
 * later writes. Column positions in SELECT are the indexes read by evento, so both must change
 * together.
 */
package br.biblia.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import br.biblia.model.Cidade;
import br.biblia.model.Evento;

/**
 * Eventos do mural (tabela EVENTOS "e", com CIDADE "c" e EVENTO_CONTROLE "ec", em BibliaApp.db).
 * Os filtros e a ordem da lista geral são trechos de SQL escolhidos em TelaFiltroEventos.
 */
public class EventosDao {

    /**
     * The default order is by event date, ascending; the value is placed right after ORDER BY.
     */
    public static String orderList = "e.dt_evento asc";
    /**
     * Each filter is appended directly after the visibility test, so a non-empty value must begin
     * with a connective such as " AND "; an empty string means no filter.
     */
    public static String filterEventoPago = "";
    public static String filterUF = "";
    public static String filterDDD = "";

    /**
     * Ends with a space so the WHERE text can follow directly; ifnull gives 0 (not liked) and 1
     * (shown) to events that have no control row.
     */
    private static final String SELECT = "SELECT e.id, e.nome, e.descricao, e.dt_evento, e.dt_evento_fim, e.tp_evento, e.link_evento, "
            + "e.nome_local, e.cep, e.endereco, e.numero, e.complemento, e.bairro, e.id_cidade, e.evento_pago, e.valor, e.link_compra, "
            + "e.obs, e.tel_contato, e.email_contato, e.url_image, e.status, e.qt_curtida, e.qt_compartilhamento, e.email_cadastro, "
            + "ifnull(ec.curtido, 0), ifnull(ec.mostrar, 1), c.id, c.nome, c.uf, c.ibge, c.ddd "
            + "FROM eventos e LEFT JOIN cidade c ON c.id = e.id_cidade LEFT JOIN evento_controle ec ON ec.id_evento = e.id ";

    private final Context contexto;

    public EventosDao(Context contexto) {
        this.contexto = contexto;
    }

    public static void setOrderList(String ordem) { orderList = ordem; }
    public static void setFilterEventoPago(String filtro) { filterEventoPago = filtro; }
    public static void setFilterUF(String filtro) { filterUF = filtro; }
    public static void setFilterDDD(String filtro) { filterDDD = filtro; }

    /** Grava (ou substitui) os eventos; limparAntes apaga primeiro os que não estão na lista. */
    public void insereEventos(ArrayList<Evento> eventos, boolean limparAntes) {
        try (SQLiteDatabase db = BancoDados.app(contexto)) {
            // endTransaction rolls back unless the transaction was marked successful, so if any
            // insert fails the previous events stay in place.
            db.beginTransaction();
            try {
                // Clears every event before reinserting, so events missing from the list are gone
                // afterwards; control rows are not deleted.
                if (limparAntes) db.delete("eventos", null, null);
                for (Evento e : eventos) {
                    // Rows are replaced by id, so an event that is already stored is overwritten
                    // with the new copy.
                    db.insertWithOnConflict("eventos", null, valores(e), SQLiteDatabase.CONFLICT_REPLACE);
                    // INSERT OR IGNORE adds the control row only once, keeping the curtido and
                    // mostrar values set by the user.
                    db.execSQL("INSERT OR IGNORE INTO evento_controle (id_evento) VALUES (?)", new Object[]{e.getId()});
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }

    /** O mural: eventos aprovados e não ocultados, com os filtros e a ordem escolhidos. */
    public ArrayList<Evento> listarEventos() {
        // Only the status is bound as an argument; the visibility constant, filters and order are
        // joined into the SQL text, so with all filters empty the tail is the visibility test
        // followed by " ORDER BY e.dt_evento asc".
        return listar("WHERE e.status = ? AND ifnull(ec.mostrar, 1) = " + Evento.MOSTRAR_EVENTO + filterEventoPago + filterUF + filterDDD
                + " ORDER BY " + orderList, new String[]{Evento.APROVADO});
    }

    /** Eventos do usuário, qualquer status; filtro é o trecho " and email_cadastro='...'" de ListaEventos. */
    public ArrayList<Evento> listarMeusEventos(String filtro) {
        // "WHERE 1 = 1" lets filtro be empty or start with " and"; the newest events come first.
        return listar("WHERE 1 = 1" + filtro + " ORDER BY e.dt_evento desc", null);
    }

    private ArrayList<Evento> listar(String resto, String[] args) {
        ArrayList<Evento> eventos = new ArrayList<>();
        try (SQLiteDatabase db = BancoDados.app(contexto); Cursor c = db.rawQuery(SELECT + resto, args)) {
            while (c.moveToNext()) eventos.add(evento(c));
        }
        return eventos;
    }

    private static Evento evento(Cursor c) {
        Evento e = new Evento();
        e.setId(c.getInt(0));
        e.setNome(c.getString(1));
        e.setDescricao(c.getString(2));
        e.setDt_evento(c.getString(3));
        e.setDt_evento_fim(c.getString(4));
        e.setTp_evento(c.getString(5));
        e.setLink_evento(c.getString(6));
        e.setNome_local(c.getString(7));
        e.setCep(c.getString(8));
        e.setEndereco(c.getString(9));
        e.setNumero(c.getString(10));
        e.setComplemento(c.getString(11));
        e.setBairro(c.getString(12));
        e.setId_cidade(c.getInt(13));
        e.setEvento_pago(c.getString(14));
        e.setValor(c.getFloat(15));
        e.setLink_compra(c.getString(16));
        e.setObs(c.getString(17));
        e.setTel_contato(c.getString(18));
        e.setEmail_contato(c.getString(19));
        e.setUrl_image(c.getString(20));
        e.setStatus(c.getString(21));
        e.setQt_curtida(c.getInt(22));
        e.setQt_compartilhamento(c.getInt(23));
        e.setEmailCadastro(c.getString(24));
        e.setCurtido(c.getInt(25));
        e.setMostrar(c.getInt(26));
        // Index 27 is c.id, which is null when the LEFT JOIN found no city for id_cidade; the
        // event then gets no Cidade object.
        if (!c.isNull(27)) {
            Cidade cidade = new Cidade();
            cidade.setId(c.getInt(27));
            cidade.setNome(c.getString(28));
            cidade.setUf(c.getString(29));
            cidade.setIbge(c.getInt(30));
            cidade.setDdd(c.getInt(31));
            e.setCidade(cidade);
        }
        return e;
    }

    private static ContentValues valores(Evento e) {
        ContentValues cv = new ContentValues();
        cv.put("id", e.getId());
        cv.put("nome", e.getNome());
        cv.put("descricao", e.getDescricao());
        cv.put("dt_evento", e.getDt_evento());
        cv.put("dt_evento_fim", e.getDt_evento_fim());
        cv.put("tp_evento", e.getTp_evento());
        cv.put("link_evento", e.getLink_evento());
        cv.put("nome_local", e.getNome_local());
        cv.put("cep", e.getCep());
        cv.put("endereco", e.getEndereco());
        cv.put("numero", e.getNumero());
        cv.put("complemento", e.getComplemento());
        cv.put("bairro", e.getBairro());
        cv.put("id_cidade", e.getId_cidade());
        cv.put("evento_pago", e.getEvento_pago());
        cv.put("valor", e.getValor());
        cv.put("link_compra", e.getLink_compra());
        cv.put("obs", e.getObs());
        cv.put("tel_contato", e.getTel_contato());
        cv.put("email_contato", e.getEmail_contato());
        cv.put("url_image", e.getUrl_image());
        cv.put("status", e.getStatus());
        cv.put("qt_curtida", e.getQt_curtida());
        cv.put("qt_compartilhamento", e.getQt_compartilhamento());
        // An empty email_cadastro falls back to getUserEmailFirebase; getEmailCadastro must not
        // return null, since isEmpty is called on it.
        cv.put("email_cadastro", e.getEmailCadastro().isEmpty() ? e.getUserEmailFirebase() : e.getEmailCadastro());
        return cv;
    }
}
