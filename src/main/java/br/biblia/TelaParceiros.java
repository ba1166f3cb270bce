/*
 * Screen listing a fixed set of partner entries in a vertical RecyclerView. onCreate styles the
 * action bar, fills arrayList through populeArrayList, then hands that list to ParceirosAdapter.
 * Filling happens before the adapter is created, so no change notification is needed.
 */
package br.biblia;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.biblia.adapter.ParceirosAdapter;
import br.biblia.model.Parceiro;

import java.util.ArrayList;

public class TelaParceiros extends AppCompatActivity {
    ParceirosAdapter adapter;
    RecyclerView rcvParceiros;
    ArrayList<Parceiro> arrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tela_parceiros);

        rcvParceiros = findViewById(R.id.rcvParceiros);

        // Assumes the theme provides an action bar; a null here would throw on the next line.
        ActionBar actionBar = getSupportActionBar();

        // ARGB colour string: partially transparent white behind the title.
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#bfffffff")));
        actionBar.setDisplayHomeAsUpEnabled(true);

        actionBar.setTitle(R.string.parceiros);

        // Vertical and not reversed, so entries appear in the order they were added.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rcvParceiros.setLayoutManager(linearLayoutManager);

        populeArrayList();

        adapter = new ParceirosAdapter(arrayList, this);
        rcvParceiros.setAdapter(adapter);
    }

    /**
     * Each entry carries a display name, a site URL and a logo drawable; the order of the add
     * calls is the order shown on screen.
     */
    private void populeArrayList(){
        arrayList.add(new Parceiro("Sociedade Bíblica do Brasil", "https://www.sbb.com.br/", getResources().getDrawable(R.drawable.sbb_logo)));
        arrayList.add(new Parceiro("Biblica - International Bible Society", "https://www.biblica.com/", getResources().getDrawable(R.drawable.biblica_logo)));
        arrayList.add(new Parceiro("Vida Nova", "https://www.vidanova.com.br/", getResources().getDrawable(R.drawable.vidanova_logo)));
        arrayList.add(new Parceiro("Tyndall House Publishers", "https://www.tyndale.com/", getResources().getDrawable(R.drawable.tyndale_logo)));
        arrayList.add(new Parceiro("Radio Trans Mundial", "https://www.rtmbrasil.org.br/", getResources().getDrawable(R.drawable.logo_rtm)));
        arrayList.add(new Parceiro("Bible Project", "https://bibleproject.com/", getResources().getDrawable(R.drawable.bibleproject_logo)));
        arrayList.add(new Parceiro("Abba Press", "https://abbapress.com.br/", getResources().getDrawable(R.drawable.abba_press)));
    }
}
