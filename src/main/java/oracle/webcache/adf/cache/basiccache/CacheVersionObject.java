package oracle.webcache.adf.cache.basiccache;

import java.util.HashSet;
import java.util.Iterator;

public class CacheVersionObject {

	/**
	 * expirationTime is a duration added to creationTime, not an absolute time; isExpired()
	 * compares the clock with their sum.
	 */
	public CacheVersionObject(Object cacheKey,
	                          Object valueObject,
	                          long creationTime,
		                        long expirationTime) {
		_cacheKey = cacheKey;
		_refToContent = valueObject;
		_creationTime = creationTime;
		_expirationTime = expirationTime;
		_cacheObjectStats = new CacheObjectStatistics(creationTime);
		_cacheMetaObjects = new HashSet();
		_ready = false;
	}

	/**
	 * Returns an object representing the key for indexing and retrieval from
	 * the Map object that stores this object.
	 * @return
	 */
	public Object getCacheKey() {
		return _cacheKey;
	}

	/**
	 * Returns the cached object value.
	 * @return
	 */
	public Object getValueObject() {
		// Every call counts as an access in the statistics, so reading the value for internal use
		// also raises the count.
		_cacheObjectStats.incrementCount();
		return _refToContent;
	}

	/**
	 * Returns true if the cached object is expired.
	 * @return
	 */
	public boolean isExpired() {
		long currTime = System.currentTimeMillis();
		// Example: creation 1,000,000 ms and expiration 60,000 give an expiry of 1,060,000; at or
		// after that millisecond the object is expired.
		if (currTime < (_creationTime+ _expirationTime)) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Returns the CacheObjectStatistics associated with this version of this
	 * object.
	 *
	 * @return the stats for the given version object
	 */
	public CacheObjectStatistics getStats() {
		return _cacheObjectStats;
	}

	/**
	 * Returns whether this object is ready to use.
	 * @return
	 */
	public boolean isReady() {
		return _ready;
	}

	/**
	 * Sets whether this object is ready for application use.
	 * @param ready
	 */
	public void setReady(boolean ready) {
		_ready = ready;
	}

	/**
	 * Set the value for this version object.
	 * @param valueObject
	 */
	public void setValueObject(Object valueObject) {
		_refToContent = valueObject;
	}

	/**
	 * Expire the object immediately.
	 */
	public void expire() {
		// A zero duration makes isExpired() true whenever the clock is at or past creationTime,
		// and getValueObject() returns null from now on.
		_expirationTime = 0;
		_refToContent = null;
	}

	/**
	 * Set expiration time
	 * @param expirationTime
	 */
	public void setExpiration(long expirationTime) {
		// Still a duration from creationTime, so a later setCreationTime() moves the expiry as
		// well.
		_expirationTime = expirationTime;
	}

	/**
	 * Set creation time
	 * @param creationTime
	 */
	public void setCreationTime(long creationTime) {
		_creationTime = creationTime;
	}

	/**
	 * Add a reference to the MetaObject.
	 * @param cacheMetaObj
	 */
	public boolean addMetaCacheObjectReference(CacheMetaObject cacheMetaObj) {
		return _cacheMetaObjects.add(cacheMetaObj);
	}

	/**
	 * Remove a reference to the Meta-data object.
	 * @param cacheMetaObj
	 * @return
	 */
	public boolean removeMetaCacheObjectReference(CacheMetaObject cacheMetaObj) {
		return _cacheMetaObjects.remove(cacheMetaObj);
	}

	public int getInvalidationCounter() {
		return _invalidationCounter;
	}

	public void incrementInvalidationCounter() {
		_invalidationCounter ++;
	}

	public void resetInvalidationCounter() {
		 _invalidationCounter = 0;
	}

	/**
	 * Returns an Iterator to all the meta references currently associated
	 * with this object. Clients may remove references through this
	 * iterator's <code>remove</code> method.
	 * @return an <code>Iterator</code> to the referenced meta objects.
	 */
	public Iterator getMetaObjectReferences() {
	  // The iterator is live on the set; removing through it drops the reference here only.
	  return _cacheMetaObjects.iterator();
	}

	public void removeAllMetaRefs(){
	  // Clears only this side; each CacheMetaObject keeps its own reference to this object.
	  _cacheMetaObjects.clear();
	}

	// Private members
	private Object	_cacheKey;
	private Object	_refToContent;
	private long	_creationTime;
	private long	_expirationTime;
	private CacheObjectStatistics	_cacheObjectStats;
	private HashSet  _cacheMetaObjects;
	private boolean _ready = false;
	private int _invalidationCounter;
}
