/*
 * Builds a devotional category, together with its devotionals, from a server JSON object.
 */
package br.biblia.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/** Categoria de devocionais: {"id", "nome", "devocionais": [devocional...]}. */
public class Categoria {

    private int id;
    private String nome;
    /**
     * Final and filled only by jsonToCategoria; a missing devocionais array leaves it empty.
     */
    private final ArrayList<Devocional> listDevocionais = new ArrayList<>();

    /** null quando o objeto não tem a forma esperada. */
    public static Categoria jsonToCategoria(JSONObject json) {
        try {
            Categoria categoria = new Categoria();
            categoria.id = json.getInt("id");
            categoria.nome = json.getString("nome");
            JSONArray devocionais = json.optJSONArray("devocionais");
            // The null check in the loop condition lets a category without devocionais still
            // parse.
            for (int i = 0; devocionais != null && i < devocionais.length(); i++)
                categoria.listDevocionais.add(Devocional.jsonToDevocional(devocionais.getJSONObject(i)));
            return categoria;
        } catch (Exception e) {
            // A missing id or nome, or any devotional that fails to parse, discards the whole
            // category.
            e.printStackTrace();
            return null;
        }
    }

    public int getId() { return id; }
    public String getNome() { return nome; }
    public ArrayList<Devocional> getListDevocionais() { return listDevocionais; }
}
