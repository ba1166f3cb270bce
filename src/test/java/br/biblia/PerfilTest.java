/*
 * Robolectric tests drive the sign-in invite, the profile screen and its three editors against the
 * test server that ServidorTeste starts before each test. The helpers form a chain. entrar signs
 * an account in through the provider dialog, and abrirPerfil opens the profile and waits until the
 * static TelaAlteraMeuPerfil.meuPerfil is filled. editar starts the editor a pencil icon launches
 * and types into it, and salvar submits it and waits for it to finish. Tests call entrar before
 * abrirPerfil, since the profile is loaded for the signed-in account, and preparar resets the
 * static profile and the signed-in user before each test.
 */
package br.biblia;

import static br.biblia.ConselheiroTest.esperar;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

// The login invite, the profile screen and its bio, basic data and links editors.
@RunWith(RobolectricTestRunner.class)
public class PerfilTest {

    /**
     * Application context, used for resources, system services, the cache directory and the app
     * preferences.
     */
    private Context ctx;
    /**
     * The app's "BibliaSagrada" preferences, read to check the createUser flag and the
     * closeButtonDate time the login screen writes.
     */
    private SharedPreferences prefs;

    /**
     * Signing out and clearing the static profile before each test means every test starts with no
     * account, and abrirPerfil's wait can only end on a profile loaded in that test, not one left
     * over from an earlier test.
     */
    @Before
    public void preparar() throws Exception {
        ServidorTeste.iniciar();
        ctx = RuntimeEnvironment.getApplication();
        prefs = ctx.getSharedPreferences("BibliaSagrada", Context.MODE_PRIVATE);
        FirebaseAuth.getInstance().signOut();
        TelaAlteraMeuPerfil.meuPerfil = null;
    }

    /** The invite as the splash opens it: tick the policy, pick a provider, give the account. */
    private LoginNew entrar(String email, String nome, boolean comResultado) {
        // setup() takes the login activity through create, start and resume so its binding and
        // buttons are live.
        LoginNew login = Robolectric.buildActivity(LoginNew.class).setup().get();
        // Giving the activity a calling component makes it look started for a result, so the test
        // can read the result code it sets when it finishes.
        if (comResultado) shadowOf(login).setCallingActivity(new ComponentName(ctx, ListaEventos.class));
        // The policy box must be ticked first; without it the e-mail button only toasts the policy
        // text and signs no one in, as the first test checks.
        login.binding.chkCheckPolices.setChecked(true);
        login.binding.btnGoogle.performClick();
        // The Google button opens an account dialog whose view is a LinearLayout holding the
        // e-mail field at child 0 and the name field at child 1.
        AlertDialog conta = ShadowAlertDialog.getLatestAlertDialog();
        LinearLayout campos = (LinearLayout) shadowOf(conta).getView();
        ((EditText) campos.getChildAt(0)).setText(email);
        ((EditText) campos.getChildAt(1)).setText(nome);
        conta.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the callbacks the sign-in posted to the main thread, so the account exists when the
        // helper returns.
        ShadowLooper.idleMainLooper();
        return login;
    }

    /**
     * Opens the profile screen and blocks until its load stores the profile in the static
     * meuPerfil, using the polling helper from ConselheiroTest.
     */
    private TelaAlteraMeuPerfil abrirPerfil() throws Exception {
        TelaAlteraMeuPerfil perfil = Robolectric.buildActivity(TelaAlteraMeuPerfil.class).setup().get();
        esperar("perfil carregado", () -> TelaAlteraMeuPerfil.meuPerfil != null);
        return perfil;
    }

