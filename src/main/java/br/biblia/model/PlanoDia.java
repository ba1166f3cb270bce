package br.biblia.model;

/** Um dia do plano de leitura: número, data "dd-MMM" e se todos os itens do dia foram lidos. */
public class PlanoDia {

    private final int dia;
    private String data = "";
    private boolean lido;

    public PlanoDia(int dia) {
        this.dia = dia;
    }

    public int getDia() { return dia; }

    public String getData() { return data; }
    public void setData(String data) { this.data = data == null ? "" : data; }

    public boolean isLido() { return lido; }
    public void setLido(boolean lido) { this.lido = lido; }
}
