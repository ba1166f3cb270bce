/*
 * Base for list adapters that show one line of text per item and start an Activity when a row is
 * tapped. Subclasses supply texto for the label and abrir for the Intent. getView calls texto
 * while binding, but abrir is called only when the row is tapped, and it can use the protected
 * contexto.
 */
package br.biblia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/** Uma linha de texto por item (simple_list_item_1); o toque abre a tela que a subclasse monta. */
public abstract class ListaSimplesAdapter<T> extends BaseAdapter {

    protected final Context contexto;
    private final List<T> itens;

    protected ListaSimplesAdapter(Context contexto, List<T> itens) {
        this.contexto = contexto;
        this.itens = itens;
    }

    protected abstract String texto(T item);

    /** Chamado no toque da linha. */
    protected abstract Intent abrir(T item);

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows and never calls getItem or
        // getView.
        return itens == null ? 0 : itens.size();
    }

    @Override
    public Object getItem(int position) {
        return itens.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are. The cast below relies on simple_list_item_1 having
        // a TextView as its root.
        if (convertView == null)
            convertView = LayoutInflater.from(contexto).inflate(android.R.layout.simple_list_item_1, parent, false);
        T item = itens.get(position);
        ((TextView) convertView).setText(texto(item));
        // The listener is replaced on every bind, so a recycled row opens its current item, not
        // the one it showed before.
        convertView.setOnClickListener(v -> contexto.startActivity(abrir(item)));
        return convertView;
    }
}
