package com.garsazo.cheque.ui;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;

/**
 * A framework for running a time-consuming task in a background thread. A
 * BackgroundTask executes its {@link #getResult()} method in a background
 * thread, then runs an empty callback in the Swing event dispatching thread.
 */
public abstract class BackgroundTask
{
    /**
     * Container for the thread that this BackgroundTask runs in. The reference
     * is cleared once the task completes.
     */
    ThreadHolder threadHolder;
    /**
     * Written only through the synchronized setResult, from the background thread.
     */
    private Object result;

    // ______________________________________________________________________
    /**
     * Saves the result. This method is used internally; there shouldn't be any
     * reason to call it from application code.
     * 
     * @param resultValue
     *            The value to use as the result.
     */
    final synchronized void setResult(Object resultValue)
    {
        result = resultValue;
    }

    // ______________________________________________________________________
    /**
     * Computes the result; called in the background thread.
     * 
     * @return The computed result
     */
    public abstract Object getResult();

    // ______________________________________________________________________
    /**
     * Creates a new BackgroundTask. This constructor creates a thread, but does
     * not start it running. Use the {@link #start()} method to get the
     * BackgroundTask running.
     */
    public BackgroundTask()
    {
        // The callback runs on the event dispatching thread after getResult returns. Here it is an
        // EmptyRunnable, so finishing has no visible effect.
        Runnable callback = new EmptyRunnable(this);
        Runnable runner = new TaskRunner(this, callback);
        Thread backgroundThread = new Thread(runner);
        threadHolder = new ThreadHolder(backgroundThread);
    }

    // ______________________________________________________________________
    /**
     * Starts the background thread running.
     */
    public final void start()
    {
        Thread thread;
        // getThread returns null once the task has finished, so start after completion does
        // nothing. A second call while the thread is still alive gets IllegalThreadStateException
        // from Thread.start.
        if ((thread = this.threadHolder.getThread()) != null)
        {
            thread.start();
        }
    }

    /**
     * Get MAC address of the system to unique identifier
     */
    public static String getMacAddress()
    {
        // fallback value
        String address = "01-56-D4-85-F8-99";
        try
        {
            // The address comes from the interface bound to the local host address. If no
            // interface matches, the fallback is returned.
            final InetAddress ip = InetAddress.getLocalHost();
            final NetworkInterface network = NetworkInterface.getByInetAddress(ip);
            if (network != null)
            {
                byte[] mac;
                mac = network.getHardwareAddress();
                String strTmp = "";
                for (int i = 0; i < mac.length; i++)
                {
                    // Adding 256 always gives three hex digits, so substring(1) keeps a
                    // zero-padded pair. For example, byte 0x0A gives 0x10A, which is "10a", which
                    // becomes "0a".
                    strTmp = strTmp + Integer.toString((mac[i] & 0xff) + 256, 16).substring(1);
                }
                address = strTmp.toUpperCase();
                // The twelve hex digits are split into six dash-separated pairs. A null hardware
                // address fails in the loop, and the generic catch keeps the fallback.
                address = address.substring(0, 2) + "-" + address.substring(2, 4) + "-" + address.substring(4, 6) + "-" + address.substring(6, 8) + "-" + address.substring(8, 10) + "-" + address.substring(10, 12);
            }
        } catch (UnknownHostException e)
        {
            e.printStackTrace();
        } catch (SocketException e)
        {
            e.printStackTrace();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        // Guarantees a non-blank result on every path.
        if (address == null || address.trim().length() == 0)
        {
            address = "01-56-D4-85-F8-99";
        }
        return address;
    }
}
