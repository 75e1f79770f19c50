package com.garsazo.cheque.ui;

/**
 * A simple container for a thread reference. Used to simplify the problem of
 * discarding a thread reference once the thread completes its work.
 */
final class ThreadHolder
{
    /**
     * Guarded by this holder's lock, so start on one thread sees the null written by clearThread
     * on the background thread.
     */
    private Thread thread;

    // ______________________________________________________________________
    /*
     * Returns the value assigned to <code>thread</code>.
     */
    final synchronized Thread getThread()
    {
        return thread;
    }

    // ______________________________________________________________________
    /*
     * Discards this instance's reference to its thread.
     */
    final synchronized void clearThread()
    {
        // After this, BackgroundTask.start finds null and does nothing.
        thread = null;
    }

    // ______________________________________________________________________
    /**
     * Constructor.
     * 
     * @param thread
     *            The thread
     */
    ThreadHolder(final Thread thread)
    {
        this.thread = thread;
    }
}
