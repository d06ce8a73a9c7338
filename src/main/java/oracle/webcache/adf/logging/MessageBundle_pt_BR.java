/*
 * Supplies the Brazilian Portuguese text for the module's log and error messages, as a table of
 * pairs that maps each "WXE-nnnnn" code to a message pattern. The standard ResourceBundle
 * machinery pulls the table through getContents once and serves later lookups by key from it, so
 * the class holds no state beyond that table. Codes are grouped by hundreds: 001xx for
 * per-component caching decisions, 002xx for the cache store and its collector threads, 003xx for
 * the HTTP cache, 004xx for invalidation, 005xx for validation, 006xx for configuration, and 007xx
 * and 008xx for the tag library and serving from cache.
 */
package oracle.webcache.adf.logging;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle picks this class by the "_pt_BR" suffix on its base name when the
 * requested locale is Brazilian Portuguese. A key that is not found here is looked up next in the
 * parent bundles of the locale chain. If no bundle in that chain has the key, getString throws
 * MissingResourceException.
 */
public class MessageBundle_pt_BR extends ListResourceBundle {
    /**
     * ListResourceBundle declares this method as protected; here it is made public, which Java
     * allows when overriding. It hands back the same static array on every call rather than
     * building a new one. The inherited lookup code reads the array as key and value pairs to
     * build its key-to-string map.
     */
    public Object[][] getContents() {
        return contents;
    }

