/*
 * An immutable pair of title and text for one user comment.
 */
package br.biblia.model;

/** Comentário de usuário mostrado no PayWall. */
public class Comentarios {

    private final String titulo;
    private final String descricao;

    /**
     * Both values are fixed at construction, and nothing here changes them later.
     */
    public Comentarios(String titulo, String descricao) {
        this.titulo = titulo;
        this.descricao = descricao;
    }

    public String getTitulo() { return titulo; }
    public String getDescricao() { return descricao; }
}
