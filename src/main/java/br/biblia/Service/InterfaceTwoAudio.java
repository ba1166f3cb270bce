package br.biblia.Service;

/** Controle dos dois players (voz e fundo) do MultiplesAudiosService, obtido pelo binder. */
public interface InterfaceTwoAudio {
    void start(int order);
    void stop();
    void pause();
    void alterAudio(int order, int type);
    boolean isPlaying();
    int getCurrentTime();
    void resetCurrentTime();
    int getDuration();
    void seekTo(int position);
    void mute(boolean mute);
    void setVolumeMediaPlayer(int vol, int type);
}
