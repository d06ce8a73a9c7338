package oracle.webcache.adf.cache.afccache.basiccache;

import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.webcache.adf.cache.afccache.AFCCacheAttributes;
import oracle.webcache.adf.cache.afccache.AFCCacheException;
import oracle.webcache.adf.cache.afccache.AFCCacheInstance;
import oracle.webcache.adf.cache.afccache.AFCCacheMemoryFullException;
import oracle.webcache.adf.cache.afccache.AFCCacheObject;
import oracle.webcache.adf.cache.afccache.AFCCacheObjectAttributes;
import oracle.webcache.adf.cache.afccache.AFCCacheObjectExistsException;
import oracle.webcache.adf.cache.afccache.AFCCacheObjectNotFoundException;
import oracle.webcache.adf.cache.afccache.AFCCacheObjectStatistics;
import oracle.webcache.adf.cache.afccache.AFCCacheStatistics;
import oracle.webcache.adf.cache.afccache.AFCCacheTimeoutException;
import oracle.webcache.adf.cache.basiccache.BasicCache;
import oracle.webcache.adf.cache.basiccache.BasicCacheException;
import oracle.webcache.adf.cache.basiccache.BasicCacheManager;
import oracle.webcache.adf.cache.basiccache.CacheMemoryFullException;
import oracle.webcache.adf.cache.basiccache.CacheObjectAttributes;
import oracle.webcache.adf.cache.basiccache.CacheObjectDuplicateException;
import oracle.webcache.adf.cache.basiccache.CacheObjectNotFoundException;
import oracle.webcache.adf.cache.basiccache.RemovalPolicy;
import oracle.webcache.adf.cache.basiccache.SearchKey;
import oracle.webcache.adf.util.Util;

/**
 * Implementation for AFCCacheInstance Interface.
 *
 */

public class AFCCacheInstanceBasic implements AFCCacheInstance {

  /**
   * Backing store for both object kinds. Primary objects are stored under the caller's key plus
   * the PRIMARY suffix, and secondary objects under the key exactly as passed.
   */
  private BasicCache        _bCache;               // BasicCache instance
  /**
   * Every primary put attaches _primary and every secondary put attaches _secondary.
   * removeCacheInstance nulls both.
   */
  private RemovalPolicy     _primary;        // Removal Policy for Primary Objects 
  private RemovalPolicy     _secondary;      // Removal Policy for Secondary Objects 

  // PRIMARY & SECONDARY are tags used to mark primary and secondary objects.
  // PRIMARY is tag for Primary keys. SECONDARY is tag for Secondary keys
  final static String PRIMARY        = "::P::";
  /**
   * SECONDARY is only ever used as a search tag and is never appended to a key, so secondary keys
   * reach BasicCache unchanged.
   */
  final static String SECONDARY      = "::S::";


  // SearchKey for Primary Keys
  private static SearchKey _primarySK = new SearchKey(PRIMARY);

  // SearchKey for Secondary Keys
  private static SearchKey _secondarySK = new SearchKey(SECONDARY);

  // logger object 
  private static Logger _log = Util.getLogger();

  // Define Tracing levels 
  protected static final Level _TRACE = Level.FINE;
  /**
   * Null-argument failures log at SEVERE. Cache-level outcomes such as not found, duplicate or
   * memory full log only at FINE.
   */
  protected static final Level _ERROR = Level.SEVERE;

  /**
   * Constructor for AFCCacheInstanceBasic.
   *
   * @param cacheName  Name of the cache instance.
   * @param attr       AFCCacheAttributes for a cache instance.
   */

  public AFCCacheInstanceBasic(String cacheName, AFCCacheAttributes attr) {


    // check if the cacheName and attributes object is null. 
    if (cacheName == null || attr == null) {

      // Both arguments are required. The instance capacity is taken from
      // attr.getMaxNumberOfObjects().
      if (_log.isLoggable(_ERROR))
        _log.log(_ERROR, "WXE-00288");
      throw new NullPointerException();
    }
    // Create the cache instance of Basic Cache by calling Cache Manager.
    _bCache = BasicCacheManager.createBasicCacheInstance(cacheName,
                                                         attr.getMaxNumberOfObjects());

    // Removal Policy for Primary Searchkeys
    _primary = new PrimaryRemovalPolicy();

    // Removal Policy for Secondary SeachKeys
    _secondary = new SecondaryRemovalPolicy();

  }


