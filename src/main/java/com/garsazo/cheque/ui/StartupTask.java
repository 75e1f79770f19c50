/*
 * Runs startup on the splash thread. It shows the main frame through the FrameShower task and
 * reads a SHOW_WIZARD flag from the database. When a preference asks for it, it shows the update
 * dialog once. It then shows the welcome dialog unless the flag is "false". Each step blocks
 * through invokeAndWait, so the dialogs appear one after another.
 */
package com.garsazo.cheque.ui;

import com.garsazo.cheque.app.UpdateDialog3;
import com.garsazo.cheque.app.WelcomeDialog;
import com.garsazo.cheque.report.DbPatch;

import java.sql.Connection;
import java.util.prefs.Preferences;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

final class StartupTask implements Runnable {
	private final Runnable task;
	private final JFrame frame;
	private final Messages strings;

	StartupTask(final SplashWindow splashWindow, final Runnable showFrame, final JFrame frame,
			final Messages strings) {
		this.task = showFrame;
		this.frame = frame;
		this.strings = strings;
	}

	@Override
		public final void run() {
		try {
			// Waits until the frame is visible before any dialog uses it as owner.
			SwingUtilities.invokeAndWait(this.task);
			boolean showWizard = true;
			// An AppException from the database step is ignored and the wizard stays on;
			// try-with-resources closes the connection.
			try (Connection conn = DatabaseManager.getConnection()) {
				final DbPatch patch = new DbPatch();
				patch.setPatchName("SHOW_WIZARD");
				patch.insertPatch(conn);
				if (patch.getPatchVersion().equals("false")) {
					showWizard = false;
				}
			} catch (AppException ex) {
			}
			final Preferences prefs = Preferences.userRoot();
			String value = prefs.get("U3802512512388766052", "");
			// Boolean.valueOf is true only for "true" in any case; a missing preference reads as
			// "" and so false.
			boolean showUpdate = Boolean.valueOf(value);
			if (showUpdate) {
				SwingUtilities.invokeAndWait(() -> new UpdateDialog3(this.frame, this.strings).setVisible(true));
				// The flag is cleared after one showing, and the implementation title is stored
				// under the same key plus "Rel".
				value = "false";
				prefs.put("U3802512512388766052", value);
				value = AppInfo.implementationTitle;
				prefs.put("U3802512512388766052" + "Rel", value);
			}
			if (!showWizard) {
				return;
			}
			SwingUtilities.invokeAndWait(() -> new WelcomeDialog(this.frame, this.strings).setVisible(true));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
