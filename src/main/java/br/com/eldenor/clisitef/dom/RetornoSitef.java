/*
 * Holds one native call's return code, command, field type, length bounds and text.
 */
package br.com.eldenor.clisitef.dom;

public record RetornoSitef(int retorno, int comando, long tipoCampo, short tamanhoMinimo, short tamanhoMaximo,
        String buffer) {
}
