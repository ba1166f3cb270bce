/*
 * Binds list rows from one of two sources, chosen by the tela screen constant: Versiculo objects
 * on reading and search screens, or '#'-separated strings on the marked-verses screen. getView
 * reuses or inflates a row through ViewHolder and applies night or day colours. It then applies,
 * in order, selection inversion, the marker colour, font size and typeface, the bolded verse
 * number and titles. Markers come from VersiculosMarcadosDao for the current book and chapter.
 * select and atualizarLista change adapter state and call notifyDataSetChanged so that visible
 * rows are rebuilt. Font settings come from the "BibliaSagrada" preferences and are read only in
 * the constructor.
 */
package br.biblia;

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

import br.biblia.dao.VersiculosMarcadosDao;
import br.biblia.model.Titulo;
import br.biblia.model.Versiculo;
import br.biblia.model.VersiculosMarcados;
import br.biblia.util.Constantes;

import java.util.ArrayList;
import java.util.List;

public class VersiculoListAdapter extends BaseAdapter {
    private SharedPreferences sharedPref;
	private LayoutInflater inflater;
	private Context contexto;
	private List<Versiculo> listaVersiculo;
	private List<String> lista;
	private List<Titulo> listaTitulo;
	/**
	 * Screen mode compared against Constantes.TELA_VERSICULOS_MARCADOS and TELA_PESQUISA to choose
	 * the data list and the text format.
	 */
	private int tela;
	/**
	 * Text of the row being built, shared across getView calls; each call overwrites it before
	 * wrapping it in a span.
	 */
	String versiculo = "";
	private Integer tamanhoFonte;
    private String tipoFonte;
	/**
	 * List positions currently selected; select toggles them and getView inverts their colours.
	 */
	private List<Integer> listaVersiculosSelecionados = new ArrayList<Integer>();
	private Integer posicaoLivro = 0;
    private Integer posicaoCapitulo = 0;
    private Integer posicaoVersiculo = 0;
    /**
     * Book id compared in getView to decide whether titles of any category other than "T" appear
     * as subtitles.
     */
    private final int SALMOS = 19;//Salmos
    private VersiculosMarcadosDao vmDao;
    /**
     * Marks for the current book and chapter, matched against row positions in getView and
     * replaced by atualizarLista.
     */
    private List<VersiculosMarcados> listaVM;

	/**
	 * Only lista is read on the marked-verses screen and only listaVersiculo on the others. Font
	 * size defaults to 18 and font type to "Normal" when the preferences lack those keys.
	 */
	public VersiculoListAdapter(Context contexto, List<Versiculo> listaVersiculo, List<String> lista, int tela,int posicaoLivro,int posicaoCapitulo ,List<Titulo> listaTitulo)
	{
        sharedPref = contexto.getSharedPreferences("BibliaSagrada", Context.MODE_PRIVATE);
        this.contexto = contexto;
		this.lista = lista;
		this.listaVersiculo = listaVersiculo;
		this.listaTitulo = listaTitulo;
		this.tela = tela;
        this.posicaoLivro = posicaoLivro;
        this.posicaoCapitulo = posicaoCapitulo;
		inflater = (LayoutInflater)contexto.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        SharedPreferences sharedPref = contexto.getSharedPreferences("BibliaSagrada", Context.MODE_PRIVATE);
        tamanhoFonte = sharedPref.getInt("tamanhoFonte",18);
        tipoFonte = sharedPref.getString("tipoFonte","Normal");
        vmDao = new VersiculosMarcadosDao(contexto);
        listaVM = vmDao.retornaCor(String.valueOf(posicaoLivro),String.valueOf(posicaoCapitulo));
	}

	@Override
	public int getCount() {
		// Counts only the list that belongs to the current screen mode, the same choice that
		// getItem and getView make.
		if (tela == Constantes.TELA_VERSICULOS_MARCADOS) 
			return lista.size();
		else
			return listaVersiculo.size();
	}

