/*
 * Shows each Tema by its name through ListaSimplesAdapter. A tap starts TemaBiblico with the
 * theme's id and name as extras.
 */
package br.biblia.adapter;

import android.content.Context;
import android.content.Intent;

import java.util.List;

import br.biblia.TemaBiblico;
import br.biblia.model.Tema;

/** Temas bíblicos; o toque abre os versículos do tema (idTema, tema). */
public class ListaTemasBiblicosAdapter extends ListaSimplesAdapter<Tema> {

    public ListaTemasBiblicosAdapter(Context contexto, List<Tema> listaTemas) {
        super(contexto, listaTemas);
    }

    @Override
    protected String texto(Tema tema) {
        return tema.getTema();
    }

    @Override
    protected Intent abrir(Tema tema) {
        // Both extras come from the same Tema, so the opened screen receives the id and the name
        // together without a further lookup.
        Intent intent = new Intent(contexto, TemaBiblico.class);
        intent.putExtra("idTema", tema.getIdTema());
        intent.putExtra("tema", tema.getTema());
        return intent;
    }
}
