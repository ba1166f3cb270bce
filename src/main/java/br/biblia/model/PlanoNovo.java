/*
 * Builds a serializable audio plan from one JSON object through carregarPlanoJson and exposes it
 * only through getters. With no setters, the factory is the only way the fields get values other
 * than their defaults.
 */
package br.biblia.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Plano em áudio (lista "planos_em_audio" de Constantes.URL_PLANOS):
 * {"id", "titulo", "descricao", "urlCapa", "urlMiniatura", "duracaoDias", "audios": [url do dia 1, ...]}.
 */
public class PlanoNovo implements Serializable {

    /** Base dos ids de notificação/alarme dos planos em áudio (soma-se o id do plano). */
    public static final int ID_BROADCAST_PLANO = 50000;

    private int id;
    private String titulo = "";
    private String descricao = "";
    private String urlCapa = "";
    private String urlMiniatura = "";
    private int duracaoDias;
    private ArrayList<String> audios = new ArrayList<>();

    /**
     * id and titulo are required: getInt and getString throw JSONException when they are absent,
     * while the other keys fall back to defaults.
     */
    public static PlanoNovo carregarPlanoJson(JSONObject json) throws JSONException {
        PlanoNovo p = new PlanoNovo();
        p.id = json.getInt("id");
        p.titulo = json.getString("titulo");
        p.descricao = json.optString("descricao");
        p.urlCapa = json.optString("urlCapa");
        // With no urlMiniatura key, the cover URL is reused as the thumbnail.
        p.urlMiniatura = json.optString("urlMiniatura", p.urlCapa);
        JSONArray lista = json.optJSONArray("audios");
        // A missing "audios" array leaves the list empty, because the lista != null test sits in
        // the loop condition and stops the loop before its first pass.
        for (int i = 0; lista != null && i < lista.length(); i++) p.audios.add(lista.getString(i));
        // Read after the audios so that, with no duracaoDias key, the duration equals the audio
        // count: three URLs give 3 days.
        p.duracaoDias = json.optInt("duracaoDias", p.audios.size());
        return p;
    }

    public int getId() { return id; }
    public String getTitulo() { return titulo; }
    public String getDescricao() { return descricao; }
    public String getUrlCapa() { return urlCapa; }
    public String getUrlMiniatura() { return urlMiniatura; }
    public int getDuracaoDias() { return duracaoDias; }
    /**
     * Returns the internal list itself, so changes made by a caller are seen by this plan.
     */
    public ArrayList<String> getAudios() { return audios; }
}
