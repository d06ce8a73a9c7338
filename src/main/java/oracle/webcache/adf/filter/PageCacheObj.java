package oracle.webcache.adf.filter;

import oracle.webcache.adf.cache.CacheObj;

/**
 * Page cache specific CacheObj class
 */
public class PageCacheObj extends CacheObj
{
  /**
   * Create a page cache object with cached object
   *
   * @params   val cached value
   */
  public PageCacheObj(Cacheable val)
  {
    // The value must be non-null, and its length() is the size the base class accounts for this
    // entry.
    super(val.length());
    _value = val;
  }

  /**
   * Computes the secondary key for the given object from the cached value's
   * Surrogate-Control header and matches it against this entry.
   *
   * @param    matchObj - object to compute the secondary key from
   * @return   true if they match, false otherwise
   */
  protected boolean isMatch(Object matchObj)
  {
    // The secondary key is derived from the value's Surrogate-Control header, and the base class
    // does the comparison.
    String seckey = _value.getSurrogateControlHeader().computeSecondaryKey(matchObj);        

    return super.isMatch(seckey);
  }

  /**
   * Release the object
   */
  public void release()
  {
    // The base is released first, then the value. Afterwards getValue returns null and isMatch
    // cannot be used.
    super.release();
    _value.release();
    _value = null;
  }

  /**
   * Get the cached value
   *
   * @return   cached value object
   */
  public Cacheable getValue()
  {
    return _value;
  }
  
  private Cacheable _value;
}
