/*
 * Supplies the German texts for a family of log and diagnostic messages, each stored under a code
 * such as WXE-00104 and looked up through the standard java.util.ResourceBundle mechanism. The
 * class keeps only data: one static two-column table and the accessor that hands it to the base
 * class. The ListResourceBundle base builds a key-to-value lookup from that table the first time
 * any key is requested, then answers getString and getObject from it. Codes are grouped by
 * hundreds, and the inline comments name the group. Several values carry numbered placeholders
 * such as {0} and {1} that this class never fills, so whoever reads a message must supply those
 * arguments itself.
 */
package oracle.webcache.adf.logging;

import java.util.ListResourceBundle;

/**
 * The _de suffix follows the ResourceBundle naming rule, so ResourceBundle.getBundle selects this
 * class for a German locale when asked for the base name ending in MessageBundle in this package.
 * A key missing here, for example one of the gaps in the numbering such as WXE-00121 or WXE-00319,
 * is then looked for in the parent bundle that getBundle attaches. If no bundle in the chain has
 * the key, the lookup ends in a MissingResourceException. Every entry is a String, so callers can
 * use getString without a ClassCastException. Removing or renaming a key changes which bundle
 * answers it.
 */
public class MessageBundle_de extends ListResourceBundle {

  /**
   * ResourceBundle.getBundle creates bundle classes by reflection through a public no-argument
   * constructor. Making this constructor non-public, or giving it parameters, would stop the
   * loader from instantiating the class. Without this class, German lookups would fall back to
   * another bundle rather than failing at compile time. The constructor keeps no state of its own,
   * because all message data lives in the static table below. Each instance the loader creates
   * therefore serves the same texts. Nothing has to be called on the object after construction
   * before lookups can begin.
   */
  public MessageBundle_de() {
    // The explicit call does the same as the implicit one the compiler would insert. It runs the
    // ListResourceBundle constructor before any lookup can happen. No lookup table exists yet at
    // this point: the base class builds it lazily on the first key request, not during
    // construction. So a fault in the table, such as a null key or value, shows up only on that
    // first lookup, as a NullPointerException, and not when the bundle is loaded. Adding work here
    // that reads message keys would trigger that lazy build early, inside construction.
    super();
  }

  /**
   * ListResourceBundle calls this method to get its data and copies the rows into its own lookup
   * map once, on the first key request. Each row must be a two-element array whose first element
   * is a String key and whose second is the value. Rows are read in order, so if a key appeared
   * twice, the later row would replace the earlier one in the map without any error. After that
   * first build the base class answers from its map alone and does not call this method again for
   * lookups. Editing the table at runtime after that point therefore changes nothing that callers
   * see.
   */
  public Object[][] getContents() {
    // The same array object held in the static field goes back to the caller on every call;
    // nothing here copies it. The field is final, but that fixes only the reference, so any caller
    // that gets this array can still replace rows or elements in place. A change made before the
    // base class first builds its map would show up in lookups; a change made after would not.
    // Because the field is static, that array is also shared by every instance of this bundle
    // class. Returning a fresh array on each call would cost memory but would not change lookup
    // results.
    return contents;
  }

