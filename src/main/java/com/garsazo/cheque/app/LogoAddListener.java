/*
 * Lets the user pick the first logo in a file chooser that opens in the last used folder, writes
 * the chosen file's absolute path into the dialog's left logo field and shows a preview scaled to
 * 120 pixels wide on the supplied button. Any size other than 300 by 300 brings up an alert,
 * though the logo is kept. The shared MainFrame.lastOpenFolder is read before the chooser opens
 * and updated only after a completed pick. An ArrayIndexOutOfBoundsException on this path stores
 * USE_CROSSED_THEME as true and reports a theme conflict instead.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;

import com.garsazo.cheque.model.AppSettings;
import com.garsazo.cheque.ui.AccountDao;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.ExtensionFileFilter;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.InputException;

/**
 * An event listener for the action of adding a logo.
 */
final class LogoAddListener implements ActionListener {

	/** A reference to the enclosing frame. */
	private HeaderDialog frame;

	/** The image/logo button. */
	private final JButton previewButton;

	/**
	 * Creates a new listener.
	 *
	 * @param frame  a reference to the enclosing frame.
	 * @param button a reference to the image/logo button.
	 */
	LogoAddListener(final HeaderDialog frame, final JButton button) {

		// The listener holds references only; the dialog and button belong to the caller.
		this.frame = frame;
		this.previewButton = button;

	}

	/**
	 * Handles the action to add a logo.
	 *
	 * @param event details of the action event.
	 */
	@Override
	public final void actionPerformed(final ActionEvent event) {

		try {
			ArrayList<String> extensions = AccountDao
					.getImageExtensions();
			String description = AccountDao.getImageFilterDescription();
			JFileChooser chooser = new JFileChooser();
			ExecutorService executor = Executors.newSingleThreadExecutor();
			// A null MainFrame.lastOpenFolder would make this File constructor throw, so the
			// folder must be set before any action fires.
			File lastOpen = new File(MainFrame.lastOpenFolder);
			// Check the last folder with a two-second time limit.
			Future<Boolean> future = executor.submit(
					() -> lastOpen.exists() && lastOpen.canRead());
			// The existence and read check runs on a separate thread with a two-second limit, so
			// an unreachable folder cannot stall the event thread longer; a timeout, an exception
			// or a false result opens the user's home directory instead.
			try {
				chooser.setCurrentDirectory(future.get(2, TimeUnit.SECONDS) ? lastOpen : (
						new File(System.getProperty("user.home"))));
			} catch (Exception e) {
				chooser.setCurrentDirectory(
						new File(System.getProperty("user.home")));
			} finally {
				// shutdown stops new tasks while allowing a check still running past the limit to
				// finish by itself.
				executor.shutdown();
			}
			chooser.setFileFilter(new ExtensionFileFilter(extensions,
					frame.messages.getString("headerFrame.imageFileExtension")
							+ description)
			);
			// When a logo file name is stored, the chooser starts with that file in the resource
			// folder selected, built as resource path, separator and name.
			if (frame.settings.getLogoFile().length() > 0) {
				chooser.setSelectedFile(new File(
						AppSettings.getPath("resource")
								+ File.separator
								+ frame.settings.getLogoFile()));
			}
			chooser.setDialogTitle(frame.messages.getString("headerFrame.addLogo"));
			chooser.setApproveButtonText(frame.messages.getString("button.add"));
			int returnVal = chooser.showOpenDialog(frame.owner);
			// Cancelling the chooser returns with the field, preview and last folder untouched.
			if (returnVal != JFileChooser.APPROVE_OPTION) {
				return;
			}
			frame.logoLeftField.setText(chooser.getSelectedFile().getAbsolutePath());
			BufferedImage image = AccountDao.readImageFile(chooser.getSelectedFile());
			ImageIcon icon = new ImageIcon(image);
			// Factor that brings the logo width to 120 pixels; a 300-wide logo gives 120 / 300 =
			// 0.4.
			final double scaleFactor = 120.0 / icon.getIconWidth();
			ImageIcon scaledIcon = AccountDao.scaleImageByFactor(icon.getImage(), scaleFactor);
			previewButton.setIcon(scaledIcon);
			/*
			 * Warn the user if the image size is unusual.
			 */
			int width = image.getWidth();
			int height = image.getHeight();
			// Only exactly 300 by 300 passes; 300 by 250 or 400 by 300 shows the alert.
			if (width != 300 || height != 300) {
				String[] messages = {
						frame.messages.getString("headerFrame.logoSizeAlert")
				};
				MessageDialog alertDialog = new MessageDialog(
						frame.owner,
						frame.messages,
						frame.messages.getString("headerFrame.header"),
						frame.messages.getString("headerFrame.addLogo"),
						messages, null,
						IconLoader.getIcon("images/info32.png"));
				alertDialog.setVisible(true);
			}
			// Only reached after every step above succeeds, so cancelled or failed attempts keep
			// the old folder.
			MainFrame.lastOpenFolder = chooser.getSelectedFile().getParent();
		} catch (ArrayIndexOutOfBoundsException ae) {
			/*
			 * Store the crossed theme setting and report the conflict.
			 */
			try {
				// Closing in finally frees the connection even if saving fails; a failed save or
				// lookup goes to the catches below, which print the stack trace and skip the
				// conflict message.
				Connection con = ConnectionManager.getConnection();
				String[] messages;
				try {
					AppSettings appSettings = new AppSettings();
					appSettings.setKey("USE_CROSSED_THEME");
					appSettings.setValue("true");
					appSettings.saveOrUpdate(con);
				} finally {
					con.close();
				}
				messages = new String[1];
				messages[0] = frame.messages.getString("themeFrame.conflict");
				MessageDialog dialog = new MessageDialog(frame.owner, frame.messages,
						frame.messages.getString("themeFrame.error"), frame.messages.getString("themeFrame.error"), messages,
						null, IconLoader.getIcon("images/info32.png"));
				dialog.setVisible(true);
			} catch (SQLException se) {
				se.printStackTrace();
			} catch (InputException ie) {
				ie.printStackTrace();
			}
		}
	}
}
