/*
 * Selector that names cache entries by search keys, kept in insertion order in a Vector. The
 * constructors and add skip a null key or a null array, but null elements inside an array are
 * kept. The localOnly constructors also set the inherited invalidation scope. convertIntoString
 * joins the keys into a header value.
 */
package oracle.webcache.adf.cache.invalidation;

import java.util.Vector;

public class SearchKeySelector extends Selector {

    public SearchKeySelector(String searchKey) {
        if(searchKey != null) {
            _srchKeys.addElement(searchKey);
        }
    }

     public SearchKeySelector(String[] searchKeys) {
        if(searchKeys != null) {
            for( int i = 0; i < searchKeys.length; i++) {
                _srchKeys.addElement(searchKeys[i]);
            }
        }
    }

    public SearchKeySelector(String searchKey, boolean localOnly) {
        if(searchKey != null) {
            _srchKeys.addElement(searchKey);
        }
        super.setInvalidationScope(localOnly);
    }

    
    public SearchKeySelector(String[] searchKeys, boolean localOnly) {
        if(searchKeys != null) {
            for( int i = 0; i < searchKeys.length; i++) {
                _srchKeys.addElement(searchKeys[i]);
            }
        }
        super.setInvalidationScope(localOnly);
    }


    public void add(String searchKey) {
        if(searchKey != null) {
            _srchKeys.addElement(searchKey);
        }

    }

    public void add(String[] searchKeys) {
        if(searchKeys != null) {
            for( int i = 0; i < searchKeys.length; i++) {
                _srchKeys.addElement(searchKeys[i]);
            }
        }
    }

    /**
     * Returns the live Vector, so changes the caller makes alter this selector's keys.
     */
    public Vector getSearchKeys() {
        return _srchKeys;
    }

    public String toString() {
        return _srchKeys.toString();
    }

    public String convertIntoString() {
        if (_srchKeys == null) {
            return null;
        }

        StringBuffer header = new StringBuffer();

        // Every key but the last gets a trailing semicolon: keys a and b give S_Key="a";S_Key="b".
        for (int i = 0; i < _srchKeys.size()-1; i++) {
            header.append("S_Key=\"");
            header.append((String)_srchKeys.get(i));
            header.append("\";");
        }
        
        // With no keys, neither the loop nor this block runs, so the returned string has no
        // characters.
        if (_srchKeys.size() >= 1) {
            header.append("S_Key=\"");
            header.append((String)_srchKeys.get(_srchKeys.size()-1));
            header.append("\"");

        }

        return header.toString();
    }
    
    private Vector _srchKeys = new Vector(4, 4);


}
