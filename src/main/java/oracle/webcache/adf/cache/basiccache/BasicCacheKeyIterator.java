package oracle.webcache.adf.cache.basiccache;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Walks a list of CacheObject entries and yields each entry's cache key instead of the entry. A
 * null list counts as an empty cache.
 */
public class BasicCacheKeyIterator implements Iterator {

   BasicCacheKeyIterator(ArrayList objArray)
   {
      _objArray   = objArray;
      _count      = 0;
   }

   public boolean hasNext()
   {
      if (_objArray == null)
      {
         /* Cache was empty */
         return false;
      }

      if(_count < _objArray.size())
      {
         /* There are more elements */
         return true;
      }

      /* No more elements */
      return false;
   }

   public Object next()
   {
      // Calling this after hasNext() returns false goes past the list end, and ArrayList.get
      // throws.
      CacheObject obj = (CacheObject)_objArray.get(_count++);

      // Return Cache Key instead of the Object
      return (obj.getCacheKey());
   }

   public void remove()
   {
      throw new UnsupportedOperationException();
   }

   /* Private Data Members */
   private ArrayList _objArray; /* list of objects */
   private int       _count;    /* Array counter.*/
}
