package oracle.webcache.adf.cache.basiccache;

import java.util.Iterator;
import java.util.TreeMap;

/** Basic Cache Bucket Interface.  This class manages a bucket of objects in
 *  the basic cache.
 */

class CacheBucket {

/** Returns the number of elements in the bucket */
   synchronized int size () { return _dataTree.size(); }
/** Returns an Object with the specified key  */
   synchronized public Object get(Object key)      { return _dataTree.get(key); }
/** Associated the specified value with the specified key */
   synchronized public Object put(Object key, Object value) { return _dataTree.put(key,value); }
/** Removes the the key and its value, returns the value  */
   synchronized public Object remove(Object key)   { return _dataTree.remove(key); }
/** Returns an Iterator over the values in the bucket */
   synchronized public Iterator iterator() 
   {
      // The iterator is a live view of the values used outside this lock. Changing the bucket
      // while it is in use makes it fail fast.
      return _dataTree.values().iterator();
   }

/** Constructs an empty CacheBucket instance */
   CacheBucket() {
      _dataTree = new TreeMap();
   }

   /**
    * Sorted by key. CacheHashMap always stores string keys, so entries sort by String order.
    */
   private TreeMap  _dataTree;
}
