/*
 * Holds the user's server profile and builds the JSON sent to the server. getJSONCabecalho
 * supplies the identifying fields, callers add their own data, and prepareJsonToServer wraps the
 * result under "data". Every text setter goes through texto, so a null or the literal "null" from
 * a JSON response becomes "". This keeps the isEmpty checks in getLocalizacao free of null.
 */
package br.biblia.model;

import org.json.JSONException;
import org.json.JSONObject;

/** Perfil do usuário no servidor do aplicativo. Textos nunca são null. */
public class PerfilUsuario {

    private int id;
    private String email = "";
    private String token = "";
    private String nome = "";
    private String biografia = "";
    private String instagram = "";
    private String youtube = "";
    private String facebook = "";
    private String tiktok = "";
    private String linkPersonalizado = "";
    private String urlImagem = "";
    private String base64Imagem = "";
    private String estado = "";
    private String cidade = "";
    private String pais = "";

    /**
     * Maps both null and the four-letter string "null" to ""; any other value, including one made
     * only of spaces, is kept unchanged.
     */
    private static String texto(String s) { return s == null || s.equals("null") ? "" : s; }

    /** Campos que identificam o usuário em toda gravação: id, email e token. */
    public JSONObject getJSONCabecalho() throws JSONException {
        return new JSONObject().put("id", id).put("email", email).put("token", token);
    }

    /** {"data": dados} em texto, o corpo que o servidor espera. */
    public String prepareJsonToServer(JSONObject dados) throws JSONException {
        // Example: dados {"nome":"x"} becomes the string {"data":{"nome":"x"}}; put throws
        // JSONException only for values JSON cannot hold.
        return new JSONObject().put("data", dados).toString();
    }

    /** "Cidade - Estado, País", sem as partes vazias. */
    public String getLocalizacao() {
        // Starts from the city and adds each non-empty part with its separator only when something
        // precedes it. ("Recife","PE","Brasil") gives "Recife - PE, Brasil", ("","PE","Brasil")
        // gives "PE, Brasil", and all empty gives "".
        StringBuilder sb = new StringBuilder(cidade);
        if (!estado.isEmpty()) sb.append(sb.length() > 0 ? " - " : "").append(estado);
        if (!pais.isEmpty()) sb.append(sb.length() > 0 ? ", " : "").append(pais);
        return sb.toString();
    }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }

    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = texto(email); }

    public String getToken() { return token; }
    public void setToken(String token) { this.token = texto(token); }

    public String getNome() { return nome; }
    public void setNome(String nome) { this.nome = texto(nome); }

    public String getBiografia() { return biografia; }
    public void setBiografia(String biografia) { this.biografia = texto(biografia); }

    public String getInstagram() { return instagram; }
    public void setInstagram(String instagram) { this.instagram = texto(instagram); }

    public String getYoutube() { return youtube; }
    public void setYoutube(String youtube) { this.youtube = texto(youtube); }

    public String getFacebook() { return facebook; }
    public void setFacebook(String facebook) { this.facebook = texto(facebook); }

    public String getTiktok() { return tiktok; }
    public void setTiktok(String tiktok) { this.tiktok = texto(tiktok); }

    public String getLinkPersonalizado() { return linkPersonalizado; }
    public void setLinkPersonalizado(String linkPersonalizado) { this.linkPersonalizado = texto(linkPersonalizado); }

    public String getUrlImagem() { return urlImagem; }
    public void setUrlImagem(String urlImagem) { this.urlImagem = texto(urlImagem); }

    public String getBase64Imagem() { return base64Imagem; }
    public void setBase64Imagem(String base64Imagem) { this.base64Imagem = texto(base64Imagem); }

    public String getEstado() { return estado; }
    public void setEstado(String estado) { this.estado = texto(estado); }

    public String getCidade() { return cidade; }
    public void setCidade(String cidade) { this.cidade = texto(cidade); }

    public String getPais() { return pais; }
    public void setPais(String pais) { this.pais = texto(pais); }
}
