package oracle.webcache.adf.filter;

import java.util.ArrayList;

import javax.servlet.http.HttpServletResponse;

import oracle.webcache.adf.util.Trace;

/**
 * SurrogateControlHeader
 *  Used in SUCH returned by PageCachingFilter
 *
 */
public class WebCacheSurrogateControlHeader
    extends SurrogateControlHeader {

    /**
     * Written as ", compress=<value>" by toString and left out when null. Only the six-argument
     * constructor sets it.
     */
    private String _compress;
    private static final String SEARCH_KEY_HEADER_NAME = "Surrogate-Key";
    // -------------
    // STATIC FIELDS
    // -------------
    public static final String SC_HEADER_NAME = "Surrogate-Control";


    public static final String SC_HEADER_VALUE_PING_NOSTORE =
        "no-store, version=\"/non-cacheable-version 0\"";

    /**
     * Construct an instance from data
     *
     * @param cacheable
     * @param duration
     * @param varyBy
     * @param searchKeys
     * @param requestURI
     * @param compress
     */
    public WebCacheSurrogateControlHeader(boolean cacheable,
                                  int duration,
                                  String varyBy,
                                  String searchKeys,
                                  String requestURI,
                                  String compress) {
        super (cacheable, duration, varyBy, searchKeys, requestURI);
        _compress = compress;
    }

    protected WebCacheSurrogateControlHeader() {
        super();
    }

    /**
     * Construct an instance from the specified header value
     * @param value
     */
    protected WebCacheSurrogateControlHeader(String value){
        super (value);
    }

    /**
     * Construct an instance from data
     *
     * @param cacheable
     * @param duration
     * @param varyBy
     * @param searchKeys
     * @param requestURI
     */
    protected WebCacheSurrogateControlHeader(boolean cacheable,
                                             int duration,
                                             String varyBy,
                                             String searchKeys,
                                             String requestURI) {
        super (cacheable,duration, varyBy,searchKeys,requestURI);
    }


    // -------------------
    // ENCODER and SENDERS
    // -------------------
    /**
     * Set the value of the "Surrogate-Control" HTTP Header
     *
     * @param httpResponse
     *
     * @return true if value was set, false otherwise.
     *
     */
    public boolean send(HttpServletResponse httpResponse) {
      // toString runs outside the try, so an exception from it is not caught below.
      String headerValue = toString();
      if(Trace.getInstance().atFilter())
          Trace.println("WCSCH.send: " + SC_HEADER_NAME + ":" + headerValue);

      try {

          // setHeader replaces any earlier Surrogate-Control value, while Surrogate-Key uses
          // addHeader, so each further send adds another Surrogate-Key header.
          httpResponse.setHeader(SC_HEADER_NAME, headerValue);

          String[] searchKeys = getCacheSearchKeys();
          if ( searchKeys != null && searchKeys.length > 0){
              String searchKeyHeaderValue = getWebCacheSearchKeyString(searchKeys);
              httpResponse.addHeader(SEARCH_KEY_HEADER_NAME, searchKeyHeaderValue);
              if(Trace.getInstance().atFilter())
                  Trace.println("WCSCH.send: " + SEARCH_KEY_HEADER_NAME + ":" + searchKeyHeaderValue);
          }
          return true;
      } catch (Exception e) {
              _whyNoSend = e.toString();
              return false;
          }

    }

    /**
     * Encode Cache search keys.
     *
     * @param searchKeys
     *
     * @return the value of the search key header
     */
    private String getWebCacheSearchKeyString(String[] searchKeys) {
        // Example: keys {"a", "b"} give search-key=("a" "b").
        StringBuffer value = new StringBuffer();
        value.append("search-key=(");
        boolean first = true;
        for ( int i = 0 ; i < searchKeys.length; i++){
            if ( first ){
                first = false;
            }else
                value.append (' ');
            // each key is enclosed in quotes
            value.append('"').append(searchKeys[i]).append('"');
        }
        // end
        value.append(')');
        return value.toString();
    }

   /**
    * Encode the Value of Surrogate-Control header
    *
    * @return the value to be used in an HTTP header by Webcache
    */
   public String toString() {
     StringBuffer value = new StringBuffer();

     // The no-store branch writes nothing else: no vary and no compress.
     if (isNoStore()) {
         value.append("no-store");
      } else {
          int duration = this.getDuration();
          // A non-positive duration also gives "no-store", but unlike isNoStore it still gets the
          // vary and compress parts. Example: duration 0 with header "Accept" gives "no-store,
          // vary=headers(Accept );".
          if (duration <= 0) {
                    value.append("no-store");
                } else {
                    value.append("max-age=").append(this.getDuration());
                }

         ArrayList varyByHeaders = this.getVaryByHeaders();
         if (varyByHeaders != null) {
                   // Each name is followed by a space, and the headers group ends with ";". A
                   // cookies group then follows with no ", vary=" of its own. Example: header A,
                   // cookie c, duration 60 gives "max-age=60, vary=headers(A );cookies(c )".
                   value.append(", vary=headers(");
                   for (int i = 0; i < varyByHeaders.size(); i++) {
                       value.append(varyByHeaders.get(i) + " ");
                   }
                   value.append(");");
               }

         ArrayList varyByCookies = this.getVaryByCookies();
         if (varyByCookies != null) {
             // The "vary=" prefix is written only once, by whichever group comes first.
             if ( varyByHeaders == null )
               value.append(", vary=cookies(");
             else
                value.append("cookies(");
             for (int i = 0; i < varyByCookies.size(); i++) {
                       value.append(varyByCookies.get(i) + " ");
                   }
                   value.append(")");
               }
               if ( _compress != null)
               	value.append (", compress=" + _compress );
      }

     return value.toString();
   }

}
