package com.garsazo.cheque.ui;

import javax.swing.SwingUtilities;

/*
 * A <code>Runnable</code> that actually runs the {@link
 * BackgroundTask#getResult} method of a BackgroundTask.
 */
final class TaskRunner implements Runnable
{
    private BackgroundTask task;

    private final Runnable callback;

    // ______________________________________________________________________
    /**
     * The constructor
     * 
     * @param task
     *            The BackgroundTask that owns this TaskRunner
     * @param callback
     *            The Runnable to run when the background task is done.
     */
    TaskRunner(final BackgroundTask task, final Runnable callback)
    {
        this.task = task;
        this.callback = callback;
    }

    // ______________________________________________________________________
    /*
     * Calls <code>task</code>'s {@link BackgroundTask#getResult} method,
     * then, in the Swing event dispatching thread, executes the callback.
     */
    @Override
    public final void run()
    {
        try
        {
            // Runs on the background thread. The result is stored under the task's lock.
            this.task.setResult(this.task.getResult());
        } finally
        {
            // This is in finally so the holder drops the thread even if getResult throws. In that
            // case run exits before invokeLater, and the callback is never posted.
            this.task.threadHolder.clearThread();
        }
        // Posted only after setResult, so the callback on the event thread can read the stored
        // result.
        SwingUtilities.invokeLater(callback);
    }
}
