/*
 * Mutable record of one verse that links to its Livro and Capitulo objects. id is kept apart from
 * nroVersiculo, the verse number within its chapter.
 */
package br.biblia.model;

/** Um versículo com seu livro e capítulo (números a partir de 1). */
public class Versiculo {

    private int id;
    /**
     * Starts as a fresh empty object, so getLivro and getCapitulo return non-null values unless a
     * setter is handed null.
     */
    private Livro livro = new Livro();
    private Capitulo capitulo = new Capitulo();
    private int nroVersiculo;
    private String versiculo = "";
    private int reflexao_id;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }

    public Livro getLivro() { return livro; }
    public void setLivro(Livro livro) { this.livro = livro; }

    public Capitulo getCapitulo() { return capitulo; }
    public void setCapitulo(Capitulo capitulo) { this.capitulo = capitulo; }

    public int getNroVersiculo() { return nroVersiculo; }
    public void setNroVersiculo(int nroVersiculo) { this.nroVersiculo = nroVersiculo; }

    public String getVersiculo() { return versiculo; }
    public void setVersiculo(String versiculo) { this.versiculo = versiculo; }

    public int getReflexao_id() { return reflexao_id; }
    public void setReflexao_id(int reflexao_id) { this.reflexao_id = reflexao_id; }
}
