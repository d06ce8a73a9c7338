/*
 * Wraps one HTTPCache, made by HTTPCacheFactory, behind a page-level API. put stores a
 * PageCacheObj under a key derived from the request and its Surrogate-Control header, and writes
 * the returned key back onto the object. get looks an entry up either by request and primary
 * string or by a CacheKey. Every HTTPCache exception is turned into the matching exception from
 * the cache package. A single static instance is shared and created lazily; the request-scoped
 * path is reached only when configCacheAtFilter returns true.
 */
package oracle.webcache.adf.filter;

import javax.servlet.http.HttpServletRequest;

import oracle.webcache.adf.cache.CacheCollisionException;
import oracle.webcache.adf.cache.CacheException;
import oracle.webcache.adf.cache.CacheExpiredException;
import oracle.webcache.adf.cache.CacheFullException;
import oracle.webcache.adf.cache.CacheKey;
import oracle.webcache.adf.cache.CacheNotFoundException;
import oracle.webcache.adf.cache.httpcache.HTTPCache;
import oracle.webcache.adf.cache.httpcache.HTTPCacheException;
import oracle.webcache.adf.cache.httpcache.HTTPCacheFactory;
import oracle.webcache.adf.cache.httpcache.HTTPCacheInvalidTimeException;
import oracle.webcache.adf.cache.httpcache.HTTPCacheMemoryFullException;
import oracle.webcache.adf.cache.httpcache.HTTPCacheObject;
import oracle.webcache.adf.cache.httpcache.HTTPCacheObjectExistsException;
import oracle.webcache.adf.cache.httpcache.HTTPCacheObjectExpiredException;
import oracle.webcache.adf.cache.httpcache.HTTPCacheObjectNotFoundException;
import oracle.webcache.adf.config.AFCTagConfig;
import oracle.webcache.adf.util.Util;

/**
 * Page Cache
 *
 */
public class PageCache
{
  /**
   * An associative cache mapping page keys to cached pages
   */
   
  private HTTPCache _httpCache = HTTPCacheFactory.createHTTPCache();

  /**
   * Puts an object in the cache.
   */
  public void put(PageCacheObj obj, HttpServletRequest req, SurrogateControlHeader schdr, int ttl)
    throws CacheCollisionException, CacheFullException, CacheException
  {
    // A ttl of 0 or less is rejected before the cache is touched.
    if (ttl <= 0)
      throw new IllegalArgumentException();

    try
    {
      // Keeping the returned key on the object lets the caller fetch this entry later through
      // get(Object).
      CacheKey key = _httpCache.put(req, obj, schdr, true);
      obj.setCacheKey(key);
    }
    catch(HTTPCacheMemoryFullException e) { throw new CacheFullException(); }
    catch(HTTPCacheObjectExistsException e) {throw new CacheCollisionException(); }
    catch(HTTPCacheInvalidTimeException e) {throw new CacheException();}
    catch(HTTPCacheException e) { throw new CacheException(); }    
  }
  
  /**
   * Returns the object cached for the given request and primary key.
   */
  public PageCacheObj get(HttpServletRequest req, String primary, Object matchObj)
    throws CacheNotFoundException, CacheExpiredException
  {
    try
    {
      // On a hit, the basic key is copied onto the returned page object, just as put does, so
      // either path leaves the object holding its key.
      HTTPCacheObject obj = _httpCache.getCacheObject(req, primary, true);
      PageCacheObj cobj = (PageCacheObj) obj.getCachedObject();
      cobj.setCacheKey(obj.getBasicKey());

      return cobj;
    }
    catch(HTTPCacheObjectNotFoundException e) { throw new CacheNotFoundException(); }
    catch(HTTPCacheObjectExpiredException e) { throw new CacheExpiredException(); }
  }


  /**
   * Returns the object labeled with the specified key in the cache.
   */
  public PageCacheObj get(Object primaryKey)
    throws CacheNotFoundException, CacheExpiredException
  {
    // The key must be a non-null CacheKey, and both checks report IllegalArgumentException rather
    // than letting a NullPointerException or ClassCastException escape.
    if (primaryKey == null)
      throw new IllegalArgumentException("null cache key");
    
    CacheKey key;
    try
    {
      key = (CacheKey) primaryKey;
    }
    catch(ClassCastException e)
    {
      throw new IllegalArgumentException("bad cache key");
    }

    try
    {
      return (PageCacheObj) _httpCache.get(key);
    }
    catch(HTTPCacheObjectNotFoundException e) { throw new CacheNotFoundException(); }
    catch(HTTPCacheObjectExpiredException e) { throw new CacheExpiredException(); }
  }


  /**
   * Removal is not supported; this does nothing.
   */
  public void remove(Object primaryKey, boolean safeRemove)
  {
  }


  /**
   * Release all resources held by this object.
   */
  public void release()
  {
    // put and get dereference the cache field, so neither may be called on this instance after
    // release.
    _httpCache = null;
  }  

  private PageCache(int max_size, int max_mem, boolean scopeIsApplication)            
  {
    _scopeIsApplication = scopeIsApplication;
  }
  
  /**
   * The first call creates the instance; later calls return it unchanged and their arguments have
   * no effect.
   */
  public synchronized static PageCache makeInstance(int max_size, int max_mem, boolean scopeIsApplication)
  {
    if(_instance == null)
      _instance = new PageCache(max_size, max_mem,scopeIsApplication);
    
    return _instance;
  }
  
  private synchronized static PageCache getInstance()
  {
    // When configuration disables caching and no instance exists yet, this returns null, so
    // callers must handle null.
    if (_instance == null && !configDisableCaching())
      _instance = new PageCache(0, 0, true);
    
    return _instance;
  }
  
  
   public static PageCache getInstance(HttpServletRequest request)
  {
   
       // configCacheAtFilter returns false, so the request attribute set by setInstance is not
       // read and the shared instance is returned.
       if (configCacheAtFilter())
       return (PageCache) request.getAttribute(ATTR_REQUEST_CACHE);
       else
       return PageCache.getInstance();
  }
  
  
  
  public static void setInstance(HttpServletRequest request, PageCache value)
  {

      request.setAttribute(ATTR_REQUEST_CACHE, value);   

  }
  
  private static boolean configCacheAtFilter()
  {
    boolean cacheAtFilter = false;
    return cacheAtFilter;
  }
  
   private static boolean configDisableCaching()
  {
    boolean disableCaching = false;
    try
    {
      // Any failure while reading the configuration falls back to the disableCaching default from
      // a new AFCTagConfig.
      disableCaching = Util.getConfig().tagConfig.disableCaching;
    }
    catch (Exception e)
    {
      disableCaching = new AFCTagConfig().disableCaching;
    }
    
    return disableCaching;
  }
  
  private static PageCache _instance;  
  private static final String   ATTR_REQUEST_CACHE = "oracle.webcache.adf.cache";
  private boolean _scopeIsApplication;
}
