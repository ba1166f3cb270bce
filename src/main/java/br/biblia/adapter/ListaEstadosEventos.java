package br.biblia.adapter;

import android.content.Context;

import java.util.ArrayList;

/** Spinner das UFs do filtro de eventos (inclui "Todos"). */
public class ListaEstadosEventos extends SpinnerTextoAdapter<String> {

    public ListaEstadosEventos(Context contexto, ArrayList<String> listaUF) {
        super(contexto, android.R.layout.simple_spinner_dropdown_item, listaUF);
    }

    @Override
    String texto(String uf) {
        return uf;
    }
}
