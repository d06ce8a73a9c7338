package oracle.webcache.adf.util;

import java.util.Vector;

/**
 * This class corresponds to HTTP headers: these consist of a name: value pair.
 */
public class Header extends NVPair
{
  //Public static strings containing commonly used headers.  The format of these strings
  //is like that used by the HttpServletRequest interface's getHeaderNames() API (i.e,.
  //misc. - letter case).  Other conditions concerning case sensitivity of the header
  //names are to be applied as needed (e.g., see the NVPair.arrayLookup() API).
  public static final String ACCEPT_LANGUAGE = "Accept-Language";
  public static final String ACCEPT_ENCODING = "Accept-Encoding";
  public static final String AUTHORIZATION = "Authorization";
  public static final String CACHE_CONTROL = "Cache-Control";
  public static final String CONNECTION = "Connection";
  public static final String CONTENT_ENCODING = "Content-Encoding";
  public static final String CONTENT_LENGTH = "Content-Length";
  public static final String CONTENT_TYPE = "Content-Type";
  public static final String COOKIE = "Cookie";
  public static final String ETAG = "ETag";
  public static final String IF_NONE_MATCH = "If-None-Match";
  public static final String IF_MODIFIED_SINCE = "If-Modified-Since";
  public static final String LAST_MODIFIED = "Last-Modified";
  public static final String PRAGMA = "Pragma";
  public static final String PROXY_AUTHORIZATION = "Proxy-Authorization";
  public static final String HOST = "Host";
  public static final String EXPIRES = "Expires";
  public static final String REFERER = "Referer";
  public static final String SERVER = "Server";
  public static final String SET_COOKIE = "Set-Cookie";
  public static final String SURROGATE_CAPABILITY = "Surrogate-Capability";
  public static final String SURROGATE_CONTROL = "Surrogate-Control";
  public static final String USER_AGENT = "User-Agent";
  public static final String VARY = "Vary";
  public static final String WARNING = "Warning";

  /**
   * Constructor for this.
   * 
   * @param name - the name part of the Header.  If this is null, an IllegalArguementException
   *                will be thrown.
   * @param value - the value part of the Header
   * @param set - true -> this is a "set", false -> this is an "add"; see RFC 2616 (cache control) under
   *                general headers.
   * @param hidden - true if this header should be hidden.  This means that there won't
   *                be any direct access (write or read) to this header from the Java interface.
   */
  public Header(String name, String value, boolean set, boolean hidden)
  {
    // The null check must follow the super call, and NVPair accepts a null name, so the exception
    // is raised here.
    super(name, value);
    _set = set;
    _hidden = hidden;
    if(name == null)
      throw new IllegalArgumentException("null name");
  }
  
  /**
   * Convenience constructor for this that assumes a hidden status of false.
   */
  public Header(String name, String value, boolean set)
  {
    this(name, value, set, false);
  }

  /**
   * Convenience constructor for clients who only want to create a Header and don't
   * care about set or hidden fields.
   */
  public Header(String name, String value)
  {
    this(name, value, false, false);
  }

  /**
   * Determine if this is a "set" or "add" (see RFC 2616)
   *
   * @return  true if this is a "set", false if this is an "add"
   */
  public boolean isSet()
  {
    return _set;  
  }

  /**
   * Determine if this header is hidden.  This is read off of the _hidden field.
   *
   * @return true if this header is hidden, false if not
   */
  public boolean isHidden()
  {
    return _hidden;   
  }

  /**
   * Public API to get the name of this.
   *
   * @return the name part of this
   */
  public String getName()
  {
    return name;
  }

  /**
   * Public API to get the value of this.
   *
   * @return the value part of this
   */
  public String getValue()
  {
    return value;
  }

  /**
   * Check if this is the header with the same name.
   *
   * @param name name of the header for matching
   * @return true if the names match, false if not
   
   */
  public boolean equals(String name)
  {
    // Names are compared ignoring case, as HTTP header names are, and a null argument gives false.
    // These overloads do not override Object.equals, so collections never use them.
    return this.name.equalsIgnoreCase(name);
  }

  /**
   * Check to see if this Header's name matches that of the passed in Header.
   *
   * @param  header - the Header to match
   * @return  true if this Header's name matches that of the passed in header; false if not.
   */
  public boolean equals(Header header)
  {
    // header must be non-null.
    return equals(header.getName());
  }

