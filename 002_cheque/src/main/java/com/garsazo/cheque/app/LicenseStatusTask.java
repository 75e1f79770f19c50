/*
 * Checks the license for the main frame and reacts to the status it gets back. A failing status
 * shows a localized MessageDialog. A valid license turns the window from its trial form into the
 * full one. The frame, translator and action handler are all reached through the
 * MainActionListener's mainFrame field. Only the double-registration dialog ends the program,
 * through ExitAppListener. The expired dialog offers a purchase button that goes through
 * UpgradeLinkListener.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;

import com.garsazo.cheque.ui.AppInfo;
import com.garsazo.cheque.io.ChequeException;
import com.garsazo.cheque.io.ConnectionFactory;
import com.garsazo.cheque.io.ImageLoader;
import com.garsazo.cheque.io.LicenseEncoder;
import com.garsazo.cheque.io.StringUtils;
import com.garsazo.cheque.report.AppPaths;

final class LicenseStatusTask implements Runnable {
	/**
	 * This field is package-visible so ExitAppListener can reach the main frame through the task.
	 */
	MainActionListener frame;

	LicenseStatusTask(MainActionListener mainFrame) {
		this.frame = mainFrame;
	}

	public final void run() {
		LicenseChecker licenseChecker = new LicenseChecker(this.frame.mainFrame, this.frame.mainFrame.translator);
		if (!licenseChecker.isValid()) { // invalid or trial version
			// These statuses are compared ignoring case. The expired case is matched with a
			// case-sensitive startsWith, because its status carries extra text after the prefix.
			if (licenseChecker.getStatus().equalsIgnoreCase(LicenseChecker.STATUS_CONNECTION_FAILED)) {
				MessageDialog msgDialog = new MessageDialog(this.frame.mainFrame, this.frame.mainFrame.translator, this.frame.mainFrame.translator.get("ccFrame.connectionFail"), this.frame.mainFrame.translator.get("ccFrame.connectionFail"),
						new String[] { this.frame.mainFrame.translator.get("ccFrame.connectionFailMesg1"), this.frame.mainFrame.translator.get("ccFrame.connectionFailMesg2") }, (ActionListener) null, ImageLoader.loadIcon("images/info32.png"));
				msgDialog.setVisible(true);
			} else if (licenseChecker.getStatus().equalsIgnoreCase(LicenseChecker.STATUS_DOUBLE_REGISTRATION)) {
				// This is the only dialog that has a listener that ends the program.
				ExitAppListener exitListener = new ExitAppListener(this);
				MessageDialog msgDialog = new MessageDialog(this.frame.mainFrame, this.frame.mainFrame.translator, this.frame.mainFrame.translator.get("ccFrame.doubleRegistrationFail"), this.frame.mainFrame.translator.get("ccFrame.doubleRegistrationFail"),
						new String[] { this.frame.mainFrame.translator.get("ccFrame.doubleRegistrationFailMesg1"), this.frame.mainFrame.translator.get("ccFrame.doubleRegistrationFailMesg2") }, exitListener,
						ImageLoader.loadIcon("images/info32.png"));
				msgDialog.setVisible(true);
			} else if (licenseChecker.getStatus().equalsIgnoreCase(LicenseChecker.STATUS_INVALID)) {
				MessageDialog msgDialog = new MessageDialog(this.frame.mainFrame, this.frame.mainFrame.translator, this.frame.mainFrame.translator.get("ccFrame.invalidLicense"), this.frame.mainFrame.translator.get("ccFrame.invalidLicense"),
						new String[] { this.frame.mainFrame.translator.get("ccFrame.invalidLicenseMesg1") }, (ActionListener) null, ImageLoader.loadIcon("images/info32.png"));
				msgDialog.setVisible(true);
			} else if (licenseChecker.getStatus().startsWith(LicenseChecker.STATUS_EXPIRED_PREFIX)) {
				try {
					// Maps the UI language to a page-language path segment: "en" gives eng, "zh"
					// gives chi, "gb" gives s_chi, and any other code gives eng. Case is ignored,
					// so "GB" also gives s_chi.
					String language = this.frame.mainFrame.translator.getLanguage();
					String lang = "eng";
					if (!language.equalsIgnoreCase("en")) {
						if (language.equalsIgnoreCase("zh")) {
							lang = "chi";
						} else if (language.equalsIgnoreCase("gb")) {
							lang = "s_chi";
						} else {
							lang = "eng";
						}
					} else {
						lang = "eng";
					}
					LicenseEncoder encoder = new LicenseEncoder();
					String reqCode = licenseChecker.getRequestCode();
					// The request code goes through LicenseEncoder before it becomes the id query
					// parameter.
					reqCode = encoder.encode(reqCode);
					String urlString = "https://www.vendor.example/" + lang + "/order-upgrade.php?id=" + reqCode;
					UpgradeLinkListener upgradeActionListener = new UpgradeLinkListener(this, urlString);
					// The second message line joins a date formatted from
					// AppInfo.implementationTitle and the status with the expired prefix removed
					// and cleaned, between localized text fragments.
					MessageDialog msgDialog = new MessageDialog(this.frame.mainFrame, this.frame.mainFrame.translator, this.frame.mainFrame.translator.get("ccFrame.expireLicense"), this.frame.mainFrame.translator.get("ccFrame.expireLicense"), new String[] {
							this.frame.mainFrame.translator.get("ccFrame.expireLicenseMesg1"),
							this.frame.mainFrame.translator.get("ccFrame.expireLicenseMesg2") + StringUtils.formatIsoDate(AppInfo.implementationTitle) + "\n" + this.frame.mainFrame.translator.get("ccFrame.expireLicenseMesg3")
									+ StringUtils.clean(StringUtils.replace(licenseChecker.getStatus(), LicenseChecker.STATUS_EXPIRED_PREFIX, "")) + this.frame.mainFrame.translator.get("ccFrame.expireLicenseMesg4") }, (ActionListener) null,
							ImageLoader.loadIcon("images/info32.png"), this.frame.mainFrame.translator.get("ccFrame.purchaseUpgrade"), ImageLoader.loadIcon("images/purchase_upgrade.png"), upgradeActionListener);
					msgDialog.setVisible(true);
					return;
				} catch (Exception e) {
					return;
				}
			} else if (licenseChecker.getStatus().equalsIgnoreCase(LicenseChecker.STATUS_TRIAL)) {
				// just do nothing, this condition exists only for clarification
			} else {
				// An unrecognized status returns without changing the UI.
				return;
			}
		} else { // uninstall trial version display locked components and main menu bar
			try {
				// The connection is used only to configure AppPaths with the data folder, a key
				// from ChequeColors.toKey("1") and the connection, and then it is closed. SQL and
				// ChequeException failures are printed, and the window update still goes ahead.
				Connection connection = ConnectionFactory.getConnection();
				AppPaths appPaths = new AppPaths();
				appPaths.setFolder(AppPaths.getDataFolder());
				appPaths.setKey(ChequeColors.toKey("1"));
				appPaths.setConnection(connection);
				connection.close();
			} catch (SQLException e) {
				e.printStackTrace();
			} catch (ChequeException e) {
				e.printStackTrace();
			}
			MainLauncher.licenseValid = true;
			// The menu bar is built from scratch so that every item depending on LockableLayer or
			// MainLauncher.licensed is evaluated again.
			this.frame.mainFrame.setJMenuBar(new MenuBarBuilder(this.frame.mainFrame).build(this.frame.mainFrame.actionHandler));
			String title = this.frame.mainFrame.getTitle();
			// Removes the marker together with its trailing space; a title without the marker
			// stays the same.
			title = StringUtils.replace(title, "***Trial Version*** ", "");
			this.frame.mainFrame.setTitle(title);
			// After the bottom panel is removed, validate recomputes the layout and repaint clears
			// the area it used.
			this.frame.mainFrame.getContentPane().remove(this.frame.mainFrame.bottomPanel);
			this.frame.mainFrame.validate();
			this.frame.mainFrame.repaint();
			MessageDialog msgDialog = new MessageDialog(this.frame.mainFrame, this.frame.mainFrame.translator, this.frame.mainFrame.translator.get("ccFrame.registrationComplete"), this.frame.mainFrame.translator.get("ccFrame.registrationComplete"),
					new String[] { this.frame.mainFrame.translator.get("ccFrame.registrationCompleteMesg1") }, (ActionListener) null, ImageLoader.loadIcon("images/info32.png"));
			msgDialog.setVisible(true);
		}
	}
}
