/*
 * Base activity that lets content draw behind the system bars, then pads the root content view by
 * the current bar and keyboard insets so nothing lies under them. Subclasses inherit this by
 * extending it and calling super.onCreate.
 */
package br.biblia.util;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

/** Tela de ponta a ponta: o conteúdo recebe como margem interna as barras do sistema e o teclado. */
public abstract class CompatibilityEdgeToEdge extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With false the window no longer adds the system-bar padding itself.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        View conteudo = findViewById(android.R.id.content);
        ViewCompat.setOnApplyWindowInsetsListener(conteudo, (v, insets) -> {
            // Asking for both types gives the larger inset on each side, so with the keyboard open
            // the bottom padding equals the keyboard height.
            Insets margens = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.ime());
            v.setPadding(margens.left, margens.top, margens.right, margens.bottom);
            // Returning CONSUMED keeps child views from getting the same insets and padding a
            // second time.
            return WindowInsetsCompat.CONSUMED;
        });
    }
}
