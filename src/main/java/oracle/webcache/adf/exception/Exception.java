/*
 * Checked exception for this package, with or without a message.
 */
package oracle.webcache.adf.exception;

public class Exception extends java.lang.Exception
{
	public Exception(){}
	public Exception(String m){super(m);}
}
