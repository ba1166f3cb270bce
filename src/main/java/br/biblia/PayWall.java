/*
 * Shows the paywall for choosing a subscription plan. It builds four plans, keeps the ones the
 * launching intent asks for and renders each as a tappable row, with the annual plan highlighted.
 * Rows act as a single-choice group: tapping one greys out every row in llTodasAssinaturas and
 * marks the tapped one, storing its id in planoEscolhido. The premium button passes that id to
 * TelaInicial. A text link swaps the explanatory screen for the plans screen with a fade, and a
 * horizontal list shows a shuffled set of fixed user reviews.
 */
package br.biblia;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.biblia.Service.NotificarPlanos;
import br.biblia.model.Comentarios;
import br.biblia.purchase.Assinaturas;
import br.biblia.util.AndroidUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;

public class PayWall extends AppCompatActivity implements View.OnClickListener {

    /**
     * Two alternate screens. The explanatory one fades in on creation, and alternarTela swaps
     * between them.
     */
    ScrollView sclPayWallComoFunciona;
    ScrollView sclPayWallPlanos;
    Button btnSejaPremium;
    TextView txvVerPlanos;
    TextView txvDataFinalTeste;
    RecyclerView rcvComentarios;
    LinearLayout containerLinearLayout;

    /**
     * Screen index passed to alternarTela: 0 is the explanatory screen and anything else is the
     * plans screen.
     */
    int telaAtual = 0;
    /**
     * Store id of the selected plan, sent to TelaInicial under "name_plan".
     */
    String planoEscolhido = "";
    boolean orderInverse = false;

    /**
     * Every plan known to the paywall, in creation order unless "order_inverse" sorts it.
     */
    ArrayList<Assinaturas> listaAssinaturas = new ArrayList<>();
    /**
     * Plans actually rendered as rows, taken from listaAssinaturas according to the launch extras.
     */
    ArrayList<Assinaturas> listaAssinaturasSelecionadas = new ArrayList<>();
    /**
     * Inflated plan rows, kept so a tap can reset every row's colours before highlighting the
     * tapped one.
     */
    ArrayList<View> llTodasAssinaturas = new ArrayList<>();

