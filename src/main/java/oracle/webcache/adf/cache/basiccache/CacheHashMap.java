package oracle.webcache.adf.cache.basiccache;

import java.util.Iterator;

/**
 * Fixed table of HASHSIZE buckets. A key picks its bucket by hashCode() but is stored under
 * toString(), so a null key throws NullPointerException.
 */
class CacheHashMap {
  /*** Nested Inner Class. Iterator class. Provides an iterator of the hash map ***/
    class CacheIterator implements Iterator {
       CacheIterator(int startIndex) {
          // startIndex may be a raw hash far above HASHSIZE, so only its remainder picks the first
          // bucket. A scan visits each bucket once.
          CacheBucket cacheBucket = _hashBucket[startIndex % HASHSIZE];
          _currIndex = startIndex;
          _startIndex = startIndex % HASHSIZE;
          _iterator = cacheBucket.iterator();
       }
/** Returns true if the iteration has more elements */
    public boolean hasNext() {
          if (_iterator.hasNext()) {
             return true;
          }
          // Moves to the next non-empty bucket, wrapping at HASHSIZE. Returns false once the scan
          // comes back to the start bucket.
          _currIndex++;
          int nextIndex = _currIndex % HASHSIZE;
          if (nextIndex == _startIndex) {
             return false;
          }
          CacheBucket cacheBucket = _hashBucket[nextIndex];
          _iterator = cacheBucket.iterator();

          while (!_iterator.hasNext()) {
             nextIndex++;
             nextIndex %= HASHSIZE;
             if (nextIndex == _startIndex) {
                return false;
             }
             cacheBucket = _hashBucket[nextIndex];
             _iterator = cacheBucket.iterator();
          }
          _currIndex = nextIndex;
          return true;
       }
/** Returns the next element in the iteration */
       public Object next() {
          return (_iterator.next());
       }
/** Removes the last element returned by next */
       public void remove() {
          // Removing through the bucket's value view deletes that entry from the bucket itself.
          _iterator.remove();
       }
       private int _startIndex;
       private int _currIndex;
       Iterator _iterator;
    }

    static final int HASHSIZE = 523;

    /** Constructs an empty CacheHashMap instance */
    CacheHashMap()
    {
      /* Instantiate the hash bucket */
      _hashBucket = new CacheBucket[HASHSIZE];
      for (int i = 0; i < HASHSIZE; i++) {
           _hashBucket[i] = new CacheBucket();
      }
      _numberOfElements = 0;
      _iteratorIndex = 0;
    }

    /** Returns the number of elements in the table */
    int size() 
    {
      int hashTableSize = 0;
      // Counts every bucket on each call, taking each bucket's lock in turn. The cost grows with
      // HASHSIZE, not with the entry count.
      for (int i = 0; i < HASHSIZE; i++) {
        hashTableSize += _hashBucket[i].size();
      }
      return hashTableSize;
    }
    /** Returns true if the table is empty */
    boolean isEmpty()  { return ( size()==0 ); }
    /** Returns an Object with the specified key  */
    Object get(Object key)                   
    { 
        CacheBucket cacheBucket = _hashBucket[hash(key)%HASHSIZE];
        return(cacheBucket.get(key.toString()));
    }
    /** Associates the specified value with specified key in the table */
    Object put(Object key, Object value)          
    {
      CacheBucket cacheBucket = _hashBucket[hash(key)%HASHSIZE];
      return(cacheBucket.put(key.toString(), value));
    }
    /** Removes the key and its value, returns the value. Returns null is the
        key is not found */
    Object remove(Object key)   
    { 
      CacheBucket cacheBucket = _hashBucket[hash(key)%HASHSIZE];
      return(cacheBucket.remove(key.toString()));
    }
    /** Calculates the hash value */
    static int hash(Object name) 
    { 
      int hash = name.hashCode();
      // Clearing the sign bit makes the value non-negative, so % HASHSIZE gives 0..522. For
      // example, -5 becomes 2147483643.
      return (hash & 0x7FFFFFFF);
    }

    /** Returns an iterator starting at the current start bucket; each call
        moves the start bucket by one.  */
    Iterator getIterator()
    {
      // _iteratorIndex is not reduced here. CacheIterator takes it modulo HASHSIZE, so repeated
      // calls rotate the start bucket.
      CacheIterator iterator = new CacheIterator(_iteratorIndex);
      _iteratorIndex++;
      return (iterator);
    }


    /** Returns an iterator starting at the bucket chosen by the key's hash */
    Iterator getIterator(Object key)
    {
      _iteratorIndex = hash(key);
      return(this.getIterator());
    }

    private CacheBucket[] _hashBucket;
    private int _numberOfElements;
    private int _iteratorIndex;
}
