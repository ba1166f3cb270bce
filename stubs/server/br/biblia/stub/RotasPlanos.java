package br.biblia.stub;

// Stand-in endpoints of the stub server (see ServidorStub).
class RotasPlanos {
    static void registrar(ServidorStub s) {
    }
}
