/*
 * Starts SplashScreen under Robolectric and walks the chain of activities it launches, printing
 * the visible texts of each screen. Each step sets up the activity and advances the main looper so
 * its timers and posted work run. It then takes the next started intent that names a component and
 * builds that activity from it. The walk ends at a screen that starts nothing or only an implicit
 * intent, and the last screen's class is printed.
 */
package br.biblia;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;



// The start command (README): the stub server, then SplashScreen in Robolectric; prints the screen reached.
// Not matched by surefire's test patterns, so `mvn test` leaves it out.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "pt-rBR")
public class IniciarApp {
    @Before public void servidor() throws Exception { ServidorTeste.iniciar(); }
    @After public void parar() { ServidorTeste.parar(); }

    @Test public void iniciar() {
        Activity tela = Robolectric.buildActivity(SplashScreen.class).setup().get();
        imprimir(tela);
        // 1600 ms is past the splash delay, which InicioTest places between 1400 and 1500 ms.
        ShadowLooper.idleMainLooper(1600, java.util.concurrent.TimeUnit.MILLISECONDS);
        Intent proxima = Shadows.shadowOf(tela).getNextStartedActivity();
        // An implicit intent, such as a link view, cannot be built into an activity, so it ends
        // the walk and is printed as what the last screen opens.
        while (proxima != null && proxima.getComponent() != null) {
            ActivityController<? extends Activity> c;
            try {
                c = Robolectric.buildActivity(Class.forName(proxima.getComponent().getClassName()).asSubclass(Activity.class), proxima).setup();
            } catch (ClassNotFoundException e) { throw new RuntimeException(e); }
            ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
            tela = c.get();
            imprimir(tela);
            proxima = Shadows.shadowOf(tela).getNextStartedActivity();
        }
        System.out.println("Tela alcançada: " + tela.getClass().getName() + (proxima != null ? " (abre " + proxima + ")" : ""));
    }

    private static void imprimir(Activity a) {
        StringBuilder sb = new StringBuilder();
        textos(a.getWindow().getDecorView(), sb);
        System.out.println("== " + a.getClass().getName() + (a.getTitle() != null ? " (" + a.getTitle() + ")" : ""));
        System.out.println(sb);
    }

    private static void textos(View v, StringBuilder sb) {
        // INVISIBLE and GONE views are skipped together with all their children.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append("  ").append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) textos(((ViewGroup) v).getChildAt(i), sb);
    }
}
