package br.biblia;

import java.net.URI;

import br.biblia.stub.ServidorStub;
import br.biblia.util.Constantes;

// Starts the stub server once per test JVM, on the port of the one URL setting (surefire sets biblia.servidor).
public final class ServidorTeste {
    private static ServidorStub servidor;

    public static synchronized ServidorStub iniciar() throws Exception {
        if (servidor == null) servidor = ServidorStub.iniciar(URI.create(Constantes.SERVIDOR).getPort());
        return servidor;
    }

    public static synchronized void parar() {
        if (servidor != null) servidor.parar();
        servidor = null;
    }
}
