package oracle.webcache.adf.filter;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.webcache.adf.util.Header;
import oracle.webcache.adf.util.Trace;

/**
 * Encapsulates a cacheable response. Knows how to save itself 
 * into/restore itself from the cache.
 */
public class CacheableResponse implements Response
{
  /** Saved-off, cacheable headers from the original response */
  private Object[]/*<Header>*/ _headers;
  
  /** Content body of the response */
  private byte[] _content;

  /**
   * Content-type of the response; null if not specified.
   */
  private String _contentType;
  
  /** 
   * Content-length of the response; -1 if not specified.
   */
  private int _contentLength;

  /** 
   * Indicates whether or not the content is compressed.
   */
  private boolean _contentCompressed;

  private int _personalizeFragmentCount;

  /** Indicates whether or not validation has succeeded */
  private Boolean _isValid;

  /** Cache tag id */
  private String _cacheTagId;
  
  /** Set true if there is an additional layer of caching downstream */
  private boolean _isWebCacheDownstream;
  
  /**
   * contentLength is -1 when unknown; headers holds Header objects.
   */
  public CacheableResponse(Object[]/*<Header>*/ headers, 
                           byte[] content,
                           String contentType,
                           int contentLength,
                           boolean contentCompressed,
                           int personalizeFragmentCount,
                           String cacheTagId,
                           boolean isWebCacheDownstream)
  {
    _headers = headers;
    _content = content;
    _contentType = contentType;
    _contentLength = contentLength;
    _contentCompressed = contentCompressed;
    _personalizeFragmentCount = personalizeFragmentCount;
    _cacheTagId = cacheTagId;
    _isWebCacheDownstream = isWebCacheDownstream;
  }

  /**
   * Header names are compared case-insensitively.
   */
  public boolean containsHeader(String name)
  {
    if (_headers != null)
    {
      for (int i=0; i < _headers.length; ++i)
      {
        Header header = (Header)_headers[i];
        if (name.equalsIgnoreCase(header.getName()))
        {
          return true;
        }
      }
    }
    return false;
  }

  
  /** 
   * Returns false if the request carries any of the conditional
   * headers If-Modified-Since, If-Match or If-None-Match, true
   * otherwise. The result is remembered for flushing.
   */
  public boolean isValid(HttpServletRequest request)
  {
    String ifHeaderValue;

    if ((ifHeaderValue = request.getHeader("If-Modified-Since")) != null)
    {
      _isValid = Boolean.FALSE;
    }
    else if ((ifHeaderValue = request.getHeader("If-Match")) != null)
    {
      _isValid = Boolean.FALSE;
    }
    else if ((ifHeaderValue = request.getHeader("If-None-Match")) != null)
    {
      _isValid = Boolean.FALSE;
    }
    else 
    {
      _isValid = Boolean.TRUE;
    }

    return _isValid;
  }

  /**
   * If isValid last returned true, only the 304 status is sent, with no headers or body. If
   * isValid was never called, the full response is sent.
   */
  public void flush(HttpServletResponse response)
    throws IOException
  {
    if (contentHasBeenValidated())
    {
      response.setStatus(HttpServletResponse.SC_NOT_MODIFIED);
    }
    else
    {
      flushHeaders(response);
      flushContent(response);
    }
  }

  /**
   * A null _isValid means isValid was never called.
   */
  private boolean contentHasBeenValidated()
  {
    return _isValid != null && _isValid.booleanValue();
  }

  
  private void flushHeaders(HttpServletResponse response)
  {
     if (_contentType != null)
     {
       response.setContentType(_contentType);
     }

     // For compressed content, the stored byte count takes precedence over _contentLength.
     if (_contentCompressed)
     {
       response.setContentLength(_content.length);
     }
     else if (_contentLength != -1)
     {
       response.setContentLength(_contentLength);
     }

     if (_headers != null)
     {
       for (int i=0; i < _headers.length; ++i)
       {
         flushHeader(response, (Header)_headers[i]);
       }
     }
     // When another cache sits downstream, this header is added so that cache does not store the
     // response.
     if (_isWebCacheDownstream)
     {
       flushHeader(response, WebCacheSurrogateControlHeader.SC_HEADER_NAME, 
                   WebCacheSurrogateControlHeader.SC_HEADER_VALUE_PING_NOSTORE,
                   false);
     }
  }

  /**
   * isSet true replaces any existing value; false adds another value under the same name.
   */
  private void flushHeader(HttpServletResponse response, String headerName, String headerValue, boolean isSet)
  {
    if (isSet)
    {
      response.setHeader(headerName, headerValue);
    }
    else
    {
      response.addHeader(headerName, headerValue);
    }
    
    if (Trace.getInstance().atResponse())
    {
      Trace.println("CacheableResponse.flushHeaders: " +
                    headerName +
                    ": " +
                    headerValue);
    }
  }

  private void flushHeader(HttpServletResponse response, Header header)
  {
    flushHeader(response, header.getName(), header.getValue(), header.isSet());
  }


  private void flushContent(HttpServletResponse response)
    throws IOException
  {
    if (_content != null)
    {
      if (_content.length > 0)
      {
        OutputStream os = response.getOutputStream();
        os.write(_content);
      }
    }
  }

  /** 
   * personalizedContent can be null 
   */ 
  public void flush(HttpServletResponse response, String personalizedContent)
    throws IOException
  {
    // The length is the string's byte count in the writer's encoding, known once the headers are
    // flushed. The body goes through the writer, not through the stored bytes.
    if (personalizedContent != null)
    {
      flushHeaders(response);
      response.setContentLength(personalizedContent.getBytes(response.getCharacterEncoding()).length);
      PrintWriter pw = response.getWriter();
      pw.write(personalizedContent);
    }
    else
    {
      flush(response);
    }
  }

  public int getPersonalizeFragmentCount()
  {
    return _personalizeFragmentCount;
  }


  /**
   * Throws for compressed content and returns null for missing or empty content. Bytes are decoded
   * with the platform default charset.
   */
  public String getContent() 

  {
    if (_contentCompressed)
    {
      throw new IllegalStateException("content is encoded");
    }
    if (_content != null)
    {
      if (_content.length > 0)
      {
        return new String(_content);
      }
    }
    return null;
  }

  public boolean isFromCache()
  {
    return true;
  }

  public String getCacheTagId()
  {
    return _cacheTagId;
  }
}
