/*
 * Shows a modal dialog for creating or editing a cheque account, and saves the account, its
 * currency settings and its default cheque markings. The constructor stores the account and its
 * archive status and wires the Escape key and the save and cancel listeners. buildUi must be
 * called next: it loads settings from the AppPaths key/value store into the shared
 * AccountListDialog fields, builds every panel and shows the dialog. save validates the account,
 * writes it and its settings through several connections, moves cheques into or out of an archive
 * file when the archive status changed, and then closes the dialog. refreshChecks keeps the six
 * default-check boxes in line with the selected Template.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.EmptyBorder;

import com.garsazo.cheque.dao.ChequeDao;
import com.garsazo.cheque.ui.AccountDao;
import com.garsazo.cheque.io.ChequeException;
import com.garsazo.cheque.io.ConnectionFactory;
import com.garsazo.cheque.io.FileManager;
import com.garsazo.cheque.ui.WrapLayout;
import com.garsazo.cheque.ui.TooltipHandler;
import com.garsazo.cheque.io.ImageLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.FastScrollPane;
import com.garsazo.cheque.io.StringUtils;
import com.garsazo.cheque.report.Account;
import com.garsazo.cheque.report.AppPaths;
import com.garsazo.cheque.report.ZipCheque;
import com.garsazo.cheque.report.SessionCache;
import com.garsazo.cheque.report.ChequeStatus;
import com.garsazo.cheque.report.Template;

/**
 * Modal dialog owned by the parent frame, because the super call passes true for modality. Its
 * state is shared with the listener objects, which each receive this instance.
 */
final class Controller extends JDialog {
	/**
	 * Owner of every MessageDialog this class opens. buildUi also uses it to position the dialog.
	 */
	JFrame parentFrame;
	Messages messages;
	/**
	 * Set to true only after save has finished every step. isSaved reports it to the caller once
	 * the modal dialog has closed.
	 */
	boolean saved;
	Account account;
	private ActionListener saveListener;
	private ActionListener cancelListener;
	/**
	 * Decimal pattern suffix: "0", "0.00" or "0.000". buildUi loads it, appends it to "#,###,##"
	 * to build the amount format, and save writes it back under SUBUNIT_<id>.
	 */
	String subunit;
	/**
	 * buildUi writes this value, not the loaded one, back under WHOLE_NUM_SUFFIX_CHECK_-1.
	 */
	private String wholeNumSuffixCheck = "false";
	private String wholeNumSuffix = "";
	/**
	 * Archive status as it was when the dialog opened. save compares it with the current status to
	 * decide whether cheques must be archived or restored.
	 */
	private String originalStatus;
	/**
	 * Template picked in buildUi from the loaded list. Four of the checkbox labels and all six
	 * enable states in refreshChecks come from it.
	 */
	Template template;

	private JLabel defaultCheckedLabel = new JLabel();
	private JPanel checkPanel;

	/**
	 * The six default-check boxes map to ChequeStatus properties in this order: crossed to
	 * printed, bearer to normal, pay-to-order to outstanding, account-payee to voided,
	 * not-negotiable to reconciled, and date to clear. buildUi replaces these initial instances.
	 */
	private JCheckBox crossedBox = new JCheckBox();
	private JCheckBox bearerBox = new JCheckBox();
	private JCheckBox payToOrderBox = new JCheckBox();
	private JCheckBox accountPayeeBox = new JCheckBox();
	private JCheckBox notNegotiableBox = new JCheckBox();
	private JCheckBox dateBox = new JCheckBox();

	/**
	 * Dialog whose searchField, nameField, activeCheckBox and codeField hold the dollar label,
	 * cent label, whole-number-suffix toggle and suffix text that this class loads and saves.
	 */
	AccountListDialog form;

