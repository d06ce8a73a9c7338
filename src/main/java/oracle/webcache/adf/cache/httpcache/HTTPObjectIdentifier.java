/*
 * Holds a pair of values for one cached HTTP object, an array of search keys and a single object
 * key, each stored and returned as the same reference it was given.
 */
package oracle.webcache.adf.cache.httpcache;

public class HTTPObjectIdentifier { 

    private String[] searchKeys;
    private String objectKey;

    public void setSearchKeys(String[] strArray) {
        searchKeys = strArray;
    }

    public String[] getSearchKeys() {
        return searchKeys;
    }
    
    public void setObjectKey(String str) {
        objectKey = str;
    }
    
    public String getObjectKey() {
        return objectKey;
    }
}
