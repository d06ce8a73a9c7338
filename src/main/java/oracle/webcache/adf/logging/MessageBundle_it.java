/*
 * Supplies the Italian text of log messages as a java.util.ListResourceBundle, keyed by codes of
 * the form "WXE-" plus five digits. ResourceBundle.getBundle picks this class when the requested
 * locale is Italian, because of the _it suffix on the class name. It then answers getString and
 * getObject lookups from the key/value pairs that getContents returns. Each value is a pattern
 * with numbered placeholders such as {0} and {1}, and the arguments come from whoever formats the
 * message. The codes are grouped in blocks of a hundred by subject: demo messages, page caching
 * outcomes, core cache and collector operations, HTTP cache and policy objects, invalidation,
 * validation, configuration, the tag library, and serving cached objects.
 */
package oracle.webcache.adf.logging;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle loads a class-based bundle by reflection through a public no-argument
 * constructor. This class has only the implicit default constructor, so adding a constructor that
 * takes arguments, with no no-argument one alongside it, would stop the bundle from loading.
 */
public class MessageBundle_it extends ListResourceBundle
{

    /**
     * Overrides the abstract ListResourceBundle method, widening it from protected to public.
     * ListResourceBundle calls it the first time a key is looked up and copies the pairs into its
     * own map, so later lookups on that instance never read the array again. It returns the shared
     * static array itself, not a copy, so any caller can change entries that later bundle
     * instances would then load.
     */
    public Object[][] getContents()
    {
        // The same array object is returned on every call, to the bundle and to any outside caller
        // alike. Making the field final fixes only the reference, so its rows and their values can
        // still be replaced in place.
        return contents;
    }