	@Override
	public Object getItem(int position) {
		if (tela == Constantes.TELA_VERSICULOS_MARCADOS)
			return lista.get(position);
		else
			return listaVersiculo.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is simply its position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        String[] marcacao;
		ViewHolder holder;
		// The marked-verses screen draws its rows from the string list, with no Versiculo behind
		// them.
		Versiculo v = tela == Constantes.TELA_VERSICULOS_MARCADOS ? null : listaVersiculo.get(position);
		// A new row caches its child views in the tag, so reused rows skip the findViewById
		// lookups.
		if (convertView == null) 
		{
			convertView = inflater.inflate(R.layout.versiculo_row, null);
			holder = new ViewHolder();
			holder.tvTitulo = (TextView) convertView.findViewById(R.id.tvTitulo);
			holder.tvSubtitulo = (TextView) convertView.findViewById(R.id.tvSubtitulo);   
			holder.tvVersiculo = (TextView) convertView.findViewById(R.id.tvVersiculo);
            holder.vMarcador = convertView.findViewById(R.id.vMarcador);
            holder.llVersiculoRow = (LinearLayout) convertView.findViewById(R.id.llVersiculoRow);
			convertView.setTag(holder);
		} 
		else 
		{
			holder = (ViewHolder)convertView.getTag();
            // A reused row may still show the marker of the position it displayed before, so the
            // marker is hidden until the marks are checked again.
            holder.vMarcador.setVisibility(View.GONE);
		}	
		
        // Sets the base colours; on the non-marked screens, the selection branch below overwrites
        // them.
        modoNoturno(holder);

		if (tela != Constantes.TELA_VERSICULOS_MARCADOS) 
		{	
			boolean selecionado = false;
			// Linear scan of the selected positions; each Integer is unboxed before it is compared
			// with position.
			for (int i = 0; i < listaVersiculosSelecionados.size(); i++) {
				if (listaVersiculosSelecionados.get(i) == position) {
					selecionado = true;
					break;
				} 
			}

			// Selected rows swap the colour pair: in night mode they show black on white, in day
			// mode white on black. Unselected rows here get a white day background, not the
			// transparent one from modoNoturno.
			if (selecionado) {
                if(Principal.modoNoturno){
                    holder.llVersiculoRow.setBackgroundColor(Color.WHITE);
                    holder.tvTitulo.setTextColor(Color.BLACK);
                    holder.tvSubtitulo.setTextColor(Color.BLACK);
                    holder.tvVersiculo.setTextColor(Color.BLACK);
                }else{
                    holder.llVersiculoRow.setBackgroundColor(Color.BLACK);
                    holder.tvTitulo.setTextColor(Color.WHITE);
                    holder.tvSubtitulo.setTextColor(Color.WHITE);
                    holder.tvVersiculo.setTextColor(Color.WHITE);
                }
			} else {
                if(Principal.modoNoturno){
                    holder.llVersiculoRow.setBackgroundColor(Color.BLACK);
                    holder.tvTitulo.setTextColor(Color.WHITE);
                    holder.tvSubtitulo.setTextColor(Color.WHITE);
                    holder.tvVersiculo.setTextColor(Color.WHITE);
                }else{
                    holder.llVersiculoRow.setBackgroundColor(Color.WHITE);
                    holder.tvTitulo.setTextColor(Color.BLACK);
                    holder.tvSubtitulo.setTextColor(Color.BLACK);
                    holder.tvVersiculo.setTextColor(Color.BLACK);
                }
			}

			// Search rows prefix the text with book name, chapter, '.', verse number and ' - ',
			// for example a book "Joao", chapter 3 and verse 16 give "Joao 3.16 - text".
			if (tela == Constantes.TELA_PESQUISA) {
				versiculo = v.getLivro().getNome() + " "
						+ v.getCapitulo().getCapitulo() + "."
						+ v.getNroVersiculo() + " - "
						+ v.getVersiculo();
			} else {
				versiculo = v.getVersiculo();

                // A mark applies when its getPosicaoVersiculo equals the row position, so stored
                // positions must follow the order of listaVersiculo. When several marks match, the
                // last one decides the drawable. An unknown colour name shows the marker without
                // setting its background.
                if(listaVM.size() > 0){
                    for(int i = 0; i < listaVM.size(); i++){
                        if(listaVM.get(i).getPosicaoVersiculo() == position){
                            holder.vMarcador.setVisibility(View.VISIBLE);

                            if(listaVM.get(i).getCor().equals("Amarelo")){
                                holder.vMarcador.setBackgroundResource(R.drawable.marcador_amarelo);
                            }else
                            if(listaVM.get(i).getCor().equals("Vermelho")){
                                holder.vMarcador.setBackgroundResource(R.drawable.marcador_vermelho);
                            }else
                            if(listaVM.get(i).getCor().equals("Azul")){
                                holder.vMarcador.setBackgroundResource(R.drawable.marcador_azul);
                            }else
                            if(listaVM.get(i).getCor().equals("Verde")){
                                holder.vMarcador.setBackgroundResource(R.drawable.marcador_verde);
                            }else
                            if(listaVM.get(i).getCor().equals("Laranja")){
                                holder.vMarcador.setBackgroundResource(R.drawable.marcador_laranja);
                            }else
                            if(listaVM.get(i).getCor().equals("Roxo")){
                                holder.vMarcador.setBackgroundResource(R.drawable.marcador_roxo);
                            }else
                            if(listaVM.get(i).getCor().equals("Rosa")){
                                holder.vMarcador.setBackgroundResource(R.drawable.marcador_rosa);
                            }
                        }
                    }
                }
			}
		}
		else //versiculo marcados 
		{
			// Each entry is either the placeholder message, shown as is, or six '#'-separated
			// fields: book position, book name, chapter position, verse position, text and colour
			// name.
			versiculo = lista.get(position);
			if(!versiculo.equals("Não existem versículos marcados")){
                marcacao = versiculo.split("#");
				String posicaoLivro = marcacao[0];
				String livro = marcacao[1];
				String posicaoCapitulo = marcacao[2];
				String posicaoVersiculo = marcacao[3];
				String textoVersiculo = marcacao[4];
				String cor = marcacao[5];

				// Chapter positions are zero-based, so 1 is added: "0#Genesis#2#4#texto#Azul"
				// becomes "Genesis 3.texto" on a blue background. The verse position field is not
				// shown.
				int capitulo =  Integer.parseInt(posicaoCapitulo) + 1;
				versiculo = livro + " " + capitulo + "." + textoVersiculo;

				// On this screen the colour fills the verse text background rather than the marker
				// view. Orange, purple and pink use explicit RGB values.
				if(cor.equals("Amarelo"))
				{
					holder.tvVersiculo.setBackgroundColor(Color.YELLOW);
				}
				else
				if(cor.equals("Vermelho"))
				{
					holder.tvVersiculo.setBackgroundColor(Color.RED);
				}
				else
				if(cor.equals("Azul"))
				{
					holder.tvVersiculo.setBackgroundColor(Color.BLUE);
				}
				else
				if(cor.equals("Verde"))
				{
					holder.tvVersiculo.setBackgroundColor(Color.GREEN);
				}
				else
				if(cor.equals("Laranja"))
				{
					holder.tvVersiculo.setBackgroundColor(Color.rgb(255,140,0));
				}
				else
				if(cor.equals("Roxo"))
				{
					holder.tvVersiculo.setBackgroundColor(Color.rgb(106,90,205));
				}
				else
				if(cor.equals("Rosa"))
				{
					holder.tvVersiculo.setBackgroundColor(Color.rgb(255,0,255));
				}
			}
		}

        // Sizes are relative to the stored size: the default 18 gives a title of 20, a subtitle of
        // 17 and a verse of 18, in sp units because no unit is passed.
        holder.tvTitulo.setTextSize(tamanhoFonte + 2);
        holder.tvSubtitulo.setTextSize(tamanhoFonte - 1);
        holder.tvVersiculo.setTextSize(tamanhoFonte);

        // A font type outside these four names leaves whatever typeface the reused view already
        // had.
        if(tipoFonte.equals("Normal")){
            holder.tvTitulo.setTypeface(Typeface.DEFAULT);
            holder.tvSubtitulo.setTypeface(Typeface.DEFAULT);
            holder.tvVersiculo.setTypeface(Typeface.DEFAULT);
        }else if(tipoFonte.equals("Monospace")){
            holder.tvTitulo.setTypeface(Typeface.MONOSPACE);
            holder.tvSubtitulo.setTypeface(Typeface.MONOSPACE);
            holder.tvVersiculo.setTypeface(Typeface.MONOSPACE);
        }else if(tipoFonte.equals("Serif")){
            holder.tvTitulo.setTypeface(Typeface.SERIF);
            holder.tvSubtitulo.setTypeface(Typeface.SERIF);
            holder.tvVersiculo.setTypeface(Typeface.SERIF);
        }else if(tipoFonte.equals("Sans Serif")){
            holder.tvTitulo.setTypeface(Typeface.SANS_SERIF);
            holder.tvSubtitulo.setTypeface(Typeface.SANS_SERIF);
            holder.tvVersiculo.setTypeface(Typeface.SANS_SERIF);
        }
		
		// Bolds as many leading characters as the verse number has digits, so verse 117 bolds the
		// first 3 characters of the shown text. A marked-verse row has no verse and bolds nothing.
		int length = v == null ? 0 : String.valueOf(v.getNroVersiculo()).length();
		SpannableStringBuilder ssb = new SpannableStringBuilder(versiculo);
		ssb.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		holder.tvVersiculo.setText(ssb);
		// These flags record whether a matching title filled each view during this call; if not,
		// the views are hidden at the end.
		boolean showTitulo = false;
		boolean showSubtitulo = false;
		
		// Titles are matched by verse number. Category "T" is a heading. Any other category shows
		// as a subtitle only when the book id is SALMOS. A later match overwrites an earlier one.
		// A marked-verse row has no verse to match.
		for (Titulo titulo : v == null ? new ArrayList<Titulo>() : listaTitulo) {
			if (titulo.getNroVersiculo() == v.getNroVersiculo()) {
				if (titulo.getCategoria().equals("T")) {
					holder.tvTitulo.setText(titulo.getTexto());
					holder.tvTitulo.setVisibility(View.VISIBLE);
					showTitulo = true;
				} else {
					if (v.getLivro().getIDLivro() == SALMOS) {//Salmos
						holder.tvSubtitulo.setText(titulo.getTexto());
						holder.tvSubtitulo.setVisibility(View.VISIBLE);
						showSubtitulo = true;
					}
				}

			}
		}
		
		// Hiding is needed because a reused row may still show the titles of its previous
		// position.
		if (!showTitulo) 
			holder.tvTitulo.setVisibility(View.GONE);
		if (!showSubtitulo) 
			holder.tvSubtitulo.setVisibility(View.GONE);

		return convertView;
	}

