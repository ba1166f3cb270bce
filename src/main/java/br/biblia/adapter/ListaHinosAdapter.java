package br.biblia.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.List;

import br.biblia.Hino;
import br.biblia.model.Hinario;

/** Hinos do hinário escolhido; o toque abre o hino (nomeHino, versaoSelecionada). */
public class ListaHinosAdapter extends ListaSimplesAdapter<Hinario> {

    public ListaHinosAdapter(Context contexto, List<Hinario> listaHinos) {
        super(contexto, listaHinos);
    }

    @Override
    protected String texto(Hinario hino) {
        return hino.getNumero() > 0 ? hino.getNumero() + " - " + hino.getNome() : hino.getNome();
    }

    @Override
    protected Intent abrir(Hinario hino) {
        // O hinário em uso é o extra com que ListaHinos foi aberta ("HC" quando não há)
        String versao = contexto instanceof Activity ? ((Activity) contexto).getIntent().getStringExtra("versaoSelecionada") : null;
        Intent intent = new Intent(contexto, Hino.class);
        intent.putExtra("nomeHino", hino.getNome());
        intent.putExtra("versaoSelecionada", versao == null ? "HC" : versao);
        return intent;
    }
}
