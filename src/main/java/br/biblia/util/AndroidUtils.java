/*
 * Static helpers shared by many screens, built around one private SharedPreferences file. They
 * check whether downloaded SQLite databases must be fetched again, register the device with the
 * backend, and copy Remote Config values into static fields. They also decide when recurring
 * screens (survey, subscription, invite, commitment, ads) appear by comparing stored timestamps,
 * and provide dialogs, sharing, image loading, and file, text and date conversions. Every
 * day-count rule goes through diasDesde, which stores the first-access timestamp the first time it
 * runs. Remote values replace the static fields only after a successful fetch, so rules evaluated
 * earlier see the previous values.
 */
package br.biblia.util;

import android.Manifest;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import br.biblia.BuildConfig;
import br.biblia.PayWall;
import br.biblia.R;
import br.biblia.SplashScreen;
import br.biblia.TelaInicial;
import br.biblia.dao.PalavraDiaDao;
import br.biblia.databinding.PopupBinding;
import br.biblia.model.Comprometimento;
import br.biblia.model.PalavraDia;

/**
 * Funções de apoio usadas por várias telas. Preferências em "BibliaSagrada".
 */
public class AndroidUtils {

    /** Dias entre apresentações da tela de assinatura (Remote Config show_tela_propaganda_assinatura). */
    public static int st_show_tela_propaganda_assinatura = 3;

    /**
     * All reads and writes go to this one file, so keys such as "data_primeiro_acesso" are shared
     * by every timing rule below.
     */
    private static final String PREFS = "BibliaSagrada";
    /**
     * Indexed from zero; getNomeMes shifts its 1-based month argument down by one.
     */
    private static final String[] MESES = {"janeiro", "fevereiro", "março", "abril", "maio", "junho", "julho",
            "agosto", "setembro", "outubro", "novembro", "dezembro"};

    /**
     * The no-argument constructor leaves this null, which hides Cancel in the popup and makes OK
     * only close it.
     */
    private String link;

    public AndroidUtils() {
    }

    /** link: endereço aberto pelo botão OK do popup. */
    public AndroidUtils(String link) {
        this.link = link;
    }

