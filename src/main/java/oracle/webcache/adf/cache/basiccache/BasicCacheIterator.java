/*
 * Walks a list of cache objects from a search-key lookup and yields each object's stored value,
 * not the CacheObject wrapper; a null list acts as empty, and removal is not supported.
 */
package oracle.webcache.adf.cache.basiccache;

import java.util.ArrayList;
import java.util.Iterator;

public class BasicCacheIterator implements Iterator
{
    private ArrayList _objArray;
    private int _count;

    BasicCacheIterator(ArrayList objArray)
    {
        _objArray = objArray;
        _count = 0;
    }

    public boolean hasNext()
    {
        // A search whose key matches nothing gives a null list, so null counts as empty.
        if (_objArray == null)
        {
            return false;
        }
        if (_count < _objArray.size())
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    public Object next()
    {
        CacheObject obj = (CacheObject) _objArray.get(_count++);
        return obj.getObject();
    }

    public void remove()
    {
        throw new UnsupportedOperationException();
    }
}
