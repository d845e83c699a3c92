/* Stand-in for CliSiTef, which needs a SiTef server and a pinpad: it approves any card. */
#include <stdio.h>

static char valorVenda[32], cartao[20];
static int passo, pendente;

int IniciaFuncaoAASiTefInterativo(int funcao, char *valor, char *cupomFiscal, char *dataFiscal, char *horario,
        char *operador, char *paramAdic, char *produtos) {
    if (pendente)
        return -12;
    snprintf(valorVenda, sizeof valorVenda, "%s", valor);
    passo = 0;
    return 10000;
}

int ContinuaFuncaoSiTefInterativo(int *comando, long *tipoCampo, short *tamanhoMinimo, short *tamanhoMaximo,
        char *buffer, int tamanhoBuffer, int continua) {
    if (continua != 0)
        return -2;
    if (passo++ == 0) {
        *comando = 30;
        *tamanhoMinimo = 13;
        *tamanhoMaximo = 19;
        snprintf(buffer, tamanhoBuffer, "Numero do cartao");
        return 10000;
    }
    snprintf(cartao, sizeof cartao, "%s", buffer);
    snprintf(buffer, tamanhoBuffer, "Aprovada: valor %s cartao %s", valorVenda, cartao);
    pendente = 1;
    return 0;
}

void FinalizaFuncaoSiTefInterativo(short confirma, char *cupomFiscal, char *dataFiscal, char *horario,
        char *paramAdic) {
    pendente = 0;
}
