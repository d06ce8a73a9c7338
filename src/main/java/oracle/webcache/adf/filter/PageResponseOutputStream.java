package oracle.webcache.adf.filter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

import javax.servlet.ServletOutputStream;

import oracle.webcache.adf.util.Trace;

/**
 * This class is the output stream that writes data to a byte
 * array stream.  The data can be written as is or optionally
 * compressed by the Java GZIP algorithm.
 */
public class PageResponseOutputStream
  extends ServletOutputStream
{
  GZIPOutputStream    _GZIPout;
  ByteArrayOutputStream _out;
  /**
   * Only stored; nothing in this class reads it.
   */
  String                _encoding;
  boolean               _useGZIP;
  boolean               _trace;
  boolean               _closed;
  boolean               _flushed;

  /**
   * Construct a new instance of <code>PageResponseOutputStream</code>.  If
   * the <code>useGZIP</code> property is set to <i>true</i> then all data
   * written to this stream will be compressed.
   * 
   * @param out       the underlying output stream where data will be written
   * @param encoding  the character encoding
   * @param useGZIP   write data as is or compress the data
   * @param trace     trace the stream operations
   * @throws IOException
   */
  public PageResponseOutputStream(ByteArrayOutputStream out, 
                              String              encoding,
                              boolean             useGZIP,
                              boolean             trace)
    throws IOException
  {
    _out         = out;
    _encoding    = encoding;
    _useGZIP     = useGZIP;
    if (useGZIP)
    {
      // With GZIP every write passes through _GZIPout into out; creating it already writes the
      // gzip header into out.
      _GZIPout = new GZIPOutputStream(out);
    }
    _trace   = trace;
  }

  /**
   * Tests if the stream has been flushed.
   * 
   * @return
   */
  protected boolean isFlushed()
  {
    return _flushed;
  }

  /**
   * Write the byte array.
   * 
   * @param array array of bytes
   * @param offset index to start reading of bytes
   * @param length number of bytes to write
   */
  public void write(byte[] array, int offset, int length)
    throws IOException
  {
    if ( _trace )
      Trace.println( "PageResponseOutputStream.write: length=" +
                    length );

    if (_useGZIP)
      _GZIPout.write( array, offset, length );
    else
      _out.write( array, offset, length );
  }

  /**
   * Write the byte
   * 
   * @param b byte to write
   */
  public synchronized void write(int b)
    throws IOException
  {
    if (_useGZIP)
    {
      _GZIPout.write( b );
    }
    else
    {
      _out.write( b );
    }
  }

  /**
   * Flush the underlying stream and mark this stream as flushed.
   */
  public void flush()
    throws IOException
  {
    if ( _trace )
      Trace.println( "PageResponseOutputStream.flush" );

    if (_useGZIP)
    {
      // GZIPOutputStream.flush does not force out data held in the deflater; only close() finishes
      // the gzip data in _out.
      _GZIPout.flush();
    }
    else
    {
      _out.flush();
    }
    // PageResponse treats this flag as a commit of the whole response.
    _flushed = true;
  }

  /**
   * Closes this outputstream and this underlying streams.
   */
  public void close()
    throws IOException
  {
    if ( _trace )
      Trace.println( "PageResponseOutputStream.close" );

    // Closes only once. Closing _GZIPout writes the gzip trailer into _out; the byte array stays
    // readable after close.
    if (!_closed)
    {
      if (_useGZIP)
      {
        _GZIPout.close();
      }
      else
      {
        _out.close();
      }
      _closed = true;
    }
  }

  /**
   * This is a blocking stream: it is always ready to be written.
   */
  public boolean isReady()
  {
    return true;
  }

  /**
   * Non-blocking output is not supported by this blocking stream.
   */
  public void setWriteListener(javax.servlet.WriteListener writeListener)
  {
    throw new IllegalStateException("blocking stream");
  }
}
