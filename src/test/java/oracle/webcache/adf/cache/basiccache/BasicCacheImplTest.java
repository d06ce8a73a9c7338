/*
 * Tests BasicCacheImpl and its CacheHashMap. Two put helpers build CacheObjectAttributes from a
 * ttl, an optional removal policy and search-key strings. A remove helper turns strings into
 * SearchKey objects and collects what the cache's remove iterator returns. All tests share the
 * _cache field, and JUnit builds a new test object for each method, so each test starts with an
 * empty cache.
 */
package oracle.webcache.adf.cache.basiccache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.junit.Test;

public class BasicCacheImplTest
{
  private final BasicCacheImpl _cache = new BasicCacheImpl("basic-test", 100);

  private void put(String key, long ttl, String... searchKeys) throws Exception
  {
    put(key, ttl, null, searchKeys);
  }

  private void put(String key, long ttl, RemovalPolicy policy, String... searchKeys) throws Exception
  {
    CacheObjectAttributes attr = new CacheObjectAttributes();
    attr.setRemovalPolicy(policy);
    SearchKey[] sk = new SearchKey[searchKeys.length];
    for (int i = 0; i < sk.length; i++)
      sk[i] = new SearchKey(searchKeys[i]);
    attr.setSearchKeys(sk);
    // A negative ttl, such as -1, leaves the attribute's ttl unset; 0 and 60 are set and give an
    // object that expires at once or after 60 s.
    if (ttl >= 0)
      attr.setTtl(ttl);
    _cache.put(key, "value of " + key, attr);
  }

  private List<Object> remove(String... searchKeys) throws Exception
  {
    SearchKey[] sk = new SearchKey[searchKeys.length];
    for (int i = 0; i < sk.length; i++)
      sk[i] = new SearchKey(searchKeys[i]);
    List<Object> removed = new ArrayList<Object>();
    // The iterator yields the keys of the removed objects, so remove("a", "b") returns [k1].
    for (Iterator i = _cache.remove(sk); i.hasNext(); )
      removed.add(i.next());
    return removed;
  }

  /** An object matches only when it carries every key; keys with the same hash stay apart. */
  @Test
  public void searchKeysSelectObjectsCarryingAllOfThem() throws Exception
  {
    put("k1", -1, "a", "b");
    put("k2", -1, "a");
    // Since "BB" and "Aa" hash alike, remove("Aa") returning nothing shows that keys match by
    // equality, not by hash.
    put("k3", -1, "BB"); // "BB" and "Aa" have the same hashCode

    assertEquals(new ArrayList<Object>(), remove("Aa"));
    assertEquals(new ArrayList<Object>(), remove("unknown"));
    // k1 carries a and b, k2 only a: asking for both removes k1 alone, and only then does a on its
    // own remove k2.
    assertEquals(java.util.Arrays.asList((Object) "k1"), remove("a", "b"));
    assertEquals(java.util.Arrays.asList((Object) "k2"), remove("a"));
    assertEquals("value of k3", _cache.get("k3"));
    // With k1 and k2 gone, no object carries a, so a lookup by that search key is empty.
    assertFalse(_cache.get(new SearchKey[]{ new SearchKey("a") }).hasNext());
  }

  /**
   * A ttl of 0 s is expired at once: not found, not matched by its keys, and replaceable, unless
   * its removal policy vetoes the removal.
   */
  @Test
  public void expiredObjectsAreGoneButReplaceable() throws Exception
  {
    put("old", 0, "e");
    put("live", -1, "e");
    try
    {
      _cache.get("old");
      fail("expired object found");
    }
    catch (CacheObjectNotFoundException e)
    {
    }
    try
    {
      // live has no ttl, so it is still valid, and putting the same key again must throw
      // CacheObjectDuplicateException.
      put("live", -1);
      fail("unexpired object replaced");
    }
    catch (CacheObjectDuplicateException e)
    {
    }
    // Both objects carry e, but the expired old is not matched, so only live is removed.
    assertEquals(java.util.Arrays.asList((Object) "live"), remove("e"));
    // The expired old may be replaced, and the new copy with a 60 s ttl is readable.
    put("old", 60, "e");
    assertEquals("value of old", _cache.get("old"));

    RemovalPolicy veto = new RemovalPolicy()
    {
      public boolean canRemove(CacheObject object) { return false; }
      public boolean cleanup(CacheObject object) { return false; }
    };
    // kept expires at once, but its policy's canRemove returns false.
    put("kept", 0, veto, "v");
    try
    {
      // So the replacement must be refused as a duplicate, and the next line checks that no object
      // with key w was stored.
      put("kept", 60, "w");
      fail("object kept by its removal policy replaced");
    }
    catch (CacheObjectDuplicateException e)
    {
    }
    assertEquals(new ArrayList<Object>(), remove("w"));
  }

  /** A scan from a key's bucket visits each object once and ends. */
  @Test(timeout = 10000)
  public void iterationFromAKeyVisitsEachObjectOnce() throws Exception
  {
    // getIterator starts at the bucket of a; seeing both A and B means the scan moves on through
    // the other buckets, and the timeout turns an endless scan into a failure.
    CacheHashMap map = new CacheHashMap();
    map.put("a", "A");
    map.put("b", "B");
    List<Object> seen = new ArrayList<Object>();
    for (Iterator i = map.getIterator("a"); i.hasNext(); )
      seen.add(i.next());
    assertEquals(2, seen.size());
    assertTrue(seen.contains("A") && seen.contains("B"));
  }
}
