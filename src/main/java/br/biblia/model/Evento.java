/*
 * Holds one event from the mural with its schedule, place, price, contact, image and moderation
 * data, plus helpers that build display text. Most string setters pass through texto, so null or
 * the literal text "null" becomes empty; status and the Base64 image are stored as given.
 * getDtDescription reformats the stored dates, and getAddress joins the address parts that are not
 * empty.
 */
package br.biblia.model;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Locale;

/** Evento do mural. Datas no formato "yyyy-MM-dd HH:mm"; tipo P (presencial), O (online) ou H (híbrido). */
public class Evento implements Serializable {

    /**
     * Values for tp_evento; getDescricaoTipoEvento maps any value other than O or H to Presencial.
     */
    public static final String EVENTO_PRESENCIAL = "P";
    public static final String EVENTO_ONLINE = "O";
    public static final String EVENTO_HIBRIDO = "H";
    /**
     * Values for status; a new event starts as EM_ANALISE.
     */
    public static final String APROVADO = "A";
    public static final String EM_ANALISE = "E";
    public static final String REPROVADO = "R";
    /**
     * Values for mostrar; a new event starts with MOSTRAR_EVENTO.
     */
    public static final int MOSTRAR_EVENTO = 1;
    public static final int NAO_MOSTRAR_EVENTO = 0;

    private int id;
    private String nome = "";
    private String descricao = "";
    private String dt_evento = "";
    private String dt_evento_fim = "";
    private String tp_evento = EVENTO_PRESENCIAL;
    private String link_evento = "";
    private String nome_local = "";
    private String cep = "";
    private String endereco = "";
    private String numero = "";
    private String complemento = "";
    private String bairro = "";
    private int id_cidade;
    /**
     * Optional; getAddress adds the city only when this is set, whatever id_cidade holds.
     */
    private Cidade cidade;
    /**
     * A text flag, N by default, kept apart from valor and link_compra.
     */
    private String evento_pago = "N";
    private float valor;
    private String link_compra = "";
    private String obs = "";
    private String tel_contato = "";
    private String email_contato = "";
    private String url_image = "";
    private String status = EM_ANALISE;
    private int qt_curtida;
    private int qt_compartilhamento;
    private String emailCadastro = "";
    private String userEmailFirebase = "";
    private String strByteImage;
    private int curtido;
    private int mostrar = MOSTRAR_EVENTO;

    /**
     * Maps null and the literal text "null" to an empty string, so getters of fields set through
     * it never return null.
     */
    private static String texto(String s) { return s == null || s.equals("null") ? "" : s; }

    public String getDescricaoTipoEvento() {
        if (EVENTO_ONLINE.equals(tp_evento)) return "Online";
        if (EVENTO_HIBRIDO.equals(tp_evento)) return "Presencial e Online";
        return "Presencial";
    }

