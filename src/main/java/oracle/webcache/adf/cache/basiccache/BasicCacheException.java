/*
 * General checked exception for failed operations on a BasicCache.
 */
package oracle.webcache.adf.cache.basiccache;

public class BasicCacheException extends Exception
{
    public BasicCacheException()
    {
    super();
    }

    public BasicCacheException(String s)
    {
    super(s);
    }
}
