package br.biblia.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import br.biblia.model.Evento;

/** Marcações locais de cada evento (tabela EVENTO_CONTROLE: meus_eventos, mostrar, curtido). */
public class EventoControleDao {

    private final Context contexto;

    public EventoControleDao(Context contexto) {
        this.contexto = contexto;
    }

    /** Marca como "meus eventos" os ids da lista separada por vírgulas (ex.: "3,7,12"). */
    public void updMeusEventos(String ids) {
        String[] lista = ids.split(",");
        StringBuilder marcas = new StringBuilder();
        for (int i = 0; i < lista.length; i++) {
            lista[i] = lista[i].trim();
            marcas.append(i == 0 ? "?" : ",?");
        }
        try (SQLiteDatabase db = BancoDados.app(contexto)) {
            for (String id : lista) db.execSQL("INSERT OR IGNORE INTO evento_controle (id_evento) VALUES (?)", new Object[]{id});
            db.execSQL("UPDATE evento_controle SET meus_eventos = 1 WHERE id_evento IN (" + marcas + ")", lista);
        }
    }

    /** Nenhum evento é "meu" (usuário saiu). */
    public void updRetirarMeusEventos() {
        try (SQLiteDatabase db = BancoDados.app(contexto)) {
            db.execSQL("UPDATE evento_controle SET meus_eventos = 0");
        }
    }

    /** Guarda se o evento aparece no mural (Evento.MOSTRAR_EVENTO / NAO_MOSTRAR_EVENTO). */
    public void updMostrarEvento(Evento evento) {
        atualizar(evento.getId(), "mostrar", evento.getMostrar());
    }

    /** Guarda se o usuário curtiu o evento (1) ou não (0). */
    public void updCurtidoEvento(Evento evento) {
        atualizar(evento.getId(), "curtido", evento.getCurtido());
    }

    private void atualizar(int idEvento, String coluna, int valor) {
        ContentValues cv = new ContentValues();
        cv.put(coluna, valor);
        try (SQLiteDatabase db = BancoDados.app(contexto)) {
            db.execSQL("INSERT OR IGNORE INTO evento_controle (id_evento) VALUES (?)", new Object[]{idEvento});
            db.update("evento_controle", cv, "id_evento = ?", new String[]{String.valueOf(idEvento)});
        }
    }
}
