package com.garsazo.cheque.ui;

/*
 * An empty Runnable. An EmptyRunnable doesn't do anything, by design. It is
 * run in the Swing event dispatching thread after a BackgroundTask has
 * computed its result.
 */

final class EmptyRunnable implements Runnable
{
    private BackgroundTask owner;

    // ______________________________________________________________________
    /**
     * Constructs an EmptyRunnable
     */
    EmptyRunnable(BackgroundTask theOwner)
    {
        // The owner is stored but never read. run is intentionally empty.
        owner = theOwner;
    }

    // ______________________________________________________________________
    /**
     * Does nothing.
     */
    @Override
    final public void run()
    {
    }
}
