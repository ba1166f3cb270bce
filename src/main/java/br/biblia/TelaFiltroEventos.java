/*
 * Filter screen for the event list that works directly on static query fragments held in
 * EventosDao. On opening, the radio buttons and the state spinner are set to match the fragments
 * already stored there. Every click or spinner change writes its fragment straight away. The order
 * group sets orderList, the paid group sets filterEventoPago, and the state and region spinners
 * set filterUF and filterDDD. Regions come from CidadeDao for the chosen state. Because the
 * filters are already stored, the apply button only closes the screen.
 */
package br.biblia;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import br.biblia.adapter.ListaEstadosEventos;
import br.biblia.adapter.ListaRegioesEventos;
import br.biblia.dao.CidadeDao;
import br.biblia.dao.EventosDao;
import br.biblia.model.EstadoRegiao;

import java.util.ArrayList;

public class TelaFiltroEventos extends AppCompatActivity implements View.OnClickListener {

    RadioButton rdbMaisRecente;
    RadioButton rdbMaisCurtido;
    RadioButton rdbMaisCompartilhado;
    RadioButton rdbAmbos;
    RadioButton rdbPago;
    RadioButton rdbGratuito;
    /**
     * Holds the regions of the state selected last. The region listener indexes into this list, so
     * it must be replaced together with the region adapter.
     */
    ArrayList<EstadoRegiao> regioes = new ArrayList<EstadoRegiao>();

