/*
 * Builds the "more options" menu screen as a three-column grid of ListaOpcoes entries, each
 * holding a title, an icon and a numeric id. Ten entries are always added. Four more (ids 3, 4, 11
 * and 14) and a clickable course banner image appear only when the system language is "pt". The
 * entries are then sorted by title, so their grid order follows the localized titles rather than
 * the ids. ListaOpcoesAdapter receives the list, and banner ads are added for non-premium users
 * with a network.
 */
package br.biblia;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.biblia.adapter.ListaOpcoesAdapter;
import br.biblia.model.ListaOpcoes;
import br.biblia.util.AndroidUtils;
import br.biblia.util.CircleTransform;
import br.biblia.util.LocaleHelper;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;

public class ListaMaisOpcoes extends AppCompatActivity {

    RecyclerView rvListaOpcoes;
    RecyclerView.Adapter adapter;
    ArrayList<ListaOpcoes> listaMaisOpcoes;
    /**
     * Public and static, so its value is shared with any other code reading it. It holds "pt"
     * until onCreate overwrites it with the system language.
     */
    public static String idiomaSistema = "pt";
    Context contexto;
    GridLayoutManager layoutManager;
    ImageView imageViewCurso;
    /**
     * Column count of the GridLayoutManager; ten entries fill three rows plus one, and fourteen
     * fill four rows plus two.
     */
    final int NUM_COLUMNS = 3;
    ActionBar actionBar;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lista_mais_opcoes);

        imageViewCurso = findViewById(R.id.imageViewCurso);

        // Picasso scales the banner to fit inside 1280x266 and applies CircleTransform(25, 0). The
        // same drawable serves as placeholder and error image, so a failed load still shows it.
        // Any exception from building the request is only printed.
        try {
            // INICIO - BOTÃO LANÇAMENTO
            Picasso.get()
                    .load(R.drawable.curso_financas)
                    .resize(1280, 266)
                    .centerInside()
                    .transform(new CircleTransform(25, 0))
                    .placeholder(R.drawable.curso_financas)
                    .error(R.drawable.curso_financas)
                    .into(imageViewCurso);
            // FIM - BOTÃO LANÇAMENTO

        } catch (Exception e) {
            e.printStackTrace();
        }

        imageViewCurso.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target address comes from a string resource, so it follows the active
                // locale's resources.
                Uri uri = Uri.parse(getString(R.string.curso_financas_url));
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(it);
            }
        });

        idiomaSistema = AndroidUtils.getLanguageSystem(getApplicationContext());

        // atualizando a ActionBar
        actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#bfffffff")));
        actionBar.setTitle(R.string.title_activity_mais);

        // The banner is hidden for any language other than "pt", matching the pt-only entries
        // added below.
        if (!idiomaSistema.equals("pt")) {
            imageViewCurso.setVisibility(View.GONE);
        }

        // The third constructor argument is an id that travels with the entry. The ids are not
        // consecutive, and they stay attached through the sort below.
        listaMaisOpcoes = new ArrayList<>();
        listaMaisOpcoes.add(new ListaOpcoes(getString(R.string.anotacao_title_list), R.drawable.ic_pen_alt_regular_white, 1));
        listaMaisOpcoes.add(new ListaOpcoes(getString(R.string.configuracoes_app), R.drawable.icone_configuracoes_branco, 2));
        listaMaisOpcoes.add(new ListaOpcoes(getString(R.string.title_planos_de_leitura), R.drawable.icone_a_biblia, 5));
        listaMaisOpcoes.add(new ListaOpcoes(getString(R.string.title_activity_redes_sociais), R.drawable.icone_redes_sociais, 6));
        listaMaisOpcoes.add(new ListaOpcoes(getString(R.string.title_activity_reflexao), R.drawable.icone_reflexao, 7));
        listaMaisOpcoes.add(new ListaOpcoes(getString(R.string.remover_propaganda), R.drawable.icone_no_ads, 8));
        listaMaisOpcoes.add(new ListaOpcoes(getString(R.string.sobre_app), R.drawable.icone_sobre_branco, 9));
        listaMaisOpcoes.add(new ListaOpcoes(getString(R.string.title_activity_versiculos_marcados), R.drawable.icone_versiculos_marcados, 10));
        listaMaisOpcoes.add(new ListaOpcoes(getString(R.string.temas_biblicos), R.drawable.icone_temas_biblicos, 12));
        listaMaisOpcoes.add(new ListaOpcoes(getString(R.string.videos), R.drawable.ic_video_solid, 13));

        if (idiomaSistema.equals("pt")) {
            listaMaisOpcoes.add(new ListaOpcoes(getString(R.string.dicionario_app), R.drawable.icone_dicionario, 3));
            listaMaisOpcoes.add(new ListaOpcoes(getString(R.string.hinario_app_lista), R.drawable.icone_hinario, 4));
            listaMaisOpcoes.add(new ListaOpcoes(getString(R.string.title_teologia_para_todos), R.drawable.icone_social_youtube, 11));
            listaMaisOpcoes.add(new ListaOpcoes(getString(R.string.comentario_biblico), R.drawable.ic_podcast, 14));
        }

        // String.compareTo orders by UTF-16 code units, so it is case-sensitive and places
        // accented or lowercase initials after unaccented capitals. For example, "Vídeos" sorts
        // before "anotações".
        Collections.sort(listaMaisOpcoes, (opcao1, opcao2) -> {
            String title1 = opcao1.getNomeOpcao();
            String title2 = opcao2.getNomeOpcao();
            return title1.compareTo(title2);
        });

        // Referência ao RecyclerView
        rvListaOpcoes = findViewById(R.id.rcListaOpcoes);
        // Fixed size is declared because the list is built once and never changes while the screen
        // is open.
        rvListaOpcoes.setHasFixedSize(true);

        layoutManager = new GridLayoutManager(this, NUM_COLUMNS);

        // Aplica o recyclerView
        rvListaOpcoes.setLayoutManager(layoutManager);
        rvListaOpcoes.setItemAnimator(new DefaultItemAnimator());

        adapter = new ListaOpcoesAdapter(listaMaisOpcoes, this);
        rvListaOpcoes.setAdapter(adapter);

        // Premium users never get the ad. For others, the ad is added only when AndroidUtils
        // reports a network.
        if (!TelaInicial.isPremium) {
            if (AndroidUtils.isNetworkAvailable(this)) {
                AdMobUtil.addAdView(this);
            }
        }

    }

    @Override
    protected void attachBaseContext(Context base) {
        // Same locale wrapping as the other screens, so getString calls above use the context
        // returned by LocaleHelper.
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        // Returns true for every item, so no menu selection reaches the superclass handler.
        return true;
    }
}
