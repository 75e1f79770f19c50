package com.garsazo.cheque.ui;

import com.garsazo.cheque.app.MainFrame;
import com.garsazo.cheque.report.DbPatch;

import java.util.TimerTask;

import javax.swing.JFrame;

/**
 * LockCheckTask
 */
public final class LockCheckTask extends TimerTask {
    /**
     * Must be a MainFrame; run casts it to update the status label.
     */
    private JFrame frame = null;

    /**
     * LockCheckTask constructor
     */
    public LockCheckTask(JFrame frame) {
        this.frame = frame;
    }

    @Override
    public final void run() {
        // A new InstanceLock is built on every run.
        String dbPath = DbPatch.resolvePath("db");
        InstanceLock lock = new InstanceLock(dbPath);
        // check if lock directory exists
        if (lock.isDirectoryPresent()) {
            // yes, register the instance lock
            boolean acquired = lock.acquire();
            // The lock is only a probe: it is released at once so this instance does not hold the
            // database between checks.
            if (acquired) {
                MainFrame.databaseReady = true;
                MainFrame.printMenuItem.setEnabled(true);
                lock.release();
            } else {
                // While another instance holds it, printing stays disabled until a later run finds
                // it free.
                MainFrame.databaseReady = false;
                MainFrame.printMenuItem.setEnabled(false);
            }
        } else {
            // no lock directory: treat the database as available
            MainFrame.databaseReady = true;
            MainFrame.printMenuItem.setEnabled(true);
            lock.release();
        }

        ((MainFrame) frame).updateStatusLabel();
    }
}
