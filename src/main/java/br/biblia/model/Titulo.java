package br.biblia.model;

/** Título de seção antes de um versículo: categoria "T" é título; outra (ex.: "S") é subtítulo de Salmo. */
public class Titulo {

    private int idLivro;
    private int capitulo;
    private int nroVersiculo;
    private String categoria = "T";
    private String texto = "";

    public int getIdLivro() { return idLivro; }
    public void setIdLivro(int idLivro) { this.idLivro = idLivro; }

    public int getCapitulo() { return capitulo; }
    public void setCapitulo(int capitulo) { this.capitulo = capitulo; }

    public int getNroVersiculo() { return nroVersiculo; }
    public void setNroVersiculo(int nroVersiculo) { this.nroVersiculo = nroVersiculo; }

    public String getCategoria() { return categoria; }
    public void setCategoria(String categoria) { this.categoria = categoria; }

    public String getTexto() { return texto; }
    public void setTexto(String texto) { this.texto = texto; }
}
