/*
 * Runs a multi-step form that creates or edits an event, shows a summary and sends it as JSON to a
 * remote endpoint. onCreate either loads an existing Evento from the intent extras into the fields
 * or starts a new one with id 0 and status EM_ANALISE. The Next and Back buttons move the _passo
 * counter through four scroll panels, and validFields checks the current panel before each
 * advance. At the last step validarAntesSalvar copies the fields into the shared evento and fills
 * the summary panel. Publishing then posts getJsonDataEvento's payload, stores the returned id and
 * image URL locally and shows a confirmation dialog that reloads the user's event list and closes
 * the screen.
 */
package br.biblia;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import br.biblia.Service.AsyncTaskExecutor;
import br.biblia.WebService.ConsultaCepApi;
import br.biblia.adapter.ListaCidadaAdapter;
import br.biblia.dao.CidadeDao;
import br.biblia.dao.EventoControleDao;
import br.biblia.dao.EventosDao;
import br.biblia.fragments.FragListarMeusEventos;
import br.biblia.model.Cidade;
import br.biblia.model.Evento;
import br.biblia.util.AndroidUtils;
import br.biblia.util.Constantes;
import br.biblia.util.MaskMoney;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class TelaCadastroEvento extends AppCompatActivity implements View.OnClickListener {

    ActionBar actionBar;
    SharedPreferences sharedPref;
    CidadeDao cidadeDao;
    ArrayList<Cidade> listaCidade;

    /**
     * Form panels: sclEvento1 to sclEvento4 hold the input steps and sclEvento5 holds the
     * read-only summary shown at step 4; exactly one is visible at a time.
     */
    ScrollView sclEvento1, sclEvento2, sclEvento3, sclEvento4,sclEvento5;

    Button btnProximoPassoEvento, btnVoltarPassoEvento, btnEditarEvento, btnPublicarEvento,btnBuscarEnderecoEvento;

    EditText edtDataInicio, edtHoraInicio, edtDataFinal, edtHoraFinal, edtCepEvento, edtLinkCompraEvento,
            edtNumeroEvento, edtBairroEvento, edtComplementoEvento, edtEnderecoEvento, edtLinkEvento, edtNomeLocalEvento,
            edtNomeEvento, edtDescricaoEvento, edtObsEvento, edtTelefoneContatoEvento, edtEmailContatoEvento, edtValorEvento;
    Spinner spnCidade, spnTipoEvento;

    TextView txvTipoEventoCad, txvDataCadEvento, txvTelefoneCadEvento, txvEnderecoCadEvento,txvLinkComprarCadIngresso,
            txvLinkCadEvento,txvValorCadEvento,txvTituloCadEvento;

    /**
     * Order matters: spinner positions 0, 1 and 2 are what the type listener, validFields,
     * carregarDadosTela and getTipoEventoSpinner compare against.
     */
    String[] tiposEventos = {"Presencial", "Online", "Presencial e Online"};
    RadioButton rdbGratuitoEvento, rdbPagoEvento;

    LinearLayout llBtnCadastroEventos, llEnderecoEvento, llLinkEvento,llEnderecoCadEvento, llLinkCadEvento,
            llValorCadEvento,llTelefoneCadEvento, llTipoEventoCad;
    LinearProgressIndicator lpiConsultaCepEvento, lpiPublicarEventos;


    /**
     * Filesystem path of the chosen cover image, set by either image-picking path; the image bytes
     * themselves are stored on evento via getFileToByte.
     */
    private String caminhoImagemCapa = "";
    ImageView imgEventoCapa, imgCadEvento;

    DatePickerDialog picker;

    /**
     * Current step index, 0 to 4. It is incremented only after validFields accepts the current
     * step, reset to 0 by the edit button and decremented by the back button.
     */
    int _passo = 0;
    /**
     * The event being built. It is shared by every step, the pickers, the CEP lookup, the JSON
     * builder and the publish task, and must be set in onCreate before any of them run.
     */
    Evento evento;
    /**
     * Starts from the "email_firebase" preference and may be replaced by the intent extra; it is
     * sent with the payload and used to filter the reloaded event list.
     */
    String userEmailFirebase = "";

    /**
     * Request codes: 300 for the permission request, 200 for the legacy gallery intent that
     * onActivityResult matches.
     */
    private int LIBERAR_PERMISSAO_LEITURA = 300, LIBERAR_PERMISSAO_ESCRITA = 400, BUSCAR_FOTO_GALERIA = 200;

    // Registers a photo picker activity launcher in single-select mode.
    ActivityResultLauncher<PickVisualMediaRequest> pickImage = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> {
        // Callback is invoked after the user selects a media item or closes the
        // photo picker.
        if (uri != null) {
            Log.d("PhotoPicker", "Caminho " + uri.getPath());
            try {
                // The path is resolved first because getFileToByte reads from a file path, not
                // from the content URI.
                caminhoImagemCapa = AndroidUtils.getFilePathFromContentUri(uri, getContentResolver());
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
                imgEventoCapa.setImageBitmap(bitmap);
                // These bytes become the "imagem_evento" value in getJsonDataEvento; without this
                // call the chosen picture would only be shown, never sent.
                evento.setStrByteImage(AndroidUtils.getFileToByte(caminhoImagemCapa));
                imgEventoCapa.setImageBitmap(bitmap);
                imgEventoCapa.setScaleType(ImageView.ScaleType.FIT_CENTER);


                // The summary panel's image is updated as well, so it matches the cover even if
                // the user is already past step 4.
                imgCadEvento.setImageBitmap(bitmap);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            Log.d("PhotoPicker", "No media selected");
        }
    });


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tela_cadastro_evento);
        this.actionBar = getSupportActionBar();
        this.actionBar.setBackgroundDrawable(new ColorDrawable(this.getResources().getColor(R.color.actionbar_titulo_evento)));
        this.actionBar.setTitle(R.string.cadastro_eventos);

        // Any address saved under "email_firebase" is the default owner; an intent extra below can
        // override it.
        this.sharedPref = getSharedPreferences("BibliaSagrada", Context.MODE_PRIVATE);
        this.userEmailFirebase = sharedPref.getString("email_firebase", "");

        // Must run before carregarDadosTela, which writes into the views and searches listaCidade
        // that are set up here.
        InitComponents();
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            // Edit mode: the serialized event arrives in the extras and its values are pushed into
            // the form.
            if (bundle.containsKey(Constantes.BUNDLE_EVENTOS)) {
                this.evento = (Evento) bundle.getSerializable(Constantes.BUNDLE_EVENTOS);
                carregarDadosTela();
            } else {
                // A bundle without an event still means a new record; id 0 is what
                // getJsonDataEvento sends as id_evento for a new event.
                this.evento = new Evento();
                this.evento.setStatus(Evento.EM_ANALISE);
                this.evento.setId(0);
            }
            // When present, this extra wins over the preference value and is also written to the
            // event as its registering email.
            if (bundle.containsKey("user_email_firebase")) {
                this.userEmailFirebase = bundle.getString("user_email_firebase");
                this.evento.setEmailCadastro(userEmailFirebase);
            }
        } else {
            this.evento = new Evento();
            this.evento.setStatus(Evento.EM_ANALISE);
            this.evento.setId(0);
        }
    }

    /**
     * Fills the form from an existing event. Dates are expected as "date time" text, for example a
     * stored value ending in " 19:30" puts 19:30 in the hour field while the date part is shown as
     * dd/MM/yyyy.
     */
    private void carregarDadosTela() {
        edtNomeEvento.setText(this.evento.getNome());
        edtDescricaoEvento.setText(this.evento.getDescricao());

        Date dt_inicio = AndroidUtils.stringToDate(evento.getDt_evento(), "yyyy-MM-dd");
        // Takes the text after the first space; a stored value with no space would make index 1
        // out of range.
        String hr_inicio = evento.getDt_evento().split(" ")[1];
        edtDataInicio.setText(AndroidUtils.dateToString(dt_inicio, "dd/MM/yyyy"));
        edtHoraInicio.setText(hr_inicio);

        Date dt_final = AndroidUtils.stringToDate(evento.getDt_evento_fim(), "yyyy-MM-dd");
        String hr_final = evento.getDt_evento_fim().split(" ")[1];
        edtDataFinal.setText(AndroidUtils.dateToString(dt_final, "dd/MM/yyyy"));
        edtHoraFinal.setText(hr_final);

        // posicaoCidade counts adapter positions while scanning listaCidade, so it equals the
        // spinner index of the matching city; when nothing matches the spinner is left unchanged.
        int posicaoCidade = 0;
        // Setting the spinner selection also fires the type listener, which shows or hides the
        // link and address blocks for that type.
        if (evento.getTp_evento().equals(Evento.EVENTO_PRESENCIAL)) {
            this.spnTipoEvento.setSelection(0);
            this.edtCepEvento.setText(evento.getCep());
            this.edtEnderecoEvento.setText(evento.getEndereco());
            this.edtNumeroEvento.setText(evento.getNumero());
            this.edtNomeLocalEvento.setText(evento.getNome_local());
            this.edtComplementoEvento.setText(evento.getComplemento());
            this.edtBairroEvento.setText(evento.getBairro());
            for (Cidade cidade : listaCidade) {
                if (cidade.getId() == evento.getId_cidade()) {
                    spnCidade.setSelection(posicaoCidade);
                    this.evento.setId_cidade(cidade.getId());
                    break;
                }
                posicaoCidade++;
            }

        } else if (evento.getTp_evento().equals(Evento.EVENTO_ONLINE)) {
            this.spnTipoEvento.setSelection(1);
            this.edtLinkEvento.setText(evento.getLink_evento());
        } else {
            this.spnTipoEvento.setSelection(2);
            this.edtLinkEvento.setText(evento.getLink_evento());
            this.edtCepEvento.setText(evento.getCep());
            this.edtEnderecoEvento.setText(evento.getEndereco());
            this.edtNumeroEvento.setText(evento.getNumero());
            this.edtNomeLocalEvento.setText(evento.getNome_local());
            this.edtComplementoEvento.setText(evento.getComplemento());
            this.edtBairroEvento.setText(evento.getBairro());
            for (Cidade cidade : listaCidade) {
                if (cidade.getId() == evento.getId_cidade()) {
                    spnCidade.setSelection(posicaoCidade);
                    this.evento.setId_cidade(cidade.getId());
                    break;
                }
                posicaoCidade++;
            }
        }

        if (evento.getEvento_pago().equals("S")) {
            this.rdbPagoEvento.setChecked(true);
            this.rdbGratuitoEvento.setChecked(false);
            // The float value is formatted as Brazilian currency; for example 12.5 becomes R$
            // 12,50 in that locale's format.
            String valor = NumberFormat.getCurrencyInstance(new Locale("pt", "BR")).format(Double.parseDouble(String.valueOf((evento.getValor()))));
            edtValorEvento.setText(valor);
            this.edtValorEvento.setEnabled(true);

        } else {
            this.rdbPagoEvento.setChecked(false);
            this.rdbGratuitoEvento.setChecked(true);
        }

        edtObsEvento.setText(evento.getObs());
        edtLinkCompraEvento.setText(evento.getLink_compra());

        // The cover is loaded from the event's stored URL; the zero arguments are passed through
        // to downloadImageTask as given.
        AndroidUtils.downloadImageTask(this, evento.getUrl_image(), 0, 0, 0, 0, this.imgEventoCapa);

        edtTelefoneContatoEvento.setText(evento.getTel_contato());
        edtEmailContatoEvento.setText(evento.getEmail_contato());
    }

    /**
     * Shows either the link block or the address block; the spinner listener below performs the
     * same toggling and also covers the mixed type.
     */
    private void habilitaCampoEndereco(boolean presencial) {
        if (presencial) {
            this.llLinkEvento.setVisibility(View.GONE);
            this.llEnderecoEvento.setVisibility(View.VISIBLE);
        } else {
            this.llLinkEvento.setVisibility(View.VISIBLE);
            this.llEnderecoEvento.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up every view and attaches the listeners. The city list is loaded once here and reused
     * by the city spinner, the CEP lookup and carregarDadosTela, so spinner positions line up with
     * listaCidade indices.
     */
    private void InitComponents() {
        this.cidadeDao = new CidadeDao(this);
        this.listaCidade = cidadeDao.listarCidades();
        ListaCidadaAdapter arrayCidade = new ListaCidadaAdapter(this, R.layout.spn_regioes, listaCidade);

        this.btnProximoPassoEvento = (Button) findViewById(R.id.btnProximoPassoEvento);
        this.sclEvento1 = (ScrollView) findViewById(R.id.sclEvento1);
        this.sclEvento2 = (ScrollView) findViewById(R.id.sclEvento2);
        this.sclEvento3 = (ScrollView) findViewById(R.id.sclEvento3);
        this.sclEvento4 = (ScrollView) findViewById(R.id.sclEvento4);
        this.sclEvento5 = (ScrollView) findViewById(R.id.sclEvento5);

        this.edtDataInicio = (EditText) findViewById(R.id.edtDataInicio);
        this.edtHoraInicio = (EditText) findViewById(R.id.edtHoraInicio);
        this.edtDataFinal = (EditText) findViewById(R.id.edtDataFinal);
        this.edtHoraFinal = (EditText) findViewById(R.id.edtHoraFinal);

        this.edtCepEvento = (EditText) findViewById(R.id.edtCepEvento);
        this.edtEnderecoEvento = (EditText) findViewById(R.id.edtEnderecoEvento);
        this.edtNumeroEvento = (EditText) findViewById(R.id.edtNumeroEvento);
        this.edtBairroEvento = (EditText) findViewById(R.id.edtBairroEvento);
        this.edtComplementoEvento = (EditText) findViewById(R.id.edtComplementoEvento);
        this.edtLinkEvento = (EditText) findViewById(R.id.edtLinkEvento);
        this.edtNomeLocalEvento = (EditText) findViewById(R.id.edtNomeLocalEvento);
        this.llEnderecoEvento = (LinearLayout) findViewById(R.id.llEnderecoEvento);
        this.llLinkEvento = (LinearLayout) findViewById(R.id.llLinkEvento);

        this.edtNomeEvento = (EditText) findViewById(R.id.edtNomeEvento);
        this.edtDescricaoEvento = (EditText) findViewById(R.id.edtDescricaoEvento);
        this.btnVoltarPassoEvento = (Button) findViewById(R.id.btnVoltarPassoEvento);

        this.imgEventoCapa = (ImageView) findViewById(R.id.imgEventoCapa);
        this.llBtnCadastroEventos = (LinearLayout) findViewById(R.id.llBtnCadastroEventos);
        this.edtLinkCompraEvento = (EditText) findViewById(R.id.edtLinkCompraEvento);
        this.edtObsEvento = (EditText) findViewById(R.id.edtObsEvento);
        this.edtTelefoneContatoEvento = (EditText) findViewById(R.id.edtTelefoneContatoEvento);
        this.edtEmailContatoEvento = (EditText) findViewById(R.id.edtEmailContatoEvento);

        this.btnEditarEvento = (Button) findViewById(R.id.btnEditarEvento);
        this.btnPublicarEvento = (Button) findViewById(R.id.btnPublicarEvento);

        this.lpiConsultaCepEvento = (LinearProgressIndicator) findViewById(R.id.lpiConsultaCepEvento);
        this.lpiPublicarEventos = (LinearProgressIndicator) findViewById(R.id.lpiPublicarEventos);

        this.txvTipoEventoCad = (TextView) findViewById(R.id.txvTipoEventoCad);
        this.llEnderecoCadEvento = (LinearLayout) findViewById(R.id.llEnderecoCadEvento);
        this.llLinkCadEvento = (LinearLayout) findViewById(R.id.llLinkCadEvento);
        this.llValorCadEvento = (LinearLayout) findViewById(R.id.llValorCadEvento);
        this.llTelefoneCadEvento = (LinearLayout) findViewById(R.id.llTelefoneCadEvento);
        this.llTipoEventoCad = (LinearLayout) findViewById(R.id.llTipoEventoCad);

        this.llTipoEventoCad = (LinearLayout) findViewById(R.id.llTipoEventoCad);

        this.btnPublicarEvento.setOnClickListener(this);

        // Returns from the summary to the first step: resets the step counter, brings back the
        // navigation buttons hidden at step 4 and hides the back button as on a fresh start.
        this.btnEditarEvento.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _passo = 0;
                llBtnCadastroEventos.setVisibility(View.VISIBLE);
                btnVoltarPassoEvento.setVisibility(View.GONE);

                sclEvento1.setVisibility(View.VISIBLE);
                sclEvento2.setVisibility(View.GONE);
                sclEvento3.setVisibility(View.GONE);
                sclEvento4.setVisibility(View.GONE);
                sclEvento5.setVisibility(View.GONE);
            }
        });
        this.imgCadEvento = (ImageView) findViewById(R.id.imgCadEvento);
        this.txvEnderecoCadEvento = (TextView) findViewById(R.id.txvEnderecoCadEvento);
        this.txvDataCadEvento = (TextView) findViewById(R.id.txvDataCadEvento);
        this.txvLinkCadEvento = (TextView) findViewById(R.id.txvLinkCadEvento);
        this.txvValorCadEvento = (TextView) findViewById(R.id.txvValorCadEvento);
        this.txvTelefoneCadEvento = (TextView) findViewById(R.id.txvTelefoneCadEvento);
        this.txvLinkComprarCadIngresso = (TextView) findViewById(R.id.txvLinkComprarCadIngresso);
        this.txvTituloCadEvento = (TextView) findViewById(R.id.txvTituloCadEvento);

        // Tapping the cover image starts image selection; the path chosen depends on the Android
        // version.
        this.imgEventoCapa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuscarFotoGaleria();
            }
        });

        this.spnCidade = (Spinner) findViewById(R.id.spnCidade);
        this.spnCidade.setAdapter(arrayCidade);

        this.spnTipoEvento = (Spinner) findViewById(R.id.spnTipoEvento);
        ArrayAdapter<String> arrayTipoEvento = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, tiposEventos);
        this.spnTipoEvento.setAdapter(arrayTipoEvento);
        this.spnTipoEvento.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i == 1) {
                    llLinkEvento.setVisibility(View.VISIBLE);
                    llEnderecoEvento.setVisibility(View.GONE);
                } else if (i == 0) {
                    llLinkEvento.setVisibility(View.GONE);
                    llEnderecoEvento.setVisibility(View.VISIBLE);
                } else {
                    llLinkEvento.setVisibility(View.VISIBLE);
                    llEnderecoEvento.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        this.edtValorEvento = (EditText) findViewById(R.id.edtValorEvento);
        this.rdbGratuitoEvento = (RadioButton) findViewById(R.id.rdbGratuitoEvento);
        this.rdbPagoEvento = (RadioButton) findViewById(R.id.rdbPagoEvento);
        this.btnBuscarEnderecoEvento = (Button) findViewById(R.id.btnBuscarEnderecoEvento);

        // Both radio buttons go through the activity's onClick, which keeps them mutually
        // exclusive and enables the value field only for paid events.
        this.rdbPagoEvento.setOnClickListener(this);
        this.rdbGratuitoEvento.setOnClickListener(this);
        this.rdbGratuitoEvento.setChecked(true);
        // Disabled by default because the free option is checked on start; the MaskMoney watcher
        // reformats typed digits as currency.
        this.edtValorEvento.setEnabled(false);
        this.edtValorEvento.addTextChangedListener(new MaskMoney(this.edtValorEvento));
        // Looks up the typed CEP through ConsultaCepApi and fills the address fields from the JSON
        // reply; the progress bar stays visible until the callback finishes.
        this.btnBuscarEnderecoEvento.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lpiConsultaCepEvento.setVisibility(View.VISIBLE);
                ConsultaCepApi.OnCompleteSearchCep onCompleteSearchCep = new ConsultaCepApi.OnCompleteSearchCep() {
                    @Override
                    public void onCompleteSearchCep(String resposta) {
                        // An empty reply is treated as not found. A reply with an "erro" key still
                        // shows its own message, and the field checks below then find nothing to
                        // fill.
                        if (!resposta.equals("")) {
                            try {
                                try {
                                    JSONObject dados_cep = new JSONObject(resposta);
                                    if (dados_cep.has("erro")) {
                                        Toast.makeText(TelaCadastroEvento.this, "Dados do cep não localizado!!", Toast.LENGTH_SHORT).show();
                                    }
                                    if (dados_cep.has("logradouro")) {
                                        edtEnderecoEvento.setText(dados_cep.getString("logradouro"));
                                    }
                                    if (dados_cep.has("bairro")) {
                                        edtBairroEvento.setText(dados_cep.getString("bairro"));
                                    }
                                    // The city is matched by the reply's "ibge" number against
                                    // Cidade.getIbge, not by the locality name; the matching
                                    // city's id is also written to evento so it is kept even if
                                    // the spinner is not touched again.
                                    if (dados_cep.has("localidade")) {
                                        int posicaoCidade = 0;
                                        for (Cidade cidade : listaCidade) {
                                            if (cidade.getIbge() == dados_cep.getInt("ibge")) {
                                                spnCidade.setSelection(posicaoCidade);
                                                evento.setId_cidade(cidade.getId());
                                                break;
                                            }
                                            posicaoCidade++;
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(TelaCadastroEvento.this, "Cep não encontrado!", Toast.LENGTH_SHORT).show();
                        }
                        // Runs for every reply, found or not, so the progress bar never stays
                        // visible after a reply arrives; JSON errors are only logged.
                        lpiConsultaCepEvento.setVisibility(View.GONE);
                    }
                };
                new ConsultaCepApi(TelaCadastroEvento.this, onCompleteSearchCep).execute(edtCepEvento.getText().toString());
            }
        });


        // Opens a date picker starting on today and writes dd/MM/yyyy into the start-date field,
        // the format validFields parses.
        this.edtDataInicio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar cldr = Calendar.getInstance();
                int day = cldr.get(Calendar.DAY_OF_MONTH);
                int month = cldr.get(Calendar.MONTH);
                int year = cldr.get(Calendar.YEAR);
                // date picker dialog
                picker = new DatePickerDialog(TelaCadastroEvento.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                String dia = String.valueOf(dayOfMonth);
                                String mes = String.valueOf(monthOfYear + 1);
                                // monthOfYear is zero-based, so values below 9 are months 1 to 9
                                // and need a leading zero; March arrives as 2 and is written as
                                // 03.
                                if (monthOfYear < 9) {
                                    mes = "0" + mes;
                                }
                                if (dayOfMonth < 10) {
                                    dia = "0" + dayOfMonth;
                                }
                                edtDataInicio.setText(dia + "/"
                                        + mes + "/" + year);

                            }
                        }, year, month, day);
                // Dates before the current moment cannot be picked, so a new event cannot start in
                // the past through this dialog.
                picker.getDatePicker().setMinDate(Calendar.getInstance().getTimeInMillis());
                picker.show();
            }
        });

        // Same picker and formatting as the start date, writing into the end-date field.
        this.edtDataFinal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar cldr = Calendar.getInstance();
                int day = cldr.get(Calendar.DAY_OF_MONTH);
                int month = cldr.get(Calendar.MONTH);
                int year = cldr.get(Calendar.YEAR);
                picker = new DatePickerDialog(TelaCadastroEvento.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                String dia = String.valueOf(dayOfMonth);
                                String mes = String.valueOf(monthOfYear + 1);
                                if (monthOfYear < 9) {
                                    mes = "0" + mes;
                                }
                                if (dayOfMonth < 10) {
                                    dia = "0" + dayOfMonth;
                                }
                                edtDataFinal.setText(dia + "/"
                                        + mes + "/" + year);

                            }
                        }, year, month, day);
                // The end date also has a minimum of today; its order against the start date is
                // checked later in validFields.
                picker.getDatePicker().setMinDate(Calendar.getInstance().getTimeInMillis());
                picker.show();
            }
        });


        // Opens a time picker and writes HH:mm in 24-hour form, the format validarAntesSalvar
        // appends to the date.
        this.edtHoraInicio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar cldr = Calendar.getInstance();
                int hour = cldr.get(Calendar.HOUR_OF_DAY);
                int minutes = cldr.get(Calendar.MINUTE);
                // time picker dialog
                TimePickerDialog picker = new TimePickerDialog(TelaCadastroEvento.this,
                        new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker tp, int sHour, int sMinute) {
                                String horas = String.valueOf(sHour);
                                String minutes = String.valueOf(sMinute);
                                // The last constructor argument false only selects the AM/PM
                                // dialog style; the hour received is still 0 to 23, so 9:07 PM is
                                // written as 21:07.
                                if (sHour < 10) {
                                    horas = "0" + sHour;
                                }
                                if (sMinute < 10) {
                                    minutes = "0" + sMinute;
                                }
                                edtHoraInicio.setText(horas + ":" + minutes);
                            }
                        }, hour, minutes, false);
                picker.show();
            }
        });

        // Same picker and formatting as the start time, writing into the end-time field.
        this.edtHoraFinal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar cldr = Calendar.getInstance();
                int hour = cldr.get(Calendar.HOUR_OF_DAY);
                int minutes = cldr.get(Calendar.MINUTE);
                // time picker dialog
                TimePickerDialog picker = new TimePickerDialog(TelaCadastroEvento.this,
                        new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker tp, int sHour, int sMinute) {
                                String horas = String.valueOf(sHour);
                                String minutes = String.valueOf(sMinute);
                                if (sHour < 10) {
                                    horas = "0" + sHour;
                                }
                                if (sMinute < 10) {
                                    minutes = "0" + sMinute;
                                }
                                edtHoraFinal.setText(horas + ":" + minutes);
                            }
                        }, hour, minutes, false);
                picker.show();
            }
        });

        // Advances one step only when validFields accepts the current one; the counter is capped
        // at 4, the summary step.
        this.btnProximoPassoEvento.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                esconderTecladoTela();
                // validFields reads _passo before the increment, so it always checks the panel
                // being left, not the one being entered.
                if (validFields()) {
                    if (_passo < 4) {
                        _passo++;
                    }
                    if (btnVoltarPassoEvento.getVisibility() == View.GONE) {
                        btnVoltarPassoEvento.setVisibility(View.VISIBLE);
                    }
                    if (_passo == 1) {
                        sclEvento1.setVisibility(View.GONE);
                        sclEvento2.setVisibility(View.VISIBLE);
                        sclEvento3.setVisibility(View.GONE);
                        sclEvento4.setVisibility(View.GONE);
                        sclEvento5.setVisibility(View.GONE);
                    } else if (_passo == 2) {
                        sclEvento1.setVisibility(View.GONE);
                        sclEvento2.setVisibility(View.GONE);
                        sclEvento3.setVisibility(View.VISIBLE);
                        sclEvento4.setVisibility(View.GONE);
                        sclEvento5.setVisibility(View.GONE);
                    } else if (_passo == 3) {
                        sclEvento1.setVisibility(View.GONE);
                        sclEvento2.setVisibility(View.GONE);
                        sclEvento3.setVisibility(View.GONE);
                        sclEvento4.setVisibility(View.VISIBLE);
                        sclEvento5.setVisibility(View.GONE);
                    } else if (_passo == 4) {
                        // Copying the form into evento here fills the summary texts before the
                        // panel is shown, and leaves evento ready for publishing.
                        validarAntesSalvar();
                        // Hides Next and Back on the summary; from here only the edit button (back
                        // to step 0) or publish can be used.
                        llBtnCadastroEventos.setVisibility(View.GONE);

                        sclEvento1.setVisibility(View.GONE);
                        sclEvento2.setVisibility(View.GONE);
                        sclEvento3.setVisibility(View.GONE);
                        sclEvento4.setVisibility(View.GONE);
                        sclEvento5.setVisibility(View.VISIBLE);
                        // Copies whatever cover is currently shown, including one downloaded in
                        // edit mode, onto the summary image.
                        imgCadEvento.setImageDrawable(imgEventoCapa.getDrawable());
                    }
                }
            }
        });

        // Steps back one panel. It is reachable only from steps 1 to 3, because the buttons are
        // hidden at step 4, so the new value is always 0, 1 or 2.
        this.btnVoltarPassoEvento.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _passo--;
                if (_passo == 1) {
                    sclEvento1.setVisibility(View.GONE);
                    sclEvento2.setVisibility(View.VISIBLE);
                    sclEvento3.setVisibility(View.GONE);
                    sclEvento4.setVisibility(View.GONE);
                } else if (_passo == 2) {
                    sclEvento1.setVisibility(View.GONE);
                    sclEvento2.setVisibility(View.GONE);
                    sclEvento3.setVisibility(View.VISIBLE);
                    sclEvento4.setVisibility(View.GONE);
                } else if (_passo == 0) {
                    btnVoltarPassoEvento.setVisibility(View.GONE);
                    sclEvento1.setVisibility(View.VISIBLE);
                    sclEvento2.setVisibility(View.GONE);
                    sclEvento3.setVisibility(View.GONE);
                    sclEvento4.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Closes the soft keyboard before validation messages or panel changes, using the two long
     * text fields as anchors.
     */
    private void esconderTecladoTela() {
        AndroidUtils.hideKeyboard(this, this.edtNomeEvento);
        AndroidUtils.hideKeyboard(this, this.edtDescricaoEvento);
    }

    /**
     * Copies every form field into evento and fills the summary panel. It is called at step 4
     * after all earlier steps passed validFields, which the date parsing and the city cast rely
     * on.
     */
    public void validarAntesSalvar() {
         evento.setUserEmailFirebase(userEmailFirebase);
         evento.setNome(this.edtNomeEvento.getText().toString());
        // The dd/MM/yyyy date text is passed through formatDateWS and joined with the HH:mm time,
        // then parsed with a yyyy-MM-dd HH:mm pattern, so formatDateWS must produce a year-first
        // date for the parse to succeed.
        Date dt_inicio = AndroidUtils.stringToDate(AndroidUtils.formatDateWS(this.edtDataInicio.getText().toString()) + " " + this.edtHoraInicio.getText().toString(), "yyyy-MM-dd HH:mm");
         evento.setDt_evento(AndroidUtils.dateToString(dt_inicio, "yyyy-MM-dd HH:mm"));

        Date dt_final = AndroidUtils.stringToDate(AndroidUtils.formatDateWS(this.edtDataFinal.getText().toString()) + " " + this.edtHoraFinal.getText().toString(), "yyyy-MM-dd HH:mm");
         evento.setDt_evento_fim(AndroidUtils.dateToString(dt_final, "yyyy-MM-dd HH:mm"));
         evento.setDescricao(this.edtDescricaoEvento.getText().toString());

         evento.setTp_evento(getTipoEventoSpinner());
         evento.setLink_evento(this.edtLinkEvento.getText().toString());

         evento.setNome_local(this.edtNomeLocalEvento.getText().toString());
         evento.setCep(this.edtCepEvento.getText().toString());
         evento.setEndereco(this.edtEnderecoEvento.getText().toString());
         evento.setNumero(this.edtNumeroEvento.getText().toString());
         evento.setComplemento(this.edtComplementoEvento.getText().toString());
         evento.setBairro(this.edtBairroEvento.getText().toString());
        // Any event type stores the currently selected city, including online-only events whose
        // address block was hidden.
        Cidade cidadeSelecionada = (Cidade) spnCidade.getSelectedItem();
         evento.setCidade(cidadeSelecionada);
         evento.setId_cidade(cidadeSelecionada.getId());
        this.txvTipoEventoCad.setText(evento.getDescricaoTipoEvento());

        // The paid flag is stored as the text "S" or "N"; carregarDadosTela and the summary below
        // compare against "S".
        if(this.rdbPagoEvento.isChecked()){
            evento.setEvento_pago("S");
        }else{
            evento.setEvento_pago("N");
        }
        evento.setLink_compra(this.edtLinkCompraEvento.getText().toString());
        evento.setObs(this.edtObsEvento.getText().toString());

        if(!this.edtValorEvento.getText().toString().equals("")){
            // Strips the currency symbol, separators and whitespace so only digits remain, then
            // divides by 100 to restore the cents; for example R$ 12,50 reduces to 1250, giving
            // 12.50.
            String strValor = this.edtValorEvento.getText().toString().replaceAll("[R$,.[%s,.\\s]]", "");
            BigDecimal valorBigDecimal = new BigDecimal(strValor).setScale(2, BigDecimal.ROUND_FLOOR);
            // divide keeps the dividend's scale of 2, so the result has two decimal places before
            // it is narrowed to float.
            BigDecimal valorFormatado = valorBigDecimal.divide(new BigDecimal(100), BigDecimal.ROUND_FLOOR);
            evento.setValor(valorFormatado.floatValue());
        }else{
            evento.setValor(0f);
        }
        evento.setTel_contato(this.edtTelefoneContatoEvento.getText().toString());
        evento.setEmail_contato(this.edtEmailContatoEvento.getText().toString());
        this.txvDataCadEvento.setText(evento.getDtDescription());
        this.txvTituloCadEvento.setText(evento.getNome());

        // The summary shows the address, the link or both, using the same three-way type split as
        // the form.
        if(evento.getTp_evento().equals(Evento.EVENTO_PRESENCIAL)){
            txvEnderecoCadEvento.setText(evento.getAddress());
            llEnderecoCadEvento.setVisibility(View.VISIBLE);
            llLinkCadEvento.setVisibility(View.GONE);
        }else if(evento.getTp_evento().equals(Evento.EVENTO_ONLINE)){
            llLinkCadEvento.setVisibility(View.VISIBLE);
            llEnderecoCadEvento.setVisibility(View.GONE);
            txvLinkCadEvento.setText(evento.getLink_evento());
        }else{
            llLinkCadEvento.setVisibility(View.VISIBLE);
            llEnderecoCadEvento.setVisibility(View.VISIBLE);
            txvLinkCadEvento.setText(evento.getLink_evento());
            txvEnderecoCadEvento.setText(evento.getAddress());
        }

        // The value row is shown in both branches; free events show the word Gratuito instead of
        // an amount.
        if(evento.getEvento_pago().equals("S")){
            llValorCadEvento.setVisibility(View.VISIBLE);
            String valor = NumberFormat.getCurrencyInstance(new Locale("pt", "BR")).format(Double.parseDouble(String.valueOf((evento.getValor()))));
            txvValorCadEvento.setText(valor);
        }else{
            llValorCadEvento.setVisibility(View.VISIBLE);
            txvValorCadEvento.setText("Gratuito");
        }
        // The phone row is hidden when no contact phone was typed.
        if(!evento.getTel_contato().equals("")){
            llTelefoneCadEvento.setVisibility(View.VISIBLE);
            txvTelefoneCadEvento.setText(evento.getTel_contato());
        }else{
            llTelefoneCadEvento.setVisibility(View.GONE);
        }
    }

    /**
     * ArrayAdapter item ids equal positions, so 0 maps to "P", 1 to "O", and every other position,
     * including the mixed option, to "H".
     */
    private String getTipoEventoSpinner(){
        long idTipo = spnTipoEvento.getSelectedItemId();
        String tipo = "H";
        if(idTipo==0){
            tipo = "P";
        }else if(idTipo==1){
            tipo = "O";
        }
        return tipo;
    }

    /**
     * Checks the fields of the current step only, shows a toast naming the first problem and
     * returns false; steps without their own checks, such as 3, always pass.
     */
    private boolean validFields() {
        if (_passo == 0) {
            if (this.edtNomeEvento.getText().toString().trim().equals("")) {
                Toast.makeText(TelaCadastroEvento.this, "O campo nome evento não pode ser nulo!", Toast.LENGTH_SHORT).show();
                this.edtNomeEvento.requestFocus();
                return false;
            } else if (this.edtDescricaoEvento.getText().toString().trim().equals("")) {
                Toast.makeText(TelaCadastroEvento.this, "O campo descrição evento não pode ser nulo!", Toast.LENGTH_SHORT).show();
                this.edtDescricaoEvento.requestFocus();
                return false;
            } else if (this.edtDataInicio.getText().toString().trim().equals("") || this.edtDataFinal.getText().toString().trim().equals("")) {
                Toast.makeText(TelaCadastroEvento.this, "As datas não podem ser nulas!", Toast.LENGTH_SHORT).show();
                return false;
            } else if (this.edtHoraInicio.getText().toString().trim().equals("") || this.edtHoraFinal.getText().toString().trim().equals("")) {
                Toast.makeText(TelaCadastroEvento.this, "Os horários não podem ser nulos!", Toast.LENGTH_SHORT).show();
                return false;
            } else {

                // Only calendar days are compared: equal days pass, and a final day before the
                // start day is rejected; the hours do not take part in this comparison.
                Date dt_inicio = AndroidUtils.stringToDate(this.edtDataInicio.getText().toString(), "dd/MM/yyyy");
                Date dt_final = AndroidUtils.stringToDate(this.edtDataFinal.getText().toString(), "dd/MM/yyyy");

                if (!dt_inicio.equals(dt_final)) {
                    if (dt_final.before(dt_inicio)) {
                        Toast.makeText(TelaCadastroEvento.this, "A data final não pode ser menor que a inicial!", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                }
            }
        } else if (_passo == 1) {
            // Online events need a link that is valid after getUrlFormated; the normalized form is
            // written back into the field so the saved value matches what was validated.
            if (spnTipoEvento.getSelectedItemId() == 1) {

                if (this.edtLinkEvento.getText().toString().trim().equals("")) {
                    Toast.makeText(TelaCadastroEvento.this, "Informe o link do evento!", Toast.LENGTH_SHORT).show();
                    this.edtLinkEvento.requestFocus();
                    return false;
                }else{
                    String url = AndroidUtils.getUrlFormated(this.edtLinkEvento.getText().toString());
                    if(AndroidUtils.IsValidUrl(url)){
                        this.edtLinkEvento.setText(url);
                    }else{
                        Toast.makeText(TelaCadastroEvento.this, "Informe um link válido!", Toast.LENGTH_SHORT).show();
                        this.edtLinkEvento.requestFocus();
                        return false;
                    }
                }
            }else{
               // Presencial events need street, number, district and place name; the CEP and
               // complement are optional.
               if(spnTipoEvento.getSelectedItemId() == 0){
                    if (this.edtEnderecoEvento.getText().toString().trim().equals("")) {
                        Toast.makeText(TelaCadastroEvento.this, "Informe o endereço do evento!", Toast.LENGTH_SHORT).show();
                        this.edtEnderecoEvento.requestFocus();
                        return false;
                    }
                    if (this.edtNumeroEvento.getText().toString().trim().equals("")) {
                        Toast.makeText(TelaCadastroEvento.this, "Informe o número do endereço!", Toast.LENGTH_SHORT).show();
                        this.edtEnderecoEvento.requestFocus();
                        return false;
                    }
                    if (this.edtBairroEvento.getText().toString().trim().equals("")) {
                        Toast.makeText(TelaCadastroEvento.this, "Informe o bairro!", Toast.LENGTH_SHORT).show();
                        this.edtEnderecoEvento.requestFocus();
                        return false;
                    }
                    if (this.edtNomeLocalEvento.getText().toString().trim().equals("")) {
                        Toast.makeText(TelaCadastroEvento.this, "Informe o nome do local do evento!", Toast.LENGTH_SHORT).show();
                        this.edtNomeLocalEvento.requestFocus();
                        return false;
                    }
                }else{
                    // The mixed type needs a valid link plus a street and place name, but neither
                    // the number nor the district.
                    if (this.edtLinkEvento.getText().toString().trim().equals("")) {
                        Toast.makeText(TelaCadastroEvento.this, "Informe o link do evento!", Toast.LENGTH_SHORT).show();
                        this.edtLinkEvento.requestFocus();
                        return false;
                    }else{
                        String url = AndroidUtils.getUrlFormated(this.edtLinkEvento.getText().toString());
                        if(AndroidUtils.IsValidUrl(url)){
                            this.edtLinkEvento.setText(url);
                        }else{
                            Toast.makeText(TelaCadastroEvento.this, "Informe um link válido!", Toast.LENGTH_SHORT).show();
                            this.edtLinkEvento.requestFocus();
                            return false;
                        }
                    }
                    if (this.edtEnderecoEvento.getText().toString().trim().equals("")) {
                        Toast.makeText(TelaCadastroEvento.this, "Informe o endereço do evento!", Toast.LENGTH_SHORT).show();
                        this.edtEnderecoEvento.requestFocus();
                        return false;
                    }
                    if (this.edtNomeLocalEvento.getText().toString().trim().equals("")) {
                        Toast.makeText(TelaCadastroEvento.this, "Informe o nome do local do evento!", Toast.LENGTH_SHORT).show();
                        this.edtNomeLocalEvento.requestFocus();
                        return false;
                    }
                }
            }
        } else if (_passo == 2) {
            // An optional purchase link is normalized and validated only when typed; the
            // paid-value check below sits inside this branch, so it runs only when a purchase link
            // is present.
            if (!this.edtLinkCompraEvento.getText().toString().equals("")) {
                String url = AndroidUtils.getUrlFormated(this.edtLinkCompraEvento.getText().toString());
                if(AndroidUtils.IsValidUrl(url)){
                    this.edtLinkCompraEvento.setText(url);
                }else{
                    Toast.makeText(TelaCadastroEvento.this, "Informe um link válido!", Toast.LENGTH_SHORT).show();
                    this.edtLinkCompraEvento.requestFocus();
                    return false;
                }
                if (rdbPagoEvento.isChecked()) {
                    BigDecimal valorBigDecimal = MaskMoney.parseCurrencyValue(this.edtValorEvento.getText().toString());
                    // The value is truncated to whole units before the check, so any amount under
                    // 1, such as 0.99, counts as missing.
                    float valor = valorBigDecimal.setScale(0, BigDecimal.ROUND_DOWN).floatValue();
                    if (valor < 1) {
                        Toast.makeText(TelaCadastroEvento.this, "Informe o valor para o evento!", Toast.LENGTH_SHORT).show();
                        this.edtLinkCompraEvento.requestFocus();
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * On Android 11 (API 30) and above the system photo picker is used; on older versions the
     * legacy gallery intent is used, and only after the storage read permission is held, otherwise
     * the permission is requested instead.
     */
    private void BuscarFotoGaleria() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            openSelectorPhoto();
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            liberarPermissoes(LIBERAR_PERMISSAO_LEITURA);
        } else {
            openGalleryImage();
        }
    }

    private void openSelectorPhoto() {
        pickImage.launch(new PickVisualMediaRequest.Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                .build());
    }

    /**
     * The result of this intent arrives in onActivityResult under request code 200.
     */
    private void openGalleryImage() {
        Intent photo_picker = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(photo_picker, BUSCAR_FOTO_GALERIA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Handles only a successful gallery pick; the file path is read from the MediaStore DATA
        // column of the returned content URI.
        if (requestCode == BUSCAR_FOTO_GALERIA && resultCode == RESULT_OK) {
            Uri selectedImage = data.getData();
            String[] filePath = {MediaStore.Images.Media.DATA};
            Cursor c = getApplicationContext().getContentResolver().query(selectedImage, filePath, null, null, null);
            c.moveToFirst();
            int columnIndex = c.getColumnIndex(filePath[0]);
            String picturePath = c.getString(columnIndex);
            c.close();
            this.caminhoImagemCapa = picturePath;
            // Same effect as the photo picker callback: the bytes go to evento for upload and the
            // bitmap is shown on both the form and the summary.
            this.evento.setStrByteImage(AndroidUtils.getFileToByte(picturePath));
            this.imgEventoCapa.setImageBitmap((BitmapFactory.decodeFile(picturePath)));
            imgEventoCapa.setScaleType(ImageView.ScaleType.FIT_CENTER);
            this.imgCadEvento.setImageBitmap((BitmapFactory.decodeFile(picturePath)));
        }
        // Passed on so other results reach the superclass handling, including any this class does
        // not match.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Asks the system for storage access; the read case requests read and write together under
     * request code 300.
     */
    private void liberarPermissoes(int TIPO_PREMISSAO) {
        if (TIPO_PREMISSAO == LIBERAR_PERMISSAO_LEITURA) {
            String[] PERMISSOES = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            ActivityCompat.requestPermissions(this, PERMISSOES, LIBERAR_PERMISSAO_LEITURA);
        }
        if (TIPO_PREMISSAO == LIBERAR_PERMISSAO_ESCRITA) {
            String[] PERMISSOES = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            ActivityCompat.requestPermissions(this, PERMISSOES, LIBERAR_PERMISSAO_LEITURA);
        }
    }

    /**
     * Builds the upload body: a "data" object with the token and every event field passed through
     * encodeStringServer. It returns null if building fails, which the publish task treats as
     * nothing to send.
     */
    private String getJsonDataEvento() {
        try {
            JSONObject jsonData = new JSONObject();
            jsonData.put("token", Constantes.TOKEN_EVENTOS);
            // Ties the saved record to the current user before serializing.
            this.evento.setEmailCadastro(this.userEmailFirebase);

            jsonData.put("id_evento", AndroidUtils.encodeStringServer(String.valueOf(this.evento.getId())));
            jsonData.put("user_email_firebase", AndroidUtils.encodeStringServer(this.userEmailFirebase));
            jsonData.put("nome_evento", AndroidUtils.encodeStringServer(this.evento.getNome()));
            jsonData.put("descricao_evento", AndroidUtils.encodeStringServer(this.evento.getDescricao()));
            jsonData.put("dt_inicial", AndroidUtils.encodeStringServer(this.evento.getDt_evento()));
            jsonData.put("dt_final", AndroidUtils.encodeStringServer(this.evento.getDt_evento_fim()));
            jsonData.put("tipo_evento", AndroidUtils.encodeStringServer(this.evento.getTp_evento()));
            jsonData.put("link_evento", AndroidUtils.encodeStringServer(this.evento.getLink_evento()));
            jsonData.put("nome_local", AndroidUtils.encodeStringServer(this.evento.getNome_local()));
            jsonData.put("cep", AndroidUtils.encodeStringServer(this.evento.getCep()));
            jsonData.put("endereco", AndroidUtils.encodeStringServer(this.evento.getEndereco()));
            jsonData.put("numero", AndroidUtils.encodeStringServer(this.evento.getNumero()));
            jsonData.put("complemento", AndroidUtils.encodeStringServer(this.evento.getComplemento()));
            jsonData.put("bairro", AndroidUtils.encodeStringServer(this.evento.getBairro()));
            jsonData.put("id_cidade", AndroidUtils.encodeStringServer(String.valueOf(this.evento.getId_cidade())));
            jsonData.put("evento_pago", AndroidUtils.encodeStringServer(this.evento.getEvento_pago()));
            // The value is sent with a decimal comma, for example 12.5 becomes "12,5" before
            // encoding.
            jsonData.put("valor", AndroidUtils.encodeStringServer(String.valueOf(this.evento.getValor()).replace(".", ",")));
            jsonData.put("link_compra", AndroidUtils.encodeStringServer(this.evento.getLink_compra()));
            jsonData.put("obs", AndroidUtils.encodeStringServer(this.evento.getObs()));
            jsonData.put("tel_contato", AndroidUtils.encodeStringServer(this.evento.getTel_contato()));
            jsonData.put("email_contato", AndroidUtils.encodeStringServer(this.evento.getEmail_contato()));
            // The image bytes are added only when an image was picked in this session, and unlike
            // the other fields they are not passed through encodeStringServer.
            if (evento.getStrByteImage()!=null){
                jsonData.put("imagem_evento", evento.getStrByteImage());
            }
            JSONObject jsonSend = new JSONObject();
            jsonSend.put("data", jsonData);
            return jsonSend.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }



    /**
     * Shared click handler for the two radio buttons and the publish button; the buttons are
     * compared by reference.
     */
    @Override
    public void onClick(View v) {
        if (v == this.rdbPagoEvento) {
            this.edtValorEvento.setEnabled(true);
            this.rdbGratuitoEvento.setChecked(false);
            this.rdbPagoEvento.setChecked(true);
            // Switching to paid puts "0" into an empty value field so the money mask and later
            // parsing have digits to work with.
            if(this.edtValorEvento.getText().toString().equals("")){
                this.edtValorEvento.setText("0");
            }
        }
        if (v == this.rdbGratuitoEvento) {
            this.edtValorEvento.setEnabled(false);
            // Switching to free clears any typed price back to "0", which validarAntesSalvar turns
            // into 0.00.
            this.edtValorEvento.setText("0");
            this.rdbPagoEvento.setChecked(false);
            this.rdbGratuitoEvento.setChecked(true);
        }
        if(v== this.btnPublicarEvento){
            new publicarEventoServidor().execute();
        }
    }

    /**
     * Publishes evento: onPreExecute shows the progress bar, doInBackground posts the JSON and
     * returns the response body as text, and onPostExecute parses it and saves locally on success.
     */
    private class publicarEventoServidor extends AsyncTaskExecutor<Evento, Void, String> {
        @Override
        protected void onPreExecute() {
            lpiPublicarEventos.setVisibility(View.VISIBLE);
        }
        @Override
        protected String doInBackground(Evento... param) {
            try {
                // Without a network connection no request is made and the empty string at the end
                // is returned.
                if (AndroidUtils.isNetworkAvailable(TelaCadastroEvento.this)) {
                    String urlAPI = Constantes.URL_EVENTOS + "insere_evento";
                    URL url = null;
                    url = new URL(urlAPI);

                    HttpURLConnection conn = null;
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setInstanceFollowRedirects(false);
                    conn.setUseCaches(false);
                    conn.setDoOutput(true);
                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("Accept", "application/json");
                    conn.setRequestProperty("Content-type", "application/json");
                    conn.setRequestProperty("charset", "utf-8");

                    OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                    String dataToServer = getJsonDataEvento();
                    // A null payload returns an empty reply, so onPostExecute reports nothing to
                    // the user.
                    if (dataToServer == null) {
                        return "";
                    } else {
                        wr.write(dataToServer);
                        wr.flush();
                        wr.close();
                            // The body is written and flushed before connect; reading the input
                            // stream below is what waits for the server's reply.
                            conn.connect();

                        InputStream in = new BufferedInputStream(conn.getInputStream());
                        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                        StringBuilder result = new StringBuilder();
                        String line = "";
                        while ((line = reader.readLine()) != null) {
                            result.append(line);
                        }
                        reader.close();
                        conn.disconnect();
                        return result.toString();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Reached when the network is unavailable or the request throws; parsing "" in
            // onPostExecute then throws, so the task ends with only the progress bar hidden.
            return "";
        }

        @Override
        protected void onPostExecute(String resposta) {
            try {
                JSONObject PostReturn = new JSONObject(resposta);
                // Success is decided by the word "success" appearing anywhere in the raw reply;
                // the "id" field is then required, and its absence throws into the catch below.
                if (resposta.contains("success")) {
                    evento.setId(PostReturn.getInt("id"));

                    EventosDao eventosDao = new EventosDao(TelaCadastroEvento.this);
                    EventoControleDao eventoControleDao = new EventoControleDao(TelaCadastroEvento.this);
                    ArrayList<Evento> eventos = new ArrayList<>();

                    // Keeps the image URL the server returns; otherwise an existing one is kept
                    // and a null one becomes "" so later reads of the URL find a string.
                    if (PostReturn.has("url_image")) {
                        evento.setUrl_image(PostReturn.getString("url_image"));
                    }else if(evento.getUrl_image()==null){
                        evento.setUrl_image("");
                    }
                    // A saved event is always stored locally as under review, matching the message
                    // shown in the dialog.
                    evento.setStatus(Evento.EM_ANALISE);
                    eventos.add(evento);
                    // The event is written to the local event table and its id is registered in
                    // the user's own-events control table.
                    eventosDao.insereEventos(eventos,false);
                    eventoControleDao.updMeusEventos(String.valueOf(evento.getId()));

                    final Dialog d = new Dialog(TelaCadastroEvento.this);
                    d.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    d.setCancelable(true);
                    d.setContentView(R.layout.dialog_msg_denuncia);
                    ImageView img_msg = (ImageView) d.findViewById(R.id.imgDialogEvento);
                    img_msg.setImageDrawable(getResources().getDrawable(R.drawable.em_analise));
                    TextView title_msg = (TextView) d.findViewById(R.id.txvDialogTituloEvento);
                    title_msg.setText("Em Análise");
                    TextView text_msg = (TextView) d.findViewById(R.id.txvDialogMsgEvento);
                    text_msg.setText("O evento será analisado pela equipe do Aplicativo da Bíblia antes de ficar disponível para todos os usuários. A analise será realizada dentro de 3 dias úteis.");

                    getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    DisplayMetrics dm = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(dm);
                    int width = dm.widthPixels;
                    int height = dm.heightPixels;
                    int dialogWindowWidth = width;
                    // The dialog fills the full screen width and 70% of its height; a
                    // 2000-pixel-tall screen gives a 1400-pixel dialog.
                    int dialogWindowHeight = (height) - (height * 30 / 100);
                    d.getWindow().setLayout(dialogWindowWidth, dialogWindowHeight);

                    Button btnFecharDialogDenuncia = (Button) d.findViewById(R.id.btnFecharDialogDenuncia);
                    btnFecharDialogDenuncia.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // On close, the user's list is reloaded through the static layouts
                            // held by FragListarMeusEventos, filtered by the registering email,
                            // before this screen finishes.
                            FragListarMeusEventos.carregarMeusEventosDataBase meusEventosDataBase = new FragListarMeusEventos.carregarMeusEventosDataBase(getApplicationContext(),
                                    FragListarMeusEventos.llSemEventos, FragListarMeusEventos.llRcvMeusEventos, new FragListarMeusEventos.carregarMeusEventosDataBase.OnCompleteMeusEventos() {
                                @Override
                                public void onCompleteMeusEventos(boolean atualizado) {
                                }
                            });
                            // The email is quoted with sqlEscapeString because it is appended to a
                            // SQL condition.
                            meusEventosDataBase.execute(" and email_cadastro=" + DatabaseUtils.sqlEscapeString(userEmailFirebase));
                            finish();
                        }
                    });
                    d.show();
                } else {
                    Toast.makeText(TelaCadastroEvento.this, "Houve um erro ao tentar salvar seu evento, tente novamente!", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs after success, a failure reply or a parsing error, so the progress bar is
            // always hidden once the task ends.
            lpiPublicarEventos.setVisibility(View.GONE);
        }
    }
}
