package oracle.webcache.adf.cache;

public class CacheObj {

    /**
     * The CacheObj constructor declaration.
     *
     */
    public CacheObj(int length) {

        init(length);

    }


   /*
    *  Initializes the CacheObj length, time to live value, hit count,
    *  and whenCreated time.
    */
    private void init(int length) {

        // Negative lengths are clamped to zero, so length() never returns below 0.
        _length = (length > 0) ? length : 0;
        _ttl = 0;
        _hits = 0;
        // _expireTime is left at 0 here, so hasExpired() reports true until setExpireTime() is
        // called.
        _whenCreated = now();

    }


    /**
     * Returns the time in milliseconds.
     *
     *@return the time in milliseconds
     */
    private long now() {
        return System.currentTimeMillis();
    }


    /**
     * Sets the cache key and the associated object ID.
     *
     *@param key  The cache key
     *@param  objID  The object ID
     */
    protected void setCacheKey(CacheKey key, int objID) {

        // this will always dup
        _cacheKey = key.duplicate(objID);

    }

    /**
     * Sets the cache key.
     *
     *@param key The cache key
     */
    public void setCacheKey(CacheKey key) {

        // Stores the given key as is, unlike the protected overload, which stores
        // key.duplicate(objID).
        _cacheKey = key;

    }


    /**
     * Returns the cached object key.
     *
     *@return the cached object key
     */
    public CacheKey getCacheKey() {

        return _cacheKey;

    }


    /**
     * Sets the cached object ID.
     *
     *@param objID The cached object ID
     */
    protected void setId(int objID) {

        _id = objID;

    }


    /**
     * Returns the cached object ID.
     *
     *@return the cached object ID
     */
    protected int getId() {
        return _id;
    }


    /**
     * Returns true if the cache key has no object ID or its object ID matches
     * this object's ID, and false in all other cases.
     *
     *@param key The cache key
     *@return true if the cache key has no object ID or matches this object's ID, false otherwise
     */
    protected boolean matchesKey(CacheKey key) {
        // An object ID of 0 in the key acts as a wildcard that matches any object.
        return ((key.getObjId() == 0) || (key.getObjId() == _id));  
    }


    /**
     * Sets the expiration time for the cache.
     *
     *@param ttl the time to live in seconds
     *@exception IllegalArgumentException if ttl is negative
     */
    protected void setExpireTime(int ttl) {
        // TTL 0 expires the object at once; any positive TTL counts in seconds from now.
        if (ttl >= 0) {
            if (ttl == 0) {
               _expireTime = now();
               _ttl = 0;
            }
            else {
               // The 1000L keeps the product in long: a ttl of 3,000,000 gives 3,000,000,000 ms,
               // which is past the int range.
               _expireTime = now() + (ttl * 1000L);
               _ttl = ttl;
            }
        }
        else
            throw new IllegalArgumentException("Negative TTL value specified");
    }


    /**
     * Returns true if the cache has expired, and false in all other cases.
     *
     *@return true if the cache has expired, false in all other cases
     */
    public boolean hasExpired() {
    	
       // Uses >= so an expire time equal to the current millisecond is already expired; this is
       // what makes TTL 0 and invalidate() take effect immediately.
       return ((now() >= _expireTime) ? true : false);

    }


    /**
     * Returns the time to live value.
     *
     *@return the time to live value
     */
    public int getTTL(){
       
       return _ttl;        

    }


    /**
     * Returns the time when the cache was created.
     *
     *@return the time when the cache was created
     */
    public long getWhenCreated(){
       
       return _whenCreated;        

    }


    /**
     * Returns the object length.
     *
     *@return the object length
     */
    public int length() {
        return _length;
    }


    /**
     * Increments the hit count.
     *
     */
    protected void hit() {
    	
       _hits++;

    }


    /**
     * Returns the hit count.
     *
     *@return the hit count
     */
    public int getHits() {

        return _hits;

    }


    /**
     * Invalidates the object by expiring it now.
     *
     */
    public void invalidate() {

        // Leaves _ttl unchanged, so getTTL() still reports the last TTL set.
        _expireTime = now();

    }


    /**
     * Returns a string value of the cached object's cache key.
     *
     *@return a string value of the cached object's cache key
     */
    public String toString(){
    	
       return (_cacheKey != null) ? _cacheKey.toString() : "";

    }
    
    protected boolean isInvalid() {
    	
       return false;

    }

    /**
     * Releases the cached object's cache key.
     *
     */
    protected void release() {

        _cacheKey = null;

    }

    /**
     * Checks the search key of the cached object.
     * Returns true if the search key equals the cache key's secondary key.
     *
     *@param searchKey  The secondary search key
     *@return true if the search key equals the secondary key;
     *        false otherwise
     */

    protected boolean isMatch(Object searchKey) {

        // A non-String searchKey fails the cast, and a null _cacheKey (after release()) throws on
        // the call below; the catch turns both into false.
        try {
            String name = (String) searchKey;

            if (name == null) return false;
            return (name.equals(_cacheKey.getSecondaryKey()));
        }
        catch (Exception e) {
	        return false;
        }

    }


// PROPERTIES ------------------------------------------------------------------|

    private CacheKey _cacheKey;
    private int _id;
    private int _ttl;
    private long _expireTime;
    private long _whenCreated;
    private int _hits;
    private int _length;

}