  /**
   * Puts an object into the cache instance with a primary key.
   * An AFCCacheObjectExistsException is thrown if another object
   * already exists with the same primary ID.
   *
   *
   * @param primaryKey A String representing the primary key of the new object.
   *                   Must not be null.
   * @param primaryObject The object to be cached.
   * @param objectAttr Descriptor of the object being cached.
   *                   For primary objects, SearchKeys may be set.
   */

  public void putPrimaryObject(String primaryKey, Object primaryObject,
                               AFCCacheObjectAttributes objectAttr) throws AFCCacheObjectExistsException,
                                                                           AFCCacheMemoryFullException,
                                                                           AFCCacheException {

    // check if primary key and object is null
    if (primaryKey == null || primaryObject == null) {

      // A null key or object is rejected before anything is stored. objectAttr may be null, which
      // means no caller search keys and the cache-wide TTL.
      if (_log.isLoggable(_ERROR))
        _log.log(_ERROR, "WXE-00288");
      throw new NullPointerException();

    }
    SearchKey[] bSK = null;
    // The stored key is the caller's key with the PRIMARY suffix, e.g. "order42" is stored as
    // "order42::P::".
    String pKey = composePrimaryKey(primaryKey);
    String[] objSearchKeys = null;

    if (_log.isLoggable(_TRACE))
      _log.log(_TRACE, "WXE-00250", new Object[]{ pKey });
    if (objectAttr != null)
      objSearchKeys = objectAttr.getSearchKeys();

    // convert searchkeys in the attributes to BasicCache searchkeys i.e.
    // objSearchKeys to bSK.
    if (objSearchKeys != null) {
      // One extra slot holds the PRIMARY tag, always last. Caller keys {"a","b"} give {a, b,
      // ::P::}, so every primary object carries the tag.
      bSK = new SearchKey[objSearchKeys.length + 1];
      for (int i = 0; i < objSearchKeys.length; i++) {
        bSK[i] = new SearchKey(objSearchKeys[i]);
      }
      //Also add the primary search key.
      bSK[objSearchKeys.length] = _primarySK;
    } else {

      // With no caller search keys the object is still tagged as primary.
      bSK = new SearchKey[1];
      bSK[0] = _primarySK;
    }


    // create the cache atrributes to be passed to the BasicCache instance.
    CacheObjectAttributes cAttr = new CacheObjectAttributes();
    cAttr.setSearchKeys(bSK);
    cAttr.setRemovalPolicy(_primary);

    //      If TTL is not specified, then the ttl value from CacheObjectAttributes 
    //      will be defaulted to -1, which specifies to use default ttl for the 
    //      entire cache instance. 
    if (objectAttr != null) {
      // -1 keeps the cache-wide default TTL. Any other value goes through setTtl, and a value it
      // rejects becomes an AFCCacheException before anything is stored.
      if (objectAttr.getTtl() != AFCCacheObjectAttributes.CACHE_NOTTL) { // -1 indicates user has not set it.
        try {
          cAttr.setTtl(objectAttr.getTtl());
        } catch (IllegalArgumentException ex) {
          if (_log.isLoggable(_TRACE))
            _log.log(_TRACE, "WXE-00276", new Object[]{ pKey });
          throw new AFCCacheException();
        }
      }
    }

    // Duplicate and memory-full failures map to their AFC counterparts. Any other
    // BasicCacheException becomes a plain AFCCacheException without its cause.
    try {

      // create an AFCCacheObject instance of Object 
      AFCCacheObjectBasic bObj = new AFCCacheObjectBasic(primaryObject);

      // put the object into the cache by calling put method from BasicCache object instance
      _bCache.put(pKey, bObj, cAttr);

    } catch (CacheObjectDuplicateException e) {
      if (_log.isLoggable(_TRACE))
        _log.log(_TRACE, "WXE-00277", new Object[]{ pKey });
      throw new AFCCacheObjectExistsException();

    } catch (CacheMemoryFullException e) {
      if (_log.isLoggable(_TRACE))
        _log.log(_TRACE, "WXE-00275", new Object[]{ pKey });
      throw new AFCCacheMemoryFullException();

    } catch (BasicCacheException e) {
      if (_log.isLoggable(_TRACE))
        _log.log(_TRACE, "WXE-00278", new Object[]{ pKey });
      throw new AFCCacheException();
    }
  }


