package br.biblia.model;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import br.biblia.dao.BancoDados;

/** Dias em que o aplicativo foi usado (tabela ENGAJAMENTO em BibliaApp.db, uma linha por dia "yyyyMMdd"). */
public class Engajamento {

    /** Registra o uso de hoje, uma vez por dia. */
    public static void validaInsercaoEngajamento(Context contexto) {
        String hoje = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        try (SQLiteDatabase db = BancoDados.app(contexto)) {
            db.execSQL("INSERT OR IGNORE INTO engajamento (data) VALUES (?)", new Object[]{hoje});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Quantos dias diferentes o aplicativo já foi usado. */
    public static int totalDias(Context contexto) {
        try (SQLiteDatabase db = BancoDados.app(contexto); Cursor c = db.rawQuery("SELECT count(*) FROM engajamento", null)) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }
}