	/**
	 * Runs four checks in order: cheque book id, digit count, number range and template. The first
	 * one that fails shows a message and returns before any database work. After that it stores
	 * the account, its settings and the checkbox defaults, and disposes the dialog only if nothing
	 * threw.
	 */
	final void save() {
		if (account.getChequeBookId().length() == 0) {
			String[] array = new String[1];
			array[0] = messages.getString("accountFrame.requireName");
			final MessageDialog dialog = new MessageDialog(parentFrame,
					messages,
					messages.getString("accountFrame.account"),
					messages.getString("accountFrame.account"), array, null,
					ImageLoader
							.loadIcon("images/info32.png"));
			dialog.setVisible(true);
			return;
		}

		// 9999999999 is the largest ten-digit value. An initial number of 10000000000 is rejected
		// here.
		if (account.getInitialNumber() > 9999999999L) {
			String[] array = new String[1];
			array[0] = messages
					.getString("chequeFrame.tenDigitsOnly");
			final MessageDialog dialog = new MessageDialog(parentFrame,
					messages,
					messages.getString("accountFrame.account"),
					messages.getString("accountFrame.account"), array, null,
					ImageLoader
							.loadIcon("images/info32.png"));
			dialog.setVisible(true);
			return;
		}

		// An end number of zero or less means no end, so it is not checked. With initial 500, an
		// end of 500 is rejected and an end of 501 is accepted.
		if ((account.getEndNumber() > 0)
				&& (account.getEndNumber() <= account.getInitialNumber())) {
			String[] array = new String[1];
			array[0] = messages
					.getString("accountFrame.invalidNumber");
			final MessageDialog dialog = new MessageDialog(parentFrame,
					messages,
					messages.getString("accountFrame.account"),
					messages.getString("accountFrame.account"), array, null,
					ImageLoader
							.loadIcon("images/info32.png"));
			dialog.setVisible(true);
			return;
			
		}

		// A template id of -1 means no template is selected.
		if (account.getTemplateId() == -1) {
			String[] array = new String[1];
			array[0] = messages
					.getString("accountFrame.selectLayout");
			final MessageDialog dialog = new MessageDialog(parentFrame,
					messages,
					messages.getString("accountFrame.account"),
					messages.getString("accountFrame.account"), array, null,
					ImageLoader
							.loadIcon("images/info32.png"));
			dialog.setVisible(true);
			return;
		}

		Connection connection = null;
		// Tracks whether the account row exists. The catch block uses it to decide whether the id
		// assigned below must be reset.
		boolean stored = account.getId() != -1L;
		try {
			connection = ConnectionFactory.getConnection();

			// A new account gets its id, its own folder and a readme before its row is inserted.
			// An existing account is only updated.
			if (account.getId() == -1L) {
				account.setId(PdfUtils
						.loadRecordId(connection,
								"ACCOUNT"));

				// pick a random folder name that is not taken yet
				String randomName;
				File file;
				// Builds names such as 1234-6789 from the two random ranges. It retries while the
				// folder already exists or cannot be created, so each account gets a folder of its
				// own.
				do {
					randomName = StringUtils.randomInRange(
									1000, 9999)
							+ "-"
							+ StringUtils.randomInRange(
											5000, 9999);
					file = new File(AppPaths
							.getPath("Folder"), randomName);
				} while (file.exists() || !file.mkdirs());

				String message = "Please keep this readme.txt file and do not remove it.";

					// The readme is written only when it does not already exist in the new folder.
					File readme = new File(file,
									"readme.txt");
					if (!readme.exists()) {
						readme.createNewFile();
						FileManager.writeText(readme, message);
					}

				// The folder name must be set before the insert so that the stored row carries it.
				account
						.setFolderName(randomName);
				new AccountDao()
						.insert(connection,
								account);
				// From here on the row exists, so a later failure keeps the new id instead of
				// resetting it.
				stored = true;
			} else {
				account.update(connection);
			}

			// One AppPaths object is reused for every entry: set the key, set the value, save.
			// Each key ends with the account id, for example DOLLAR_42.
			final AppPaths appPaths = new AppPaths();

			// //// Dollar label /////
			appPaths
					.setKey("DOLLAR_"
							+ account.getId());
			appPaths.setValue(form.searchField
					.getText().trim());
			appPaths.save(connection);

			// //// Cent label /////
			appPaths.setKey("CENT_"
					+ account.getId());
			appPaths.setValue(form.nameField
					.getText().trim());
			appPaths.save(connection);

			// //// Subunit /////
			appPaths.setKey("SUBUNIT_"
					+ account.getId());
			appPaths.setValue(subunit.trim());
			appPaths.save(connection);

			// /// Whole number suffix check ////
			appPaths.setKey("WHOLE_NUM_SUFFIX_CHECK_"
					+ account.getId());
			appPaths.setValue(Boolean
					.toString(form.activeCheckBox
							.isSelected()));
			appPaths.save(connection);

			// //// Whole number suffix ////
			appPaths.setKey("WHOLE_NUM_SUFFIX_"
					+ account.getId());
			appPaths.setValue(form.codeField
					.getText().trim());
			appPaths.save(connection);

			// Mirrors the values just saved into MainFrame's static maps. They are keyed by
			// account id, and the label map uses the same DOLLAR_ and CENT_ key strings as the
			// store.
			MainFrame.accountCustomerNames.put(
					account.getId(),
					form.activeCheckBox
							.isSelected());
			MainFrame.accountCustomerIds
					.put(account.getId(),
							form.codeField.getText()
									.trim());
			MainFrame.balanceFormats.put(
					account.getId(),
					subunit.trim());
			MainFrame.accountLabels.put(
					"DOLLAR_"
							+ account.getId(),
					form.searchField.getText()
							.trim());
			MainFrame.accountLabels.put(
					"CENT_" + account.getId(),
					form.nameField.getText()
							.trim());

			// Caches the Account object itself under its id.
			MainFrame.cachedDatabaseFlags.put(
					account.getId(), account);

			// Archive work runs only when the status changed while the dialog was open. Saving
			// again with the same status leaves the cheques and the archive file alone.
			if (!originalStatus
					.equals(account.getArchiveStatus())) {
				// Archiving serialises all ZipCheque rows of the account to XML and writes them to
				// Folder/ARCHIVE_<id>. Only then does it delete the rows and commit on its own
				// connection. If writing the file throws, the delete is never reached.
				if (account.getArchiveStatus()
						.equalsIgnoreCase(
								"OK_ZIP")) {
					final Connection connection1 = ConnectionFactory
							.getConnection();
					try {
					final String entries = ZipCheque
							.toXml(ZipCheque
									.findByAccountId(connection1,
											account
													.getId()));
					final File file = new File(
							AppPaths
									.getPath("Folder"),
							"ARCHIVE_"
									+ account
											.getId());
					FileManager.writeText(file,
							entries);

					ZipCheque
							.deleteByAccountId(connection1,
									account
											.getId());
					connection1.commit();
					} finally {
						closeQuietly(connection1);
					}

					// Clears any cached data for the account's folder after its cheques left the
					// database.
					SessionCache.evictFolder(account
							.getFolderName());
				} else {
					// Restoring reads ARCHIVE_<id>, parses it back into ZipCheque objects, inserts
					// each one through ChequeDao, deletes the file and commits.
					if (account
							.getArchiveStatus()
							.equalsIgnoreCase(
									"OK")) {
						final Connection connection2 = ConnectionFactory
								.getConnection();
						final File file = new File(
								AppPaths
										.getPath("Folder"),
								"ARCHIVE_"
										+ account
												.getId());
						final ArrayList emptyList = ZipCheque
								.parseXml(FileManager
										.readContent(file));
						for (final Iterator iterator = emptyList
								.iterator(); iterator
								.hasNext();)
							new ChequeDao()
									.insert(
											connection2,
											(ZipCheque) iterator
													.next());
						file.delete();
						connection2.commit();
						connection2.close();
					}
				}
			}

			// The six default-check states are stored as the strings "true" and "false" under the
			// account id. A box that refreshChecks disabled is always unchecked here and is stored
			// as false.
			final ChequeStatus chequeStatus = new ChequeStatus();
			chequeStatus
					.setId(account.getId());
			chequeStatus.setPrinted(Boolean
					.toString(crossedBox
							.isSelected()));
			chequeStatus.setNormal(Boolean
					.toString(bearerBox
							.isSelected()));
			chequeStatus.setOutstanding(Boolean
					.toString(payToOrderBox
							.isSelected()));
			chequeStatus.setVoided(Boolean
					.toString(accountPayeeBox
							.isSelected()));
			chequeStatus.setReconciled(Boolean
					.toString(notNegotiableBox
							.isSelected()));
			chequeStatus.setClear(Boolean
					.toString(dateBox
							.isSelected()));
			chequeStatus.save(connection);

			// saved turns true and the dialog closes only when every step above finished without
			// an exception. Any failure is shown, and the dialog stays open with saved still
			// false; a new account whose row was not stored gets a new id on the next save.
			saved = true;
			dispose();
		} catch (Exception ex) {
			ex.printStackTrace();
			if (!stored) {
				account.setId(-1L);
			}
			// The exception's toString is shown as the only line of the error dialog.
			String[] array = new String[1];
			array[0] = ex.toString();
			final MessageDialog dialog = new MessageDialog(parentFrame,
					messages,
					messages.getString("accountFrame.account"),
					messages.getString("accountFrame.account"), array, null,
					ImageLoader
							.loadIcon("images/info32.png"));
			dialog.setVisible(true);
		} finally {
			// Runs on success, on validation-free failure and after the error dialog alike.
			closeQuietly(connection);
		}
	}

