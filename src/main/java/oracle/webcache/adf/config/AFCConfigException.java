package oracle.webcache.adf.config;

/**
 * This exception is thrown when parameters are not available
 * for getting configuration information.
 * 
 */
public class AFCConfigException extends oracle.webcache.adf.exception.RuntimeException {

    /**
     * Create configuration exception
     */
    public AFCConfigException() {
        // This exception can be thrown from methods that do not declare it, so it must stay
        // unchecked.
        super();
    }

    /**
     * Create configuration exception object with corresponding message
     * @param s message which describes configuration exception
     */
    public AFCConfigException(String s) {
        super(s);
    }

}
