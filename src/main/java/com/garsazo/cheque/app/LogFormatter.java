/*
 * Formats each log record as one line: the record's time as yyyy/MM/dd HH:mm:ss, then " - ", then
 * the message after formatMessage fills in its parameters, then a newline. Head and tail come
 * unchanged from the base Formatter.
 */
package com.garsazo.cheque.app;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

/**
 * Log formatter that prefixes each message with a time stamp.
 */
final class LogFormatter extends Formatter 
{
	private final DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
	
	/**
	 * The launcher argument is not stored.
	 */
	LogFormatter(MainLauncher launcher)
	{
	}
	
    @Override
    public final String format(LogRecord record) 
    {
        // 1000 is only the starting capacity; longer messages grow the builder.
        StringBuilder sb = new StringBuilder(1000);
        Date d = new Date(record.getMillis());
        sb.append(this.dateFormat.format(d)).append(" - ");
        sb.append(formatMessage(record));
        sb.append("\n");
        return sb.toString();
    }
    
    @Override
    public final String getHead(Handler h)
    {
        return super.getHead(h);
    }

    @Override
    public final String getTail(Handler h)
    {
        return super.getTail(h);
    }
}
