package br.biblia.model;

/** Tema bíblico (ex.: "Perdão") com seus versículos na tabela TEMA_VERSICULO. */
public class Tema {

    private int idTema;
    private String tema = "";

    public int getIdTema() { return idTema; }
    public void setIdTema(int idTema) { this.idTema = idTema; }

    public String getTema() { return tema; }
    public void setTema(String tema) { this.tema = tema; }

    @Override
    public String toString() { return tema; }
}