    static final Object[][] contents = {
            {"WXE-00001", "Demo est\u00E1 sendo iniciada"},
            {"WXE-00002", "Demo est\u00E1 sendo encerrada"},
            {"WXE-00003", "Mensagem demo 3: {0}"},
            {"WXE-00100", "{0} \u00E9 {1} (na view {2})"},
            {"WXE-00101", "{0} ({1}) n\u00E3o armazen\u00E1vel pela {2}pol\u00EDtica re-POST"},
            {"WXE-00102", "{0} ({1}) n\u00E3o armazen\u00E1vel pela pol\u00EDtica da sess\u00E3o"},
            {"WXE-00103", "{0} ({1}) conte\u00FAdo ({2} bytes): {3}"},
            {"WXE-00104", "{0} ({1} ocorr\u00EAncias no cache"},
            {"WXE-00105", "{0} ({1}) aus\u00EAncias no cache"},
            {"WXE-00106", "{0} ({1}) ocorr\u00EAncias no cache, mas o objeto expirou"},
            {"WXE-00107", "{0} ({1}) armazenado em cache durante {2} segundos"},
            {"WXE-00108", "{0} ({1}) n\u00E3o armazenado em cache - valor \"duration\" inv\u00E1lido: {2}"},
            {"WXE-00109", "{0} ({1}) n\u00E3o armazenado em cache - o cache est\u00E1 cheio"},
            {"WXE-00110", "{0} ({1}) n\u00E3o armazenado em cache - {2}"},
            {"WXE-00111", "{0} ({1}) n\u00E3o armazen\u00E1vel - aninhamento de fragmento n\u00E3o suportado"},
            {"WXE-00112", "{0} ({1}) n\u00E3o armazen\u00E1vel - cont\u00E9m CommandLink mas n\u00E3o inclui o Form"},
            {"WXE-00113", "{0} ({1}) n\u00E3o armazen\u00E1vel - exige varyBy para o componente convertido condicionalmente"},
            {"WXE-00114", "{0} ({1}) n\u00E3o armazen\u00E1vel - usa PPR"},
            {"WXE-00115", "resposta n\u00E3o armazen\u00E1vel {0}"},
            {"WXE-00116", "{0} ({1}) n\u00E3o armazen\u00E1vel - cont\u00E9m string de sess\u00E3o codificada por URL"},
            {"WXE-00117", "{0} ({1}) n\u00E3o armazen\u00E1vel - cont\u00E9m componente de entrada obrigat\u00F3ria, mas n\u00E3o fecha o Form"},
            {"WXE-00118", "{0} ({1}) n\u00E3o armazen\u00E1vel - cont\u00E9m componente rich-client de ADF Faces"},
            {"WXE-00119", "{0} ({1}) n\u00E3o armazenado em cache; sem conte\u00FAdo"},
            {"WXE-00120", "{0} ({1}) j\u00E1 armazenado em cache"},
            {"WXE-00122", "Pol\u00EDtica re-POST em vigor requer Servlet 2.4"},
            {"WXE-00123", "{0} ({1}) \u00E9 armazen\u00E1vel no PCF; enviando o cabe\u00E7alho de resposta da pol\u00EDtica de cache"},
            {"WXE-00124", "{0} ({1}) erro ao enviar o cabe\u00E7alho de resposta da pol\u00EDtica de cache ({2})"},
            {"WXE-00125", "{0} ({1}) n\u00E3o \u00E9 armazen\u00E1vel no PCF - {2}; enviando cabe\u00E7alho de resposta da pol\u00EDtica de cache (\"no-store\")"},
            {"WXE-00126", "o conte\u00FAdo da p\u00E1gina foi compactado, de {0} para {1} bytes"},
            {"WXE-00127", "{0} ({1}) aus\u00EAncia do cache, for\u00E7ado - a solicita\u00E7\u00E3o exige valida\u00E7\u00E3o"},
            {"WXE-00128", "Filtro inoperante - Application View Cache (AVC) n\u00E3o ativado - {0}"},
            {"WXE-00129", "{0} ({1}) requer valida\u00E7\u00E3o; resultado: {2}"},
            {"WXE-00130", "{0}"},

            {"WXE-00200", "Inserindo documento com a chave {0} no cache"},
            {"WXE-00201", "O nome do par\u00E2metro nulo foi informado"},
            {"WXE-00202", "Falha de inser\u00E7\u00E3o de cache : mem\u00F3ria insuficiente"},
            {"WXE-00203", "Criando inst\u00E2ncia do cache com nome: {0}"},
            {"WXE-00204", "Pesquisa de cache com chaves de pesquisa {0}"},
            {"WXE-00205", "O objeto com a chave {0} expirou"},
            {"WXE-00206", "O objeto com a chave {0} n\u00E3o est\u00E1 pronto"},
            {"WXE-00207", "Removendo objeto j\u00E1 expirado. Adicionar novo objeto"},
            {"WXE-00208", "Opera\u00E7\u00E3o Put com metaChave & chave de Cache"},
            {"WXE-00209", "Pesquisa de cache com a chave {0} chamada"},
            {"WXE-00210", "Objeto de valor duplicado para chave = {0}"},
            {"WXE-00211", "Objeto n\u00E3o encontrado para chave : {0}"},
            {"WXE-00212", "Especificando CollectExpiredObjects"},
            {"WXE-00213", "Especificando CollectMemory"},
            {"WXE-00214", "Ignorando o metaobjeto de cache j\u00E1 que \u00E9 igual a minSK"},
            {"WXE-00215", "Thread VGC iniciado para a inst\u00E2ncia de cache {0}"},
            {"WXE-00216", "VGC executado para a inst\u00E2ncia de cache {0}"},
            {"WXE-00217", "VGC interrompido para a inst\u00E2ncia de cache {0}"},
            {"WXE-00218", "Iterador GC atingiu o final da tabela, reiniciando"},
            {"WXE-00219", "numDoc final VGC varrido: {0}"},
            {"WXE-00220", "numDoc final VGC coletado: {0}"},
            {"WXE-00221", "numDoc final FGC varrido: {0}"},
            {"WXE-00222", "numDoc final FGC coletado: {0}"},
            {"WXE-00223", "FGC n\u00E3o encontrou documentos colet\u00E1veis na primeira tentativa de varredura"},
            {"WXE-00224", "Iterador GC atingiu o final da tabela, reiniciando"},
            {"WXE-00225", "ConcurrentModificationException em collectExpiredObjects!"},
            {"WXE-00226", "ConcurrentModificationException em collectNextExpiredObject!"},
            {"WXE-00227", "Criando inst\u00E2ncia de cache: {0}"},
            {"WXE-00228", "Usando inst\u00E2ncia de cache existente: {0}"},
            {"WXE-00229", "Exce\u00E7\u00E3o {0} detectada no thread VGC para a inst\u00E2ncia do cache: {1}"},
            {"WXE-00230", "Chamando remo\u00E7\u00E3o com as chaves de pesquisa {0}"},
            {"WXE-00231", "Chamando remo\u00E7\u00E3o com a chave de cache {0}"},
            {"WXE-00232", "Falha de remo\u00E7\u00E3o. Objeto com chave de cache {0} n\u00E3o encontrado"},
            {"WXE-00233", "O objeto com a chave de cache {0} corresponde a todas as chaves de pesquisa"},
            {"WXE-00234", "Nenhum objeto corresponde a todas as chaves de pesquisa"},
            {"WXE-00235", "Falha ao obter as estat\u00EDsticas do objeto para {0}: Objeto n\u00E3o encontrado"},
            {"WXE-00236", "Falha ao obter as estat\u00EDsticas do objeto para {0}: O objeto expirou"},
            {"WXE-00237", "Obtendo estat\u00EDsticas do objeto {0}"},
            {"WXE-00238", "Obtendo estat\u00EDsticas do cache"},
            {"WXE-00250", "  Inserindo objeto principal com a chave: {0} no cache"},
            {"WXE-00251", " Inserindo objeto secund\u00E1rio com a chave: {0} no cache. " +
                                 "A chave prim\u00E1ria \u00E9 {1}"},
            {"WXE-00252", " Inserindo objeto secund\u00E1rio com a chave: {0} no cache. " +
                                 "O objeto principal com a chave {1} n\u00E3o encontrado"},
            {"WXE-00253", " Erro ao inserir o objeto secund\u00E1rio com a chave: {0} no cache. " +
                                 "Par\u00E2metro inv\u00E1lido especificado"},
            {"WXE-00254", " Erro ao inserir o objeto secund\u00E1rio com a chave: {0} no cache. " +
                                 "O objeto j\u00E1 existe."},
            {"WXE-00255", " Erro ao inserir o objeto secund\u00E1rio com a chave: {0} no cache. " +
                                 "Cache cheio"},
            {"WXE-00256", " Erro ao inserir o objeto secund\u00E1rio com a chave: {0} no cache. " +
                                 "O objeto principal com a chave {1} n\u00E3o \u00E9 mais v\u00E1lido."},
            {"WXE-00257", " Procurar objeto principal com a chave {0}"},
            {"WXE-00258", " Falha ao procurar objeto principal com a chave {0}. " +
                                 "O objeto n\u00E3o existe"},
            {"WXE-00259", " Falha ao procurar objeto principal com a chave {0}. " +
                                 "O objeto expirou"},
            {"WXE-00260", "  Procurar objeto secund\u00E1rio com a chave {0}"},
            {"WXE-00261", " Falha ao procurar objeto secund\u00E1rio com a chave {0}. " +
                                 "O objeto n\u00E3o existe"},
            {"WXE-00262", " Falha ao procurar objeto secund\u00E1rio com a chave {0}. " +
                                 "O objeto expirou"},
            {"WXE-00263", " Procurar objeto[s] com a chave de pesquisa {0}"},
            {"WXE-00264", " Falha ao procurar o[s] objeto[s] com a chave de pesquisa {0}"},
            {"WXE-00265", " Removendo objeto principal com a chave {0}"},
            {"WXE-00266", " Falha ao remover o objeto principal com a chave {0}"},
            {"WXE-00267", " Falha ao remover o objeto secund\u00E1rio com a chave {0}"},
            {"WXE-00268", " Falha ao remover o objeto secund\u00E1rio com a chave {0}"},
            {"WXE-00269", " Removendo objeto[s] com as chaves de pesquisa {0}"},
            {"WXE-00270", " Falha ao remover o[s] objeto(s) com a[s] chave[s] de pesquisa {0}"},
            {"WXE-00271", " Obtendo estat\u00EDsticas de cache"},
            {"WXE-00272", " Obtendo estat\u00EDsticas do objeto com a chave {0}"},
            {"WXE-00273", "A pol\u00EDtica de Limpeza do Cache B\u00E1sico informa que o objeto com a chave {0}" +
                                 " pode ser removido"},
            {"WXE-00274", "A pol\u00EDtica de Limpeza do Cache B\u00E1sico informa que o objeto com a chave {0}" +
                                 " n\u00E3o pode ser removido"},
            {"WXE-00275", " Erro ao inserir o objeto principal com a chave: {0} no cache. " +
                                 "Mem\u00F3ria cheia"},
            {"WXE-00276", " Erro ao inserir o objeto principal com a chave: {0} no cache. " +
                                 "Par\u00E2metro inv\u00E1lido especificado"},
            {"WXE-00277", " Erro ao inserir o objeto principal com a chave: {0} no cache. " +
                                 "O objeto j\u00E1 existe."},
            {"WXE-00278", " Erro ao inserir o objeto principal com a chave: {0} no cache."},
            {"WXE-00279", " Falha ao procurar o objeto principal com a chave {0}."},
            {"WXE-00280", " Falha ao procurar o objeto secund\u00E1rio com a chave {0}."},
            {"WXE-00281", " Criando inst\u00E2ncia de cache b\u00E1sica com o nome {0}."},
            {"WXE-00282", " Criando inst\u00E2ncia JOC com o nome {0}."},
            {"WXE-00283", " Retornando uma inst\u00E2ncia de cache existente com o nome {0}."},
            {"WXE-00284", " Chamando a pol\u00EDtica de remo\u00E7\u00E3o JOC do documento com a chave {0}."},
            {"WXE-00285", " A pol\u00EDtica de remo\u00E7\u00E3o JOC informa que o documento com a chave {0}" +
                                 " pode ser removido."},
            {"WXE-00286", " A pol\u00EDtica de remo\u00E7\u00E3o JOC informa que o documento com a chave {0}" +
                                 " n\u00E3o pode ser removido."},
            {"WXE-00287", " Chamando pol\u00EDtica de remo\u00E7\u00E3o de Cache B\u00E1sico para o documento" +
                                 " com a chave {0}."},
            {"WXE-00288", "O nome do par\u00E2metro nulo foi informado"},
            {"WXE-00289", "O nome do par\u00E2metro nulo foi informado"},
            {"WXE-00290", "A inst\u00E2ncia JOC com o nome: {0} j\u00E1 existe."},
            {"WXE-00291", "Removendo a inst\u00E2ncia do cache"},
            {"WXE-00292", " Falha na cria\u00E7\u00E3o da inst\u00E2ncia JOC."},
            {"WXE-00293", "Falha na remo\u00E7\u00E3o da inst\u00E2ncia do cache."},
            {"WXE-00294", "Erro ao criar o objeto da estat\u00EDstica."},

            {"WXE-00300", "Criando Cache HTTP com nome de inst\u00E2ncia: {0}"},
            {"WXE-00301", "A Inst\u00E2ncia de Cache {0} j\u00E1 existe, retornando Inst\u00E2ncia de Cache existente"},
            {"WXE-00302", "A Chave Prim\u00E1ria para a procura de metaobjeto \u00E9 {0}"},
            {"WXE-00303", "Objeto de pol\u00EDtica com a Chave {0} n\u00E3o encontrado no cache"},
            {"WXE-00304", "O objeto de pol\u00EDtica com a Chave {0} expirou"},
            {"WXE-00305", "Objeto de pol\u00EDtica com a Chave {0} encontrado no cache"},
            {"WXE-00306", "A chave de objeto de cache \u00E9 {0}"},
            {"WXE-00307", "O objeto com a chave {0} n\u00E3o foi encontrado no cache"},
            {"WXE-00308", "Erro ao procurar o objeto com a chave {0}"},
            {"WXE-00309", "O objeto com a chave {0} expirou"},
            {"WXE-00310", "O objeto com a chave {0} foi encontrado no cache"},
            {"WXE-00311", "A chave prim\u00E1ria para a inser\u00E7\u00E3o no cache \u00E9 {0}"},
            {"WXE-00312", "Falha na inser\u00E7\u00E3o. N\u00E3o foi poss\u00EDvel construir nenhuma Chave Secund\u00E1ria"},
            {"WXE-00313", "A chave secund\u00E1ria para a inser\u00E7\u00E3o no cache \u00E9 {0}"},
            {"WXE-00314", "Objeto de pol\u00EDtica correspondente \u00E0 chave prim\u00E1ria: {0} n\u00E3o encontrado. Criando objeto de pol\u00EDtica"},
            {"WXE-00315", "Inserindo objeto com a chave {0} e objeto de pol\u00EDtica correspondente"},
            {"WXE-00316", "Objeto inserido com a chave {0} no cache"},
            {"WXE-00317", "Falha em Inser\u00E7\u00E3o de Objeto do objeto com a chave: {0}. Mem\u00F3ria cheia"},
            {"WXE-00318", "Falha em Inser\u00E7\u00E3o de Objeto do objeto com a chave: {0}. Objeto j\u00E1 existe"},
            {"WXE-00321", "Falha na Inser\u00E7\u00E3o do Objeto do objeto com a chave: {0}."},
            {"WXE-00324", "Objeto de Pol\u00EDtica correspondente, usando novamente objeto de pol\u00EDtica"},
            {"WXE-00325", "Pol\u00EDtica n\u00E3o correspondente, removendo todos os objetos com essa pol\u00EDtica"},
            {"WXE-00326", "Invalidando Objetos"},
            {"WXE-00327", "Objetos {0} Invalidados"},
            {"WXE-00328", "Visualiza\u00E7\u00E3o de Invalida\u00E7\u00E3o chamada"},
            {"WXE-00329", "As chaves de Pesquisa especificadas invalidar\u00E3o os objetos {0}"},
            {"WXE-00330", "Obtendo n\u00FAmero de objetos no cache"},
            {"WXE-00331", "Obtendo n\u00FAmero de ocorr\u00EAncias no cache"},
            {"WXE-00332", "Obtendo n\u00FAmero de aus\u00EAncias do cache"},
            {"WXE-00333", "Obtendo n\u00FAmero de atualiza\u00E7\u00F5es de objeto"},
            {"WXE-00334", "Obtendo n\u00FAmero de solicita\u00E7\u00F5es de objeto"},
            {"WXE-00335", "Obtendo n\u00FAmero de documentos invalidados"},
            {"WXE-00336", "redefinindo estat\u00EDsticas de cache"},
            {"WXE-00337", "Exce\u00E7\u00E3o SearchKey = {0} "},
            {"WXE-00338", "Erro ao procurar o objeto de pol\u00EDtica com a chave {0}"},
            {"WXE-00339", "Falha na cria\u00E7\u00E3o da inst\u00E2ncia de Cache HTTP"},

            {"WXE-00400", "Exce\u00E7\u00E3o {0} detectada no thread de invalida\u00E7\u00E3o {1}; saindo do thread"},
            {"WXE-00401", "Nenhuma inst\u00E2ncia de cache encontrada. Abortando opera\u00E7\u00E3o de invalida\u00E7\u00E3o"},
            {"WXE-00402", "Erro durante a invalida\u00E7\u00E3o do cache"},
            {"WXE-00403", "Cabe\u00E7alho de invalida\u00E7\u00E3o {0} adicionado \u00E0 fila, aguardando pela invalida\u00E7\u00E3o de WebCache"},
            {"WXE-00404", "Cabe\u00E7alho de invalida\u00E7\u00E3o do Oracle-WebCache-Invalidate:{0} adicionado \u00E0 resposta para invalida\u00E7\u00E3o de WebCache"},

            {"WXE-00405", "Cabe\u00E7alho de capacidade de invalida\u00E7\u00E3o recebido do downstream. Ativar invalida\u00E7\u00E3o de WebCache."},
            {"WXE-00406", "Cabe\u00E7alho de capacidade de invalida\u00E7\u00E3o n\u00E3o recebida do downstream. Desativar invalida\u00E7\u00E3o de WebCache."},
            {"WXE-00407", "A fila de invalida\u00E7\u00E3o (capacidade {0}) para invalida\u00E7\u00E3o de  WebCache \u00E9 nula, a invalida\u00E7\u00E3o para {1} foi eliminada."},

            {"WXE-00500", "Oracle-WebCache Incorreto-Validar cabe\u00E7alho: {0}"},
            {"WXE-00501", "Ocorr\u00EAncia de verifica\u00E7\u00E3o de ping do MDS de Web Cache: vers\u00E3o={0}, validador={1}"},
            {"WXE-00502", "A p\u00E1gina armazenar\u00E1 o downstream em cache usando a invalida\u00E7\u00E3o baseada em cache"},
            {"WXE-00503", "A p\u00E1gina armazenar\u00E1 o downstream em cache usando a valida\u00E7\u00E3o/ping baseados em cache"},

            {"WXE-00600", "Erro na config. Usando valores default"},
            {"WXE-00601", "Erro na config.: N\u00E3o \u00E9 poss\u00EDvel localizar o arquivo de config. Usando valores default"},
            {"WXE-00602", "Erro na config : N\u00E3o \u00E9 poss\u00EDvel localizar o arquivo do Esquema. Usando valores default"},
            {"WXE-00603", "Erro na config : Config. de ADF encontrou a Config. de AFC, mas retornou um valor com erro."},
            {"WXE-00604", "A Config. de ADF n\u00E3o encontrou a config. de AFC "},
            {"WXE-00605", "Erro ao fazer parse do arquivo de configura\u00E7\u00E3o personalizado: {0}"},
            {"WXE-00606", "Erro ao processar o adf-config.xml"},
            {"WXE-00607", "Erro no Compartilhamento de ADF : Impl. Fallback obtida."},
            {"WXE-00608", "Erro no Processamento de Compartilhamento de ADF" },
            {"WXE-00609", "Configura\u00E7\u00E3o de compartilhamento de ADF n\u00E3o encontrada. Nenhuma entrada para AFC encontrada. Use os valores default"},
            {"WXE-00610", "Usando a configura\u00E7\u00E3o de Compartilhamento ADF" },

            {"WXE-00700", "Biblioteca de Tags de Cache Oracle ADF Faces {0}, {1}"},

            {"WXE-00800", "N\u00E3o \u00E9 poss\u00EDvel servir o objeto armazenado em cache: a solicita\u00E7\u00E3o atual requer mais personaliza\u00E7\u00F5es que as presentes no objeto armazenado em cache" },
            {"WXE-00801", "N\u00E3o \u00E9 poss\u00EDvel fornecer o objeto armazenado em cache: reposit\u00F3rio wrt desatualizado" },
            {"WXE-00802", "N\u00E3o \u00E9 poss\u00EDvel fornecer o objeto armazenado em cache: a entrada correspondente n\u00E3o foi encontrada no Web Cache" },
            {"WXE-00803", "Notifica\u00E7\u00E3o de altera\u00E7\u00E3o de MDS recebida para {0}" },
    };
}