	/**
	 * Loads the settings, builds every panel and wires each listener, then sizes, places and shows
	 * the dialog. The dialog is modal, so the final setVisible call does not return until the
	 * dialog is disposed.
	 */
	public final void buildUi() {
		Connection connection = null;
		try {
			connection = ConnectionFactory.getConnection();
			final AppPaths appPaths = new AppPaths();

			// write the defaults under the -1 keys, load this account's
			// values and then store them back as the -1 values
			appPaths.setKey("DOLLAR_-1");
			appPaths.setValue("Dollars");
			appPaths.save(connection);

			appPaths.setKey("CENT_-1");
			appPaths.setValue("Cents");
			appPaths.save(connection);

			appPaths.setKey("SUBUNIT_-1");
			appPaths.setValue("0.00");
			appPaths.save(connection);

			appPaths
					.setKey("WHOLE_NUM_SUFFIX_CHECK_-1");
			appPaths.setValue("false");
			appPaths
					.save(connection);

			appPaths
					.setKey("WHOLE_NUM_SUFFIX_-1");
			appPaths.setValue("");
			appPaths.save(connection);

			// For a new account, id -1, this reads back the default just written under DOLLAR_-1.
			// The text is then forced to Dollars anyway.
			appPaths
					.setKey("DOLLAR_"
							+ account.getId());
			appPaths.load(connection);
			form.searchField
					.setText(appPaths.getValue());
			if (account.getId() == -1) {
				form.searchField
						.setText("Dollars");
			}

			appPaths.setKey("CENT_"
					+ account.getId());
			appPaths.load(connection);
			form.nameField.setText(appPaths
					.getValue());
			if (account.getId() == -1) {
				form.nameField
						.setText("Cents");
			}

			appPaths.setKey("SUBUNIT_"
					+ account.getId());
			appPaths.load(connection);
			// An empty stored subunit falls back to two decimals, 0.00.
			if (appPaths.getValue().length() == 0) {
				subunit = "0.00";
			} else {
				subunit = appPaths.getValue();
			}

			appPaths
					.setKey("WHOLE_NUM_SUFFIX_CHECK_"
							+ account.getId());
			appPaths.load(connection);
			// Only a stored value equal to "true", in any letter case, selects the suffix box. An
			// empty value or any other text leaves it cleared.
			if (appPaths.getValue().length() == 0
					|| !appPaths
							.getValue()
							.equalsIgnoreCase(
									"true")) {
				form.activeCheckBox
						.setSelected(false);
			} else {
				form.activeCheckBox
						.setSelected(true);
			}

			appPaths
					.setKey("WHOLE_NUM_SUFFIX_"
							+ account.getId());
			appPaths.load(connection);
			if (appPaths.getValue().length() == 0) {
				form.codeField.setText("");
			} else {
				form.codeField
						.setText(appPaths
								.getValue());
			}


			// Copies the loaded values back under the -1 keys. The last two entries use the
			// wholeNumSuffixCheck and wholeNumSuffix fields instead of the form values loaded
			// above.
			appPaths
					.setKey("DOLLAR_-1");
			appPaths.setValue(form.searchField
					.getText());
			appPaths.save(connection);

			appPaths
					.setKey("CENT_-1");
			appPaths.setValue(form.nameField
					.getText());
			appPaths.save(connection);

			appPaths
					.setKey("SUBUNIT_-1");
			appPaths.setValue(subunit);
			appPaths.save(connection);

			appPaths
					.setKey("WHOLE_NUM_SUFFIX_CHECK_-1");
			appPaths
					.setValue(wholeNumSuffixCheck);
			appPaths.save(connection);

			appPaths
					.setKey("WHOLE_NUM_SUFFIX_-1");
			appPaths.setValue(wholeNumSuffix);
			appPaths.save(connection);


		} catch (SQLException ex) {
			ex.printStackTrace();
		} catch (ChequeException e) {
			e.printStackTrace();
		} finally {
			closeQuietly(connection);
		}

		// With subunit 0.00 the pattern is #,###,##0.00, so 1234567.5 shows as 1,234,567.50. With
		// subunit 0 the same amount shows as 1,234,568.
		form.titleText = subunit;
		final DecimalFormat format = new DecimalFormat(
				"#,###,##"
						+ form.titleText);
		// field holds the opening balance, field2 the current balance and field3 the credit limit.
		// The subunit and balance listeners below receive all three.
		final JTextField field = new JTextField(10);
		final JTextField field2 = new JTextField(10);
		final JButton refreshButton = new JButton(
				messages
						.getString("accountFrame.deposit"));
		final JButton viewButton = new JButton(
				messages
						.getString("accountFrame.viewDeposit"));
		final JTextField field3 = new JTextField(10);
		final JCheckBox checkOverdraft = new JCheckBox(
				messages
						.getString("accountFrame.overdraft"));

		setTitle(messages
				.getString("accountFrame.account"));

		JPanel panel = new JPanel();
		panel
				.setBorder(BorderFactory
						.createEmptyBorder(0,
								5, 0, 5));

		panel
				.setLayout(new BoxLayout(panel,
						BoxLayout.PAGE_AXIS));

		JPanel panel2 = new JPanel(
				new WrapLayout(8, 2));

		panel2
				.setBorder(BorderFactory
						.createEmptyBorder(0,
								5, 0, 5));

		// The password button appears only for a stored account. If the account already has a
		// password, a second button with the update label and locked icon replaces the first one
		// before the listener is attached.
		if (account.getId() != -1L) {
			panel2.add(new JLabel(""));
			JButton passwordButton = new JButton(
					messages.getString("ccFrame.setPassword"));
			passwordButton.setIcon(ImageLoader.loadIcon("images/unlocked24.png"));

			if (account.hasPassword()) {
				passwordButton = new JButton(
						messages.getString("ccFrame.updatePassword"));
				passwordButton.setIcon(ImageLoader.loadIcon("images/locked24.png"));
			}

			passwordButton.setFocusable(false);
			passwordButton.addActionListener(new PasswordButtonListener(this));
			JPanel passwordPanel = new JPanel(new FlowLayout(FlowLayout.TRAILING));
			passwordPanel.add(passwordButton);
			panel2.add(passwordPanel);
		}

		panel2.add(new JLabel(messages
				.getString("accountFrame.chequeBookIcon")
				+ " : "));
		JPanel panel3 = new JPanel(new FlowLayout(
				FlowLayout.LEADING));

		// There are eight colour toggles. Each one gets its own listener, built with the clicked
		// button first and the other seven after it.
		final JToggleButton yellowFolderButton = new JToggleButton(
				ImageLoader
						.loadIcon("images/folder32-yellow.png"));
		final JToggleButton blueFolderButton = new JToggleButton(
				ImageLoader
						.loadIcon("images/folder32-blue.png"));
		final JToggleButton grayFolderButton = new JToggleButton(
				ImageLoader
						.loadIcon("images/folder32-gray.png"));
		final JToggleButton redFolderButton = new JToggleButton(
				ImageLoader
						.loadIcon("images/folder32-red.png"));
		final JToggleButton greenFolderButton = new JToggleButton(
				ImageLoader
						.loadIcon("images/folder32-green.png"));
		final JToggleButton violetFolderButton = new JToggleButton(
				ImageLoader
						.loadIcon("images/folder32-violet.png"));
		final JToggleButton paleFolderButton = new JToggleButton(
				ImageLoader
						.loadIcon("images/folder32-pale.png"));
		final JToggleButton brownFolderButton = new JToggleButton(
				ImageLoader
						.loadIcon("images/folder32-brown.png"));
		
		yellowFolderButton
				.addActionListener(new YellowFolderListener(this,
						yellowFolderButton,
						blueFolderButton,
						grayFolderButton,
						redFolderButton,
						greenFolderButton,
						violetFolderButton,
						paleFolderButton,
						brownFolderButton));
		blueFolderButton
				.addActionListener(new ThemeButtonListener(this,
						blueFolderButton,
						yellowFolderButton,
						grayFolderButton,
						redFolderButton,
						greenFolderButton,
						violetFolderButton,
						paleFolderButton,
						brownFolderButton));

		grayFolderButton
				.addActionListener(new ToggleButtonListener(this,
						grayFolderButton,
						yellowFolderButton,
						blueFolderButton,
						redFolderButton,
						greenFolderButton,
						violetFolderButton,
						paleFolderButton,
						brownFolderButton));

		redFolderButton
				.addActionListener(new RedStyleAction(this,
						redFolderButton,
						yellowFolderButton,
						blueFolderButton,
						grayFolderButton,
						greenFolderButton,
						violetFolderButton,
						paleFolderButton,
						brownFolderButton));

		greenFolderButton
				.addActionListener(new GreenFolderListener(this,
						greenFolderButton,
						yellowFolderButton,
						blueFolderButton,
						grayFolderButton,
						redFolderButton,
						violetFolderButton,
						paleFolderButton,
						brownFolderButton));

		violetFolderButton
				.addActionListener(new VioletFolderListener(this,
						violetFolderButton,
						yellowFolderButton,
						blueFolderButton,
						grayFolderButton,
						redFolderButton,
						greenFolderButton,
						paleFolderButton,
						brownFolderButton));

		paleFolderButton
				.addActionListener(new PaleFolderListener(this,
						paleFolderButton,
						yellowFolderButton,
						blueFolderButton,
						grayFolderButton,
						redFolderButton,
						greenFolderButton,
						violetFolderButton,
						brownFolderButton));

		brownFolderButton
				.addActionListener(new BrownFolderListener(this,
						brownFolderButton,
						yellowFolderButton,
						blueFolderButton,
						grayFolderButton,
						redFolderButton,
						greenFolderButton,
						violetFolderButton,
						paleFolderButton));

		// Set sizes and margins
		yellowFolderButton.setSize(32, 32);
		yellowFolderButton
				.setFocusable(false);
		yellowFolderButton.setMargin(new Insets(
				0, 5, 0, 5));

		blueFolderButton.setSize(32, 32);
		blueFolderButton
				.setFocusable(false);
		blueFolderButton.setMargin(new Insets(0,
				5, 0, 5));

		grayFolderButton.setSize(32, 32);
		grayFolderButton
				.setFocusable(false);
		grayFolderButton.setMargin(new Insets(0,
				5, 0, 5));

		redFolderButton.setSize(32, 32);
		redFolderButton
				.setFocusable(false);
		redFolderButton.setMargin(new Insets(0,
				5, 0, 5));

		greenFolderButton.setSize(32, 32);
		greenFolderButton
				.setFocusable(false);
		greenFolderButton.setMargin(new Insets(
				0, 5, 0, 5));

		violetFolderButton.setSize(32, 32);
		violetFolderButton
				.setFocusable(false);
		violetFolderButton.setMargin(new Insets(
				0, 5, 0, 5));

		paleFolderButton.setSize(32, 32);
		paleFolderButton.setFocusable(false);
		paleFolderButton.setMargin(new Insets(0,
				5, 0, 5));

		brownFolderButton.setSize(32, 32);
		brownFolderButton.setFocusable(false);
		brownFolderButton.setMargin(new Insets(
				0, 5, 0, 5));

		// unselected look for all folder buttons
		yellowFolderButton
				.setContentAreaFilled(false);
		yellowFolderButton.setOpaque(true);
		blueFolderButton
				.setContentAreaFilled(false);
		blueFolderButton.setOpaque(true);
		grayFolderButton
				.setContentAreaFilled(false);
		grayFolderButton.setOpaque(true);
		redFolderButton
				.setContentAreaFilled(false);
		redFolderButton.setOpaque(true);
		greenFolderButton
				.setContentAreaFilled(false);
		greenFolderButton.setOpaque(true);
		violetFolderButton
				.setContentAreaFilled(false);
		violetFolderButton.setOpaque(true);
		paleFolderButton
				.setContentAreaFilled(false);
		paleFolderButton.setOpaque(true);
		brownFolderButton
				.setContentAreaFilled(false);
		brownFolderButton.setOpaque(true);

		// Icon colours are stored with a leading dash, for example -blue. The matching toggle
		// shows a filled content area; when no colour matches, no toggle is selected.
		if (account.getIconColor().equalsIgnoreCase("-yellow")) {
			yellowFolderButton
					.setSelected(true);
			yellowFolderButton
					.setContentAreaFilled(true);
			yellowFolderButton
					.setOpaque(false);
		} else if (account.getIconColor()
				.equalsIgnoreCase("-blue")) {
			blueFolderButton
					.setSelected(true);
			blueFolderButton
					.setContentAreaFilled(true);
			blueFolderButton.setOpaque(false);
		} else if (account.getIconColor()
				.equalsIgnoreCase("-gray")) {
			grayFolderButton
					.setSelected(true);
			grayFolderButton
					.setContentAreaFilled(true);
			grayFolderButton
					.setOpaque(false);
		} else if (account.getIconColor()
				.equalsIgnoreCase("-red")) {
			redFolderButton
					.setSelected(true);
			redFolderButton
					.setContentAreaFilled(true);
			redFolderButton.setOpaque(false);
		} else if (account.getIconColor()
				.equalsIgnoreCase("-green")) {
			greenFolderButton
					.setSelected(true);
			greenFolderButton
					.setContentAreaFilled(true);
			greenFolderButton
					.setOpaque(false);
		} else if (account
				.getIconColor().equalsIgnoreCase(
						"-violet")) {
			violetFolderButton
					.setSelected(true);
			violetFolderButton
					.setContentAreaFilled(true);
			violetFolderButton
					.setOpaque(false);
		} else if (account
				.getIconColor().equalsIgnoreCase("-pale")) {
			paleFolderButton
					.setSelected(true);
			paleFolderButton
					.setContentAreaFilled(true);
			paleFolderButton.setOpaque(false);
		} else if (account.getIconColor()
				.equalsIgnoreCase("-brown")) {
			brownFolderButton
					.setSelected(true);
			brownFolderButton
					.setContentAreaFilled(true);
			brownFolderButton
					.setOpaque(false);
		}
		// The group allows at most one colour toggle to be selected.
		ButtonGroup folderGroup = new ButtonGroup();
		folderGroup.add(yellowFolderButton);
		folderGroup.add(blueFolderButton);
		folderGroup.add(grayFolderButton);
		folderGroup.add(redFolderButton);
		folderGroup.add(greenFolderButton);
		folderGroup.add(violetFolderButton);
		folderGroup.add(paleFolderButton);
		folderGroup.add(brownFolderButton);
		panel3.add(yellowFolderButton);
		panel3.add(blueFolderButton);
		panel3.add(grayFolderButton);
		panel3.add(redFolderButton);
		panel3.add(greenFolderButton);
		panel3.add(violetFolderButton);
		panel3.add(paleFolderButton);
		panel3.add(brownFolderButton);
		panel2.add(panel3);

		panel2.add(new JLabel(messages
				.getString("accountFrame.chequeBookId")
				+ " : "));
		// This local field holds the cheque book id. It is not form.nameField, which holds the
		// cent label.
		final JTextField nameField = new JTextField(
				15);
		nameField.setText(account.getChequeBookId());

		nameField
				.getDocument()
				.addDocumentListener(
						new SearchFieldListener(this,
								nameField));

		JPanel panelName = new JPanel(new FlowLayout(
				FlowLayout.LEADING));
		panelName.add(nameField);
		panel2.add(panelName);

		panel2.add(new JLabel(
				messages.getString("accountFrame.name")
						+ " : "));
		final JTextField descriptionField = new JTextField(
				25);
		descriptionField.setText(account
				.getName());

		descriptionField
				.getDocument()
				.addDocumentListener(
						new TextFieldSync(this,
								descriptionField));

		JPanel panelDescription = new JPanel(
				new FlowLayout(FlowLayout.LEADING));

		panelDescription.add(descriptionField);
		panel2.add(panelDescription);

		panel2
				.add(new JLabel(
						messages.getString("accountFrame.number")
								+ " : "));
		final JTextField refNumberField = new JTextField(
				25);
		refNumberField.setText(account
				.getNumber());

		refNumberField
				.getDocument()
				.addDocumentListener(
						new DescriptionSyncListener(
								this,
								refNumberField));

		JPanel panelRefNum = new JPanel(
				new FlowLayout(FlowLayout.LEADING));
		panelRefNum.add(refNumberField);
		panel2.add(panelRefNum);

		panel2
				.add(new JLabel(
						messages.getString("accountFrame.bank")
								+ " : "));
		final JTextField nameOfBankField = new JTextField(
				25);
		nameOfBankField.setText(account
				.getBank());

		nameOfBankField
				.getDocument()
				.addDocumentListener(
						new RegistrySyncListener(
								this,
								nameOfBankField));

		JPanel panelBankName = new JPanel(
				new FlowLayout(FlowLayout.LEADING));
		panelBankName.add(nameOfBankField);
		panel2.add(panelBankName);

		JPanel labelCurrency = new JPanel(
				new FlowLayout(FlowLayout.LEADING, 0, 5));
		labelCurrency
				.add(new JLabel(
						messages.getString("accountFrame.currencyLabel")
								+ " : "));
		JLabel helpLabel = new JLabel(
				"[?]");

		helpLabel
				.addMouseListener(new TooltipHandler(
						helpLabel,
						messages
								.getString("questionBox.currencyLabelPosition")));
		labelCurrency.add(helpLabel);
		panel2.add(labelCurrency);

		JPanel panelCurrency = new JPanel(
				new FlowLayout(FlowLayout.LEADING));
		// These two labels are fixed English text, while the labels around them come from
		// messages.
		panelCurrency.add(new JLabel(
				"Dollars : "));

		form.searchField
				.getDocument()
				.addDocumentListener(
						new AmountDocumentListener(
								this));

		panelCurrency
				.add(form.searchField);
		panelCurrency.add(Box
				.createHorizontalStrut(5));
		panelCurrency.add(new JLabel(
				"Cents : "));

		form.nameField
				.getDocument()
				.addDocumentListener(
						new AmountChangeListener(
								this));

		panelCurrency
				.add(form.nameField);

		final JRadioButton radioBefore = new JRadioButton(
				messages
						.getString("accountFrame.currencyLabelBefore"));
		final JRadioButton radioAfter = new JRadioButton(
				messages
						.getString("accountFrame.currencyLabelAfter"));

		radioBefore
				.addActionListener(new BeforeRadioListener(
						this, radioBefore));
		radioAfter
				.addActionListener(new AfterCurrencyListener(
						this, radioAfter));

		// Any position other than BEFORE, compared without regard to case, selects the after
		// button.
		if (account.getCurrencyLabelPosition()
				.equalsIgnoreCase("BEFORE")) {
			radioBefore.setSelected(true);
		} else {
			radioAfter.setSelected(true);
		}

		ButtonGroup currencyGroup = new ButtonGroup();
		currencyGroup.add(radioBefore);
		currencyGroup.add(radioAfter);

		panelCurrency.add(Box
				.createHorizontalStrut(8));
		panelCurrency
				.add(radioBefore);
		panelCurrency
				.add(radioAfter);
		panel2.add(panelCurrency);

		panel2
				.add(new JLabel(
						messages
								.getString("accountFrame.currencySubunit")
								+ " : "));

		JPanel panelSubUnit = new JPanel(
				new FlowLayout(FlowLayout.LEADING));
		final JRadioButton radioNone = new JRadioButton(
				messages
						.getString("accountFrame.noSubUnit"));

		radioNone
				.addActionListener(new NoSubUnitListener(
						this, radioNone,
						field, field2,
						field3));

		final JRadioButton zeroSubunit1 = new JRadioButton(
				"0.00");
		zeroSubunit1
				.addActionListener(new ZeroAmountRadioListener(
						this,
						zeroSubunit1, field,
						field2, field3));

		final JRadioButton zeroSubunit2 = new JRadioButton(
				"0.000");
		zeroSubunit2
				.addActionListener(new DecimalPatternListener(
						this,
						zeroSubunit2, field,
						field2, field3));

		// The subunit must match exactly. A stored value such as 0.0 leaves all three radio
		// buttons unselected.
		if (subunit.equals("0")) {
			radioNone.setSelected(true);
		} else if (subunit.equals("0.00")) {
			zeroSubunit1.setSelected(true);
		} else if (subunit.equals("0.000")) {
			zeroSubunit2.setSelected(true);
		}

		final ButtonGroup grpBtn = new ButtonGroup();
		grpBtn.add(radioNone);
		grpBtn.add(zeroSubunit1);
		grpBtn.add(zeroSubunit2);

		panelSubUnit.add(radioNone);
		panelSubUnit.add(zeroSubunit1);
		panelSubUnit.add(zeroSubunit2);

		final JCheckBox showNumeric = new JCheckBox(
				messages
						.getString("accountFrame.showNumeric"));
		if (account.isShowNumeric()) {
			showNumeric.setSelected(true);
		}

		showNumeric
				.addItemListener(new ShowNumericListener(
						this, showNumeric));

		panelSubUnit.add(showNumeric);
		panel2.add(panelSubUnit);

		panel2.add(new JLabel());
		JPanel formatPanel = new JPanel(
				new FlowLayout(FlowLayout.LEADING));

		form.activeCheckBox
				.setText(messages
						.getString("accountFrame.wholeNumSuffix"));
		form.activeCheckBox
				.addItemListener(new WholeNumSuffixListener(
						this));

		// The suffix text field starts disabled whenever the suffix box is cleared.
		if (!form.activeCheckBox
				.isSelected()) {
			form.codeField.setEnabled(false);
		}

		form.codeField
				.getDocument()
				.addDocumentListener(
						new SuffixDocListener(
								this));

		formatPanel
				.add(form.activeCheckBox);

		formatPanel
				.add(form.codeField);
		panel2.add(formatPanel);

		panel2
				.add(new JLabel(
						messages.getString("accountFrame.chequeNumber")
								+ " : "));
		// Despite their names, endNumberField holds the initial number and leadingZeroField holds
		// the end number. currentNumberField is read-only and is shown only for stored accounts.
		final JTextField endNumberField = new JTextField(
				9);
		final JTextField currentNumberField = new JTextField(
				9);
		final JTextField leadingZeroField = new JTextField(
				9);

		JPanel panelNumbers = new JPanel(
				new FlowLayout(FlowLayout.LEADING));
		if (account.getId() != -1L) {
			panelNumbers.add(new JLabel(
					messages.getString("accountFrame.currNumber")
							+ " : "));
			
			currentNumberField
					.setHorizontalAlignment(JTextField.TRAILING);
			currentNumberField
					.setText(account
							.getCurrentNumber()
							+ "");
			currentNumberField
					.setEnabled(false);
			panelNumbers.add(currentNumberField);
			panelNumbers.add(Box
					.createHorizontalStrut(14));
		}

		panelNumbers.add(new JLabel(
				messages.getString("accountFrame.initNumber")
						+ " : "));
		
		endNumberField.setText(account
				.getInitialNumber()
				+ "");
		endNumberField
				.setHorizontalAlignment(JTextField.TRAILING);

		// The verifier of the initial-number field also receives the current-number field.
		NumberFieldVerifier endVerifier = new NumberFieldVerifier(
				this, currentNumberField,
				endNumberField);
		endNumberField
				.setInputVerifier(endVerifier);
		panelNumbers.add(endNumberField);

		panelNumbers.add(Box
				.createHorizontalStrut(14));
		panelNumbers.add(new JLabel(
				messages.getString("accountFrame.endNumber")
						+ " : "));
		// An end number of -1 means none, so the field stays blank.
		if (account.getEndNumber() != -1L) {
			leadingZeroField.setText(account
					.getEndNumber()
					+ "");
		}

		leadingZeroField
				.setHorizontalAlignment(JTextField.TRAILING);

		LeadingVerifier leadingZeroVerifier = new LeadingVerifier(
				this,
				leadingZeroField);
		leadingZeroField
				.setInputVerifier(leadingZeroVerifier);
		panelNumbers.add(leadingZeroField);

		panel2.add(panelNumbers);

		panel2.add(new JLabel(""));

		JPanel paddingPanel = new JPanel(
				new FlowLayout(FlowLayout.LEADING));

		// A leading-zero count of -1 means padding is off. The spinner then starts at 1, its range
		// is 1 to 10, and it stays disabled until the box is checked.
		int padding_value = 1;
		if (account.getLeadingZeros() != -1) {
			padding_value = account
					.getLeadingZeros();
		}
		final SpinnerNumberModel model = new SpinnerNumberModel(
				padding_value, 1, 10, 1);
		final JSpinner leadingZeros = new JSpinner(
				model);

		final JCheckBox leading = new JCheckBox(
				messages
						.getString("accountFrame.leadingzero1"));

		leading
				.addItemListener(new CheckBoxSpinnerListener(
						this, leading,
						leadingZeros));
		leadingZeros
				.addChangeListener(new SpinnerChangeListener(
						this));

		if (account.getLeadingZeros() == -1) {
			leading.setSelected(false);
			leadingZeros
					.setEnabled(false);
		} else {
			leading.setSelected(true);
			leadingZeros
					.setEnabled(true);
		}

		paddingPanel.add(leading);
		paddingPanel.add(leadingZeros);

		paddingPanel.add(new JLabel(
				messages
						.getString("accountFrame.leadingzero2")));

		panel2.add(paddingPanel);

		panel.add(panel2);

		JPanel panelTracking = new JPanel();
		panelTracking.setLayout(new BoxLayout(
				panelTracking,
				BoxLayout.PAGE_AXIS));
		panelTracking
				.setBorder(BorderFactory
						.createCompoundBorder(
								BorderFactory
										.createTitledBorder(messages
												.getString("accountFrame.accountBalance")),
								new EmptyBorder(
										0,
										3,
										0,
										3)));

		// This box turns balance tracking on. Its listener receives every balance control so that
		// it can enable or disable them together.
		final JCheckBox checkBearer = new JCheckBox(
				messages
						.getString("accountFrame.accountBalanceTrack"));
		if (account.isTrackBalance()) {
			checkBearer.setSelected(true);
		}

		checkBearer
				.addActionListener(new BearerCheckListener(
						this, checkBearer,
						refreshButton,
						viewButton, field,
						checkOverdraft,
						field3, format));

		JPanel panelCheckAccts = new JPanel(
				new FlowLayout(FlowLayout.LEADING));
		panelCheckAccts.add(checkBearer);
		panelTracking
				.add(panelCheckAccts);

		JPanel panelInput = new JPanel(
				new FlowLayout(FlowLayout.LEADING));
		// The current balance appears only for stored accounts and is read-only.
		if (account.getId() != -1L) {
			panelInput
					.add(new JLabel(
							messages
									.getString("accountFrame.currentBalance")
									+ " : "));
			
			
			field2.setText(format
					.format(account
							.getCurrentBalance()));
			field2.setEnabled(false);
			field2
					.setHorizontalAlignment(JTextField.TRAILING);
			panelInput
					.add(field2);

			panelInput
					.add(Box
							.createHorizontalStrut(30));
		}

		panelInput
				.add(new JLabel(
						messages.getString("accountFrame.openBalance")
								+ " : "));
		
		
		// The opening balance starts disabled. Its verifier also receives the current-balance
		// field.
		field.setText(format
				.format(account.getOpeningBalance()));
		field.setEnabled(false);

			AmountInputVerifier verifierEx = new AmountInputVerifier(
					this, field,
					field2);

			field.setInputVerifier(verifierEx);
		
		field
				.setHorizontalAlignment(JTextField.TRAILING);
		panelInput.add(field);

		panelTracking
				.add(panelInput);

		JPanel panelOverdraft = new JPanel(
				new FlowLayout(FlowLayout.LEADING));
		checkOverdraft.setEnabled(false);
		checkOverdraft
				.addItemListener(new OverdraftListener(
						this,
						checkOverdraft,
						field3, format));

		panelOverdraft
				.add(checkOverdraft);

		field3.setEnabled(false);
		field3
				.setHorizontalAlignment(JTextField.TRAILING);
		field3.setText(format
				.format(account.getCreditLimit()));

		field3
				.setInputVerifier(new CreditLimitVerifier(
						this, field3));

		panelOverdraft
				.add(Box
						.createHorizontalStrut(20));
		panelOverdraft
				.add(new JLabel(
						messages.getString("accountFrame.creditLimit")));
		panelOverdraft
				.add(field3);

		panelTracking
				.add(panelOverdraft);

		if (account.getId() != -1L) {
			JPanel panelRefresh = new JPanel(
					new FlowLayout(
							FlowLayout.LEADING));
			refreshButton
					.addActionListener(new BalanceRefreshListener(
							this, field2,
							format));

			viewButton
					.addActionListener(new ShowDialogListener(
							this));

			panelRefresh
					.add(refreshButton);
			panelRefresh
					.add(viewButton);

			panelTracking
					.add(panelRefresh);
		}

		// These are the initial enable states. The refresh, view and overdraft controls follow
		// balance tracking, and the credit limit is editable only when tracking and overdraft are
		// both on.
		if (account.isTrackBalance()) {
			refreshButton
					.setEnabled(true);
			viewButton.setEnabled(true);
			checkOverdraft
					.setEnabled(true);
			if (account.isOverdraftAllowed()) {
				checkOverdraft
						.setSelected(true);
				field3.setEnabled(true);
			} else {
				checkOverdraft
						.setSelected(false);
				field3.setEnabled(false);
			}
		} else {
			refreshButton
					.setEnabled(false);
			viewButton
					.setEnabled(false);
			checkOverdraft
					.setEnabled(false);
			field3.setEnabled(false);
			checkOverdraft
					.setSelected(false);
		}

		panel.add(panelTracking);

		JPanel formPanel = new JPanel(
				new WrapLayout());
		
		formPanel.setBorder(BorderFactory
				.createEmptyBorder(2, 5,
						0, 5));

		JPanel chequeLayoutPanel = new JPanel(
				new FlowLayout(FlowLayout.LEADING,
						0, 5));
		chequeLayoutPanel
				.add(new JLabel(
						messages
								.getString("accountFrame.template")
								+ " : "));
		// The help label is reused with a new instance. Only the new-account branch adds it to the
		// panel, each branch with its own tooltip text.
		helpLabel = new JLabel("[?]");

		if (account.getId() != -1L) {
			helpLabel
					.addMouseListener(new TooltipHandler(
							helpLabel,
							messages
									.getString("questionBox.chequeLayout2")));
		} else {
			helpLabel
					.addMouseListener(new TooltipHandler(
							helpLabel,
							messages
									.getString("questionBox.chequeLayout")));
			chequeLayoutPanel
					.add(helpLabel);

		}

		formPanel
				.add(chequeLayoutPanel);

		// A blank Template is inserted at index 0. If the account's template id matches no entry,
		// the blank entry becomes the selected template.
		Vector chequeList = new Vector();
		try {
			final Connection conn = ConnectionFactory.getConnection();
			final ArrayList bankList = Template
					.findAllOrdered(conn);
			bankList.add(0, new Template());
			for (Iterator i = bankList
					.iterator(); i.hasNext();) {
				final Template entry = (Template) i
						.next();
				if (entry.getId() == account
						.getTemplateId()) {
					template = entry;
					break;
				}
			}
			if (template == null) {
				template = (Template) bankList
						.get(0);
			}
			chequeList.addAll(bankList);
			conn.close();
		} catch (SQLException ex) {
			ex.printStackTrace();
		} catch (ChequeException e) {
			e.printStackTrace();
		}

		final JComboBox comboCheque = new JComboBox(
				chequeList);
		comboCheque
				.setToolTipText(messages
						.getString("tip.selectChequeTemplate"));

		// Index 0 is selected first, so the blank entry is shown when setSelectedItem finds no
		// matching template.
		comboCheque.setSelectedIndex(0);
		comboCheque
				.setSelectedItem(template);

		comboCheque
				.addItemListener(new ComboSelectionListener(
						this, comboCheque));

		// A new account takes the id of the first entry, the blank Template, so save's -1 check
		// depends on that entry's id.
		if (account.getId() == -1L) {
			if (chequeList.size() > 0) {
				account.setTemplateId(((Template) chequeList
						.get(0)).getId());
			}
		}

		JPanel panelTemplateButton = new JPanel(
				new FlowLayout(FlowLayout.LEADING));
		panelTemplateButton
				.add(comboCheque);
		final JButton templateButton = new JButton(
				messages
						.getString("templateFrame.preview"));
		templateButton
				.addActionListener(new PrintVoucherActionListener(
						this));

		panelTemplateButton
				.add(templateButton);

		formPanel
				.add(panelTemplateButton);

		defaultCheckedLabel = new JLabel(
				messages
						.getString("accountFrame.defaultChecked")
						+ " : ");

		formPanel.add(defaultCheckedLabel);

		// The checkbox defaults are read from this ChequeStatus after insert runs for the account
		// id. Each flag counts as checked only when it equals TRUE, in any letter case.
		ChequeStatus chequeStatus = new ChequeStatus();
		chequeStatus.setId(account
				.getId());
		try {
			final Connection conn = ConnectionFactory.getConnection();
			chequeStatus.insert(conn);
			conn.close();
		} catch (SQLException ex) {
			ex.printStackTrace();
		} catch (ChequeException e) {
			e.printStackTrace();
		}

		checkPanel = new JPanel();
		checkPanel
				.setLayout(new GridLayout(2,
						3));

		crossedBox = new JCheckBox(
				this.messages
						.getString("chequeFrame.crossed"));
		if (chequeStatus.getPrinted()
				.equalsIgnoreCase("TRUE")) {
			crossedBox.setSelected(true);
		}

		checkPanel.add(crossedBox);

		bearerBox = new JCheckBox(
				this.messages
						.getString("chequeFrame.bearer"));
		if (chequeStatus.getNormal()
				.equalsIgnoreCase("TRUE")) {
			bearerBox.setSelected(true);
		}
		checkPanel.add(bearerBox);

		// The label of this box and of the next three comes from the template, while the crossed
		// and bearer labels come from messages.
		payToOrderBox = new JCheckBox(
				template.getNonNegotiableLabel());
		if (chequeStatus.getOutstanding()
				.equalsIgnoreCase("TRUE")) {
			payToOrderBox
					.setSelected(true);
		}
		checkPanel.add(payToOrderBox);

		accountPayeeBox = new JCheckBox(
				template.getPayableOnDateOnlyLabel());
		if (chequeStatus.getVoided()
				.equalsIgnoreCase("TRUE")) {
			accountPayeeBox
					.setSelected(true);
		}
		checkPanel.add(accountPayeeBox);

		notNegotiableBox = new JCheckBox(
				template.getFirstPayeeOnlyLabel());
		if (chequeStatus.getReconciled()
				.equalsIgnoreCase("TRUE")) {
			notNegotiableBox
					.setSelected(true);
		}
		checkPanel.add(notNegotiableBox);
		dateBox = new JCheckBox(template.getNotTransferableLabel());
		if (chequeStatus.getClear()
				.equalsIgnoreCase("TRUE")) {
			dateBox.setSelected(true);
		}
		checkPanel.add(dateBox);

		// Runs after all six boxes exist, so the boxes the template lacks are disabled and cleared
		// before the dialog is shown.
		refreshChecks();
		formPanel.add(checkPanel);

		panel.add(formPanel);

		// The archive option exists only for stored accounts. It starts checked only for the exact
		// status OK_ZIP, while save compares the status without regard to case.
		if (account.getId() != -1L) {
			panel.add(Box
					.createVerticalStrut(10));
			JPanel zipPanel = new JPanel(
					new FlowLayout(FlowLayout.LEADING));
			JCheckBox zipCheck = new JCheckBox(
					messages
							.getString("accountFrame.chkArchive"));

			String state = account.getArchiveStatus();
			if (state.equals("OK_ZIP")) {
				zipCheck.setSelected(true);
			}

			zipCheck
					.addActionListener(new ZipOptionListener(
							this, zipCheck));

			zipPanel.add(zipCheck);
			panel.add(zipPanel);
		}

		JPanel alignPanel = new JPanel(
				new BorderLayout());
		// Placing the form at NORTH keeps it at its preferred height at the top of the scroll
		// pane.
		alignPanel.add(panel, BorderLayout.NORTH);
		getContentPane().add(
				new FastScrollPane(alignPanel),
				BorderLayout.CENTER);

		JPanel buttonPanel = new JPanel();
		JPanel innerButtonPanel = new JPanel(
				new GridLayout(1, 2, 5, 5));

		JButton saveButton = new JButton(
				messages
						.getString("button.save"));

		saveButton.setIcon(ImageLoader.loadIcon("images/ok16.png"));
		// Both listeners were created in the constructor.
		saveButton.addActionListener(saveListener);
		innerButtonPanel.add(saveButton);

		JButton cancelButton = new JButton(
				messages
						.getString("button.cancel"));

		cancelButton.setIcon(ImageLoader.loadIcon("images/cancel16.png"));
		cancelButton.addActionListener(cancelListener);
		innerButtonPanel.add(cancelButton);
		buttonPanel.add(innerButtonPanel);
		getContentPane().add(buttonPanel,
				BorderLayout.SOUTH);

		setMaximumSize(Toolkit
				.getDefaultToolkit()
				.getScreenSize());
		setResizable(true);
		pack();
		// Pack, then widen by 20 and cap to the screen minus 20 by 30. On a 1366 by 768 screen, a
		// packed size of 900 by 800 becomes 920 by 738.
		int pw = getWidth() + 20;
		int ph = getHeight();
		if (pw > Toolkit.getDefaultToolkit()
				.getScreenSize().width - 20) {
			pw = Toolkit.getDefaultToolkit()
					.getScreenSize().width - 20;
		}
		if (ph > Toolkit.getDefaultToolkit()
				.getScreenSize().height - 30) {
			ph = Toolkit.getDefaultToolkit()
					.getScreenSize().height - 30;
		}
		setBounds(0, 0, pw, ph);
		validate();
		repaint();

		// setLocationRelativeTo on the next line sets the final position, so it replaces this one.
		setLocation(
				parentFrame.getToolkit()
						.getScreenSize().width
						/ 2
						- parentFrame.getWidth()
						/ 2,
				parentFrame.getToolkit()
						.getScreenSize().height
						/ 2
						- parentFrame
								.getHeight() / 2);
		setLocationRelativeTo(parentFrame);
		// Blocks here until the dialog is disposed by save, cancel or Escape.
		setVisible(true);
	}

