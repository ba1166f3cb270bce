/*
 * Mutable record of one reading item in a plan day, kept as plain ints with no validation. dia and
 * item place the item in the plan, livroId names the book, and the four capitulo/versiculo fields
 * bound the passage from start to end. Every field starts at 0, so a new instance has no passage
 * and is not marked as read.
 */
package br.biblia.model;

/** Um item de leitura de um dia do plano (0 em capítulo/versículo = ausente). */
public class Plano {

    private int dia;
    private int item;
    private int livroId;
    private int capituloInicio;
    private int versiculoInicio;
    private int capituloFim;
    private int versiculoFim;
    /**
     * An int rather than a boolean, compared against 1 by the rule on its getter.
     */
    private int marcarComoLido;

    public int getDia() { return dia; }
    public void setDia(int dia) { this.dia = dia; }

    public int getItem() { return item; }
    public void setItem(int item) { this.item = item; }

    public int getLivroId() { return livroId; }
    public void setLivroId(int livroId) { this.livroId = livroId; }

    public int getCapituloInicio() { return capituloInicio; }
    public void setCapituloInicio(int capituloInicio) { this.capituloInicio = capituloInicio; }

    public int getVersiculoInicio() { return versiculoInicio; }
    public void setVersiculoInicio(int versiculoInicio) { this.versiculoInicio = versiculoInicio; }

    public int getCapituloFim() { return capituloFim; }
    public void setCapituloFim(int capituloFim) { this.capituloFim = capituloFim; }

    public int getVersiculoFim() { return versiculoFim; }
    public void setVersiculoFim(int versiculoFim) { this.versiculoFim = versiculoFim; }

    /** 1 = lido. */
    public int getMarcarComoLido() { return marcarComoLido; }
    public void setMarcarComoLido(int marcarComoLido) { this.marcarComoLido = marcarComoLido; }
}
