package oracle.webcache.adf.cache.basiccache;

import java.util.HashSet;
import java.util.Iterator;

/**
 * Reference count is the number of distinct CacheVersionObjects in a HashSet, so linking the same
 * object twice counts once.
 */
public class CacheMetaObject {

	public CacheMetaObject(Object policy,
	                       Object metaCacheKey) {
		_policy = policy;
		_metaCacheKey = metaCacheKey;
		_cacheVersionObjects = new HashSet();
		_ready = false;
	}

	/**
	 * Returns the meta-data key.
	 * @return
	 */
	public Object getMetaKey() {
		return _metaCacheKey;
	}

	/**
	 * Returns the meta-data object.
	 * @return
	 */
	public Object getMetaObject() {
		return _policy;
	}

	/**
	 * Get the meta reference counts.
	 * @return
	 */
	public int getReferenceCount() {
		return _cacheVersionObjects.size();
	}

	/**
	 * Add a reference to the cache version object.
	 * @param cacheVersionObject
	 * @return
	 */
	public boolean addCacheObjectReference(CacheVersionObject cacheVersionObject) {
		return _cacheVersionObjects.add(cacheVersionObject);
	}

	/**
	 * Add a References.
	 * @param cacheVersionObjects
	 * @return
	 */
	public boolean addCacheObjectReference(CacheVersionObject[] cacheVersionObjects) {
		// A null array throws here, whereas the removal overload treats null as empty.
		for (int i = 0; i < cacheVersionObjects.length; i++) {
		     _cacheVersionObjects.add(cacheVersionObjects[i]);
	    }
		// Returns true even when every element was already present.
		return true;
	}

	/**
	 * Remove reference to the cache version object(s).
	 * @param cacheVersionObject
	 * @return
	 */
	public boolean removeCacheObjectReference(CacheVersionObject cacheVersionObject) {
		return _cacheVersionObjects.remove(cacheVersionObject);
	}

	/**
	 * Remove references.
	 * @param cacheVersionObjects
	 * @return
	 */
	public boolean removeCacheObjectReference(CacheVersionObject[] cacheVersionObjects) {
		// A null array is tolerated and removes nothing.
		for (int i = 0; cacheVersionObjects != null && i < cacheVersionObjects.length; i++) {
		     _cacheVersionObjects.remove(cacheVersionObjects[i]);
	    }
		return true;
	}

	/**
	 * Returns whether this meta object is ready.
	 * @return
	 */
	public boolean isReady() {
		return _ready;
	}

	/**
	 * Sets whether this meta object is ready to use.
	 * @param ready
	 */
	public void setReady(boolean ready) {
		_ready = ready;
	}

	/**
	 * Returns an Iterator to all the version object references currently
	 * associated with this object. Clients may remove references through
	 * this iterator's <code>remove</code> method.
	 * @return an <code>Iterator</code> to the referenced version objects.
	 */
	public Iterator getVersionObjectReferences() {
		// The iterator is live on the set, so removing through it lowers getReferenceCount().
		return _cacheVersionObjects.iterator();
	}

	// Private members
	private HashSet _cacheVersionObjects;
	private Object _metaCacheKey;
	private Object _policy;
	private boolean _ready=false;
}
