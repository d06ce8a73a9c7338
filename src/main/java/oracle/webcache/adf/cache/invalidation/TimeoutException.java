/*
 * Thrown by Selector.getResult when no result arrives within the wait.
 */
package oracle.webcache.adf.cache.invalidation;

public class TimeoutException extends InvalidationException {

  public TimeoutException() {
    super();
  }

  public TimeoutException(String s) {
    super(s);
  }
}
