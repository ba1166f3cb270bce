/*
 * Mutable bean for one book summary in the subscriber content. Its copia method clones it, so one
 * summary can yield several entries that differ in a field such as folderId. Every field is an
 * int, a boolean or an immutable String, so the shallow copy made by Object.clone shares nothing
 * that can change.
 */
package br.biblia.model;

import java.io.Serializable;

/** Resumo de livro do conteúdo para assinantes (resposta de Constantes.URL_RESUMO_LIVROS). */
public class ResumoLivros implements Serializable, Cloneable {

    private int id;
    private int categoriaId;
    private String categoriaTituloPT = "";
    private String urlCapaPT = "";
    private String nomeAutor = "";
    private String nomeLivroPT = "";
    private String descricaoPT = "";
    private String urlVideo = "";
    private String folderId = "";
    /**
     * Starts true, so an entry counts as visible unless setVisible(false) is called.
     */
    private boolean visible = true;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }

    public int getCategoriaId() { return categoriaId; }
    public void setCategoriaId(int categoriaId) { this.categoriaId = categoriaId; }

    public String getCategoriaTituloPT() { return categoriaTituloPT; }
    public void setCategoriaTituloPT(String categoriaTituloPT) { this.categoriaTituloPT = categoriaTituloPT; }

    public String getUrlCapaPT() { return urlCapaPT; }
    public void setUrlCapaPT(String urlCapaPT) { this.urlCapaPT = urlCapaPT; }

    public String getNomeAutor() { return nomeAutor; }
    public void setNomeAutor(String nomeAutor) { this.nomeAutor = nomeAutor; }

    public String getNomeLivroPT() { return nomeLivroPT; }
    public void setNomeLivroPT(String nomeLivroPT) { this.nomeLivroPT = nomeLivroPT; }

    public String getDescricaoPT() { return descricaoPT; }
    public void setDescricaoPT(String descricaoPT) { this.descricaoPT = descricaoPT; }

    /** Ids de playlists do YouTube separados por ";". */
    public String getUrlVideo() { return urlVideo; }
    public void setUrlVideo(String urlVideo) { this.urlVideo = urlVideo; }

    /** Ids de pastas do Panda Video separados por ";" ("" = nenhuma). */
    public String getFolderId() { return folderId; }
    public void setFolderId(String folderId) { this.folderId = folderId; }

    public boolean isVisible() { return visible; }
    public void setVisible(boolean visible) { this.visible = visible; }

    /** Uma cópia (ex.: um módulo do resumo, com uma só pasta). */
    public ResumoLivros copia() {
        // Object.clone copies every field into a new instance of the same class; changing the
        // copy's fields through its setters leaves this object unchanged.
        try {
            return (ResumoLivros) clone();
        } catch (CloneNotSupportedException e) {
            // This cannot occur because the class implements Cloneable. The AssertionError turns
            // the checked exception into an unchecked one, so callers of copia need no try block.
            throw new AssertionError(e);
        }
    }
}
