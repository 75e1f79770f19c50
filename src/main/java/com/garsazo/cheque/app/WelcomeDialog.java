/*
 * Shows a modal welcome dialog. The constructor reads the stored SHOW_WIZARD value, sets
 * showWizard from it and pre-ticks the do-not-show box to match, then builds the message, checkbox
 * and two buttons. The checkbox listener keeps showWizard current. Either button calls
 * closeWizard, which saves showWizard back under SHOW_WIZARD and disposes the dialog.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import com.garsazo.cheque.report.DbPatch;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.DatabaseManager;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.NoteHelper;
import com.garsazo.cheque.ui.Theme;

public final class WelcomeDialog extends JDialog {

	/**
	 * Starts true; the constructor reads it from the database, and WelcomeCheckBoxListener changes
	 * it afterwards.
	 */
	boolean showWizard;
	JFrame owner;
	Messages     bundle;

	
	public WelcomeDialog(final JFrame parent, final Messages bundle) {
		super(parent, "", true);
		this.showWizard = true;
		this.owner = parent;
		// If the connection or the read fails, the error is ignored and the dialog keeps the
		// default of showing.
		try (final Connection connection = DatabaseManager.getConnection()) {
			final DbPatch patch = new DbPatch();
			patch.setPatchName("SHOW_WIZARD");
			patch.insertPatch(connection);
			// Only a stored value of exactly "false" turns the wizard off; any other value, such
			// as "true", leaves it on.
			if (patch.getPatchVersion().equals("false")) {
				this.showWizard = false;
			}
			connection.close();
		} catch (AppException | SQLException ex) {}
		this.bundle = bundle;
		this.setTitle(this.bundle.getString2("unregisteredBox.appName"));
		final JPanel iconPanel = new JPanel();
		iconPanel.add(new JLabel(IconLoader.loadIcon("images/icon_96x96.png")));
		final JPanel copyPanel = new JPanel();
		copyPanel.setLayout(new BoxLayout(copyPanel, BoxLayout.Y_AXIS));
		final JCheckBox dontShow = new JCheckBox(this.bundle.getString2("unregisteredBox.welcomeDontShow"));
		// The box starts ticked when the stored setting has turned the welcome off, which matches
		// the listener's inverse mapping.
		if (!this.showWizard) {
			dontShow.setSelected(true);
		}
		dontShow.addActionListener(new WelcomeCheckBoxListener(this, dontShow));
		dontShow.setFocusable(false);
		// The full message holds the title, then the first statement, then the second statement
		// with "30" passed to formatString, then the fourth statement. The parts are separated by
		// blank lines and set in the bundle's font at the theme's title size.
		String mesg = "<html><body><br>" + "<font style='font-family:" + this.bundle.getFontName() + ";'>"
				+ "<font style='font-weight:bold;font-size:" + Theme.titleFont.getSize() + "px;'> "
				+ this.bundle.getString2("unregisteredBox.welcometitle") + "</font> <br><br> "
				+ this.bundle.getString2("unregisteredBox.welcomeStmt1") + "<br><br>" + this.bundle
						.formatString("unregisteredBox.welcomeStmt2", new String[] { "30" })
				+ "<br><br>" + this.bundle.getString2("unregisteredBox.welcomeStmt4") + "<br><br>"
				+ "</body></html>";
		// The short variant uses welcometitle0 as its title and leaves out the second statement.
		if (MainLauncher.shortWelcome) {
			mesg = "<html><body><br>" + "<font style='font-family:" + this.bundle.getFontName() + "'>"
					+ "<font style='font-weight:bold;font-size:" + Theme.titleFont.getSize() + "px;'> "
					+ this.bundle.getString2("unregisteredBox.welcometitle0") + "</font> <br><br> "
					+ this.bundle.getString2("unregisteredBox.welcomeStmt1") + "<br><br>"
					+ this.bundle.getString2("unregisteredBox.welcomeStmt4") + "<br><br>"
					+ "</body></html>";
		}
		
		copyPanel.add(new JLabel(mesg));
		copyPanel.add(dontShow);
		final JPanel centerPanel = new JPanel(new BorderLayout());
		centerPanel.add(iconPanel, BorderLayout.WEST);
		centerPanel.add(copyPanel, BorderLayout.CENTER);
		this.getContentPane().add(NoteHelper.wrapComponent(centerPanel), BorderLayout.CENTER);
		final JButton guideButton = new JButton(this.bundle.getString2("unregisteredBox.welcomeButtonGuide"));
		guideButton.addActionListener(new WelcomeGuideListener(this));
		final JButton usingButton = new JButton(this.bundle.getString2("unregisteredBox.welcomeButtonUsing"));
		usingButton.setIcon(IconLoader.loadIcon("images/start20.png"));
		usingButton.addActionListener(new WelcomeUsingListener(this));
		// Both buttons end in closeWizard, so the setting is saved whichever one is pressed; the
		// guide button then also opens the slideshow.
		this.getContentPane().add(NoteHelper.createButtonPanel(usingButton, guideButton), BorderLayout.SOUTH);
		this.pack();
		this.setResizable(false);
		this.setLocationRelativeTo(this.owner);
		this.addWindowListener(new WelcomeWindowListener(this));
	}

	/**
	 * Saves showWizard as the text "true" or "false" under SHOW_WIZARD, then closes the dialog; a
	 * failed save is ignored. The constructor reads this value back the next time the dialog is
	 * built.
	 */
	final void closeWizard() {
		try (final Connection connection = DatabaseManager.getConnection()) {
			final DbPatch patch = new DbPatch();
			patch.setPatchName("SHOW_WIZARD");
			patch.setPatchVersion(this.showWizard + "");
			patch.save(connection);
			connection.close();
		} catch (SQLException | AppException ex) {}
		this.dispose();
	}
}
