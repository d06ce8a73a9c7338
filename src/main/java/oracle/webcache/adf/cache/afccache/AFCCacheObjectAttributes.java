/*
 * Carries per-object cache settings: a level from 0 to 10, optional search keys and a time to
 * live. The no-argument constructor sets level 5, no search keys and no time to live. The full
 * constructor and setDocLevel both reject any level outside 0 to 10.
 */
package oracle.webcache.adf.cache.afccache;

public class AFCCacheObjectAttributes
{
  public static final int USER_LEVEL    = 0;
  public static final int SYSTEM_LEVEL  = 10;
  public static final int DEFAULT_LEVEL = 5;

  /**
   * The -1 marker that the no-argument constructor stores as the ttl.
   */
  public static final int CACHE_NOTTL   = -1;

  private int      _docLevel;
  private String[] _searchKeys;
  private long     _ttl;

  public AFCCacheObjectAttributes(int    docLevel,
                                  String[] searchKeys, 
                                  long   ttl
                                 )
  {
    if(docLevel < USER_LEVEL || docLevel > SYSTEM_LEVEL)
    {
      // INVALID_DOC_LEVEL
      throw new IllegalArgumentException();
    }

    _docLevel = docLevel;
    // The caller's array reference is kept, not copied, so later changes to that array show
    // through getSearchKeys.
    _searchKeys = searchKeys;
    _ttl = ttl;
  }

  public AFCCacheObjectAttributes()
  {
    _docLevel =  DEFAULT_LEVEL;
    _searchKeys = null;
    _ttl = CACHE_NOTTL;
  }

  public String[] getSearchKeys()
  {
    return _searchKeys;
  }

  public int getDocLevel()
  {
    return _docLevel;
  }

  public long getTtl()
  {
    return _ttl;
  }

  /**
   * Unlike the level, the ttl gets no range check.
   */
  public void setTtl(long ttl)
  {
    _ttl = ttl;
  }
  
  public void setDocLevel(int docLevel)
  {
    if(docLevel < USER_LEVEL || docLevel > SYSTEM_LEVEL)
    {
      // INVALID_DOC_LEVEL
      throw new IllegalArgumentException();
    }
    
    _docLevel = docLevel;
  }

  public void setSearchKeys(String[] searchKeys)
  {
    _searchKeys = searchKeys;
  }
}
