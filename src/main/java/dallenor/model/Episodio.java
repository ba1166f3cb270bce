/*
 * Plain data holder with getters and setters only and no checks, so numbers stay 0 and texts stay
 * null until set.
 */
package dallenor.model;

/** Um episódio do podcast, uma linha de planilha_rota_66.csv. */
public class Episodio {

    /**
     * The number shown first in each row.
     */
    private int sequencia;
    private String titulo;
    private String referencia;
    /**
     * The audio file's path on the server; the adapter prefixes Constantes.SERVIDOR to it to build
     * the playback URL.
     */
    private String arquivo;
    private String livro;
    private String capitulo;
    private int livro_id;

    public int getSequencia() { return sequencia; }
    public void setSequencia(int sequencia) { this.sequencia = sequencia; }

    public String getTitulo() { return titulo; }
    public void setTitulo(String titulo) { this.titulo = titulo; }

    public String getReferencia() { return referencia; }
    public void setReferencia(String referencia) { this.referencia = referencia; }

    public String getArquivo() { return arquivo; }
    public void setArquivo(String arquivo) { this.arquivo = arquivo; }

    public String getLivro() { return livro; }
    public void setLivro(String livro) { this.livro = livro; }

    public String getCapitulo() { return capitulo; }
    public void setCapitulo(String capitulo) { this.capitulo = capitulo; }

    public int getLivro_id() { return livro_id; }
    public void setLivro_id(int livro_id) { this.livro_id = livro_id; }
}
