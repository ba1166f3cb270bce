package br.biblia;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.biblia.Service.InterfaceTwoAudio;
import br.biblia.Service.MultiplesAudiosService;
import br.biblia.WebService.DevocionalWS;
import br.biblia.adapter.AdpDevocionalCatetoria;
import br.biblia.adapter.AdpEscolhaCategoria;
import br.biblia.adapter.MusicasFundoAdapter;
import br.biblia.model.BackgroundSound;
import br.biblia.model.Categoria;
import br.biblia.model.ConfigDevocional;
import br.biblia.model.Devocional;
import br.biblia.model.NativeFull;
import br.biblia.purchase.Pagamento;
import br.biblia.util.AndroidUtils;
import br.biblia.util.Constantes;
import br.biblia.util.LogUtils;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

public class TelaDevocional extends Activity implements OnClickListener, OnSeekBarChangeListener {

    /**
     * Voice choice: "F" by default, replaced in initComponents by the stored "voz_escolhida" value
     * and set to "M" or "F" by the adjust sheet. It is static, so every instance reads and writes
     * the same value.
     */
    public static String              sexVoice                    = "F";
    /**
     * Devotional picked in the category sheet. It is reset to null in onCreate, and the sheet's
     * start button needs it to be non-null before it loads anything.
     */
    public static Devocional          devocionalSelecionado       = null;
    /**
     * Lowercase name of the checked background sound, taken in initComponents from the stored
     * preference or picked at random.
     */
    public static String              nameAudioBack;
    /**
     * Devotional parsed from the latest JSON reply. It is static and not cleared in onCreate, and
     * callCloseScreen(true) treats any non-null value as loaded content.
     */
    public static Devocional          objDevocional;
    /**
     * Section holder observed by obsAlterOrder. Each onCreate creates a new one at section 0, and
     * the static onCompleteVoice also reaches it.
     */
    public static ObservableOrder     objOrder;
    /**
     * Holds the segment-bar duration and the paused or running flag. Setting a duration triggers
     * animateProgress through obsTimeAudio.
     */
    public static ObservableTimeAudio objTimeAnimation;
    /**
     * Segment-bar animator built by animateProgress. setRunning pauses and resumes it, and
     * alterValueOrder cancels it before a section change.
     */
    public static ObjectAnimator      animationStories;
    /**
     * Adapter for the background-sound list. It is built once over nameSoundBackGround, so every
     * opening of the sheet shows the same check state.
     */
    MusicasFundoAdapter adpBackgroundSound;
    ConfigDevocional configDevocional;
    /**
     * Runs when objTimeAnimation gets a new duration. notifyObservers runs on the caller's thread,
     * so the bar animation is handed to the UI thread.
     */
    public              Observer   obsTimeAudio = new Observer() {
        @Override
        public void update(Observable observable, Object o) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    animateProgress();
                }
            });
        }
    };
    /**
     * Runs after each section change and passes isAlterAudio to refreshData, so a change made by
     * alterValueOrder reloads the voice. On the UI thread runOnUiThread runs the action at once,
     * so refreshData completes before notifyObservers returns.
     */
    public              Observer   obsAlterOrder = new Observer() {
        @Override
        public void update(Observable observable, Object o) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshData(objOrder.isAlterAudio());
                }
            });
        }
    };
    /**
     * Drives the one-second poll loop. It stays null until audio starts, and killMediaPlayer
     * releases the service only when it is non-null.
     */
    Handler    handlerAudioDevocional;
    /**
     * Audio interface set in onServiceConnected and cleared on disconnect. The code passes channel
     * 1 with the background volume and channel 2 with the voice volume.
     */
    InterfaceTwoAudio  interfaceAudioBack;
    /**
     * The four story segments at the top. setSelectView paints the current one white and the
     * others topo_stories.
     */
    private             View       v1, v2, v3, v4;
    LogUtils           logUtils;
    private             NativeFull nativeFull          = new NativeFull();
    Pagamento                  pagamento;
    private             View                  vShapeFooter, vPacificDream, vBlueLagon, vCanFeel, vLove, vHoney, vVenice, vFontWhiteDialog, vFontBlackDialog,
            vBackgroundWhite, vBackgroundBlack, vBackgroundBlackAll;
    private             ArrayList<Categoria>       listaCategorias             = new ArrayList<>();
    /**
     * vprg1 to vprg4 are the segment bars for sections 0 to 3. prgLoadAudioDevotional is the
     * spinner shown while a voice loads.
     */
    private             ProgressBar                vprg1, vprg2, vprg3, vprg4, prgLoadAudioDevotional, prgTimeDeclarationDevotional;
    /**
     * Milliseconds given to section 0, which has no voice. Both its auto-scroll and its segment
     * bar run for 18 s.
     */
    private             long                       timeDeclaration             = 18000;
    /**
     * mm:ss strings that the poll loop rebuilds on each tick.
     */
    String                     duracao = "";
    String                     currentTime = "";
    private             TextView                   txvStartDevotional, imgShareDevotional, txvHelpConfigDevotional, txvCurrentTimeDevotional, txvDurationDevotional, txvHelpAlterSoundBackground, txvTextDevotional, txvChooseCategory, txvVersoesDialog,
            txvStartDevotionalVideo;
    private             ImageView                  imgAudioBackDevotional, imgOptionAudioDevotional, imgCloseDevotional;
    private             ImageButton                btnPlayDevotional, btnPlayStageStarter;
    private             SeekBar                    skbAudioDevotional;
    private             LinearLayout               llAudioDevotional, llControlStories, llStartTextDevotional, llButtonsVideo, llStartVideoDevotional, llStageStart, llControlAudioTop, llControlAudioBottom,
            llControlAudioVoice;
    private             RelativeLayout             llProgressBarDevotional;
    private             FrameLayout                containerDevotional;
    private             ScrollView                 scrlTextDevotional;
    private             LinearLayout               llViewDevotional;
    private             Button                     btnFinishDevotional, btnPular;
    private             GestureDetector            gestureDetector;
    /**
     * x position of the last finger-down on the text, stored by its touch listener. onClick
     * compares it with half the text width to decide between back and forward.
     */
    private             float                      X_CLICK                     = 0;
    /**
     * True means background sound is muted. It is loaded from "ouvir_musica_fundo", where 1 means
     * sound on, and the background-sound sheet flips it.
     */
    private             boolean                    MUTE                        = false;
    /**
     * Loop condition for both loading-bar threads. It is cleared when loading ends, on the 10 s
     * timeout and in onDestroy.
     */
    private             boolean                    CONTROL_THREAD              = true;
    /**
     * Background animation. It starts as the container's layout background and alterBackground
     * replaces it; onPause and onResume stop and restart whichever one is current.
     */
    private             AnimationDrawable          animationDrawable;
    /**
     * Video address from the reply. A non-empty value selects STAGE_LOAD_VIDEO when loading ends,
     * and the value is passed to the video screen.
     */
    String urlPandasDevotional      = "";
    String idPandasDevotional      = "";
    View                      percent_highlight;
    boolean loadVideoPandas     = false;
    /**
     * Set when the user opens the video. startAudioBackground then keeps channel 1 muted at volume
     * 0 instead of starting playback.
     */
    boolean startVideoPandas    = false;
    /**
     * Number of fetches still awaited before the loading layout may close. It starts at 1 for the
     * single request made in onCreate.
     */
    AtomicInteger requestPending         = new AtomicInteger(1);
    /**
     * Scrolls the text to its end. refreshData builds it after layout; it is started for section 0
     * with timeDeclaration or by the poll loop with the audio duration, and a touch on the text
     * cancels it.
     */
    ObjectAnimator objectAnimator;
    /**
     * Chooses an animated or a still background gradient. It comes from "animacao_fundo" and the
     * adjust sheet's switch changes it.
     */
    Boolean                   backgroundInMotion          = true;
    /**
     * When true, closing opens TelaInicial first. Any intent extras clear it.
     */
    boolean sendDashBoard           = true;
    /**
     * Request code for the invite screen. An OK result carrying it closes this screen.
     */
    private             int                        REQUEST_EXIT                = 500;
    //Objetos responsaveis pela animacoes
    Animation                 animationBlink              = new AlphaAnimation(1, 0);
    /**
     * Fade-in and fade-out used when the section text changes. initComponents sets each to one
     * second.
     */
    final   Animation startText                   = new AlphaAnimation(0f, 1f);
    final   Animation outText                     = new AlphaAnimation(1.0f, 0f);
    /**
     * Makes startAudioDevotional run only on the first forward move out of section 0.
     */
    boolean                   SOUND_STARTED_VOICE         = false;
    /**
     * Tells the poll loop whether the scroll animator has already been started for the current
     * section. refreshData resets it.
     */
    Boolean                   autoScrool                  = false;
    /**
     * State of the rating popup: GOSTA_APP at first, then AVALIAR_APP or FEEDBACK_APP after the
     * first answer.
     */
    private             int                        statusPergunta              = Constantes.GOSTA_APP;
    /**
     * Id taken from the "id_devocional_especifico" extra. -1 means the default devotional is
     * fetched.
     */
    private             int                        idDevocionalSpecify         = -1;
    /**
     * Names of the background sounds. initComponents leaves out "Aleatório", so 18 of these 19
     * entries become list items.
     */
    private             String[]                   listSoundBackgrounds        = {"Aleatório", "Água", "Adoração", "Alegre", "Ambiente", "Chuva", "Chuva e Piano", "Floresta", "Inspirador", "Meditação", "Natureza", "Ondas", "Pássaros", "Piano", "Piano Duplo", "Rio", "Vento", "Violão e Baixo", "Violao"};
    /**
     * BackgroundSound entries with their check state. The background-sound adapter works on this
     * same list.
     */
    private             ArrayList<BackgroundSound> nameSoundBackGround         = new ArrayList<>();
    /**
     * Background volume. initComponents overwrites it from "volume_background", and the adjust
     * sheet sets it within 0 to 100.
     */
    private             int                        controlVolumeBackGround     = 50;
    private             int                        controlVolumeVoice          = 100;
    /**
     * Allows the ad or paywall path in closeDevotional. It is cleared once the rating popup or the
     * paywall has been shown.
     */
    boolean                   viewAdsOrPremium            = true;
    /**
     * Binding callback for MultiplesAudiosService, which treatJsonDevotional binds.
     */
    ServiceConnection conexaoBack                 = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                // The cast only succeeds for that service's binder. Any other binder throws, the
                // error is only logged and interfaceAudioBack stays null.
                MultiplesAudiosService.ConexaoInterfaceAudio audioBinder = (MultiplesAudiosService.ConexaoInterfaceAudio) service;
                interfaceAudioBack = audioBinder.getService();
                // startAudioBackground sets channel 1 to the voice volume, and the next line sets
                // it to the background volume, so the background value is the one kept.
                startAudioBackground();
                interfaceAudioBack.setVolumeMediaPlayer(controlVolumeBackGround, 1);
                interfaceAudioBack.mute(MUTE);
            } catch (Exception exe) {
                exe.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Cleared so the null checks elsewhere skip service calls once the service is gone.
            interfaceAudioBack = null;
        }
    };
    /**
     * Poll loop on the UI thread. While audio plays it shows the pause icon, hides the spinner,
     * updates the seek bar and times, and starts the text scroll once; it reposts itself every
     * second while handlerAudioDevocional is set.
     */
    Runnable runnable                     = new Runnable() {
        @Override
        public void run() {

            try {

                if (interfaceAudioBack != null && interfaceAudioBack.isPlaying()) {

                    btnPlayDevotional.setImageResource(android.R.drawable.ic_media_pause);
                    btnPlayDevotional.setImageResource(android.R.drawable.ic_media_pause);

                    prgLoadAudioDevotional.setVisibility(View.GONE);
                    btnPlayDevotional.setVisibility(View.VISIBLE);

                    // Minutes are not wrapped into hours: 125000 ms gives "02:05" and 3725000 ms
                    // gives "62:05".
                    duracao = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(interfaceAudioBack.getDuration()), TimeUnit.MILLISECONDS.toSeconds(interfaceAudioBack.getDuration()) % 60);
                    currentTime = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(interfaceAudioBack.getCurrentTime()), TimeUnit.MILLISECONDS.toSeconds(interfaceAudioBack.getCurrentTime()) % 60);

                    // On the first playing tick of a section the scroll animator gets the audio
                    // length, so the text reaches its end as the audio does; 95000 ms spreads the
                    // scroll over 95 s.
                    if (!autoScrool) {

                        autoScrool = true;
                        if (objectAnimator != null) {

                            objectAnimator.setDuration(interfaceAudioBack.getDuration());

                            // Starts a second later, the same delay refreshData uses for section
                            // 0.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    objectAnimator.start();
                                }
                            }, 1000);

                        }
                    }

                    // The max is reset on every tick because each section loads a new audio with
                    // its own length.
                    skbAudioDevotional.setMax(interfaceAudioBack.getDuration());
                    skbAudioDevotional.setProgress(interfaceAudioBack.getCurrentTime());

                    txvDurationDevotional.setText(duracao);
                    txvCurrentTimeDevotional.setText(currentTime);
                } else {

                    // When not playing (paused, loading or unbound) only the icon changes; the
                    // spinner and the times keep their last state.
                    btnPlayDevotional.setImageResource(android.R.drawable.ic_media_play);
                }

                //Reexecuta esse handle a cada 1 s//
                if (handlerAudioDevocional != null) {

                    // The loop stops once removeCallbacks is called on this handler. Any exception
                    // above also stops it, because the repost is skipped.
                    handlerAudioDevocional.postDelayed(this, 1000);
                }
            } catch (Exception error) {

                error.printStackTrace();
            }
        }
    };
    /**
     * Stage codes, also the cases of viewControlLoad.
     */
    private final       int                        STAGE_LOAD                  = 0, STAGE_INITIAL = 1, STAGE_EXECUTION = 2, STAGE_LOAD_VIDEO = 3;
    /**
     * Current stage. Only viewControlLoad writes it.
     */
    private             int                        STAGE_ACTUAL                = STAGE_LOAD;
    /**
     * Set when section 3 finishes. closeDevotional logs completion and considers the ad path only
     * when it is true.
     */
    public              boolean                    FinishAudioPrayer           = false;

    /**
     * Starts background sound once the service is bound. In the video case it only mutes channel 1
     * and sets it to 0; otherwise it starts playback, applies mute and begins the poll loop on a
     * new handler.
     */
    public void startAudioBackground() {


        try {


            if (startVideoPandas) {

                interfaceAudioBack.mute(MUTE);
                interfaceAudioBack.setVolumeMediaPlayer(0, 1);
            } else {

                // Passes -1 rather than a section index, unlike executaAudioDevocional, which
                // passes objOrder.getValue().
                interfaceAudioBack.start(-1);
                interfaceAudioBack.setVolumeMediaPlayer(controlVolumeVoice, 1);
                interfaceAudioBack.mute(MUTE);


                // A non-null handler lets the poll loop repost itself and tells killMediaPlayer
                // there is a binding to release. A loop already posted on the old one is removed.
                if (handlerAudioDevocional != null)
                    handlerAudioDevocional.removeCallbacks(runnable);
                handlerAudioDevocional = new Handler();
                TelaDevocional.this.runOnUiThread(runnable);
            }
        } catch (Exception ex) {

            ex.printStackTrace();
        }
    }

    /**
     * Loads the current section's voice on channel 2 and restarts the poll loop, with the spinner
     * shown until the loop sees playback. alterValueOrder calls it the first time the reader
     * leaves section 0; it needs the handler from startAudioBackground, and a null handler or
     * service throws into the catch.
     */
    public void startAudioDevotional() {

        try {

            interfaceAudioBack.alterAudio(objOrder.getValue(), 2);
            interfaceAudioBack.setVolumeMediaPlayer(controlVolumeVoice, 2);

            prgLoadAudioDevotional.setVisibility(View.VISIBLE);
            btnPlayDevotional.setVisibility(View.GONE);

            btnPlayDevotional.setImageResource(android.R.drawable.ic_media_pause);

            handlerAudioDevocional.removeCallbacks(runnable);
            TelaDevocional.this.runOnUiThread(runnable);
        } catch (Exception ex) {

            ex.printStackTrace();
        }
    }

    /**
     * With alter true it loads the current section's audio on channel TIPO_AUDIO, and type 2 also
     * swaps the play button for the spinner. With alter false it toggles the voice: pausing also
     * pauses the text scroll and the segment bar, while resuming restarts playback and resumes the
     * scroll.
     */
    public void executaAudioDevocional(boolean alter, int TIPO_AUDIO) {

        try {

            if (alter) {

                if (TIPO_AUDIO == 2) {

                    btnPlayDevotional.setVisibility(View.GONE);
                    prgLoadAudioDevotional.setVisibility(View.VISIBLE);
                }

                interfaceAudioBack.alterAudio(objOrder.getValue(), TIPO_AUDIO);
            } else {

                // Playing: pause the audio, the text scroll and the segment bar together.
                if (interfaceAudioBack.isPlaying()) {

                    btnPlayDevotional.setImageResource(android.R.drawable.ic_media_play);
                    interfaceAudioBack.pause();
                    objectAnimator.pause();
                    objTimeAnimation.setRunning(false);
                } else {

                    // Starts playback for the current section and shows the spinner until the poll
                    // loop sees it playing.
                    interfaceAudioBack.start(objOrder.getValue());
                    interfaceAudioBack.setVolumeMediaPlayer(controlVolumeVoice, 2);

                    prgLoadAudioDevotional.setVisibility(View.VISIBLE);
                    btnPlayDevotional.setVisibility(View.GONE);

                    btnPlayDevotional.setImageResource(android.R.drawable.ic_media_pause);

                    // Recreated so the poll loop can repost itself again after a pause; the loop
                    // posted on the old one is removed first.
                    handlerAudioDevocional.removeCallbacks(runnable);
                    handlerAudioDevocional = new Handler();

                    // Only a paused animator is resumed. One that has not started yet is left for
                    // the poll loop, which checks autoScrool.
                    if (objectAnimator.isPaused()) {

                        objectAnimator.resume();
                    }

                    TelaDevocional.this.runOnUiThread(runnable);
                }
            }
        } catch (Exception ex) {

            ex.printStackTrace();
        }
    }

    /**
     * The back key goes through callCloseScreen(false) and skips closeDevotional, so neither the
     * ad nor the engagement screen appears.
     */
    @Override
    public void onBackPressed() {

        callCloseScreen(false);
    }

    /**
     * Sets up the observers and views, starts one fetch, and starts a loading-bar thread that
     * closes the screen after about 10 s if no devotional has arrived.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // A window feature has to be requested before content is added, so this comes before
        // super.onCreate and setContentView.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);

        super.onCreate(savedInstanceState);

        // Clears any selection left by an earlier screen, because the field is static.
        devocionalSelecionado = null;

        // Each onCreate creates a new ObservableOrder at section 0, observed by this instance's
        // obsAlterOrder.
        objOrder = new ObservableOrder();
        objOrder.order = 0;
        objOrder.addObserver(obsAlterOrder);

        objTimeAnimation = new ObservableTimeAudio();
        objTimeAnimation.addObserver(obsTimeAudio);

        setContentView(R.layout.activity_devocional);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        initComponents();

        // The interstitial is loaded only for non-premium users. closeDevotional shows it only if
        // AdMobUtil.interstitial is non-null at that time.
        if (!TelaInicial.isPremium) {
            AdMobUtil.loadAddAdInterstitial(TelaDevocional.this);
        }

        Bundle param = getIntent().getExtras();

        if (param != null) {

            // Any extras at all, even without an id, stop closing from opening TelaInicial.
            sendDashBoard = false;

            if (param.containsKey("id_devocional_especifico")) {

                idDevocionalSpecify = param.getInt("id_devocional_especifico");
            }
        }

        // A specific id fetches that devotional with execute(false). Otherwise the default fetch
        // runs with execute(true) and loadVideoPandas is set.
        if (idDevocionalSpecify > -1) {

            DevocionalWS sinc = new DevocionalWS(TelaDevocional.this, new DevocionalWS.OnCompleteLoadDevotional() {
                @Override
                public void onCompleteLoadDevotional(String json) {

                    // Here the counter drops only on a non-empty reply, so an empty reply leaves
                    // the loading layout up until the 10 s timeout.
                    if (!json.equals("")) {

                        requestPending.decrementAndGet();
                        treatJsonDevotional(json);
                    }
                }
            }, idDevocionalSpecify);
            sinc.execute(false);
        } else {

            loadVideoPandas = true;

            DevocionalWS sinc = new DevocionalWS(TelaDevocional.this, new DevocionalWS.OnCompleteLoadDevotional() {
                @Override
                public void onCompleteLoadDevotional(String json) {

                    // The counter drops before the empty check. validCloseLoadingScreen is reached
                    // only through treatJsonDevotional, so an empty reply still waits for the
                    // timeout.
                    requestPending.decrementAndGet();

                    if (!json.equals("")) {

                        treatJsonDevotional(json);
                    }
                }
            });
            sinc.execute(true);
        }

        // Anima a barra de carregamento; passados 10 s chama callCloseScreen(true)
        new Thread(new Runnable() {
            @Override
            public void run() {

                try {

                    int i = 1;
                    int elapsedTime = 0;

                    // Ticks every 15 ms. i runs from 2 to 101 and then restarts at 1, so the bar
                    // grows from 1% to about 101% of 155 dp and starts over about every 1.5 s.
                    while (CONTROL_THREAD) {

                        if (i <= 100) {

                            i++;
                        } else {


                            i = 1;
                        }


                        // Width in pixels: at density 2, dpToPixel(155) is 310, so i = 50 gives
                        // 155 px and i = 101 gives 313 px.
                        int percent = (int) (((float) dpToPixel(155) * (float) i) / 100);

                        final int finalElapsedTime = elapsedTime;

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                android.view.ViewGroup.LayoutParams layoutParams = percent_highlight.getLayoutParams();
                                layoutParams.width = percent;

                                percent_highlight.setLayoutParams(layoutParams);

                                // elapsedTime counts only sleep time, so the timeout fires after
                                // about 667 ticks plus drawing time. callCloseScreen(true) turns
                                // CONTROL_THREAD false, and ticks still queued after that are
                                // ignored.
                                if (finalElapsedTime > 10000 && CONTROL_THREAD) {
                                    callCloseScreen(true);
                                }
                            }
                        });

                        // Views are changed only inside the runnable posted to the UI thread; this
                        // background thread just sleeps and counts.
                        Thread.sleep(15);

                        elapsedTime += 15;

                    }

                } catch (Exception ex) {

                    ex.printStackTrace();
                }
            }
        }).start();


    }

    /**
     * anyError true is the loading timeout: with a devotional loaded it stops the loader and shows
     * the start options, otherwise it leaves. anyError false always finishes. Both ways open
     * TelaInicial first when sendDashBoard is true.
     */
    private void callCloseScreen(boolean anyError) {

        if (anyError) {

            if (objDevocional != null) {

                CONTROL_THREAD = false;
                viewControlLoad(STAGE_INITIAL);
            } else {

                if (sendDashBoard) {

                    startActivity(new Intent(this, TelaInicial.class));
                }

                CONTROL_THREAD = false;
                finish();
            }
        } else {

            if (sendDashBoard) {

                startActivity(new Intent(this, TelaInicial.class));
            }

            finish();
        }
    }

    /**
     * Closes the loading layout only when no fetch is pending. It goes to the video choice if a
     * video address came back and to the text start otherwise, then paints the background and ends
     * the loading thread.
     */
    private void validCloseLoadingScreen() {

        if (requestPending.get() == 0) {

            if (!urlPandasDevotional.equals("")) {

                viewControlLoad(STAGE_LOAD_VIDEO);
            } else {

                viewControlLoad(STAGE_INITIAL);
            }

            // Comes after viewControlLoad because alterBackground reads STAGE_ACTUAL. In
            // STAGE_LOAD_VIDEO it leaves the background unchanged.
            alterBackground();

            CONTROL_THREAD = false;
        }
    }

    /**
     * Parses a reply into listaCategorias, urlPandasDevotional and a new objDevocional, then
     * closes the loading layout and starts and binds the audio service. A reply with "result" only
     * shows an error toast, and a missing "devocional" object throws, is only logged and leaves
     * objDevocional unchanged.
     */
    private void treatJsonDevotional(String json) {

        try {

            JSONObject jsonObjectReturn = new JSONObject(json);

            if (jsonObjectReturn.has("result")) {

                Toast.makeText(TelaDevocional.this, "Houve um erro ao tentar carregar o devocional tente novamente!", Toast.LENGTH_SHORT).show();
            } else {

                // Replaced on each reply, so a category sheet opened later shows only the latest
                // list. Entries for which Categoria.jsonToCategoria returns null are skipped.
                listaCategorias = new ArrayList<>();

                if (jsonObjectReturn.has("categorias")) {

                    JSONArray arrayCategorias = jsonObjectReturn.getJSONArray("categorias");

                    for (int i = 0; i < arrayCategorias.length(); i++) {

                        JSONObject objCategorias = arrayCategorias.getJSONObject(i);
                        Categoria categoria = Categoria.jsonToCategoria(objCategorias);

                        if (categoria != null)
                            listaCategorias.add(categoria);
                    }
                }

                // The last entry with a non-empty "url" wins. Entries without one leave the
                // earlier value, so a previous address is kept when none has a url.
                if (jsonObjectReturn.has("videos_pandas")) {

                    JSONArray jsonArray = jsonObjectReturn.getJSONArray("videos_pandas");

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonVideoPandas = jsonArray.getJSONObject(i);

                        if (jsonVideoPandas.has("url")) {

                            if (!jsonVideoPandas.getString("url").isEmpty()) {

                                urlPandasDevotional = jsonVideoPandas.getString("url");
                            }
                        }
                    }
                }

                JSONObject jsonObjectDevotional = jsonObjectReturn.getJSONObject("devocional");

                objDevocional = new Devocional();

                objDevocional.setId(jsonObjectDevotional.getInt("id"));
                objDevocional.setTitulo(jsonObjectDevotional.getString("titulo"));
                objDevocional.setOracao(jsonObjectDevotional.getString("oracao"));
                objDevocional.setReflexao(jsonObjectDevotional.getString("texto"));
                objDevocional.setDeclaracao(jsonObjectDevotional.getString("declaracao"));
                objDevocional.setVersiculo(jsonObjectDevotional.getString("versiculo"));
                objDevocional.setIdLivro(jsonObjectDevotional.getString("id_livro"));
                objDevocional.setIdCapitulos(jsonObjectDevotional.getString("id_capitulo"));

                validCloseLoadingScreen();


                try {
                    // Started as well as bound, so the service keeps running apart from the
                    // binding; killMediaPlayer both unbinds and stops it. Each parsed reply binds
                    // again, including the category sheet's reload.
                    Intent serviceTwoAudio = new Intent(TelaDevocional.this, MultiplesAudiosService.class);
                    TelaDevocional.this.startService(serviceTwoAudio);
                    TelaDevocional.this.bindService(serviceTwoAudio, conexaoBack, Context.BIND_AUTO_CREATE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception ex) {

            ex.printStackTrace();
        }
    }

    /**
     * Rounds to the nearest pixel: 155 dp at density 2.625 is 406.875, plus 0.5 truncates to 407.
     */
    public int dpToPixel(float dp) {
        Resources resources = getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return (int) (dp * (metrics.density) + 0.5f);
    }

    /**
     * Stops the background animation while the screen is hidden and leaves the audio as it is.
     */
    @Override
    protected void onPause() {

        super.onPause();

        if (animationDrawable != null)
            if (animationDrawable.isRunning())
                animationDrawable.stop();
    }

    /**
     * Restarts the background animation and, when the service is bound, applies the background
     * volume again.
     */
    @Override
    protected void onResume() {

        super.onResume();

        if (animationDrawable != null)
            if (!animationDrawable.isRunning())
                animationDrawable.start();

        if (interfaceAudioBack != null) {
            interfaceAudioBack.setVolumeMediaPlayer(controlVolumeBackGround, 1);
        }
    }

    /**
     * Reads the saved settings, finds the views, wires the listeners and picks the background
     * sound. It shows the loading layout before taking the container's background as
     * animationDrawable, then calls alterBackground, which does nothing in STAGE_LOAD, and
     * alterColorFont.
     */
    private void initComponents() {

        configDevocional = new ConfigDevocional(TelaDevocional.this);
        logUtils = new LogUtils(TelaDevocional.this);

        animationBlink.setDuration(1000);
        animationBlink.setInterpolator(new LinearInterpolator());
        animationBlink.setRepeatCount(Animation.INFINITE);
        animationBlink.setRepeatMode(Animation.REVERSE);

        // These ConfigDevocional keys are the same ones the adjust sheet writes back.
        sexVoice = configDevocional.getStringValue("voz_escolhida");
        controlVolumeBackGround = configDevocional.getIntValue("volume_background");
        controlVolumeVoice = configDevocional.getIntValue("volume_voz");

        llButtonsVideo = (LinearLayout) findViewById(R.id.llButtonsVideo);
        llStartVideoDevotional = (LinearLayout) findViewById(R.id.llStartVideoDevotional);
        llStartTextDevotional = (LinearLayout) findViewById(R.id.llStartTextDevotional);

        llStartTextDevotional.setOnClickListener(TelaDevocional.this);
        llStartVideoDevotional.setOnClickListener(TelaDevocional.this);

        // Any value other than 1 mutes background sound.
        int musica = configDevocional.getIntValue("ouvir_musica_fundo");

        if (musica == 1) {
            MUTE = false;
        } else {
            MUTE = true;
        }

        if (configDevocional.getIntValue("animacao_fundo") == 1) {
            backgroundInMotion = true;
        } else {
            backgroundInMotion = false;
        }

        // The comparison uses the lowercase name, so only the "Aleatório" entry is dropped.
        for (String s : listSoundBackgrounds) {
            if (!s.toLowerCase().equals("aleatório")) {
                nameSoundBackGround.add(new BackgroundSound(s, false));
            }
        }

        String musicaPreferencia = configDevocional.getStringValue("musica_escolhida");

        // With no saved choice one of the 18 entries is checked at random; Math.random() = 0.5
        // gives 0.5 × 18 = 9, so index 9.
        if (musicaPreferencia.equals("")) {

            int i = (int) (Math.random() * nameSoundBackGround.size());
            nameSoundBackGround.get(i).setCheck(true);
            nameAudioBack = nameSoundBackGround.get(i).getName().toLowerCase();
        } else {

            // The saved value is compared with the lowercase name, so it only matches in
            // lowercase. With no match nothing is checked and nameAudioBack keeps its earlier
            // static value.
            for (BackgroundSound b : nameSoundBackGround) {

                if (b.getName().toLowerCase().equals(musicaPreferencia)) {

                    b.setCheck(true);
                    nameAudioBack = b.getName().toLowerCase();
                }
            }
        }

        startText.setDuration(1000);
        outText.setDuration(1000);

        v1 = findViewById(R.id.v1);
        v2 = findViewById(R.id.v2);
        v3 = findViewById(R.id.v3);
        v4 = findViewById(R.id.v4);

        vprg1 = (ProgressBar) findViewById(R.id.vprg1);
        vprg2 = (ProgressBar) findViewById(R.id.vprg2);
        vprg3 = (ProgressBar) findViewById(R.id.vprg3);
        vprg4 = (ProgressBar) findViewById(R.id.vprg4);

        imgAudioBackDevotional = (ImageView) findViewById(R.id.imgAudioBackDevotional);
        imgCloseDevotional = (ImageView) findViewById(R.id.imgCloseDevotional);
        imgOptionAudioDevotional = (ImageView) findViewById(R.id.imgOptionAudioDevotional);
        txvTextDevotional = (TextView) findViewById(R.id.txvTextDevotional);

        txvCurrentTimeDevotional = (TextView) findViewById(R.id.txvCurrentTimeDevotional);
        txvDurationDevotional = (TextView) findViewById(R.id.txvDurationDevotional);
        txvHelpAlterSoundBackground = (TextView) findViewById(R.id.txvHelpAlterSoundBackground);
        txvHelpConfigDevotional = (TextView) findViewById(R.id.txvHelpConfigDevotional);

        skbAudioDevotional = (SeekBar) findViewById(R.id.skbAudioDevotional);
        llControlStories = (LinearLayout) findViewById(R.id.llControlStories);
        llStageStart = (LinearLayout) findViewById(R.id.llStageStart);
        llControlAudioTop = (LinearLayout) findViewById(R.id.llControlAudioTop);
        llControlAudioBottom = (LinearLayout) findViewById(R.id.llControlAudioBottom);
        llControlAudioVoice = (LinearLayout) findViewById(R.id.llControlAudioVoice);
        llAudioDevotional = (LinearLayout) findViewById(R.id.llAudioDevotional);
        btnFinishDevotional = (Button) findViewById(R.id.btnFinishDevotional);

        prgLoadAudioDevotional = (ProgressBar) findViewById(R.id.prgLoadAudioDevotional);
        btnPlayDevotional = (ImageButton) findViewById(R.id.btnPlayDevotional);
        btnPlayStageStarter = (ImageButton) findViewById(R.id.btnPlayStageStarter);

        btnPlayStageStarter.setOnClickListener(TelaDevocional.this);

        txvStartDevotional = (TextView) findViewById(R.id.txvStartDevotional);
        txvChooseCategory = (TextView) findViewById(R.id.txvChooseCategory);

        txvStartDevotional.setOnClickListener(TelaDevocional.this);
        txvChooseCategory.setOnClickListener(TelaDevocional.this);
        llViewDevotional = (LinearLayout) findViewById(R.id.llViewDevotional);

        scrlTextDevotional = (ScrollView) findViewById(R.id.scrlTextDevotional);
        scrlTextDevotional.setFadingEdgeLength(150);

        // A finger-down or finger-up on the scroll view cancels the auto-scroll, and nothing here
        // restarts it. Returning false lets the ScrollView still handle the touch.
        scrlTextDevotional.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    if (objectAnimator != null) {

                        objectAnimator.cancel();
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {

                    if (objectAnimator != null) {

                        objectAnimator.cancel();
                    }
                }

                return false;
            }
        });
        llProgressBarDevotional = (RelativeLayout) findViewById(R.id.llProgressBarDevotional);

        btnPular = (Button) findViewById(R.id.btnPular);
        btnPular.setVisibility(View.GONE);

        txvVersoesDialog = (TextView) findViewById(R.id.txvVersoesDialog);
        txvVersoesDialog.setText(getResources().getString(R.string.progress_devocional));

        percent_highlight = findViewById(R.id.percent_highlight);
        percent_highlight.setBackgroundResource(R.drawable.the_blue_lagoon);
        imgShareDevotional = (TextView) findViewById(R.id.imgShareDevotional);
        containerDevotional = (FrameLayout) findViewById(R.id.containerDevotional);
        // The loading layout is set before the background is read, so the alterBackground call at
        // the end of this method finds STAGE_LOAD and changes nothing.
        viewControlLoad(STAGE_LOAD);

        // The cast requires the container's layout background to be an AnimationDrawable.
        animationDrawable = (AnimationDrawable) containerDevotional.getBackground();

        imgShareDevotional.setOnClickListener(TelaDevocional.this);
        skbAudioDevotional.setOnSeekBarChangeListener(TelaDevocional.this);
        txvTextDevotional.setOnClickListener(TelaDevocional.this);
        imgAudioBackDevotional.setOnClickListener(this);
        imgOptionAudioDevotional.setOnClickListener(this);
        btnPlayDevotional.setOnClickListener(TelaDevocional.this);
        imgCloseDevotional.setOnClickListener(TelaDevocional.this);
        btnFinishDevotional.setOnClickListener(TelaDevocional.this);
        adpBackgroundSound = new MusicasFundoAdapter(TelaDevocional.this, nameSoundBackGround, configDevocional);

        // Returning false lets the click still fire, and onClick then reads the x stored here.
        txvTextDevotional.setOnTouchListener(new View.OnTouchListener() {
                                                    @Override
                                                    public boolean onTouch(View view, MotionEvent motionEvent) {

                                                        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                                                            X_CLICK = motionEvent.getX();

                                                        return false;
                                                    }
                                                }
        );
        alterBackground();
        alterColorFont();
    }

    /**
     * STAGE_ACTUAL must match this call, since alterBackground and the voice listeners read it.
     * The cases are STAGE_INITIAL, STAGE_EXECUTION and STAGE_LOAD_VIDEO.
     * STAGE_LOAD and any unknown code take the default loading layout.
     */
    private void viewControlLoad(int STAGE_CODE) {

        STAGE_ACTUAL = STAGE_CODE;

        switch (STAGE_CODE) {

            // Loading layout: the progress area is shown and the other panels are hidden;
            // llButtonsVideo and the icons keep whatever state they had.
            default:

                llProgressBarDevotional.setVisibility(View.VISIBLE);
                txvHelpAlterSoundBackground.setVisibility(View.GONE);
                llControlStories.setVisibility(View.GONE);
                llStageStart.setVisibility(View.GONE);
                llControlAudioBottom.setVisibility(View.GONE);
                llViewDevotional.setVisibility(View.GONE);
                txvStartDevotional.setVisibility(View.GONE);
                txvChooseCategory.setVisibility(View.GONE);
                llControlAudioTop.setVisibility(View.GONE);
                break;

            // Start options: start or choose a category, with the sound and settings icons
            // blinking next to their help texts.
            case STAGE_INITIAL:

                llButtonsVideo.setVisibility(View.GONE);
                llProgressBarDevotional.setVisibility(View.GONE);
                llControlStories.setVisibility(View.GONE);
                llStageStart.setVisibility(View.GONE);
                llViewDevotional.setVisibility(View.GONE);
                txvStartDevotional.setVisibility(View.VISIBLE);
                txvChooseCategory.setVisibility(View.VISIBLE);
                llControlAudioTop.setVisibility(View.VISIBLE);
                imgAudioBackDevotional.setVisibility(View.VISIBLE);
                imgCloseDevotional.setVisibility(View.GONE);
                imgAudioBackDevotional.startAnimation(animationBlink);
                txvHelpAlterSoundBackground.setVisibility(View.VISIBLE);
                imgShareDevotional.setVisibility(View.GONE);
                llControlAudioBottom.setVisibility(View.VISIBLE);
                imgOptionAudioDevotional.setVisibility(View.VISIBLE);
                imgOptionAudioDevotional.startAnimation(animationBlink);
                txvHelpConfigDevotional.setVisibility(View.VISIBLE);

                break;

            // Reading layout: the story bars and the text are shown, and the voice controls stay
            // hidden until alterValueOrder leaves section 0. It also starts the section-0 bar
            // through setTimeAnimationStories.
            case STAGE_EXECUTION:

                llButtonsVideo.setVisibility(View.GONE);
                setTimeAnimationStories(10000);

                btnPlayStageStarter.setImageResource(android.R.drawable.ic_media_pause);
                llProgressBarDevotional.setVisibility(View.GONE);
                llControlStories.setVisibility(View.VISIBLE);
                llStageStart.setVisibility(View.VISIBLE);
                llViewDevotional.setVisibility(View.VISIBLE);
                txvStartDevotional.setVisibility(View.GONE);
                txvChooseCategory.setVisibility(View.GONE);
                llControlAudioTop.setVisibility(View.VISIBLE);
                imgAudioBackDevotional.setVisibility(View.VISIBLE);
                imgCloseDevotional.setVisibility(View.VISIBLE);
                txvHelpAlterSoundBackground.setVisibility(View.GONE);
                imgShareDevotional.setVisibility(View.VISIBLE);
                llControlAudioBottom.setVisibility(View.VISIBLE);
                llControlAudioVoice.setVisibility(View.GONE);
                llAudioDevotional.setVisibility(View.GONE);
                txvHelpConfigDevotional.setVisibility(View.GONE);

                break;

            // Video choice: only llButtonsVideo is visible. The hidden icons still get the blink
            // animation.
            case STAGE_LOAD_VIDEO:

                llButtonsVideo.setVisibility(View.VISIBLE);
                llProgressBarDevotional.setVisibility(View.GONE);
                llControlStories.setVisibility(View.GONE);
                llStageStart.setVisibility(View.GONE);
                llViewDevotional.setVisibility(View.GONE);
                txvStartDevotional.setVisibility(View.GONE);
                txvChooseCategory.setVisibility(View.GONE);
                llControlAudioTop.setVisibility(View.GONE);
                imgAudioBackDevotional.setVisibility(View.GONE);
                imgCloseDevotional.setVisibility(View.GONE);
                imgAudioBackDevotional.startAnimation(animationBlink);
                txvHelpAlterSoundBackground.setVisibility(View.GONE);
                imgShareDevotional.setVisibility(View.GONE);
                llControlAudioBottom.setVisibility(View.GONE);
                imgOptionAudioDevotional.setVisibility(View.GONE);
                imgOptionAudioDevotional.startAnimation(animationBlink);
                txvHelpConfigDevotional.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Font color comes from "cor_fonte_devocional": exactly Color.WHITE gives white text and
     * icons, and any other stored value gives black.
     */
    private void alterColorFont() {

        if (configDevocional.getIntValue("cor_fonte_devocional") == Color.WHITE) {
            txvTextDevotional.setTextColor(Color.WHITE);
            txvHelpAlterSoundBackground.setTextColor(Color.WHITE);
            txvHelpConfigDevotional.setTextColor(Color.WHITE);
            imgAudioBackDevotional.setColorFilter(Color.WHITE);
            imgOptionAudioDevotional.setColorFilter(Color.WHITE);
            txvStartDevotional.setTextColor(Color.WHITE);
            txvChooseCategory.setTextColor(Color.WHITE);
            txvCurrentTimeDevotional.setTextColor(Color.WHITE);
            txvDurationDevotional.setTextColor(Color.WHITE);
            btnPlayDevotional.setColorFilter(Color.WHITE);
            btnPlayStageStarter.setColorFilter(Color.WHITE);
            imgCloseDevotional.setColorFilter(Color.WHITE);
        } else {
            txvTextDevotional.setTextColor(Color.BLACK);
            txvHelpAlterSoundBackground.setTextColor(Color.BLACK);
            txvHelpConfigDevotional.setTextColor(Color.BLACK);
            imgAudioBackDevotional.setColorFilter(Color.BLACK);
            imgOptionAudioDevotional.setColorFilter(Color.BLACK);
            txvStartDevotional.setTextColor(Color.BLACK);
            txvChooseCategory.setTextColor(Color.BLACK);
            txvCurrentTimeDevotional.setTextColor(Color.BLACK);
            txvDurationDevotional.setTextColor(Color.BLACK);
            btnPlayDevotional.setColorFilter(Color.BLACK);
            btnPlayStageStarter.setColorFilter(Color.BLACK);
            imgCloseDevotional.setColorFilter(Color.BLACK);
        }
    }

    /**
     * Runs on every section change and on start. It highlights the segment, swaps the text with
     * the fade animations, reloads the audio when change is true, scrolls back to the top and,
     * after the next layout, builds objectAnimator for the new text.
     */
    private void refreshData(Boolean change) {

        try {

            setSelectView();

            txvTextDevotional.startAnimation(outText);

            // Section 0 text is centered, and later sections are left-aligned.
            if (objOrder.order == 0)
                txvTextDevotional.setGravity(Gravity.CENTER);
            else
                txvTextDevotional.setGravity(Gravity.LEFT);

            // getDescOrder picks the text for the current section, and the text is parsed as HTML.
            txvTextDevotional.setText(Html.fromHtml(objDevocional.getDescOrder(objOrder.getValue())));
            txvTextDevotional.startAnimation(startText);

            // The direct calls pass false when showing section 0, so no voice is loaded for it.
            if (change)
                executaAudioDevocional(true, 2);

            // Returns to the top 200 ms after the new text has been set.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrlTextDevotional.smoothScrollTo(0, 0);
                }
            }, 200);

            // The scroll distance needs measured heights, so the animator is built on the next
            // global layout. The listener removes itself, so it runs once per call.
            scrlTextDevotional.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {

                    scrlTextDevotional.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // The target is the text height minus the view height, plus 180 px in section
                    // 3; text of 2400 px in a 1600 px view scrolls to 800, or to 980 in section 3.
                    if (objOrder.order == 3) {

                        objectAnimator = ObjectAnimator.ofInt(scrlTextDevotional, "scrollY", txvTextDevotional.getHeight() + 180 - scrlTextDevotional.getHeight());
                    } else {

                        objectAnimator = ObjectAnimator.ofInt(scrlTextDevotional, "scrollY", txvTextDevotional.getHeight() - scrlTextDevotional.getHeight());
                    }

                    objectAnimator.setInterpolator(new LinearInterpolator());
                    // Sections after 0 wait for the poll loop, which starts the scroll with the
                    // audio length once playback begins.
                    autoScrool = false;
                    // Section 0 has no audio, so its scroll runs for timeDeclaration (18 s) and
                    // starts after 1 s.
                    if (objOrder.order == 0) {

                        if (objectAnimator != null) {

                            autoScrool = true;
                            objectAnimator.setDuration(timeDeclaration);

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    objectAnimator.start();
                                }
                            }, 1000);
                        }
                    }
                }
            });
        } catch (Exception ex) {

            ex.printStackTrace();
            // Any failure here closes the screen.
            finish();
        }
    }

    /**
     * Marks the current section among v1 to v4, and only section 3 shows the finish button. A
     * value outside 0 to 3 changes nothing.
     */
    private void setSelectView() {


        switch (objOrder.getValue()) {

            case 0:

                btnFinishDevotional.setVisibility(View.GONE);
                v1.setBackgroundColor(Color.WHITE);
                v2.setBackgroundColor(getResources().getColor(R.color.topo_stories));
                v3.setBackgroundColor(getResources().getColor(R.color.topo_stories));
                v4.setBackgroundColor(getResources().getColor(R.color.topo_stories));

                break;

            case 1:

                btnFinishDevotional.setVisibility(View.GONE);
                v1.setBackgroundColor(getResources().getColor(R.color.topo_stories));
                v2.setBackgroundColor(Color.WHITE);
                v3.setBackgroundColor(getResources().getColor(R.color.topo_stories));
                v4.setBackgroundColor(getResources().getColor(R.color.topo_stories));

                break;

            case 2:

                btnFinishDevotional.setVisibility(View.GONE);
                v1.setBackgroundColor(getResources().getColor(R.color.topo_stories));
                v2.setBackgroundColor(getResources().getColor(R.color.topo_stories));
                v3.setBackgroundColor(Color.WHITE);
                v4.setBackgroundColor(getResources().getColor(R.color.topo_stories));

                break;

            case 3:

                btnFinishDevotional.setVisibility(View.VISIBLE);
                v1.setBackgroundColor(getResources().getColor(R.color.topo_stories));
                v2.setBackgroundColor(getResources().getColor(R.color.topo_stories));
                v3.setBackgroundColor(getResources().getColor(R.color.topo_stories));
                v4.setBackgroundColor(Color.WHITE);

                break;
        }
    }

    /**
     * Sheet for voice, volumes, animated background, background gradients and font color. Each
     * opening inflates a new sheet and reassigns the view fields that onClick compares against, so
     * only the latest sheet's views match.
     */
    private void showBottomSheetDialogAdjust() {

        final TextView txvVoiceWomen, txvVoiceMen;
        SeekBar barBackgroundSound, barVoiceSound;
        SwitchCompat switchCompat;

        final View bottomSheetView = getLayoutInflater().inflate(R.layout.dialog_bottom_voices, null);
        BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(TelaDevocional.this, R.style.BottomSheetDialog);
        mBottomSheetDialog.setContentView(bottomSheetView);

        LinearLayout llVoiceMen = (LinearLayout) mBottomSheetDialog.findViewById(R.id.llVoiceMen);
        LinearLayout llVoiceWoman = (LinearLayout) mBottomSheetDialog.findViewById(R.id.llVoiceWoman);
        txvVoiceMen = (TextView) mBottomSheetDialog.findViewById(R.id.txvVoiceMen);
        txvVoiceWomen = (TextView) mBottomSheetDialog.findViewById(R.id.txvVoiceWoman);
        barBackgroundSound = (SeekBar) mBottomSheetDialog.findViewById(R.id.skbVolAudioFundo);
        barVoiceSound = (SeekBar) mBottomSheetDialog.findViewById(R.id.skbVolAudioVoz);
        switchCompat = (SwitchCompat) mBottomSheetDialog.findViewById(R.id.swtAnimationBackground);

        vBackgroundBlack = mBottomSheetDialog.findViewById(R.id.vBackgroundBlack);
        vBackgroundBlackAll = mBottomSheetDialog.findViewById(R.id.vBackgroundBlackAll);
        vBackgroundWhite = mBottomSheetDialog.findViewById(R.id.vBackgroundWhite);

        vBlueLagon = mBottomSheetDialog.findViewById(R.id.vBlueLagon);
        vPacificDream = mBottomSheetDialog.findViewById(R.id.vPacificDream);
        vShapeFooter = mBottomSheetDialog.findViewById(R.id.vShapeFooter);
        vVenice = mBottomSheetDialog.findViewById(R.id.vVenice);
        vCanFeel = mBottomSheetDialog.findViewById(R.id.vCanFeel);
        vHoney = mBottomSheetDialog.findViewById(R.id.vHoney);
        vLove = mBottomSheetDialog.findViewById(R.id.vLove);

        // Each gradient swatch gets 5 px corners before it is set as a background.
        GradientDrawable objBlueLagon = (GradientDrawable) getResources().getDrawable(R.drawable.the_blue_lagoon);
        objBlueLagon.setCornerRadius(5F);
        vBlueLagon.setBackground(objBlueLagon);

        GradientDrawable objPacificDream = (GradientDrawable) getResources().getDrawable(R.drawable.pacific_dream);
        objPacificDream.setCornerRadius(5F);
        vPacificDream.setBackground(objPacificDream);

        GradientDrawable objShapeFooter = (GradientDrawable) getResources().getDrawable(R.drawable.shape_footer);
        objShapeFooter.setCornerRadius(5F);
        vShapeFooter.setBackground(objShapeFooter);

        GradientDrawable objVenice = (GradientDrawable) getResources().getDrawable(R.drawable.venice);
        objVenice.setCornerRadius(5F);
        vVenice.setBackground(objVenice);

        GradientDrawable objCanFeel = (GradientDrawable) getResources().getDrawable(R.drawable.can_you_feel_the_love_tonight);
        objCanFeel.setCornerRadius(5F);
        vCanFeel.setBackground(objCanFeel);

        GradientDrawable objDrawableHoney = (GradientDrawable) getResources().getDrawable(R.drawable.honey_dew);
        objDrawableHoney.setCornerRadius(5F);
        vHoney.setBackground(objDrawableHoney);

        GradientDrawable objDrawableLove = (GradientDrawable) getResources().getDrawable(R.drawable.love_and_liberty);
        objDrawableLove.setCornerRadius(5F);
        vLove.setBackground(objDrawableLove);

        vFontBlackDialog = mBottomSheetDialog.findViewById(R.id.vFontBlackDialog);
        vFontWhiteDialog = mBottomSheetDialog.findViewById(R.id.vFontWhiteDialog);

        vBackgroundBlack.setOnClickListener(TelaDevocional.this);
        vBackgroundBlackAll.setOnClickListener(TelaDevocional.this);
        vBackgroundWhite.setOnClickListener(TelaDevocional.this);
        vBlueLagon.setOnClickListener(TelaDevocional.this);
        vPacificDream.setOnClickListener(TelaDevocional.this);
        vShapeFooter.setOnClickListener(TelaDevocional.this);
        vVenice.setOnClickListener(TelaDevocional.this);
        vHoney.setOnClickListener(TelaDevocional.this);
        vCanFeel.setOnClickListener(TelaDevocional.this);
        vLove.setOnClickListener(TelaDevocional.this);


        vFontBlackDialog.setOnClickListener(TelaDevocional.this);
        vFontWhiteDialog.setOnClickListener(TelaDevocional.this);

        switchCompat.setChecked(backgroundInMotion);
        switchCompat.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {


                // Flips the field rather than reading the switch, saves 1 or 0 under
                // "animacao_fundo" and repaints the background.
                backgroundInMotion = !backgroundInMotion;

                switchCompat.setChecked(backgroundInMotion);

                if (backgroundInMotion) {

                    configDevocional.setIntVoice("animacao_fundo", 1);

                } else {

                    configDevocional.setIntVoice("animacao_fundo", 0);
                }

                alterBackground();
            }
        });

        // Black marks the selected voice and topo_stories the other one.
        if (sexVoice.equals("M")) {

            txvVoiceMen.setTextColor(getResources().getColor(R.color.black));
            txvVoiceWomen.setTextColor(getResources().getColor(R.color.topo_stories));
        } else {

            txvVoiceMen.setTextColor(getResources().getColor(R.color.topo_stories));
            txvVoiceWomen.setTextColor(getResources().getColor(R.color.black));
        }

        llVoiceMen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                sexVoice = "M";
                configDevocional.setStringVoice("voz_escolhida", sexVoice);

                txvVoiceMen.setTextColor(getResources().getColor(R.color.black));
                txvVoiceWomen.setTextColor(getResources().getColor(R.color.topo_stories));
                // While reading past section 0 this reloads the current section's voice so the new
                // voice applies at once. Section 0 has no voice.
                if (STAGE_ACTUAL == STAGE_EXECUTION && objOrder.order > 0)
                    executaAudioDevocional(true, 2);
            }
        });

        llVoiceWoman.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {


                sexVoice = "F";
                configDevocional.setStringVoice("voz_escolhida", sexVoice);

                txvVoiceMen.setTextColor(getResources().getColor(R.color.topo_stories));
                txvVoiceWomen.setTextColor(getResources().getColor(R.color.black));
                if (STAGE_ACTUAL == STAGE_EXECUTION && objOrder.order > 0)
                    executaAudioDevocional(true, 2);
            }
        });

        // Volumes run from 0 to 100. Each drag step changes the live volume, and the value is
        // saved only when the drag ends.
        barBackgroundSound.setMax(100);
        barBackgroundSound.setProgress(controlVolumeBackGround);

        barBackgroundSound.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                controlVolumeBackGround = i;
                // Channel 1 is the background sound.
                interfaceAudioBack.setVolumeMediaPlayer(controlVolumeBackGround, 1);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                configDevocional.setIntVoice("volume_background", controlVolumeBackGround);
            }
        });

        barVoiceSound.setMax(100);
        barVoiceSound.setProgress(controlVolumeVoice);

        barVoiceSound.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                controlVolumeVoice = i;
                // Channel 2 is the voice.
                interfaceAudioBack.setVolumeMediaPlayer(controlVolumeVoice, 2);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                configDevocional.setIntVoice("volume_voz", controlVolumeVoice);
            }
        });

        mBottomSheetDialog.show();
    }

    /**
     * The same loading bar as in onCreate, restarted for a category load with CONTROL_THREAD set
     * true again. After about 10 s it calls callCloseScreen(true), which with a devotional loaded
     * returns to the start options and ends the loop.
     */
    private void iniciarThreadCarregamento() {

        CONTROL_THREAD = true;
        new Thread(new Runnable() {
            @Override
            public void run() {

                try {

                    int i = 1;
                    int elapsedTime = 0;

                    while (CONTROL_THREAD) {

                        if (i <= 100) {

                            i++;
                        } else {


                            i = 1;
                        }


                        final int percent = (int) (((float) dpToPixel(155) * (float) i) / 100);

                        final int finalElapsedTime = elapsedTime;

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                android.view.ViewGroup.LayoutParams layoutParams = percent_highlight.getLayoutParams();
                                layoutParams.width = percent;

                                percent_highlight.setLayoutParams(layoutParams);

                                if (finalElapsedTime > 10000) {
                                    callCloseScreen(true);
                                }
                            }
                        });

                        Thread.sleep(15);

                        elapsedTime += 15;

                    }

                } catch (Exception ex) {

                    ex.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Full-height sheet with two steps: the categories, then the chosen category's devotionals
     * with a start button. While it is open the main start button is detached; dismissing puts it
     * back and resets the sheet to the first step.
     */
    private void showBottomChooseCategory() {

        final View bottomSheetView = getLayoutInflater().inflate(R.layout.dialog_bottom_choosecategory, null);
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(TelaDevocional.this, R.style.BottomSheetDialogTotalScreen);
        mBottomSheetDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface arg0) {

                //get the bottom sheet view
                BottomSheetBehavior behavior = BottomSheetBehavior.from((FrameLayout) mBottomSheetDialog.findViewById(R.id.design_bottom_sheet));

                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                behavior.setSkipCollapsed(true);

                // The dismiss listener attaches the click handler again.
                txvStartDevotional.setOnClickListener(null);
            }
        });
        mBottomSheetDialog.setContentView(bottomSheetView);

        final TextView txvIniciarDevocionalEspecifico = (TextView) mBottomSheetDialog.findViewById(R.id.txvIniciarDevocionalEspecifico);
        final TextView txvTituloEscolhaCategoria = (TextView) mBottomSheetDialog.findViewById(R.id.txvTituloEscolhaCategoria);
        final RecyclerView rcvCategories = (RecyclerView) mBottomSheetDialog.findViewById(R.id.rcvCategorias);
        final RecyclerView rcvDevocionaisCategoria = (RecyclerView) mBottomSheetDialog.findViewById(R.id.rcvDevocionaisCategoria);

        rcvCategories.setLayoutManager(new LinearLayoutManager(TelaDevocional.this, LinearLayoutManager.VERTICAL, false));
        rcvDevocionaisCategoria.setLayoutManager(new LinearLayoutManager(TelaDevocional.this, LinearLayoutManager.VERTICAL, false));

        txvTituloEscolhaCategoria.setText("Escolha uma Categoria");

        // Choosing a category switches to its devotional list, with a new list adapter each time.
        rcvCategories.setAdapter(new AdpEscolhaCategoria(listaCategorias, TelaDevocional.this, new AdpEscolhaCategoria.OnEscolhaCategoria() {
            @Override
            public void onEscolhaCategoria(Categoria categoria) {

                txvTituloEscolhaCategoria.setText("Escolha um Tema");
                rcvCategories.setVisibility(View.GONE);
                rcvDevocionaisCategoria.setVisibility(View.VISIBLE);
                txvIniciarDevocionalEspecifico.setVisibility(View.VISIBLE);

                AdpDevocionalCatetoria adpDevocional = new AdpDevocionalCatetoria(categoria.getListDevocionais(), TelaDevocional.this);
                rcvDevocionaisCategoria.setAdapter(adpDevocional);
            }
        }));

        mBottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {

                txvStartDevotional.setOnClickListener(TelaDevocional.this);
                rcvCategories.setVisibility(View.VISIBLE);
                rcvDevocionaisCategoria.setVisibility(View.GONE);
                txvIniciarDevocionalEspecifico.setVisibility(View.GONE);
                txvTituloEscolhaCategoria.setText("Escolha uma Categoria");
            }
        });

        txvIniciarDevocionalEspecifico.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // A devotional must be selected in the list first; otherwise only a toast appears.
                if (devocionalSelecionado != null) {

                    // Non-premium users get the paywall popup instead of the load.
                    if (!TelaInicial.isPremium) {

                        abrirPopUpTornarMembro();
                        mBottomSheetDialog.dismiss();
                    } else {

                        mBottomSheetDialog.dismiss();

                        // Premium path: back to the loading layout, fetch the chosen devotional by
                        // id and restart the loading bar.
                        viewControlLoad(STAGE_LOAD);

                        DevocionalWS sinc = new DevocionalWS(TelaDevocional.this, new DevocionalWS.OnCompleteLoadDevotional() {
                            @Override
                            public void onCompleteLoadDevotional(String json) {

                                if (!json.equals("")) {

                                    // treatJsonDevotional sets a stage through
                                    // validCloseLoadingScreen, and the next line moves straight to
                                    // the reading layout, so the start options are skipped.
                                    treatJsonDevotional(json);
                                    viewControlLoad(STAGE_EXECUTION);

                                    logUtils.sendStartDevotional(String.valueOf(devocionalSelecionado.getId()));

                                    alterBackground();
                                    refreshData(false);

                                    animationBlink.cancel();
                                }
                            }
                        }, devocionalSelecionado.getId());
                        sinc.execute(false);

                        iniciarThreadCarregamento();
                    }
                } else {

                    Toast.makeText(TelaDevocional.this, "Escolha primeiro um devocional!!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        mBottomSheetDialog.show();
    }

    /**
     * Full-screen popup naming the locked devotional, with a button that opens PayWall carrying
     * the "order_inverse" and "specific" extras. The popup is dismissed 600 ms after that screen
     * starts.
     */
    private void abrirPopUpTornarMembro() {

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.popup_paywall_devocional, null);

        TextView rowTituloDevocional = (TextView) popupView.findViewById(R.id.rowTituloDevocional);

        // Needs devocionalSelecionado to be non-null, which the caller checks.
        rowTituloDevocional.setText(devocionalSelecionado.getTitulo());

        final Button btnDesbloquearPremiumDev = (Button) popupView.findViewById(R.id.btnDesbloquearPremiumDev);
        final PopupWindow pwindo = new PopupWindow(popupView, metrics.widthPixels, metrics.heightPixels, true);

        pwindo.setOutsideTouchable(true);
        pwindo.setBackgroundDrawable(new BitmapDrawable());
        pwindo.setTouchable(true);
        pwindo.showAtLocation(popupView, Gravity.CENTER, 0, 0);

        btnDesbloquearPremiumDev.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {

                Intent intent = new Intent(TelaDevocional.this, PayWall.class);

                if (intent.getComponent().getClassName().equals(br.biblia.PayWall.class.getName())) {

                    Bundle b = new Bundle();
                    b.putBoolean("order_inverse", true);
                    b.putString("specific", "plano-mensal,plano-anual");
                    intent.putExtras(b);
                }

                TelaDevocional.this.startActivity(intent);
                TelaDevocional.this.overridePendingTransition(R.anim.slide_up, R.anim.fade_out);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pwindo.dismiss();
                    }
                }, 600);
            }
        });
    }

    /**
     * Rating popup with two questions. The first answer moves to AVALIAR_APP on yes or
     * FEEDBACK_APP on no; the second answer saves "avaliou_app", dismisses the popup, opens the
     * store or form page on yes, and closes the screen either way.
     */
    public void avaliarApp() {

        // Cleared first, so a later closeDevotional skips the ad path.
        viewAdsOrPremium = false;

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        final SharedPreferences sharedPref = getSharedPreferences("BibliaSagrada", Context.MODE_PRIVATE);
        Animation animFadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in);

        View vGostaPopUp = LayoutInflater.from(TelaDevocional.this).inflate(R.layout.opcoes_avaliacao, null);

        final TextView txvPergunta = (TextView) vGostaPopUp.findViewById(R.id.txvPergunta);
        final Button btnOpcaoNao = (Button) vGostaPopUp.findViewById(R.id.btnOpcaoNao);
        final Button btnOpcaoSim = (Button) vGostaPopUp.findViewById(R.id.btnOpcaoSim);
        LinearLayout llAvaliacao = (LinearLayout) vGostaPopUp.findViewById(R.id.llAvaliacao);

        llAvaliacao.startAnimation(animFadeIn);

        final PopupWindow pwindo = new PopupWindow(vGostaPopUp, metrics.widthPixels, metrics.heightPixels, true);
        pwindo.setOutsideTouchable(true);
        pwindo.setTouchable(true);
        pwindo.setBackgroundDrawable(new BitmapDrawable());

        //ESSE CODIGO DEVE SER ADICIONADO PARA NAO DAR ERRO CASO A TELA ESTEJA SENDO DESTRUIDA
        if (!this.isFinishing() && !this.isDestroyed()) {

            pwindo.showAtLocation(vGostaPopUp, Gravity.CENTER, 0, 0);

            txvPergunta.setText(getString(R.string.pergunta_gosta_do_app));
            btnOpcaoNao.setText(getString(R.string.opcao_nao_muito));
            btnOpcaoSim.setText(getString(R.string.opcao_sim_gosto));

            btnOpcaoNao.setOnClickListener(new Button.OnClickListener() {
                public void onClick(View v) {
                    if (statusPergunta == Constantes.GOSTA_APP) {
                        statusPergunta = Constantes.FEEDBACK_APP;
                        txvPergunta.setText(getString(R.string.pergunta_feedback));
                        btnOpcaoNao.setText(getString(R.string.opcao_nao));
                        btnOpcaoSim.setText(getString(R.string.opcao_sim));
                    } else {
                        // commit() writes synchronously, so the flag is stored before the screen
                        // closes.
                        sharedPref.edit().putBoolean("avaliou_app", true).commit();
                        pwindo.dismiss();
                        callCloseScreen(false);
                    }
                }
            });

            btnOpcaoSim.setOnClickListener(new Button.OnClickListener() {
                public void onClick(View v) {
                    if (statusPergunta == Constantes.GOSTA_APP) {
                        statusPergunta = Constantes.AVALIAR_APP;
                        txvPergunta.setText(getString(R.string.pergunta_avaliar));
                        btnOpcaoNao.setText(getString(R.string.opcao_nao));
                        btnOpcaoSim.setText(getString(R.string.opcao_sim));
                    } else {
                        if (statusPergunta == Constantes.AVALIAR_APP) {
                            pwindo.dismiss();
                            sharedPref.edit().putBoolean("avaliou_app", true).commit();
                            startActivity(new Intent("android.intent.action.VIEW", Uri
                                    .parse(getResources().getString(R.string.url_google_play))));

                            callCloseScreen(false);
                        } else {

                            if (statusPergunta == Constantes.FEEDBACK_APP) {

                                pwindo.dismiss();
                                sharedPref.edit().putBoolean("avaliou_app", true).commit();
                                startActivity(new Intent("android.intent.action.VIEW", Uri
                                        .parse(getResources().getString(R.string.url_google_form))));

                                callCloseScreen(false);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Sheet for the background sound: a mute switch saved as "ouvir_musica_fundo" and the shared
     * sound list adapter.
     */
    private void showBottomSheetDialog() {

        final RecyclerView rcvListSound;
        SwitchCompat swtSoundBackground;

        final View bottomSheetView = getLayoutInflater().inflate(R.layout.dialog_bottom_backgroundsound, null);
        BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(TelaDevocional.this, R.style.BottomSheetDialog);
        mBottomSheetDialog.setContentView(bottomSheetView);

        rcvListSound = (RecyclerView) mBottomSheetDialog.findViewById(R.id.rcvListSound);

        swtSoundBackground = (SwitchCompat) mBottomSheetDialog.findViewById(R.id.swtSoundBackground);

        swtSoundBackground.setChecked(!MUTE);
        swtSoundBackground.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Flips MUTE, shows it on the switch, applies it to the service when bound and
                // saves 1 for sound on or 0 for muted.
                if (MUTE) {

                    MUTE = false;

                    swtSoundBackground.setChecked(!MUTE);

                    if (interfaceAudioBack != null)
                        interfaceAudioBack.mute(MUTE);

                    configDevocional.setIntVoice("ouvir_musica_fundo", 1);
                } else {

                    MUTE = true;
                    swtSoundBackground.setChecked(!MUTE);
                    if (interfaceAudioBack != null)
                        interfaceAudioBack.mute(MUTE);

                    configDevocional.setIntVoice("ouvir_musica_fundo", 0);
                }
            }
        });

        rcvListSound.setLayoutManager(new LinearLayoutManager(TelaDevocional.this, LinearLayoutManager.VERTICAL, false));
        rcvListSound.setAdapter(adpBackgroundSound);

        mBottomSheetDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Ends the loading loop, which would otherwise go on to close this finished screen.
        CONTROL_THREAD = false;
        killMediaPlayer();
    }

    /**
     * Stops the poll loop, then unbinds and stops the audio service. A null handler means audio
     * never started through the poll loop, and nothing is released; failures are only logged.
     */
    private void killMediaPlayer() {
        try {

            if (handlerAudioDevocional != null) {

                handlerAudioDevocional.removeCallbacks(runnable);
                btnPlayDevotional.setImageResource(android.R.drawable.ic_media_play);
                unbindService(conexaoBack);
                stopService(new Intent(TelaDevocional.this, MultiplesAudiosService.class));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Moves to the next section with finish true, which first scrolls the text to its end and, at
     * section 3, marks the prayer finished.
     */
    public static void onCompleteVoice() {

        if (objOrder.order <= 3) {

            objOrder.alterValueOrder(true, true);
        }
    }

    /**
     * Stores the time of this paywall showing under "ult_apresentacao_tela_propaganda", clears
     * viewAdsOrPremium and opens the paywall intent.
     */
    public void showTelaPropaganda() {

        final SharedPreferences sharedPref = getSharedPreferences("BibliaSagrada", Context.MODE_PRIVATE);
        sharedPref.edit().putLong("ult_apresentacao_tela_propaganda", new Date().getTime()).apply();

        viewAdsOrPremium = false;

        startActivity(AndroidUtils.getIntentPayWall(TelaDevocional.this));
    }

    /**
     * Only an OK result for REQUEST_EXIT from the invite screen closes this screen; other results
     * are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_EXIT && resultCode == RESULT_OK)
            callCloseScreen(false);
    }

    private void mostrarTelaEngajamento() {

        Intent intent = new Intent(TelaDevocional.this, TelaEngajamento.class);
        startActivity(intent);
    }

    /**
     * Decides how the screen closes. Premium users, readers who already saw the rating popup or
     * paywall, and readers who have not finished section 3 go straight to the engagement screen;
     * readers who finished are logged and then routed by the paywall rule, the invite rule or the
     * interstitial, in that order.
     */
    private void closeDevotional() {

        try {

            pagamento = new Pagamento(TelaDevocional.this);

            // A false viewAdsOrPremium means a popup or the paywall was already shown on this
            // screen.
            if (TelaInicial.isPremium || !viewAdsOrPremium) {

                mostrarTelaEngajamento();
                callCloseScreen(false);
            } else {

                if (objOrder.getValue() == 3 && FinishAudioPrayer) {

                    logUtils.sendCompleteDevotional(String.valueOf(objDevocional.getId()));

                    if (AndroidUtils.regrasTelaPropaganda(TelaDevocional.this)) {

                        // The paywall and engagement screens both open, and this screen is not
                        // closed here.
                        showTelaPropaganda();
                        mostrarTelaEngajamento();
                    } else if (AndroidUtils.regrasTelaConvite(TelaDevocional.this)) {

                        // The invite screen answers through onActivityResult, which closes this
                        // screen on OK.
                        chamarTelaConvite();
                    } else {

                        //SE A REGRA DE PREMIUM NAO FOI CHAMADA CHAMA A PROPAGANDA DO ADMOB
                        killMediaPlayer();

                        // Audio is released before the ad. The callback closes the screen after
                        // the ad is dismissed, and with no ad loaded the screen closes at once.
                        if (AdMobUtil.interstitial != null) {

                            AdMobUtil.interstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    mostrarTelaEngajamento();
                                    callCloseScreen(false);
                                }
                            });

                            try {

                                // The text and controls are hidden while the ad covers the screen.
                                txvTextDevotional.setVisibility(View.GONE);
                                llControlAudioBottom.setVisibility(View.GONE);
                                llControlStories.setVisibility(View.GONE);
                                llControlAudioTop.setVisibility(View.GONE);
                                AdMobUtil.interstitial.show(TelaDevocional.this);
                            } catch (Exception e) {

                                e.printStackTrace();
                                mostrarTelaEngajamento();
                                callCloseScreen(false);
                            }
                        } else {

                            mostrarTelaEngajamento();
                            callCloseScreen(false);
                        }
                    }
                } else {

                    mostrarTelaEngajamento();
                    callCloseScreen(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opened for a result with "fechar_anterior" true, so its OK answer can close this screen
     * through onActivityResult.
     */
    private void chamarTelaConvite() {
        Intent intent = new Intent(getApplicationContext(), TelaConvidar.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("fechar_anterior", true);
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_EXIT);
    }

    /**
     * One handler for every clickable view, matched by identity. The sheet views stay null until
     * their sheet opens and v is never null, so those tests fail until then; each view matches one
     * test at most.
     */
    @Override
    public void onClick(View v) {


        if (v == vFontBlackDialog) {

            configDevocional.setIntVoice("cor_fonte_devocional", Color.BLACK);
            alterColorFont();
        }

        if (v == vFontWhiteDialog) {

            configDevocional.setIntVoice("cor_fonte_devocional", Color.WHITE);
            alterColorFont();
        }

        if (v == btnPlayStageStarter) {

            if (objTimeAnimation.isRunning) {

                objTimeAnimation.setRunning(false);

                btnPlayStageStarter.setImageResource(android.R.drawable.ic_media_play);
            } else {

                objTimeAnimation.setRunning(true);

                btnPlayStageStarter.setImageResource(android.R.drawable.ic_media_pause);
            }
        }

        // The dark and white presets also set a font color and apply it; the gradient presets
        // below keep the current font color.
        if (v == vBackgroundBlack) {

            configDevocional.setStringVoice("cor_fundo_dev_1", "#80000000");
            configDevocional.setStringVoice("cor_fundo_dev_2", "#32000000");

            alterBackground();

            configDevocional.setIntVoice("cor_fonte_devocional", Color.WHITE);

            alterColorFont();
        }

        if (v == vBackgroundBlackAll) {

            configDevocional.setStringVoice("cor_fundo_dev_1", "#000000");
            configDevocional.setStringVoice("cor_fundo_dev_2", "#000000");

            alterBackground();

            configDevocional.setIntVoice("cor_fonte_devocional", Color.WHITE);

            alterColorFont();
        }

        if (v == vBackgroundWhite) {

            configDevocional.setStringVoice("cor_fundo_dev_1", "#80FFFFFF");
            configDevocional.setStringVoice("cor_fundo_dev_2", "#32FFFFFF");

            alterBackground();

            configDevocional.setIntVoice("cor_fonte_devocional", Color.BLACK);

            alterColorFont();

        }

        // Each gradient preset stores two colors and only repaints the background.
        if (v == vBlueLagon) {

            configDevocional.setStringVoice("cor_fundo_dev_1", "#43C6AC");
            configDevocional.setStringVoice("cor_fundo_dev_2", "#191654");

            alterBackground();

        }

        if (v == vPacificDream) {

            configDevocional.setStringVoice("cor_fundo_dev_1", "#34e89e");
            configDevocional.setStringVoice("cor_fundo_dev_2", "#0f3443");

            alterBackground();

        }

        if (v == vShapeFooter) {

            configDevocional.setStringVoice("cor_fundo_dev_1", "#FF0000FF");
            configDevocional.setStringVoice("cor_fundo_dev_2", "#000000FF");

            alterBackground();

        }

        if (v == vVenice) {

            configDevocional.setStringVoice("cor_fundo_dev_1", "#6190E8");
            configDevocional.setStringVoice("cor_fundo_dev_2", "#be7bf9");

            alterBackground();

        }

        if (v == vCanFeel) {

            configDevocional.setStringVoice("cor_fundo_dev_1", "#001d7c");
            configDevocional.setStringVoice("cor_fundo_dev_2", "#8b0091");

            alterBackground();

        }

        if (v == vHoney) {

            configDevocional.setStringVoice("cor_fundo_dev_1", "#480048");
            configDevocional.setStringVoice("cor_fundo_dev_2", "#C04848");

            alterBackground();

        }

        if (v == vLove) {

            configDevocional.setStringVoice("cor_fundo_dev_1", "#904e95");
            configDevocional.setStringVoice("cor_fundo_dev_2", "#e96443");

            alterBackground();

        }

        if (v == btnFinishDevotional) {

            closeDevotional();
        }

        // Starts reading at section 0: shows the reading layout, logs the start (an exception from
        // an unloaded devotional is caught), paints the background and text, and stops the icon
        // blink.
        if (v == txvStartDevotional) {

            viewControlLoad(STAGE_EXECUTION);

            try {

                logUtils.sendStartDevotional(String.valueOf(objDevocional.getId()));
            } catch (Exception e) {

                e.printStackTrace();
            }

            alterBackground();
            refreshData(false);

            animationBlink.cancel();
        }


        // Video path: the flag stops startAudioBackground from starting sound, background sound is
        // silenced, the video screen opens with the address and this screen finishes.
        if (v == llStartVideoDevotional) {

            startVideoPandas = true;

            logUtils.sendViewVideoDevotional(idPandasDevotional);

            if (interfaceAudioBack != null) {

                interfaceAudioBack.mute(MUTE);
                interfaceAudioBack.setVolumeMediaPlayer(0, 1);
            }

            Intent videoTelaScreen = new Intent(TelaDevocional.this, br.biblia.PlayConteudoPandaVideo.class);

            Bundle bundle = new Bundle();
            br.biblia.model.YoutubeJson video = new br.biblia.model.YoutubeJson();
            video.setUrl_video_pandas(urlPandasDevotional);
            bundle.putSerializable("youtubejson", video);
            videoTelaScreen.putExtras(bundle);

            startActivity(videoTelaScreen);

            finish();
        }

        if (v == llStartTextDevotional) {

            viewControlLoad(STAGE_INITIAL);
        }

        if (v == txvChooseCategory) {

            showBottomChooseCategory();
        }

        if (v == imgCloseDevotional) {


            closeDevotional();
        }

        if (v == imgShareDevotional) {

            if (objDevocional != null) {

                String linkDevocional = "Devocional \n\n" + objDevocional.getTitulo() + " \n\nAcesse abaixo para ouvir \n " +
                        "https://share.example/?id=" + objDevocional.getId();

                logUtils.sendShareDevotional(String.valueOf(objDevocional.getId()));
                AndroidUtils.compartilharTextosDiversos(TelaDevocional.this, linkDevocional);
            }
        }

        if(v == btnPlayDevotional) {

            executaAudioDevocional(false, 0);
        }

        if (v == imgOptionAudioDevotional) {

            showBottomSheetDialogAdjust();
        }

        if (v == imgAudioBackDevotional) {

            showBottomSheetDialog();
        }

        // A tap on the text cancels the scroll, then goes back a section on the left half or
        // forward on the right half; with a width of 1080 the half is 540, so a tap at x = 300
        // goes back.
        if (v == txvTextDevotional) {

            try {

                if (objDevocional != null) {

                    if (objectAnimator != null) {

                        objectAnimator.cancel();
                    }

                    int halfWidth = txvTextDevotional.getMeasuredWidth() / 2;

                    if (X_CLICK < halfWidth) {

                        objOrder.alterValueOrder(false, false);
                    } else {

                        objOrder.alterValueOrder(true, false);
                    }
                }
            } catch (Exception ex) {

                ex.printStackTrace();
            }
        }
    }

    /**
     * Called with 10000 when the reading layout opens. A paused holder is only resumed, while a
     * running one gets the new time, which notifies obsTimeAudio and runs animateProgress; the
     * holder starts with isRunning true, so the first call starts the bar.
     */
    public static void setTimeAnimationStories(long TIME) {

        if (!objTimeAnimation.isRunning) {

            objTimeAnimation.setRunning(true);
        } else {

            objTimeAnimation.setTimeAudioToAnimation(TIME);
        }
    }

    /**
     * Animates the current section's bar from 0 to 100. Section 0 uses timeDeclaration (18 s) and
     * later sections the last time given to objTimeAnimation.
     */
    public void animateProgress() {
        ProgressBar progressBar = null;


        switch (objOrder.order) {

            case 0:

                progressBar = vprg1;

                break;

            case 1:

                progressBar = vprg2;

                break;
            case 2:

                progressBar = vprg3;

                break;

            case 3:

                progressBar = vprg4;

                break;
        }
        // Creates a new animator on every call. alterValueOrder cancels a running one, after
        // removing its listeners, before the next section.
        animationStories = ObjectAnimator.ofInt(progressBar, "progress", 0, 100);
        if (objOrder.order == 0)
            animationStories.setDuration(timeDeclaration);
        else
            animationStories.setDuration(objTimeAnimation.getTimeAudioToAnimation());

        animationStories.setInterpolator(new DecelerateInterpolator());
        animationStories.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {

                // Section 0 moves forward when its bar fills. Later sections do not advance from
                // here.
                if (objOrder.order == 0) {

                    objOrder.alterValueOrder(true, false);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        animationStories.start();
    }

    /**
     * Paints the container from "cor_fundo_dev_1" and "cor_fundo_dev_2", but only in the initial
     * and reading stages. Animated mode shows two 10 s frames of the same colors with the gradient
     * flipped; still mode uses one top-to-bottom gradient.
     */
    private void alterBackground() {

        String color1 = configDevocional.getStringValue("cor_fundo_dev_1");
        String color2 = configDevocional.getStringValue("cor_fundo_dev_2");

        if (STAGE_ACTUAL == STAGE_INITIAL || STAGE_ACTUAL == STAGE_EXECUTION) {

            if (animationDrawable.isRunning()) {

                animationDrawable.stop();
            }

            // Color.parseColor throws IllegalArgumentException for a stored value it cannot parse.
            int[] colors = new int[]{Color.parseColor(color1), Color.parseColor(color2)};

            if (backgroundInMotion) {

                // A new drawable on every call, so onPause and onResume act on this one from now
                // on. It is not set one-shot, so it loops.
                animationDrawable = new AnimationDrawable();

                GradientDrawable gradientDrawable = new GradientDrawable(
                        GradientDrawable.Orientation.BOTTOM_TOP, colors);

                animationDrawable.addFrame(gradientDrawable, 10000);

                GradientDrawable gradientDrawable2 = new GradientDrawable(
                        GradientDrawable.Orientation.TOP_BOTTOM, colors);

                animationDrawable.addFrame(gradientDrawable2, 10000);
                containerDevotional.setBackground(animationDrawable);

                // Card will fade in for 2 seconds

                animationDrawable.setEnterFadeDuration(2000);
                // Each frame will fade out over 6 seconds

                animationDrawable.setExitFadeDuration(6000);
                animationDrawable.start();
            } else {

                GradientDrawable gradientDrawable = new GradientDrawable(
                        GradientDrawable.Orientation.TOP_BOTTOM, colors);
                containerDevotional.setBackground(gradientDrawable);
            }
        }
    }

    /**
     * Only user drags seek the audio; progress set by the poll loop does not.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        try {

            if (interfaceAudioBack != null) {

                if (fromUser)
                    interfaceAudioBack.seekTo(progress);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Holder for the segment-bar duration and a running flag. It is Observable so that a new
     * duration reaches obsTimeAudio.
     */
    class ObservableTimeAudio extends Observable implements Serializable {

        private long    timeAudioToAnimation;
        /**
         * Starts true, so the first setTimeAnimationStories call sets a time instead of resuming.
         */
        private boolean isRunning = true;

        public boolean isRunning() {

            return isRunning;
        }

        /**
         * Pauses or resumes the current animationStories before storing the flag. With no animator
         * yet only the flag changes.
         */
        public void setRunning(boolean running) {

            if (animationStories != null) {

                if (running) {
                    animationStories.resume();
                } else {
                    animationStories.pause();
                }
            }

            isRunning = running;
        }


        public long getTimeAudioToAnimation() {

            return timeAudioToAnimation;
        }

        /**
         * setChanged has to come before notifyObservers, which otherwise notifies no one.
         */
        public void setTimeAudioToAnimation(long timeAudioToAnimation) {

            this.timeAudioToAnimation = timeAudioToAnimation;

            setChanged();
            notifyObservers(timeAudioToAnimation);
        }
    }

    /**
     * Current section and whether a change should reload the audio. alterValueOrder moves the
     * section and updates visibility, bars and the segment animation, and the observer runs
     * refreshData.
     */
    class ObservableOrder extends Observable implements Serializable {

        /**
         * Section index, kept within 0 to 3 by alterValueOrder.
         */
        private int     order          = 0;
        /**
         * Every move sets it true and nothing here sets it back, so after the first move each
         * notification reloads the audio.
         */
        private boolean alterAudio     = false;


        public boolean isAlterAudio() {

            return alterAudio;
        }

        public void setAlterAudio(boolean alterAudio) {

            this.alterAudio = alterAudio;
        }


        public int getValue() {

            return order;
        }

        /**
         * AVANCAR true moves forward and false moves back. finish true also scrolls the text to
         * its end and, at section 3, marks the prayer finished and may show the rating popup.
         */
        public void alterValueOrder(boolean AVANCAR, boolean finish) {

            if (AVANCAR) {

                if (finish) {

                    if (objectAnimator != null) {

                        // fullScroll is posted, so it runs after the cancel below and leaves the
                        // text at its end.
                        scrlTextDevotional.post(new Runnable() {
                            @Override
                            public void run() {
                                scrlTextDevotional.fullScroll(View.FOCUS_DOWN);
                            }
                        });
                        objectAnimator.cancel();
                    }
                }

                if (getValue() < 3) {

                    // The first forward move starts the voice channel, once.
                    if (!SOUND_STARTED_VOICE) {

                        SOUND_STARTED_VOICE = true;
                        startAudioDevotional();
                    }

                    // Leaving section 0 swaps the start controls for the voice controls.
                    llControlAudioVoice.setVisibility(View.VISIBLE);
                    llAudioDevotional.setVisibility(View.VISIBLE);
                    llStageStart.setVisibility(View.GONE);

                    // Increment, flag the audio reload and notify. obsAlterOrder then runs
                    // refreshData(true) for the new section, before the rest of this method when
                    // called on the UI thread.
                    order = order + 1;
                    setAlterAudio(true);
                    setChanged();
                    notifyObservers(order);
                } else {

                    // At section 3 only a finishing move does anything; a plain forward tap
                    // changes nothing but still runs the steps below.
                    if (getValue() == 3 && finish) {


                        FinishAudioPrayer = true;

                        if (AndroidUtils.apresentarPesquisa(getApplicationContext())) {

                            avaliarApp();
                        }
                    }
                }
            } else {

                if (order > 0) {

                    order = order - 1;

                    // Back at section 0 the start controls return.
                    if (order == 0) {

                        llControlAudioVoice.setVisibility(View.GONE);
                        llAudioDevotional.setVisibility(View.GONE);
                        llStageStart.setVisibility(View.VISIBLE);
                    }

                    setAlterAudio(true);
                    setChanged();
                    notifyObservers(order);
                }
            }

            // Whenever the section is 1 after the move, the calling thread is blocked for 1 s.
            if (getValue() == 1) {


                try {

                    Thread.sleep(1000);
                } catch (InterruptedException e) {

                    e.printStackTrace();
                }
            }

            // The listeners are removed first because cancel also fires onAnimationEnd, whose
            // section-0 rule would otherwise advance again.
            if (animationStories.isRunning()) {

                animationStories.removeAllListeners();
                animationStories.cancel();
            }

            // Section 0 gets no new audio time, so its bar starts here; later sections start
            // theirs when setTimeAudioToAnimation is called.
            if (order == 0) animateProgress();
            // Marks the holder running and resumes whichever animationStories is current.
            objTimeAnimation.setRunning(true);

            // Finished sections show full bars and the current and later ones empty bars; section
            // 2 gives 100, 100, 0, 0.
            switch (order) {

                case 0:

                    vprg1.setProgress(0);
                    vprg2.setProgress(0);
                    vprg3.setProgress(0);
                    vprg4.setProgress(0);

                    break;
                case 1:

                    vprg1.setProgress(100);
                    vprg2.setProgress(0);
                    vprg3.setProgress(0);
                    vprg4.setProgress(0);

                    break;
                case 2:

                    vprg1.setProgress(100);
                    vprg2.setProgress(100);
                    vprg3.setProgress(0);
                    vprg4.setProgress(0);

                    break;

                case 3:

                    vprg1.setProgress(100);
                    vprg2.setProgress(100);
                    vprg3.setProgress(100);
                    vprg4.setProgress(0);

                    break;
            }
        }

        /**
         * Sets the section directly and notifies, without the visibility, audio and bar updates
         * that alterValueOrder makes.
         */
        public void setValue(int order) {

            this.order = order;
            setChanged();
            notifyObservers(order);
        }
    }
}