    private static SharedPreferences prefs(Context ctx) {
        // MODE_PRIVATE keeps the file readable only by this app.
        return ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    // ---------------------------------------------------------------- rede e arquivos baixados

    public static boolean isNetworkAvailable(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        // False when the system service is missing or there is no active network; being connected
        // says nothing about whether the server answers.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** true quando o arquivo SQLite falta ou está incompleto, ou seja, precisa ser baixado. */
    private static boolean precisaBaixar(File arquivo, double tamanhoMinimoKb) {
        // The threshold is in KB, so the 8.0 used for hymnals and the dictionary means files under
        // 8192 bytes count as incomplete. With 0 only existence and the header decide.
        if (!arquivo.isFile() || arquivo.length() < tamanhoMinimoKb * 1024) return true;
        byte[] cabecalho = new byte[16];
        try (InputStream in = new FileInputStream(arquivo)) {
            // A valid SQLite file starts with the 16-byte header "SQLite format 3" plus a NUL, so
            // a short read or a different prefix marks the file for download. ISO-8859-1 maps each
            // byte to one char, so the comparison is byte for byte.
            return in.read(cabecalho) != 16 || !new String(cabecalho, StandardCharsets.ISO_8859_1).startsWith("SQLite format 3");
        } catch (Exception e) {
            // Any read error is treated like a missing file, so a download is requested.
            return true;
        }
    }

    /** Hinários e dicionário: true se nomeArquivo (na pasta de bancos) falta ou tem menos de tamanhoKb. */
    public static boolean checkedDownloadFile(Context ctx, String nomeArquivo, double tamanhoKb) {
        // getDatabasePath resolves inside the app's private databases folder, so the downloaded
        // file must be saved there for this check to find it.
        return precisaBaixar(ctx.getDatabasePath(nomeArquivo), tamanhoKb);
    }

    /** Bíblias baixadas: true se "Biblia" + versao + ".db" falta ou é inválido. */
    public static boolean checkedDownloadFileBases(Context ctx, String versao) {
        // Example: versao "X" checks the file "BibliaX.db"; with a minimum of 0 only existence and
        // the SQLite header matter.
        return precisaBaixar(ctx.getDatabasePath("Biblia" + versao + ".db"), 0);
    }

    /** Planos de leitura: true se o banco do plano (nome sem extensão) falta ou é inválido. */
    public static boolean checkedDownloadFilePlan(Context ctx, String plano) {
        // The plan name is used unchanged, so whatever extension the file has must already be part
        // of it.
        return precisaBaixar(ctx.getDatabasePath(plano), 0);
    }

    /** Valores nulos deixam a escolha anterior. */
    public static void salvarVersaoSelecionada(Context ctx, String biblia, String hinario, String dicionario) {
        SharedPreferences.Editor editor = prefs(ctx).edit();
        if (biblia != null) editor.putString("traducao", biblia);
        if (hinario != null) editor.putString("versaoHinario", hinario);
        if (dicionario != null) editor.putString("versaoDicionario", dicionario);
        // apply writes to disk in the background but updates the in-memory values at once, so a
        // read right after sees the new choice.
        editor.apply();
    }

    public static String getLanguageSystem(Context ctx) {
        // Reads the device locale list rather than the app resources, so an in-app language
        // override does not change the language code returned.
        return Resources.getSystem().getConfiguration().getLocales().get(0).getLanguage();
    }

    public static String getVersionName() {
        return BuildConfig.VERSION_NAME;
    }

    /** Conta de teste (acesso ao conteúdo de assinantes sem assinatura): só em compilação de depuração. */
    public static boolean isTestAccount() {
        return BuildConfig.DEBUG;
    }

    /** Registra o aparelho (token de mensagens, usuário, idioma) no servidor, uma vez por token e usuário. */
    public static void setDeviceInWebService(Context ctx, final int idUsuario) {
        // The application context is kept because the token callback and the worker thread can
        // outlive the calling screen.
        final Context app = ctx.getApplicationContext();
        // When offline nothing is sent or stored, so a later call tries again.
        if (!isNetworkAvailable(app)) return;
        final String idioma = getLanguageSystem(app);
        FirebaseMessaging.getInstance().getToken().addOnSuccessListener(token -> {
            // The key joins token and user id, so a new token or another user triggers a new
            // registration. Example: token "abc" with user 7 gives "abc#7".
            final String chave = token + "#" + idUsuario;
            if (chave.equals(prefs(app).getString("dispositivo_registrado", ""))) return;
            FirebaseUser usuario = FirebaseAuth.getInstance().getCurrentUser();
            // With no signed-in user the email is sent as an empty string.
            final String email = usuario == null ? "" : usuario.getEmail();
            // The HTTP call runs on its own thread because Android forbids network I/O on the main
            // thread.
            new Thread(() -> {
                try {
                    JSONObject dados = new JSONObject().put("token", "YOUR_API_TOKEN").put("id_usuario", idUsuario)
                            .put("token_dispositivo", token).put("email", email).put("idioma", idioma)
                            .put("versao_app", BuildConfig.VERSION_NAME).put("plataforma", "android");
                    HttpURLConnection conn = (HttpURLConnection) new URL(Constantes.URL_DISPOSITIVO).openConnection();
                    conn.setConnectTimeout(15000);
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    try (OutputStream out = conn.getOutputStream()) {
                        // The body is the payload wrapped as {"data": {...}}, encoded in UTF-8 to
                        // match the Content-Type header.
                        out.write(new JSONObject().put("data", dados).toString().getBytes(StandardCharsets.UTF_8));
                    }
                    // Only status codes below 300 record the key. On an error status or an
                    // exception nothing is stored, so the next call registers again.
                    if (conn.getResponseCode() < 300) prefs(app).edit().putString("dispositivo_registrado", chave).apply();
                    conn.disconnect();
                } catch (Exception e) {
                    // Failures are only logged; the caller gets no result either way.
                    e.printStackTrace();
                }
            }).start();
        });
    }

    /** Remote Config: chave do conselheiro, chave do YouTube, dias da tela de assinatura e carência de anúncios. */
    public static void getParametrosRemoteConfigFirebase(Context ctx) {
        try {
            // Makes sure the default Firebase app exists before Remote Config is requested.
            FirebaseApp.initializeApp(ctx);
            final FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
            // The XML defaults apply to any key the fetch does not return.
            config.setDefaultsAsync(R.xml.remote_config_defaults);
            config.fetchAndActivate().addOnCompleteListener(task -> {
                // On a failed fetch the static fields keep their current values.
                if (!task.isSuccessful()) return;
                Constantes.OPEN_AI_KEY = config.getString("open_ai_key");
                Constantes.API_KEY_YOUTUBE = config.getString("api_key_youtube");
                // Remote longs are narrowed to int; regrasTelaPropaganda reads this value on each
                // call.
                st_show_tela_propaganda_assinatura = (int) config.getLong("show_tela_propaganda_assinatura");
                // TelaInicial.show_ads_days is the day count that consultaSeExibeAnuncio compares
                // against.
                TelaInicial.show_ads_hours = (int) config.getLong("show_ads_hours");
                TelaInicial.show_ads_days = (int) config.getLong("show_ads_days");
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ---------------------------------------------------------------- regras de apresentação

    private static long diasDesde(Context ctx, String chave) {
        // Returns whole days since the timestamp under chave. A key never written falls back to
        // the first-access time. Example: first access 10 days ago with the key absent gives 10.
        SharedPreferences sp = prefs(ctx);
        long agora = System.currentTimeMillis();
        // Storing this on the first call means every rule counts from the first time any rule ran,
        // not from install.
        if (!sp.contains("data_primeiro_acesso")) sp.edit().putLong("data_primeiro_acesso", agora).apply();
        long desde = sp.getLong(chave, sp.getLong("data_primeiro_acesso", agora));
        // toDays truncates, so 6 days and 23 hours count as 6.
        return TimeUnit.MILLISECONDS.toDays(agora - desde);
    }

    /** true (e marca hoje) quando passaram dias desde a última vez da chave. */
    private static boolean marcarSePassou(Context ctx, String chave, long dias) {
        // The stamp is written only when the interval has passed, so a false answer keeps the
        // previous date. Example with dias 7: true on day 7, then false until 7 more days pass.
        if (diasDesde(ctx, chave) < dias) return false;
        prefs(ctx).edit().putLong(chave, System.currentTimeMillis()).apply();
        return true;
    }

    /** Pesquisa de avaliação: quem ainda não avaliou, após 3 dias de uso, no máximo uma vez por semana. */
    public static boolean apresentarPesquisa(Context ctx) {
        // The checks stop at the first false, so the survey date is stamped only for a user who
        // has not rated after 3 days. The survey key falls back to first access, so the first
        // showing actually comes on day 7 of use.
        return !prefs(ctx).getBoolean("avaliou_app", false) && diasDesde(ctx, "data_primeiro_acesso") >= 3
                && marcarSePassou(ctx, "ult_apresentacao_pesquisa", 7);
    }

    /** Tela de assinatura: não assinantes, a cada st_show_tela_propaganda_assinatura dias (quem chama grava a data). */
    public static boolean regrasTelaPropaganda(Context ctx) {
        // This rule writes no date. Until "ult_apresentacao_tela_propaganda" is stored, it counts
        // from first access and keeps returning true on every call once the day count is reached.
        return !TelaInicial.isPremium && diasDesde(ctx, "ult_apresentacao_tela_propaganda") >= st_show_tela_propaganda_assinatura;
    }

    /** Convite a amigos: a cada SplashScreen.show_view_invitation dias. */
    public static boolean regrasTelaConvite(Context ctx) {
        // Today is stamped as soon as true is returned, so a caller that gets true and does not
        // show the screen loses that turn until the next interval.
        return marcarSePassou(ctx, "ult_apresentacao_tela_convite", SplashScreen.show_view_invitation);
    }

    /** Compromisso com o devocional: a cada Comprometimento.st_show_tela_comprometimento_devocional dias. */
    public static boolean regrasTelaComprometimento(Context ctx) {
        // The interval is read from the static field on each call, so any change to it applies on
        // the next check.
        return marcarSePassou(ctx, "ult_apresentacao_tela_comprometimento", Comprometimento.st_show_tela_comprometimento_devocional);
    }

    /** Opção do usuário de ver a frase de abertura diária (padrão: sim). */
    public static boolean getOpenPhraseDaily(Context ctx) {
        // A missing key means the user never changed the option, so the phrase is shown.
        return prefs(ctx).getBoolean("exibir_frase_abertura", true);
    }

    /** Conselheiro liberado por uma hora após assistir ao vídeo premiado (data em "liberacao_conselheiro"). */
    public static boolean validarLiberacaoConselheiroPorHora(Context ctx) {
        // A missing key reads as 0, far in the past, so this is false until a release time is
        // stored. Example: released 59 minutes ago gives true, 61 minutes gives false.
        return System.currentTimeMillis() - prefs(ctx).getLong("liberacao_conselheiro", 0) < TimeUnit.HOURS.toMillis(1);
    }

    public static Intent retornaActivityConselheiroBiblicoFechar(Context ctx) {
        // Closing the counselor always leads to the paywall screen.
        return getIntentPayWall(ctx);
    }

    public static Intent getIntentPayWall(Context ctx) {
        return new Intent(ctx, PayWall.class);
    }

    /**
     * Anúncios da tela inicial, para não assinantes após show_ads_days dias de uso. TelaInicial chama
     * ao receber a resposta da loja (statusPagamentoVerificado), quando isPremium já vale.
     */
    public static void consultaSeExibeAnuncio(Context ctx) {
        // Subscribers return before any date check, so for them this call does not store the
        // first-access date.
        if (TelaInicial.isPremium) return;
        // Only a TelaInicial context can show ads; any other context does nothing. Example: with
        // show_ads_days 2, a user on day 1 sees none.
        if (ctx instanceof TelaInicial && diasDesde(ctx, "data_primeiro_acesso") >= TelaInicial.show_ads_days) {
            ((TelaInicial) ctx).showAds();
        }
    }

    /** Apaga a palavra do dia guardada quando ela é de outro dia, para que uma nova seja sorteada. */
    public static void limpaTabelaPalavraDia(Context ctx) {
        // Days are compared as yyyyMMdd text in the device's default time zone.
        String hoje = dateToString(new Date(), "yyyyMMdd");
        // Already handled today, so the database is not touched.
        if (hoje.equals(prefs(ctx).getString("data_palavra_dia", ""))) return;
        try {
            PalavraDiaDao dao = new PalavraDiaDao(ctx);
            PalavraDia palavraDia = dao.select();
            // A palavra que o aviso diário (NotificarPalavraDoDia) já sorteou hoje fica.
            if (!hoje.equals(dateToString(new Date(palavraDia.getDataUltimaNotificacao()), "yyyyMMdd"))) {
                // Emptying word and verse is what makes the next read draw a new one; the row
                // itself stays.
                palavraDia.setPalavra("");
                palavraDia.setVersiculo("");
                dao.update(palavraDia);
            }
            // Stored only after the database work succeeds; an exception skips it, so the check
            // runs again on the next call.
            prefs(ctx).edit().putString("data_palavra_dia", hoje).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ---------------------------------------------------------------- diálogos e compartilhamento

    public static void sobre(Activity activity) {
        // The message joins the app name and the versao string resource filled with BuildConfig's
        // version name.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.sobre_app)
                .setIcon(R.drawable.icone_sobre)
                .setMessage(activity.getString(R.string.app_name) + "\n\n" + activity.getString(R.string.versao, getVersionName()))
                .setPositiveButton(R.string.botao_ok, null)
                .show();
    }

    /** Popup (layout popup): OK abre o link, se houver; Cancelar só fecha. */
    public void popup(final Activity activity, WindowManager windowManager, int titulo, int mensagem, int icone) {
        PopupBinding binding = PopupBinding.inflate(activity.getLayoutInflater());
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(binding.getRoot());
        binding.txvTitulo.setText(titulo);
        binding.txvMensagem.setText(mensagem);
        binding.imgIcone.setImageResource(icone);
        // An empty string counts as no link.
        final boolean temLink = link != null && !link.isEmpty();
        // Without a link Cancel is hidden and OK is the only button that closes the dialog.
        binding.btnCancelPopup.setVisibility(temLink ? View.VISIBLE : View.GONE);
        binding.btnCancelPopup.setOnClickListener(v -> dialog.dismiss());
        binding.btnOkPopup.setOnClickListener(v -> {
            dialog.dismiss();
            if (temLink) {
                try {
                    // A link that no app can open as ACTION_VIEW raises an exception, which is
                    // only logged; the dialog is already dismissed by then.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        dialog.show();
    }

    public static void compartilharTextosDiversos(Activity activity, String texto) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, texto);
        // createChooser shows the share picker every time instead of reusing a default app.
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.compartilhar_com)));
    }

    public static void compartilharVersiculo(Activity activity, String referencia, String texto, String traducao) {
        // Example: texto "T", referencia "Jo 3:16", traducao "NVI" produce "\"T\"\nJo 3:16
        // (NVI)\n\n" followed by the app name.
        compartilharTextosDiversos(activity, "\"" + texto + "\"\n" + referencia + " (" + traducao + ")\n\n"
                + activity.getString(R.string.app_name));
    }

    public static void compartilharConvite(Activity activity) {
        // The invitation text is fixed Portuguese; the store address is built from this app's
        // package name.
        compartilharTextosDiversos(activity, "Estou lendo a Bíblia com o aplicativo " + activity.getString(R.string.app_name)
                + ". Baixe também: https://play.google.com/store/apps/details?id=" + activity.getPackageName());
    }

    public static void copiarTexto(Activity activity, CharSequence texto) {
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip label is the app name; the confirmation toast uses fixed text.
        cm.setPrimaryClip(ClipData.newPlainText(activity.getString(R.string.app_name), texto));
        Toast.makeText(activity, "Texto copiado", Toast.LENGTH_SHORT).show();
    }

    public static void liberarPermissoes(int codigo, Activity activity) {
        // Asks only for external-storage write access; the answer comes back to the activity's
        // onRequestPermissionsResult with codigo.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, codigo);
    }

    public static void hideKeyboard(Context ctx, View view) {
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Any view in the same window works, since only its window token is used.
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** Carrega a imagem do endereço na view; largura/altura > 0 redimensionam, placeholder/erro != 0 são drawables. */
    public static void downloadImageTask(Context ctx, String url, int largura, int altura, int placeholder, int erro, ImageView imageView) {
        // A null or blank URL leaves the view unchanged, keeping whatever image it already shows.
        if (url == null || url.trim().isEmpty()) return;
        RequestCreator req = Picasso.get().load(url);
        // Resizing happens only when both sizes are positive; centerInside keeps the aspect ratio
        // inside that box.
        if (largura > 0 && altura > 0) req.resize(largura, altura).centerInside();
        if (placeholder != 0) req.placeholder(placeholder);
        if (erro != 0) req.error(erro);
        // Loading is asynchronous, and Picasso cancels an earlier request aimed at the same view.
        req.into(imageView);
    }

    public static void fadeIn(View view, AnimatorListenerAdapter listener) {
        // Starting transparent and visible lets the fade show even when the view was hidden
        // before.
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        // The fade lasts 400 ms, and the caller's listener, which may be null, is attached
        // directly.
        view.animate().alpha(1f).setDuration(400).setListener(listener);
    }

    public static void fadeOut(final View view, final AnimatorListenerAdapter listener) {
        // Wraps the caller's listener so the view is hidden before that listener runs.
        view.animate().alpha(0f).setDuration(400).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                view.setVisibility(View.GONE);
                // The animator object is shared by the view, so the listener is cleared to stop
                // later animations on it from calling this one.
                view.animate().setListener(null);
                if (listener != null) listener.onAnimationEnd(animation);
            }
        });
    }

    // ---------------------------------------------------------------- imagens e arquivos

    /** Caminho de arquivo do conteúdo; sem coluna DATA (seletor de fotos), copia para a pasta temporária. */
    public static String getFilePathFromContentUri(Uri uri, ContentResolver resolver) {
        // A file URI already carries the path.
        if ("file".equals(uri.getScheme())) return uri.getPath();
        // Asks the provider for the DATA column. Providers without that column, or paths that
        // cannot be read, fall through to copying the content.
        try (Cursor c = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (c != null && c.moveToFirst() && c.getColumnIndex(MediaStore.Images.Media.DATA) >= 0) {
                String caminho = c.getString(c.getColumnIndex(MediaStore.Images.Media.DATA));
                if (caminho != null && new File(caminho).canRead()) return caminho;
            }
        } catch (Exception ignored) {
        }
        try (InputStream in = resolver.openInputStream(uri)) {
            // The copy goes to the default temp directory with a .jpg suffix, whatever the real
            // content type is.
            File copia = File.createTempFile("imagem", ".jpg");
            try (OutputStream out = new FileOutputStream(copia)) {
                byte[] buf = new byte[8192];
                // Copies in 8 KB chunks until read returns -1 at end of stream.
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            }
            return copia.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            // On failure an empty string is returned, not null.
            return "";
        }
    }

    public static String getRealPathFromURI(Context ctx, Uri uri) {
        return getFilePathFromContentUri(uri, ctx.getContentResolver());
    }

    /** Grava o bitmap (foto da câmera) num arquivo temporário e devolve seu Uri. */
    public static Uri getImageUri(Context ctx, Bitmap bitmap) {
        try {
            // The file is saved in the app cache directory, which the system may clear.
            File arquivo = File.createTempFile("foto", ".jpg", ctx.getCacheDir());
            try (OutputStream out = new FileOutputStream(arquivo)) {
                // JPEG at quality 90.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            return Uri.fromFile(arquivo);
        } catch (Exception e) {
            e.printStackTrace();
            // On failure null is returned.
            return null;
        }
    }

    /** Conteúdo do arquivo em Base64, ou null se não puder ser lido. */
    public static String getFileToByte(String caminho) {
        // The whole file is read into memory; NO_WRAP keeps the Base64 output on a single line.
        if (caminho == null || caminho.isEmpty()) return null;
        try (InputStream in = new FileInputStream(caminho)) {
            return Base64.encodeToString(in.readAllBytes(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // ---------------------------------------------------------------- textos e datas

    /** Valor para o servidor: texto UTF-8 codificado como em URL (o servidor decodifica com URLDecoder). */
    public static String encodeStringServer(String valor) {
        try {
            // Example: "São Paulo" becomes "S%C3%A3o+Paulo": spaces turn into '+' and non-ASCII
            // bytes are percent-encoded. Null gives "".
            return valor == null ? "" : URLEncoder.encode(valor, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return valor;
        }
    }

    public static Date stringToDate(String data, String formato) {
        try {
            // A new formatter is created per call because SimpleDateFormat is not thread-safe.
            // Null input or a parse failure returns null.
            return data == null ? null : new SimpleDateFormat(formato, Locale.getDefault()).parse(data);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String dateToString(Date data, String formato) {
        // A null Date returns "", so a failed stringToDate chained into this yields an empty
        // string.
        return data == null ? "" : new SimpleDateFormat(formato, Locale.getDefault()).format(data);
    }

    /** "dd/MM/yyyy" para "yyyy-MM-dd". */
    public static String formatDateWS(String data) {
        // Input that does not parse as dd/MM/yyyy gets null from stringToDate, which becomes "".
        return dateToString(stringToDate(data, "dd/MM/yyyy"), "yyyy-MM-dd");
    }

    public static String getNomeMes(int mes) {
        // Example: 3 gives "março"; 0 or 13 give "".
        return mes >= 1 && mes <= 12 ? MESES[mes - 1] : "";
    }

    public static String removerAcentuacaoEspacos(String texto) {
        // NFD splits accented letters into base letter plus combining mark, \p{M} drops the marks,
        // then all whitespace is removed. Example: "São João" becomes "SaoJoao".
        return Normalizer.normalize(texto, Normalizer.Form.NFD).replaceAll("\\p{M}", "").replaceAll("\\s", "");
    }

    public static ArrayList<String> retornaNumerosDeString(String texto) {
        ArrayList<String> numeros = new ArrayList<>();
        // Example: "Salmos 23:1-6" gives ["23","1","6"]. Results stay strings, so leading zeros
        // are kept; null gives an empty list.
        Matcher m = Pattern.compile("\\d+").matcher(texto == null ? "" : texto);
        while (m.find()) numeros.add(m.group());
        return numeros;
    }

    /** Acrescenta "https://" a um link sem esquema. */
    public static String getUrlFormated(String url) {
        String u = url == null ? "" : url.trim();
        return u.isEmpty() || u.matches("(?i)^[a-z][a-z0-9+.-]*://.*") ? u : "https://" + u;
    }

    public static boolean IsValidUrl(String url) {
        // Both checks must pass: the scheme must be http or https, and the whole string must match
        // the web-URL pattern.
        return URLUtil.isNetworkUrl(url) && Patterns.WEB_URL.matcher(url).matches();
    }
}
