package dallenor.service;

public interface InterfaceAudio {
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
    void setPlaySpeed(float velocidade);
}
