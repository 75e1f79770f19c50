/*
 * Gathers bytes written to it and, on each flush, turns the buffered text into one log record at
 * the configured level, then empties the buffer.
 */
package com.garsazo.cheque.ui;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * LoggingOutputStream
 */
public final class LoggingOutputStream extends ByteArrayOutputStream {
    private String lineSeparator;
    private Logger logger;
    private Level level;

    /**
     * LoggingOutputStream constructor
     */
    public LoggingOutputStream(Logger logger, Level level) {
        super();
        this.logger = logger;
        this.level = level;
        // The separator is read once and used by flush to skip records that are only a line break.
        lineSeparator = System.getProperty("line.separator");
    }

    /**
     * Writes the buffered text as one log record.
     */
    @Override
    public final void flush() {
        synchronized (this) {
            try {
                super.flush();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            String record = this.toString();
            // Resetting before logging means the next record starts empty even if the logger call
            // throws.
            super.reset();

            // On a platform whose separator is "\r\n", flushing just "\r\n" logs nothing, while
            // "saved\r\n" is logged including its separator.
            if (record.length() == 0 || record.equals(lineSeparator)) {
                // avoid empty records
                return;
            }

            logger.logp(level, "", "", record);
        }
    }
}
