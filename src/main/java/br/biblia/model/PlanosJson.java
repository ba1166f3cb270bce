/*
 * Mutable bean for one catalog reading plan. Each user-facing text and image is kept three times,
 * for Portuguese, English and Spanish, so callers pick the field that matches the current
 * language. Every field starts as "" (duracaoDias as 0), but the setters store values as given.
 * Passing null therefore makes the matching getter return null.
 */
package br.biblia.model;

/** Plano de leitura do catálogo (resposta de Constantes.URL_PLANOS), com textos em PT, EN e ES. */
public class PlanosJson {

    /**
     * Both ids are strings, not numbers, so comparing them needs equals rather than ==.
     */
    private String id = "";
    private String categoriaId = "";
    /**
     * Category title per language; the category itself is identified by categoriaId.
     */
    private String categoriaTituloPT = "";
    private String categoriaTituloEN = "";
    private String categoriaTituloES = "";
    /**
     * Plan title and description, one field per language, following the same PT/EN/ES suffix
     * pattern as the other groups.
     */
    private String tituloPT = "";
    private String tituloEN = "";
    private String tituloES = "";
    private String descricaoPT = "";
    private String descricaoEN = "";
    private String descricaoES = "";
    /**
     * A single URL shared by all languages, unlike the capa and miniatura groups below.
     */
    private String urlBanco = "";
    /**
     * Cover image per language; the miniatura fields below hold the thumbnail image per language.
     */
    private String urlCapaPT = "";
    private String urlCapaEN = "";
    private String urlCapaES = "";
    private String urlMiniaturaPT = "";
    private String urlMiniaturaEN = "";
    private String urlMiniaturaES = "";
    /**
     * Kept as text and never interpreted in this class, so the catalog's value passes through
     * unchanged.
     */
    private String destacarPlano = "";
    /**
     * The only numeric field; it stays 0 until setDuracaoDias is called.
     */
    private int duracaoDias;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }

    public String getCategoriaId() { return categoriaId; }
    public void setCategoriaId(String categoriaId) { this.categoriaId = categoriaId; }

    public String getCategoriaTituloPT() { return categoriaTituloPT; }
    public void setCategoriaTituloPT(String categoriaTituloPT) { this.categoriaTituloPT = categoriaTituloPT; }

    public String getCategoriaTituloEN() { return categoriaTituloEN; }
    public void setCategoriaTituloEN(String categoriaTituloEN) { this.categoriaTituloEN = categoriaTituloEN; }

    public String getCategoriaTituloES() { return categoriaTituloES; }
    public void setCategoriaTituloES(String categoriaTituloES) { this.categoriaTituloES = categoriaTituloES; }

    public String getTituloPT() { return tituloPT; }
    public void setTituloPT(String tituloPT) { this.tituloPT = tituloPT; }

    public String getTituloEN() { return tituloEN; }
    public void setTituloEN(String tituloEN) { this.tituloEN = tituloEN; }

    public String getTituloES() { return tituloES; }
    public void setTituloES(String tituloES) { this.tituloES = tituloES; }

    public String getDescricaoPT() { return descricaoPT; }
    public void setDescricaoPT(String descricaoPT) { this.descricaoPT = descricaoPT; }

    public String getDescricaoEN() { return descricaoEN; }
    public void setDescricaoEN(String descricaoEN) { this.descricaoEN = descricaoEN; }

    public String getDescricaoES() { return descricaoES; }
    public void setDescricaoES(String descricaoES) { this.descricaoES = descricaoES; }

    public String getUrlBanco() { return urlBanco; }
    public void setUrlBanco(String urlBanco) { this.urlBanco = urlBanco; }

    public String getUrlCapaPT() { return urlCapaPT; }
    public void setUrlCapaPT(String urlCapaPT) { this.urlCapaPT = urlCapaPT; }

    public String getUrlCapaEN() { return urlCapaEN; }
    public void setUrlCapaEN(String urlCapaEN) { this.urlCapaEN = urlCapaEN; }

    public String getUrlCapaES() { return urlCapaES; }
    public void setUrlCapaES(String urlCapaES) { this.urlCapaES = urlCapaES; }

    public String getUrlMiniaturaPT() { return urlMiniaturaPT; }
    public void setUrlMiniaturaPT(String urlMiniaturaPT) { this.urlMiniaturaPT = urlMiniaturaPT; }

    public String getUrlMiniaturaEN() { return urlMiniaturaEN; }
    public void setUrlMiniaturaEN(String urlMiniaturaEN) { this.urlMiniaturaEN = urlMiniaturaEN; }

    public String getUrlMiniaturaES() { return urlMiniaturaES; }
    public void setUrlMiniaturaES(String urlMiniaturaES) { this.urlMiniaturaES = urlMiniaturaES; }

    public String getDestacarPlano() { return destacarPlano; }
    public void setDestacarPlano(String destacarPlano) { this.destacarPlano = destacarPlano; }

    public int getDuracaoDias() { return duracaoDias; }
    public void setDuracaoDias(int duracaoDias) { this.duracaoDias = duracaoDias; }
}
