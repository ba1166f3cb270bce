/*
 * Shows how many days the user has used the app, with a closing encouragement. onCreate first
 * calls Engajamento.validaInsercaoEngajamento, then reads Engajamento.totalDias and builds the
 * message. A tap anywhere on the screen, or the up arrow, closes it.
 */
package br.biblia;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import br.biblia.databinding.FragComprometimento1Binding;
import br.biblia.model.Engajamento;

/**
 * Engajamento (menu da TelaInicial e fim do devocional): quantos dias o usuário já abriu o
 * aplicativo, com um incentivo; um toque fecha.
 */
public class TelaEngajamento extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragComprometimento1Binding binding = FragComprometimento1Binding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Runs before totalDias, so any record it adds is included in the count shown.
        Engajamento.validaInsercaoEngajamento(this);
        int dias = Engajamento.totalDias(this);
        // The noun follows the count: 1 gives "... em 1 dia.", and 3 gives "... em 3 dias.".
        binding.txvFragComprometimento1.setText("Você já se encontrou com a Palavra em " + dias
                + (dias == 1 ? " dia." : " dias.") + " Um passo por dia faz um longo caminho.");
        binding.txvFragComprometimentoAutor1.setText("Continue amanhã!");
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
