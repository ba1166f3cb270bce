package br.biblia.model;

/** Tela de compromisso com o devocional: intervalo em dias (Remote Config show_tela_comprometimento_devocional). */
public class Comprometimento {

    public static int st_show_tela_comprometimento_devocional = 3;
}
