/*
 * Result of one invalidation: a document count that starts at zero and is raised by one or by a
 * given amount, plus an optional array of object names.
 */
package oracle.webcache.adf.cache.invalidation;

public class OperationResult {


    //methods
    public int getDocumentCount() {
        return _docCount;
    }

    public void incrCount() {
        ++_docCount;
    }


    public void incrCount(int num) {
        _docCount += num;
    }

    public void setObjectNames(Object[] objectNames) {
        _objectNames = objectNames;
    }

    public Object[] getObjectNames() {
        return _objectNames;
    }


    private int _docCount = 0;
    private Object[] _objectNames = null;
}
