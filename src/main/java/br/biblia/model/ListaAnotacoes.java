/*
 * Holds one row of the notes list, joining a note with its book name and verse text, and builds
 * its short reference; for example, book João, chapter 3, verse 16 gives "João 3:16".
 */
package br.biblia.model;

/** Linha da lista de anotações: a anotação com o nome do livro e o texto do versículo. */
public class ListaAnotacoes {

    /**
     * A long, matching the id type of Anotacao.
     */
    private long idAnotacao;
    private int idLivro;
    private String nomeLivro = "";
    private int capitulo;
    private int nroVersiculo;
    private String textoVersiculo = "";
    private String textoAnotacao = "";
    private int anotacaoPublica;

    public long getIdAnotacao() { return idAnotacao; }
    public void setIdAnotacao(long idAnotacao) { this.idAnotacao = idAnotacao; }

    /**
     * Named IDLivro, like the accessors of Anotacao.
     */
    public int getIDLivro() { return idLivro; }
    public void setIDLivro(int idLivro) { this.idLivro = idLivro; }

    public String getNomeLivro() { return nomeLivro; }
    /**
     * Book name and verse text turn null into an empty string, so getReferencia never prints null
     * for the book.
     */
    public void setNomeLivro(String nomeLivro) { this.nomeLivro = nomeLivro == null ? "" : nomeLivro; }

    public int getCapitulo() { return capitulo; }
    public void setCapitulo(int capitulo) { this.capitulo = capitulo; }

    public int getNroVersiculo() { return nroVersiculo; }
    public void setNroVersiculo(int nroVersiculo) { this.nroVersiculo = nroVersiculo; }

    public String getTextoVersiculo() { return textoVersiculo; }
    public void setTextoVersiculo(String textoVersiculo) { this.textoVersiculo = textoVersiculo == null ? "" : textoVersiculo; }

    public String getTextoAnotacao() { return textoAnotacao; }
    public void setTextoAnotacao(String textoAnotacao) { this.textoAnotacao = textoAnotacao; }

    public int getAnotacaoPublica() { return anotacaoPublica; }
    public void setAnotacaoPublica(int anotacaoPublica) { this.anotacaoPublica = anotacaoPublica; }

    /** "Nome cap:vers", a referência mostrada na lista. */
    public String getReferencia() { return nomeLivro + " " + capitulo + ":" + nroVersiculo; }
}
