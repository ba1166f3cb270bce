/*
 * Activity that downloads the items of seven YouTube playlists and shows each one as a horizontal
 * row of videos under its own heading. onCreate wires seven heading/row pairs, builds the playlist
 * id list and starts ListaVideosAsyncTask. Its doInBackground walks each playlist page by page
 * through jsonDataWEBCall, which blocks on a Volley future and hands the JSON to tratarJson.
 * tratarJson appends parsed videos to the list chosen by the category index and stores the next
 * page token in the shared nextPageToken field, which drives the paging loop. onPostExecute then
 * builds one adapter per list and hides any row that received nothing.
 */
package br.biblia;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.biblia.Service.AsyncTaskExecutor;
import br.biblia.adapter.ListaVideosAdapter;
import br.biblia.model.YoutubeJson;
import br.biblia.util.AndroidUtils;
import br.biblia.util.Constantes;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class ListaVideos extends AppCompatActivity{

    RequestQueue requestQueue;

    /**
     * One row per category, each paired with the heading TextView of the same suffix; a row and
     * its heading are hidden together when its list ends up empty.
     */
    RecyclerView recyclerExplicacoes,
                 recyclerParabolas,
                 recyclerProfetas,
                 recyclerPersonagens,
                 recyclerPalavras,
                 recyclerAntigoTestamento,
                 recyclerNovoTestamento;

    TextView txvExplicacoes,
             txvParabolas,
             txvProfetas,
             txvPersonagens,
             txvPalavras,
             txvAntigoTestamento,
             txvNovoTestamento;

    RecyclerView.Adapter adapterExplicacoes,
                         adapterParabolas,
                         adapterProfetas,
                         adapterPersonagens,
                         adapterPalavras,
                         adapterAntigoTestamento,
                         adapterNovoTestamento;

    /**
     * Filled by the background task and read only after it ends, in preencheRecyclerView; each
     * adapter is handed the same list object, not a copy made here.
     */
    List<YoutubeJson> listaExplicacoes,
                      listaParabolas,
                      listaProfetas,
                      listaPersonagens,
                      listaPalavras,
                      listaAntigoTestamento,
                      listaNovoTestamento;

    /**
     * Playlist ids whose position is the category index: entry i feeds the list for the CATEGORIA
     * constant equal to i, so reordering entries moves videos to another row.
     */
    List<String> listaPlaylist;

    ActionBar actionBar;
    ProgressBar progressBar;

    /**
     * Base endpoint ending in "?"; jsonDataWEBCall appends the query parameters after it.
     */
    String URL = Constantes.SERVIDOR + "youtube/v3/playlistItems?";

    private final String URL_PART = "snippet";
    /**
     * Page size sent as maxResults; if the service returns 50 per page, a playlist of 120 items
     * takes three calls, the last holding 20 items and no next token.
     */
    private final String URL_MAX_RESULTS = "50";
    /**
     * Response filter limiting each item to title, medium thumbnail url and videoId, plus
     * nextPageToken; %2C is a percent-encoded comma. These are the keys tratarJson reads, so a key
     * read there must also be requested here.
     */
    private final String URL_FIELDS = "items(snippet(title%2Cthumbnails(medium(url))%2CresourceId(videoId)))"+
                                    ",nextPageToken";

    private final String JSON_ITEMS = "items";
    private final String JSON_SNIPPET = "snippet";
    private final String JSON_TITULO = "title";
    private final String JSON_THUMBNAIL = "thumbnails";
    private final String JSON_DEFAULT = "medium";
    private final String JSON_URL_THUMBNAIL = "url";
    private final String JSON_RESOURCE_ID = "resourceId";
    private final String JSON_VIDEO_ID = "videoId";
    private final String JSON_NEXTPAGETOKEN = "nextPageToken";

    /**
     * Paging cursor shared by the loop in doInBackground, jsonDataWEBCall and tratarJson. Empty
     * means "first page" when sent and "no more pages" when read back, and it is empty whenever a
     * playlist's loop ends, so the next playlist starts at its first page.
     */
    String nextPageToken = "";

    /**
     * Category indexes matching positions in listaPlaylist; tratarJson's switch routes each video
     * by these values.
     */
    final int CATEGORIA_EXPLICAÇOES = 0;
    final int CATEGORIA_PARABOLAS = 1;
    final int CATEGORIA_PROFETAS = 2;
    final int CATEGORIA_PERSONAGENS = 3;
    final int CATEGORIA_PALAVRAS = 4;
    final int CATEGORIA_ANTIGOTESTAMENTO = 5;
    final int CATEGORIA_NOVOTESTAMENTO = 6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this precedes
        // super.onCreate and setContentView; the overlay lets content draw beneath the partly
        // transparent bar set below.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        super.onCreate(savedInstanceState);
        actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#bfffffff")));
        setContentView(R.layout.lista_videos);

        progressBar = (ProgressBar) findViewById(R.id.progressBarVideos);

        listaExplicacoes = new ArrayList<YoutubeJson>();
        listaParabolas = new ArrayList<YoutubeJson>();
        listaProfetas = new ArrayList<YoutubeJson>();
        listaPersonagens = new ArrayList<YoutubeJson>();
        listaPalavras = new ArrayList<YoutubeJson>();
        listaAntigoTestamento = new ArrayList<YoutubeJson>();
        listaNovoTestamento = new ArrayList<YoutubeJson>();

        txvExplicacoes = (TextView) findViewById(R.id.txvExplicacoes);
        txvParabolas = (TextView) findViewById(R.id.txvParabolas);
        txvProfetas = (TextView) findViewById(R.id.txvProfetas);
        txvPersonagens = (TextView) findViewById(R.id.txvPersonagens);
        txvPalavras = (TextView) findViewById(R.id.txvPalavras);
        txvAntigoTestamento = (TextView) findViewById(R.id.txvAntigoTestamento);
        txvNovoTestamento = (TextView) findViewById(R.id.txvNovoTestamento);

        recyclerExplicacoes = (RecyclerView) findViewById(R.id.recyclerExplicacoes);
        recyclerParabolas = (RecyclerView) findViewById(R.id.recyclerParabolas);
        recyclerProfetas = (RecyclerView) findViewById(R.id.recyclerProfetas);
        recyclerPersonagens = (RecyclerView) findViewById(R.id.recyclerPersonagens);
        recyclerPalavras = (RecyclerView) findViewById(R.id.recyclerPalavras);
        recyclerAntigoTestamento = (RecyclerView) findViewById(R.id.recyclerAntigoTestamento);
        recyclerNovoTestamento = (RecyclerView) findViewById(R.id.recyclerNovoTestamento);

        // A LinearLayoutManager can be attached to only one RecyclerView, hence a separate manager
        // for each row.
        LinearLayoutManager layout = new LinearLayoutManager(this);
        // The first five rows use reversed, end-stacked layout; the two testament rows below keep
        // the default item order.
        layout.setStackFromEnd(true);
        layout.setReverseLayout(true);
        layout.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerExplicacoes.setLayoutManager(layout);

        LinearLayoutManager layoutParabolas = new LinearLayoutManager(this);
        layoutParabolas.setStackFromEnd(true);
        layoutParabolas.setReverseLayout(true);
        layoutParabolas.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerParabolas.setLayoutManager(layoutParabolas);

        LinearLayoutManager layoutProfetas = new LinearLayoutManager(this);
        layoutProfetas.setStackFromEnd(true);
        layoutProfetas.setReverseLayout(true);
        layoutProfetas.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerProfetas.setLayoutManager(layoutProfetas);

        LinearLayoutManager layoutPersonagens = new LinearLayoutManager(this);
        layoutPersonagens.setStackFromEnd(true);
        layoutPersonagens.setReverseLayout(true);
        layoutPersonagens.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerPersonagens.setLayoutManager(layoutPersonagens);

        LinearLayoutManager layoutPalavras = new LinearLayoutManager(this);
        layoutPalavras.setStackFromEnd(true);
        layoutPalavras.setReverseLayout(true);
        layoutPalavras.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerPalavras.setLayoutManager(layoutPalavras);

        LinearLayoutManager layoutAntigoTestamento = new LinearLayoutManager(this);
        layoutAntigoTestamento.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerAntigoTestamento.setLayoutManager(layoutAntigoTestamento);

        LinearLayoutManager layoutNovoTestamento = new LinearLayoutManager(this);
        layoutNovoTestamento.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerNovoTestamento.setLayoutManager(layoutNovoTestamento);

        // Without a network the dialog appears, but the playlist ids are still built and the task
        // still starts; the dialog's only button closes the activity.
        if(!AndroidUtils.isNetworkAvailable(this)){
            alerta();
        }
        // Must run before execute, since doInBackground iterates listaPlaylist.
        getPlaylitsIds();
        new ListaVideosAsyncTask().execute();
    }

    /**
     * The dialog is not cancelable, so back or an outside touch does not dismiss it; OK finishes
     * the activity.
     */
    public void alerta(){
        //Alerta para avisar ao usuario que esta sem acesso a internet
        AlertDialog.Builder alerta = new AlertDialog.Builder(this);
        alerta.setTitle(getString(R.string.titulo_conexao_internet));
        alerta.setMessage(R.string.mensagem_conectar_internet);
        alerta.setCancelable(false);
        alerta.setPositiveButton(R.string.botao_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
                dialog.dismiss();
            }
        });
        alerta.show();
    }

    /**
     * Fetches one page of one playlist synchronously: it builds the query with the current
     * nextPageToken, queues a GET whose success and error listeners are both the future, then
     * blocks up to 3 seconds for the result. Because it blocks, it is called only from
     * doInBackground.
     */
    private void jsonDataWEBCall(String playlistId, int categoria){
        StringBuffer urlBuffer = new StringBuffer(URL)
                .append("part=").append(URL_PART).append("&")
                .append("maxResults=").append(URL_MAX_RESULTS).append("&")
                .append("pageToken=").append(nextPageToken).append("&")
                .append("playlistId=").append(playlistId).append("&")
                .append("fields=").append(URL_FIELDS).append("&")
                .append("key=").append(Constantes.API_KEY_YOUTUBE);

        RequestFuture<JSONObject> future = RequestFuture.newFuture();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, urlBuffer.toString(), null, future, future);
        // One queue serves every page of every playlist; onDestroy stops it.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        requestQueue.add(jsonObjectRequest);
        try {
            // A timeout, a network error or an error response throws here; the catch empties
            // nextPageToken, which ends the paging loop for this playlist and keeps only the pages
            // already read.
            JSONObject jsonDados = future.get(3, TimeUnit.SECONDS);
            tratarJson(jsonDados, categoria);
        } catch (Exception e) { nextPageToken = ""; }
    }

    /**
     * Parses one page: records the next page token, then turns each item into a YoutubeJson with
     * title, thumbnail url and video id and appends it to the list for categoria.
     */
    private void tratarJson(JSONObject jsonObject, int categoria){
        try {
            // Cleared first so a response without the key ends paging; the token is read before
            // the items, so a page whose items fail to parse still advances to the next page.
            nextPageToken = "";
            if(!jsonObject.isNull(JSON_NEXTPAGETOKEN)){
                nextPageToken = jsonObject.getString(JSON_NEXTPAGETOKEN);
            }
            JSONArray jsonArray = jsonObject.getJSONArray(JSON_ITEMS);
            // Items parsed before a malformed one stay in their list; the empty catch below drops
            // that item and the rest of the page.
            for (int x = 0; x < jsonArray.length(); x++) {
                JSONObject jsonItems = jsonArray.getJSONObject(x);
                JSONObject jsonSnippet = jsonItems.getJSONObject(JSON_SNIPPET);
                JSONObject jsonThum = jsonSnippet.getJSONObject(JSON_THUMBNAIL);
                JSONObject jsonDefault = jsonThum.getJSONObject(JSON_DEFAULT);
                JSONObject jsonResourceId = jsonSnippet.getJSONObject(JSON_RESOURCE_ID);

                String titulo = jsonSnippet.getString(JSON_TITULO);
                String thumbnail = jsonDefault.getString(JSON_URL_THUMBNAIL);
                String videoId = jsonResourceId.getString(JSON_VIDEO_ID);

                YoutubeJson youtubeJson = new YoutubeJson();
                youtubeJson.setTitulo(titulo);
                youtubeJson.setUrl_thumbnail(thumbnail);
                youtubeJson.setVideoId(videoId);
                // categoria is the playlist index passed from doInBackground; a value outside 0 to
                // 6 matches no case and the video is discarded.
                switch (categoria){
                    case CATEGORIA_EXPLICAÇOES:
                        listaExplicacoes.add(youtubeJson);
                        break;
                    case CATEGORIA_PARABOLAS:
                        listaParabolas.add(youtubeJson);
                        break;
                    case CATEGORIA_PROFETAS:
                        listaProfetas.add(youtubeJson);
                        break;
                    case CATEGORIA_PERSONAGENS:
                        listaPersonagens.add(youtubeJson);
                        break;
                    case CATEGORIA_PALAVRAS:
                        listaPalavras.add(youtubeJson);
                        break;
                    case CATEGORIA_ANTIGOTESTAMENTO:
                        listaAntigoTestamento.add(youtubeJson);
                        break;
                    case CATEGORIA_NOVOTESTAMENTO:
                        listaNovoTestamento.add(youtubeJson);
                        break;
                }
            }
        } catch (Exception e) {}
    }

    /**
     * Runs once on the finished lists: binds one ListaVideosAdapter per row, then hides the rows
     * that stayed empty.
     */
    private void preencheRecyclerView(){
        //Cria o Adapter passando a lista
        adapterExplicacoes = new ListaVideosAdapter(this, listaExplicacoes);
        adapterParabolas = new ListaVideosAdapter(this, listaParabolas);
        adapterProfetas = new ListaVideosAdapter(this, listaProfetas);
        adapterPersonagens = new ListaVideosAdapter(this, listaPersonagens);
        adapterPalavras = new ListaVideosAdapter(this, listaPalavras);
        adapterAntigoTestamento = new ListaVideosAdapter(this, listaAntigoTestamento);
        adapterNovoTestamento = new ListaVideosAdapter(this, listaNovoTestamento);

        //Seta o Adapter no Recycler
        recyclerExplicacoes.setAdapter(adapterExplicacoes);
        recyclerParabolas.setAdapter(adapterParabolas);
        recyclerProfetas.setAdapter(adapterProfetas);
        recyclerPersonagens.setAdapter(adapterPersonagens);
        recyclerPalavras.setAdapter(adapterPalavras);
        recyclerAntigoTestamento.setAdapter(adapterAntigoTestamento);
        recyclerNovoTestamento.setAdapter(adapterNovoTestamento);

        adapterExplicacoes.notifyDataSetChanged();
        adapterParabolas.notifyDataSetChanged();
        adapterProfetas.notifyDataSetChanged();
        adapterPersonagens.notifyDataSetChanged();
        adapterPalavras.notifyDataSetChanged();
        adapterAntigoTestamento.notifyDataSetChanged();
        adapterNovoTestamento.notifyDataSetChanged();

        // A list can be empty from an empty playlist or from failed requests; either way both the
        // heading and its row are hidden.
        if(listaExplicacoes.size()==0){
            txvExplicacoes.setVisibility(View.GONE);
            recyclerExplicacoes.setVisibility(View.GONE);
        }
        if(listaParabolas.size()==0){
            txvParabolas.setVisibility(View.GONE);
            recyclerParabolas.setVisibility(View.GONE);
        }
        if(listaProfetas.size()==0){
            txvProfetas.setVisibility(View.GONE);
            recyclerProfetas.setVisibility(View.GONE);
        }
        if(listaPersonagens.size()==0){
            txvPersonagens.setVisibility(View.GONE);
            recyclerPersonagens.setVisibility(View.GONE);
        }
        if(listaPalavras.size()==0){
            txvPalavras.setVisibility(View.GONE);
            recyclerPalavras.setVisibility(View.GONE);
        }
        if(listaAntigoTestamento.size()==0){
            txvAntigoTestamento.setVisibility(View.GONE);
            recyclerAntigoTestamento.setVisibility(View.GONE);
        }
        if(listaNovoTestamento.size()==0){
            txvNovoTestamento.setVisibility(View.GONE);
            recyclerNovoTestamento.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (requestQueue != null) {
            requestQueue.cancelAll("PLANOS");
        }
    }

    /**
     * stop ends the queue's dispatcher threads; requestQueue is still null if no request was ever
     * made.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }

    /**
     * Shows the progress bar, downloads every page of every playlist, then fills the rows in a
     * single pass.
     */
    class ListaVideosAsyncTask extends AsyncTaskExecutor<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Index i also serves as the category, so listaPlaylist order must match the CATEGORIA
            // constants.
            for(int i=0;i<listaPlaylist.size();i++){
                // The do-while makes at least one call per playlist with the empty token;
                // responses carrying tokens A, then B, then none mean three calls for that
                // playlist.
                do {
                    jsonDataWEBCall(listaPlaylist.get(i), i);
                }while(!nextPageToken.equals(""));
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            // Runs only after every page of every playlist has been requested, so all rows appear
            // at once.
            progressBar.setVisibility(View.GONE);
            preencheRecyclerView();
        }
    }

    /**
     * Rebuilds the id list on each call; the position of each entry is its category index.
     */
    public void getPlaylitsIds(){
        listaPlaylist = new ArrayList<String>();
        listaPlaylist.add("PLoRa0MfOjAi84sTe4QnrOmRCZXY1Gco6w"); //Explicações
        listaPlaylist.add("PLoRa0MfOjAi9fdLP2HPXekERfUMgTrKMV"); //Parábolas
        listaPlaylist.add("PLoRa0MfOjAi8Ty9bTbTJj0MboYI3mMfRQ"); //Profetas
        listaPlaylist.add("PLoRa0MfOjAi_nUrDtuOwtNENyJedYdtWk"); //Personagens
        listaPlaylist.add("PLoRa0MfOjAi8tBkxVABBqq5TZ9BhiDSz8"); //Palavras
        listaPlaylist.add("PLsDpUPJTUcXEhw6rCZF7EZDapThr6o0KP"); //Antigo Testamento
        listaPlaylist.add("PLsDpUPJTUcXGo-fUpDSrWPyOWNUMnGNOT"); //Novo Testamento
    }
}
