/*
 * Checked exception that carries only a message and is visible only inside its package.
 */
package oracle.webcache.adf.util;

class DumpCallStackException extends Exception
{
  DumpCallStackException(String msg)
  {
    super(msg);
  }
}