	/**
	 * Makes the six default-check boxes match the current template. A box is enabled only when the
	 * template has that field; otherwise it is disabled, unchecked and given a not-available
	 * tooltip.
	 */
	final void refreshChecks() {
		try {
			// For a new account, the four template-labelled boxes are rebuilt so that their labels
			// follow the current template. Rebuilding them drops their checked state. They are
			// appended after the crossed and bearer boxes, so the grid order stays the same.
			if (account.getId() == -1L) {
				checkPanel
						.remove(payToOrderBox);
				checkPanel
						.remove(accountPayeeBox);
				checkPanel
						.remove(notNegotiableBox);
				checkPanel.remove(dateBox);
				payToOrderBox = new JCheckBox(
						template.getNonNegotiableLabel());
				accountPayeeBox = new JCheckBox(
						template.getPayableOnDateOnlyLabel());
				notNegotiableBox = new JCheckBox(
						template.getFirstPayeeOnlyLabel());
				dateBox = new JCheckBox(
						template.getNotTransferableLabel());
				checkPanel
						.add(payToOrderBox);
				checkPanel
						.add(accountPayeeBox);
				checkPanel
						.add(notNegotiableBox);
				checkPanel.add(dateBox);
			}

			// The crossed and bearer boxes are never rebuilt, only enabled or disabled.
			if (template.hasCrossed()) {
				crossedBox.setEnabled(true);
				crossedBox.setToolTipText(null);
			} else {
				crossedBox
						.setToolTipText(messages
								.getString("templateFrame.fieldNA"));
				crossedBox
						.setEnabled(false);
				crossedBox
						.setSelected(false);
			}

				if (template.hasBearer()) {
					bearerBox.setEnabled(true);
					bearerBox.setToolTipText(null);
				} else {
					bearerBox
							.setToolTipText(messages
									.getString("templateFrame.fieldNA"));
					bearerBox
							.setEnabled(false);
					bearerBox.setSelected(false);
				}
			
				if (template.hasNonNegotiable()) {
					payToOrderBox
							.setEnabled(true);
					payToOrderBox
							.setToolTipText(null);
				} else {
					payToOrderBox
							.setToolTipText(messages
									.getString("templateFrame.fieldNA"));
					payToOrderBox
							.setEnabled(false);
					payToOrderBox
							.setSelected(false);
				} 
				
				
				if (template.hasPayableOnDateOnly()) {
					accountPayeeBox
							.setEnabled(true);
					accountPayeeBox
							.setToolTipText(null);
				} else {
					accountPayeeBox
							.setToolTipText(messages
									.getString("templateFrame.fieldNA"));
					accountPayeeBox
							.setEnabled(false);
					accountPayeeBox
							.setSelected(false);
				}
				
				if (template.hasFirstPayeeOnly()) {
					notNegotiableBox
							.setEnabled(true);
					notNegotiableBox
							.setToolTipText(null);
				} else {
					notNegotiableBox
							.setToolTipText(messages
									.getString("templateFrame.fieldNA"));
					notNegotiableBox
							.setEnabled(false);
					notNegotiableBox
							.setSelected(false);
				}
				
				if (template.hasNotTransferable()) {
					dateBox.setEnabled(true);
					dateBox
							.setToolTipText(null);
				} else {
					dateBox
							.setToolTipText(messages
									.getString("templateFrame.fieldNA"));
					dateBox.setEnabled(false);
					dateBox
							.setSelected(false);
				}
			
			// Lays out again, because boxes may have been removed and added.
			validate();
			repaint();
		} catch (Exception ex) {
			System.out
					.println("redraw check pane error");
			ex.printStackTrace();
		}
	}

