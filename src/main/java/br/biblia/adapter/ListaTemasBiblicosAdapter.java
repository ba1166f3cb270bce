package br.biblia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import br.biblia.TemaBiblico;
import br.biblia.model.Tema;

/** Temas bíblicos; o toque abre os versículos do tema (idTema, tema). */
public class ListaTemasBiblicosAdapter extends BaseAdapter {

    private final Context contexto;
    private final List<Tema> listaTemas;

    public ListaTemasBiblicosAdapter(Context contexto, List<Tema> listaTemas) {
        this.contexto = contexto;
        this.listaTemas = listaTemas;
    }

    @Override
    public int getCount() {
        return listaTemas == null ? 0 : listaTemas.size();
    }

    @Override
    public Object getItem(int position) {
        return listaTemas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(contexto).inflate(android.R.layout.simple_list_item_1, parent, false);
        Tema tema = listaTemas.get(position);
        ((TextView) convertView).setText(tema.getTema());
        convertView.setOnClickListener(v -> {
            Intent intent = new Intent(contexto, TemaBiblico.class);
            intent.putExtra("idTema", tema.getIdTema());
            intent.putExtra("tema", tema.getTema());
            contexto.startActivity(intent);
        });
        return convertView;
    }
}
