/*
 * Checked error raised when the native library returns a status code it does not accept.
 */
package br.com.eldenor.clisitef.exception;

public class TefException extends Exception {

    public TefException(String mensagem) {
        super(mensagem);
    }
}
