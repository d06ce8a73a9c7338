/*
 * Provides three named constants, ANY, NONE and NOT_EMPTY, numbered 0 to 2 in declaration order.
 * compareTo orders patterns by that number, and public constructors and add methods take vary-by
 * items.
 */
package oracle.webcache.adf.cache.invalidation;

import java.util.Vector;

public class VaryByPattern implements Comparable {

    private Vector varyByItems;

    private static int nextOrdinal = 0;
    /**
     * Patterns made with the public constructors also draw from the shared counter, taking 3
     * onward.
     */
    private final int ordinal = nextOrdinal++;
    private String patternName = null;

    public static final VaryByPattern ANY = new VaryByPattern ("any");
    public static final VaryByPattern NONE = new VaryByPattern ("none");
    public static final VaryByPattern NOT_EMPTY = new VaryByPattern ("not_empty");

    private VaryByPattern(String name) {
        patternName = name;
    }

    public int compareTo(Object o) {
        return (ordinal - ((VaryByPattern)o).ordinal);
    }

    public VaryByPattern(VaryByItem vbi) {}
    public VaryByPattern(VaryByItem[] vbi) {}
    public void add(VaryByItem vbi) {}
    public void add(VaryByItem[] vbi) {}
} // VaryByPattern
