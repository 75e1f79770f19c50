package com.garsazo.cheque.report;

/**
 * Reads the full workspace list in the background once WorkspaceConfig has taken the current
 * workspace straight from the file text, then sets WorkspaceConfig.loaded and wakes every thread
 * waiting on WorkspaceConfig.lock (the workspace dialog waits there).
 */
final class ConfigSyncThread extends Thread
{
    private final WorkspaceConfig config;

    ConfigSyncThread(WorkspaceConfig config)
    {
        this.config = config;
    }

    @Override
    public final void run()
    {
        try
        {
            // the non-forced load parses the whole workspace file
            config.loadContents(false);
        }
        catch (java.io.IOException ex)
        {
            ex.printStackTrace();
        }
        finally
        {
            synchronized (WorkspaceConfig.lock)
            {
                WorkspaceConfig.loaded = true;
                WorkspaceConfig.lock.notifyAll();
            }
        }
    }
}
