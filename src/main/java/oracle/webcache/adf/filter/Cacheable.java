package oracle.webcache.adf.filter;

/**
 * This interface is implemented by content / data objects that are stored
 * in the cache.
 */
public interface Cacheable
{
  /**
   * At some point, it may be preferable to have cached string objects
   * maintain and return a Writer object to minimize temporary object
   * allocation / copying.
   */
  public String getContent();


  /**
   * Cache will use this method to determine how much memory is consumed
   * by this value.
   */
  public int length();


  /**
   * Returns an object that represents the Surrogate-Control header settings.
   * At a later point, the cache may follow the instructions contained in this
   * header in order to determine visibility/cacheability of this value.
   */
  public SurrogateControlHeader getSurrogateControlHeader();


  /**
   * Release all references and storage held by this object.
   */
  public void release();
}
