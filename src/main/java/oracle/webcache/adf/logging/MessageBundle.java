/*
 * Supplies the English texts of log messages for a caching and logging package, keyed by codes
 * such as "WXE-00104", through the standard Java resource bundle lookup. The class extends
 * ListResourceBundle, which calls getContents to get the key/value pairs and then answers lookups
 * by key. The codes are grouped by hundreds: demo messages, filter decisions, the basic cache, the
 * cache manager, the HTTP cache manager, invalidation and validation, configuration, the tag
 * library, and served-object checks. Most texts hold numbered placeholders such as {0} and {1}
 * that the caller fills with arguments. A lookup for a code absent from the table fails with
 * MissingResourceException.
 */
package oracle.webcache.adf.logging;

import java.util.ListResourceBundle;

/**
 * Loaded as a resource bundle whose base name is this fully qualified class name; by the usual
 * ResourceBundle naming rule, a translation would be a sibling class with a locale suffix on the
 * name. Codes are not contiguous, so for example WXE-00121, WXE-00319 and WXE-00322 have no entry.
 * Some distinct codes share identical text, such as WXE-00201, WXE-00288 and WXE-00289. A caller
 * must therefore use the code, not the text, to tell messages apart.
 */
public class MessageBundle extends ListResourceBundle {

  /**
   * ListResourceBundle calls this to build its lookup table, so each inner array must be a pair
   * with a String key first and the message text second. Given the pair {"WXE-00107", "{0} ({1})
   * cached for {2} secs"}, a lookup of "WXE-00107" yields that pattern. Formatting it with the
   * arguments "page", "id" and 60 then gives "page (id) cached for 60 secs".
   */
  public Object[][] getContents() {
    // Returns the shared static table itself, so each call hands back the same array object rather
    // than building a new one.
    return contents;
  }