    /**
     * Each row must hold exactly a String key and then its value. ListResourceBundle throws
     * NullPointerException while building its map if either one is null. Keys must be unique,
     * because a repeated key overwrites the earlier row when the map is filled. Numbers absent
     * from the sequence, such as WXE-00121, have no row here, so getString for them falls back to
     * the parent bundle chain and otherwise throws MissingResourceException. Identical texts under
     * different keys, such as WXE-00218 and WXE-00224, are separate messages. Keep each code's
     * text in step with its key.
     */
    static final Object contents[][] = {
        {
            "WXE-00001", "Demo in fase di avvio"
        }, {
            "WXE-00002", "Demo in fase di chiusura"
        }, {
            "WXE-00003", "Messaggio demo 3: {0}"
        }, {
            "WXE-00100", "{0} \u00E8 {1} (nella visualizzazione {2})"
        }, {
            "WXE-00101", "{0} ({1}) non inseribile nella cache dal criterio re-POST {2}"
        }, {
            "WXE-00102", "{0} ({1}) non inseribile nella cache dal criterio di sessione"
        }, {
            "WXE-00103", "Contenuto di {0} ({1}) ({2} byte): {3}"
        }, {
            "WXE-00104", "Accesso alla cache di {0} ({1})"
        }, {
            "WXE-00105", "Accesso alla cache di {0} ({1}) non riuscito"
        }, {
            "WXE-00106", "Accesso alla cache di {0} ({1}) riuscito, ma l''oggetto \u00E8 scaduto"
        }, {
            "WXE-00107", "{0} ({1}) inserito nella cache per {2} sec"
        }, {
            "WXE-00108", "{0} ({1}) non inserito nella cache. Valore \"duration\" non valido: {2}."
        }, {
            "WXE-00109", "{0} ({1}) non inserito nella cache. La cache \u00E8 piena."
        }, {
            "WXE-00110", "{0} ({1}) non inserito nella cache . {2}."
        }, {
            "WXE-00111", "{0} ({1}) non inseribile nella cache. Nidificazione dei frammenti non supportata."
        }, {
            "WXE-00112", "{0} ({1}) non inseribile nella cache. Contiene CommandLink ma non il form di inclusione."
        }, {
            "WXE-00113", "{0} ({1}) non inseribile nella cache. Richiede varyBy per il componente visualizzato in modo condizionale."
        }, {
            "WXE-00114", "{0} ({1}) non inseribile nella cache. Utilizza PPR."
        }, {
            "WXE-00115", "risposta non inseribile nella cache {0}"
        }, {
            "WXE-00116", "{0} ({1}) non inseribile nella cache. Contiene stringa di sessione codificata nell''URL."
        }, {
            "WXE-00117", "{0} ({1}) non inseribile nella cache. Contiene il componente richiesto dall''input ma non il form di inclusione."
        }, {
            "WXE-00118", "{0} ({1}) non inseribile nella cache. Contiene il componente rich-client ADF Faces."
        }, {
            "WXE-00119", "{0} ({1}) non inserito nella cache. Nessun contenuto."
        }, {
            "WXE-00120", "{0} ({1}) gi\u00E0 inserito nella cache"
        }, {
            "WXE-00122", "Un criterio re-POST valido richiede Servlet 2.4"
        }, {
            "WXE-00123", "{0} ({1}) inseribile nella cache al PCF. Invio dell''intestazione di risposta del criterio della cache."
        }, {
            "WXE-00124", "Errore {0} ({1}) durante l''invio dell''intestazione di risposta del criterio della cache ({2})"
        }, {
            "WXE-00125", "{0} ({1}) non inseribile nella cache al PCF. {2}; invio dell''intestazione di risposta del criterio della cache (\"no-store\")"
        }, {
            "WXE-00126", "contenuto della pagina compresso da {0} a {1} byte"
        }, {
            "WXE-00127", "Accesso alla cache di {0} ({1}) non riuscito, forzato. La richiesta richiede convalida."
        }, {
            "WXE-00128", "Filtro non operativo. AVC (Application View Cache) non abilitato. {0}"
        }, {
            "WXE-00129", "{0} ({1}) richiede convalida; risultato: {2}"
        }, {
            "WXE-00130", "{0}"
        }, {
            "WXE-00200", "Inserimento del documento con chiave {0} nella cache"
        }, {
            "WXE-00201", "Nome di parametro nullo passato"
        }, {
            "WXE-00202", "Inserimento nella cache non riuscito: memoria esaurita"
        }, {
            "WXE-00203", "Creazione dell''istanza di cache con nome {0}"
        }, {
            "WXE-00204", "Ricerca in cache con chiavi di ricerca {0}"
        }, {
            "WXE-00205", "Oggetto con chiave {0} scaduto"
        }, {
            "WXE-00206", "Oggetto con chiave {0} non pronto"
        }, {
            "WXE-00207", "Rimozione dell'oggetto scaduto e aggiunta del nuovo oggetto"
        }, {
            "WXE-00208", "Operazione di immissione con metachiave e chiave di cache"
        }, {
            "WXE-00209", "Richiamata ricerca in cache con chiave {0}"
        }, {
            "WXE-00210", "Oggetto valore duplicato per la chiave = {0}"
        }, {
            "WXE-00211", "Oggetto non trovato per la chiave: {0}"
        }, {
            "WXE-00212", "Accesso a CollectExpiredObjects"
        }, {
            "WXE-00213", "Accesso a CollectMemory"
        }, {
            "WXE-00214", "Il metaoggetto di cache verr\u00E0 saltato poich\u00E9 \u00E8 uguale a minSK"
        }, {
            "WXE-00215", "Thread VGC avviato per l''istanza di cache {0}"
        }, {
            "WXE-00216", "VGC eseguito per l''istanza di cache {0}"
        }, {
            "WXE-00217", "VGC interrotto per l''istanza di cache {0}"
        }, {
            "WXE-00218", "L'iteratore GC ha raggiunto la fine della tabella e sta ricominciando"
        }, {
            "WXE-00219", "Scansione di numDoc finale VGC completata: {0}"
        }, {
            "WXE-00220", "Raccolta di numDoc finale VGC completata: {0}"
        }, {
            "WXE-00221", "Scansione di numDoc finale FGC completata: {0}"
        }, {
            "WXE-00222", "Raccolta di numDoc finale FGC completata: {0}"
        }, {
            "WXE-00223", "FGC non ha trovato nessun documento da raccogliere con il primo tentativo di scansione"
        }, {
            "WXE-00224", "L'iteratore GC ha raggiunto la fine della tabella e sta ricominciando"
        }, {
            "WXE-00225", "ConcurrentModificationException in collectExpiredObjects."
        }, {
            "WXE-00226", "ConcurrentModificationException in collectNextExpiredObject."
        }, {
            "WXE-00227", "Creazione dell''istanza di cache {0}"
        }, {
            "WXE-00228", "Utilizzo dell''istanza di cache esistente {0}"
        }, {
            "WXE-00229", "Eccezione {0} rilevata nel thread VGC per l''istanza di cache: {1}"
        }, {
            "WXE-00230", "Richiamo rimozione con chiavi di ricerca {0}"
        }, {
            "WXE-00231", "Richiamo rimozione con chiave di cache {0}"
        }, {
            "WXE-00232", "Rimozione non riuscita. Oggetto con chiave di cache {0} non trovato."
        }, {
            "WXE-00233", "Oggetto con chiave di cache {0} corrispondente a tutte le chiavi di ricerca"
        }, {
            "WXE-00234", "Nessun oggetto corrispondente a tutte le chiavi di ricerca"
        }, {
            "WXE-00235", "Errore durante il recupero delle statistiche dell''oggetto per {0}: oggetto non trovato"
        }, {
            "WXE-00236", "Errore durante il recupero delle statistiche dell''oggetto per {0}: oggetto scaduto"
        }, {
            "WXE-00237", "Recupero delle statistiche per l''oggetto {0}"
        }, {
            "WXE-00238", "Recupero delle statistiche della cache "
        }, {
            "WXE-00250", " Inserimento nella cache dell''oggetto primario con chiave {0}"
        }, {
            "WXE-00251", " Inserimento nella cache dell''oggetto secondario con chiave {0}. La chiave primaria \u00E8 {1}."
        }, {
            "WXE-00252", " Errore durante l''inserimento nella cache dell''oggetto secondario con chiave {0}. Oggetto primario con chiave {1} non trovato."
        }, {
            "WXE-00253", " Errore durante l''inserimento nella cache dell''oggetto secondario con chiave {0}. Specificato parametro non valido. "
        }, {
            "WXE-00254", " Errore durante l''inserimento nella cache dell''oggetto secondario con chiave {0}. Oggetto gi\u00E0 esistente."
        }, {
            "WXE-00255", " Errore durante l''inserimento nella cache dell''oggetto secondario con chiave {0}. Cache piena."
        }, {
            "WXE-00256", " Errore durante l''inserimento nella cache dell''oggetto secondario con chiave {0}. Oggetto primario con chiave {1} non pi\u00F9 valido."
        }, {
            "WXE-00257", " Ricerca dell''oggetto primario con chiave {0} "
        }, {
            "WXE-00258", " Ricerca dell''oggetto primario con chiave {0} non riuscita. Oggetto non esistente."
        }, {
            "WXE-00259", " Ricerca dell''oggetto primario con chiave {0} non riuscita. Oggetto scaduto."
        }, {
            "WXE-00260", " Ricerca dell''oggetto secondario con chiave {0} "
        }, {
            "WXE-00261", " Ricerca dell''oggetto secondario con chiave {0} non riuscita. Oggetto non esistente. "
        }, {
            "WXE-00262", " Ricerca dell''oggetto secondario con chiave {0} non riuscita. Oggetto scaduto."
        }, {
            "WXE-00263", " Ricerca di oggetto/i con chiave di ricerca {0} "
        }, {
            "WXE-00264", " Ricerca di oggetto/i con chiave di ricerca {0} non riuscita"
        }, {
            "WXE-00265", " Rimozione dell''oggetto primario con chiave {0} "
        }, {
            "WXE-00266", " Rimozione dell''oggetto primario con chiave {0} non riuscita"
        }, {
            "WXE-00267", " Rimozione dell''oggetto secondario con chiave {0} "
        }, {
            "WXE-00268", " Rimozione dell''oggetto secondario con chiave {0} non riuscita"
        }, {
            "WXE-00269", " Rimozione di oggetto/i con chiavi di ricerca {0} "
        }, {
            "WXE-00270", " Rimozione di oggetto/i con chiavi di ricerca {0} non riuscita"
        }, {
            "WXE-00271", " Recupero delle statistiche della cache"
        }, {
            "WXE-00272", " Recupero delle statistiche per l''oggetto con chiave {0} "
        }, {
            "WXE-00273", " Il criterio di cleanup della cache di base afferma che \u00E8 possibile rimuovere l''oggetto con chiave {0}"
        }, {
            "WXE-00274", " Il criterio di cleanup della cache di base afferma che non \u00E8 possibile rimuovere l''oggetto con chiave {0}"
        }, {
            "WXE-00275", " Errore durante l''inserimento nella cache dell''oggetto primario con chiave {0}. Memoria piena."
        }, {
            "WXE-00276", " Errore durante l''inserimento nella cache dell''oggetto primario con chiave {0}. Specificato parametro non valido. "
        }, {
            "WXE-00277", " Errore durante l''inserimento nella cache dell''oggetto primario con chiave {0}. Oggetto gi\u00E0 esistente."
        }, {
            "WXE-00278", " Errore durante l''inserimento nella cache dell''oggetto primario con chiave {0}."
        }, {
            "WXE-00279", " Ricerca dell''oggetto primario con chiave {0} non riuscita."
        }, {
            "WXE-00280", " Ricerca dell''oggetto secondario con chiave {0} non riuscita."
        }, {
            "WXE-00281", " Creazione dell''istanza di cache di base con nome {0}."
        }, {
            "WXE-00282", " Creazione dell''istanza JOC con nome {0}."
        }, {
            "WXE-00283", " Restituzione di un''istanza di cache esistente con nome {0}."
        }, {
            "WXE-00284", " Richiamo del criterio di rimozione JOC per il documento con chiave {0}."
        }, {
            "WXE-00285", " Il criterio di rimozione JOC afferma che \u00E8 possibile rimuovere il documento con chiave {0}."
        }, {
            "WXE-00286", " Il criterio di rimozione JOC afferma che non \u00E8 possibile rimuovere il documento con chiave {0}."
        }, {
            "WXE-00287", " Richiamo del criterio di rimozione della cache di base per il documento con chiave {0}."
        }, {
            "WXE-00288", "Nome di parametro nullo passato"
        }, {
            "WXE-00289", "Nome di parametro nullo passato"
        }, {
            "WXE-00290", " Istanza JOC con nome {0} gi\u00E0 esistente."
        }, {
            "WXE-00291", " Rimozione dell'istanza di cache"
        }, {
            "WXE-00292", " Creazione dell'istanza JOC non riuscita."
        }, {
            "WXE-00293", " Rimozione dell'istanza di cache non riuscita."
        }, {
            "WXE-00294", " Errore durante la creazione dell'oggetto statistiche."
        }, {
            "WXE-00300", "Creazione della cache HTTP con nome istanza {0}"
        }, {
            "WXE-00301", "L''istanza di cache {0} esiste gi\u00E0. \u00C8 restituita un''istanza di cache esistente."
        }, {
            "WXE-00302", "La chiave primaria per la ricerca del metaoggetto \u00E8 {0}"
        }, {
            "WXE-00303", "Oggetto criterio con chiave {0} non trovato nella cache"
        }, {
            "WXE-00304", "Oggetto criterio con chiave {0} scaduto"
        }, {
            "WXE-00305", "Oggetto criterio con chiave {0} trovato nella cache"
        }, {
            "WXE-00306", "La chiave oggetto di cache \u00E8 {0}"
        }, {
            "WXE-00307", "Oggetto con chiave {0} non trovato nella cache"
        }, {
            "WXE-00308", "Errore durante la ricerca dell''oggetto con chiave {0} "
        }, {
            "WXE-00309", "Oggetto con chiave {0} scaduto"
        }, {
            "WXE-00310", "Oggetto con chiave {0} trovato nella cache"
        }, {
            "WXE-00311", "La chiave primaria per l''inserimento nella cache \u00E8 {0}"
        }, {
            "WXE-00312", "Inserimento non riuscito. Non pu\u00F2 essere creata nessuna chiave secondaria."
        }, {
            "WXE-00313", "La chiave secondaria per l''inserimento nella cache \u00E8 {0}"
        }, {
            "WXE-00314", "Oggetto criterio corrispondente alla chiave primaria {0} non trovato. Creazione dell''oggetto criterio in corso."
        }, {
            "WXE-00315", "Inserimento dell''oggetto con chiave {0} e oggetto criterio corrispondente in corso"
        }, {
            "WXE-00316", "Oggetto con chiave {0} inserito nella cache."
        }, {
            "WXE-00317", "Inserimento dell''oggetto con chiave {0} non riuscito. Memoria piena."
        }, {
            "WXE-00318", "Inserimento dell''oggetto con chiave {0} non riuscito. L''oggetto esiste gi\u00E0."
        }, {
            "WXE-00321", "Inserimento dell''oggetto con chiave {0} non riuscito."
        }, {
            "WXE-00324", "L'oggetto criterio corrisponde. Verr\u00E0 riutilizzato l'oggetto criterio."
        }, {
            "WXE-00325", "Mancata corrispondenza del criterio. Verranno rimossi tutti gli oggetti con questo criterio."
        }, {
            "WXE-00326", "Annullamento convalida degli oggetti"
        }, {
            "WXE-00327", "{0} oggetti invalidati"
        }, {
            "WXE-00328", "Anteprima dell'annullamento convalida richiamata"
        }, {
            "WXE-00329", "Le chiavi di ricerca specificate invalideranno {0} oggetti"
        }, {
            "WXE-00330", "Recupero degli oggetti nella cache in corso"
        }, {
            "WXE-00331", "Recupero del numero di accessi alla cache in corso"
        }, {
            "WXE-00332", "Recupero del numero di accessi non riusciti alla cache in corso"
        }, {
            "WXE-00333", "Recupero del numero di aggiornamenti degli oggetti in corso"
        }, {
            "WXE-00334", "Recupero del numero di richieste di annullamento convalida in corso"
        }, {
            "WXE-00335", "Recupero del numero di documenti invalidati in corso"
        }, {
            "WXE-00336", "reimpostazione delle statistiche della cache"
        }, {
            "WXE-00337", "Eccezione SearchKey = {0} "
        }, {
            "WXE-00338", "Errore durante la ricerca dell''oggetto criterio con chiave {0} "
        }, {
            "WXE-00339", "Creazione dell'istanza di cache HTTP non riuscita "
        }, {
            "WXE-00400", "Eccezione {0} rilevata nel thread di annullamento convalida {1}; thread in fase di chiusura."
        }, {
            "WXE-00401", "Nessuna istanza di cache trovata. Interruzione dell'operazione di annullamento convalida."
        }, {
            "WXE-00402", "Errore durante l'annullamento convalida della cache"
        }, {
            "WXE-00403", "Intestazione di annullamento convalida {0} aggiunta alla coda in attesa dell''annullamento convalida WebCache"
        }, {
            "WXE-00404", "Intestazione di annullamento convalida Oracle-WebCache-Invalidate {0} aggiunta alla risposta per l''annullamento convalida WebCache"
        }, {
            "WXE-00405", "Intestazione di funzione di annullamento convalida ricevuta da processo a valle. Abilitare l'annullamento convalida WebCache."
        }, {
            "WXE-00406", "Intestazione di funzione di annullamento convalida non ricevuta da processo a valle. Disabilitare l'annullamento convalida WebCache."
        }, {
            "WXE-00407", "La coda di annullamento convalida (funzione {0}) per WebCache \u00E8 piena, annullamento convalida per {1} eliminato."
        }, {
            "WXE-00500", "Formato non valido per l''intestazione Oracle-WebCache-Validate: {0}"
        }, {
            "WXE-00501", "Accesso ping check su MDS Web Cache: versione={0}, convalidatore={1}"
        }, {
            "WXE-00502", "La pagina verr\u00E0 inserita nella cache a valle utilizzando il metodo basato sull'annullamento convalida"
        }, {
            "WXE-00503", "La pagina verr\u00E0 inserita nella cache a valle utilizzando il metodo basato su convalida/ping "
        }, {
            "WXE-00600", "Errore di configurazione. Verranno utilizzati i valori predefiniti."
        }, {
            "WXE-00601", "Errore di configurazione. Impossibile individuare il file di configurazione. Verranno utilizzati i valori predefiniti."
        }, {
            "WXE-00602", "Errore di configurazione. Impossibile individuare il file dello schema. Verranno utilizzati i valori predefiniti."
        }, {
            "WXE-00603", "Errore di configurazione. La configurazione ADF ha trovato la configurazione AFC ma ha restituito un valore di errore."
        }, {
            "WXE-00604", "La configurazione ADF non ha trovato la configurazione AFC "
        }, {
            "WXE-00605", "Errore durante l''analisi del file di configurazione personalizzato: {0}"
        }, {
            "WXE-00606", "Errore durante l'elaborazione di adf-config.xml"
        }, {
            "WXE-00607", "Errore in ADF Share. Ottenuta implementazione fallback."
        }, {
            "WXE-00608", "Errore durante l'elaborazione di ADF Share"
        }, {
            "WXE-00609", "Configurazione di ADF Share non trovata. Nessuna voce trovata per AFC. Verranno utilizzati i valori predefiniti."
        }, {
            "WXE-00610", "Utilizzo della configurazione di ADF Share"
        }, {
            "WXE-00700", "Libreria delle tag di Oracle ADF Faces Cache {0}, {1}"
        }, {
            "WXE-00800", "Impossibile servire l'oggetto inserito nella cache: la richiesta corrente deve avere pi\u00F9 personalizzazioni rispetto a quelle presenti nell'oggetto inserito nella cache"
        }, {
            "WXE-00801", "Impossibile servire l'oggetto inserito nella cache: repository wrt scaduto"
        }, {
            "WXE-00802", "Impossibile servire l'oggetto inserito nella cache: voce corrispondente non trovata in Web Cache"
        }, {
            "WXE-00803", "Ricevuta notifica di modifica MDS per {0}"
        }
    };

}