  /**
   * Puts an object into the cache instance with a secondary
   * key and associates it with a primary key. An AFCCacheException
   * is thrown if the specified primary key does not exist.
   * An AFCCacheObjectExistsException is thrown if another object
   * already exists with the same secondary ID.
   *
   *
   * @param secondaryKey A String representing the secondary key of the new object.
   *                     Must not be null.
   * @param secondaryObject The object to be cached.
   * @param objectAttr Descriptor of the object being cached.
   *                   For secondary objects, SearchKeys may be set.
   * @param primaryKey The primary key of the secondary object being cached.
   */

  public void putSecondaryObject(String secondaryKey, Object secondaryObject,
                                 AFCCacheObjectAttributes objectAttr,
                                 String primaryKey) throws AFCCacheObjectExistsException,
                                                           AFCCacheMemoryFullException,
                                                           AFCCacheException {

    // All three are required. objectAttr may be null.
    if (primaryKey == null || secondaryKey == null || secondaryObject == null) {

      if (_log.isLoggable(_ERROR))
        _log.log(_ERROR, "WXE-00288");
      throw new NullPointerException();

    }
    SearchKey[] bSK = null;
    // The composed primary key doubles as a search key on the secondary object. That link is what
    // lets removePrimaryObject find and remove the secondaries.
    String pKey = composePrimaryKey(primaryKey);
    String sKey = composeSecondaryKey(secondaryKey);
    String[] objSearchKeys = null;

    if (_log.isLoggable(_TRACE))
      _log.log(_TRACE, "WXE-00251", new Object[]{ sKey, pKey });
    if (objectAttr != null)
      objSearchKeys = objectAttr.getSearchKeys();

    // convert searchkeys in the attributes to BasicCache searchkeys i.e.
    // objSearchKeys to bSK.
    if (objSearchKeys != null) {
      // Two extra slots, last and in this order: the composed primary key, then the SECONDARY tag.
      // Caller keys {"a"} with primary "p" give {a, p::P::, ::S::}.
      bSK = new SearchKey[objSearchKeys.length + 2];
      for (int i = 0; i < objSearchKeys.length; i++) {
        bSK[i] = new SearchKey(objSearchKeys[i]);
      }
      //Also add the primary and secondary search key.
      bSK[objSearchKeys.length] = new SearchKey(pKey);
      bSK[objSearchKeys.length + 1] = _secondarySK;

    } else {

      bSK = new SearchKey[2];
      bSK[0] = new SearchKey(pKey);
      bSK[1] = _secondarySK;

    }


    /* Check that the primary object exists; if it doesn't, an
       AFCCacheException is thrown. The result of get is not used. */
    try {

      // Any BasicCacheException here, not only not-found, aborts the put before the secondary is
      // stored. Its text is carried into the AFCCacheException.
      _bCache.get(pKey);
    } catch (BasicCacheException e) {
      if (_log.isLoggable(_TRACE))
        _log.log(_TRACE, "WXE-00252", new Object[]{ sKey, pKey });
      throw new AFCCacheException(e.toString());
    }

    // create the cache atrributes to be passed to the BasicCache instance.
    CacheObjectAttributes cAttr = new CacheObjectAttributes();
    cAttr.setSearchKeys(bSK);
    cAttr.setRemovalPolicy(_secondary);

    //      If TTL is not specified, then the ttl value from CacheObjectAttributes 
    //      will be defaulted to -1, which specifies to use default ttl for the 
    //      entire cache instance. 
    if (objectAttr != null) {
      if (objectAttr.getTtl() != AFCCacheObjectAttributes.CACHE_NOTTL) { // -1 indicates user has not set it.
        try {
          cAttr.setTtl(objectAttr.getTtl());
        } catch (IllegalArgumentException ex) {
          if (_log.isLoggable(_TRACE))
            _log.log(_TRACE, "WXE-00253", new Object[]{ sKey });
          throw new AFCCacheException();
        }
      }
    }

    try {

      // create an AFCCacheObject instance of Object 
      AFCCacheObjectBasic bObj = new AFCCacheObjectBasic(secondaryObject);

      // put the object into the cache
      _bCache.put(sKey, bObj, cAttr);

    } catch (CacheObjectDuplicateException e) {
      if (_log.isLoggable(_TRACE))
        _log.log(_TRACE, "WXE-00254", new Object[]{ sKey });
      throw new AFCCacheObjectExistsException();

    } catch (CacheMemoryFullException e) {
      if (_log.isLoggable(_TRACE))
        _log.log(_TRACE, "WXE-00255", new Object[]{ sKey });
      throw new AFCCacheMemoryFullException();

    }

    // The primary can be removed between the first check and the put. removePrimaryObject may then
    // have run before this secondary carried the link, so the secondary would outlive its primary
    // unless it is undone here.
    try {

      // Check again that the primary object still exists after the put.
      _bCache.get(pKey);

    } catch (BasicCacheException e) {
      // The primary object is gone, so remove the secondary object just added.
      // A failure to remove it is ignored.
      if (_log.isLoggable(_TRACE))
        _log.log(_TRACE, "WXE-00256", new Object[]{ sKey, pKey });

      try {
        // sKey is already composed. Passing it back through removeSecondaryObject works only while
        // composeSecondaryKey returns its argument unchanged.
        removeSecondaryObject(sKey, false);
      } catch (AFCCacheObjectNotFoundException ee) {

      }
      // The put is reported as failed even when the cleanup removal found nothing.
      throw new AFCCacheException(e.toString());
    }
  }


