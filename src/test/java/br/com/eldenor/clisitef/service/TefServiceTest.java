/*
 * Tests TefService through a full credit sale and through navigation-ended and shutdown paths,
 * waiting on each returned future.
 */
package br.com.eldenor.clisitef.service;

import br.com.eldenor.clisitef.enums.Funcoes;
import br.com.eldenor.clisitef.exception.TefException;
import org.junit.Test;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.RejectedExecutionException;

import static org.junit.Assert.*;

public class TefServiceTest {

    private final TefService tef = new TefService();

    private int iniciar() throws Exception {
        return tef.iniciarTransacaoAsync(Funcoes.CREDITO, "150,00", "1", "", "", "", "", "").get().retorno();
    }

    @Test
    public void vendaCompleta() throws Exception {
        assertEquals(10000, iniciar());
        // The first continue is expected to report command 30 before any value is sent.
        assertEquals(30, tef.continuarTransacaoAsync().get().comando());
        tef.enviarValorBufferAsync("4111111111111111").get();
        var aprovacao = tef.continuarTransacaoAsync().get();
        assertEquals(0, aprovacao.retorno());
        assertTrue(aprovacao.buffer().matches(".*150,00.*4111111111111111"));
        tef.finalizarTransacaoAsync(true, "1", "", "", "").get();
        // A new start after finishing must succeed, so finishing leaves the service ready for
        // another transaction.
        assertEquals(10000, iniciar());
    }

    @Test
    public void encerrarPelaNavegacaoEShutdown() throws Exception {
        iniciar();
        tef.continuarNavegacaoAsync(1).get();
        // After navigation value 1, the next continue must fail with a TefException mentioning -2,
        // wrapped by the future.
        ExecutionException erro = assertThrows(ExecutionException.class, () -> tef.continuarTransacaoAsync().get());
        assertTrue(erro.getCause() instanceof TefException && erro.getCause().getMessage().contains("-2"));
        iniciar();
        assertEquals(10000, tef.continuarTransacaoAsync().get().retorno());
        tef.shutdown();
        // After shutdown, the submission itself must be rejected, not the future's result.
        assertThrows(RejectedExecutionException.class, () -> tef.continuarNavegacaoAsync(0));
    }
}
