package br.biblia.model;

/** Região (código DDD) de um estado, para o filtro de eventos. */
public class EstadoRegiao {

    private String uf = "";
    private String regiao = "";
    private int ddd;

    public String getUf() { return uf; }
    public void setUf(String uf) { this.uf = uf; }

    public String getRegiao() { return regiao; }
    public void setRegiao(String regiao) { this.regiao = regiao; }

    public int getDdd() { return ddd; }
    public void setDdd(int ddd) { this.ddd = ddd; }

    @Override
    public String toString() { return regiao; }
}
