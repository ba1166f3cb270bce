/*
 * Feeds Dicionario words to ListaSimplesAdapter, which shows each word as one text line and starts
 * the screen that abrir builds when the row is tapped.
 */
package br.biblia.adapter;

import android.content.Context;
import android.content.Intent;

import java.util.List;

import br.biblia.model.Dicionario;

/** Palavras do dicionário; o toque abre as definições da palavra ("topic"). */
public class ListaDicionarioAdapter extends ListaSimplesAdapter<Dicionario> {

    public ListaDicionarioAdapter(Context contexto, List<Dicionario> listaPalavras) {
        super(contexto, listaPalavras);
    }

    @Override
    protected String texto(Dicionario item) {
        return item.getPalavra();
    }

    @Override
    protected Intent abrir(Dicionario item) {
        // The fully qualified name selects the br.biblia.Dicionario screen rather than the model
        // class with the same simple name imported above. The word is sent as the "topic" extra.
        return new Intent(contexto, br.biblia.Dicionario.class).putExtra("topic", item.getPalavra());
    }
}
