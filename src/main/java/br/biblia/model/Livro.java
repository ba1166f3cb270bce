package br.biblia.model;

/** Livro da Bíblia (idLivro de 1 a 66, na ordem canônica). */
public class Livro {

    private int idLivro;
    private String nome = "";
    private String abreviacao = "";
    private String testamento = "";
    private int qtdCapitulos;

    public Livro() { }

    public Livro(int idLivro, String nome) {
        this.idLivro = idLivro;
        this.nome = nome;
    }

    public int getIDLivro() { return idLivro; }
    public void setIDLivro(int idLivro) { this.idLivro = idLivro; }

    public String getNome() { return nome; }
    public void setNome(String nome) { this.nome = nome; }

    public String getAbreviacao() { return abreviacao; }
    public void setAbreviacao(String abreviacao) { this.abreviacao = abreviacao; }

    /** "VT" ou "NT". */
    public String getTestamento() { return testamento; }
    public void setTestamento(String testamento) { this.testamento = testamento; }

    /** Número de capítulos do livro (a versão pode trazer texto só de alguns). */
    public int getQtdCapitulos() { return qtdCapitulos; }
    public void setQtdCapitulos(int qtdCapitulos) { this.qtdCapitulos = qtdCapitulos; }

    @Override
    public String toString() { return nome; }
}