  /**
   * Generate a new Header that is identical in content (but not "set" - see RFC 2616) to
   * this instance.  The new instance is allocated its own Strings.
   *
   * @return the new Header, same content (but not "set") as this instance
   */
  public Header duplicate()
  {
    // The copy always has set and hidden false, and a null value stays null.
    return new Header(new String(name), (this.value != null) ? new String(this.value) : null);
  }

  /**
   * Print out the header
   *
   * @return   Header string
   */
  public String toString()
  {
    return super.toString(": ");
  }

  /**
   * Clean the header
   */
  public void release()
  {
    super.release();
  }

  /**
   * Remove specified header from the array of the Headers
   *
   * @param  name - name of header to remove
   * @return   Headers array after removing the specified header
   */
  public static Header[] removeHeader(Header[] header, String name)
  {
    Header[] result = null;
    // Null or empty input returns null. Every entry matching the name, ignoring case, is removed,
    // and null entries are dropped. If nothing is left, the result is null, never an empty array.
    if ((header != null) && (header.length != 0))
    {
      Vector v = new Vector();
      for (int i = 0; i < header.length; i++)
        if ((header[i] != null) && !(header[i].equals(name)))  
         v.addElement(header[i]);                       

      if (v.size() != 0)
      {
        result = new Header[v.size()];
        v.copyInto(result);
      }
    }

    return result;
  }


  /**
   * Add a header to the array of the Headers
   *
   * @params   headers - headers array
   * @params   header - Header to add
   *
   * @return   Headers array after adding the given header
   */
  public static Header[] addHeader(Header[] headers, Header header)
  {
    Header[] result = null;
    // When header is non-null, a new array one longer is always returned and the input is left
    // unmodified. A null header returns the input unchanged, and two nulls return null.
    if (headers != null)
    {
      if (header != null)
      {
        result = new Header[headers.length + 1];                          
        System.arraycopy(headers, 0, result, 0, headers.length);
        result[headers.length] = header;                                  
      }
      else
        result = headers;
    }
    else  
      if (header != null)
      {
        result = new Header[1];                                           
        result[0] = header;                                             
      }

    return result;
  }

  /**
   * Replace the a header in the array of the Headers.  If this method replaces the
   * Header instance, it stores a copy of the passed in Header in the array.
   * If the header is not already present, it is appended only when addOK is true.
   *
   * @params   headers - headers array source
   * @params   header - Header to add
   * @params   addOK - true if adding a header that is not already present
   *                   is allowed, false if not
   * @return   Headers array after replacing the given header
   */
  public static Header[] replaceHeader(Header[] headers, Header header, boolean addOK)
  {
    Header[] result = null;
    
    if (headers != null)
    {
      if (header != null)
      {
        // Only the first entry matching the name, ignoring case, is replaced, and later duplicates
        // remain.
        int i = NVPair.arrayLookupUsingIndex(headers, header.name, 0);
        if (i < 0)
        {
          if (!addOK)
            result = headers;
          else
            result = addHeader(headers, header);
        } 
        else
        {
         // The input array is modified in place and holds a copy, so the set and hidden flags of
         // the passed header are lost. When appending, the passed instance itself is stored.
         headers[i] = header.duplicate();
         result = headers;
        }
      }
      else
        result = headers;
    }
    else  
      if (header != null)
      {
        result = new Header[1];                                           
        result[0] = header;                                             
      }
    return result;
  }
  
  /**
   * Make a duplicate copy of the given Headers array.
   *
   * @return the new header array
   */ 
  public static Header[] duplicate(Header[] headers)
  {
    Header[] result = null;
    if(headers != null)
    {
      result = new Header[headers.length];
      // Every entry must be non-null, and each copy has set and hidden false.
      for(int i = 0; i < headers.length; i++)
        result[i] = headers[i].duplicate();
    }
    return result;
  }

  /**
   * Retrieve the header value from headers
   *
   * @params   headers - headers array source
   * @params   name - header name to find the value
   *
   * @return   value of the given header name
   */
  public static String getHeaderValue(Header[] headers, String name)
  {
    // This returns the first value whose name matches ignoring case, or null if none matches.
    return NVPair.arrayLookup(headers, name);    
  }

  /**
   * Release all Headers in the passed in array.
   *
   * @params   header - the Header array to clear
   */
  public static void release(Header[] header)
  {
    // Every entry must be non-null, and released headers stay in the array.
    NVPair.arrayRelease(header);                                 
  }  

  // If true indicates one should send a "set", false sends an "add".
  // See RFC 2616 (cache-control) for use in the Surrogate-Control headers string.
  private boolean _set;
  private boolean _hidden;
  
}
