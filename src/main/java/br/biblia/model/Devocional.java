/*
 * Holds one daily devotional split into four texts, plus a title and a Bible reference kept as
 * strings. jsonToDevocional fills it from a server object, and getDescOrder picks one of the four
 * texts by position.
 */
package br.biblia.model;

import org.json.JSONObject;

import java.io.Serializable;

/** Devocional diário: declaração, versículo, reflexão e oração (seções 0 a 3 da TelaDevocional). */
public class Devocional implements Serializable {

    private int id;
    /**
     * Text fields start empty, but the setters store whatever they receive.
     */
    private String titulo = "";
    private String declaracao = "";
    private String versiculo = "";
    private String reflexao = "";
    private String oracao = "";
    /**
     * Book and chapter ids are kept as text, exactly as the server sends them.
     */
    private String idLivro = "";
    private String idCapitulos = "";
    private String nomeLivro = "";

    /** Lê um devocional no formato do servidor (id, titulo, declaracao, versiculo, texto, oracao, id_livro, id_capitulo, nome_livro). */
    static Devocional jsonToDevocional(JSONObject json) throws Exception {
        Devocional d = new Devocional();
        // id and titulo are required and throw when missing; every other field uses optString and
        // becomes empty instead.
        d.setId(json.getInt("id"));
        d.setTitulo(json.getString("titulo"));
        d.setDeclaracao(json.optString("declaracao"));
        d.setVersiculo(json.optString("versiculo"));
        // The server's texto field holds the reflection.
        d.setReflexao(json.optString("texto"));
        d.setOracao(json.optString("oracao"));
        d.setIdLivro(json.optString("id_livro"));
        // id_capitulo goes into idCapitulos unchanged.
        d.setIdCapitulos(json.optString("id_capitulo"));
        d.setNomeLivro(json.optString("nome_livro"));
        return d;
    }

    /** Texto da seção: 0 declaração, 1 versículo, 2 reflexão, 3 oração. */
    public String getDescOrder(int ordem) {
        // Positions outside 0 to 3 return an empty string instead of failing, so 4 gives an empty
        // string.
        switch (ordem) {
            case 0: return declaracao;
            case 1: return versiculo;
            case 2: return reflexao;
            case 3: return oracao;
            default: return "";
        }
    }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }

    public String getTitulo() { return titulo; }
    public void setTitulo(String titulo) { this.titulo = titulo; }

    public String getDeclaracao() { return declaracao; }
    public void setDeclaracao(String declaracao) { this.declaracao = declaracao; }

    public String getVersiculo() { return versiculo; }
    public void setVersiculo(String versiculo) { this.versiculo = versiculo; }

    public String getReflexao() { return reflexao; }
    public void setReflexao(String reflexao) { this.reflexao = reflexao; }

    public String getOracao() { return oracao; }
    public void setOracao(String oracao) { this.oracao = oracao; }

    public String getIdLivro() { return idLivro; }
    public void setIdLivro(String idLivro) { this.idLivro = idLivro; }

    public String getIdCapitulos() { return idCapitulos; }
    public void setIdCapitulos(String idCapitulos) { this.idCapitulos = idCapitulos; }

    public String getNomeLivro() { return nomeLivro; }
    public void setNomeLivro(String nomeLivro) { this.nomeLivro = nomeLivro; }
}