	/**
	 * Accepts null. A failure while closing is printed instead of thrown, so a finally block does
	 * not hide the original exception.
	 */
	private static void closeQuietly(final Connection connection) {
		if (connection != null) {
			try {
				connection.close();
			} catch (SQLException ex) {
				ex.printStackTrace();
			}
		}
	}

	public final boolean isSaved() {
		return saved;
	}

	public final Account getAccount() {
		return account;
	}
	
	/**
	 * The title starts empty and buildUi sets it. The account must be non-null because its archive
	 * status is read here.
	 */
	public Controller(
			final AccountListDialog buildAccountsDialog2,
			JFrame parent,
			Messages messages,
			Account account) {
		super(parent, "", true);

		form = buildAccountsDialog2;
		final JRootPane pane = getRootPane();
		// Input map 1 is WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, so Escape fires from whichever
		// component inside the dialog has focus.
		pane
				.getInputMap(1)
				.put(KeyStroke
						.getKeyStroke(
								KeyEvent.VK_ESCAPE,
								0),
						"escape");
		pane.getActionMap().put("escape",
				new CloseDialogAction4(this));

		saved = false;
		saveListener = new SaveListener3(this);
		cancelListener = new DialogCloseListener(
				this);
		this.parentFrame = parent;
		this.messages = messages;
		this.account = account;
		// Saved here so that save can detect an archive status change made during this dialog
		// session.
		originalStatus = this.account.getArchiveStatus();
	}
}
