package com.garsazo.cheque.ui;

import com.garsazo.cheque.app.UpdateDialog2;
import com.garsazo.cheque.app.WelcomeDialog;
import com.garsazo.cheque.model.AppSettings;

import java.sql.Connection;
import java.util.prefs.Preferences;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

// handles background initialization
final class StartupTask implements Runnable {
	private SplashWindow splash;
	/** the closer that will be fired up when the initialization is complete */
	private final Runnable onReady;
	private final JFrame frame;
	private final Messages messages;
	
	StartupTask(SplashWindow splash, Runnable onReady, JFrame frame, Messages messages) {
		this.splash = splash;
		this.onReady = onReady;
		this.frame = frame;
		this.messages =  messages;
	} // end constructor
	
	/**
	 * Runs on the helper thread. invokeAndWait blocks until the closer has shown the main frame,
	 * so any dialog below has a visible parent.
	 */
	public final void run() {
		try	{
			SwingUtilities.invokeAndWait(this.onReady);	
         		
			// retrieve whether to show wizard
			boolean displayWizard = true;
			Connection connection = null;
			try {
				connection =  ConnectionManager.getConnection();
			
				//  check whether welcome wizard should be shown
				AppSettings setting = new AppSettings();
				setting.setKey("SHOW_WIZARD");
				setting.load(connection);
				if (setting.getValue().equals("false")) {
					displayWizard = false;
				} // end if
			} catch (InputException ie) {
				ie.printStackTrace();
			} finally {
				if (connection != null) {
					connection.close();
				}
			} // end catch
			
			Preferences prefs = Preferences.userRoot();
			// A missing key gives "". Boolean.valueOf is true only for "true", ignoring case.
			String alreadyUpdated = prefs.get("U1886448327326558646", "");
			if (Boolean.valueOf(alreadyUpdated)) {
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						UpdateDialog2 ud = new UpdateDialog2(frame, messages);
						ud.setVisible(true);
					}
				});
				// The flag is reset to "false" so the update dialog appears once, and the title is
				// stored under a second key.
				prefs.put("U1886448327326558646", "false");
				prefs.put("U1886448327326558646Rel", SerialFormatter.implementationTitle);
			} // end if
			
			if (displayWizard == false)
				return;
			
			// start the wizard if flag is set
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					WelcomeDialog wizard = new WelcomeDialog(frame, messages);
					wizard.setVisible(true);
				}
			});
		} catch (Exception e) {
			// log the error
			e.printStackTrace();
			return;
		}
	} // end method run
} // end class StartupTask
