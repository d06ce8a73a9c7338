/*
 * Holds two cache limits, a size of 100 and an object count of 1000 by default, which the setters
 * change without any range check.
 */
package oracle.webcache.adf.cache.afccache;

public class AFCCacheAttributes
{
  private int _maxCacheSize        = 100;
  private int _maxNumberObjects    = 1000; // max objects

  public void setMaxCacheSize(int maxCacheSize)
  {
    _maxCacheSize = maxCacheSize;
  }

  public void setMaxNumberOfObjects(int maxNumberObjects)
  {
    _maxNumberObjects = maxNumberObjects;
  }

  public int getMaxCacheSize()
  {
    return _maxCacheSize;
  }

  public int getMaxNumberOfObjects()
  {
    return _maxNumberObjects;
  }
}