  /**
   * Returns the primary object stored in the cache that
   * is associated with the given primary key. An
   * AFCCacheObjectNotFoundException is thrown if the
   * specified primary object is not found in the cache.
   *
   * @param primaryKey The primary key of the object to retrieve.
   * @return The object associated with the primary key.
   */

  public Object getPrimaryObject(String primaryKey) throws AFCCacheObjectNotFoundException, AFCCacheException {

    if (primaryKey == null) {

      if (_log.isLoggable(_ERROR))
        _log.log(_ERROR, "WXE-00288");
      throw new NullPointerException();
    }

    AFCCacheObject obj;
    String pKey = composePrimaryKey(primaryKey);

    if (_log.isLoggable(_TRACE))
      _log.log(_TRACE, "WXE-00257", new Object[]{ pKey });
    try {
      // The cast holds because every put in this class stores an AFCCacheObjectBasic.
      obj = (AFCCacheObject)_bCache.get(pKey);
      return obj.getCachedObject();
    } catch (CacheObjectNotFoundException e) {
      if (_log.isLoggable(_TRACE))
        _log.log(_TRACE, "WXE-00258", new Object[]{ pKey });
      throw new AFCCacheObjectNotFoundException();
    }

  }


  /**
   * Returns the secondary object stored in the cache that
   * is associated with the given secondary key and cache instance.
   * An AFCCacheObjectNotFoundException is thrown if the
   * specified secondary object is not found in the cache.
   *
   * @param secondaryKey The secondary key of the object to retrieve.
   * @return The object associated with the secondary key.
   */

  public Object getSecondaryObject(String secondaryKey) throws AFCCacheObjectNotFoundException, AFCCacheException {

    if (secondaryKey == null) {

      if (_log.isLoggable(_ERROR))
        _log.log(_ERROR, "WXE-00288");
      throw new NullPointerException();
    }

    AFCCacheObject obj;
    String sKey = composeSecondaryKey(secondaryKey);

    if (_log.isLoggable(_TRACE))
      _log.log(_TRACE, "WXE-00260", new Object[]{ sKey });
    try {
      obj = (AFCCacheObject)_bCache.get(sKey);
      return obj.getCachedObject();
    } catch (CacheObjectNotFoundException e) {
      if (_log.isLoggable(_TRACE))
        _log.log(_TRACE, "WXE-00261", new Object[]{ sKey });

      throw new AFCCacheObjectNotFoundException();
    }

  }

  /**
   * Looks for objects with the specified Searchkeys and returns
   * them to the caller. 
   * An Iterator object is returned and contains one object at a time
   * from the cache that is associated with the specified search keys.
   * Search keys are a set of restrictions on the matching cache objects. 
   * Only objects having all of the specified SearchKeys are returned.
   * Returns empty Iterator object if no elements found.
   *
   * @param sKey The array of keys to search with.
   * @return Iterator object the contains found objects.
   */

  public Iterator get(String[] sKey) throws AFCCacheException {

    if (sKey == null) {

      if (_log.isLoggable(_ERROR))
        _log.log(_ERROR, "WXE-00288");
      throw new NullPointerException();
    }

    SearchKey[] bSK = null;

    if (_log.isLoggable(_TRACE))
      _log.log(_TRACE, "WXE-00263", new Object[]{ sKey });

    // Each element must be non-null; toString() on a null entry throws NullPointerException before
    // any lookup.
    bSK = new SearchKey[sKey.length];
    for (int i = 0; i < sKey.length; i++) {
      bSK[i] = new SearchKey(sKey[i].toString());
    }

    try {

      // Wrapped so the caller iterates over the cached objects, not the AFCCacheObject holders.
      return (new AFCCacheObjectIteratorBasic(_bCache.get(bSK)));

    } catch (BasicCacheException e) {

      if (_log.isLoggable(_TRACE))
        _log.log(_TRACE, "WXE-00264", new Object[]{ bSK });
      throw new AFCCacheException();

    }

  }

