/*
 * Binds each verse of a plan reading to a versiculo_row view. The verse number is painted in bold
 * before the text, and above it the row shows the section title, or for Psalms the subtitle, whose
 * chapter and verse number match. Colors follow the static Plano.modoNoturno flag, and size and
 * typeface come from the shared preferences. Both are read again on every bind, so a change shows
 * once the list redraws. aplicarFonte is also called by VersiculosMarcadosAdapter, so both lists
 * use the same font settings.
 */
package br.biblia.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import br.biblia.Plano;
import br.biblia.R;
import br.biblia.model.Titulo;
import br.biblia.model.Versiculo;

/** Versículos de uma leitura do plano, com títulos, fonte das preferências e o modo noturno de Plano. */
public class VersiculoListAdapterPlanos extends BaseAdapter {

    /**
     * Book id compared with the verse's book; only in this book are titles whose category is not
     * "T" shown, as subtitles.
     */
    private static final int SALMOS = 19;
    private final Context contexto;
    private final ArrayList<Versiculo> listaVersiculos;
    private final List<Titulo> listaTitulos;

    public VersiculoListAdapterPlanos(Context contexto, ArrayList<Versiculo> listaVersiculos, List<Titulo> listaTitulos) {
        this.contexto = contexto;
        // A null list becomes empty, so getCount returns 0 instead of failing.
        this.listaVersiculos = listaVersiculos == null ? new ArrayList<>() : listaVersiculos;
        this.listaTitulos = listaTitulos == null ? new ArrayList<>() : listaTitulos;
    }

    /** Tamanho (tamanhoFonte + acréscimo) e tipo de fonte gravados em Configurações. */
    static void aplicarFonte(Context contexto, TextView texto, int acrescimo) {
        SharedPreferences pref = contexto.getSharedPreferences("BibliaSagrada", Context.MODE_PRIVATE);
        // With the default size 18, the title gets 20, the subtitle 17 and the verse 18;
        // setTextSize with one argument uses scaled pixels.
        texto.setTextSize(pref.getInt("tamanhoFonte", 18) + acrescimo);
        switch (pref.getString("tipoFonte", "Normal")) {
            case "Monospace": texto.setTypeface(Typeface.MONOSPACE); break;
            case "Serif": texto.setTypeface(Typeface.SERIF); break;
            case "Sans Serif": texto.setTypeface(Typeface.SANS_SERIF); break;
            default: texto.setTypeface(Typeface.DEFAULT);
        }
    }

    @Override
    public int getCount() {
        return listaVersiculos.size();
    }

    @Override
    public Object getItem(int position) {
        return listaVersiculos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps the colors, text and visibility of the verse it showed before, so
        // every one of them is set again below.
        if (convertView == null)
            convertView = LayoutInflater.from(contexto).inflate(R.layout.versiculo_row, parent, false);
        LinearLayout llVersiculoRow = convertView.findViewById(R.id.llVersiculoRow);
        TextView tvTitulo = convertView.findViewById(R.id.tvTitulo);
        TextView tvSubtitulo = convertView.findViewById(R.id.tvSubtitulo);
        TextView tvVersiculo = convertView.findViewById(R.id.tvVersiculo);
        convertView.findViewById(R.id.vMarcador).setVisibility(View.GONE);

        int corTexto = Plano.modoNoturno ? Color.WHITE : Color.BLACK;
        llVersiculoRow.setBackgroundColor(Plano.modoNoturno ? Color.BLACK : Color.TRANSPARENT);
        for (TextView t : new TextView[]{tvTitulo, tvSubtitulo, tvVersiculo}) t.setTextColor(corTexto);
        aplicarFonte(contexto, tvTitulo, 2);
        aplicarFonte(contexto, tvSubtitulo, -1);
        aplicarFonte(contexto, tvVersiculo, 0);

        Versiculo v = listaVersiculos.get(position);
        String numero = String.valueOf(v.getNroVersiculo());
        SpannableStringBuilder ssb = new SpannableStringBuilder(numero + " " + v.getVersiculo());
        // The bold span covers only the digits, e.g. positions 0 to 2 for verse 16; the space and
        // the text stay normal.
        ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, numero.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvVersiculo.setText(ssb);

        // Hidden first so a recycled row does not keep a title from another verse; the loop shows
        // them again only when a title matches.
        tvTitulo.setVisibility(View.GONE);
        tvSubtitulo.setVisibility(View.GONE);
        for (Titulo titulo : listaTitulos) {
            // Only chapter and verse number are compared, not the book; when several titles of one
            // kind match, the last one in the list is shown.
            if (titulo.getNroVersiculo() != v.getNroVersiculo() || titulo.getCapitulo() != v.getCapitulo().getCapitulo()) continue;
            if (titulo.getCategoria().equals("T")) {
                tvTitulo.setText(titulo.getTexto());
                tvTitulo.setVisibility(View.VISIBLE);
            } else if (v.getLivro().getIDLivro() == SALMOS) {
                tvSubtitulo.setText(titulo.getTexto());
                tvSubtitulo.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }
}
