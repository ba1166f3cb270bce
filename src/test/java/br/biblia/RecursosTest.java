/*
 * Inflates six layouts through their generated view-binding classes and checks that each binding
 * yields a non-null view, so a layout or bound field that fails to inflate fails the test.
 */
package br.biblia;

import static org.junit.Assert.*;

import android.view.LayoutInflater;

import androidx.appcompat.view.ContextThemeWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import br.biblia.databinding.*;

// Layouts inflate through the first commit's binding classes, which find every id with its view type.
@RunWith(RobolectricTestRunner.class)
public class RecursosTest {
    @Test public void layoutsInflamPelosBindings() {
        // Inflates with the app's AppTheme so that theme attributes the layouts reference resolve
        // as they do in the app.
        LayoutInflater li = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        assertNotNull(HinoBinding.inflate(li).lstHino);
        assertNotNull(PesquisaBinding.inflate(li).btnAbrirConselheiroBiblico);
        assertNotNull(ListaNovosPlanosBinding.inflate(li).getRoot());
        assertNotNull(ConfiguracoesBinding.inflate(li).getRoot());
        assertNotNull(LoginNewBinding.inflate(li).containerLogin);
        assertNotNull(dallenor.databinding.ListaEpisodiosBinding.inflate(li).playerLayout);
    }
}
