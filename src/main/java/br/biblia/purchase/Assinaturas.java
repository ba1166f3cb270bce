/*
 * Immutable holder for one subscription option's texts and store plan id. Of the five strings,
 * only desconto is normalized, so a null discount reads as "" while the others are kept exactly as
 * given.
 */
package br.biblia.purchase;

/** Plano de assinatura mostrado no PayWall. */
public class Assinaturas {

    private final String nomePlano, idPlanoLoja, descPlano, descCancelamento, desconto;

    public Assinaturas(String nomePlano, String idPlanoLoja, String descPlano, String descCancelamento, String desconto, int x) {
        this.nomePlano = nomePlano;
        this.idPlanoLoja = idPlanoLoja;
        this.descPlano = descPlano;
        this.descCancelamento = descCancelamento;
        this.desconto = desconto == null ? "" : desconto;
    }

    public String getNomePlano() { return nomePlano; }
    public String getIdPlanoLoja() { return idPlanoLoja; }
    public String getDescPlano() { return descPlano; }
    public String getDescCancelamento() { return descCancelamento; }
    public String getDesconto() { return desconto; }
}
