/*
 * Checks how a basic AFC cache instance ties secondary objects to their primary. One primary and
 * two secondaries, each with its own search key, are stored. Removing by one key must take only
 * the matching secondary. Removing the primary must then take the other secondary along, and
 * storing a secondary under a missing primary must fail.
 */
package oracle.webcache.adf.cache.afccache.basiccache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.util.Iterator;

import oracle.webcache.adf.cache.afccache.AFCCacheAttributes;
import oracle.webcache.adf.cache.afccache.AFCCacheException;
import oracle.webcache.adf.cache.afccache.AFCCacheObjectAttributes;
import oracle.webcache.adf.cache.afccache.AFCCacheObjectNotFoundException;

import org.junit.Test;

public class AFCCacheInstanceBasicTest
{
  /**
   * Search keys remove the tagged secondary objects and leave their primary; removing a primary
   * takes its secondaries along; a secondary needs its primary.
   */
  @Test
  public void secondariesFollowSearchKeysAndTheirPrimary() throws Exception
  {
    // A new instance with default attributes, so the test depends on no earlier cache state.
    AFCCacheInstanceBasic cache = new AFCCacheInstanceBasic("afc-test", new AFCCacheAttributes());
    cache.putPrimaryObject("p", "policy", new AFCCacheObjectAttributes());
    // The two secondaries differ only in their search-key array, news or sports, so a removal by
    // one key can match exactly one of them.
    cache.putSecondaryObject("s1", "one", new AFCCacheObjectAttributes(1, new String[]{ "news" }, 60), "p");
    cache.putSecondaryObject("s2", "two", new AFCCacheObjectAttributes(1, new String[]{ "sports" }, 60), "p");

    // The iterator yields the names of the removed objects: only s1 carries news, so it yields s1
    // and then nothing, while p and s2 stay readable.
    Iterator removed = cache.remove(new String[]{ "news" }, true);
    assertEquals("s1", removed.next());
    assertFalse(removed.hasNext());
    assertEquals("policy", cache.getPrimaryObject("p"));
    assertEquals("two", cache.getSecondaryObject("s2"));

    // Removing p must take s2 with it, so the lookup below has to throw
    // AFCCacheObjectNotFoundException.
    cache.removePrimaryObject("p", true);
    try
    {
      cache.getSecondaryObject("s2");
      fail("secondary outlived its primary");
    }
    catch (AFCCacheObjectNotFoundException e)
    {
    }
    try
    {
      // p is gone, so storing s3 under it must throw AFCCacheException before its null attributes
      // matter.
      cache.putSecondaryObject("s3", "three", null, "p");
      fail("secondary stored without its primary");
    }
    catch (AFCCacheException e)
    {
    }
  }
}