    ImageView imgFecharPayWall;
    ImageView imgFecharPayWall2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_wall);

        InitComponents();

        listaAssinaturas.add(new Assinaturas("Plano Mensal", "plano-mensal", getString(R.string.desc_plano_mensal), getString(R.string.cancela_qualquer_momento), "", 0));
        listaAssinaturas.add(new Assinaturas("Plano Trimestral", "plano-trimestral", getString(R.string.desc_plano_trimestral), getString(R.string.cancela_qualquer_momento), "", 0));
        listaAssinaturas.add(new Assinaturas("Plano Semestral", "plano-semestral", getString(R.string.desc_plano_semestral), getString(R.string.cancela_qualquer_momento), "", 0));
        listaAssinaturas.add(new Assinaturas("Plano Anual", "plano-anual", getString(R.string.desc_plano_anual), getString(R.string.cancela_qualquer_momento), "Melhor Opção", 0));

        // With no extras, every plan except the first is shown. With extras present, only plans
        // named in "specific" are shown. So extras lacking that key leave the selection empty and
        // no rows are drawn.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("order_inverse")) {
                orderInverse = bundle.getBoolean("order_inverse");

                // Sorts by store id, not by name, giving plano-anual, plano-mensal,
                // plano-semestral, plano-trimestral. This happens whenever the key is present,
                // whatever boolean it holds.
                Collections.sort(listaAssinaturas, new Comparator<Assinaturas>() {
                    @Override
                    public int compare(Assinaturas a1, Assinaturas a2) {
                        return a1.getIdPlanoLoja().compareTo(a2.getIdPlanoLoja());
                    }
                });
            }

            if (bundle.containsKey("specific")) {
                String[] idPlanos = bundle.getString("specific").split(",");
                // The outer loop runs over the plans, so the result follows listaAssinaturas
                // order, not the order of the ids. For example, "plano-anual, PLANO-MENSAL" yields
                // mensal then anual. The break adds each plan at most once even if its id repeats,
                // and trim plus equalsIgnoreCase accept spaces and any letter case.
                for (Assinaturas assinaturas : listaAssinaturas) {
                    for (String id : idPlanos) {
                        if (assinaturas.getIdPlanoLoja().equalsIgnoreCase(id.trim())) {
                            listaAssinaturasSelecionadas.add(assinaturas);
                            break;
                        }
                    }
                }
            }
        } else {
            // Drops index 0, the monthly plan in creation order, leaving the quarterly,
            // half-yearly and annual plans.
            listaAssinaturasSelecionadas = new ArrayList<>(listaAssinaturas.subList(1, listaAssinaturas.size()));
        }

        // Preselected before the rows are built so the matching row starts highlighted. If the
        // annual plan isn't among the selected plans, no row is highlighted, but this id is still
        // what the button sends.
        planoEscolhido = "plano-anual";

        for (Assinaturas assinatura : listaAssinaturasSelecionadas) {
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // setMargins takes pixels, so these margins are not scaled by screen density.
            params.setMargins(16, 16, 16, 16);

            // Inflated without a parent, so the layout params above are applied through addView at
            // the end of the loop.
            View rowAssinatura = LayoutInflater.from(PayWall.this).inflate(R.layout.row_assinatura, null, false);
            LinearLayout rowLlAssinatura = rowAssinatura.findViewById(R.id.rowLlAssinatura);
            TextView rowTxvPlanoAssinatura = rowAssinatura.findViewById(R.id.rowTxvPlanoAssinatura);
            TextView rowTxvDescontoPlanoAssinatura = rowAssinatura.findViewById(R.id.rowTxvDescontoPlanoAssinatura);
            TextView rowTxvDescPlanoAssinatura = rowAssinatura.findViewById(R.id.rowTxvDescPlanoAssinatura);
            TextView rowTxvCancelPlanoAssinatura = rowAssinatura.findViewById(R.id.rowTxvCancelPlanoAssinatura);
            rowTxvPlanoAssinatura.setText(assinatura.getNomePlano());
            rowTxvDescPlanoAssinatura.setText(assinatura.getDescPlano());
            rowTxvCancelPlanoAssinatura.setText(assinatura.getDescCancelamento());
            rowTxvDescontoPlanoAssinatura.setText(assinatura.getDesconto());

            if (assinatura.getIdPlanoLoja().equals(planoEscolhido)) {
                rowLlAssinatura.setBackground(getDrawable(R.drawable.border_rounded_corners_green));
                rowTxvPlanoAssinatura.setTextColor(Color.BLACK);
                rowTxvDescPlanoAssinatura.setTextColor(Color.BLACK);
                rowTxvCancelPlanoAssinatura.setTextColor(Color.BLACK);
            }

            // Only the annual plan carries a discount label. The others have an empty string, so
            // their badge is removed from the layout.
            if (assinatura.getDesconto().equals("")) {
                rowTxvDescontoPlanoAssinatura.setVisibility(View.GONE);
            }

            rowLlAssinatura.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Resets background and text colours on every row before highlighting the
                    // tapped one, so at most one row looks selected. The discount label's colour
                    // is not touched by either step.
                    for (View llAss : llTodasAssinaturas) {
                        LinearLayout ll = llAss.findViewById(R.id.rowLlAssinatura);
                        TextView txvPlano = llAss.findViewById(R.id.rowTxvPlanoAssinatura);
                        TextView txvDesc = llAss.findViewById(R.id.rowTxvDescPlanoAssinatura);
                        TextView txvCancel = llAss.findViewById(R.id.rowTxvCancelPlanoAssinatura);

                        ll.setBackground(getDrawable(R.drawable.border_rounded_corners_grey));
                        txvPlano.setTextColor(ContextCompat.getColor(PayWall.this, R.color.copyright_default));
                        txvDesc.setTextColor(ContextCompat.getColor(PayWall.this, R.color.copyright_default));
                        txvCancel.setTextColor(ContextCompat.getColor(PayWall.this, R.color.copyright_default));
                    }

                    rowLlAssinatura.setBackground(getDrawable(R.drawable.border_rounded_corners_green));
                    rowTxvPlanoAssinatura.setTextColor(Color.BLACK);
                    rowTxvDescPlanoAssinatura.setTextColor(Color.BLACK);
                    rowTxvCancelPlanoAssinatura.setTextColor(Color.BLACK);

                    // The captured plan for this row, so each listener writes its own id.
                    planoEscolhido = assinatura.getIdPlanoLoja();
                }
            });

            // Registered before the next row is built, so every listener, running later, sees the
            // full list of rows.
            llTodasAssinaturas.add(rowAssinatura);

            containerLinearLayout.addView(rowAssinatura, params);
        }

        // The empty adapter only fills the listener argument and reacts to no animation events.
        AndroidUtils.fadeIn(sclPayWallComoFunciona, new AnimatorListenerAdapter() {
        });

        AdpComentarios adpComentarios = new AdpComentarios();
        LinearLayoutManager llManager = new LinearLayoutManager(PayWall.this, RecyclerView.HORIZONTAL, false);
        rcvComentarios.setLayoutManager(llManager);
        rcvComentarios.setAdapter(adpComentarios);

        // Called after InitComponents, because it writes to txvDataFinalTeste.
        setDateFinalTest();
    }

    /**
     * Schedules a broadcast to NotificarPlanos at 10:00 of the current day, repeating daily,
     * carrying the plan's name, cover and numeric id. idPlano must parse as an int, otherwise
     * parseInt throws NumberFormatException. The parsed id doubles as the PendingIntent request
     * code, so each plan id gets its own alarm. Calling again with the same id replaces that
     * alarm's extras through FLAG_UPDATE_CURRENT.
     */
    private void criarNotificacao(String nomePlano, String capaPlano, String idPlano) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, 10);
        calendar.set(Calendar.MINUTE, 0);

        Intent notificationIntent = new Intent(PayWall.this, NotificarPlanos.class);
        notificationIntent.putExtra("nomePlano", nomePlano);
        notificationIntent.putExtra("capaPlano", capaPlano);
        notificationIntent.putExtra("idPlano", Integer.parseInt(idPlano));

        PendingIntent pendingIntent;
        // From Android 12 a PendingIntent must declare its mutability, so the newer branch adds
        // FLAG_MUTABLE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getBroadcast(PayWall.this, Integer.parseInt(idPlano), notificationIntent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pendingIntent = PendingIntent.getBroadcast(PayWall.this, Integer.parseInt(idPlano), notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        AlarmManager alarmManager = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    /**
     * Shows the day the subscription begins, seven days from today. Calendar.add rolls over month
     * and year boundaries, so 28 January gives day 4 of month 2. Calendar.MONTH is zero-based,
     * hence the +1. The day is zero-padded to "04" and the month number is passed to
     * AndroidUtils.getNomeMes.
     */
    private void setDateFinalTest() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 7);

        int dia = calendar.get(Calendar.DAY_OF_MONTH);
        int mes = calendar.get(Calendar.MONTH) + 1;

        String diaToString = String.valueOf(dia);
        String mesToString = String.valueOf(mes);

        if(dia < 10)
            diaToString = "0" + diaToString;

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");

        txvDataFinalTeste.setText("Sua assinatura começará em " + diaToString + " de " + AndroidUtils.getNomeMes(mes));
    }


    /**
     * Binds the views and routes both close icons, the premium button and the "see plans" link to
     * this activity's onClick. It must run before anything reads these fields.
     */
    private void InitComponents() {
        sclPayWallComoFunciona = (ScrollView) findViewById(R.id.sclPayWallComoFunciona);
        sclPayWallPlanos = (ScrollView) findViewById(R.id.sclPayWallPlanos);
        btnSejaPremium = (Button) findViewById(R.id.btnSejaPremium);
        rcvComentarios = (RecyclerView) findViewById(R.id.rcvComentarios);
        containerLinearLayout = (LinearLayout) findViewById(R.id.containerLinearLayout);
        txvVerPlanos = (TextView) findViewById(R.id.txvVerPlanos);
        txvDataFinalTeste = (TextView) findViewById(R.id.txvDataFinalTeste);

        btnSejaPremium.setOnClickListener(this);

        imgFecharPayWall = (ImageView) findViewById(R.id.imgFecharPayWall);
        imgFecharPayWall2 = (ImageView) findViewById(R.id.imgFecharPayWall2);

        imgFecharPayWall.setOnClickListener(this);
        imgFecharPayWall2.setOnClickListener(this);

        txvVerPlanos.setOnClickListener(this);
    }


    /**
     * Fades out the visible screen and hides it with GONE. The other screen fades in only in
     * onAnimationEnd, so the two never show at once.
     */
    private void alternarTela(int qual) {

        if (qual == 0) {
            AndroidUtils.fadeOut(sclPayWallPlanos, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    sclPayWallPlanos.setVisibility(View.GONE);
                    AndroidUtils.fadeIn(sclPayWallComoFunciona, null);
                }
            });
        } else {
            AndroidUtils.fadeOut(sclPayWallComoFunciona, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    sclPayWallComoFunciona.setVisibility(View.GONE);
                    AndroidUtils.fadeIn(sclPayWallPlanos, null);
                }
            });
        }
    }

    /**
     * The checks are independent ifs compared by view identity, so a view matches at most one
     * branch.
     */
    @Override
    public void onClick(View v) {
        if (v == imgFecharPayWall || v == imgFecharPayWall2) {
            finish();
        }
        if (v == txvVerPlanos) {
            telaAtual = 1;
            alternarTela(telaAtual);
        }
        if (v == btnSejaPremium) {
            // NEW_TASK with CLEAR_TASK starts TelaInicial as the root of a fresh task, removing
            // this paywall and everything beneath it from the back stack. The "metodo" extra names
            // the action, and "name_plan" carries the chosen plan id.
            Intent intent = new Intent(PayWall.this, TelaInicial.class);
            intent.putExtra("metodo", "retirarPropaganda");
            intent.putExtra("name_plan", planoEscolhido);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    /**
     * Feeds the horizontal review list from a fixed in-memory list. It is an inner class only to
     * sit inside the activity; it reads no activity state.
     */
    public class AdpComentarios extends RecyclerView.Adapter<AdpComentarios.VHComentarios> {


        ArrayList<Comentarios> lista;

        public AdpComentarios() {
            lista = new ArrayList<>();
            lista.add(new Comentarios("Aplicativo abençoado", "Já são alguns anos usando este aplicativo e sempre me edificou bastante ter a palavra de Deus na palma das nossas mãos e sempre estão aprimorando para tornar nosso acesso a Deus ainda mais produtivo e regado de conhecimento. Vamos mergulhar nesta palavra maravilhosa e que tem poder de mudar vidas"));
            lista.add(new Comentarios("Abençoada", "Uma benção, fácil entendimento na Reflexão "));
            lista.add(new Comentarios("O melhor aplicativo", "Esse aplicativo é sensacional… mensagens objetivas, devocional perfeito… muito bom, vale a pena"));
            lista.add(new Comentarios("Amo esse app", "Com coisas singulares, como o devocional diário, vídeos comentando cada parte da Bíblia, entre outros"));
            lista.add(new Comentarios("Gostei bastante", "Tem 5 estrelas, pois me ajudou muito com a leitura bíblica diária, sempre me lembrando do meu momento com Deus!"));
            lista.add(new Comentarios("Simplesmente uma benção em minha vida", "Meu momento com Deus se fez real com o app, prático e constantemente com novos versículos e devocionais todos os dias"));
            lista.add(new Comentarios("Excelente aplicativo","Cada dia mais preenchida da palavra de Deus, esse aplicativo está sendo benção na minha vida "));
            lista.add(new Comentarios("Melhores devocionais", "Totalmente completa e compreensível e o devocional diário é ótimo "));
            lista.add(new Comentarios("Excelente","Eu estou amando. Todo dia leio a palavra e junto a reflexão. E tbm tem o devocional. Muito bom mesmo!"));
            lista.add(new Comentarios("Minha Bíblia Favorita","Bom bom!!!! Amo esse aplicativo, meu aplicativo favorito"));
            lista.add(new Comentarios("O melhor app sem dúvidas","Os criadores e todos os envolvidos estão de parabéns, com certeza esta Bíblia em app, já abençoa e abençoará muitos e muitos ainda. Glória a Deus por suas vidas. Deus abençoe a todos"));
            lista.add(new Comentarios("Bençãos sem medidas","Cada palavra, cada devocional tem sido um bálsamo para minha vida"));
            lista.add(new Comentarios("Restaurando minha fé","Simplesmente sou grato por ter encontrado esse app! Minha fé está restaurada"));
            lista.add(new Comentarios("Gratidão","Gosto muito do app, trouxe uma ótima dinâmica para o meu devocional diário.\n Muito obrigado\n"));
            // Shuffled once, when the adapter is built in onCreate, so each opening of the paywall
            // shows the reviews in a new order. That order then stays stable while scrolling.
            Collections.shuffle(lista);
        }

        @Override
        public VHComentarios onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated with the RecyclerView as parent but not attached, so the row's layout
            // params come from that parent, as RecyclerView requires.
            View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_comentarios, parent, false);
            return new VHComentarios(row);
        }

        @Override
        public void onBindViewHolder(@NonNull VHComentarios holder, int position) {
            // The position is always within the list, since getItemCount reports its size and the
            // list never changes after construction.
            Comentarios comentarios = lista.get(position);
            holder.txvTituloComent.setText(comentarios.getTitulo());
            holder.txvDescComent.setText(comentarios.getDescricao());
        }

        @Override
        public int getItemCount() {
            return lista.size();
        }

        /**
         * Caches the two text views so binding doesn't repeat findViewById for recycled rows.
         */
        class VHComentarios extends RecyclerView.ViewHolder {

            TextView txvTituloComent;
            TextView txvDescComent;

            public VHComentarios(@NonNull View itemView) {
                super(itemView);

                txvTituloComent = itemView.findViewById(R.id.txvTituloComent);
                txvDescComent = itemView.findViewById(R.id.txvDescComent);
            }
        }
    }
}
