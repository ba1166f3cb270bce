/*
 * Offers sign-in through provider buttons that each require the policy checkbox, plus close and
 * back buttons that decline. A provider button opens a dialog asking for an e-mail and a name. A
 * valid e-mail is passed with the provider id to FirebaseAuth.signIn, and the screen exits with
 * RESULT_OK. Every exit goes through sair. It sets a result when the caller used
 * startActivityForResult; when the screen was launched plainly, it starts TelaInicial. Either way
 * it then finishes.
 */
package br.biblia;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import br.biblia.databinding.LoginNewBinding;

import com.google.firebase.auth.FirebaseAuth;

/**
 * Convite de login (SplashScreen, mural de eventos, versículos marcados). O login grava
 * "createUser" e devolve RESULT_OK a quem pediu resultado; fechar grava "closeButtonDate", que o
 * SplashScreen usa para esconder o convite por show_login_user dias.
 */
public class LoginNew extends AppCompatActivity implements View.OnClickListener {

    LoginNewBinding binding;
    SharedPreferences sharedPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = LoginNewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        if (getSupportActionBar() != null) getSupportActionBar().hide();
        sharedPref = getSharedPreferences("BibliaSagrada", Context.MODE_PRIVATE);

        binding.btnGoogle.setOnClickListener(this);
        binding.btnFacebook.setOnClickListener(this);
        binding.btnEmail.setOnClickListener(this);
        binding.btnCadastre.setOnClickListener(this);
        binding.btnFechar.setOnClickListener(this);
        binding.btnVoltar.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Close and back are checked before the policy checkbox, so leaving never requires
        // accepting the policy.
        if (v == binding.btnFechar) {
            binding.prgFechaLogin.setVisibility(View.VISIBLE);
            // Stores the dismissal time as wall-clock milliseconds.
            sharedPref.edit().putLong("closeButtonDate", System.currentTimeMillis()).apply();
            sair(RESULT_CANCELED);
        } else if (v == binding.btnVoltar) {
            sair(RESULT_CANCELED);
        } else if (!binding.chkCheckPolices.isChecked()) {
            Toast.makeText(this, binding.txtPolitica.getText(), Toast.LENGTH_LONG).show();
        } else if (v == binding.btnGoogle) {
            pedirConta("google.com");
        } else if (v == binding.btnFacebook) {
            pedirConta("facebook.com");
        } else {
            pedirConta("password");
        }
    }

    /** O serviço de login é um substituto: a conta é a que o usuário informa aqui. */
    private void pedirConta(final String provedor) {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Padding values are raw pixels, not density-scaled.
        layout.setPadding(48, 16, 48, 0);
        final EditText edtEmail = new EditText(this);
        edtEmail.setHint("E-mail");
        // The text class plus the e-mail variation asks keyboards for an e-mail layout.
        edtEmail.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_CLASS_TEXT);
        final EditText edtNome = new EditText(this);
        edtNome.setHint("Nome");
        layout.addView(edtEmail);
        layout.addView(edtNome);

        new AlertDialog.Builder(this)
                .setTitle(binding.txtInfo.getText())
                .setView(layout)
                .setNegativeButton(R.string.botao_cancelar, null)
                .setPositiveButton(R.string.botao_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String email = edtEmail.getText().toString().trim();
                        // An invalid address shows a toast. The dialog still closes without
                        // signing in, so the user must press a provider button again.
                        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                            Toast.makeText(LoginNew.this, "E-mail inválido", Toast.LENGTH_LONG).show();
                            return;
                        }
                        // The name is trimmed but not checked, so it may be empty.
                        FirebaseAuth.signIn(email, edtNome.getText().toString().trim(), provedor);
                        // Recorded only after a valid address reaches signIn.
                        sharedPref.edit().putBoolean("createUser", true).apply();
                        sair(RESULT_OK);
                    }
                }).show();
    }

    /** Quem abriu esperando resultado recebe o código; vindo do SplashScreen segue para o início. */
    private void sair(int resultado) {
        // getCallingActivity is non-null only for a start-for-result launch. Then the caller
        // resumes and TelaInicial is not started.
        if (getCallingActivity() != null) setResult(resultado);
        else startActivity(new Intent(this, TelaInicial.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        // System back also goes through sair, so a plain launch still continues to TelaInicial
        // instead of just closing.
        sair(RESULT_CANCELED);
    }
}
