package oracle.webcache.adf.util;

/**
 * A name/value pair.
 */
public class NVPair
{
  protected String name;
  protected String value;
  private int separator;

  /**
   * Constructor for this
   *
   * @params  name - name part of the NVPair
   * @params  value - value part of the NVPair
   */
  public NVPair(String name, String value)
  {
    // Each part is copied so the pair holds its own strings, and null parts stay null.
    if (name != null)
    this.name = new String(name);
    if (value != null)
    this.value = new String(value);
    // The default separator is stored as the character code of '=', which toString() formats as a
    // char.
    this.separator = '=';
  }

  /**
   * Format this as a string
   *
   * @params   separator - the separator to use in the resulting string
   */
  public String toString(String separator)
  {
    // A null name prints only the value, and a null value prints "null". For example, "Host", ":
    // ", "x" gives "Host: x".
    return ((name != null) ? (name + separator + value) : value);
  }

  /**
   * Format this as a string
   *
   * @params   separator - the separator character to use in the resulting string
   */
  public String toString(int separator)
  {
    return ((name != null) ? (name + (char) separator + value) : value);
  }

  /**
   * Format this as a string using the default separator
   */
  public String toString()
  {
    return toString(separator);
  }

  /**
   * Release this
   */
  public void release()
  {
    this.name = null;
    this.value = null;
  }

  /**
   * check if entry names are same then return value part of passed in nvp
   */
  public static String arrayLookup(NVPair[] nvp, String name)
  {
    // The first entry whose name matches ignoring case wins, and entries with a null name are
    // skipped. Null is returned both when nothing matches and when the match has a null value.
    if (nvp != null)
    for (int i = 0; i < nvp.length; i++)
        if ((nvp[i] != null) && 
            (nvp[i].name != null) && 
            nvp[i].name.equalsIgnoreCase(name))
        return nvp[i].value;
    
    return null;    
  }

  /**
   * Check if entry names are same
   *
   * @params   nvp - the NVPair to check
   * @params   name - entry name to match
   * @params   startIndex - where the start search
   * @return   index of name if found
   */
  public static int arrayLookupUsingIndex(NVPair[] nvp, String name, int startIndex)
  {
    if (nvp != null) {
    // A negative start throws only when the array is non-null, and a start past the end returns
    // -1.
    if (startIndex >= 0) {
      for (int i = startIndex; i < nvp.length; i++)
          if ((nvp[i] != null) && 
              (nvp[i].name != null) && 
              nvp[i].name.equalsIgnoreCase(name))
          return i;
    } else
      throw new IndexOutOfBoundsException();
    }

    return -1;
  }

  /**
   * Release entries
   *
   * @params   nvp - the NVPair to check
   */
  public static void arrayRelease(NVPair[] nvp)
  {
    // Every entry must be non-null, and released pairs are left in the array with null name and
    // value.
    if (nvp != null)
    for (int i = 0; i < nvp.length; i++)
        nvp[i].release();
  }
}
