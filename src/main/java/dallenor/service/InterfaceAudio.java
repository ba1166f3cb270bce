package dallenor.service;

import br.biblia.Service.InterfaceAudioGeneral;

/** O controle do GeneralAudioService, mais a velocidade do episódio. */
public interface InterfaceAudio extends InterfaceAudioGeneral {
    void setPlaySpeed(float velocidade);
}
