/*
 * Holds one dictionary entry's id and word.
 */
package br.biblia.model;

/** Um verbete do dicionário bíblico. */
public class Dicionario {

    private int id;
    private String palavra = "";

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }

    public String getPalavra() { return palavra; }
    public void setPalavra(String palavra) { this.palavra = palavra; }

    /**
     * Returns only the word, so anything that lists entries through toString shows the word alone.
     */
    @Override
    public String toString() { return palavra; }
}