  /** Removes all data associated with a primary key and invalidates
   *  the key.  If the cache is clustered, it must notify peer
   *  entities.  If localOnly is set to to true, removal on the
   *  local server is done immediately but any removes on peer
   *  servers will be queued but not required to be completed before
   *  the method returns.  If one or more peers are not accessible,
   *  then the local cache must continue to function.  If localOnly
   *  is set to false, all removes on both the local server and peer
   *  servers must be applied in order.  This should return an
   *  AFCCacheObjectNotFoundException if the given key cannot be
   *  found.
   */

  public void removePrimaryObject(String primaryKey, boolean localOnly) throws AFCCacheObjectNotFoundException,
                                                                               AFCCacheException {

    if (primaryKey == null) {

      if (_log.isLoggable(_ERROR))
        _log.log(_ERROR, "WXE-00288");
      throw new NullPointerException();
    }
    String pKey = composePrimaryKey(primaryKey);
    SearchKey[] searchKey = new SearchKey[1];


    if (_log.isLoggable(_TRACE))
      _log.log(_TRACE, "WXE-00265", new Object[]{ pKey });

    // This search key matches every secondary object put under this primary, since each one
    // carries the composed primary key.
    searchKey[0] = new SearchKey(pKey);

    // Secondaries are removed first, then the primary itself. Any BasicCacheException from either
    // step is reported as not found. If the second step fails, the secondaries stay removed.
    try {

      // Remove all of it's SearchKeys (aka Secondary Objects)
      _bCache.remove(searchKey);

      // Remove the primaryObject from cache using the remove cachemanager call
      _bCache.remove(pKey);

    } catch (BasicCacheException e) {
      if (_log.isLoggable(_TRACE))
        _log.log(_TRACE, "WXE-00266", new Object[]{ pKey });
      throw new AFCCacheObjectNotFoundException();
    }
  }


  /** Removes all data associated with a secondary key and
   *  invalidates the key. If the cache is clustered, it must notify
   *  peer entities.  If localOnly is set to to true, removal on the
   *  local server is done immediately but and any removes on peer
   *  servers will be queued but not required to be completed before
   *  the method returns.  If one or more peers are not accessible,
   *  then the local cache must continue to function.  If localOnly
   *  is set to false, all removes on both the local server and peer
   *  servers must be applied in order.  This method should return an
   *  AFCCacheObjectNotFoundException if the given key cannot be
   *  found.
   */

  public void removeSecondaryObject(String secondaryKey, boolean localOnly) throws AFCCacheObjectNotFoundException,
                                                                                   AFCCacheException {

    if (secondaryKey == null) {

      if (_log.isLoggable(_ERROR))
        _log.log(_ERROR, "WXE-00288");
      throw new NullPointerException();
    }

    String sKey = composeSecondaryKey(secondaryKey);

    try {

      if (_log.isLoggable(_TRACE))
        _log.log(_TRACE, "WXE-00267", new Object[]{ sKey });

      // Removes only this object; its primary and any other secondaries are left in place.
      _bCache.remove(sKey);

    } catch (CacheObjectNotFoundException e) {
      if (_log.isLoggable(_TRACE))

        _log.log(_TRACE, "WXE-00268", new Object[]{ sKey });

      throw new AFCCacheObjectNotFoundException();
    }

  }


  /** Removes all objects meeting the given search criteria and
   *  invalidates the keys.
   *  The return type is an iterator for performance reasons.  If
   *  implemented as a collection of all objects removed, important
   *  performance gains may be lost.  An iterator can be implemented
   *  in a fashion similar to a cursor, where the underlying
   *  implementation can remove objects as and when required leading
   *  to better performance (especially in the case of clusters that
   *  remove objects form different hosts).
   *  If the cache is clustered, it must notify peer entities.  If
   *  localOnly is set to to true, removal on the local server is
   *  done immediately but any removes on peer servers will be queued
   *  but not required to be completed before the method returns.
   *  o If one or more peers are not accessible, then the local cache
   *  must continue to function.  If localOnly is set to false, all
   *  removes on both the local server and peer servers must be
   *  applied in order.
   *  This method must throw an AFCCacheException if a cache error
   *  occurs.  Some items in the iterator may be removed if this
   *  occurs.
   */

