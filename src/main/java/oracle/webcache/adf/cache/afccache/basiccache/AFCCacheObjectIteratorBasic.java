package oracle.webcache.adf.cache.afccache.basiccache;

import java.util.Iterator;

import oracle.webcache.adf.cache.afccache.AFCCacheObject;

/**
 *  BasicAFCCacheObjectIterator. AFCCacheInstanceBasic.get
 *  returns an instance of this class. The iterator over the Basic Cache
 *  Objects is wrapped with this object so that a Iterator over objects
 *  is returned and not an iterator over CacheObject(s).
 *
 */
 
public class AFCCacheObjectIteratorBasic implements Iterator {
  
  Iterator _iter;

  /**
   * Constructor for AFCCacheObjectIteratorBasic.
   *
   * @param iter Iterator
   */ 
  
  public AFCCacheObjectIteratorBasic(Iterator iter) {
    _iter = iter;
  }

  /**
   * returns boolean value indicating whether iterator has more elements. 
   *
   * @return boolean
   */ 
  
  
  public boolean hasNext() {
    return _iter.hasNext();
  }

  /**
   * return the next element in the iterator.
   *
   * @return Object
   */ 
  

  public Object next() {
    // The cast requires every element to be an AFCCacheObject. That holds for objects stored
    // through AFCCacheInstanceBasic, and anything else throws ClassCastException.
    AFCCacheObject obj = (AFCCacheObject)_iter.next();    
    
/* Return the cached object and NOT the CacheObject(s) in the iterator. */
    return obj.getCachedObject();

  }

  
  /**
   * Method remove.
   *
   * @throws UnsupportedOperationException
   */ 
  

  public void remove() {
    // throwing UnsupportedOperationException as per the interface contract.
    throw new UnsupportedOperationException();
  }
  
}
