/*
 * Checks whether the database folder can be locked and copies the result into shared MainFrame
 * state. If the folder exists and the lock cannot be acquired, the database is marked not ready
 * and the print menu item is hidden. Otherwise it is marked ready and the item shown. The frame's
 * status label is refreshed last.
 */
package com.garsazo.cheque.io;

import com.garsazo.cheque.app.MainFrame;

import java.util.TimerTask;

import javax.swing.JFrame;

import com.garsazo.cheque.report.AppPaths;

/**
 * A <code>LockCheckTask</code> class schedules lock checks and modifies
 * state flags when a database is auto-locked.
 *
 */

public final class LockCheckTask extends TimerTask {

	// -------------------------------------------------------------------------
	// variable declarations
	// -------------------------------------------------------------------------

		private JFrame frame = null;

	// -------------------------------------------------------------------------
	// constructor
	// -------------------------------------------------------------------------

		public LockCheckTask(JFrame frame) {
			// The frame must be a MainFrame, because run casts it.
			this.frame = frame;
		}

	// -------------------------------------------------------------------------
	// lockcheck task scheduler
	// -------------------------------------------------------------------------

		public final void run() {

			LockFile dbLock = new LockFile(AppPaths.getPath("db"));
			// A missing folder skips acquire and counts as ready.
			if (dbLock.isDirExists() && !dbLock.acquire()) {
				MainFrame.databaseReady = false;
				MainFrame.printMenuItem.setVisible(false);
			} else {
				MainFrame.databaseReady = true;
				MainFrame.printMenuItem.setVisible(true);
				// Releasing right away means the check never keeps the lock, and the lock and
				// state files are deleted.
				dbLock.release();
			}

			((MainFrame) frame).updateStatusLabel();
		}

}
