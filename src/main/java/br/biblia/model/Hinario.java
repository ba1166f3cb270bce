package br.biblia.model;

/** Um hino da lista de um hinário. */
public class Hinario {

    private int numero;
    private String nome = "";

    public int getNumero() { return numero; }
    public void setNumero(int numero) { this.numero = numero; }

    public String getNome() { return nome; }
    public void setNome(String nome) { this.nome = nome; }
}
