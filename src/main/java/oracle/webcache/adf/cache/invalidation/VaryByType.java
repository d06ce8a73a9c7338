/*
 * Fixed set of six named constants, HEADER through BEAN, numbered 0 to 5 in declaration order by a
 * shared counter. compareTo orders them by subtracting those numbers.
 */
package oracle.webcache.adf.cache.invalidation;

public class VaryByType implements Comparable {

    private static int nextOrdinal = 0;
    private final int ordinal = nextOrdinal++;
    private String typeName = null;

    public static final VaryByType HEADER = new VaryByType("header");
    public static final VaryByType COOKIE = new VaryByType("cookie");
    public static final VaryByType PARAM  = new VaryByType("param");
    public static final VaryByType VIEW   = new VaryByType("view");
    public static final VaryByType REQUEST = new VaryByType("request");
    public static final VaryByType BEAN    = new VaryByType("bean");

    private VaryByType(String name) {
        typeName = name;
    }

    public int compareTo(Object o) {
        return (ordinal - ((VaryByType)o).ordinal);
    }
} // VaryByType
