/*
 * Turns an EditText into a Brazilian real field. After each edit the TextWatcher keeps only the
 * digits, reads them as cents and writes back the currency-formatted text. The static parser turns
 * such text back into a BigDecimal.
 */
package br.biblia.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Locale;

/** Máscara de valor em reais: os dígitos digitados são centavos ("123456" vira "R$ 1.234,56"). */
public class MaskMoney implements TextWatcher {

    private static final Locale BRASIL = new Locale("pt", "BR");
    private final EditText campo;
    private boolean editando;

    public MaskMoney(EditText campo) {
        this.campo = campo;
    }

    /**
     * Non-digits are dropped, so "R$ 1.234,56" gives 123456, which moves two places to 1234.56;
     * null or digitless text gives 0.00.
     */
    private static BigDecimal centavos(String texto) {
        String digitos = texto == null ? "" : texto.replaceAll("\\D", "");
        return digitos.isEmpty() ? BigDecimal.ZERO.setScale(2) : new BigDecimal(digitos).movePointLeft(2);
    }

    /** Valor em reais do texto mascarado, com os centavos ("R$ 25,50" vira 25.50). */
    public static BigDecimal parseCurrencyValue(String texto) {
        return centavos(texto);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (editando) return;
        // setText below fires this watcher again, and the flag makes that nested call return at
        // once.
        editando = true;
        String formatado = s.toString().replaceAll("\\D", "").isEmpty() ? "" : NumberFormat.getCurrencyInstance(BRASIL).format(centavos(s.toString())).replace('\u00A0', ' ');
        campo.setText(formatado);
        // Putting the caret at the end means each new digit is appended as the lowest cent.
        campo.setSelection(formatado.length());
        editando = false;
    }
}
