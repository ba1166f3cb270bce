/*
 * Shows subscriber book summaries in five horizontal rows, one per category id from 1 to 5.
 * onCreate binds the headers and recyclers and then sends a single Volley POST. On success the
 * JSON array goes to tratarJSON, which fills the five category lists and then calls
 * preencheRecyclerView to attach adapters and hide empty rows. The lists, headers and recyclers
 * are shared fields, so onCreate must set them all before the response can arrive, and the
 * progress bar is hidden on both success and failure.
 */
package br.biblia;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.biblia.adapter.ListaConteudoAssinantesAdapter;
import br.biblia.model.ResumoLivros;
import br.biblia.util.Constantes;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListaConteudoAssinantes extends AppCompatActivity {

    ProgressBar progressBar;

    RecyclerView recyclerFinancas, recyclerFamilia, recyclerDesenvolvimento, recyclerFilhos, recyclerTeologia;

    RecyclerView.Adapter adapterFinancas, adapterFamilia, adapterDesenvol, adapterFilhos, adapterTeologia;

    /**
     * Each list is created once in onCreate and handed to its adapter by reference, so it must
     * exist before tratarJSON appends to it.
     */
    List<ResumoLivros> listaFinancas, listaFamilia, listaDesenvolvimento, listaFilhos, listaTeologia;

    RequestQueue requestQueue;

    JsonArrayRequest jsonArrayRequest;

    String GET_JSON_DATA = Constantes.URL_RESUMO_LIVROS;
    /**
     * Sent as the token value inside the POST body built in jsonDataWEBCall.
     */
    String TOKEN = "YOUR_API_TOKEN";

    TextView txvFinancas, txvFamilia, txvDesenvolvimento, txvFilhos, txvTeologia;

    /**
     * Keys read from each response object; tratarJSON reads all ten with getInt or getString,
     * which throw on a missing key, so one incomplete object ends the whole parse.
     */
    String JSON_ID = "id";
    String JSON_CATEGORIA_ID = "categoriaId";
    String JSON_CATEGORIA_PT = "categoriaTituloPT";
    String JSON_URL_CAPA_PT = "urlCapaPT";
    String JSON_NOME_AUTOR = "nomeAutor";
    String JSON_NOME_LIVRO_PT = "nomeLivroPT";
    String JSON_DESCRICAO_PT = "descricaoPT";
    String JSON_URL_VIDEO = "urlVideo";
    String JSON_VISIVEL = "visivel";
    String JSON_FOLDER_ID = "folder_id";

    /**
     * Category ids matched by the switch in tratarJSON; as final int fields with literal values
     * they are constant expressions, which Java requires for case labels, and an item whose
     * categoriaId is not 1 to 5 matches no case and is dropped.
     */
    final int CATEGORIA_FINANCAS = 1;
    final int CATEGORIA_FAMILIA = 2;
    final int CATEGORIA_DESENVOL = 3;
    final int CATEGORIA_FILHOS = 4;
    final int CATEGORIA_TEOLOGIA = 5;

    /**
     * setContentView must run before the findViewById calls, and every list, header and layout
     * manager is set before jsonDataWEBCall so the response callback never meets an unset field.
     */
    @Override

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.lista_conteudo_assinantes);

        progressBar = (ProgressBar) findViewById(R.id.progressBarResumos);

        listaFinancas = new ArrayList<>();
        listaFamilia = new ArrayList<>();
        listaDesenvolvimento = new ArrayList<>();
        listaFilhos = new ArrayList<>();
        listaTeologia = new ArrayList<>();

        txvFinancas = (TextView) findViewById(R.id.txvCategoriaFinancas);
        txvFamilia = (TextView) findViewById(R.id.txvCategoriaFamilia);
        txvDesenvolvimento = (TextView) findViewById(R.id.txvCategoriaDesenvolvimento);
        txvFilhos = (TextView) findViewById(R.id.txvCategoriaFilhos);
        txvTeologia = (TextView) findViewById(R.id.txvCategoriaTeologia);

        recyclerFinancas = (RecyclerView) findViewById(R.id.recyclerFinancas);
        recyclerFamilia = (RecyclerView) findViewById(R.id.recyclerFamilia);
        recyclerDesenvolvimento = (RecyclerView) findViewById(R.id.recyclerDesenvolvimento);
        recyclerFilhos = (RecyclerView) findViewById(R.id.recyclerFilhos);
        recyclerTeologia = (RecyclerView) findViewById(R.id.recyclerTeologia);

        recyclerFinancas.setLayoutManager(new LinearLayoutManager(ListaConteudoAssinantes.this, LinearLayoutManager.HORIZONTAL, false));
        recyclerFamilia.setLayoutManager(new LinearLayoutManager(ListaConteudoAssinantes.this, LinearLayoutManager.HORIZONTAL, false));
        recyclerDesenvolvimento.setLayoutManager(new LinearLayoutManager(ListaConteudoAssinantes.this, LinearLayoutManager.HORIZONTAL, false));
        recyclerFilhos.setLayoutManager(new LinearLayoutManager(ListaConteudoAssinantes.this, LinearLayoutManager.HORIZONTAL, false));
        recyclerTeologia.setLayoutManager(new LinearLayoutManager(ListaConteudoAssinantes.this, LinearLayoutManager.HORIZONTAL, false));

        jsonDataWEBCall();

    }

    /**
     * Builds the body [{"data":{"token":TOKEN}}], an array holding one object, and POSTs it
     * expecting a JSON array back; Volley delivers both listeners on the main thread, so they can
     * touch views directly, and the new queue is kept in requestQueue for onStop and onDestroy.
     */
    private void jsonDataWEBCall() {

        JSONArray json = new JSONArray();
        JSONObject data = new JSONObject();
        JSONObject jsonAllDevice = new JSONObject();

        try {
            data.put("token", TOKEN);
            jsonAllDevice.put("data", data);
            json.put(jsonAllDevice);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        jsonArrayRequest = new JsonArrayRequest(Request.Method.POST, GET_JSON_DATA, json, new Response.Listener<JSONArray>() {
            @Override

            public void onResponse(JSONArray array) {
                // tratarJSON runs first so the rows are filled before the spinner goes; it catches
                // its own exceptions, so the bar is hidden even when parsing fails.
                tratarJSON(array);
                progressBar.setVisibility(View.GONE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On any Volley error the spinner is hidden and a long toast asks the user to
                // connect; nothing is retried and no adapters are set.
                progressBar.setVisibility(View.GONE);
                Toast.makeText(ListaConteudoAssinantes.this, R.string.mensagem_conectar_internet, Toast.LENGTH_LONG).show();
            }
        });

        requestQueue = Volley.newRequestQueue(this);

        requestQueue.add(jsonArrayRequest);
    }

    /**
     * Maps each element to a ResumoLivros, appends it to its category's list and sets that row's
     * header to its categoriaTituloPT, so the last item in a category decides the header. visivel
     * becomes true only when it equals 1, so 0 or 2 both give false. One try wraps the loop and
     * the final call, so after a bad element the items already added stay in the lists but
     * preencheRecyclerView never runs.
     */
    public void tratarJSON(JSONArray array) {

        try {
            for (int i = 0; i < array.length(); i++) {
                ResumoLivros resumoLivros = new ResumoLivros();
                JSONObject json = array.getJSONObject(i);

                int id = json.getInt(JSON_ID);
                int categoriaId = json.getInt(JSON_CATEGORIA_ID);
                String categoriaTituloPT = json.getString(JSON_CATEGORIA_PT);
                String urlCapaPT = json.getString(JSON_URL_CAPA_PT);
                String nomeAutor = json.getString(JSON_NOME_AUTOR);
                String nomeLivroPT = json.getString(JSON_NOME_LIVRO_PT);
                String descricaoPT = json.getString(JSON_DESCRICAO_PT);
                String urlVideo = json.getString(JSON_URL_VIDEO);
                String folderId = json.getString(JSON_FOLDER_ID);

                int visible = json.getInt(JSON_VISIVEL);

                resumoLivros.setId(id);
                resumoLivros.setCategoriaId(categoriaId);
                resumoLivros.setCategoriaTituloPT(categoriaTituloPT);
                resumoLivros.setUrlCapaPT(urlCapaPT);
                resumoLivros.setNomeAutor(nomeAutor);
                resumoLivros.setNomeLivroPT(nomeLivroPT);
                resumoLivros.setDescricaoPT(descricaoPT);
                resumoLivros.setUrlVideo(urlVideo);
                resumoLivros.setFolderId(folderId);
                resumoLivros.setVisible(visible == 1);

                switch (categoriaId) {
                    case CATEGORIA_FINANCAS:

                        txvFinancas.setText(resumoLivros.getCategoriaTituloPT());
                        listaFinancas.add(resumoLivros);

                        break;

                    case CATEGORIA_FAMILIA:

                        txvFamilia.setText(resumoLivros.getCategoriaTituloPT());
                        listaFamilia.add(resumoLivros);

                        break;

                    case CATEGORIA_DESENVOL:

                        txvDesenvolvimento.setText(resumoLivros.getCategoriaTituloPT());
                        listaDesenvolvimento.add(resumoLivros);

                        break;

                    case CATEGORIA_FILHOS:

                        txvFilhos.setText(resumoLivros.getCategoriaTituloPT());
                        listaFilhos.add(resumoLivros);

                        break;

                    case CATEGORIA_TEOLOGIA:

                        txvTeologia.setText(resumoLivros.getCategoriaTituloPT());
                        listaTeologia.add(resumoLivros);

                        break;


                }

            }

            // Called once, after every element has been sorted, so each adapter is built over its
            // finished list.
            preencheRecyclerView();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Attaches one adapter per category over its own list, then hides both header and recycler for
     * each category that got no items; a response holding only ids 1 and 5, for example, leaves
     * the rows for ids 2, 3 and 4 gone.
     */
    public void preencheRecyclerView() {

        adapterFinancas = new ListaConteudoAssinantesAdapter(ListaConteudoAssinantes.this, listaFinancas);
        adapterFamilia = new ListaConteudoAssinantesAdapter(ListaConteudoAssinantes.this, listaFamilia);
        adapterDesenvol = new ListaConteudoAssinantesAdapter(ListaConteudoAssinantes.this, listaDesenvolvimento);
        adapterFilhos = new ListaConteudoAssinantesAdapter(ListaConteudoAssinantes.this, listaFilhos);
        adapterTeologia = new ListaConteudoAssinantesAdapter(ListaConteudoAssinantes.this, listaTeologia);

        recyclerFinancas.setAdapter(adapterFinancas);
        recyclerFamilia.setAdapter(adapterFamilia);
        recyclerDesenvolvimento.setAdapter(adapterDesenvol);
        recyclerFilhos.setAdapter(adapterFilhos);
        recyclerTeologia.setAdapter(adapterTeologia);

        adapterFinancas.notifyDataSetChanged();
        adapterFamilia.notifyDataSetChanged();
        adapterDesenvol.notifyDataSetChanged();
        adapterFilhos.notifyDataSetChanged();
        adapterTeologia.notifyDataSetChanged();

        if (listaFinancas.size() == 0) {
            txvFinancas.setVisibility(View.GONE);
            recyclerFinancas.setVisibility(View.GONE);
        }
        if (listaFamilia.size() == 0) {
            txvFamilia.setVisibility(View.GONE);
            recyclerFamilia.setVisibility(View.GONE);
        }
        if (listaDesenvolvimento.size() == 0) {
            txvDesenvolvimento.setVisibility(View.GONE);
            recyclerDesenvolvimento.setVisibility(View.GONE);
        }
        if (listaFilhos.size() == 0) {
            txvFilhos.setVisibility(View.GONE);
            recyclerFilhos.setVisibility(View.GONE);
        }
        if (listaTeologia.size() == 0) {
            txvTeologia.setVisibility(View.GONE);
            recyclerTeologia.setVisibility(View.GONE);
        }
    }

    /**
     * Cancels requests on this screen's queue that carry the tag PLANOS.
     */
    @Override
    public void onStop() {
        super.onStop();

        if (requestQueue != null) {
            requestQueue.cancelAll("PLANOS");
        }
    }

    /**
     * Stops the queue's dispatchers when the activity is destroyed, so queued requests are no
     * longer processed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }
}
