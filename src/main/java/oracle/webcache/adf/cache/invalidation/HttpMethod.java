/*
 * Defines a fixed set of HTTP method constants, each numbered in declaration order by a shared
 * counter, so ANY is 0, GET 1 and POST 2. compareTo orders them by subtracting those numbers, and
 * toString prints the name and number, such as "GET 1".
 */
package oracle.webcache.adf.cache.invalidation;

public class HttpMethod implements Comparable {
    private static int nextOrdinal = 0;

    private final int ordinal = nextOrdinal++;
    private String methodName = null;

    public static final HttpMethod ANY = new HttpMethod("ANY");
    public static final HttpMethod GET = new HttpMethod("GET");
    public static final HttpMethod POST = new HttpMethod("POST");

    private HttpMethod(String name) {
        methodName = name;
    }

    public int compareTo(Object o) {
        return (ordinal - ((HttpMethod)o).ordinal);
    }

    public int getOrdinal() {
        return ordinal;
    }

    public String toString() {
        return (null == methodName) ? ""+ordinal : methodName+" "+ordinal;
    }
}
