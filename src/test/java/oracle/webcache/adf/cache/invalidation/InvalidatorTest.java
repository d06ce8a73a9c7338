/*
 * Tests the asynchronous invalidation parts: how a Selector waits for its result, the
 * first-in-first-out SelectorQ and its rest state, and the Invalidator worker pool that calls
 * PageCache.invalidate for queued selectors. The pool tests put a Mockito mock into PageCache's
 * private static _instance by reflection and set it back to null in finally. Counts are checked as
 * differences from InvalidationStatistics read before the work, since that instance is shared
 * across tests.
 */
package oracle.webcache.adf.cache.invalidation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import oracle.webcache.adf.cache.PageCache;
import oracle.webcache.adf.util.Import;

import org.junit.Test;

public class InvalidatorTest
{
  /**
   * getResult must throw TimeoutException when no result arrives within the given milliseconds.
   */
  private static void assertTimesOut(Selector selector, int timeout)
  {
    try
    {
      selector.getResult(timeout);
      fail("result without one set");
    }
    catch (TimeoutException e)
    {
    }
  }

  /** getResult times out until a result is set, ignores a null one and 0 waits without limit. */
  @Test
  public void selectorWaitsForItsResult() throws Exception
  {
    final Selector selector = new SearchKeySelector("k");
    final OperationResult result = new OperationResult();
    assertTimesOut(selector, 50);
    // Setting null does not count as a result, so the selector still times out.
    selector.setResult(null);
    assertTimesOut(selector, 1);
    // A thread sets the result after 100 ms; getResult(0) must wait without limit and return that
    // same object.
    new Thread()
    {
      public void run()
      {
        try
        {
          Thread.sleep(100);
        }
        catch (InterruptedException e)
        {
        }
        selector.setResult(result);
      }
    }.start();
    assertSame(result, selector.getResult(0));
    // A later null does not clear the result, so even a 1 ms wait returns it at once.
    selector.setResult(null);
    assertSame(result, selector.getResult(1));
  }

  /** The queue hands out selectors first in, first out; put to rest, it wakes its takers with none. */
  @Test
  public void queueIsFirstInFirstOutUntilPutToRest() throws Exception
  {
    final SelectorQ queue = new SelectorQ();
    Selector a = new Selector(), b = new Selector(), c = new Selector();
    queue.putSelector(a);
    queue.putSelector(b);
    assertSame(a, queue.getSelector());
    // c is put after a is taken, and the order b, c still holds.
    queue.putSelector(c);
    assertSame(b, queue.getSelector());
    assertSame(c, queue.getSelector());

    // The slot starts as a, not null, so assertNull proves that getSelector really returned null.
    final Selector[] taken = { a };
    Thread taker = new Thread()
    {
      public void run()
      {
        try
        {
          taken[0] = queue.getSelector();
        }
        catch (InterruptedException e)
        {
        }
      }
    };
    taker.start();
    // This gives the taker time to block on the empty queue before it is put to rest.
    Thread.sleep(100);
    assertTrue("taker waits for work", taker.isAlive());
    // rest followed by wakeupAll must release the blocked taker with null, and once put to rest
    // the queue hands out null even after a put.
    queue.rest();
    queue.wakeupAll();
    taker.join(1000);
    assertNull(taken[0]);
    queue.putSelector(a);
    assertNull(queue.getSelector());
  }

  /**
   * While all workers are busy the pool starts more; every selector gets its result and is
   * counted. The synchronous form runs in the caller; without a page cache the result is empty.
   */
  @Test
  public void workersGrowWhileAllAreBusy() throws Exception
  {
    // a pool that was terminated and started again grows as a new one does
    Method term = Invalidator.class.getDeclaredMethod("term");
    // term is private and is called by reflection; init then starts the pool afresh.
    term.setAccessible(true);
    term.invoke(null);
    Invalidator.init();

    final CountDownLatch release = new CountDownLatch(1);
    final AtomicInteger running = new AtomicInteger();
    PageCache pageCache = mock(PageCache.class);
    // Each call counts itself and blocks on the latch, so every worker stays busy until release.
    // Each call then reports 2 documents.
    when(pageCache.invalidate(any(Selector.class))).thenAnswer(call -> {
      running.incrementAndGet();
      release.await();
      OperationResult result = new OperationResult();
      result.incrCount(2);
      return result;
    });
    Field instance = PageCache.class.getDeclaredField("_instance");
    instance.setAccessible(true);
    instance.set(null, pageCache);
    InvalidationStatistics stats = Import.getInvalidationStatisticsInstance();
    int requests = stats.getInvRequestCount();
    int documents = stats.getInvDocCount();
    try
    {
      Selector[] selectors = new Selector[7];
      for (int i = 0; i < selectors.length; i++)
        Invalidator.invalidate(selectors[i] = new SearchKeySelector("k" + i));
      // This waits up to 100 × 20 ms = 2 s for all 7 calls to be running at once, which is only
      // possible if the pool started workers beyond its first ones.
      for (int i = 0; i < 100 && running.get() < selectors.length; i++)
        Thread.sleep(20);
      assertEquals("more than the 5 first workers", selectors.length, running.get());
      // After release, each selector must get its result within 2 s.
      release.countDown();
      for (Selector selector : selectors)
        assertEquals(2, selector.getResult(2000).getDocumentCount());
      // The null second argument runs the call in this thread; the latch is already open, so it
      // returns 2 at once.
      assertEquals(2, Invalidator.invalidate(new SearchKeySelector("s"), null).getDocumentCount());
      // 7 asynchronous and 1 synchronous call give 8 requests; 8 × 2 = 16 documents.
      assertEquals(requests + 8, stats.getInvRequestCount());
      assertEquals(documents + 16, stats.getInvDocCount());
    }
    finally
    {
      // Counting down again frees any still-blocked workers if an assertion failed before the
      // first release.
      release.countDown();
      instance.set(null, null);
    }
    // With _instance null there is no page cache, and the result counts 0 documents.
    assertEquals(0, Invalidator.invalidate(new SearchKeySelector("s"), null).getDocumentCount());
  }

  /** A selector that fails in the page cache leaves its worker serving the next ones. */
  @Test
  public void workersOutliveAFailingInvalidation() throws Exception
  {
    PageCache pageCache = mock(PageCache.class);
    when(pageCache.invalidate(any(Selector.class))).thenAnswer(call -> {
      // A plain Selector makes the mock throw, while a SearchKeySelector gets an empty result.
      if (!(call.getArgument(0) instanceof SearchKeySelector))
        throw new IllegalStateException("failing invalidation");
      return new OperationResult();
    });
    Field instance = PageCache.class.getDeclaredField("_instance");
    instance.setAccessible(true);
    instance.set(null, pageCache);
    try
    {
      // more failures than the pool has workers
      for (int i = 0; i < 12; i++)
        Invalidator.invalidate(new Selector());
      Selector selector = new SearchKeySelector("after");
      Invalidator.invalidate(selector);
      // If a failure had ended its worker, the pool could not serve this selector within 5 s.
      assertEquals(0, selector.getResult(5000).getDocumentCount());
    }
    finally
    {
      instance.set(null, null);
    }
  }
}