  public Iterator remove(String[] sKey, boolean localOnly) throws AFCCacheException {

    if (sKey == null) {

      if (_log.isLoggable(_ERROR))
        _log.log(_ERROR, "WXE-00288");
      throw new NullPointerException();
    }

    SearchKey[] bSK = null;
    Iterator iter;

    if (_log.isLoggable(_TRACE))
      _log.log(_TRACE, "WXE-00269", new Object[]{ Util.arrayToString(sKey, ",") });


    // Same conversion as in get: a null element throws NullPointerException.
    bSK = new SearchKey[sKey.length];
    for (int i = 0; i < sKey.length; i++) {
      bSK[i] = new SearchKey(sKey[i].toString());
    }

    try {

      iter = _bCache.remove(bSK);

    } catch (BasicCacheException e) {

      if (_log.isLoggable(_TRACE))

        _log.log(_TRACE, "WXE-00270", new Object[]{ Util.arrayToString(sKey, ",") });


      throw new AFCCacheException();
    }

    return iter;
  }


  /** Removes all data associated with a primary key and invalidates
   *  the key. If the cache is clustered, it must notify peer
   *  entities.  If localOnly is set to to true, removal on the
   *  local server is done immediately but any removes on peer
   *  servers will be queued but not required to be completed before
   *  the method returns.  If one or more peers are not accessible,
   *  then the local cache must continue to function.  If localOnly
   *  is set to false, all removes on both the local server and peer
   *  servers must be applied in order.
   *  The method must return within the specified timeout in
   *  milliseconds.  If the remove cannot be done within the
   *  timeout, an AFCCacheTimeoutException is thrown.  If the object
   *  is invalidated locally, it must continue to remain removed.
   *  For clusters, it is up to the implementation to finish
   *  removing the object on peer entities.
   *  This throws an AFCCacheObjectNotFoundException if the object
   *  with given primaryKey is not found.
   */

  public void removePrimaryObject(String primaryKey, boolean localOnly,
                                  int timeout) throws AFCCacheObjectNotFoundException,
                                                      AFCCacheTimeoutException,
                                                      AFCCacheException {

    if (primaryKey == null) {

      if (_log.isLoggable(_ERROR))
        _log.log(_ERROR, "WXE-00288");
      throw new NullPointerException();
    }

    // Only a negative timeout is rejected; zero is accepted.
    if (timeout < 0) {

      if (_log.isLoggable(_TRACE))
        _log.log(_TRACE, "WXE-00289");
      throw new IllegalArgumentException();
    }
    removePrimaryObject(primaryKey, localOnly);

  }


  /** Removes all data associated with a secondary  key and invalidates the
   *  key. If the cache is clustered, it must notify peer entities.
   *  If localOnly is set to to true, removal on the local server is
   *  done immediately but any removes on peer servers will be queued
   *  but not required to be completed before the method returns.  If
   *  one or more peers are not accessible, then the local cache must
   *  continue to function.  If localOnly is set to false, all
   *  removes on both the local server and peer servers must be
   *  applied in order.
   *  o The method must return within the specified timeout in
   *  milliseconds.  If the remove cannot be done within the
   *  timeout, an AFCCacheTimeoutException is thrown.  If the object
   *  is invalidated locally, it must continue to remain removed.
   *  o For clusters, it is up to the implementation to finish
   *  removing the object on peer entities.
   *  This throws an AFCCacheObjectNotFoundException if the object
   *  with given secondaryKey is not found.
   */

  public void removeSecondaryObject(String secondaryKey, boolean localOnly,
                                    int timeout) throws AFCCacheObjectNotFoundException,
                                                        AFCCacheTimeoutException,
                                                        AFCCacheException {

    if (secondaryKey == null) {

      if (_log.isLoggable(_ERROR))
        _log.log(_ERROR, "WXE-00288");
      throw new NullPointerException();
    }
    // Only a negative timeout is rejected; zero is accepted.
    if (timeout < 0) {

      if (_log.isLoggable(_TRACE))
        _log.log(_TRACE, "WXE-00289");
      throw new IllegalArgumentException();
    }


    removeSecondaryObject(secondaryKey, localOnly);

  }


