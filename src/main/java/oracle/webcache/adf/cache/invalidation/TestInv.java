/*
 * Runs two console demonstrations of invalidation by search key: each builds SearchKeySelector
 * objects, passes them to Invalidator.invalidate, then waits on getResult with a timeout. Document
 * counts and timeouts are both printed to standard error, so a timeout is reported rather than
 * thrown out of main.
 */
package oracle.webcache.adf.cache.invalidation;

public class TestInv {

    public static void main(String[] argv) {
        testSearchKeys();
        sampleCode();
    }


    static void testSearchKeys() {
        String[] skey1 = {"a", "b", "c", "d"};
        String[] skey2 = {"e", "f"};
        String[] skey3 = {"g", "h", "i", "j", "k"};

        SearchKeySelector req1 = new SearchKeySelector(skey1);
        SearchKeySelector req2 = new SearchKeySelector(skey2);
        SearchKeySelector req3 = new SearchKeySelector(skey3);

        // All three selectors are submitted before any of their results is awaited.
        Invalidator.invalidate(req1);
        Invalidator.invalidate(req2);
        Invalidator.invalidate(req3);

        // The first wait uses a timeout of 1 and the other two use 0.
        printResult(req1, 1);
        printResult(req2, 0);
        printResult(req3, 0);
    }


    static void printResult(Selector req, int timeout) {
        try {
            OperationResult result = req.getResult(timeout);
            System.err.println("Got result. Doc count = "
                               + result.getDocumentCount()
                               + ", search keys = "
                               + req);
          }
          catch (TimeoutException ex) {
              System.err.println("Timed out. search keys = " + req);
          }
    }


    static void sampleCode() {
        SearchKeySelector selector = new SearchKeySelector("sports_news");

        // The selector now holds two search keys, one from the constructor and one added before
        // invalidation.
        selector.add("local_news");

        Invalidator.invalidate(selector);

        try {
            OperationResult result = selector.getResult(5000 );
            System.err.println("# of documents invalidated = "+ result.getDocumentCount());

          } catch (TimeoutException ex) {
              System.err.println("Timed out.");
          }
    }
}
