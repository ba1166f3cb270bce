package br.biblia.adapter;

import android.content.Context;

import java.util.ArrayList;

import br.biblia.model.EstadoRegiao;

/** Spinner das regiões (DDD) de uma UF no filtro de eventos. */
public class ListaRegioesEventos extends SpinnerTextoAdapter<EstadoRegiao> {

    public ListaRegioesEventos(Context contexto, int layoutRes, ArrayList<EstadoRegiao> regioes) {
        super(contexto, layoutRes, regioes);
    }

    @Override
    String texto(EstadoRegiao regiao) {
        return regiao.getRegiao();
    }
}
