/*
 * Runs each interactive TEF step (start, continue, send typed value, pick a menu option, finish)
 * from the static TransacaoTef calls on a background thread and hands back a CompletableFuture.
 * All methods share one executor. Each call submits exactly one task, and the order of steps is
 * left to the caller.
 */
package br.com.eldenor.clisitef.service;

import br.com.eldenor.clisitef.dom.RetornoSitef;
import br.com.eldenor.clisitef.enums.Funcoes;
import br.com.eldenor.clisitef.exception.TefException;
import br.com.eldenor.clisitef.tef.TransacaoTef;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TefService {

    /**
     * A cached pool starts a new thread whenever none is idle, so overlapping calls run in
     * parallel and are not serialized here.
     */
    private final ExecutorService executorService = Executors.newCachedThreadPool();

    public CompletableFuture<RetornoSitef> iniciarTransacaoAsync(Funcoes funcao, String valor, String numeroCupom,
                                                                 String dataFiscal, String horario, String operador,
                                                                 String parametrosAdicionais, String produtos) {
        return CompletableFuture.supplyAsync(() -> {
            try {
                return TransacaoTef.inicializaTefInterativo(funcao, valor, numeroCupom, dataFiscal,
                        horario, operador, parametrosAdicionais, produtos);
            } catch (TefException e) {
                // TefException is checked and cannot leave a Supplier, so it is wrapped here.
                // join() rethrows this CompletionException, and get() reports the TefException as
                // the cause of an ExecutionException.
                throw new CompletionException(e);
            }
        }, executorService);
    }

    public CompletableFuture<RetornoSitef> continuarTransacaoAsync() {
        return CompletableFuture.supplyAsync(() -> {
            try {
                return TransacaoTef.continuaTefInterativo();
            } catch (TefException e) {
                throw new CompletionException(e);
            }
        }, executorService);
    }

    public CompletableFuture<Void> finalizarTransacaoAsync(boolean confirma, String cupomFiscal, String dataEmissaoCupom,
                                                           String horaEmissaoCupom, String paramsAdicionais) {
        // runAsync yields a Void future that completes with null once finalizaTefInterativo
        // returns.
        return CompletableFuture.runAsync(() -> {
            try {
                TransacaoTef.finalizaTefInterativo(confirma, cupomFiscal, dataEmissaoCupom, horaEmissaoCupom,
                        paramsAdicionais);
            } catch (TefException e) {
                throw new CompletionException(e);
            }
        }, executorService);
    }

    public CompletableFuture<Void> enviarValorBufferAsync(String valorDigitado) {
        return CompletableFuture.runAsync(() -> {
            try {
                TransacaoTef.enviaValorBuffer(valorDigitado);
            } catch (TefException e) {
                throw new CompletionException(e);
            }
        }, executorService);
    }

    public CompletableFuture<Void> continuarNavegacaoAsync(int opcao) {
        return CompletableFuture.runAsync(() -> {
            try {
                TransacaoTef.continuaNavegacao(opcao);
            } catch (TefException e) {
                throw new CompletionException(e);
            }
        }, executorService);
    }

    // Stops the executor used by the asynchronous calls.
    public void shutdown() {
        // Does not wait. Tasks already submitted still run, and later async calls are rejected by
        // the executor.
        executorService.shutdown();
    }
}
