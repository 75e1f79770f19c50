package com.garsazo.cheque.app;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

/**
 * Log record formatter to put a date in the log file
 * @see Formatter
 */
final class DateLogFormatter extends Formatter {

	/**
	 * Date format
	 */
	private final DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

	/**
	 * Application launcher
	 */
	private MainLauncher launcher;

	/**
	 * Creates a new line formatter for the log record 
	 * @param launcher Application launcher
	 */
	DateLogFormatter(final MainLauncher launcher) {
		super();
		this.launcher = launcher;
	}

	/**
	 * Format the given LogRecord
	 * @param record Log record to append to the log file
	 * @return Formatted log record
	 */
	@Override
	public final String format(final LogRecord record) {
	    // This is only the initial capacity; longer messages grow the builder.
	    StringBuilder builder = new StringBuilder(1000);
	    // Each record becomes one line, stamped with the record's own time rather than the time of
	    // formatting.
	    builder.append(dateFormat.format(new Date(record.getMillis()))).append(" - ");
	    // formatMessage applies the record's localization and parameter substitution.
	    builder.append(formatMessage(record));
	    // The line ending is a fixed "\n" on every platform.
	    builder.append("\n");
	    return builder.toString();
	}

	/**
	 * Return the header string for a set of formatted records
	 * @param h Log record handler
	 * @return Header string for a set of formatted records
	 */
	@Override
	public final String getHead(final Handler h) {
		// Formatter returns an empty header, so the log has no header.
		return super.getHead(h);
	}

	/**
	 * Return the tail string for a set of formatted records
	 * @param h Log record handler
	 * @return Tail string for a set of formatted records
	 */
	@Override
	public final String getTail(final Handler h) {
		// Formatter returns an empty tail, so the log has no tail.
		return super.getTail(h);
	}

}
