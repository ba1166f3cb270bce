/*
 * Holds the server endpoints, download locations, keys and numeric codes shared across the app.
 * Every URL is built by appending a path to SERVIDOR when the class loads, so the system property
 * must be set before first use to take effect. The two empty keys are mutable and are filled by
 * AndroidUtils.getParametrosRemoteConfigFirebase after a successful fetch.
 */
package br.biblia.util;

public class Constantes {

    /** Endereço base de todos os serviços (propriedade de sistema biblia.servidor). */
    public static final String SERVIDOR = System.getProperty("biblia.servidor", "http://127.0.0.1:8089/");

    // Downloads das bases SQLite
    public static final String URL_BASE_NVI_EN = SERVIDOR + "biblia/NVI-EN.db";
    /**
     * Paths are appended without a separator, so SERVIDOR must end with "/".
     */
    public static final String URL_BASE_NVI_ES = SERVIDOR + "biblia/NVI-ES.db";
    public static final String URL_HIN_CC = SERVIDOR + "hinario/CC.db";
    public static final String URL_HIN_HA = SERVIDOR + "hinario/HA.db";
    public static final String URL_HIN_HC = SERVIDOR + "hinario/HC.db";
    public static final String URL_HIN_HCC = SERVIDOR + "hinario/HCC.db";
    public static final String URL_HIN_HE = SERVIDOR + "hinario/HE.db";
    public static final String URL_HIN_HNC = SERVIDOR + "hinario/HNC.db";
    public static final String URL_DIC_ALM_PT = SERVIDOR + "dicionario/ALM-PT.db";

    // Serviços do aplicativo
    public static final String URL_EVENTOS = SERVIDOR + "eventos/";
    public static final String URL_RETORNA_DADOS_USUARIO = SERVIDOR + "usuario/dados";
    public static final String URL_PLANOS = SERVIDOR + "planos";
    public static final String URL_RESUMO_LIVROS = SERVIDOR + "conteudo/resumo_livros";
    public static final String URL_ANOTACAO_SYNC = SERVIDOR + "anotacao/sync";
    public static final String URL_ANOTACAO_UPDATE = SERVIDOR + "anotacao/update";
    public static final String URL_ANOTACAO_DELETE = SERVIDOR + "anotacao/delete";
    public static final String URL_USUARIO_VM_SYNC = SERVIDOR + "versiculos_marcados/sync";
    public static final String URL_USUARIO_VM_DELETE = SERVIDOR + "versiculos_marcados/delete";
    public static final String URL_API_PANDAS_VIDEOS = SERVIDOR + "pandavideo/";
    /**
     * This is the target of the JSON POST sent by AndroidUtils.setDeviceInWebService.
     */
    public static final String URL_DISPOSITIVO = SERVIDOR + "dispositivo";
    /** Base da API do conselheiro (assistentes e transcrição de áudio). */
    public static final String URL_OPEN_AI = SERVIDOR + "openai/v1/";

    // Chaves (as do Remote Config substituem as vazias)
    public static String API_KEY_YOUTUBE = "";
    /**
     * Overwritten with the remote value on each successful Remote Config fetch.
     */
    public static String OPEN_AI_KEY = "";
    public static String AUTORIZATION_PANDAS_VIDEOS = "chave-panda";
    public static final String TOKEN_EVENTOS = "token-eventos";

    // Hinários e dicionário (código = nome do arquivo sem ".db"); tamanho mínimo em KB
    public static final String HIN_CC = "CC";
    public static final String HIN_HA = "HA";
    public static final String HIN_HC = "HC";
    public static final String HIN_HCC = "HCC";
    public static final String HIN_HE = "HE";
    public static final String HIN_HNC = "HNC";
    /**
     * Minimum sizes in KB, the unit checkedDownloadFile expects: 8.0 means a file under 8192 bytes
     * is treated as incomplete.
     */
    public static final double HIN_CC_SIZE = 8.0;
    public static final double HIN_HA_SIZE = 8.0;
    public static final double HIN_HC_SIZE = 8.0;
    public static final double HIN_HCC_SIZE = 8.0;
    public static final double HIN_HE_SIZE = 8.0;
    public static final double HIN_HNC_SIZE = 8.0;
    /**
     * Unlike the hymnal codes, this value includes ".db", so it can be passed to getDatabasePath
     * unchanged.
     */
    public static final String DIC_ALM_PT = "DicionarioALM.db";
    public static final double DIC_ALM_PT_SIZE = 8.0;

    // Índices do menu_principal
    public static final int MENU_LOGIN = 0;
    public static final int MENU_ENGAJAMENTO = 1;
    public static final int MENU_SUSPENSO = 2;
    /**
     * Submenu positions restart at 0 inside their submenu.
     */
    public static final int SUBMENU_REMOVER_ADS = 0;
    public static final int SUBMENU_DICIONARIO = 1;
    public static final int SUBMENU_HINARIO = 2;

    // Pesquisa de satisfação
    public static final int GOSTA_APP = 1;
    public static final int FEEDBACK_APP = 2;
    public static final int AVALIAR_APP = 3;

    // Notificações, alarmes, ações
    public static final int NOTIFICACAO_PALAVRA_DIA = 1001;
    public static final int NOTIFICACAO_AUDIO = 1002;
    public static final int NOTIFICACAO_DEVOCIONAL = 1003;
    public static final int ID_ALARM = 2001;
    /**
     * Action names carry the package prefix so they do not clash with other apps' intent actions.
     */
    public static final String PLAY = "br.biblia.PLAY";
    public static final String PAUSE = "br.biblia.PAUSE";

    // Telas, códigos de retorno e chaves de Bundle
    public static final int TELA_PESQUISA = 1;
    public static final int TELA_VERSICULOS_MARCADOS = 2;
    /**
     * These request codes sit in a different range from the screen codes above.
     */
    public static final int RETORNO_LOGIN = 3001;
    public static final int LIBERAR_PERMISSAO_ESCRITA = 3002;
    public static final String BUNDLE_EVENTOS = "evento";
}
