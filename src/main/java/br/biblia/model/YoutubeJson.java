/*
 * Serializable bean for one list video, holding a title, a thumbnail URL, a YouTube videoId, the
 * Panda Video URL and folder id, and an optional link back to its ResumoLivros.
 */
package br.biblia.model;

import java.io.Serializable;

/** Vídeo de uma lista (YouTube ou Panda Video) mostrado nas listas de conteúdo. */
public class YoutubeJson implements Serializable {

    private String titulo = "";
    private String url_thumbnail = "";
    private String videoId = "";
    private String url_video_pandas = "";
    private String folder_id_pandas = "";
    /**
     * Starts null and stays null unless setResumoLivros is called. ResumoLivros is Serializable
     * too, so this object can still be serialized with the field set.
     */
    private ResumoLivros resumoLivros;

    public String getTitulo() { return titulo; }
    public void setTitulo(String titulo) { this.titulo = titulo; }

    public String getUrl_thumbnail() { return url_thumbnail; }
    public void setUrl_thumbnail(String url_thumbnail) { this.url_thumbnail = url_thumbnail; }

    public String getVideoId() { return videoId; }
    public void setVideoId(String videoId) { this.videoId = videoId; }

    public String getUrl_video_pandas() { return url_video_pandas; }
    public void setUrl_video_pandas(String url_video_pandas) { this.url_video_pandas = url_video_pandas; }

    public String getFolder_id_pandas() { return folder_id_pandas; }
    public void setFolder_id_pandas(String folder_id_pandas) { this.folder_id_pandas = folder_id_pandas; }

    public ResumoLivros getResumoLivros() { return resumoLivros; }
    public void setResumoLivros(ResumoLivros resumoLivros) { this.resumoLivros = resumoLivros; }
}
