/*
 * Holds one city row with its state, IBGE code and area code; it is Serializable because Evento,
 * which is Serializable, keeps a Cidade.
 */
package br.biblia.model;

import java.io.Serializable;

/** Cidade da tabela CIDADE (usada pelos eventos). */
public class Cidade implements Serializable {

    private int id;
    private String nome = "";
    private String uf = "";
    private int ibge;
    private int ddd;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }

    public String getNome() { return nome; }
    public void setNome(String nome) { this.nome = nome; }

    public String getUf() { return uf; }
    public void setUf(String uf) { this.uf = uf; }

    public int getIbge() { return ibge; }
    public void setIbge(int ibge) { this.ibge = ibge; }

    public int getDdd() { return ddd; }
    public void setDdd(int ddd) { this.ddd = ddd; }

    /**
     * Renders as nome - uf, so a city named Recife in PE shows as Recife - PE.
     */
    @Override
    public String toString() { return nome + " - " + uf; }
}
