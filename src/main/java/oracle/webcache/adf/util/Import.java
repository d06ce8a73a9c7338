package oracle.webcache.adf.util;

import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

import oracle.adf.share.ADFConfig;
import oracle.adf.share.ADFContext;
import oracle.adf.share.config.FallbackConfigImpl;
import oracle.adf.share.logging.ADFLogger;
import oracle.webcache.adf.cache.PageCacheStatistics;
import oracle.webcache.adf.cache.PageCacheStatisticsBasic;
import oracle.webcache.adf.cache.afccache.AFCCacheAttributes;
import oracle.webcache.adf.cache.afccache.AFCCacheException;
import oracle.webcache.adf.cache.afccache.AFCCacheInstance;
import oracle.webcache.adf.cache.afccache.basiccache.AFCCacheInstanceBasic;
import oracle.webcache.adf.cache.invalidation.InvalidationAgentInstance;
import oracle.webcache.adf.cache.invalidation.InvalidationAgentInstanceBasic;
import oracle.webcache.adf.cache.invalidation.InvalidationStatistics;
import oracle.webcache.adf.cache.invalidation.InvalidationStatisticsBasic;
import oracle.webcache.adf.config.AFCConfig;
import oracle.webcache.adf.config.AFCConfigException;

/**
 * Central access point for ADF services and for the concrete cache,
 * statistics and invalidation implementations.
 */
public class Import
{
  /**
   * Creates an ADF logger.
   *
   * @param loggerName The java logger name
   * @param messageBundle The resource bundle file name, without the locale
   *        portion.
   * @return a <CODE>Logger</CODE>
   */
  public static Logger createLogger(String loggerName, String messageBundle)
  {
    return ADFLogger.createADFLogger(loggerName, messageBundle).getLogger();
  }


  private static Logger _logger = Util.getLogger();
  private static final Level _ERROR = Level.SEVERE;
  private static final Level _INFO = Level.INFO;


  /**
   * Retrieves the AFC configuration data from the ADF context
   */
  public static AFCConfig getADFConfig() throws Exception
  {
    // The field is still null when AFCLogger's own initialization loaded this class.
    Logger _logger = Util.getLogger();
    ADFConfig configObject = null;
    Map afcConfigMap = null;

    try {
      Class.forName("oracle.adf.share.ADFContext");
      configObject = ADFContext.getCurrent().getADFConfig();

      if (configObject instanceof FallbackConfigImpl) {
        if (_logger.isLoggable(_INFO))
          _logger.log(_INFO, "WXE-00607");
        
        throw new Exception();
      }
      
      afcConfigMap = configObject.getConfigObject("http://xmlns.oracle.com/adf/config/afc");
    }
    catch (Throwable e) {
      if (_logger.isLoggable(_ERROR))
        _logger.log(_ERROR, "WXE-00608");
      
      throw new Exception();
    }

    if (afcConfigMap == null) {
      // No AFC configuration section found.
      if (_logger.isLoggable(_INFO))
        _logger.log(_INFO, "WXE-00609");
    
      return new AFCConfig(); // Use all the defaults.
    }

    Object obj = afcConfigMap.get("afcConfig");
    if (obj instanceof Error) {
      if (_logger.isLoggable(_ERROR))
        _logger.log(_ERROR, "WXE-00606");
      throw new AFCConfigException("Error parsing afc-config.xml");
    }

    return (AFCConfig) obj;
  }

  /**
   * Returns an AFCCacheInstance object.
   * 
   * @return an AFCCacheInstance object
   */
  public static AFCCacheInstance getCacheInstance(String cacheName,
                                                  AFCCacheAttributes attr)
    throws AFCCacheException
  {
    return new AFCCacheInstanceBasic(cacheName, attr);
  }


  /**
   * Returns a PageCacheStatistics object for this cache instance.
   */
  public static PageCacheStatistics getPageCacheStatisticsInstance()
  {
    return PageCacheStatisticsBasic.getInstance();
  }


  /**
   * Checks whether a surrogate cache is downstream of this request.
   * @param httpReq the HttpServletRequest object for this request.
   * @return true if the request carries a Surrogate-Capability header,
   *         otherwise false.
   */
  public static boolean isWebCacheDownstream(HttpServletRequest httpReq)
  {
    return httpReq.getHeader("Surrogate-Capability") != null;
  }


  public static InvalidationAgentInstance getInvalidationAgentInstance()
  {
    return InvalidationAgentInstanceBasic.getInstance();
  }


  public static InvalidationStatistics getInvalidationStatisticsInstance()
  {
    return InvalidationStatisticsBasic.getInstance();
  }

}