  /** Removes all objects meeting the given search criteria and
   *  invalidates the keys.  The return type is an iterator for
   *  performance reasons.  If implemented as a collection of all
   *  objects removed, important performance gains may be lost.  An
   *  iterator can be implemented in a fashion similar to a cursor,
   *  where the underlying implementation can remove objects as and
   *  when required leading to better performance (especially in the
   *  case of clusters that remove objects form different hosts).
   *  If the cache is clustered, it must notify peer entities.  If
   *  localOnly is set to to true, removal on the local server is
   *  done immediately but any removes on peer servers will be queued
   *  but not required to be completed before the method returns.  If
   *  one or more peers are not accessible, then the local cache must
   *  continue to function.  If localOnly is set to false, all
   *  removes on both the local server and peer servers must be
   *  applied in order.
   *  The method must return within the specified timeout in
   *  milliseconds.  If the remove cannot be done within the timeout,
   *  an AFCCacheTimeoutException is thrown.  If the object is
   *  invalidated locally, it must continue to remain removed. For
   *  clusters, it is up to the implementation to finish removing the
   *  object on peer entities. This method must throw an
   *  AFCCacheException if a cache error occurs.  Some items
   *  in the iterator may be removed if this occurs.
   */

  public Iterator remove(String[] sKey, boolean localOnly,
                         int timeout) throws AFCCacheTimeoutException,
                                             AFCCacheException {

    if (sKey == null) {

      if (_log.isLoggable(_ERROR))
        _log.log(_ERROR, "WXE-00288");
      throw new NullPointerException();
    }
    // Only a negative timeout is rejected; zero is accepted.
    if (timeout < 0) {

      if (_log.isLoggable(_ERROR))
        _log.log(_ERROR, "WXE-00289");
      throw new IllegalArgumentException();
    }

    return remove(sKey, localOnly);

  }

  /**
   * Gets the statistics of the cache instance
   * This will return the the Statistics for the cache instance
   * @return AFCCacheStatistics object for the cache instance
   */

  public AFCCacheStatistics getStats() throws AFCCacheException {


    if (_log.isLoggable(_TRACE))

      _log.log(_TRACE, "WXE-00271");

    // A new wrapper around _bCache is built on every call.
    return new AFCCacheStatisticsImplBasic(_bCache);

  }

  /**
   * returns an AFCCacheObjectStatistics object for the specified object
   * @param primaryKey  The primary key of the object for
   *                    which statistics are required.
   * @return  AFCCacheObjectStatistics for the primary object with the specified key.
   */

  public AFCCacheObjectStatistics getPrimaryObjectStats(String primaryKey) throws AFCCacheObjectNotFoundException,
                                                                                  AFCCacheException {
    if (primaryKey == null) {

      if (_log.isLoggable(_ERROR))
        _log.log(_ERROR, "WXE-00288");
      throw new NullPointerException();
    }

    String pKey = composePrimaryKey(primaryKey);

    if (_log.isLoggable(_TRACE))
      _log.log(_TRACE, "WXE-00260", new Object[]{ pKey });

    try {
      // getObjectStats takes the composed key, so the PRIMARY suffix must be added here just as on
      // put.
      return new AFCCacheObjectStatisticsBasic(_bCache.getObjectStats(pKey));
    } catch (CacheObjectNotFoundException e) {
      if (_log.isLoggable(_TRACE))

        _log.log(_TRACE, "WXE-00261", new Object[]{ pKey });

      throw new AFCCacheObjectNotFoundException();
    }


  }

  /**
   * returns an AFCCacheObjectStatistics object for the specified object
   * @param secondaryKey  The secondary key of the object for
   *                    which statistics are required.
   * @return  AFCCacheObjectStatistics for the secondary object with the specified key.
   */

  public AFCCacheObjectStatistics getSecondaryObjectStats(String secondaryKey) throws AFCCacheObjectNotFoundException,
                                                                                      AFCCacheException {
    if (secondaryKey == null) {

      if (_log.isLoggable(_ERROR))
        _log.log(_ERROR, "WXE-00288");
      throw new NullPointerException();
    }
    String sKey = composeSecondaryKey(secondaryKey);


    if (_log.isLoggable(_TRACE))
      _log.log(_TRACE, "WXE-00260", new Object[]{ sKey });
    try {
      // Secondary keys are passed as given, matching how putSecondaryObject stored them.
      return new AFCCacheObjectStatisticsBasic(_bCache.getObjectStats(sKey));
    } catch (CacheObjectNotFoundException e) {

      if (_log.isLoggable(_TRACE))
        _log.log(_TRACE, "WXE-00261", new Object[]{ sKey });

      throw new AFCCacheObjectNotFoundException();
    }


  }

  /**
   * returns an AFCCacheObjectAttributes object for the specified object
   * @param primaryKey   The primary key of the object for
   *                    which attributes are required.
   * @return  AFCCacheObjectAttributes for the primary object with the specified key.
   */