    /**
     * Reads the text of the view with the given id; the id must belong to a TextView or the cast
     * fails.
     */
    private static String texto(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Opens the editor the pencil icon starts, fills it, saves and waits until it closes. */
    private Activity editar(TelaAlteraMeuPerfil perfil, int lapis, int[] campos, String... valores) throws Exception {
        // The pencil click starts the editor through an intent; getNextStartedActivity consumes
        // it, and the same intent goes to buildActivity so the editor receives its extras.
        perfil.findViewById(lapis).performClick();
        Intent it = shadowOf(perfil).getNextStartedActivity();
        Activity tela = Robolectric.buildActivity(Class.forName(it.getComponent().getClassName()).asSubclass(Activity.class), it).setup().get();
        // campos and valores are paired by index, so valores must hold at least as many entries as
        // campos.
        for (int i = 0; i < campos.length; i++) ((EditText) tela.findViewById(campos[i])).setText(valores[i]);
        return tela;
    }

    /**
     * Clicks the save button, waits until the editor is finishing, which the flow here only
     * reaches after the save, then checks the success toast.
     */
    private static void salvar(Activity tela, int botao) throws Exception {
        tela.findViewById(botao).performClick();
        esperar("gravado e fechado", tela::isFinishing);
        assertEquals("Dados salvos com sucesso!", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Without the policy ticked no user is signed in; a full Google sign-in then stores the
     * account, sets createUser and finishes with RESULT_OK.
     */
    @Test
    public void convitePedePoliticaEntraEDevolveResultado() {
        LoginNew login = Robolectric.buildActivity(LoginNew.class).setup().get();
        login.binding.btnEmail.performClick();
        assertEquals(login.binding.txtPolitica.getText().toString(), ShadowToast.getTextOfLatestToast());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());

        login = entrar("maria@exemplo.com", "Maria", true);
        assertEquals("maria@exemplo.com", FirebaseAuth.getInstance().getCurrentUser().getEmail());
        assertEquals("google.com", FirebaseAuth.getInstance().getCurrentUser().getProviderData().get(1).getProviderId());
        assertTrue(prefs.getBoolean("createUser", false));
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    /**
     * Uploads a gallery image and a camera thumbnail, and checks that each reached the server by
     * fetching the stored photo.
     */
    @Test
    public void perfilDoServidorComFotoDaGaleriaEDaCamera() throws Exception {
        entrar("joao@exemplo.com", "João", false);
        TelaAlteraMeuPerfil perfil = abrirPerfil();
        assertEquals("joao", texto(perfil, R.id.txvNomeUsuarioPerfil));
        // A new account has no links, so the placeholder row llSemLinksPerfil is visible.
        assertEquals(View.VISIBLE, perfil.findViewById(R.id.llSemLinksPerfil).getVisibility());
        // The profile id forms the photo URL that foto polls.
        int id = TelaAlteraMeuPerfil.meuPerfil.getId();

        // gallery: the photo picker hands back an image
        File imagem = new File(ctx.getCacheDir(), "escolhida.png");
        // A real 8x8 PNG is written to the cache so the picker result points at a readable file
        // whose bytes serve as the expected upload.
        try (FileOutputStream out = new FileOutputStream(imagem)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        perfil.findViewById(R.id.imgAlteraFotoPerfil).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.llAbrirGaleriaPerfil).performClick();
        Intent seletor = shadowOf(perfil).getNextStartedActivityForResult().intent;
        // Hands the screen the picker result with the file URI as data, as the system picker
        // would.
        shadowOf(perfil).receiveResult(seletor, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(imagem)));
        // The upload is asynchronous, so the test polls until the server's photo bytes equal the
        // file's bytes.
        esperar("foto da galeria no servidor", () -> java.util.Arrays.equals(foto(id), lerArquivo(imagem)));

        // below Android 11 the gallery of the user's photos opens
        int sdk = android.os.Build.VERSION.SDK_INT;
        // SDK_INT is forced to API 29 and storage read permission granted so the gallery option
        // takes its pre-Android 11 branch; the finally block restores the real level so later
        // steps are not affected.
        ReflectionHelpers.setStaticField(android.os.Build.VERSION.class, "SDK_INT", android.os.Build.VERSION_CODES.Q);
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
            perfil.findViewById(R.id.imgAlteraFotoPerfil).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.llAbrirGaleriaPerfil).performClick();
            assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, shadowOf(perfil).getNextStartedActivityForResult().intent.getData());
        } finally {
            ReflectionHelpers.setStaticField(android.os.Build.VERSION.class, "SDK_INT", sdk);
        }
        // The photo chooser from the last click is still the latest dialog; dismissing it and
        // idling lets the next click open a fresh one.
        ShadowDialog.getLatestDialog().dismiss();
        ShadowLooper.idleMainLooper();

