package br.biblia.WebService;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import br.biblia.model.ConselheiroBiblicoMensagem;
import br.biblia.util.Constantes;

/**
 * API de assistente do Conselheiro Bíblico (threads, mensagens, execuções). Cada método é síncrono
 * e devolve o corpo da resposta em JSON; lança exceção quando não há resposta.
 */
public class ConselheiroBiblicoAPI {

    private static final String URL_API = Constantes.URL_OPEN_AI;
    /** Assistente configurado no serviço (identificador público, não é segredo). */
    private static final String ASSISTENTE = "asst_conselheiro_biblico";

    private String chamar(String caminho, String metodo, String corpo) throws IOException {
        return ConexaoWS.enviar(URL_API + caminho, metodo, corpo,
                "Authorization", "Bearer " + Constantes.OPEN_AI_KEY, "OpenAI-Beta", "assistants=v2");
    }

    public String generateThreadId() throws IOException {
        return chamar("threads", "POST", "{}");
    }

    public String createMessage(ConselheiroBiblicoMensagem mensagem) throws IOException, JSONException {
        JSONObject corpo = new JSONObject().put("role", "user").put("content", mensagem.getContent());
        return chamar("threads/" + mensagem.getThreadId() + "/messages", "POST", corpo.toString());
    }

    public String runMessage(String threadId) throws IOException, JSONException {
        return chamar("threads/" + threadId + "/runs", "POST", new JSONObject().put("assistant_id", ASSISTENTE).toString());
    }

    public String validRun(String threadId, String runId) throws IOException {
        return chamar("threads/" + threadId + "/runs/" + runId, "GET", null);
    }

    /** Só a mensagem mais recente da thread: a resposta da última execução. */
    public String getMessages(String threadId) throws IOException {
        return chamar("threads/" + threadId + "/messages?limit=1&order=desc", "GET", null);
    }
}
