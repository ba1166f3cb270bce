/*
 * Supplies the fixed country names for the profile as a list. Every call wraps the same static
 * array, and "Outro" is the final catch-all entry.
 */
package br.biblia.model;

import java.util.Arrays;
import java.util.List;

/** Países oferecidos no perfil do usuário, sempre na mesma ordem. */
public class Paises {

    private static final String[] PAISES = {"Brasil", "Angola", "Argentina", "Bolívia", "Cabo Verde", "Canadá", "Chile",
            "Colômbia", "Equador", "Espanha", "Estados Unidos", "França", "Guiné-Bissau", "Itália", "Japão", "México",
            "Moçambique", "Paraguai", "Peru", "Portugal", "Reino Unido", "São Tomé e Príncipe", "Suíça", "Timor-Leste",
            "Uruguai", "Venezuela", "Outro"};

    public List<String> getListaPaises() {
        // Arrays.asList gives a fixed-size list backed by PAISES, so add or remove throw
        // UnsupportedOperationException and set would change the shared array.
        return Arrays.asList(PAISES);
    }
}