  // All message texts and codes for the ADF Faces Cache messages are listed here.
  static final Object[][] contents = {
    /* Demo messages */
    {"WXE-00001", "Demo is starting"}, {"WXE-00002", "Demo is exiting"},
    {"WXE-00003", "Demo message 3: {0}"},

    /* Filter Messages */
    {"WXE-00100", "{0} is {1} (in view {2})"},
    {"WXE-00101", "{0} ({1}) not cacheable by {2}re-POST policy"},
    {"WXE-00102", "{0} ({1}) not cacheable by session policy"},
    {"WXE-00103", "{0} ({1}) content ({2} bytes): {3}"},
    { "WXE-00104", "{0} ({1}) cache hit" },
    { "WXE-00105", "{0} ({1}) cache miss" },
    { "WXE-00106", "{0} ({1}) cache hit, but object has expired" },
    { "WXE-00107", "{0} ({1}) cached for {2} secs" },
    { "WXE-00108", "{0} ({1}) not cached - invalid \"duration\" value: {2}" },
    { "WXE-00109", "{0} ({1}) not cached - cache is full" },
    { "WXE-00110", "{0} ({1}) not cached - {2}" },
    { "WXE-00111", "{0} ({1}) not cacheable - fragment nesting not supported" },
    { "WXE-00112", "{0} ({1}) not cacheable - contains CommandLink but not enclosing Form" },
    { "WXE-00113", "{0} ({1}) not cacheable - requires varyBy for conditionally rendered component" },
    { "WXE-00114", "{0} ({1}) not cacheable - uses PPR" },
    { "WXE-00115", "response not cacheable {0}" },
    { "WXE-00116", "{0} ({1}) not cacheable - contains URL-encoded session string" },
    { "WXE-00117", "{0} ({1}) not cacheable - contains input-required component but not enclosing Form" },
    { "WXE-00118", "{0} ({1}) not cacheable - contains ADF Faces rich-client component" },
    { "WXE-00119", "{0} ({1}) not cached; no content" },
    { "WXE-00120", "{0} ({1}) already cached" },
    { "WXE-00122", "Effective re-POST policy requires Servlet 2.4" },
    { "WXE-00123", "{0} ({1}) is cacheable at the PCF; sending cache policy response header" },
    { "WXE-00124", "{0} ({1}) error sending cache policy response header ({2})" },
    { "WXE-00125", "{0} ({1}) is not cacheable at the PCF - {2}; sending (\"no-store\") cache policy response header" },
    { "WXE-00126", "page content has been compressed, from {0} to {1} bytes" },
    { "WXE-00127", "{0} ({1}) cache miss, forced - request requires validation" },
    { "WXE-00128", "Filter inoperative - Application View Cache (AVC) not enabled - {0}" },
    { "WXE-00129", "{0} ({1}) requires validation; outcome: {2}" },
    { "WXE-00130", "{0}" },

    /* BasicCache Messages */
    { "WXE-00200", "Inserting document with key {0} into cache" },
    { "WXE-00201", "Null parameter name passed" },
    { "WXE-00202", "Cache insertion fails : Out of memory" },
    { "WXE-00203", "Creating cache instance with name: {0}" },
    { "WXE-00204", "Cache lookup with search keys {0}" },
    { "WXE-00205", "Object with key {0} has expired" },
    { "WXE-00206", "Object with key {0} is not ready" },
    { "WXE-00207", "Removing object as its expired and add the new object" },
    { "WXE-00208", "Put Operation with the meta Key & Cache key" },
    { "WXE-00209", "Cache lookup with key {0} invoked" },
    { "WXE-00210", "Duplicate value Object for key = {0}" },
    { "WXE-00211", "Object not found for key : {0}" },
    { "WXE-00212", "Entering CollectExpiredObjects" },
    { "WXE-00213", "Entering CollectMemory" },
    { "WXE-00214", "Skiping the cache meta object as this is same as minSK" },
    { "WXE-00215", "VGC thread started for cache instance {0}" },
    { "WXE-00216", "VGC executed for cache instance {0}" },
    { "WXE-00217", "VGC interrupted for cache instance {0}" },
    { "WXE-00218", "GC iterator reached the end of the table, starting over" },
    { "WXE-00219", "VGC final numDoc scanned: {0}" },
    { "WXE-00220", "VGC final numDoc collected: {0}" },
    { "WXE-00221", "FGC final numDoc scanned: {0}" },
    { "WXE-00222", "FGC final numDoc collected: {0}" },
    {"WXE-00223", "FGC didn't find any collectable docs w/ first scan attempt"},
    { "WXE-00224", "GC iterator reached the end of the table, starting over" },
    { "WXE-00225", "ConcurrentModificationException in collectExpiredObjects!" },
    { "WXE-00226", "ConcurrentModificationException in collectNextExpiredObject!" },
    { "WXE-00227", "Creating cache instance: {0}" },
    { "WXE-00228", "Using existing cache instance: {0}" },
    { "WXE-00229", "Exception {0} caught in VGC thread for cache instance: {1}" },
    { "WXE-00230", "Invoking remove with search keys {0}" },
    { "WXE-00231", "Invoking remove with cache key {0}" },
    { "WXE-00232", "Removal failed. Object with cache key {0} not found" },
    { "WXE-00233", "Object with cache key {0} matches all search keys" },
    { "WXE-00234", "No object matches all search keys" },
    { "WXE-00235", "Failure obtaining object statistics for {0}:Object not found" },
    { "WXE-00236", "Failure obtaining object statistics for {0}: Object expired" },
    { "WXE-00237", "Getting statistics for object {0}" },
    { "WXE-00238", "Getting cache statistics " },
    
    
    
    

    /* Cache Manager Messages */
    { "WXE-00250", " Inserting primary object with key: {0} into cache" },
    { "WXE-00251", " Inserting secondary object with key: {0} into cache. Primary key is {1}" },
    { "WXE-00252", " Error inserting secondary object with key: {0} into cache. Primary object with key {1} not found" },
    { "WXE-00253", " Error inserting secondary object with key: {0} into cache. Invalid parameter specified " },
    { "WXE-00254", " Error inserting secondary object with key: {0} into cache. Object already exists." },
    { "WXE-00255", " Error inserting secondary object with key: {0} into cache. Cache full" },
    { "WXE-00256", " Error inserting secondary object with key: {0} into cache. Primary object with key {1} is no longer valid." },
    { "WXE-00257", " Lookup for primary object with key {0} " },
    { "WXE-00258", " Lookup for primary object with key {0} fails. Object does not exist" },
    { "WXE-00259", " Lookup for primary object with key {0} fails. Object expired" },
    { "WXE-00260", " Lookup for secondary object with key {0} " },
    { "WXE-00261", " Lookup for secondary object with key {0} fails. Object does not exist " },
    { "WXE-00262", " Lookup for secondary object with key {0}  fails. Object expired" },
    { "WXE-00263", " Lookup for object(s) with search key {0} " },
    { "WXE-00264", " Lookup for object(s) with search key {0} fails" },
    { "WXE-00265", " Removing primary object with key {0} " },
    { "WXE-00266", " Removing primary object with key {0} fails" },
    { "WXE-00267", " Removing secondary object with key {0} " },
    { "WXE-00268", " Removing secondary object with key {0} fails" },
    { "WXE-00269", " Removing object(s) with search keys {0} " },
    { "WXE-00270", " Removing object(s) with search keys {0} fails" },
    { "WXE-00271", " Obtaining cache statistics" },
    { "WXE-00272", " Obtaining statistics for object with key {0} " },
    { "WXE-00273", " Basic Cache Cleanup policy states object with key {0} can be removed" },
    { "WXE-00274", " Basic Cache Cleanup policy states object with key {0} cannot be removed" },
    
    
    { "WXE-00275", " Error inserting primary object with key: {0} into cache. Memory full" },
    { "WXE-00276", " Error inserting primary object with key: {0} into cache. Invalid parameter specified " },
    { "WXE-00277", " Error inserting primary object with key: {0} into cache. Object already exists." },
    { "WXE-00278", " Error inserting primary object with key: {0} into cache." },
    { "WXE-00279", " Lookup for primary object with key {0} fails." },
    { "WXE-00280", " Lookup for secondary object with key {0} fails." },
    { "WXE-00281", " Creating basic cache instance with name {0} ." },
    { "WXE-00282", " Creating JOC instance with name {0} ." },
    { "WXE-00283", " Returning an existing cache instance with name {0} ." },
    { "WXE-00284", " Invoking JOC removal policy for document with key {0} ." },
    { "WXE-00285", " JOC removal policy states that the document with key {0} can be removed." },
    { "WXE-00286", " JOC removal policy states that the document with key {0} cannot be removed." },
    { "WXE-00287", " Invoking Basic Cache removal policy for document with key {0} ." },
    { "WXE-00288", "Null parameter name passed" },
    { "WXE-00289", "Null parameter name passed" },
    { "WXE-00290", " A JOC instance with name: {0} already exists." },
    { "WXE-00291", " Removing cache instance" },
    { "WXE-00292", " Creation of JOC instance fails." },
    { "WXE-00293", " Removal of cache instance fails." },
    { "WXE-00294", " Error creating stats object." },

    /* HTTPCacheManager Messages */
    { "WXE-00300", "Creating HTTP Cache with instance name: {0}" },
    { "WXE-00301", "Cache Instance {0} exists, returning existing Cache Instance" },
    { "WXE-00302", "Primary Key for meta object lookup is {0}" },
    { "WXE-00303", "Policy object with Key {0} not found in cache" },
    { "WXE-00304", "Policy object with Key {0} has expired" },
    { "WXE-00305", "Policy object with Key {0} found in cache" },
    { "WXE-00306", "Cache object key is {0}" },
    { "WXE-00307", "Object with key {0} not found in cache" },
    { "WXE-00308", "Error in lookup for object with key {0} " },
    { "WXE-00309", "Object with key {0} has expired" },
    { "WXE-00310", "Object with key {0} found in cache" },
    { "WXE-00311", "Primary key for cache insertion is {0}" },
    { "WXE-00312", "Insertion fails. No Secondary Key could be constructed" },
    { "WXE-00313", "Secondary key for cache insertion is {0}" },
    { "WXE-00314", "Policy object corresponding to primary key :{0} not found. Creating policy object" },
    { "WXE-00315", "Inserting object with key {0} and corresponding policy object" },
    { "WXE-00316", "Inserted object with key {0} into cache" },
    { "WXE-00317", "Object Insertion for object with key: {0} fails. Memory full" },
    { "WXE-00318", "Object Insertion for object with key: {0} fails. Object exists" },
    { "WXE-00321", "Object Insertion for object with key: {0} fails." },
    { "WXE-00324", "Policy Object matches, reusing policy object" },
    { "WXE-00325", "Policy mismatch , removing all objects having this policy" },
    { "WXE-00326", "Invalidating Objects" },
    { "WXE-00327", "Invalidated {0} Objects" },
    { "WXE-00328", "Invalidation Preview invoked" },
    { "WXE-00329", "Given Search keys will invalidate {0} objects" },
    { "WXE-00330", "Obtaining number of objects in cache" },
    { "WXE-00331", "Obtaining number of cache hits" },
    { "WXE-00332", "Obtaining number of cache misses" },
    { "WXE-00333", "Obtaining number of object updates" },
    { "WXE-00334", "Obtaining number of invalidation requests" },
    { "WXE-00335", "Obtaining number of documents invalidated" },
    { "WXE-00336", "resetting cache statistics" }, 
    { "WXE-00337", "SearchKey Exception = {0} " },
    { "WXE-00338", "Error in lookup for policy object with key {0} " },
    {"WXE-00339", "Creation of HTTP Cache instance fails "}, 
    
    
    /*invalidation thread messages */
    {"WXE-00400", "Exception {0} caught in invalidation thread {1}, thread is exiting"},
    {"WXE-00401", "No cache instance found. Aborting invalidation operation"},
    {"WXE-00402", "Error during cache invalidation"},
    {"WXE-00403", "Invalidation header {0} added to queue waiting for WebCache invalidaiton"},
    {"WXE-00404", "Invalidation header Oracle-WebCache-Invalidate:{0} added to response for WebCache invalidaiton"},
    {"WXE-00405", "Invalidation capability header received from downstream. Enable WebCache invalidation."},
    {"WXE-00406", "Invalidation capability header not received from downstream. Disable WebCache invalidation."},
    {"WXE-00407", "Invalidation queue (capacity {0}) for WebCache invalidation is full, " +
     "invalidation for {1} is dropped."},
    {"WXE-00500", "Malformed Oracle-WebCache-Validate header: {0}"},
    {"WXE-00501", "Web Cache MDS ping check hit: version={0}, validator={1}"},
    {"WXE-00502", "Page will be cached downstream using invalidation based caching"},
    {"WXE-00503", "Page will be cached downstream using validation/ping based caching "},

    /*Config Messages */
    {"WXE-00600", "Error in config. Using default values"},
    {"WXE-00601", "Error in config : Cannot locate config file. Using default values"},
    {"WXE-00602", "Error in config : Cannot locate Schema file. Using default values"},
    {"WXE-00603", "Error in config : ADF Config found AFC Config but returned error value."},
    {"WXE-00604", "ADF Config did not find the AFC config "},
    {"WXE-00605", "Error parsing custom config file: {0}"},
    {"WXE-00606", "Error processing adf-config.xml"},
    {"WXE-00607", "Error in ADF Share : Fallback Impl obtained."},
    {"WXE-00608", "Error in ADF Share Processing"},
    {"WXE-00609", "ADF Share config found. No entry for AFC found. use default values"},
    {"WXE-00610", "Using ADF Share config"},

    /* ADF Faces Cache Tag Library Messages */
    {"WXE-00700", "Oracle ADF Faces Cache Tag Library {0}, {1}"},

    {"WXE-00800", 
     "Cannot serve cached object: current request requires more customizations than are present in the " +
     "cached object"},
    {"WXE-00801", "Cannot serve cached object: out of date wrt repository"}, 
    {"WXE-00802", "Cannot serve cached object: corresponding entry not found in " + 
                  "Web Cache"},


	{"WXE-00803", "Received MDS change notification for {0}"},

  };
}
