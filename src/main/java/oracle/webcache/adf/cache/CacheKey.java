package oracle.webcache.adf.cache;

/**
 * Defines a cacheKey.
 */
public class CacheKey {
    private String _primaryKey;
    private String _secondaryKey;
    private int _objId; // 0 matches any object (see CacheObj.matchesKey)

    //
    // Primary ctor for CacheKey only accepts prim./secondary key
    // components
    //
    public CacheKey(String primaryKey, String secondaryKey) {
        _primaryKey = primaryKey;
        _secondaryKey = secondaryKey;
    }

    public String getPrimaryKey() { return _primaryKey; }
    public String getSecondaryKey() { return _secondaryKey; }
    public int getObjId() { return _objId; }

    /** A copy of this key for the object with the given id. */
    public CacheKey duplicate(int objId) {
        CacheKey key = new CacheKey(_primaryKey, _secondaryKey);
        key._objId = objId;
        return key;
    }

    /**
     * The two parts are joined with no separator, so ("ab","c") and ("a","bc") print the same. A
     * null part prints as "null".
     */
    public String toString() {
        // make initial buffer roughly 256 chars.
        return new StringBuffer(256)
            .append(_primaryKey)
            .append(_secondaryKey)
            .toString();
    }
}
