package br.biblia.adapter;

import android.content.Context;

import java.util.ArrayList;

import br.biblia.model.Cidade;

/** Spinner das cidades do cadastro de eventos; getItem devolve a Cidade. */
public class ListaCidadaAdapter extends SpinnerTextoAdapter<Cidade> {

    public ListaCidadaAdapter(Context contexto, int layoutRes, ArrayList<Cidade> cidades) {
        super(contexto, layoutRes, cidades);
    }

    @Override
    String texto(Cidade cidade) {
        return cidade.getNome() + " - " + cidade.getUf();
    }
}
