/*
 * Holds one user note on a verse, with a public flag and a sync state that starts as not
 * synchronized.
 */
package br.biblia.model;

/** Anotação do usuário sobre um versículo (livro, capítulo e versículo começam em 1). */
public class Anotacao {

    /**
     * Values for sincronizado; a new note starts as NAO_SINCRONIZADO.
     */
    public static final int NAO_SINCRONIZADO = 0;
    public static final int SINCRONIZADO = 1;

    private long idAnotacao;
    private int idLivro;
    private int capitulo;
    private int nroVersiculo;
    /**
     * Never null, because the setter turns null into an empty string.
     */
    private String textoAnotacao = "";
    /**
     * Stored as an int flag; this class puts no limit on its values.
     */
    private int anotacaoPublica;
    private int sincronizado = NAO_SINCRONIZADO;

    public long getIdAnotacao() { return idAnotacao; }
    public void setIdAnotacao(long idAnotacao) { this.idAnotacao = idAnotacao; }

    /**
     * The getter and setter use the IDLivro spelling, as ListaAnotacoes does.
     */
    public int getIDLivro() { return idLivro; }
    public void setIDLivro(int idLivro) { this.idLivro = idLivro; }

    public int getCapitulo() { return capitulo; }
    public void setCapitulo(int capitulo) { this.capitulo = capitulo; }

    public int getNroVersiculo() { return nroVersiculo; }
    public void setNroVersiculo(int nroVersiculo) { this.nroVersiculo = nroVersiculo; }

    public String getTextoAnotacao() { return textoAnotacao; }
    public void setTextoAnotacao(String textoAnotacao) { this.textoAnotacao = textoAnotacao == null ? "" : textoAnotacao; }

    public int getAnotacaoPublica() { return anotacaoPublica; }
    public void setAnotacaoPublica(int anotacaoPublica) { this.anotacaoPublica = anotacaoPublica; }

    public int getSincronizado() { return sincronizado; }
    public void setSincronizado(int sincronizado) { this.sincronizado = sincronizado; }
}
