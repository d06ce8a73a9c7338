package oracle.webcache.adf.filter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Iterator;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

import oracle.webcache.adf.diagnostics.PageDiagnostics;
import oracle.webcache.adf.util.Header;
import oracle.webcache.adf.util.Import;
import oracle.webcache.adf.util.Trace;
import oracle.webcache.adf.util.Util;

/**
 * This class holds the state of the servlet response to the requested
 * page.  It will hold the headers, cookies, and contents of the
 * page response and can copy every thing to the actual response to
 * the browser.  It can do this either: 1) all at once, or 2) hold
 * back the content until it is decided whether or not the content
 * needs to be personalized.<br>
 * <br>
 * This wrapper differs from that Servlet API because this class
 * <strong>buffers</strong> the information as it is generated
 * and can decide whether or not to return the response to the
 * browser at a later time.  This includes the header information.
 * PageResponse buffers this information and returns it to the
 * client only when it decides to finish the response.<br>
 * <br>
 * It also allows the entire response to be stored as a
 * cache entry, if desired.<br>
 * <br>
 * <strong>Note: </strong> Some methods may throw the runtime
 * exception, <code>IllegalStateException</code> if the response
 * has been committed.
 */
public class PageResponse
  extends HttpServletResponseWrapper
  implements Response
{
  /**
   * Message of the IllegalStateException thrown by _isCommitted(false) once the response counts as
   * committed.
   */
  private static final String RESPONSE_COMMITED =
    "response has already been committed.";

  private HttpServletRequest    _request;
  private int                   _bufferSize;
  private boolean               _compressContent;
  private PrintWriter           _writer;
  private PageResponseOutputStream        _outputStream;
  private ByteArrayOutputStream _baos;

  /**
   * Cookie objects in call order; they reach the real response only in flushHeaders, so duplicates
   * are sent as they were added.
   */
  private ArrayList             _cookies;
  /**
   * Header objects in call order, replayed onto the real response by flushHeaders.
   */
  private ArrayList             _headers;
  private boolean               _committed;
  /**
   * -1 means no status was set; getStatus then reports SC_OK and flush skips setStatus.
   */
  private int                   _status     = -1;
  /**
   * -1 means no error was sent; flush checks this before deciding whether buffered content is
   * written.
   */
  private int                   _error      = -1;
  private String                _errorMsg;
  private String                _redirectLocation;

  private String                _surrogateControl;
  private String                _contentType;
  /**
   * -1 means no length was set; containsHeader and flushHeaders treat -1 as absent.
   */
  private int                   _contentLength = -1;

  /**
   * Counts addHeader calls with the personalized-content marker; a nonzero count makes
   * containsPersonalizableContent true.
   */
  private int  _personalizeFragmentCount = 0;
  private boolean               _trace;
  private PageDiagnostics       _pageDiagnostics;

  /**
   * Construct a new instance of <code>PageResponse</code> based on
   * the <code>HttpServletResponse</code>response passed. A parameter
   * is passed to indicate if this response wrapper should write the
   * response to a GZIP buffer.
   * 
   * @param request       the servlet request that lead to this
   *                      response
   * @param response      the servlet response that can be written
   *                      to
   * @param bufferSize    the starting buffer size for the servlet
   *                      response
   * @param compressContent      <i>true</i> or <i>false</i> to indicate
   *                      if this is a GZIP streaming filter
   */
  public PageResponse(HttpServletRequest  request,
                      HttpServletResponse response,
                      int                 bufferSize,
                      boolean             compressContent)
    throws IOException
  {
    super(response);
    _request          = request;
    _bufferSize       = bufferSize;
    _compressContent  = compressContent;
    _headers          = new ArrayList();
    _cookies          = new ArrayList();
    // The trace flag is read once here, so later trace settings do not affect this response.
    _trace            = Trace.getInstance().atResponse();

    _pageDiagnostics = PageDiagnostics.getInstance( _request );
  }

  /**
   * Get the writer to write to the response.
   * 
   * @return the writer
   */
  /*
   * !!!!
   * Note: this method differs from the super class writer in that
   * an exception is thrown if the output stream has already been
   * retrieved.
   * !!!!
   */
  public PrintWriter getWriter()
    throws IOException
  {
    if ( _trace )
      Trace.println( "PageResponse.getWriter" );
    
    // The writer wraps _outputStream, so both paths end in the same _baos and share the
    // compression setting.
    if ( _writer == null )
    {
      /*
       * If the ServletOutputStream has already been created
       * throw a error message.
       */
      if ( _outputStream != null )
        throw new IllegalStateException("outputStream already retrieved");

      /*
       * Create a new buffer and create a writer
       */
      _baos   = new ByteArrayOutputStream(_bufferSize);
      
      // The stream gets the compression flag as it is now; after this, compressionCheck throws
      // instead of turning compression off.
      _outputStream = 
        new PageResponseOutputStream( 
                _baos, getCharacterEncoding(), _compressContent, _trace );
      
      // PrintWriter holds characters until flushed, which is why clearBuffer, flushContent,
      // getContent and getCacheableCopy flush _writer before touching _baos.
      _writer = new PrintWriter( new 
        OutputStreamWriter(_outputStream) );
    }
    
    return _writer;
  }

  /**
   * Get the servlet output stream to write to the response.
   * 
   * @return the output stream
   */
  /*
   * !!!!
   * Note: this method differs from the super class
   * output stream in that
   * an exception is thrown if the writer has already been
   * created.
   * !!!!*/
  public ServletOutputStream getOutputStream()
    throws IOException
  {
    if ( _trace )
      Trace.println( "PageResponse.getOutputStream" );
    
    // Repeated calls return the same stream; only mixing it with getWriter throws.
    if (_writer != null)
      throw new IllegalStateException("writer already retrieved");

    if (_outputStream == null)
    {
      _baos = new ByteArrayOutputStream(_bufferSize);
      _outputStream = new PageResponseOutputStream
        (_baos, getCharacterEncoding(), _compressContent, _trace);
    }
    return _outputStream;
  }

  /**
   * Set the content type for the <code>HttpServletResponse</code>.
   * This call is ignored if the response has already been
   * committed.
   * 
   * @param type the content type ("text/html; charset=UTF-8")
   */
  /*
   * !!!!  Differs from HttpServletResponse if comitted.
   */
  public void setContentType(String type)
  {
    if ( _trace )
      Trace.println("PageResponse.setContentType: " + type);
    
    // Unlike HttpServletResponse, a committed or included response silently ignores this call.
    if (!_isCommitted(true))
    {
      super.setContentType(type);
      _contentType = type;
    }
  }
  
  /**
   * Set the length of the content and grow the buffer
   * size to it if possible.
   * 
   * @param len the content length
   */
  public void setContentLength(int len)
  {
    if ( _trace )
      Trace.println("PageResponse.setContentLength: " + len );
    
    if (!_isCommitted(true))
    {
      _contentLength = len;
      // Only grows the buffer, and only before a stream exists; e.g. a buffer of 8192 with len
      // 20000 becomes 20000, while len 4096 leaves it at 8192.
      setBufferSize(len);
    }
  }

  /**
   * Mark the response as committed.  Nothing is written
   * to the underlying response.
   * 
   * @throws IOException
   */
  public void flushBuffer() throws IOException
  {
    if ( _trace )
      Trace.println( "PageResponse.flushBuffer" );
    
    // Only sets the flag; nothing is written. Later header, cookie and content-type calls are then
    // ignored, and reset, sendError and sendRedirect throw.
    _committed = true;
  }

  /**
   * Reset the buffer.  Throws an <code>IllegalStateException</code>
   * if the response has been committed.
   */
  public void resetBuffer()
  {
    if ( _trace )
      Trace.println( "PageResponse.resetBuffer" );
    
    // Throws when committed; for an include request _isCommitted returns true, so nothing is
    // cleared.
    if (!_isCommitted(false))
      clearBuffer();
  }

  /**
   * Get the current buffer size.
   * 
   * @return the current buffer size
   */
  public int getBufferSize()
  {
    return _bufferSize;
  }

  /**
   * Hint to the <code>PageResponse</code> that setting a larger
   * buffer will increase performance.  This can be called multiple
   * times but will not replace the current buffer unless a larger
   * value for <code>bufferSize</code> is passed in.
   * 
   * @param bufferSize
   */
  public void setBufferSize(int bufferSize)
  {
    if ( _trace )
      Trace.println( "PageResponse.setBufferSize: " + bufferSize );
    
    if (!_isCommitted(false))
    {
      // _bufferSize is only the initial capacity of _baos, so it is fixed once a stream exists,
      // and it never shrinks.
      if ((_outputStream == null) && (bufferSize > _bufferSize))
        _bufferSize = bufferSize;
    }
  }

  /**
   * Clears the buffer, the headers and the status.  Throws an
   * <code>IllegalStateException</code> if the response has been
   * committed.
   */
  public void reset()
  {
    if ( _trace )
      Trace.println( "PageResponse.reset" );
    
    if (!_isCommitted(false))
    {
      clearBuffer();
      _headers.clear();
      // Cookies, the error, the redirect location and the surrogate control value are not cleared
      // here.
      _status = -1;
      super.reset();
    }
  }

  /**
   * Tests if the PageRespone has been written to the output
   * stream.
   * 
   * @return <i>true</i> or <i>false</i> to indicate if any of
   * the buffer has been flushed to the browser.
   */
  public boolean isCommitted()
  {
    boolean result = __isCommitted();

    if ( _trace )
      Trace.println( "PageResponse.isCommitted: " + result );

    return result;
  }

  /**
   * Internal call without trace.
   * 
   * @return
   */
  private boolean __isCommitted()
  {
    // Once true, _committed stays true; the wrapped response and the stream are only consulted
    // while it is false.
    if (!_committed)
    {
      _committed = super.isCommitted();
      if (_committed)
      {
        if ( _trace )
          Trace.println( "PageResponse.__isCommitted: super is committed!" );
      }
      else
      {
        if (_outputStream != null)
        {
          // A flush of the buffered stream counts as a commit even though the bytes are still in
          // _baos. Flushing the writer reaches this stream's flush too.
          _committed = _outputStream.isFlushed();
        }
        if (_committed)
        {
          if ( _trace )
            Trace.println( "PageResponse.__isCommitted: outputStream is flushed" );
        }
      }
    }

    return _committed;
  }

  /**
   * Adds the specified cookie to list of cookies.  Duplicate cookies will not be filtered.
   *
   * @param cookie
   */
  public void addCookie(Cookie cookie)
  {
    if ( _trace )
      Trace.println( "PageResponse.addCookie: " + cookie.getName() +
                "=" + cookie.getValue() );
    
    if (!_isCommitted(true))
    {
      // Cookies are not checked for duplicate names; every one added is replayed.
      _cookies.add(cookie);
    }
  }

  /**
   * Sets a response header with the given name and value.<br>
   * <br>
   * Checks if this header is "Oracle-WebCache-PCF-Control"
   * 
   * @param name      the name of the header
   * @param value     the header value
   */
  public void setHeader(String name, String value)
  {
    if ( _trace )
      Trace.println( "PageResponse.setHeader: " + name +
                ": " + value );

    /*
     * Is this the surrogate control?
     */
    if (SurrogateControlHeader.HTTP_HEADER_NAME.equals(name))
    {
      // Captured even after commit and never buffered as a header; only the last value is kept,
      // for getSurrogateControl and getSurrogateControlHeader.
      _surrogateControl = value;
      return;
    }

    /*
     * Regular header to be parsed
     */
    if (!_isCommitted(true))
    {
      // Must run before the header is buffered: it throws if compression is still on and the
      // stream already exists.
      compressionCheck( name );
      replaceHeader( new Header(name, value) );
    }
  }

  /**
   * Adds a response header with the given name and value.  This
   * method allows response headers to have multiple values.<br>
   * <br>
   * Checks if this header is "Oracle-WebCache-Personalized-Content"
   * 
   * @param name      the name of the header
   * @param value     the header value
   */
  public void addHeader(String name, String value)
  {
    if ( _trace )
      Trace.println( "PageResponse.addHeader: " + name +
                ": " + value );
    
    if (!_isCommitted(true))
    {
      compressionCheck( name );
      // A header whose name matches this marker is only counted, never buffered or sent.
      if ("Oracle-WebCache-Personalized-Content".equals( name ))
      {
        _personalizeFragmentCount++;
      }
      else
      {
        newHeader( new Header(name, value) );
      }
    }
  }

  /**
   * Set the integer header value for the given header,
   * replacing the header if necessary.
   * 
   * @param name the httpHeader
   * @param value integer-value of the header
   */
  public void setIntHeader(String name, int value)
  {
    if ( _trace )
      Trace.println( "PageResponse.setIntHeader: " + name +
                ": " + value );
    
    if (!_isCommitted(true))
    {
      replaceHeader(new Header(name, value + "", true));
    }
  }

  /**
   * Add the integer header value for the given header.
   *
   * @param name      header name
   * @param value     integer-value
   */
  public void addIntHeader(String name, int value)
  {
    if ( _trace )
      Trace.println( "PageResponse.addIntHeader: " + name +
                ": " + value );
    
    if (!_isCommitted(true))
    {
      newHeader(new Header(name, value + ""));
    }
  }

  /**
   * Returns true if this response contains the specified header.
   *
   * @param name      the header name
   */
  public boolean containsHeader(String name)
  {
    /*
     * Is this header stored by the wrapped response object?
     */
    if (super.containsHeader(name))
    {
      return true;
    }
    
    // These three headers are tracked in fields, not in _headers, so they are answered from those
    // fields.
    if ("Content-Type".equalsIgnoreCase(name))
    {
      return (_contentType != null);
    }

    if ("Content-Length".equalsIgnoreCase(name))
    {
      return (_contentLength != -1);
    }

    if ("Content-Encoding".equalsIgnoreCase(name))
    {
      // True whenever compression is still on, even before closeOutput has buffered the gzip
      // header.
      return _compressContent;
    }

    /*
     * Check the buffered headers
     */
    for (int i=0; i < _headers.size(); i++)
    {
      if (((Header)_headers.get(i)).equals(name))
      {
        return true;
      }
    }
    
    return false;
  }

  /**
   * Set the status code for this response. The SendError method is preferred if the purpose is to send
   * an error message (such as a 404), because the servlet container can make use of any customized error
   * pages.
   *
   * @param sc        to indicate success or failure
   */
  public void setStatus(int sc)
  {
    if ( _trace )
      Trace.println( "PageResponse.setStatus: " + sc );
    
    // Not blocked by commit; a later flush applies it only when no redirect or error was recorded.
    _status = sc;
  }

  /**
   * Send an error return to the client, using the specified status code and description.
   *
   * @param sc        the status code
   * @param msg       a detailed message
   *
   * @throws IOException
   */
  public void sendError(int sc, String msg)
    throws IOException
  {
    if ( _trace )
      Trace.println( "PageResponse.sendError: " + sc +
                " " + msg );
    
    if (!_isCommitted(false))
    {
      // Recording the error commits this wrapper; flush then calls sendError on the real response
      // and writes no buffered content.
      _error     = sc;
      _status    = sc;
      _errorMsg  = msg;
      _committed = true;
    }
  }

  /**
   * Send an error return to the client, using the specified status code.
   *
   * @param sc        the status code
   *
   * @throws IOException
   */
  public void sendError(int sc)
    throws IOException
  {
    if ( _trace )
      Trace.println( "PageResponse.sendError: " + sc );

    if (!_isCommitted(false))
    {
      _error     = sc;
      _status    = sc;
      _committed = true;
    }
  }
    
  /**
   * Send a temporary redirect to the specified redirect location URL. 
   * As soon as this method is called, the response is considered committed.
   *
   * @param location        the URL to redirect to
   */
  public void sendRedirect(String location)
  {
    if ( _trace )
      Trace.println( "PageResponse.sendRedirect: " + location );

    if (!_isCommitted(false))
    {
      // SC_MOVED_TEMPORARILY is 302. In flush a redirect takes priority over both an error and
      // buffered content.
      _status           = SC_MOVED_TEMPORARILY;
      _redirectLocation = location;
      _committed        = true;
    }
  }

  /**
   * Test if information has already been written to the client.
   * 
   * @param committedOK if false, throw an IllegalStateException when the response is committed
   * @return true or false
   */
  private boolean _isCommitted(boolean committedOK)
  {
    if (__isCommitted())
    {
      if ( _trace  )
        Trace.println("PageResponse._isCommitted: true");

      // committedOK false is used by calls that would change state a committed response already
      // fixed.
      if (!committedOK)
      {
        throw new IllegalStateException(RESPONSE_COMMITED);
      }
      return true;
    }
    
    /*
     * This is an include response?
     */
    if ( Util.isIncludeRequest( _request ) )
    {
      if ( _trace )
        Trace.println( "PageResponse._isCommitted: true (include)" );

      // An included response reports committed so header and status changes are dropped, but no
      // exception is thrown even when committedOK is false.
      return true;
    }

    return false;
  }

  /**
   * If output stream being compressed, then disable the compression.
   * It will be thrown an exception if the output stream has already
   * been created.
   */
  private void compressionCheck(String headerName)
  {
    if (!_compressContent)  // already disabled so we do not have to check again
      return;

    // Compression is turned off for good once one of these headers appears.
    if ("Content-Encoding".equals(headerName) ||
        "Content-Disposition".equals(headerName) ||
        "Oracle-WebCache-Personalized-Content".equals(headerName) )
    {
      // Bytes already written through the stream would be gzipped, so compression can only be
      // switched off before the stream exists.
      if (_outputStream != null)
      {
        throw new IllegalStateException("PCF is compressing content");
      }

      _compressContent = false;
      if ( _trace )
        Trace.println( "PageResponse.compressionCheck: " + headerName );
    }
  }

  /**
   * Add a new header
   * 
   * @param hdr
   */
  private void newHeader(Header hdr)
  {
    // No check for an existing header with the same name; non-set headers are later sent with
    // addHeader.
    _headers.add(hdr);
  }

  /**
   * Replace an existing header
   * 
   * @param hdr
   */
  private void replaceHeader(Header hdr)
  {
    // Matching is done by Header.equals; the new header is always appended, so a replaced
    // header moves to the end.
    for (int i=0; i < _headers.size(); i++)
    {
      if (((Header)_headers.get(i)).equals(hdr))
      {
        _headers.remove(i);
      }
    }
    _headers.add(hdr);
  }

  /**
   * Clear the buffer.
   */
  private void clearBuffer()
  {
    // Flushing first pushes pending writer characters into _baos, so the reset discards them too
    // instead of letting them appear after it.
    if (_writer != null)
      _writer.flush();
    if (_baos != null)
      _baos.reset();
  }

  /**
   * Get the status set.  If the status has not been set
   * then return the default status.
   * 
   * @return
   */
  public int getStatus()
  {
    /*
     * If the wrapped response has already been committed
     * report an internal server error
     */
    if (super.isCommitted())
    {
      // When the wrapped response is already committed, this reports 500 regardless of _status.
      return SC_INTERNAL_SERVER_ERROR;
    }
    
    // An unset status (-1) reads as 200.
    return (_status == -1 ? SC_OK : _status);
  }

  /**
   * Test if the wrapped response has a "Set-Cookie" header.
   * 
   * @return <i>true</i> or <i>false</i> to indication the
   *         session cookie is set
   */
  protected boolean containsSessionCookie()
  {
    // Only the wrapped response is checked; cookies buffered through addCookie are not seen here.
    return super.containsHeader( "Set-Cookie" );
  }

  /**
   * Test if the response contains any cookies.
   * 
   * @return <i>true</i> or <i>false</i>
   */
  protected boolean containsCookie()
  {
    return !_cookies.isEmpty();
  }

  /**
   * Loop through the response cookies and test each against the
   * cookies in the request.<br>
   * <br>
   * If the response cookie name does not exist or the response
   * cookie value does not match the request cookie return true.<br>
   * <br>
   * This will not catch changes to cookies when there are multiple
   * cookies with the same name.
   * 
   * @param matchValue
   * @return
   */
  protected boolean isRequestResponseCookieMismatch( boolean matchValue )
  {
    /*
     * if the response has no cookies then there can be no mismatch
     */
    if (_cookies.isEmpty())
      return false;

    /*
     * loop through the cookies and check against the request cookies
     */
    Iterator responseCookies = _cookies.iterator();
    while (responseCookies.hasNext())
    {
      boolean      match                 = false;
      Cookie       responseCookie        = (Cookie)responseCookies.next();
      // Null when the request has no cookies; every response cookie then counts as a mismatch.
      Cookie[]     requestCookies        = _request.getCookies();
      
      if (requestCookies != null)
      {
        for (int j = 0; j < requestCookies.length; j++)
        {
          // The first request cookie with the same name decides; e.g. with matchValue, response
          // a=2 against request a=1 returns true.
          if (responseCookie.getName().equals( requestCookies[j].getName() ))
          {
            if (matchValue &&
                !responseCookie.getValue().equals( requestCookies[j].getValue() ))
              return true;

            match = true;
            break;
          }
        }
      }

      if (!match)
        return true;
    }

    return false;
  }

  /**
   * Test if the response contained any field to be personalized.
   * 
   * @return true or false
   */
  protected boolean containsPersonalizableContent()
  {
    return (getPersonalizeFragmentCount() != 0);
  }

  /**
   * Make a copy of the servlet response that can be cached.
   * 
   * @return the servlet response copy
   * @throws IOException
   */
  protected CacheableResponse getCacheableCopy()
    throws IOException
  {
    // Runs first so the gzip Content-Encoding header is in the header array copied into the cache
    // entry.
    closeOutput();
    if (_writer != null)
    {
      // Moves pending writer characters into _baos before its bytes are copied.
      _writer.flush();
    }
    String cacheTagId = null;
    if (_pageDiagnostics != null)
    {
      cacheTagId = _pageDiagnostics.getPageCacheTagId();
    }
    return new CacheableResponse
      (_headers.toArray(), 
       _baos.toByteArray(),
       _contentType,
       _contentLength,
       _compressContent, 
       _personalizeFragmentCount,
       cacheTagId,
       Import.isWebCacheDownstream(_request));
  }

  /**
   * Return the surrogate control header.  The surrogate
   * control is parsed every time this method is called.
   * 
   * @return
   */
  protected SurrogateControlHeader getSurrogateControlHeader()
  {
    // A new object on each call, so a held instance does not reflect later setHeader calls.
    return new SurrogateControlHeader(_surrogateControl);
  }

  protected String getSurrogateControl()
  {
    return _surrogateControl;
  }

  /**
   * Copy this response to the servlet response
   * 
   * @param response
   */
  public void flush(HttpServletResponse response)
    throws IOException
  {
    // Order is redirect, then error, then normal output.
    if (_redirectLocation != null)
    {
      response.sendRedirect(_redirectLocation);
    }
    else if (_error != -1)
    {
      if (_errorMsg != null)
      {
        response.sendError(_error, _errorMsg);
      }
      else
      {
        response.sendError(_error);
      }
      // For an error only headers and cookies are copied; buffered content is dropped.
      flushHeaders(response);
    }
    else
    {
      // Status goes first because writing content can commit the real response.
      if (_status != -1)
        response.setStatus(_status);
      flushHeaders(response);
      flushContent(response);
    }
  }

  /**
   * Copy the headers from this response to the servlet response.
   * 
   * @param response
   * @throws IOException
   */
  private void flushHeaders(HttpServletResponse response)
    throws IOException
  {
    // Adds the gzip Content-Encoding header at most once, before headers are copied.
    closeOutput();

    /*
     * set the content-length: the buffered size if compressed,
     * otherwise the length that was set
     */
    if (_compressContent)
    {
      // With compression the length is the number of compressed bytes in _baos now, not the length
      // the servlet set.
      response.setContentLength( _baos.size() );
    }
    else if (_contentLength != -1)
    {
      response.setContentLength( _contentLength );
    }

    /*
     * set the headers
     */
    Iterator headers = _headers.iterator();
    while (headers.hasNext())
    {
      flushHeader(response, (Header)headers.next());
    }

    Iterator cookies = _cookies.iterator();
    while (cookies.hasNext())
    {
      response.addCookie((Cookie)cookies.next());
    }
  }

  /**
   * Copy the header.
   * 
   * @param response
   * @param header
   */
  private void flushHeader(HttpServletResponse response, Header header)
  {
    // Headers marked as set replace existing values on the real response; others are appended.
    if (header.isSet())
      response.setHeader( header.getName(), header.getValue() );
    else
      response.addHeader( header.getName(), header.getValue() );
  }

  /*
   * Add the gzip content encoding header once, if the content
   * is compressed, and finish the compressed data.
   */
  private void closeOutput()
    throws IOException
  {
    if (!_isOutputClosed)
    {
      // Nothing was written (an error or an empty page): there is no gzip data to announce.
      if (_outputStream == null)
        _compressContent = false;
      if (_compressContent)
      {
        newHeader( new Header("Content-Encoding", "gzip") );
        if (_writer != null)
          _writer.flush();
        if (_outputStream != null)
          _outputStream.close();
      }
      _isOutputClosed = true;
    }
  }

  /**
   * Guards closeOutput, which both getCacheableCopy and flushHeaders call, so the gzip header is
   * added once.
   */
  private boolean _isOutputClosed = false;

  /**
   * Copy the contents
   */
  private void flushContent(HttpServletResponse response)
    throws IOException
  {
    if ( _writer != null )
      _writer.flush();
    // Raw bytes are written through getOutputStream, so the real response must not have handed out
    // its writer.
    if ( _baos != null )
      _baos.writeTo( response.getOutputStream() );
  }
  
  /**
   * Copy this response to the servlet response, writing the
   * personalized content in place of the buffered content
   * if it is given.
   * 
   * @param response
   * @throws IOException
   */
  public void flush(HttpServletResponse response, String personalizedContent)
    throws IOException
  {
    if (null != personalizedContent)
    {
      // Content-Length becomes the byte count of the personalized text in the real response's
      // encoding; with compression on, flushHeaders uses _baos.size() instead. Status, error and
      // redirect are not applied on this path.
      _contentLength = personalizedContent.getBytes(response.getCharacterEncoding()).length;
      flushHeaders(response);
      // The personalized text goes through the real writer, so the real response must not have
      // handed out its output stream.
      PrintWriter pw = response.getWriter();
      pw.write(personalizedContent);
    }
    else
    {
      flush(response);
    }
  }
  
  /**
   * Get the number of personalize fragments in this response.
   * 
   * @return numner
   */
  public int getPersonalizeFragmentCount()
  {
    return _personalizeFragmentCount;
  }

  /**
   * Get the content.  Throws an <code>IllegalStateException</code>
   * if the content is compressed.
   * 
   * @return the content or null if there is none
   */
  public String getContent()
  {
    // Compressed bytes are not text, so this throws instead of decoding.
    if (_compressContent)
      throw new IllegalStateException("content is encoded");

    if (_writer != null)
      _writer.flush();
    if (_baos != null && _baos.size() > 0)
      return new String( _baos.toByteArray() );
    else
      return null;
  }

  /* (non-Javadoc)
   * @see oracle.webcache.adf.filter.Response#isFromCache()
   */
  public boolean isFromCache()
  {
    // This response is built live for the current request, never taken from the cache.
    return false;
  }

  /* (non-Javadoc)
   * @see oracle.webcache.adf.filter.Response#isValid(javax.servlet.http.HttpServletRequest)
   */
  public boolean isValid(HttpServletRequest request)
  {
    // A live response is valid for any request.
    return true;
  }
}
