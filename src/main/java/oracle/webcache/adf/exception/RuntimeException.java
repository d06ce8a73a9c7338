/*
 * Unchecked exception for this package, with or without a message.
 */
package oracle.webcache.adf.exception;

public class RuntimeException extends java.lang.RuntimeException
{
	public RuntimeException(){}
	public RuntimeException(String m){super(m);}
}