    /** "dd/MM/yyyy HH:mm até dd/MM/yyyy HH:mm" (o fim só com a hora quando é no mesmo dia). */
    public String getDtDescription() {
        try {
            // Both formats use Locale.US, so formatting and parsing do not depend on the device
            // locale.
            SimpleDateFormat banco = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
            SimpleDateFormat tela = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.US);
            String inicio = tela.format(banco.parse(dt_evento));
            // With no end date, only the formatted start is returned.
            if (dt_evento_fim.isEmpty()) return inicio;
            String fim = tela.format(banco.parse(dt_evento_fim));
            // The first 10 characters are the dd/MM/yyyy part and index 11 onward is the HH:mm
            // part. A same-day event from 19:00 to 22:00 therefore gives the start followed by
            // "até 22:00", while an end on another day is shown in full.
            return inicio + " até " + (fim.substring(0, 10).equals(inicio.substring(0, 10)) ? fim.substring(11) : fim);
        } catch (Exception e) {
            return dt_evento;
        }
    }

    /** "Endereço, número - complemento - bairro, cidade/UF", sem as partes vazias. */
    public String getAddress() {
        // Each part is added only when non-empty: endereco X, numero 10, no complemento, bairro Y
        // and city Z in PE give "X, 10 - Y, Z/PE".
        StringBuilder sb = new StringBuilder(endereco);
        if (!numero.isEmpty()) sb.append(", ").append(numero);
        if (!complemento.isEmpty()) sb.append(" - ").append(complemento);
        if (!bairro.isEmpty()) sb.append(" - ").append(bairro);
        // The comma goes before the city only when something precedes it, so an event with only a
        // city gives Z/PE.
        if (cidade != null) sb.append(sb.length() > 0 ? ", " : "").append(cidade.getNome()).append("/").append(cidade.getUf());
        return sb.toString();
    }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }

    public String getNome() { return nome; }
    public void setNome(String nome) { this.nome = texto(nome); }

    public String getDescricao() { return descricao; }
    public void setDescricao(String descricao) { this.descricao = texto(descricao); }

    public String getDt_evento() { return dt_evento; }
    public void setDt_evento(String dt_evento) { this.dt_evento = texto(dt_evento); }

    public String getDt_evento_fim() { return dt_evento_fim; }
    public void setDt_evento_fim(String dt_evento_fim) { this.dt_evento_fim = texto(dt_evento_fim); }

    public String getTp_evento() { return tp_evento; }
    public void setTp_evento(String tp_evento) { this.tp_evento = texto(tp_evento); }

    public String getLink_evento() { return link_evento; }
    public void setLink_evento(String link_evento) { this.link_evento = texto(link_evento); }

    public String getNome_local() { return nome_local; }
    public void setNome_local(String nome_local) { this.nome_local = texto(nome_local); }

    public String getCep() { return cep; }
    public void setCep(String cep) { this.cep = texto(cep); }

    public String getEndereco() { return endereco; }
    public void setEndereco(String endereco) { this.endereco = texto(endereco); }

    public String getNumero() { return numero; }
    public void setNumero(String numero) { this.numero = texto(numero); }

    public String getComplemento() { return complemento; }
    public void setComplemento(String complemento) { this.complemento = texto(complemento); }

    public String getBairro() { return bairro; }
    public void setBairro(String bairro) { this.bairro = texto(bairro); }

    public int getId_cidade() { return id_cidade; }
    /**
     * id_cidade and cidade are set separately, and neither setter updates the other.
     */
    public void setId_cidade(int id_cidade) { this.id_cidade = id_cidade; }

    public Cidade getCidade() { return cidade; }
    public void setCidade(Cidade cidade) { this.cidade = cidade; }

    public String getEvento_pago() { return evento_pago; }
    public void setEvento_pago(String evento_pago) { this.evento_pago = texto(evento_pago); }

    public float getValor() { return valor; }
    /**
     * Price as a float; nothing in this class ties it to evento_pago.
     */
    public void setValor(float valor) { this.valor = valor; }

    public String getLink_compra() { return link_compra; }
    public void setLink_compra(String link_compra) { this.link_compra = texto(link_compra); }

    public String getObs() { return obs; }
    public void setObs(String obs) { this.obs = texto(obs); }

    public String getTel_contato() { return tel_contato; }
    public void setTel_contato(String tel_contato) { this.tel_contato = texto(tel_contato); }

    public String getEmail_contato() { return email_contato; }
    public void setEmail_contato(String email_contato) { this.email_contato = texto(email_contato); }

    public String getUrl_image() { return url_image; }
    public void setUrl_image(String url_image) { this.url_image = texto(url_image); }

    public String getStatus() { return status; }
    /**
     * Unlike most setters, this one stores status without passing it through texto.
     */
    public void setStatus(String status) { this.status = status; }

    public int getQt_curtida() { return qt_curtida; }
    public void setQt_curtida(int qt_curtida) { this.qt_curtida = qt_curtida; }

    public int getQt_compartilhamento() { return qt_compartilhamento; }
    public void setQt_compartilhamento(int qt_compartilhamento) { this.qt_compartilhamento = qt_compartilhamento; }

    public String getEmailCadastro() { return emailCadastro; }
    public void setEmailCadastro(String emailCadastro) { this.emailCadastro = texto(emailCadastro); }

    public String getUserEmailFirebase() { return userEmailFirebase; }
    public void setUserEmailFirebase(String userEmailFirebase) { this.userEmailFirebase = texto(userEmailFirebase); }

    /** Imagem nova em Base64; null quando nenhuma foi escolhida. */
    public String getStrByteImage() { return strByteImage; }
    /**
     * Unlike the text setters, this one keeps null, which marks that no new image was chosen.
     */
    public void setStrByteImage(String strByteImage) { this.strByteImage = strByteImage; }

    public int getCurtido() { return curtido; }
    public void setCurtido(int curtido) { this.curtido = curtido; }

    public int getMostrar() { return mostrar; }
    /**
     * Meant to hold MOSTRAR_EVENTO or NAO_MOSTRAR_EVENTO, but the setter accepts any int.
     */
    public void setMostrar(int mostrar) { this.mostrar = mostrar; }
}
