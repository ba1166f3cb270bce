/*
 * Controls one audio player: set the URL and title, start, pause, stop, seek, read the time and
 * duration, and register a completion listener.
 */
package br.biblia.Service;

/** Controle do player do GeneralAudioService, obtido pelo binder. */
public interface InterfaceAudioGeneral {
    void start();
    void stop();
    void pause();
    boolean isPlaying();
    int getCurrentTime();
    void resetCurrentTime();
    int getDuration();
    void seekTo(int i);
    void setUrlAudio(String urlAudio);
    void setTitle(String title);
    int getCurrentPosition();
    void setListener(GeneralAudioService.OnCompleteAudio listener);
}
