package com.garsazo.cheque.io;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A <code>LoggerOutputStream</code> class passes the buffered text to a
 * logger at the required level on each flush, and resets the buffer.
 *
 */
public final class LoggerOutputStream extends ByteArrayOutputStream {

	// -------------------------------------------------------------------------
	// variable declarations
	// -------------------------------------------------------------------------

	private String lineSeparator;
	private Logger logger;
	private Level level;

	// -------------------------------------------------------------------------
	// constructor declarations
	// -------------------------------------------------------------------------

	/**
	 * Creates a new output stream for this logger at a specific loger level.
	 * @param logger The logger where to log the output.
	 * @param level The logger level.
	 */
	public LoggerOutputStream(Logger logger, Level level) {
  		super();
  		this.logger = logger;
  		this.level = level;
  		lineSeparator = System.getProperty("line.separator");
	}

	// -------------------------------------------------------------------------
	// controls the flow of output information
	// -------------------------------------------------------------------------

	/**
	 * Override the <code>flush()</code> to append the buffered text to the
	 * current logger at the required level, and reset the buffer.
	 */
	public final synchronized void flush() throws IOException {
			// flush and the inherited write methods both synchronize on this stream, so no write
			// can fall between toString and reset.
			super.flush();
  			// Bytes are decoded with the platform default charset.
  			String record = toString();
  			super.reset();

  			// Empty flushes and a lone line separator, as from a bare println(), are dropped.
  			// Other records keep their trailing separator.
  			if ((record.length() == 0 || record.equals(lineSeparator))) {
    			// avoid empty records
    			return;
  			}
            // The source class and method are given as empty strings.
            logger.logp(level, "", "", record);
	}

}
