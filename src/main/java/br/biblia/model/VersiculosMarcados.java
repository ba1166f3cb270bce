/*
 * Mutable record of a colored verse mark. It stores the verse's place as three zero-based
 * positions, plus the book name and verse text kept alongside them.
 */
package br.biblia.model;

/** Versículo marcado com uma cor. Posições começam em 0 (livro 0 = Gênesis, capítulo 0 = capítulo 1). */
public class VersiculosMarcados {

    private int posicaoLivro;
    private String nomeLivro = "";
    private int posicaoCapitulo;
    private int posicaoVersiculo;
    private String textoVersiculo = "";
    private String cor = "";

    public VersiculosMarcados() { }

    /**
     * Leaves nomeLivro and textoVersiculo as "" for their setters to fill. Example: chapter 3,
     * verse 16 of the first book is stored as (0, 2, 15).
     */
    public VersiculosMarcados(int posicaoLivro, int posicaoCapitulo, int posicaoVersiculo, String cor) {
        this.posicaoLivro = posicaoLivro;
        this.posicaoCapitulo = posicaoCapitulo;
        this.posicaoVersiculo = posicaoVersiculo;
        this.cor = cor;
    }

    public int getPosicaoLivro() { return posicaoLivro; }
    public void setPosicaoLivro(int posicaoLivro) { this.posicaoLivro = posicaoLivro; }

    public String getNomeLivro() { return nomeLivro; }
    /**
     * Like setTextoVersiculo, turns null into "". setCor and the position setters store their
     * values as given, with no check.
     */
    public void setNomeLivro(String nomeLivro) { this.nomeLivro = nomeLivro == null ? "" : nomeLivro; }

    public int getPosicaoCapitulo() { return posicaoCapitulo; }
    public void setPosicaoCapitulo(int posicaoCapitulo) { this.posicaoCapitulo = posicaoCapitulo; }

    public int getPosicaoVersiculo() { return posicaoVersiculo; }
    public void setPosicaoVersiculo(int posicaoVersiculo) { this.posicaoVersiculo = posicaoVersiculo; }

    public String getTextoVersiculo() { return textoVersiculo; }
    public void setTextoVersiculo(String textoVersiculo) { this.textoVersiculo = textoVersiculo == null ? "" : textoVersiculo; }

    /** Amarelo, Vermelho, Azul, Verde, Laranja, Roxo ou Rosa. */
    public String getCor() { return cor; }
    public void setCor(String cor) { this.cor = cor; }
}