        // camera: its thumbnail
        shadowOf(ctx.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        perfil.findViewById(R.id.imgAlteraFotoPerfil).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.llTirarFotoPerfil).performClick();
        // With the camera feature reported, the camera option starts an ACTION_IMAGE_CAPTURE
        // intent for a result.
        Intent camera = shadowOf(perfil).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The current photo bytes are kept so the wait below can tell the camera upload apart from
        // the gallery one.
        byte[] antes = foto(id);
        // An ACTION_IMAGE_CAPTURE result carries its thumbnail as a Bitmap in the "data" extra,
        // which this result imitates.
        shadowOf(perfil).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
        esperar("foto da câmera no servidor", () -> foto(id) != null && !java.util.Arrays.equals(foto(id), antes));
    }

    private static byte[] lerArquivo(File f) {
        // Returns null on any read error.
        try { return Files.readAllBytes(f.toPath()); } catch (Exception e) { return null; }
    }

    private static byte[] foto(int id) {
        // Fetches the stored photo from the server under usuario/foto/<id>.jpg; any failure, such
        // as no photo yet, yields null so polling callers keep waiting.
        try (InputStream in = new URL(br.biblia.util.Constantes.SERVIDOR + "usuario/foto/" + id + ".jpg").openStream()) {
            return in.readAllBytes();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Saves bio, basic data and links through their editors, then drops the cached profile and
     * reopens the screen to check that every value comes back from the server.
     */
    @Test
    public void bioDadosELinksGravadosERelidosDoServidor() throws Exception {
        entrar("ana@exemplo.com", "Ana", false);
        TelaAlteraMeuPerfil perfil = abrirPerfil();

        Activity bio = editar(perfil, R.id.imvAlteraDadosBio, new int[]{R.id.edtBiografia}, "Serva de Cristo.");
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo rede = cm.getActiveNetworkInfo();
        // With no active network the bio save is refused with the connect-to-internet toast and
        // the editor stays open; the saved NetworkInfo is restored before the real save.
        shadowOf(cm).setActiveNetworkInfo(null);
        bio.findViewById(R.id.btnSalvarBio).performClick();
        assertEquals(ctx.getString(R.string.mensagem_conectar_internet), ShadowToast.getTextOfLatestToast());
        assertFalse(bio.isFinishing());
        shadowOf(cm).setActiveNetworkInfo(rede);
        salvar(bio, R.id.btnSalvarBio);

        Activity dados = editar(perfil, R.id.imvAlteraInfBasicaPerfil,
                new int[]{R.id.edtNomeAlteraPerfil, R.id.edtEstadoAlteraPerfil, R.id.edtCidadeAlteraPerfil}, "Ana Souza", "SP", "Campinas");
        ((Spinner) dados.findViewById(R.id.spnPaisesPerfil)).setSelection(19);
        // The country comes from the spinner selection set above; the read-back expects city,
        // state and country joined as "Campinas - SP, Portugal".
        salvar(dados, R.id.btnSalvarDadosBasicos);

        Activity links = editar(perfil, R.id.imvAlteraDadosLinks,
                new int[]{R.id.edtInstagram, R.id.edtYoutube, R.id.edtFacebook, R.id.edtTiktok, R.id.edtLinkCustom},
                "@ana", "youtube.com/ana", "", "", "ana.exemplo.com");
        // Facebook and TikTok are left empty, which is why their rows are expected GONE below.
        salvar(links, R.id.btnSalvarLinks);

        // read back: a new process would load the profile again from the server
        TelaAlteraMeuPerfil.meuPerfil = null;
        // With meuPerfil cleared, abrirPerfil waits for a fresh load from the server.
        TelaAlteraMeuPerfil relido = abrirPerfil();
        // abrirPerfil only waits for the profile object, not for the views, so the test also waits
        // until the saved name is on screen.
        esperar("dados mostrados", () -> texto(relido, R.id.txvNomeUsuarioPerfil).equals("Ana Souza"));
        assertEquals("Serva de Cristo.", texto(relido, R.id.txvBiografiaVer));
        assertEquals("Campinas - SP, Portugal", texto(relido, R.id.txvLocalizacaoAltPerfil));
        assertEquals("@ana", texto(relido, R.id.txvInstagramPerfil));
        assertEquals("ana.exemplo.com", texto(relido, R.id.txvLinkPersonalizadoPerfil));
        // Visibilities are gathered into one array so a single assertion reports all six rows;
        // with links present the no-links placeholder is expected GONE, unlike on a new account.
        int[] visiveis = {R.id.llTxvInstatramPerfil, R.id.llTxvYoutTubePerfil, R.id.llTxvFacebookPerfil, R.id.llTxvTikTokPerfil,
                R.id.llTxvLinkPersonalizadoPerfil, R.id.llSemLinksPerfil};
        int[] esperado = {View.VISIBLE, View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.GONE};
        int[] vistos = new int[visiveis.length];
        for (int i = 0; i < visiveis.length; i++) vistos[i] = relido.findViewById(visiveis[i]).getVisibility();
        assertArrayEquals(esperado, vistos);
    }

    /**
     * Checks the splash's invite rule around the close button, then signing out from the profile.
     */
    @Test
    public void sairEDepoisARegraDeDiasDoConvite() throws Exception {
        // The splash is only created, and its sharedPref field is pointed at the same preferences
        // the test edits, so verificarInscricao reads the values written here.
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).create().get();
        ReflectionHelpers.setField(splash, "sharedPref", prefs);
        // closed: hidden for show_login_user (15) days, shown again after them
        LoginNew login = Robolectric.buildActivity(LoginNew.class).setup().get();
        // Closing the invite stores closeButtonDate as the current time, checked to be under a
        // minute old.
        login.binding.btnFechar.performClick();
        long fechado = prefs.getLong("closeButtonDate", 0);
        assertTrue(System.currentTimeMillis() - fechado < 60000);
        assertFalse(splash.verificarInscricao());
        // Moving the stored time back 16 days puts it past the 15-day window, so
        // verificarInscricao turns from false to true.
        prefs.edit().putLong("closeButtonDate", fechado - TimeUnit.DAYS.toMillis(16)).apply();
        assertTrue(splash.verificarInscricao());

        entrar("pedro@exemplo.com", "Pedro", false);
        TelaAlteraMeuPerfil perfil = abrirPerfil();
        // Logging out finishes the screen, signs out, clears the static profile and shows the
        // txt_logout text in the Material snackbar.
        perfil.findViewById(R.id.llSairAppPerfil).performClick();
        esperar("saiu", perfil::isFinishing);
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(TelaAlteraMeuPerfil.meuPerfil);
        assertEquals(ctx.getString(R.string.txt_logout), texto(perfil, com.google.android.material.R.id.snackbar_text));
        // once an account was created the invite is not offered again, signed in or not
        assertFalse(splash.verificarInscricao());
        // signed out, the profile screen closes
        assertTrue(Robolectric.buildActivity(TelaAlteraMeuPerfil.class).setup().get().isFinishing());
    }

    /**
     * Deletion with a stale sign-in fails with a toast and keeps the screen; with a fresh sign-in
     * it succeeds, and the same e-mail then gets a new profile id with an empty bio.
     */
    @Test
    public void excluirContaApagaOPerfilNoServidor() throws Exception {
        entrar("lia@exemplo.com", "Lia", false);
        TelaAlteraMeuPerfil perfil = abrirPerfil();
        int id = TelaAlteraMeuPerfil.meuPerfil.getId();
        // A bio is saved first so the empty bio after deletion shows the old profile did not come
        // back.
        salvar(editar(perfil, R.id.imvAlteraDadosBio, new int[]{R.id.edtBiografia}, "Texto antigo"), R.id.btnSalvarBio);

        // a sign-in that is not recent: the service refuses, the wait ends with a message
        FirebaseAuth.getInstance().getCurrentUser().momentoLogin -= TimeUnit.MINUTES.toMillis(10);
        perfil.findViewById(R.id.llDeletarContaPerfil).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // After confirming, the latest dialog is the wait dialog; the failure path is detected by
        // it closing.
        android.app.Dialog espera = ShadowDialog.getLatestDialog();
        esperar("aviso de falha", () -> !espera.isShowing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Não foi possível excluir sua conta"));
        assertFalse(perfil.isFinishing());
        // Setting the sign-in time to now makes the sign-in recent again, so the next delete
        // request is accepted.
        FirebaseAuth.getInstance().getCurrentUser().momentoLogin = System.currentTimeMillis();

        perfil.findViewById(R.id.llDeletarContaPerfil).performClick();
        AlertDialog confirmar = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(ctx.getString(R.string.desc_delete_account), shadowOf(confirmar).getTitle().toString());
        confirmar.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        esperar("conta excluída", perfil::isFinishing);
        assertNull(FirebaseAuth.getInstance().getCurrentUser());

        // the same e-mail signing in again gets a new, empty profile
        entrar("lia@exemplo.com", "Lia", false);
        TelaAlteraMeuPerfil nova = abrirPerfil();
        // A different id shows the profile was recreated rather than reused.
        assertTrue(TelaAlteraMeuPerfil.meuPerfil.getId() != id);
        assertEquals("", texto(nova, R.id.txvBiografiaVer));
    }
}
