/*
 * Shows each marked-verse string as a row: the reference as title, the verse text, and a colored
 * marker drawable chosen from the color name. A string that does not split into those parts is
 * shown whole as plain text. Font settings come from VersiculoListAdapterPlanos.aplicarFonte with
 * no size offset, and the subtitle view is always hidden.
 */
package br.biblia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import br.biblia.R;

/**
 * Versículos marcados no formato "posLivro#livro#posCapitulo#posVersiculo#texto#cor"; uma linha sem
 * "#" (a mensagem de lista vazia) aparece como texto simples.
 */
public class VersiculosMarcadosAdapter extends BaseAdapter {

    private final Context contexto;
    private final List<String> listaVersiculos;

    public VersiculosMarcadosAdapter(Context contexto, List<String> listaVersiculos) {
        this.contexto = contexto;
        this.listaVersiculos = listaVersiculos;
    }

    /**
     * Maps a color name to its marker drawable; any other name gives 0, which getView takes as "no
     * marker".
     */
    static int marcador(String cor) {
        switch (cor) {
            case "Amarelo": return R.drawable.marcador_amarelo;
            case "Vermelho": return R.drawable.marcador_vermelho;
            case "Azul": return R.drawable.marcador_azul;
            case "Verde": return R.drawable.marcador_verde;
            case "Laranja": return R.drawable.marcador_laranja;
            case "Roxo": return R.drawable.marcador_roxo;
            case "Rosa": return R.drawable.marcador_rosa;
            default: return 0;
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
        if (convertView == null)
            convertView = LayoutInflater.from(contexto).inflate(R.layout.versiculo_row, parent, false);
        TextView tvTitulo = convertView.findViewById(R.id.tvTitulo);
        TextView tvVersiculo = convertView.findViewById(R.id.tvVersiculo);
        View vMarcador = convertView.findViewById(R.id.vMarcador);
        convertView.findViewById(R.id.tvSubtitulo).setVisibility(View.GONE);
        VersiculoListAdapterPlanos.aplicarFonte(contexto, tvTitulo, 0);
        VersiculoListAdapterPlanos.aplicarFonte(contexto, tvVersiculo, 0);

        // With limit 5, everything after the fourth "#" stays in campos[4] as "texto#cor", so a
        // "#" inside the text does not split it; e.g. "0#Gênesis#0#0#No princípio#Azul" gives
        // campos[4] = "No princípio#Azul".
        String[] campos = listaVersiculos.get(position).split("#", 5);
        // Fewer than five fields, or no color after the text, means plain text; title and marker
        // are hidden because a recycled row may still show them.
        if (campos.length < 5 || !campos[4].contains("#")) {
            tvTitulo.setVisibility(View.GONE);
            vMarcador.setVisibility(View.GONE);
            tvVersiculo.setText(listaVersiculos.get(position));
            return convertView;
        }
        // Posições começam em zero; a referência mostra capítulo e versículo a partir de um
        tvTitulo.setText(campos[1] + " " + (Integer.parseInt(campos[2]) + 1) + ":" + (Integer.parseInt(campos[3]) + 1));
        tvTitulo.setVisibility(View.VISIBLE);
        // The last "#" separates text from color, so in the example the text is "No princípio" and
        // the color "Azul", with the title "Gênesis 1:1".
        int fimTexto = campos[4].lastIndexOf('#');
        tvVersiculo.setText(campos[4].substring(0, fimTexto));
        int marcador = marcador(campos[4].substring(fimTexto + 1));
        // An unknown color hides the marker instead of leaving the drawable of a recycled row
        // visible.
        vMarcador.setVisibility(marcador == 0 ? View.GONE : View.VISIBLE);
        if (marcador != 0) vMarcador.setBackgroundResource(marcador);
        return convertView;
    }
}
