/*
 * Immutable holder for a partner's name, link and logo, all fixed in the constructor and stored as
 * given, with no null check.
 */
package br.biblia.model;

import android.graphics.drawable.Drawable;

/** Parceiro mostrado em TelaParceiros. */
public class Parceiro {

    private final String nome;
    private final String url;
    private final Drawable logo;

    public Parceiro(String nome, String url, Drawable logo) {
        this.nome = nome;
        this.url = url;
        this.logo = logo;
    }

    public String getNome() { return nome; }
    public String getUrl() { return url; }
    public Drawable getLogo() { return logo; }
}
