/*
 * Base for the Spinner adapters. ArrayAdapter keeps the list, and the subclass only defines how an
 * item becomes text. getView fills either the row itself or its text1 child. getDropDownView
 * reuses getView, so the open list looks like the closed Spinner.
 */
package br.biblia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.List;

/** Base dos adapters de Spinner: a linha (layoutRes) é um TextView ou contém android.R.id.text1. */
abstract class SpinnerTextoAdapter<T> extends ArrayAdapter<T> {

    private final int layoutRes;

    SpinnerTextoAdapter(Context contexto, int layoutRes, List<T> lista) {
        super(contexto, layoutRes, lista);
        this.layoutRes = layoutRes;
    }

    abstract String texto(T item);

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // The subclass's layout resource is used for both the selected view and the dropdown rows.
        View linha = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(layoutRes, parent, false);
        // A layout that is neither a TextView nor contains android.R.id.text1 yields null here,
        // and setText then throws.
        TextView texto = linha instanceof TextView ? (TextView) linha : linha.findViewById(android.R.id.text1);
        texto.setText(texto(getItem(position)));
        return linha;
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        // Without this override, ArrayAdapter would build dropdown rows itself from each item's
        // toString() instead of texto.
        return getView(position, convertView, parent);
    }
}
