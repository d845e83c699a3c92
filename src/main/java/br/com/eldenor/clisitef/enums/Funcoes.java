/*
 * Maps each transaction kind to the integer function code passed to the native start call.
 */
package br.com.eldenor.clisitef.enums;

public enum Funcoes {
    PAGAMENTO(0),
    DEBITO(2),
    CREDITO(3),
    ADMINISTRATIVO(110);

    private final int codigo;

    Funcoes(int codigo) {
        this.codigo = codigo;
    }

    public int getCodigo() {
        return codigo;
    }
}