    Button btnAplicarFiltro;
    Spinner spnCidade;
    Spinner spnEstado;
    TextView txvRegiaoFiltro;
    ActionBar actionBar;
    CidadeDao cidadeDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tela_filtro_eventos);

        actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_titulo_evento)));
        actionBar.setTitle(R.string.filtro_eventos);

        cidadeDao = new CidadeDao(TelaFiltroEventos.this);

        InitComponents();
    }

    private void InitComponents() {
        rdbMaisRecente = (RadioButton) findViewById(R.id.rdbMaisRecente);
        rdbMaisCurtido = (RadioButton) findViewById(R.id.rdbMaisCurtido);
        rdbMaisCompartilhado = (RadioButton) findViewById(R.id.rdbMaisCompartilhado);
        rdbAmbos = (RadioButton) findViewById(R.id.rdbAmbos);
        rdbPago = (RadioButton) findViewById(R.id.rdbPago);
        rdbGratuito = (RadioButton) findViewById(R.id.rdbGratuito);
        spnCidade = (Spinner) findViewById(R.id.spnCidade);
        spnEstado = (Spinner) findViewById(R.id.spnEstado);
        txvRegiaoFiltro = (TextView) findViewById(R.id.txvRegiaoFiltro);

        rdbMaisRecente.setOnClickListener(this);
        rdbMaisCurtido.setOnClickListener(this);
        rdbMaisCompartilhado.setOnClickListener(this);
        rdbAmbos.setOnClickListener(this);
        rdbPago.setOnClickListener(this);
        rdbGratuito.setOnClickListener(this);

        btnAplicarFiltro = (Button) findViewById(R.id.btnAplicarFiltro);
        btnAplicarFiltro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No filter is built here. Each choice has already been written to EventosDao when
                // it was made.
                finish();
            }
        });

        // The checked order button is derived from the stored ORDER BY text. Any value other than
        // the likes or shares ordering, including the date ordering, checks "most recent".
        if (EventosDao.orderList.equals("e.qt_curtida desc")) {
            rdbMaisCurtido.setChecked(true);
            rdbMaisCompartilhado.setChecked(false);
            rdbMaisRecente.setChecked(false);
        } else if (EventosDao.orderList.equals("e.qt_compartilhamento desc")) {
            rdbMaisCurtido.setChecked(false);
            rdbMaisCompartilhado.setChecked(true);
            rdbMaisRecente.setChecked(false);
        } else {
            rdbMaisCurtido.setChecked(false);
            rdbMaisCompartilhado.setChecked(false);
            rdbMaisRecente.setChecked(true);
        }

        // An empty or unknown paid filter checks "both", matching the empty string that rdbAmbos
        // stores.
        if (EventosDao.filterEventoPago.equals(" and e.evento_pago='S' ")) {
            rdbAmbos.setChecked(false);
            rdbPago.setChecked(true);
            rdbGratuito.setChecked(false);
        } else if (EventosDao.filterEventoPago.equals(" and e.evento_pago<>'S' ")) {
            rdbAmbos.setChecked(false);
            rdbPago.setChecked(false);
            rdbGratuito.setChecked(true);
        } else {
            rdbAmbos.setChecked(true);
            rdbPago.setChecked(false);
            rdbGratuito.setChecked(false);
        }

        // The argument passed is false, and the adapter shows these UF strings. The listener below
        // indexes the same list by position, so both stay aligned.
        final ArrayList<String> listaUF = cidadeDao.listarEstados(false);
        ListaEstadosEventos adapter = new ListaEstadosEventos(TelaFiltroEventos.this, listaUF);
        spnEstado.setAdapter(adapter);
        // The state already filtered is selected again, so the initial selection the spinner
        // reports on opening keeps the UF filter (the first entry when there is none).
        for (int i = 0; i < listaUF.size(); i++) {
            if (EventosDao.filterUF.equals(" and upper(c.uf)=upper('" + listaUF.get(i) + "') ")) {
                spnEstado.setSelection(i);
            }
        }
        spnEstado.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String uf = listaUF.get(position);
                if (!uf.equals("Todos")) {
                    spnCidade.setVisibility(View.VISIBLE);
                    txvRegiaoFiltro.setVisibility(View.VISIBLE);

                    // The UF goes into the fragment as an upper-case comparison. For "SP" the
                    // stored text becomes " and upper(c.uf)=upper('SP') ".
                    EventosDao.setFilterUF(" and upper(c.uf)=upper('" + uf + "') ");

                    // The field is replaced before the new adapter is set, so the region listener
                    // that fires next reads positions from this list.
                    regioes = cidadeDao.listarRegioes(uf);
                    final ListaRegioesEventos adapter = new ListaRegioesEventos(TelaFiltroEventos.this, R.layout.spn_regioes, regioes);

                    spnCidade.setAdapter(adapter);
                    // The region already filtered is selected again; another state has none of
                    // its area codes, so there the first entry clears the DDD filter.
                    for (int i = 0; i < regioes.size(); i++) {
                        if (EventosDao.filterDDD.equals(" and c.ddd = " + regioes.get(i).getDdd())) {
                            spnCidade.setSelection(i);
                        }
                    }
                } else {
                    spnCidade.setVisibility(View.GONE);
                    txvRegiaoFiltro.setVisibility(View.GONE);
                    EventosDao.setFilterUF("");
                    EventosDao.setFilterDDD("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Setting a new region adapter fires this listener for its selected entry, so the DDD
        // filter follows a state change at once.
        spnCidade.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                EstadoRegiao regiao = regioes.get(position);
                // Only a positive DDD narrows the query. An entry with zero, for example, clears
                // the DDD fragment. For DDD 11 the fragment is " and c.ddd = 11".
                if (regiao.getDdd() > 0) {
                    EventosDao.setFilterDDD(" and c.ddd = " + regiao.getDdd());
                } else {
                    EventosDao.setFilterDDD("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * Sets all three buttons explicitly so exactly one in the group ends up checked; the order
     * group and the paid-filter group both pass through it.
     */
    private void atualizaTelaEscolha(RadioButton primeiro, boolean marcarPrimeiro, RadioButton segundo, boolean marcarSegundo,
                                     RadioButton terceiro, boolean marcarTerceiro) {
        primeiro.setChecked(marcarPrimeiro);
        segundo.setChecked(marcarSegundo);
        terceiro.setChecked(marcarTerceiro);
    }

    /**
     * A click is matched against every button in turn. Each button stores its own fragment and
     * checks itself while unchecking the other two in its group. The other group is left as it is.
     */
    @Override
    public void onClick(View v) {
        if (v == rdbMaisRecente) {
            // Choosing "most recent" orders by event date ascending. That value falls into the
            // default branch when the screen reopens.
            EventosDao.setOrderList("e.dt_evento asc");
            atualizaTelaEscolha(rdbMaisRecente, true, rdbMaisCurtido, false, rdbMaisCompartilhado, false);
        }

        if (v == rdbMaisCurtido) {
            EventosDao.setOrderList("e.qt_curtida desc");
            atualizaTelaEscolha(rdbMaisRecente, false, rdbMaisCurtido, true, rdbMaisCompartilhado, false);
        }

        if (v == rdbMaisCompartilhado) {
            EventosDao.setOrderList("e.qt_compartilhamento desc");
            atualizaTelaEscolha(rdbMaisRecente, false, rdbMaisCurtido, false, rdbMaisCompartilhado, true);
        }

        if (v == rdbAmbos) {
            EventosDao.setFilterEventoPago("");
            atualizaTelaEscolha(rdbAmbos, true, rdbPago, false, rdbGratuito, false);
        }

        if (v == rdbPago) {
            EventosDao.setFilterEventoPago(" and e.evento_pago='S' ");
            atualizaTelaEscolha(rdbAmbos, false, rdbPago, true, rdbGratuito, false);
        }

        if (v == rdbGratuito) {
            // Free events are those whose flag is anything other than 'S', the exact inverse of
            // the paid fragment.
            EventosDao.setFilterEventoPago(" and e.evento_pago<>'S' ");
            atualizaTelaEscolha(rdbAmbos, false, rdbPago, false, rdbGratuito, true);
        }

    }

}
