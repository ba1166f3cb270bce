package br.biblia.model;

/** Uma opção da grade "Mais opções": título, ícone e código da tela que abre. */
public class ListaOpcoes {

    private final String nomeOpcao;
    private final int imagem;
    private final int id;

    public ListaOpcoes(String nomeOpcao, int imagem, int id) {
        this.nomeOpcao = nomeOpcao;
        this.imagem = imagem;
        this.id = id;
    }

    public String getNomeOpcao() { return nomeOpcao; }
    public int getImagem() { return imagem; }
    public int getId() { return id; }
}
