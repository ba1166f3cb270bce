package br.biblia.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Abre os bancos SQLite do aplicativo (cada chamada abre uma conexão que o DAO fecha):
 * - a Bíblia da versão escolhida, "Biblia" + traducao + ".db" (ARC é instalada de assets/biblia_ARC.sql;
 *   as outras versões são baixadas com o mesmo esquema);
 * - os dados do aplicativo, "BibliaApp.db" (eventos, cidades, conselheiro, engajamento), de assets/dados_app.sql;
 * - os arquivos baixados (hinários, dicionário, planos), pelo nome na pasta de bancos.
 */
public final class BancoDados {

    public static final String VERSAO_PADRAO = "ARC";

    private BancoDados() { }

    public static String versaoSelecionada(Context ctx) {
        return ctx.getSharedPreferences("BibliaSagrada", Context.MODE_PRIVATE).getString("traducao", VERSAO_PADRAO);
    }

    /** A Bíblia da versão escolhida; sem o arquivo dela, a ARC que acompanha o aplicativo. */
    public static SQLiteDatabase biblia(Context ctx) {
        File arquivo = ctx.getDatabasePath("Biblia" + versaoSelecionada(ctx) + ".db");
        if (!arquivo.isFile()) arquivo = instalar(ctx, "Biblia" + VERSAO_PADRAO + ".db", "biblia_ARC.sql");
        return SQLiteDatabase.openDatabase(arquivo.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
    }

    public static SQLiteDatabase app(Context ctx) {
        File arquivo = instalar(ctx, "BibliaApp.db", "dados_app.sql");
        return SQLiteDatabase.openDatabase(arquivo.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
    }

    /** Um banco baixado (ex.: "HC.db", Constantes.DIC_ALM_PT, "plano_..."). */
    public static SQLiteDatabase arquivo(Context ctx, String nome) {
        File arquivo = ctx.getDatabasePath(nome);
        if (!arquivo.isFile()) throw new SQLiteException("banco não encontrado: " + nome);
        return SQLiteDatabase.openDatabase(arquivo.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
    }

    /** Cria o banco a partir do SQL em assets quando o arquivo ainda não existe. */
    private static synchronized File instalar(Context ctx, String nome, String asset) {
        File destino = ctx.getDatabasePath(nome);
        if (destino.isFile()) return destino;
        destino.getParentFile().mkdirs();
        File temporario = new File(destino.getPath() + ".tmp");
        temporario.delete();
        try (SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(temporario, null);
             BufferedReader in = new BufferedReader(new InputStreamReader(ctx.getAssets().open(asset), StandardCharsets.UTF_8))) {
            db.beginTransaction();
            StringBuilder comando = new StringBuilder();
            for (String linha; (linha = in.readLine()) != null; ) {
                if (linha.trim().startsWith("--") || linha.trim().isEmpty()) continue;
                comando.append(linha).append('\n');
                if (linha.trim().endsWith(";")) {
                    db.execSQL(comando.toString());
                    comando.setLength(0);
                }
            }
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            temporario.delete();
            throw new SQLiteException("falha ao instalar " + asset + ": " + e.getMessage());
        }
        if (!temporario.renameTo(destino)) throw new SQLiteException("falha ao gravar " + nome);
        new File(temporario.getPath() + "-journal").delete();
        return destino;
    }
}
