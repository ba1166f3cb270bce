/*
 * Fetches a catalogue of reading plans from a web service with one Volley POST and lays it out as
 * stacked horizontal rows: a highlighted row, an audio row and up to thirty category rows.
 * onCreateView binds the views, creates empty lists, configures every RecyclerView and reads the
 * language preference. It sends the request only when the network is available. The response
 * listener parses audio plans and regular plans and routes each regular plan into the highlighted
 * list when flagged and into exactly one category list. Each non-empty list is then shuffled,
 * bound to an adapter and revealed with a heading in the chosen language. Lists, RecyclerViews and
 * headings share a number, so getDataAdapterListN feeds recyclerViewN under txvCategoriaN, and the
 * "PLANOS" tag links the request to its cancellation in onDestroy.
 */
package br.biblia;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.biblia.adapter.ListPlanosAudioAdapter;
import br.biblia.adapter.ListPlanosAuxAdapter;
import br.biblia.adapter.ListPlanosPrincipalAdapter;
import br.biblia.model.PlanoNovo;
import br.biblia.model.PlanosJson;
import br.biblia.util.AndroidUtils;
import br.biblia.util.Constantes;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListaNovosPlanos extends Fragment {

    /**
     * Audio row state: the list is filled from the "planos_em_audio" array as PlanoNovo objects.
     * The adapter field is handed to habilitarCategoriaAudio, which builds its own adapter
     * whatever this field holds.
     */
    RecyclerView.Adapter recycleViewAdapterAudio;
    List<PlanoNovo> getDataAdapterListAudio;
    RecyclerView recyclerViewAudio;

    /**
     * The unnumbered adapter is the highlighted row's ListPlanosPrincipalAdapter, assigned once
     * the response is parsed. The numbered ones are passed to habilitarCategorias without being
     * assigned, so they arrive there as null and each category row receives a freshly built
     * auxiliary adapter.
     */
    RecyclerView.Adapter recycleViewAdapter, recycleViewAdapter1, recycleViewAdapter2, recycleViewAdapter3, recycleViewAdapter4, recycleViewAdapter5, recycleViewAdapter6, recycleViewAdapter7, recycleViewAdapter8, recycleViewAdapter9, recycleViewAdapter10
            , recycleViewAdapter11, recycleViewAdapter12, recycleViewAdapter13, recycleViewAdapter14, recycleViewAdapter15, recycleViewAdapter16, recycleViewAdapter17, recycleViewAdapter18, recycleViewAdapter19;

    RecyclerView.Adapter recycleViewAdapter20 , recycleViewAdapter21, recycleViewAdapter22, recycleViewAdapter23, recycleViewAdapter24, recycleViewAdapter25, recycleViewAdapter26, recycleViewAdapter27, recycleViewAdapter28, recycleViewAdapter29, recycleViewAdapter30;

    /**
     * Holds every plan whose destacarPlano parses to 1. The same object is also added to its
     * category list, so a highlighted plan appears in two rows.
     */
    List<PlanosJson> getDataAdapterList;

    /**
     * Lists 1 to 30 match categoriaId values 1 to 30. List 1 also receives every plan whose id
     * falls outside that range, so it can mix categories.
     */
    List<PlanosJson> getDataAdapterList1, getDataAdapterList2, getDataAdapterList3, getDataAdapterList4, getDataAdapterList5, getDataAdapterList6, getDataAdapterList7,getDataAdapterList8, getDataAdapterList9,getDataAdapterList10,
            getDataAdapterList11, getDataAdapterList12,getDataAdapterList13, getDataAdapterList14,getDataAdapterList15, getDataAdapterList16, getDataAdapterList17,getDataAdapterList18, getDataAdapterList19;

    List<PlanosJson> getDataAdapterList20, getDataAdapterList21,getDataAdapterList22, getDataAdapterList23, getDataAdapterList24,getDataAdapterList25, getDataAdapterList26, getDataAdapterList27,getDataAdapterList28, getDataAdapterList29, getDataAdapterList30;
    /**
     * Each RecyclerView shows the list with the same number. The unnumbered one shows the
     * highlighted list.
     */
    RecyclerView recyclerView, recyclerView1, recyclerView2, recyclerView3, recyclerView4, recyclerView5, recyclerView6, recyclerView7, recyclerView8, recyclerView9, recyclerView10;

    RecyclerView recyclerView11, recyclerView12, recyclerView13, recyclerView14, recyclerView15, recyclerView16, recyclerView17, recyclerView18, recyclerView19;

    RecyclerView recyclerView20, recyclerView21, recyclerView22, recyclerView23, recyclerView24, recyclerView25, recyclerView26, recyclerView27, recyclerView28, recyclerView29, recyclerView30;

    /**
     * Created only inside jsonDataWEBCall, so it stays null when the device was offline at view
     * creation; onDestroy checks for that.
     */
    RequestQueue requestQueue;

    ProgressBar progressBar;

    /**
     * A heading is revealed only when its list has at least one plan. Its text is taken from the
     * first plan of the list after shuffling.
     */
    TextView txvCategoria1, txvCategoria2, txvCategoria3, txvCategoria4, txvCategoria5, txvCategoria6, txvCategoria7, txvCategoria8, txvCategoria9, txvCategoria10, txvCategoria11, txvCategoria12, txvCategoria13, txvCategoria14, txvCategoria15, txvCategoria16, txvCategoria17, txvCategoria18, txvCategoria19;

    TextView txvCategoria20, txvCategoria21, txvCategoria22, txvCategoria23, txvCategoria24, txvCategoria25, txvCategoria26, txvCategoria27, txvCategoria28, txvCategoria29, txvCategoria30;

    TextView txvCategoriaAudio;

    /**
     * Endpoint that receives the POST carrying the token body; the response must be a JSON object
     * holding the "planos_em_audio" and "planos" arrays.
     */
    String GET_JSON_DATA = Constantes.URL_PLANOS;

    /**
     * Holds the request just built so its tag can be set before it is queued.
     */
    JsonObjectRequest jsonObjectRequest ;
    JsonArrayRequest jsonArrayRequest ;

    SharedPreferences sharedPref;
    /**
     * Stays "pt" until onCreateView reads the stored preference. Any value other than "en" or "es"
     * makes headings use the PT title.
     */
    String idiomaSelecionado = "pt";

    /**
     * Keys read from each element of the "planos" array. All of them are required: getString and
     * getInt throw JSONException for an absent key, which drops that plan.
     */
    String JSON_ID = "id";
    String JSON_CATEGORIA_ID = "categoriaId";
    String JSON_CATEGORIA_PT = "categoriaTituloPT";
    String JSON_CATEGORIA_EN = "categoriaTituloEN";
    String JSON_CATEGORIA_ES = "categoriaTituloES";
    String JSON_DURACAO_DIAS = "duracaoDias";
    String JSON_NOME_PT = "tituloPT";
    String JSON_NOME_EN = "tituloEN";
    String JSON_NOME_ES = "tituloES";
    String JSON_DESCRICAO_PT = "descricaoPT";
    String JSON_DESCRICAO_EN = "descricaoEN";
    String JSON_DESCRICAO_ES = "descricaoES";
    String JSON_BANCO = "urlBanco";
    String JSON_CAPA_PT = "urlCapaPT";
    String JSON_CAPA_EN = "urlCapaEN";
    String JSON_CAPA_ES = "urlCapaES";
    String JSON_MINIATURA_PT = "urlMiniaturaPT";
    String JSON_MINIATURA_EN = "urlMiniaturaEN";
    String JSON_MINIATURA_ES = "urlMiniaturaES";
    /**
     * Read as a string and parsed to an int; only the value 1 places a plan in the highlighted
     * row.
     */
    String JSON_DESTACAR_PLANO = "destacarPlano";

    /**
     * Sent in the request body as the "token" member nested under "data".
     */
    String TOKEN = "YOUR_API_TOKEN";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelled only here, so a screen left and resumed still gets its reply. The queue is
        // created only when a request was sent, so it is still null after the offline branch.
        if (requestQueue != null) {
            requestQueue.cancelAll("PLANOS");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment's container attaches the returned view
        // itself.
        View view = inflater.inflate(R.layout.lista_novos_planos, container, false);

        progressBar = view.findViewById(R.id.progressBarPlanos);
        recyclerView = view.findViewById(R.id.recyclerPrincipal);
        recyclerViewAudio = view.findViewById(R.id.recyclerAudio);

        // Lists are created here rather than at declaration, so each time the view is re-created
        // they start empty before the request is sent again. Without this reset the same plans
        // would be appended a second time.
        getDataAdapterListAudio = new ArrayList<>();

        recyclerView1 = view.findViewById(R.id.recycler1);
        recyclerView2 = view.findViewById(R.id.recycler2);
        recyclerView3 = view.findViewById(R.id.recycler3);
        recyclerView4 = view.findViewById(R.id.recycler4);
        recyclerView5 = view.findViewById(R.id.recycler5);
        recyclerView6 = view.findViewById(R.id.recycler6);
        recyclerView7 = view.findViewById(R.id.recycler7);
        recyclerView8 = view.findViewById(R.id.recycler8);
        recyclerView9 = view.findViewById(R.id.recycler9);
        recyclerView10 = view.findViewById(R.id.recycler10);
        recyclerView11 = view.findViewById(R.id.recycler11);
        recyclerView12 = view.findViewById(R.id.recycler12);
        recyclerView13 = view.findViewById(R.id.recycler13);
        recyclerView14 = view.findViewById(R.id.recycler14);
        recyclerView15 = view.findViewById(R.id.recycler15);
        recyclerView16 = view.findViewById(R.id.recycler16);
        recyclerView17 = view.findViewById(R.id.recycler17);
        recyclerView18 = view.findViewById(R.id.recycler18);
        recyclerView19 = view.findViewById(R.id.recycler19);

        recyclerView20 = view.findViewById(R.id.recycler20);
        recyclerView21 = view.findViewById(R.id.recycler21);
        recyclerView22 = view.findViewById(R.id.recycler22);
        recyclerView23 = view.findViewById(R.id.recycler23);
        recyclerView24 = view.findViewById(R.id.recycler24);
        recyclerView25 = view.findViewById(R.id.recycler25);
        recyclerView26 = view.findViewById(R.id.recycler26);
        recyclerView27 = view.findViewById(R.id.recycler27);
        recyclerView28 = view.findViewById(R.id.recycler28);
        recyclerView29 = view.findViewById(R.id.recycler29);
        recyclerView30 = view.findViewById(R.id.recycler30);

        txvCategoriaAudio = view.findViewById(R.id.txvCategoriaAudio);
        txvCategoria1 = view.findViewById(R.id.txvCategoria1);
        txvCategoria2 = view.findViewById(R.id.txvCategoria2);
        txvCategoria3 = view.findViewById(R.id.txvCategoria3);
        txvCategoria4 = view.findViewById(R.id.txvCategoria4);
        txvCategoria5 = view.findViewById(R.id.txvCategoria5);
        txvCategoria6 = view.findViewById(R.id.txvCategoria6);
        txvCategoria7 = view.findViewById(R.id.txvCategoria7);
        txvCategoria8 = view.findViewById(R.id.txvCategoria8);
        txvCategoria9 = view.findViewById(R.id.txvCategoria9);
        txvCategoria10 = view.findViewById(R.id.txvCategoria10);
        txvCategoria11 = view.findViewById(R.id.txvCategoria11);
        txvCategoria12 = view.findViewById(R.id.txvCategoria12);
        txvCategoria13 = view.findViewById(R.id.txvCategoria13);
        txvCategoria14 = view.findViewById(R.id.txvCategoria14);
        txvCategoria15 = view.findViewById(R.id.txvCategoria15);
        txvCategoria16 = view.findViewById(R.id.txvCategoria16);
        txvCategoria17 = view.findViewById(R.id.txvCategoria17);
        txvCategoria18 = view.findViewById(R.id.txvCategoria18);
        txvCategoria19 = view.findViewById(R.id.txvCategoria19);
        txvCategoria20 = view.findViewById(R.id.txvCategoria20);
        txvCategoria21 = view.findViewById(R.id.txvCategoria21);
        txvCategoria22 = view.findViewById(R.id.txvCategoria22);
        txvCategoria23 = view.findViewById(R.id.txvCategoria23);
        txvCategoria24 = view.findViewById(R.id.txvCategoria24);
        txvCategoria25 = view.findViewById(R.id.txvCategoria25);
        txvCategoria26 = view.findViewById(R.id.txvCategoria26);
        txvCategoria27 = view.findViewById(R.id.txvCategoria27);
        txvCategoria28 = view.findViewById(R.id.txvCategoria28);
        txvCategoria29 = view.findViewById(R.id.txvCategoria29);
        txvCategoria30 = view.findViewById(R.id.txvCategoria30);

        // Every list must exist before the response arrives, because the listener appends to them
        // directly and habilitarCategorias reads size() on each.
        getDataAdapterList = new ArrayList<>();

        getDataAdapterList1 = new ArrayList<>();

        getDataAdapterList2 = new ArrayList<>();
        getDataAdapterList3 = new ArrayList<>();
        getDataAdapterList4 = new ArrayList<>();
        getDataAdapterList5 = new ArrayList<>();
        getDataAdapterList6 = new ArrayList<>();
        getDataAdapterList7 = new ArrayList<>();
        getDataAdapterList8 = new ArrayList<>();
        getDataAdapterList9 = new ArrayList<>();
        getDataAdapterList10 = new ArrayList<>();
        getDataAdapterList11 = new ArrayList<>();
        getDataAdapterList12 = new ArrayList<>();
        getDataAdapterList13 = new ArrayList<>();
        getDataAdapterList14 = new ArrayList<>();
        getDataAdapterList15 = new ArrayList<>();
        getDataAdapterList16 = new ArrayList<>();
        getDataAdapterList17 = new ArrayList<>();
        getDataAdapterList18 = new ArrayList<>();
        getDataAdapterList19 = new ArrayList<>();

        getDataAdapterList20 = new ArrayList<>();
        getDataAdapterList21 = new ArrayList<>();
        getDataAdapterList22 = new ArrayList<>();
        getDataAdapterList23 = new ArrayList<>();
        getDataAdapterList24 = new ArrayList<>();
        getDataAdapterList25 = new ArrayList<>();
        getDataAdapterList26 = new ArrayList<>();
        getDataAdapterList27 = new ArrayList<>();
        getDataAdapterList28 = new ArrayList<>();
        getDataAdapterList29 = new ArrayList<>();
        getDataAdapterList30 = new ArrayList<>();

        // Every RecyclerView, including the audio row, is configured before any adapter is set.
        // Each one receives its own LayoutManager, since one LayoutManager instance cannot be
        // attached to two RecyclerViews.
        attrRecyclerView(recyclerView);
        attrRecyclerView(recyclerViewAudio);
        attrRecyclerView(recyclerView1);
        attrRecyclerView(recyclerView2);
        attrRecyclerView(recyclerView3);
        attrRecyclerView(recyclerView4);
        attrRecyclerView(recyclerView5);
        attrRecyclerView(recyclerView6);
        attrRecyclerView(recyclerView7);
        attrRecyclerView(recyclerView8);
        attrRecyclerView(recyclerView9);
        attrRecyclerView(recyclerView10);
        attrRecyclerView(recyclerView11);
        attrRecyclerView(recyclerView12);
        attrRecyclerView(recyclerView13);
        attrRecyclerView(recyclerView14);
        attrRecyclerView(recyclerView15);
        attrRecyclerView(recyclerView16);
        attrRecyclerView(recyclerView17);
        attrRecyclerView(recyclerView18);
        attrRecyclerView(recyclerView19);

        attrRecyclerView(recyclerView20);
        attrRecyclerView(recyclerView21);
        attrRecyclerView(recyclerView22);
        attrRecyclerView(recyclerView23);
        attrRecyclerView(recyclerView24);
        attrRecyclerView(recyclerView25);
        attrRecyclerView(recyclerView26);
        attrRecyclerView(recyclerView27);
        attrRecyclerView(recyclerView28);
        attrRecyclerView(recyclerView29);
        attrRecyclerView(recyclerView30);

        // Read before the request is sent, so the heading language is known when the response is
        // bound. getActivity is non-null here because onCreateView runs while the fragment is
        // attached.
        sharedPref = getActivity().getSharedPreferences("BibliaSagrada", Context.MODE_PRIVATE);
        idiomaSelecionado = sharedPref.getString("idiomaSelecionado", "pt");

        // Online, the progress bar shows until a reply or an error arrives. Offline, no request is
        // made, the bar is hidden and a snackbar asks the user to connect, leaving every row as
        // laid out.
        if (AndroidUtils.isNetworkAvailable(getActivity())) {
            progressBar.setVisibility(View.VISIBLE);
            jsonDataWEBCall();
        } else {
            progressBar.setVisibility(View.GONE);
            msgToastSaida(getString(R.string.mensagem_conectar_internet));
        }

        return view;
    }

    /**
     * setHasFixedSize declares that the row's own size does not depend on its adapter contents, so
     * data changes do not relayout the RecyclerView itself. The returned reference is the same
     * object passed in.
     */
    private RecyclerView attrRecyclerView(RecyclerView recyclerViewParam) {
        recyclerViewParam.setHasFixedSize(true);
        recyclerViewParam.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        return recyclerViewParam;
    }

    /**
     * Anchored to the activity window's decor view, so the message shows over the whole screen for
     * LENGTH_LONG.
     */
    private void msgToastSaida(String msg) {
        Snackbar.make(getActivity().getWindow().getDecorView(), msg, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Builds the body {"data": {"token": TOKEN}} and queues a tagged POST. If a put fails, the
     * exception is only printed and the request is still sent with whatever the body holds by
     * then.
     */
    private void jsonDataWEBCall(){

        JSONObject objToken = new JSONObject();

        JSONObject jsonArgument = new JSONObject();
        try {

            objToken.put("token",TOKEN);
            jsonArgument.put("data", objToken);
        }  catch (JSONException e) {
            e.printStackTrace();
        }

        // Volley delivers both listeners on the main thread, which is why they can touch the views
        // directly.
        jsonObjectRequest= new JsonObjectRequest(Request.Method.POST,GET_JSON_DATA,jsonArgument,new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                // Parsing and binding every row happen first; the progress bar is hidden only
                // after they return.
                jsonDataWEBCallAfter(response);

                progressBar.setVisibility(View.GONE);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Any failure, whether network, timeout or HTTP error, gets the same
                // connect-to-internet message as the offline branch, shown as a short toast.
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getActivity(), getString(R.string.mensagem_conectar_internet), Toast.LENGTH_SHORT).show();
            }
        });

        // A new queue is created on every call. onDestroy cancels through this field, which holds the
        // most recent queue.
        requestQueue = Volley.newRequestQueue(getActivity());
        // onDestroy cancels by this tag, so a pending request does not deliver into a destroyed
        // fragment.
        jsonObjectRequest.setTag("PLANOS");
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Works in two phases: audio plans first, then regular plans routed into rows and bound. A
     * JSONException from reading either top-level array is rethrown unchecked, so a failure in the
     * audio phase stops the second phase from running.
     */
    private void jsonDataWEBCallAfter(JSONObject response){
        try {

            JSONArray jsonArray = response.getJSONArray("planos_em_audio");

            for (int i = 0; i < jsonArray.length(); i++) {

                // Each element is converted by PlanoNovo.carregarPlanoJson and appended in server
                // order. The order is later shuffled when the row is bound.
                PlanoNovo planoAudio = PlanoNovo.carregarPlanoJson(jsonArray.getJSONObject(i));
                getDataAdapterListAudio.add(planoAudio);
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }


        try {

            // Elements are read one by one. A bad element is skipped by the inner catch, while a
            // missing "planos" key is handled by the outer catch.
            JSONArray jsonArray = response.getJSONArray("planos");

            PlanosJson planoJson;

            // Declared outside the loop; a plan is routed only once both were read for it.
            int valCategoria = 0 , destacarPlano = 0;

            for (int i = 0; i < jsonArray.length(); i++) {


                // A new object per element, so every list holds distinct entries and a later
                // setter never changes an earlier plan.
                planoJson = new PlanosJson();

                try {

                    JSONObject json = jsonArray.getJSONObject(i);
                    // A missing key throws at that field, and the plan is left out of every row.
                    planoJson.setId(json.getString(JSON_ID));
                    planoJson.setCategoriaId(json.getString(JSON_CATEGORIA_ID));

                    planoJson.setCategoriaTituloPT(json.getString(JSON_CATEGORIA_PT));
                    planoJson.setCategoriaTituloEN(json.getString(JSON_CATEGORIA_EN));
                    planoJson.setCategoriaTituloES(json.getString(JSON_CATEGORIA_ES));


                    planoJson.setTituloPT(json.getString(JSON_NOME_PT));
                    planoJson.setTituloEN(json.getString(JSON_NOME_EN));
                    planoJson.setTituloES(json.getString(JSON_NOME_ES));

                    planoJson.setDescricaoPT(json.getString(JSON_DESCRICAO_PT));
                    planoJson.setDescricaoEN(json.getString(JSON_DESCRICAO_EN));
                    planoJson.setDescricaoES(json.getString(JSON_DESCRICAO_ES));

                    planoJson.setUrlBanco(json.getString(JSON_BANCO));
                    planoJson.setUrlCapaPT(json.getString(JSON_CAPA_PT));
                    planoJson.setUrlCapaEN(json.getString(JSON_CAPA_EN));
                    planoJson.setUrlCapaES(json.getString(JSON_CAPA_ES));

                    planoJson.setUrlMiniaturaPT(json.getString(JSON_MINIATURA_PT));
                    planoJson.setUrlMiniaturaEN(json.getString(JSON_MINIATURA_EN));
                    planoJson.setUrlMiniaturaES(json.getString(JSON_MINIATURA_ES));
                    planoJson.setDestacarPlano(json.getString(JSON_DESTACAR_PLANO));

                    // getInt also accepts a numeric string such as "30", since org.json converts
                    // it.
                    planoJson.setDuracaoDias(json.getInt(JSON_DURACAO_DIAS));

                    // The category id is both stored as a string and parsed for routing. For
                    // example, "7" becomes 7 and goes to list 7, while "42" hits the default
                    // branch and goes to list 1.
                    valCategoria = Integer.parseInt(json.getString(JSON_CATEGORIA_ID));
                    destacarPlano = Integer.parseInt(json.getString(JSON_DESTACAR_PLANO));

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Skipping here prevents a partly filled plan from being routed with the
                    // category and highlight values left from the previous element.
                    continue;
                }

                // The highlight check is independent of the category. A plan with destacarPlano
                // "1" and categoriaId "3" ends up in both getDataAdapterList and
                // getDataAdapterList3.
                if (destacarPlano == 1) {

                    getDataAdapterList.add(planoJson);
                }

                //  Aqui desvio para a tabela

                switch (valCategoria) {
                    case 1: {
                        getDataAdapterList1.add(planoJson);
                        break;
                    }
                    case 2: {
                        getDataAdapterList2.add(planoJson);
                        break;
                    }
                    case 3: {
                        getDataAdapterList3.add(planoJson);
                        break;
                    }
                    case 4: {
                        getDataAdapterList4.add(planoJson);
                        break;
                    }
                    case 5: {
                        getDataAdapterList5.add(planoJson);
                        break;
                    }
                    case 6: {
                        getDataAdapterList6.add(planoJson);
                        break;
                    }
                    case 7: {
                        getDataAdapterList7.add(planoJson);
                        break;
                    }
                    case 8: {
                        getDataAdapterList8.add(planoJson);
                        break;
                    }
                    case 9: {
                        getDataAdapterList9.add(planoJson);
                        break;
                    }
                    case 10: {
                        getDataAdapterList10.add(planoJson);
                        break;
                    }
                    case 11: {
                        getDataAdapterList11.add(planoJson);
                        break;
                    }
                    case 12: {
                        getDataAdapterList12.add(planoJson);
                        break;
                    }
                    case 13: {
                        getDataAdapterList13.add(planoJson);
                        break;
                    }
                    case 14: {
                        getDataAdapterList14.add(planoJson);
                        break;
                    }
                    case 15: {
                        getDataAdapterList15.add(planoJson);
                        break;
                    }
                    case 16: {
                        getDataAdapterList16.add(planoJson);
                        break;
                    }
                    case 17: {
                        getDataAdapterList17.add(planoJson);
                        break;
                    }
                    case 18: {
                        getDataAdapterList18.add(planoJson);
                        break;
                    }
                    case 19: {
                        getDataAdapterList19.add(planoJson);
                        break;
                    }
                    case 20: {
                        getDataAdapterList20.add(planoJson);
                        break;
                    }
                    case 21: {
                        getDataAdapterList21.add(planoJson);
                        break;
                    }
                    case 22: {
                        getDataAdapterList22.add(planoJson);
                        break;
                    }
                    case 23: {
                        getDataAdapterList23.add(planoJson);
                        break;
                    }
                    case 24: {
                        getDataAdapterList24.add(planoJson);
                        break;
                    }
                    case 25: {
                        getDataAdapterList25.add(planoJson);
                        break;
                    }
                    case 26: {
                        getDataAdapterList26.add(planoJson);
                        break;
                    }
                    case 27: {
                        getDataAdapterList27.add(planoJson);
                        break;
                    }
                    case 28: {
                        getDataAdapterList28.add(planoJson);
                        break;
                    }
                    case 29: {
                        getDataAdapterList29.add(planoJson);
                        break;
                    }
                    case 30: {
                        getDataAdapterList30.add(planoJson);
                        break;
                    }
                    // The fallback for unmatched ids is why row 1's heading can come from a plan
                    // of another category.
                    default:
                        getDataAdapterList1.add(planoJson);
                        break;
                }
            }

            // The highlighted list is shuffled here. The habilitarCategorias call below shuffles
            // it again and keeps the row's principal adapter.
            Collections.shuffle(getDataAdapterList);

            // The highlighted row is bound here even when its list is empty. Its visibility is
            // changed only by the habilitarCategorias call below, and only if the list has plans.
            recycleViewAdapter = new ListPlanosPrincipalAdapter(getDataAdapterList, getActivity());
            recycleViewAdapter.notifyDataSetChanged();
            recyclerView.setAdapter(recycleViewAdapter);

            // Passing a null heading means the highlighted row never gets a title. Passing the
            // principal adapter keeps it from being replaced by an auxiliary one.
            habilitarCategorias(getDataAdapterList, recycleViewAdapter,recyclerView, null);
            // Runs after the highlighted row and before the categories. Order between rows does
            // not matter, since each call touches only its own list, view and heading.
            habilitarCategoriaAudio(getDataAdapterListAudio, recycleViewAdapterAudio, recyclerViewAudio, txvCategoriaAudio);

            // An empty category leaves its RecyclerView and heading with the visibility from the
            // layout.
            habilitarCategorias(getDataAdapterList1, recycleViewAdapter1,recyclerView1, txvCategoria1);
            habilitarCategorias(getDataAdapterList2, recycleViewAdapter2,recyclerView2, txvCategoria2);
            habilitarCategorias(getDataAdapterList3, recycleViewAdapter3,recyclerView3, txvCategoria3);

            habilitarCategorias(getDataAdapterList4, recycleViewAdapter4,recyclerView4, txvCategoria4);
            habilitarCategorias(getDataAdapterList5, recycleViewAdapter5,recyclerView5, txvCategoria5);
            habilitarCategorias(getDataAdapterList6, recycleViewAdapter6,recyclerView6, txvCategoria6);

            habilitarCategorias(getDataAdapterList7, recycleViewAdapter7,recyclerView7, txvCategoria7);
            habilitarCategorias(getDataAdapterList8, recycleViewAdapter8,recyclerView8, txvCategoria8);
            habilitarCategorias(getDataAdapterList9, recycleViewAdapter9,recyclerView9, txvCategoria9);

            habilitarCategorias(getDataAdapterList10, recycleViewAdapter10,recyclerView10, txvCategoria10);
            habilitarCategorias(getDataAdapterList11, recycleViewAdapter11,recyclerView11, txvCategoria11);
            habilitarCategorias(getDataAdapterList12, recycleViewAdapter12,recyclerView12, txvCategoria12);

            habilitarCategorias(getDataAdapterList13, recycleViewAdapter13, recyclerView13, txvCategoria13);
            habilitarCategorias(getDataAdapterList14, recycleViewAdapter14, recyclerView14, txvCategoria14);
            habilitarCategorias(getDataAdapterList15, recycleViewAdapter15, recyclerView15, txvCategoria15);

            habilitarCategorias(getDataAdapterList16, recycleViewAdapter16, recyclerView16, txvCategoria16);
            habilitarCategorias(getDataAdapterList17, recycleViewAdapter17, recyclerView17, txvCategoria17);
            habilitarCategorias(getDataAdapterList18, recycleViewAdapter18, recyclerView18, txvCategoria18);

            habilitarCategorias(getDataAdapterList19, recycleViewAdapter19, recyclerView19, txvCategoria19);
            habilitarCategorias(getDataAdapterList20, recycleViewAdapter20, recyclerView20, txvCategoria20);
            habilitarCategorias(getDataAdapterList21, recycleViewAdapter21, recyclerView21, txvCategoria21);

            habilitarCategorias(getDataAdapterList22, recycleViewAdapter22, recyclerView22, txvCategoria22);
            habilitarCategorias(getDataAdapterList23, recycleViewAdapter23, recyclerView23, txvCategoria23);
            habilitarCategorias(getDataAdapterList24, recycleViewAdapter24, recyclerView24, txvCategoria24);

            habilitarCategorias(getDataAdapterList25, recycleViewAdapter25, recyclerView25, txvCategoria25);
            habilitarCategorias(getDataAdapterList26, recycleViewAdapter26, recyclerView26, txvCategoria26);
            habilitarCategorias(getDataAdapterList27, recycleViewAdapter27, recyclerView27, txvCategoria27);

            habilitarCategorias(getDataAdapterList28, recycleViewAdapter28, recyclerView28, txvCategoria28);
            habilitarCategorias(getDataAdapterList29, recycleViewAdapter29, recyclerView29, txvCategoria29);
            habilitarCategorias(getDataAdapterList30, recycleViewAdapter30, recyclerView30, txvCategoria30);

        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

    }

    /**
     * Unlike habilitarCategorias, always builds a new ListPlanosAudioAdapter, ignoring the adapter
     * passed in. Does nothing for an empty list. The heading gets a fixed Portuguese text whatever
     * the selected language.
     */
    private void habilitarCategoriaAudio(List<PlanoNovo> listaCategoriaParam, RecyclerView.Adapter recycleViewAdapterParam, RecyclerView recyclerViewParam, TextView txvCategoria) {
        if (listaCategoriaParam.size() > 0) {

            // The shuffle happens before the adapter is built, so the adapter's first display
            // already uses the shuffled order.
            Collections.shuffle(listaCategoriaParam);

            recycleViewAdapterParam = new ListPlanosAudioAdapter(listaCategoriaParam, getActivity());
            recycleViewAdapterParam.notifyDataSetChanged();
            recyclerViewParam.setAdapter(recycleViewAdapterParam);
            recyclerViewParam.setVisibility(View.VISIBLE);
            if (txvCategoria != null) {
                txvCategoria.setVisibility(View.VISIBLE);
                txvCategoria.setText("Série em Aúdio");
            }
        }
    }

    /**
     * Does nothing for an empty list, so the row and heading keep their layout visibility.
     * Otherwise it shuffles the list in place, shows it with the adapter passed in (the
     * highlighted row's principal adapter) or, when none is, a new auxiliary adapter, and reveals
     * the heading when one is given. The new adapter goes only into the local parameter, so the
     * field passed in keeps its previous value.
     */
    private void habilitarCategorias(List<PlanosJson> listaCategoriaParam, RecyclerView.Adapter recycleViewAdapterParam, RecyclerView recyclerViewParam, TextView txvCategoria) {
        // This guard also keeps get(0) below from reaching into an empty list.
        if (listaCategoriaParam.size() > 0) {

            // Each bind shows the plans in a new random order, and the heading reflects that
            // order.
            Collections.shuffle(listaCategoriaParam);

            if (recycleViewAdapterParam == null) {
                recycleViewAdapterParam = new ListPlanosAuxAdapter(listaCategoriaParam, getActivity());
            }
            // Called before setAdapter; the new attachment makes the RecyclerView lay out the
            // current contents.
            recycleViewAdapterParam.notifyDataSetChanged();
            recyclerViewParam.setAdapter(recycleViewAdapterParam);
            recyclerViewParam.setVisibility(View.VISIBLE);
            if (txvCategoria != null) {
                txvCategoria.setVisibility(View.VISIBLE);

                // The title comes from element 0 after the shuffle. Every plan in lists 2 to 30
                // carries the same categoriaId. List 1 may mix ids, so its heading can change
                // between loads. For example, "en" shows categoriaTituloEN, while "pt" or any
                // unknown code shows categoriaTituloPT.
                switch (idiomaSelecionado) {
                    case "en":
                        txvCategoria.setText(listaCategoriaParam.get(0).getCategoriaTituloEN());
                        break;
                    case "es":
                        txvCategoria.setText(listaCategoriaParam.get(0).getCategoriaTituloES());
                        break;
                    default:
                        txvCategoria.setText(listaCategoriaParam.get(0).getCategoriaTituloPT());
                        break;
                }
            }
        }
    }

}
