/*
 * Shows a vertical list of devotionals. onCreate styles the action bar, prepares the recycler and
 * starts DevocionalVistosWS, whose callback passes the raw response to treatJson unless it is an
 * empty string. treatJson parses the JSON array into Devocional objects and sets a fresh adapter
 * over them.
 */
package br.biblia;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.biblia.WebService.DevocionalVistosWS;
import br.biblia.adapter.ListaDevocionaisApadater;
import br.biblia.model.Devocional;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ListaDevocionais extends AppCompatActivity {

    private RecyclerView rvListaDevocionais;

    ArrayList<Devocional> listaDevocional;
    ListaDevocionaisApadater adapter;

    ActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lista_devocionais);
        actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#bfffffff")));
        actionBar.setTitle(R.string.title_devocional);

        InitComponents();

        // The callback gets the response as a string; an empty string means there is nothing to
        // parse, so the recycler keeps no adapter.
        new DevocionalVistosWS(this, new DevocionalVistosWS.OnCompleteLoadListDevotional() {
            @Override
            public void onCompleteLoadListDevotional(String result) {

                if (!result.equals(""))
                    treatJson(result);
            }
        }).execute();
    }

    /**
     * Must run before treatJson, which sets the adapter on rvListaDevocionais.
     */
    void InitComponents() {
        rvListaDevocionais = findViewById(R.id.rvListaDevocionais);//inicializa o recycleview

        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvListaDevocionais.setLayoutManager(manager);
    }

    /**
     * Builds a new list on every call and copies id, titulo, oracao, versiculo, id_livro,
     * id_capitulo and nome_livro into the matching setters, while the texto key feeds setReflexao.
     * A missing key or malformed JSON throws and is printed, and no adapter is set, so the screen
     * shows nothing rather than part of the list.
     */
    void treatJson(String result) {

        try {
            listaDevocional = new ArrayList<>();

            JSONArray jsonListaDevocional = new JSONArray(result);
            for (int i = 0; i < jsonListaDevocional.length(); i++) {
                JSONObject jsonDevocional = jsonListaDevocional.getJSONObject(i);

                Devocional devocional = new Devocional();
                devocional.setId(jsonDevocional.getInt("id"));
                devocional.setTitulo(jsonDevocional.getString("titulo"));
                devocional.setOracao(jsonDevocional.getString("oracao"));
                devocional.setReflexao(jsonDevocional.getString("texto"));
                devocional.setVersiculo(jsonDevocional.getString("versiculo"));
                devocional.setIdLivro(jsonDevocional.getString("id_livro"));
                devocional.setIdCapitulos(jsonDevocional.getString("id_capitulo"));
                devocional.setNomeLivro(jsonDevocional.getString("nome_livro"));

                listaDevocional.add(devocional);
            }

            adapter = new ListaDevocionaisApadater(this, listaDevocional);
            rvListaDevocionais.setAdapter(adapter);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
