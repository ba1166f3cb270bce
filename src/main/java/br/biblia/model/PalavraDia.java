/*
 * Plain mutable record of the daily verse and its reminder settings. The two text setters turn
 * null into "" so their getters never return null. The numeric fields are stored exactly as given,
 * with no range check.
 */
package br.biblia.model;

/** Registro único da palavra do dia (tabela PALAVRA_DIA): referência, texto, versículo e horário do aviso. */
public class PalavraDia {

    private String palavra = "";
    private String versiculo = "";
    /**
     * Book, chapter and verse number of the reference held in palavra; all three start at 0 until
     * set.
     */
    private int idLivro;
    private int capitulo;
    private int nroVersiculo;
    private int reflexao_id;
    /**
     * A new record has reminders enabled at 08:00 (hora 8, minuto 0) until stored settings are
     * applied through the setters.
     */
    private boolean notificar = true;
    private int hora = 8;
    private int minuto;
    /**
     * Starts at 0 and is only changed by setDataUltimaNotificacao.
     */
    private long dataUltimaNotificacao;

    /** Referência, ex.: "João 3.16-17" ("" quando ainda não sorteada). */
    public String getPalavra() { return palavra; }
    public void setPalavra(String palavra) { this.palavra = palavra == null ? "" : palavra; }

    /** Texto dos versículos. */
    public String getVersiculo() { return versiculo; }
    public void setVersiculo(String versiculo) { this.versiculo = versiculo == null ? "" : versiculo; }

    public int getIdLivro() { return idLivro; }
    public void setIdLivro(int idLivro) { this.idLivro = idLivro; }

    public int getCapitulo() { return capitulo; }
    public void setCapitulo(int capitulo) { this.capitulo = capitulo; }

    public int getNroVersiculo() { return nroVersiculo; }
    public void setNroVersiculo(int nroVersiculo) { this.nroVersiculo = nroVersiculo; }

    public int getReflexao_id() { return reflexao_id; }
    public void setReflexao_id(int reflexao_id) { this.reflexao_id = reflexao_id; }

    public boolean isNotificar() { return notificar; }
    public void setNotificar(boolean notificar) { this.notificar = notificar; }

    public int getHora() { return hora; }
    public void setHora(int hora) { this.hora = hora; }

    public int getMinuto() { return minuto; }
    public void setMinuto(int minuto) { this.minuto = minuto; }

    public long getDataUltimaNotificacao() { return dataUltimaNotificacao; }
    public void setDataUltimaNotificacao(long dataUltimaNotificacao) { this.dataUltimaNotificacao = dataUltimaNotificacao; }
}
