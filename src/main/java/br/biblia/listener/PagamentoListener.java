package br.biblia.listener;

/** Recebe o resultado da verificação de assinatura feita por Pagamento. */
public interface PagamentoListener {
    void statusPagamentoVerificado(String status, Boolean isPremium);
}
