/*
 * Pairs a book id with a chapter number, filled either through the two-argument constructor or
 * through the no-argument constructor and setters.
 */
package br.biblia.model;

/** Capítulo de um livro (número a partir de 1). */
public class Capitulo {

    private int idLivro;
    private int capitulo;

    public Capitulo() { }

    public Capitulo(int idLivro, int capitulo) {
        this.idLivro = idLivro;
        this.capitulo = capitulo;
    }

    public int getIdLivro() { return idLivro; }
    public void setIdLivro(int idLivro) { this.idLivro = idLivro; }

    public int getCapitulo() { return capitulo; }
    public void setCapitulo(int capitulo) { this.capitulo = capitulo; }
}
