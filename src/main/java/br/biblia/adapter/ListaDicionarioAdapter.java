package br.biblia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import br.biblia.model.Dicionario;

/** Palavras do dicionário; o toque abre as definições da palavra ("topic"). */
public class ListaDicionarioAdapter extends BaseAdapter {

    private final Context contexto;
    private final List<Dicionario> listaPalavras;

    public ListaDicionarioAdapter(Context contexto, List<Dicionario> listaPalavras) {
        this.contexto = contexto;
        this.listaPalavras = listaPalavras;
    }

    @Override
    public int getCount() {
        return listaPalavras == null ? 0 : listaPalavras.size();
    }

    @Override
    public Object getItem(int position) {
        return listaPalavras.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(contexto).inflate(android.R.layout.simple_list_item_1, parent, false);
        String palavra = listaPalavras.get(position).getPalavra();
        ((TextView) convertView).setText(palavra);
        convertView.setOnClickListener(v -> contexto.startActivity(new Intent(contexto, br.biblia.Dicionario.class).putExtra("topic", palavra)));
        return convertView;
    }
}
