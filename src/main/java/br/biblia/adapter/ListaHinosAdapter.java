package br.biblia.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import br.biblia.Hino;
import br.biblia.model.Hinario;

/** Hinos do hinário escolhido; o toque abre o hino (nomeHino, versaoSelecionada). */
public class ListaHinosAdapter extends BaseAdapter {

    private final Context contexto;
    private final List<Hinario> listaHinos;

    public ListaHinosAdapter(Context contexto, List<Hinario> listaHinos) {
        this.contexto = contexto;
        this.listaHinos = listaHinos;
    }

    @Override
    public int getCount() {
        return listaHinos == null ? 0 : listaHinos.size();
    }

    @Override
    public Object getItem(int position) {
        return listaHinos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(contexto).inflate(android.R.layout.simple_list_item_1, parent, false);
        Hinario hino = listaHinos.get(position);
        ((TextView) convertView).setText(hino.getNumero() > 0 ? hino.getNumero() + " - " + hino.getNome() : hino.getNome());
        convertView.setOnClickListener(v -> {
            // O hinário em uso é o extra com que ListaHinos foi aberta ("HC" quando não há)
            String versao = contexto instanceof Activity ? ((Activity) contexto).getIntent().getStringExtra("versaoSelecionada") : null;
            Intent intent = new Intent(contexto, Hino.class);
            intent.putExtra("nomeHino", hino.getNome());
            intent.putExtra("versaoSelecionada", versao == null ? "HC" : versao);
            contexto.startActivity(intent);
        });
        return convertView;
    }
}
