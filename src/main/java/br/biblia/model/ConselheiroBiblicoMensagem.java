/*
 * Models one chat message, either a user question or an assistant answer, with its API ids, status
 * and selection flag. toJsonApi fills a message from an API response and marks it finished.
 */
package br.biblia.model;

import org.json.JSONObject;

/** Mensagem do chat do Conselheiro Bíblico (pergunta do usuário ou resposta do assistente). */
public class ConselheiroBiblicoMensagem {

    /**
     * type takes TYPE_QUESTION or TYPE_RESPONSE; status takes the two MSG_BIBLICAL values, and
     * toJsonApi always sets FINISHED_MSG_BIBLICAL.
     */
    public static final int TYPE_QUESTION = 1;
    public static final int TYPE_RESPONSE = 2;
    public static final int WAITING_MSG_BIBLICAL = 0;
    public static final int FINISHED_MSG_BIBLICAL = 1;

    private long id;
    private String threadId = "";
    private String timestamp = "";
    private int type;
    private String content = "";
    private int status;
    private int responseId;
    private String run_id = "";
    private String message_id_api = "";
    private boolean selected;

    /**
     * Preenche target (ou uma nova mensagem, se null) com uma mensagem da API:
     * {"id", "thread_id", "run_id", "created_at", "content": [{"text": {"value"}}]}.
     */
    public static ConselheiroBiblicoMensagem toJsonApi(JSONObject api, ConselheiroBiblicoMensagem target) throws Exception {
        // Reusing target keeps its local id and any timestamp already set, so an existing message
        // can be completed in place.
        ConselheiroBiblicoMensagem m = target != null ? target : new ConselheiroBiblicoMensagem();
        m.setType(TYPE_RESPONSE);
        // Only the first content item is read; a missing content, text or value throws, and the
        // exception reaches the caller.
        m.setContent(api.getJSONArray("content").getJSONObject(0).getJSONObject("text").getString("value"));
        // optString leaves message_id_api empty when the response has no id.
        m.setMessage_id_api(api.optString("id"));
        if (api.has("thread_id")) m.setThreadId(api.getString("thread_id"));
        // A JSON null run_id is skipped, which leaves the current run_id unchanged.
        if (api.has("run_id") && !api.isNull("run_id")) m.setRun_id(api.getString("run_id"));
        // created_at is in seconds and is stored as milliseconds in text, so 1700000000 becomes
        // 1700000000000; without it, the current time is converted the same way.
        if (m.getTimestamp().isEmpty()) m.setTimestamp(String.valueOf(api.optLong("created_at", System.currentTimeMillis() / 1000) * 1000));
        m.setStatus(FINISHED_MSG_BIBLICAL);
        return m;
    }

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }

    public String getThreadId() { return threadId; }
    /**
     * The string setters other than setContent turn null into an empty string.
     */
    public void setThreadId(String threadId) { this.threadId = threadId == null ? "" : threadId; }

    public String getTimestamp() { return timestamp; }
    public void setTimestamp(String timestamp) { this.timestamp = timestamp == null ? "" : timestamp; }

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }

    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }

    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }

    public int getResponseId() { return responseId; }
    public void setResponseId(int responseId) { this.responseId = responseId; }

    public String getRun_id() { return run_id; }
    public void setRun_id(String run_id) { this.run_id = run_id == null ? "" : run_id; }

    public String getMessage_id_api() { return message_id_api; }
    public void setMessage_id_api(String message_id_api) { this.message_id_api = message_id_api == null ? "" : message_id_api; }

    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
}