    /**
     * Applies colours from the static Principal.modoNoturno flag. Night mode uses white text on
     * black, and day mode uses black text on a transparent background.
     */
    public void modoNoturno(ViewHolder holder){
        if(Principal.modoNoturno){
            holder.tvVersiculo.setTextColor(Color.WHITE);
            holder.tvTitulo.setTextColor(Color.WHITE);
            holder.tvSubtitulo.setTextColor(Color.WHITE);
            holder.llVersiculoRow.setBackgroundColor(Color.BLACK);
        }else{
            holder.tvVersiculo.setTextColor(Color.BLACK);
            holder.tvTitulo.setTextColor(Color.BLACK);
            holder.tvSubtitulo.setTextColor(Color.BLACK);
            holder.llVersiculoRow.setBackgroundColor(Color.TRANSPARENT);
        }
    }

	/**
	 * Toggles a position: the first match is removed, otherwise the position is appended, so the
	 * list never holds duplicates. For example, select(4) twice adds 4 and then removes it. The
	 * redraw applies the inverted colours.
	 */
	public void select(int position) {
		boolean adicionar = true;
		for (int i = 0; i < listaVersiculosSelecionados.size(); i++) {
			if (listaVersiculosSelecionados.get(i) == position) {
				listaVersiculosSelecionados.remove(i);
				adicionar = false;
				break;
			}
		}
		
		if (adicionar) 
			listaVersiculosSelecionados.add(position);
		
		this.notifyDataSetChanged();
	}

    /**
     * Only the marks are reloaded for the new book and chapter. The verse and title lists stay the
     * ones given to the constructor.
     */
    public void atualizarLista(int posicaoLivro,int posicaoCapitulo){
        this.posicaoLivro = posicaoLivro;
        this.posicaoCapitulo = posicaoCapitulo;
        listaVM = vmDao.retornaCor(String.valueOf(posicaoLivro),String.valueOf(posicaoCapitulo));
        this.notifyDataSetChanged();
    }

	/**
	 * Returns the internal list itself, so changes made by the caller alter which rows getView
	 * draws as selected.
	 */
	public List<Integer> getPosicaoVersiculosSelecionados() {
		return listaVersiculosSelecionados;
	}
	
	/**
	 * Child views of one row, kept in the row's tag so that reuse avoids repeated lookups.
	 */
	static class ViewHolder {
        public LinearLayout llVersiculoRow;
		public TextView tvTitulo;
        public TextView tvSubtitulo;
		public TextView tvVersiculo;
        public View vMarcador;
    }
}
