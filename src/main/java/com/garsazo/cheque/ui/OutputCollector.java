/*
 * Thread that copies a stream one byte at a time into a string buffer until the stream ends. Call
 * getOutput only after join. An IOException simply ends the copying early, and the text read so
 * far is kept.
 */
package com.garsazo.cheque.ui;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;

final class OutputCollector extends Thread
{
    private InputStream stream;
    private StringWriter buffer = new StringWriter();

    public OutputCollector(InputStream stream) {
        this.stream = stream;
    }

    public final void run()
    {
        try
        {
            int next;
            while ((next = stream.read()) != -1)
                buffer.write(next);
        }
        catch (IOException ioe)
        {
        }
    }

    public final String getOutput() {
        return buffer.toString();
    }
}