  static final Object[][] contents = {
    {"WXE-00001", "Demo wird gestartet"},
    {"WXE-00002", "Demo wird beendet"},
    {"WXE-00003", "Demo-Meldung 3: {0}"},

    {"WXE-00100", "{0} ist {1} (in View {2})"},
    {"WXE-00101", "{0} ({1}) kann nicht von {2}re-POST Policy gecacht werden"},
    {"WXE-00102", "{0} ({1}) kann nicht von Session Policy gecacht werden"},
    {"WXE-00103", "{0} ({1}) Inhalt ({2} Byte): {3}"},
    {"WXE-00104", "{0} ({1}) Cache-Treffer"},
    {"WXE-00105", "{0} ({1}) Cache-Fehlschlag"},
    {"WXE-00106", "{0} ({1}) Cache-Treffer, Objekt ist jedoch abgelaufen"},
    {"WXE-00107", "{0} ({1}) w\u00E4hrend {2} Sekunden gecacht"},
    {"WXE-00108", "{0} ({1}) nicht gecacht; ung\u00FCltiger Wert f\u00FCr \"Dauer\": {2}"},
    {"WXE-00109", "{0} ({1}) nicht gecacht - Cache ist voll"},
    {"WXE-00110", "{0} ({1}) nicht gecacht - {2}"},
    {"WXE-00111", "{0} ({1}) kann nicht gecacht werden - Fragmentverschachtelung wird nicht unterst\u00FCtzt" },
    {"WXE-00112", "{0} ({1}) kann nicht gecacht werden - enth\u00E4lt CommandLink, jedoch nicht umschlie\u00DFende Form"},
    {"WXE-00113", "{0} ({1}) kann nicht gecacht werden - erfordert varyBy f\u00FCr bedingt wiedergegebene Komponente"},
    {"WXE-00114", "{0} ({1}) kann nicht gecacht werden - verwendet PPR"},
    {"WXE-00115", "Response kann nicht gecacht werden {0}"},
    {"WXE-00116", "{0} ({1}) kann nicht gecacht werden - enth\u00E4lt eine URL-codierte Session-Zeichenfolge" },
    {"WXE-00117", "{0} ({1}) kann nicht gecacht werden - enth\u00E4lt input-required-Komponente, jedoch keine umschlie\u00DFende Form" },
    {"WXE-00118", "{0} ({1}) kann nicht gecacht werden - enth\u00E4lt ADF Faces Rich-Client-Komponente" },
    {"WXE-00119", "{0} ({1}) nicht gecacht; kein Inhalt"},
    {"WXE-00120", "{0} ({1}) schon gecacht"},
    {"WXE-00122", "Effektive re-POST Policy erfordert Servlet 2.4"},
    {"WXE-00123", "{0} ({1}) kann in PCF gecacht werden; Cache Policy Response Header wird gesendet"},
    {"WXE-00124", "{0} ({1}) Fehler beim Senden des Cache Policy Response Headers ({2})"},
    {"WXE-00125", "{0} ({1}) kann nicht in PCF gecacht werden - {2}; (\"no-store\") Cache Policy Response Header wird gesendet"},
    {"WXE-00126", "Seiteninhalt wurde von {0} zu {1} Byte komprimiert"},
    {"WXE-00127", "{0} ({1}) Cache-Fehlschlag, erzwungen - Request erfordert Validierung"},
    {"WXE-00128", "Filter kann nicht benutzt werden - Application View Cache (AVC) nicht aktiviert - {0}"},
    {"WXE-00129", "{0} ({1}) erfordert Validierung; Ergebnis: {2}"},
    {"WXE-00130", "{0}"},

    {"WXE-00200", "Dokument mit Schl\u00FCssel {0} wird in Cache eingef\u00FCgt"},
    {"WXE-00201", "Null-Parametername \u00FCbergeben"},
    {"WXE-00202", "Einf\u00FCgen in Cache nicht erfolgreich: Zu wenig Speicher"},
    {"WXE-00203", "Cache Instance mit folgendem Namen wird erstellt: {0}"},
    {"WXE-00204", "Cache Lookup mit Suchschl\u00FCsseln {0}"},
    {"WXE-00205", "Objekt mit Schl\u00FCssel {0} ist abgelaufen"},
    {"WXE-00206", "Objekt mit Schl\u00FCssel {0} ist nicht bereit"},
    {"WXE-00207", "Objekt wird entfernt, weil es abgelaufen ist, und neues Objekt wird hinzugef\u00FCgt."},
    {"WXE-00208", "Put-Vorgang mit dem Metaschl\u00FCssel & Cache-Schl\u00FCssel"},
    {"WXE-00209", "Cache Lookup mit Schl\u00FCssel {0} aufgerufen"},
    {"WXE-00210", "Doppeltes Wertobjekt f\u00FCr Schl\u00FCssel = {0}"},
    {"WXE-00211", "Objekt nicht gefunden f\u00FCr Schl\u00FCssel: {0}"},
    {"WXE-00212", "CollectExpiredObjects wird eingegeben"},
    {"WXE-00213", "CollectMemory wird eingegeben"},
    {"WXE-00214", "Cache-Metaobjekt wird \u00FCbersprungen, weil es identisch mit minSK ist"},
    {"WXE-00215", "VGC Thread f\u00FCr Cache Instance {0} gestartet"},
    {"WXE-00216", "VGC f\u00FCr Cache Instance {0} ausgef\u00FChrt"},
    {"WXE-00217", "VGC f\u00FCr Cache Instance {0} unterbrochen"},
    {"WXE-00218", "GC Iterator hat das Tabellenende erreicht, beginnt von Neuem"},
    {"WXE-00219", "VGC Finales numDoc durchsucht: {0}"},
    {"WXE-00220", "VGC Finales numDoc erfasst: {0}"},
    {"WXE-00221", "FGC Finales numDoc durchsucht: {0}"},
    {"WXE-00222", "FGC Finales numDoc erfasst: {0}"},
    {"WXE-00223", "FGC hat beim ersten Scan-Versuch keine Dokumente gefunden, die erfasst werden k\u00F6nnen"},
    {"WXE-00224", "GC Iterator hat das Tabellenende erreicht, beginnt von Neuem"},
    {"WXE-00225", "ConcurrentModificationException in collectExpiredObjects"},
    {"WXE-00226", "ConcurrentModificationException in collectNextExpiredObject"},
    {"WXE-00227", "Cache Instance wird erstellt: {0}"},
    {"WXE-00228", "Bestehende Cache Instance wird benutzt: {0}"},
    {"WXE-00229", "Exception {0} in VGC Thread f\u00FCr Cache-Instance abgefangen: {1}"},
    {"WXE-00230", "Remove wird mit Suchschl\u00FCsseln {0} aufgerufen"},
    {"WXE-00231", "Remove wird mit Cache-Schl\u00FCssel {0} aufgerufen"},
    {"WXE-00232", "Entfernen nicht erfolgreich. Objekt mit Cache-Schl\u00FCssel {0} nicht gefunden"},
    {"WXE-00233", "Objekt mit Cache-Schl\u00FCssel {0} stimmt mit allen Suchschl\u00FCsseln \u00FCberein"},
    {"WXE-00234", "Kein Objekt stimmt mit allen Suchschl\u00FCsseln \u00FCberein"},
    {"WXE-00235", "Fehler beim Abrufen von Objektstatistiken f\u00FCr {0}: Objekt nicht gefunden"},
    {"WXE-00236", "Fehler beim Abrufen von Objektstatistiken f\u00FCr {0}: Objekt abgelaufen"},
    {"WXE-00237", "Statistiken f\u00FCr Objekt {0} werden abgerufen"},
    {"WXE-00238", "Cache-Statistiken werden abgerufen"},

    // Messages for the base key based cache functionality
    {"WXE-00250", " Prim\u00E4robjekt mit Schl\u00FCssel {0} wird in Cache eingef\u00FCgt"},
    {"WXE-00251", " Sekund\u00E4robjekt mit Schl\u00FCssel {0} wird in Cache eingef\u00FCgt. Prim\u00E4rschl\u00FCssel ist {1}"},
    {"WXE-00252", " Fehler beim Einf\u00FCgen von Sekund\u00E4robjekt mit Schl\u00FCssel: {0} in Cache. Prim\u00E4robjekt mit Schl\u00FCssel {1} nicht gefunden"},
    {"WXE-00253", " Fehler beim Einf\u00FCgen von Sekund\u00E4robjekt mit Schl\u00FCssel: {0} in Cache. Ung\u00FCltiger Parameter angegeben"},
    {"WXE-00254", " Fehler beim Einf\u00FCgen von Sekund\u00E4robjekt mit Schl\u00FCssel: {0} in Cache. Objekt ist schon vorhanden."},
    {"WXE-00255", " Fehler beim Einf\u00FCgen von Sekund\u00E4robjekt mit Schl\u00FCssel: {0} in Cache. Cache ist voll."},
    {"WXE-00256", " Fehler beim Einf\u00FCgen von Sekund\u00E4robjekt mit Schl\u00FCssel: {0} in Cache. Prim\u00E4robjekt mit Schl\u00FCssel {1} ist nicht mehr g\u00FCltig."},
    {"WXE-00257", " Lookup f\u00FCr Prim\u00E4robjekt mit Schl\u00FCssel {0} "},
    {"WXE-00258", " Lookup f\u00FCr Prim\u00E4robjekt mit Schl\u00FCssel {0} nicht erfolgreich. Objekt ist nicht vorhanden."},
    {"WXE-00259", " Lookup f\u00FCr Prim\u00E4robjekt mit Schl\u00FCssel {0} nicht erfolgreich. Objekt ist abgelaufen."},
    {"WXE-00260", " Lookup f\u00FCr Sekund\u00E4robjekt mit Schl\u00FCssel {0} "},
    {"WXE-00261", " Lookup f\u00FCr Sekund\u00E4robjekt mit Schl\u00FCssel {0} nicht erfolgreich. Objekt ist nicht vorhanden."},
    {"WXE-00262", " Lookup f\u00FCr Sekund\u00E4robjekt mit Schl\u00FCssel {0} nicht erfolgreich. Objekt ist abgelaufen."},
    {"WXE-00263", " Lookup f\u00FCr Objekte mit Suchschl\u00FCssel {0} "},
    {"WXE-00264", " Lookup f\u00FCr Objekte mit Suchschl\u00FCssel {0} nicht erfolgreich"},
    {"WXE-00265", " Prim\u00E4robjekt mit Schl\u00FCssel {0} wird entfernt "},
    {"WXE-00266", " Prim\u00E4robjekt mit Schl\u00FCssel {0} kann nicht entfernt werden"},
    {"WXE-00267", " Sekund\u00E4robjekt mit Schl\u00FCssel {0} wird entfernt "},
    {"WXE-00268", " Sekund\u00E4robjekt mit Schl\u00FCssel {0} kann nicht entfernt werden"},
    {"WXE-00269", " Objekte mit Suchschl\u00FCsseln {0} werden entfernt "},
    {"WXE-00270", " Objekte mit Suchschl\u00FCsseln {0} k\u00F6nnen nicht entfernt werden "},
    {"WXE-00271", " Cache-Statistiken werden abgerufen"},
    {"WXE-00272", " Statistiken f\u00FCr Objekt mit Schl\u00FCssel {0} werden abgerufen "},
    {"WXE-00273", " Cache Cleanup-Basis-Policy gibt an, dass Objekt mit Schl\u00FCssel {0} entfernt werden kann"},
    {"WXE-00274", " Cache Cleanup-Basis-Policy gibt an, dass Objekt mit Schl\u00FCssel {0} nicht entfernt werden kann"},
    {"WXE-00275", " Fehler beim Einf\u00FCgen des Prim\u00E4robjekts mit Schl\u00FCssel: {0} in den Cache. Speicher voll"},
    {"WXE-00276", " Fehler beim Einf\u00FCgen des Prim\u00E4robjekts mit Schl\u00FCssel: {0} in den Cache. Ung\u00FCltiger Parameter angegeben"},
    {"WXE-00277", " Fehler beim Einf\u00FCgen des Prim\u00E4robjekts mit Schl\u00FCssel: {0} in den Cache. Objekt ist schon vorhanden."},
    {"WXE-00278", " Fehler beim Einf\u00FCgen des Prim\u00E4robjekts mit Schl\u00FCssel: {0} in den Cache."},
    {"WXE-00279", " Lookup f\u00FCr Prim\u00E4robjekt mit Schl\u00FCssel {0} war nicht erfolgreich."},
    {"WXE-00280", " Lookup f\u00FCr Sekund\u00E4robjekt mit Schl\u00FCssel {0} war nicht erfolgreich."},
    {"WXE-00281", " Basis-Cache-Instance mit Name {0} wird erstellt."},
    {"WXE-00282", " JOC-Instance mit Name {0} wird erstellt."},
    {"WXE-00283", " Eine bestehende Cache Instance mit dem Namen {0} wird zur\u00FCckgegeben."},
    {"WXE-00284", " Policy f\u00FCr das Entfernen von JOC f\u00FCr Dokument mit Schl\u00FCssel {0} wird aufgerufen."},
    {"WXE-00285", " Policy f\u00FCr das Entfernen von JOC gibt an, dass das Dokument mit Schl\u00FCssel {0} entfernt werden kann."},
    {"WXE-00286", " Policy f\u00FCr das Entfernen von JOC gibt an, dass das Dokument mit Schl\u00FCssel {0} nicht entfernt werden kann."},
    {"WXE-00287", " Basis-Policy f\u00FCr das Entfernen des Caches f\u00FCr Dokument mit Schl\u00FCssel {0} wird aufgerufen."},
    {"WXE-00288", "Null-Parametername \u00FCbergeben"},
    {"WXE-00289", "Null-Parametername \u00FCbergeben"},
    {"WXE-00290", " Eine JOC-Instance mit dem Namen: {0} ist schon vorhanden."},
    {"WXE-00291", " Cache Instance wird entfernt"},
    {"WXE-00292", " JOC-Instance kann nicht erstellt werden."},
    {"WXE-00293", " Cache Instance kann nicht entfernt werden."},
    {"WXE-00294", "Fehler beim Erstellen des Statistikobjekts."},

    // WebCache HTTP cache messages
    {"WXE-00300", "HTTP-Cache mit Instance-Name wird erstellt: {0}"},
    {"WXE-00301", "Cache Instance {0} ist vorhanden, bestehende Cache Instance wird zur\u00FCckgegeben"},
    {"WXE-00302", "Primary Key f\u00FCr Metaobjekt-Lookup ist {0}"},
    {"WXE-00303", "Policy-Objekt mit Schl\u00FCssel {0} in Cache nicht gefunden"},
    {"WXE-00304", "Policy-Objekt mit Schl\u00FCssel {0} ist abgelaufen"},
    {"WXE-00305", "Policy-Objekt mit Schl\u00FCssel {0} in Cache gefunden"},
    {"WXE-00306", "Cache-Objektschl\u00FCssel ist {0}"},
    {"WXE-00307", "Objekt mit Schl\u00FCssel {0} in Cache nicht gefunden"},
    {"WXE-00308", "Fehler bei der Suche nach Objekt mit Schl\u00FCssel {0} "},
    {"WXE-00309", "Objekt mit Schl\u00FCssel {0} ist abgelaufen"},
    {"WXE-00310", "Objekt mit Schl\u00FCssel {0} in Cache gefunden"},
    {"WXE-00311", "Prim\u00E4rschl\u00FCssel f\u00FCr Einf\u00FCgen in Cache ist {0}"},
    {"WXE-00312", "Einf\u00FCgen nicht erfolgreich. Kein Sekund\u00E4rschl\u00FCssel konnte erstellt werden."},
    {"WXE-00313", "Sekund\u00E4rschl\u00FCssel f\u00FCr Einf\u00FCgen in Cache ist {0}"},
    {"WXE-00314", "Policy-Objekt, das Prim\u00E4rschl\u00FCssel :{0} entspricht, nicht gefunden. Policy-Objekt wird erstellt"},
    {"WXE-00315", "Objekt mit Schl\u00FCssel {0} und entsprechendes Policy-Objekt werden eingef\u00FCgt"},
    {"WXE-00316", "Objekt mit Schl\u00FCssel {0} in Cache eingef\u00FCgt"},
    {"WXE-00317", "Objekt-Einf\u00FCgung f\u00FCr Objekt mit Schl\u00FCssel: {0} nicht erfolgreich. Speicher voll"},
    {"WXE-00318", "Objekt-Einf\u00FCgung f\u00FCr Objekt mit Schl\u00FCssel: {0} nicht erfolgreich. Objekt ist vorhanden"},
    {"WXE-00321", "Objekt-Einf\u00FCgung f\u00FCr Objekt mit Schl\u00FCssel: {0} nicht erfolgreich."},
    {"WXE-00324", "Policy-Objekt stimmt \u00FCberein, Policy-Objekt wird wiederverwendet"},
    {"WXE-00325", "Policy stimmt nicht \u00FCberein, alle Objekte mit dieser Policy werden entfernt"},
    {"WXE-00326", "Objekte werden invalidiert"},
    {"WXE-00327", "{0} Objekte invalidiert"},
    {"WXE-00328", "Invalidierungsvorschau aufgerufen"},
    {"WXE-00329", "Angegebene Suchschl\u00FCssel invalidieren {0} Objekte"},
    {"WXE-00330", "Anzahl von Objekten im Cache wird abgerufen"},
    {"WXE-00331", "Anzahl von Cache-Treffern wird abgerufen"},
    {"WXE-00332", "Anzahl von Cache-Fehlschl\u00E4gen wird abgerufen"},
    {"WXE-00333", "Anzahl von Objekt-Updates wird abgerufen"},
    {"WXE-00334", "Anzahl von Invalidierungsanforderungen wird abgerufen"},
    {"WXE-00335", "Anzahl von invalidierten Dokumenten wird abgerufen"},
    {"WXE-00336", "Cache-Statistiken werden zur\u00FCckgesetzt"},
    {"WXE-00337", "SearchKey Exception = {0} "},
    {"WXE-00338", "Fehler bei der Suche nach Policy-Objekt mit Schl\u00FCssel {0} "},
    {"WXE-00339", "Erstellen der HTTP-Cache-Instance nicht erfolgreich"},

    // WebCache invalidation messages
    {"WXE-00400", "Exception {0} in Invalidierungs-Thread {1} abgefangen, Thread wird beendet"},
    {"WXE-00401", "Keine Cache Instance gefunden. Invalidierungsvorgang wird abgebrochen"},
    {"WXE-00402", "Fehler bei Cache-Invalidierung"},
    {"WXE-00403", "Invalidierungs-Header {0} zu der Queue hinzugef\u00fcgt, die auf WebCache-Invalidierung wartet"},
    {"WXE-00404", "Invalidierungs-Header Oracle-WebCache-Invalidate:{0} zu Response f\u00FCr WebCache-Invalidierung hinzugef\u00fcgt"},
    {"WXE-00405", "Invalidierungs-Funktions-Header von Downstream empfangen. Aktivieren Sie die WebCache-Invalidierung."},
    {"WXE-00406", "Invalidierungs-Funktions-Header nicht von Downstream empfangen. Deaktivieren Sie die WebCache-Invalidierung."},
    {"WXE-00407", "Invalidierungs-Queue (Kapazit\u00E4t {0}) f\u00FCr WebCache-Invalidierung ist voll, Invalidierung f\u00FCr {1} wird gel\u00f6scht."},

    // WebCache HTTP revalidation messages
    {"WXE-00500", "Oracle-WebCache-Validate Header in falschem Format: {0}"},
    {"WXE-00501", "Web Cache MDS-Ping-Check-Treffer: Version={0}, Validator={1}"},
    {"WXE-00502", "Seite wird im Verlauf sp\u00E4ter mit invalidierungs-basiertem Caching gecacht"},
    {"WXE-00503", "Seite wird im Verlauf sp\u00E4ter mit invalidierungs-/ping-basiertem Caching gecacht"},

    {"WXE-00600", "Fehler bei der Konfiguration. Standardwerte werden benutzt"},
    {"WXE-00601", "Fehler bei der Konfiguration: Konfigurationsdatei kann nicht gefunden werden. Standardwerte werden benutzt."},
    {"WXE-00602", "Fehler bei der Konfiguration: Schemadatei kann nicht gefunden werden. Standardwerte werden benutzt."},
    {"WXE-00603", "Fehler bei der Konfiguration: ADF-Konfiguration hat AFC-Konfiguration gefunden, hat jedoch Fehlerwert zur\u00FCckgegeben."},
    {"WXE-00604", "ADF-Konfiguration hat die AFC-Konfiguration nicht gefunden"},
    {"WXE-00605", "Fehler beim Parsen der benutzerdefinierten Konfigurationsdatei: {0}"},
    {"WXE-00606", "Fehler bei der Verarbeitung von adf-config.xml"},
    {"WXE-00607", "Fehler in ADF Share : Fallback Impl ermittelt."},
    {"WXE-00608", "Fehler bei Verarbeitung von ADF Share"},
    {"WXE-00609", "ADF Share-Konfiguration gefunden. Kein Eintrag f\u00FCr AFC gefunden. Standardwerte werden benutzt"},
    {"WXE-00610", "ADF Share-Konfiguration wird benutzt"},

    {"WXE-00700", "Oracle ADF Faces Cache Tag Library {0}, {1}"},

    {"WXE-00800", "Gecachtes Objekt kann nicht bearbeitet werden: aktueller Request erfordert mehr Anpassungen als im gecachten Objekt vorhanden sind."},
    {"WXE-00801", "Gecachtes Objekt kann nicht bearbeitet werden: veraltetes wrt-Repository"},
    {"WXE-00802", "Gecachtes Objekt kann nicht bearbeitet werden: entsprechender Eintrag nicht in Web Cache gefunden"},

    {"WXE-00803", "MDS-\u00C4nderungsbenachrichtigung f\u00FCr {0} empfangen"},
  };

}
