/*
 * Drives the native clisitef library's interactive flow through JNA: one start call, repeated
 * continue calls, then a finish call. Continue calls exchange text through one shared buffer,
 * which enviaValorBuffer fills beforehand, and they send the value last stored by
 * continuaNavegacao. Start and continue statuses other than 0 or 10000 become a TefException.
 */
package br.com.eldenor.clisitef.tef;

import br.com.eldenor.clisitef.dom.RetornoSitef;
import br.com.eldenor.clisitef.enums.Funcoes;
import br.com.eldenor.clisitef.exception.TefException;
import com.sun.jna.Memory;
import com.sun.jna.NativeLibrary;

public class TransacaoTef {

    private static final NativeLibrary CLISITEF = NativeLibrary.getInstance("clisitef");
    /**
     * Static, so every continue call reads and writes the same 20000 bytes.
     */
    private static final Memory buffer = new Memory(20000);
    /**
     * Volatile so a value set on one thread is seen by the thread making the next continue call.
     */
    private static volatile int continua;

    public static RetornoSitef inicializaTefInterativo(Funcoes funcao, String valor, String numeroCupom,
            String dataFiscal, String horario, String operador, String parametrosAdicionais, String produtos)
            throws TefException {
        int retorno = CLISITEF.getFunction("IniciaFuncaoAASiTefInterativo").invokeInt(new Object[]{
                funcao.getCodigo(), valor, numeroCupom, dataFiscal, horario, operador, parametrosAdicionais, produtos});
        return new RetornoSitef(verifica(retorno), 0, 0, (short) 0, (short) 0, null);
    }

    public static RetornoSitef continuaTefInterativo() throws TefException {
        int[] comando = new int[1];
        long[] tipoCampo = new long[1];
        short[] tamanhoMinimo = new short[1];
        short[] tamanhoMaximo = new short[1];
        // Read then reset, so a navigation value applies to one continue call only.
        int continuaAtual = continua;
        continua = 0;
        // The one-element arrays act as out-parameters that the library fills in.
        int retorno = CLISITEF.getFunction("ContinuaFuncaoSiTefInterativo").invokeInt(new Object[]{
                comando, tipoCampo, tamanhoMinimo, tamanhoMaximo, buffer, (int) buffer.size(), continuaAtual});
        return new RetornoSitef(verifica(retorno), comando[0], tipoCampo[0], tamanhoMinimo[0], tamanhoMaximo[0],
                buffer.getString(0));
    }

    public static void finalizaTefInterativo(boolean confirma, String cupomFiscal, String dataEmissaoCupom,
            String horaEmissaoCupom, String paramsAdicionais) throws TefException {
        CLISITEF.getFunction("FinalizaFuncaoSiTefInterativo").invokeVoid(new Object[]{
                (short) (confirma ? 1 : 0), cupomFiscal, dataEmissaoCupom, horaEmissaoCupom, paramsAdicionais});
    }

    public static void enviaValorBuffer(String valorDigitado) throws TefException {
        buffer.setString(0, valorDigitado);
    }

    public static void continuaNavegacao(int opcao) throws TefException {
        continua = opcao;
    }

    private static int verifica(int retorno) throws TefException {
        // For example, 10000 or 0 is returned unchanged, while -2 throws with the message CliSiTef
        // retornou -2.
        if (retorno != 10000 && retorno != 0) {
            throw new TefException("CliSiTef retornou " + retorno);
        }
        return retorno;
    }
}
