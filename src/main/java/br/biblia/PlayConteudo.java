/*
 * Builds the video list shown by this screen from the ResumoLivros or VideoBiblia passed in the
 * intent. onCreate first fills playlistIds, then starts one of three background tasks. One task
 * pages through YouTube playlist items with Volley, one downloads the folders at
 * Constantes.URL_API_PANDAS_VIDEOS, and one builds a module list. Each task leaves its results in
 * listYoutubeVideos, and its onPostExecute hands them to preencherRecycleView on the UI thread.
 * The rewarded-ad flag is kept in the static verAnuncioPremiado, and the adapter's static
 * habilitarVideoAposAnuncio is saved across recreation through the instance state.
 */
package br.biblia;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.biblia.Service.AsyncTaskExecutor;
import br.biblia.adapter.ListaPlayConteudoAdapter;
import br.biblia.model.ResumoLivros;
import br.biblia.model.VideoBiblia;
import br.biblia.model.YoutubeJson;
import br.biblia.util.AndroidUtils;
import br.biblia.util.Constantes;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.Volley;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import java.net.HttpURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class PlayConteudo extends Activity {

    /**
     * Holds YouTube playlist ids or folder ids, depending on the intent path; it must be filled
     * before a task is started, because the tasks only read it.
     */
    private List<String> playlistIds = new ArrayList<>();
    /**
     * tratarJson appends to this list across pages and playlists, while tratarJsonPandasVideos and
     * populeFinancasPandasVideos replace it entirely.
     */
    private List<YoutubeJson> listYoutubeVideos = new ArrayList<>();
    /**
     * The base URL ends in '?', so jsonDataWEBCall appends query parameters straight after it.
     */
    String URL = Constantes.SERVIDOR + "youtube/v3/playlistItems?";
    JsonObjectRequest jsonObjectRequest;
    RequestQueue requestQueue;
    ResumoLivros resumoLivro;
    VideoBiblia video;
    private final String URL_PART = "snippet";
    private final String URL_MAX_RESULTS = "100";
    /**
     * Limits each response to nextPageToken and, per item, the title, the default thumbnail url
     * and the video id; %2C is a URL-encoded comma.
     */
    private final String URL_FIELDS = "nextPageToken,items(snippet(title%2Cthumbnails(default(url))%2CresourceId(videoId)))";
    /**
     * These keys match the paths requested in URL_FIELDS and are read by tratarJson.
     */
    private final String JSON_NEXTPAGE = "nextPageToken";
    private final String JSON_ITEMS = "items";
    private final String JSON_SNIPPET = "snippet";
    private final String JSON_TITULO = "title";
    private final String JSON_THUMBNAIL = "thumbnails";
    private final String JSON_DEFAULT = "default";
    private final String JSON_URL_THUMBNAIL = "url";
    private final String JSON_RESOURCE_ID = "resourceId";
    private final String JSON_VIDEO_ID = "videoId";
    /**
     * Set only on the video_biblia path; it makes tratarJson rebuild every title from its numbers
     * plus the localized name.
     */
    private boolean tratarNomeVideo = false;
    ListaPlayConteudoAdapter listaVideosAdapter;
    private RecyclerView recycleListaVideos;
    /**
     * Recomputed in every onCreate, from the premium and test-account state and then from the path
     * taken.
     */
    public static boolean verAnuncioPremiado = true;
    /**
     * Restored from the saved state and copied into the adapter's static flag by
     * preencherRecycleView, so the ad-unlock state survives rotation.
     */
    private boolean controlaAnuncioRotacaoVideo = false;


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the adapter's static flag so that, after recreation, onCreate can read it back
        // into controlaAnuncioRotacaoVideo.
        outState.putBoolean("ver_anuncio", ListaPlayConteudoAdapter.habilitarVideoAposAnuncio);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.play_conteudo);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        recycleListaVideos = findViewById(R.id.recycleListaVideos);

        boolean isTestAccount = AndroidUtils.isTestAccount();

        // The rewarded ad is only considered for accounts that are neither premium nor test
        // accounts; the branches below can still clear the flag.
        if (!TelaInicial.isPremium && !isTestAccount){
            verAnuncioPremiado = true;
        }else {
            verAnuncioPremiado = false;
        }

        // On a first launch there is no saved state, so the flag keeps its default of false.
        if (savedInstanceState != null){
            controlaAnuncioRotacaoVideo = savedInstanceState.getBoolean("ver_anuncio");
        }


        if (getIntent().hasExtra("resumoLivro")) {
            resumoLivro = (ResumoLivros) getIntent().getSerializableExtra("resumoLivro");
            // An empty folder id sends this content down the YouTube path, using the ';'-separated
            // ids from getUrlVideo.
            if (resumoLivro.getFolderId().isEmpty()) {
                getPlaylitsIds();
                new PlayConteudoAsyncTask().execute();
            } else {

                getFolderIds();

                // Mais de uma pasta: lista os módulos; apenas uma: lista os vídeos da pasta
                if (playlistIds.size()> 1){
                    // The module list built from several folders never loads the rewarded ad.
                    verAnuncioPremiado = false;
                    new PopulateConteudoFinancas().execute();
                } else {
                    new PlayConteudoPandas().execute();
                }
            }
        }
        // This is a separate if rather than an else, so each extra present starts its own task.
        if (getIntent().hasExtra("video_biblia")){
            tratarNomeVideo = true;
            video = (VideoBiblia) getIntent().getSerializableExtra("video_biblia");

            // The selected language picks which playlist is loaded; any unlisted code falls back
            // to the PT playlist.
            switch (ListaVideosBibliaCards.idiomaSelecionado){
                case "PT":
                    playlistIds.add(video.getUrlPlayListPt());
                    break;
                case "EN":
                    playlistIds.add(video.getUrlPlayListEn());
                    break;
                case "ES":
                    playlistIds.add(video.getUrlPlayListEs());
                    break;
                default:
                    playlistIds.add(video.getUrlPlayListPt());
            }

            verAnuncioPremiado = false;
            new PlayConteudoAsyncTask().execute();
        }

        // Checked only after every branch has had a chance to clear the flag.
        if (verAnuncioPremiado){
            AdMobUtil.carregarAnuncioPremiadoPlayConteudo(PlayConteudo.this);
        }
    }


    /**
     * Runs jsonDataWEBCall once per playlist id on a background thread, then fills the list with
     * videoPandas set to false.
     */
    class PlayConteudoAsyncTask extends AsyncTaskExecutor<Void, Void, Void> {

        /**
         * Looked up when the task object is constructed, which happens on the thread that calls
         * new, here onCreate.
         */
        @SuppressLint("StaticFieldLeak")
        ProgressBar progressBar = findViewById(R.id.progress_bar_lista_videos);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Playlists are fetched one after another, each blocking until all of its pages are
            // read, so the items keep playlist order.
            for (int i = 0; i < playlistIds.size(); i ++){
                jsonDataWEBCall(playlistIds.get(i));
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            preencherRecycleView(false);
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Downloads each folder id through jsonDataPandasVideo, then fills the list with videoPandas
     * set to true.
     */
    class PlayConteudoPandas extends AsyncTaskExecutor<Void, Void, Void> {

        @SuppressLint("StaticFieldLeak")
        ProgressBar progressBar = findViewById(R.id.progress_bar_lista_videos);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... params) {
            for (int i = 0; i < playlistIds.size(); i ++){
                jsonDataPandasVideo(playlistIds.get(i));
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            preencherRecycleView(true);
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Makes no network call: it turns each folder id into a module entry, then fills the list as a
     * videoPandas list.
     */
    class PopulateConteudoFinancas extends AsyncTaskExecutor<Void, Void, Void> {

        @SuppressLint("StaticFieldLeak")
        ProgressBar progressBar = findViewById(R.id.progress_bar_lista_videos);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... params) {

                populeFinancasPandasVideos();

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            preencherRecycleView(true);
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        // An exception thrown by super.onResume is printed, and the activity finishes instead of
        // propagating it.
        try {
            super.onResume();
        }catch (Exception e){
            e.printStackTrace();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The queue exists only after the YouTube path has created it in jsonDataWEBCall.
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Appends without clearing, and split drops only trailing empty pieces; for example, "a;b"
     * adds a and b, and "a;;b" adds a, an empty id and b.
     */
    public void getPlaylitsIds(){
        String [] urls = resumoLivro.getUrlVideo().split(";");
        for(String id : urls){
            playlistIds.add(id);
        }
    }
    /**
     * Same splitting rule as getPlaylitsIds, applied to the folder ids.
     */
    public void getFolderIds(){
        String [] urls = resumoLivro.getFolderId().split(";");
        for(String id : urls){
            playlistIds.add(id);
        }
    }

    /**
     * A blocking GET on the calling thread; it reads the whole body and passes it to
     * tratarJsonPandasVideos. Any exception is ignored, so listYoutubeVideos keeps its previous
     * contents.
     */
    private void jsonDataPandasVideo(String folder_id){
        try {
            URL url = new URL(Constantes.URL_API_PANDAS_VIDEOS + "videos?folder_id="+folder_id);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();

            conn.setUseCaches(false);
            conn.setDoOutput(false);
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Accept", "application/json");
            conn.setRequestProperty("Authorization", Constantes.AUTORIZATION_PANDAS_VIDEOS);
            conn.connect();

            InputStream inputStream = conn.getInputStream();
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            String result = "";

            // read returns -1 at the end of the stream; otherwise each char is appended to result.
            int data = inputStreamReader.read();

            while(data != -1){
                char current = (char) data;
                data = inputStreamReader.read();

                result += current;
            }
            tratarJsonPandasVideos(result);
        } catch (Exception e){

        }

    }

    /**
     * Expects an object with a "videos" array, and uses each title's text before its first dot as
     * the videoId and sort key. Any parse or sort exception is printed, and the old list is left
     * in place.
     */
    private void tratarJsonPandasVideos(String response){
        try {
            HashMap<String, String> videosMap = new HashMap<>();
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.getJSONArray("videos");

            // Variáveis abaixo foram criadas para ordenar a lista de vídeos obtida através do JSON
            ArrayList<YoutubeJson> listaOrdenada = new ArrayList<YoutubeJson>();
            YoutubeJson youtubeJson;

            // For utilizado para montar uma lista de vídeos referente a URL
            for (int i = 0; i < jsonArray.length(); i ++){
                JSONObject obj = jsonArray.getJSONObject(i);

                youtubeJson = new YoutubeJson();
                youtubeJson.setTitulo(obj.getString("title"));
                // The regex needs an escaped dot; for example, the title "3. Intro" gives the
                // videoId "3".
                youtubeJson.setVideoId(obj.getString("title").split("\\.")[0]);
                youtubeJson.setUrl_video_pandas(obj.getString("video_player"));
                youtubeJson.setUrl_thumbnail(obj.getString("thumbnail"));
                listaOrdenada.add(youtubeJson);
            }

            // Colocando os vídeos ordenados
            Collections.sort(listaOrdenada, new Comparator<YoutubeJson>() {
                @Override
                public int compare(YoutubeJson aulaRg, YoutubeJson aulaRg2) {
                    int ult = Integer.parseInt(aulaRg.getVideoId());
                    int prox = Integer.parseInt(aulaRg2.getVideoId());
                    if (ult < prox) {
                        return -1;
                    } else if (ult > prox) {
                        return 1;
                    }
                    return 0;
                }
            });

            // Assigned only after sorting succeeds; this replaces the whole list, which loses
            // nothing because this path runs with a single folder.
            listYoutubeVideos = listaOrdenada;
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Creates one entry per folder id, titled "Modulo n" with a 1-based n and a 0-based videoId.
     * Each entry carries the book cover, the folder id and the ResumoLivros.
     */
    private void populeFinancasPandasVideos(){
        try {
            ArrayList<YoutubeJson> listaOrdenada = new ArrayList<>();
            for (int i = 0; i < playlistIds.size(); i ++){
                YoutubeJson youtubeJson = new YoutubeJson();
                youtubeJson.setTitulo("Modulo "+(i + 1));
                youtubeJson.setVideoId(String.valueOf(i));
                youtubeJson.setUrl_video_pandas("teste");
                youtubeJson.setUrl_thumbnail(resumoLivro.getUrlCapaPT());
                youtubeJson.setFolder_id_pandas(playlistIds.get(i));
                youtubeJson.setResumoLivros(resumoLivro);

                listaOrdenada.add(youtubeJson);
            }

            listYoutubeVideos = listaOrdenada;
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    // Busca os itens da playlist, página a página, enquanto houver nextPageToken
    private void jsonDataWEBCall(String playlistId){
        // Builds the first-page URL, for example
        // "...playlistItems?part=snippet&maxResults=100&playlistId=X&fields=...&key=...". Later
        // pages add pageToken.
        StringBuffer buffer = new StringBuffer(URL);
        buffer.append("part=").append(URL_PART).append("&");
        buffer.append("maxResults=").append(URL_MAX_RESULTS).append("&");
        buffer.append("playlistId=").append(playlistId).append("&");
        buffer.append("fields=").append(URL_FIELDS).append("&");
        buffer.append("key=").append(Constantes.API_KEY_YOUTUBE);
        String url = buffer.toString();
        // The future serves as both listener and error listener. get blocks this background thread
        // for up to 3 seconds per page, and a timeout or error ends paging for this playlist,
        // keeping the items already added.
        RequestFuture<JSONObject> future = RequestFuture.newFuture();
        jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                future, future);
        // One queue serves every page of every playlist; onDestroy stops it.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(PlayConteudo.this);
        }
        requestQueue.add(jsonObjectRequest);
        try {
            String response =tratarJson(future.get(3, TimeUnit.SECONDS));
            // tratarJson returns "" when there is no nextPageToken or when parsing fails, and
            // either case ends the loop.
            while (!response.equals("")) {
                buffer = new StringBuffer(URL);
                buffer.append("part=").append(URL_PART).append("&");
                buffer.append("maxResults=").append(URL_MAX_RESULTS).append("&");
                buffer.append("playlistId=").append(playlistId).append("&");
                buffer.append("fields=").append(URL_FIELDS).append("&");
                buffer.append("pageToken=").append(response).append("&");
                buffer.append("key=").append(Constantes.API_KEY_YOUTUBE);
                url = buffer.toString();

                future = RequestFuture.newFuture();
                jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                        future, future);
                requestQueue.add(jsonObjectRequest);
                response = tratarJson(future.get(3, TimeUnit.SECONDS));
            }
        } catch (Exception e){
        }
    }

    /**
     * Returns the next page token, or "" if there is none, and appends each item to
     * listYoutubeVideos. If an exception occurs partway through, the items already added stay in
     * the list.
     */
    public String tratarJson(JSONObject response){
        String nextPageToken = "";
        try {
            if (response.has(JSON_NEXTPAGE)){
                nextPageToken = response.getString(JSON_NEXTPAGE);
            }
            JSONArray jsonArray = response.getJSONArray(JSON_ITEMS);
            for (int i = 0; i < jsonArray.length(); i++){
                JSONObject item = jsonArray.getJSONObject(i);
                JSONObject snippet = item.getJSONObject(JSON_SNIPPET);
                JSONObject thumbnailJson = snippet.getJSONObject(JSON_THUMBNAIL);
                JSONObject defaultJson = thumbnailJson.getJSONObject(JSON_DEFAULT);
                JSONObject resourceIdJson = snippet.getJSONObject(JSON_RESOURCE_ID);
                String titulo = snippet.getString(JSON_TITULO);

               if (tratarNomeVideo){
                   // The title is rebuilt from the returned numbers. Three numbers [1,2,5] give
                   // "1.2-5", six give two such ranges joined by " ; ", and any other count uses
                   // the first four as "a.b - c.d". A list with fewer than four numbers throws,
                   // which ends this page.
                   ArrayList<String> lista = AndroidUtils.retornaNumerosDeString(titulo);
                       if (lista.size() == 3){
                           titulo = lista.get(0)+"."+lista.get(1)+"-"+lista.get(2);
                       } else if (lista.size() == 6){
                           titulo = lista.get(0)+"."+lista.get(1)+"-"+lista.get(2)+" ; "+lista.get(3)+"."+lista.get(4)+"-"+lista.get(5);
                       }else {
                           titulo = lista.get(0)+"."+lista.get(1)+" - "+lista.get(2)+"."+lista.get(3);
                       }

                   // Adds the localized name in front, for example name + " 1.2-5"; any unlisted
                   // language uses the PT name.
                   switch (ListaVideosBibliaCards.idiomaSelecionado){
                       case "PT":
                           titulo = video.getNomePt() +" "+titulo;
                           break;
                       case "EN":
                           titulo = video.getNomeEn() +" "+titulo;
                           break;
                       case "ES":
                           titulo = video.getNomeEs() +" "+titulo;
                           break;
                       default:
                           titulo = video.getNomePt() +" "+titulo;
                   }
               }

                String url = defaultJson.getString(JSON_URL_THUMBNAIL);
                String videoId = resourceIdJson.getString(JSON_VIDEO_ID);
                YoutubeJson youtubeJson = new YoutubeJson();
                youtubeJson.setTitulo(titulo);
                youtubeJson.setUrl_thumbnail(url);
                youtubeJson.setVideoId(videoId);
                listYoutubeVideos.add(youtubeJson);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
       return nextPageToken;
    }

    /**
     * Called on the UI thread from each task's onPostExecute. It creates a new adapter over the
     * current list, and videoPandas tells the adapter which kind of entries the list holds.
     */
    public void preencherRecycleView(boolean videoPandas) {
        listaVideosAdapter = new ListaPlayConteudoAdapter(PlayConteudo.this, listYoutubeVideos);
        listaVideosAdapter.setVideoPandas(videoPandas);
        recycleListaVideos.setLayoutManager(new LinearLayoutManager(PlayConteudo.this, LinearLayoutManager.VERTICAL, false));
        recycleListaVideos.setAdapter(listaVideosAdapter);

        // Copies the restored rotation state into the adapter's static flag, after the adapter has
        // been set.
        ListaPlayConteudoAdapter.habilitarVideoAposAnuncio = controlaAnuncioRotacaoVideo;

        listaVideosAdapter.notifyDataSetChanged();

    }

    @Override
    public void onStop() {
        super.onStop();
        if (requestQueue != null) {
            requestQueue.cancelAll("PLANOS");
        }
    }
}
