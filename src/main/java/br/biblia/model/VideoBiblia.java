/*
 * Serializable bean for one video entry. It keeps a name and a playlist URL once per language
 * (Portuguese, English, Spanish), plus one image URL shared by all of them.
 */
package br.biblia.model;

import java.io.Serializable;

/** Vídeo de um livro da Bíblia, com playlist e nome em PT, EN e ES. */
public class VideoBiblia implements Serializable {

    private String nomePt = "";
    private String nomeEn = "";
    private String nomeEs = "";
    private String urlPlayListPt = "";
    private String urlPlayListEn = "";
    private String urlPlayListEs = "";
    private String urlImagem = "";

    /**
     * Leaves every field as "" for the setters to fill.
     */
    public VideoBiblia() { }

    /**
     * Sets the six per-language fields but leaves urlImagem as "", so the image has to be set with
     * setUrlImagem afterwards. Arguments are stored as given, null included.
     */
    public VideoBiblia(String nomePt, String nomeEn, String nomeEs, String urlPlayListPt, String urlPlayListEn, String urlPlayListEs) {
        this.nomePt = nomePt;
        this.nomeEn = nomeEn;
        this.nomeEs = nomeEs;
        this.urlPlayListPt = urlPlayListPt;
        this.urlPlayListEn = urlPlayListEn;
        this.urlPlayListEs = urlPlayListEs;
    }

    public String getNomePt() { return nomePt; }
    public void setNomePt(String nomePt) { this.nomePt = nomePt; }

    public String getNomeEn() { return nomeEn; }
    public void setNomeEn(String nomeEn) { this.nomeEn = nomeEn; }

    public String getNomeEs() { return nomeEs; }
    public void setNomeEs(String nomeEs) { this.nomeEs = nomeEs; }

    public String getUrlPlayListPt() { return urlPlayListPt; }
    public void setUrlPlayListPt(String urlPlayListPt) { this.urlPlayListPt = urlPlayListPt; }

    public String getUrlPlayListEn() { return urlPlayListEn; }
    public void setUrlPlayListEn(String urlPlayListEn) { this.urlPlayListEn = urlPlayListEn; }

    public String getUrlPlayListEs() { return urlPlayListEs; }
    public void setUrlPlayListEs(String urlPlayListEs) { this.urlPlayListEs = urlPlayListEs; }

    public String getUrlImagem() { return urlImagem; }
    public void setUrlImagem(String urlImagem) { this.urlImagem = urlImagem; }
}