  public AFCCacheObjectAttributes getPrimaryObjectAttributes(String primaryKey) throws AFCCacheObjectNotFoundException,
                                                                                       AFCCacheException {

    if (primaryKey == null) {
      if (_log.isLoggable(_ERROR))
        _log.log(_ERROR, "WXE-00288");
      throw new NullPointerException();
    }
    CacheObjectAttributes attr;
    String pKey = composePrimaryKey(primaryKey);

    if (_log.isLoggable(_TRACE))

      _log.log(_TRACE, "WXE-00260", new Object[]{ pKey });

    try {
      attr = _bCache.getObjectAttributes(pKey);
      // The keys read back include those added at put time. A primary put with {"a"} returns {a,
      // ::P::}.
      SearchKey[] sKeyArr = attr.getSearchKeys();
      String[] sKey = new String[sKeyArr.length];

      for (int i = 0; i < sKeyArr.length; i++) {
        sKey[i] = sKeyArr[i].getValue();
      }

      return new AFCCacheObjectAttributes(AFCCacheObjectAttributes.DEFAULT_LEVEL, sKey,
                                          attr.getTtl());
    } catch (CacheObjectNotFoundException e) {

      if (_log.isLoggable(_TRACE))

        _log.log(_TRACE, "WXE-00261", new Object[]{ pKey });

      throw new AFCCacheObjectNotFoundException();
    }

  }

  /**
   * returns an AFCCacheObjectAttributes object for the specified object
   * @param secondaryKey   The secondary  key of the object for
   *                    which attributes are required.
   * @return  AFCCacheObjectAttributes for the secondary object with the specified key.
   */

  public AFCCacheObjectAttributes getSecondaryObjectAttributes(String secondaryKey) throws AFCCacheObjectNotFoundException,
                                                                                           AFCCacheException {
    if (secondaryKey == null) {
      if (_log.isLoggable(_ERROR))
        _log.log(_ERROR, "WXE-00288");
      throw new NullPointerException();
    }
    CacheObjectAttributes attr;
    String sKey = composeSecondaryKey(secondaryKey);

    if (_log.isLoggable(_TRACE))
      _log.log(_TRACE, "WXE-00260", new Object[]{ sKey });
    try {
      attr = _bCache.getObjectAttributes(sKey);
      // The keys read back include the composed primary key and the SECONDARY tag. A secondary put
      // with {"a"} under "p" returns {a, p::P::, ::S::}.
      SearchKey[] sKeyArr = attr.getSearchKeys();
      String[] shKey = new String[sKeyArr.length];
      for (int i = 0; i < sKeyArr.length; i++) {
        shKey[i] = sKeyArr[i].getValue();
      }

      return new AFCCacheObjectAttributes(AFCCacheObjectAttributes.DEFAULT_LEVEL, shKey,
                                          attr.getTtl());
    } catch (CacheObjectNotFoundException e) {

      if (_log.isLoggable(_TRACE))
        _log.log(_TRACE, "WXE-00261", new Object[]{ sKey });

      throw new AFCCacheObjectNotFoundException();
    }

  }

  /**
   * removes the cache instance
   */

  public void removeCacheInstance() throws AFCCacheException {

    try {
      if (_log.isLoggable(_TRACE))
        _log.log(_TRACE, "WXE-00291");
      // The policies are dropped before removeCache runs, so they are gone even if removeCache
      // throws.
      _primary = null;
      _secondary = null;
      _bCache.removeCache();
    } catch (BasicCacheException e) {
      if (_log.isLoggable(_ERROR))
        _log.log(_ERROR, "WXE-00294");
      throw new AFCCacheException(e.toString());
    }
  }


  /**
   * Composes a key to be used for storing primary objects in the cache.
   *
   * @param primaryKey Primary key.
   * @return Composed primary key.
   */

  private String composePrimaryKey(String primaryKey) {

    // The tag is a suffix, not a prefix: "x" becomes "x::P::". A null key would become
    // "null::P::", which is why every caller rejects null first.
    return primaryKey + PRIMARY;
  }


  /**
   * Composes a key to be used for storing secondary objects in the cache.
   *
   * @param secondaryKey Secondary key.
   * @return Composed secondary key.
   */

  private String composeSecondaryKey(String secondaryKey) {

    // Identity mapping. putSecondaryObject passes an already returned value back through this when
    // it undoes a put.
    return secondaryKey;
  }


}
