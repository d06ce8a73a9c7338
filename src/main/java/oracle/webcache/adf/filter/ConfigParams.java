/*
 * Reads the caching filter's init parameters into settings: response buffer size, Set-Cookie
 * permission, content compression and the validation support level. A setting keeps its field
 * default when its parameter is absent or unusable.
 */
package oracle.webcache.adf.filter;

import javax.servlet.FilterConfig;
import javax.servlet.ServletException;

import oracle.webcache.adf.util.Util;

public class ConfigParams
{
  private int /*byte*/ _responseBufferSize = 8192;
  private boolean _isSetCookieOk = false;
  private boolean _isCompressionEnabled = false;
  public static final int VALIDATION_SUPPORT_NONE = 0;
  public static final int VALIDATION_SUPPORT_BASIC = 1;
  public static final int VALIDATION_SUPPORT_FULL = 2;
  private int _validationSupport = VALIDATION_SUPPORT_FULL;

  protected ConfigParams(FilterConfig config)
    throws ServletException
  {
    try
    {
      // Integer.parseInt throws NumberFormatException both for a missing (null) parameter and for
      // non-numeric text, so either case keeps 8192.
      _responseBufferSize =
        Integer.parseInt(config.getInitParameter("response-buffer-size"));
    }
    catch (NumberFormatException e)
    {
      // from Integer.parseInt, init param is not present, or is not a number
      // Use default size
    }

    // check if the set-cookie-ok flag is set, default is false    
    _isSetCookieOk =
      Util.affirmative(config.getInitParameter("set-cookie-ok"),
                       _isSetCookieOk);

    try
    {
      // The current field value is passed as the fallback, so the setting starts from false.
      _isCompressionEnabled = Util.affirmative(config.getInitParameter("content-compression-enabled"),
                         _isCompressionEnabled);
    }
    catch (NumberFormatException e)
    {
      // keep the default
    }

    // Only "none" and "basic" change the level, compared case-sensitively; any other value, such
    // as "Basic", keeps full support.
    String validationSupport = config.getInitParameter("validation-support");
    if (validationSupport != null)
    {
      if ("none".equals(validationSupport))
      {
        _validationSupport = VALIDATION_SUPPORT_NONE;
      }
      else if ("basic".equals(validationSupport))
      {
        _validationSupport = VALIDATION_SUPPORT_BASIC;
      }      
    }
  }
  protected int getResponseBufferSize()
  {
    return _responseBufferSize;
  }
  
  protected boolean isSetCookieOk()
  {
    return _isSetCookieOk;
  }
  
  protected boolean isCompressionEnabled()
  {
    return _isCompressionEnabled;
  }

  protected int getValidationSupport()
  {
    return _validationSupport;
  }
}
