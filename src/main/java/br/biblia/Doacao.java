/*
 * Shows a fixed donation page, with an appeal and bank details, built as an HTML string and loaded
 * into a WebView. JavaScript is enabled and UTF-8 is declared both in the settings and in the
 * loadData MIME type.
 */
package br.biblia;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class Doacao extends Activity {

	WebView wbvDoacao;
 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.doacao);
		wbvDoacao = (WebView) findViewById(R.id.wbvDoacao);

		wbvDoacao.getSettings().setJavaScriptEnabled(true);
		wbvDoacao.getSettings().setDefaultTextEncodingName("UTF-8");
		// The charset in the MIME type lets the accented characters, written as Unicode escapes,
		// render correctly.
		wbvDoacao.loadData(montaPaginaHTML(), "text/html; charset=utf-8", "UTF-8");
		 
	}

	/**
	 * Returns the same centred page on every call, with no side effects.
	 */
	public String montaPaginaHTML() {
		StringBuilder html = new StringBuilder();
		
		html.append("<html><body align='center'>");
		html.append("<h4>O aplicativo da B\u00edblia Sagrada \u00e9 disponibilizado totalmente gratuito e sem qualquer tipo de propaganda.</h4>");
		html.append("<h4>Portanto pedimos seu apoio para continuarmos com o desenvolvimento do aplicativo.</h4>");
		html.append("<h4>Ajude a manter o desenvolvimento do aplicativo doando qualquer quantia.</h4><br>");
		html.append("<h4><u>DADOS BANC\u00c1RIO</u><br>");
		html.append("Banco: ITA\u00da<br>");
		html.append("Ag\u00eancia: 0000<br>");
		html.append("C/C.: 00000-0<br>");
		html.append("Titular: FULANO DE TAL<br>");
		html.append("CPF: 000.000.000-00</h4>");
		html.append("</body></html>"); 
		return html.toString();
	}
	
}
