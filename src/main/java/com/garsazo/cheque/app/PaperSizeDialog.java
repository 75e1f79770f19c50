/*
 * Lets the user choose a payment voucher layout and paper size, stores the choice as named
 * settings through DbPatch, and points MainFrame.voucherStylesheet at the matching stylesheet. The
 * constructor only binds Escape and the button listeners. openDialog builds the form through
 * createLayoutPanel, which loads the stored settings into the radios, paperSize and layoutName; it
 * then adds the preview and buttons and shows the modal dialog. Radio item listeners update
 * paperSize and layoutName and call refreshPreview. Save runs saveSettings, which validates,
 * writes, commits and disposes; Cancel and Escape dispose without writing.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.ActionMap;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import com.garsazo.cheque.report.DbPatch;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.ChequeRecord;
import com.garsazo.cheque.ui.DatabaseManager;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.NoteHelper;
import com.garsazo.cheque.ui.WrapLayout;

public final class PaperSizeDialog extends JDialog {

	private JFrame parentFrame;

	private Messages messages;

	private ActionListener saveListener;

	private ActionListener cancelListener;

	/**
	 * Setting names passed to DbPatch.setPatchName; each is read in createLayoutPanel and written
	 * in saveSettings, with width and height written only for custom size.
	 */
	private static final String SETTING_PAYMENT_VOUCHER_PAPER_SIZE = "PAYMENT_VOUCHER_PAPER_SIZE";

	private static final String SETTING_PAYMENT_VOUCHER_LAYOUT = "PAYMENT_VOUCHER_LAYOUT";

	private static final String SETTING_PAYMENT_VOUCHER_PAPER_WIDTH = "PAYMENT_VOUCHER_PAPER_WIDTH";

	private static final String SETTING_PAYMENT_VOUCHER_PAPER_HEIGHT = "PAYMENT_VOUCHER_PAPER_HEIGHT";

	/**
	 * Paper part of the preview image name: a4, a5 or dyn, and dyn is previewed with the A4 image.
	 */
	String paperSize = "a4";

	String layoutName = "modern";

	/**
	 * These placeholders are replaced by labelled buttons in createLayoutPanel, so a listener
	 * attached to them before openDialog runs would be lost.
	 */
	JRadioButton modernRadio = new JRadioButton();

	JRadioButton basicRadio = new JRadioButton();

	JRadioButton customRadio = new JRadioButton();

	JRadioButton a4PortRadio = new JRadioButton();

	JRadioButton a5PortRadio = new JRadioButton();

	JRadioButton a5LandRadio = new JRadioButton();

	JRadioButton customSizeRadio = new JRadioButton();

	/**
	 * Custom width and height fields, three columns wide; enabled only while custom size is
	 * chosen, and saveSettings then requires both to parse as int.
	 */
	JTextField customWidthField = new JTextField(3);

	JTextField customHeightField = new JTextField(3);

	/**
	 * Holds one label with the current preview image; it is created here so refreshPreview can run
	 * from listeners even before openDialog adds it to the window.
	 */
	private JPanel previewPanel = new JPanel();

	/**
	 * Builds no content; openDialog must be called to fill and show the dialog.
	 */
	public PaperSizeDialog(JFrame frame, Messages messages) {
		super(frame, "", true);

		// Escape while focus is anywhere inside the dialog runs EscapeKeyAction5, which disposes
		// it.
		JRootPane rootPane = getRootPane();
		InputMap inputMap = rootPane
				.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
		ActionMap actionMap = rootPane.getActionMap();
		actionMap.put("escape", new EscapeKeyAction5(this));

		saveListener = new SaveActionListener2(this);
		cancelListener = new CancelActionListener(this);

		this.parentFrame = frame;
		this.messages = messages;
	}

	/**
	 * Builds the form, preview and buttons, then shows the dialog; because it is modal, setVisible
	 * returns only after the dialog is disposed or hidden.
	 */
	public final void openDialog() {
		setTitle(messages.getString2("menu.layoutPaperSize"));

		// createLayoutPanel must run first, because it sets paperSize and layoutName from the
		// stored settings that the preview below depends on.
		getContentPane().add(
				NoteHelper.wrapComponent(createLayoutPanel()),
				BorderLayout.CENTER);

		Container contentPane = getContentPane();
		JPanel previewHolder = new JPanel();

		// For example, a5 with basic loads images/layout-a5-basic.jpg, while dyn with modern loads
		// images/layout-a4-modern.jpg.
		ImageIcon previewIcon = this.paperSize.equalsIgnoreCase("dyn") ? IconLoader
				.loadIcon("images/layout-a4-" + this.layoutName + ".jpg")
				: IconLoader.loadIcon("images/layout-" + this.paperSize + "-"
						+ this.layoutName + ".jpg");

		// Preview
		this.previewPanel.removeAll();
		this.previewPanel.add(new JLabel(previewIcon));
		previewHolder.add(this.previewPanel);

		contentPane.add(
				NoteHelper.wrapComponent(previewHolder),
				BorderLayout.EAST);

		JButton saveButton = new JButton(messages.getString2("button.save"));
		saveButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
		saveButton.addActionListener(this.saveListener);

		JButton cancelButton = new JButton(messages.getString2("button.cancel"));
		cancelButton.setIcon(IconLoader.loadIcon("images/cancel16.png"));
		cancelButton.addActionListener(this.cancelListener);

		getContentPane().add(
				NoteHelper.createButtonPanel(saveButton, cancelButton),
				BorderLayout.SOUTH);

		pack();
		setResizable(true);
		setLocation(
				parentFrame.getToolkit().getScreenSize().width / 2
						- parentFrame.getWidth() / 2,
				parentFrame.getToolkit().getScreenSize().height / 2
						- parentFrame.getHeight() / 2);
		setLocationRelativeTo(parentFrame);
		setVisible(true);
	}

	/**
	 * Reloads the preview for the current paperSize and layoutName, using the same naming as
	 * openDialog; revalidate and repaint are needed because the label is replaced after the panel
	 * may already be showing.
	 */
	final void refreshPreview() {
		ImageIcon previewIcon = this.paperSize.equalsIgnoreCase("dyn") ? IconLoader
				.loadIcon("images/layout-a4-" + this.layoutName + ".jpg")
				: IconLoader.loadIcon("images/layout-" + this.paperSize + "-"
						+ this.layoutName + ".jpg");
		previewPanel.removeAll();
		previewPanel.add(new JLabel(previewIcon));
		previewPanel.revalidate();
		previewPanel.repaint();
	}

	/**
	 * Builds the layout and paper size rows and initialises both radio groups, paperSize,
	 * layoutName and the custom fields from stored settings, falling back to defaults.
	 */
	private JPanel createLayoutPanel() {
		JPanel panel = new JPanel();
		panel.setLayout(new WrapLayout());
		panel.add(new JLabel(messages.getString2("paymentVoucherFrame.layout")
				+ " : "));
		JPanel layoutPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		this.modernRadio = new JRadioButton(
				messages.getString2("paymentVoucherFrame.layoutModern"));
		this.modernRadio.addItemListener(new ModernModeListener(this));
		this.basicRadio = new JRadioButton(
				messages.getString2("paymentVoucherFrame.layoutBasic"));
		this.basicRadio.addItemListener(new BasicModeListener(this));
		this.customRadio = new JRadioButton(
				messages.getString2("paymentVoucherFrame.layoutCustom"));
		this.customRadio.addItemListener(new CustomModeListener(this));

		ButtonGroup layoutGroup = new ButtonGroup();
		layoutGroup.add(this.modernRadio);
		layoutGroup.add(this.basicRadio);
		layoutGroup.add(this.customRadio);
		layoutPanel.add(this.modernRadio);
		layoutPanel.add(this.basicRadio);
		// The custom layout radio is offered only when both custom stylesheets exist in the pdf
		// folder under the xsl path.
		File fXslF4P = new File(DbPatch.resolvePath("xsl")
				+ File.separator + "pdf" + File.separator
				+ "pav-a4-port-custom.xsl");
		File fXslF5L = new File(DbPatch.resolvePath("xsl")
				+ File.separator + "pdf" + File.separator
				+ "pav-a5-land-custom.xsl");
		if (fXslF4P.exists() && fXslF5L.exists())
			layoutPanel.add(this.customRadio);
		panel.add(layoutPanel);
		panel.add(new JLabel(messages.getString2("paymentVoucherFrame.paperSize") + " : "));

		JPanel paperSizePanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		this.a4PortRadio = new JRadioButton(
				messages.getString2("paymentVoucherFrame.a4Port"));
		this.a4PortRadio.addItemListener(new A4PaperListener(this));

		this.a5LandRadio = new JRadioButton(
				messages.getString2("paymentVoucherFrame.a5Land"));
		this.a5LandRadio.addItemListener(new A5PaperListener(this));
		this.a5PortRadio = new JRadioButton(
				messages.getString2("paymentVoucherFrame.a5Port"));
		this.a5PortRadio.addItemListener(new A4PaperOptionListener(this));
		this.customSizeRadio = new JRadioButton(
				messages.getString2("paymentVoucherFrame.customSize"));
		this.customSizeRadio.addItemListener(new CustomSizeItemListener(this));

		// Defaults used when a setting is missing, is stored empty, or the database read throws.
		String settingLayoutValue = "MODERN";
		String settingPaperSizeValue = "A4PORT";
		String settingWidthValue = "210";
		String settingHeightValue = "297";

		// One DbPatch is reused for all four names; after each insertPatch the code reads
		// getPatchVersion and keeps the default when it is empty. An AppException or SQLException
		// is swallowed, so values read before it stay and the rest keep their defaults.
		try (Connection conn = DatabaseManager.getConnection()) {
			DbPatch dbPatch = new DbPatch();
			dbPatch.setPatchName(SETTING_PAYMENT_VOUCHER_LAYOUT);
			dbPatch.insertPatch(conn);

			if (dbPatch.getPatchVersion().length() != 0)
				settingLayoutValue = dbPatch.getPatchVersion();

			dbPatch.setPatchName(SETTING_PAYMENT_VOUCHER_PAPER_SIZE);
			dbPatch.insertPatch(conn);

			if (dbPatch.getPatchVersion().length() != 0)
				settingPaperSizeValue = dbPatch.getPatchVersion();

			dbPatch.setPatchName(SETTING_PAYMENT_VOUCHER_PAPER_WIDTH);
			dbPatch.insertPatch(conn);

			if (dbPatch.getPatchVersion().length() != 0)
				settingWidthValue = dbPatch.getPatchVersion();

			dbPatch.setPatchName(SETTING_PAYMENT_VOUCHER_PAPER_HEIGHT);
			dbPatch.insertPatch(conn);

			if (dbPatch.getPatchVersion().length() != 0)
				settingHeightValue = dbPatch.getPatchVersion();
		} catch (AppException ex) {
		} catch (SQLException ex) {
		}

		// A stored value matching none of the branches selects no radio in that group and keeps
		// the field's initial value.
		if (settingLayoutValue.equals("MODERN")) {
			this.modernRadio.setSelected(true);
			this.layoutName = "modern";
		} else if (settingLayoutValue.equals("BASIC")) {
			this.basicRadio.setSelected(true);
			this.layoutName = "basic";
		} else if (settingLayoutValue.equals("CUSTOM")) {
			this.customRadio.setSelected(true);
			this.layoutName = "custom";
		}

		if (settingPaperSizeValue.equals("A4PORT")) {
			this.a4PortRadio.setSelected(true);
			this.customWidthField.setEnabled(false);
			this.customHeightField.setEnabled(false);
			this.paperSize = "a4";
		} else if (settingPaperSizeValue.equals("A5PORT")) {
			this.a5PortRadio.setSelected(true);
			this.customWidthField.setEnabled(false);
			this.customHeightField.setEnabled(false);
			this.paperSize = "a4";
		} else if (settingPaperSizeValue.equals("A5LAND")) {
			this.a5LandRadio.setSelected(true);
			this.customWidthField.setEnabled(false);
			this.customHeightField.setEnabled(false);
			this.paperSize = "a5";
		} else if (settingPaperSizeValue.equals("CUSTOM")) {
			// Selecting this radio already fires CustomSizeItemListener, which sets dyn, enables
			// the fields and calls refreshPreview before the preview is placed in the window.
			this.customSizeRadio.setSelected(true);
			this.customWidthField.setEnabled(true);
			this.customHeightField.setEnabled(true);
			this.customWidthField.setText(settingWidthValue);
			this.customHeightField.setText(settingHeightValue);
			this.paperSize = "dyn";
		}

		ButtonGroup paperSizeGroup = new ButtonGroup();
		paperSizeGroup.add(this.a4PortRadio);
		paperSizeGroup.add(this.a5PortRadio);
		paperSizeGroup.add(this.a5LandRadio);
		paperSizeGroup.add(this.customSizeRadio);
		paperSizePanel.add(this.a4PortRadio);
		paperSizePanel.add(this.a5PortRadio);
		paperSizePanel.add(this.a5LandRadio);

		panel.add(paperSizePanel);
		panel.add(new JLabel(""));

		JPanel customSizePanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		// The custom size radio sits in its own row beside the fields, but it stays in the paper
		// size group, so choosing it deselects the A4 and A5 radios.
		customSizePanel.add(this.customSizeRadio);
		customSizePanel.add(this.customWidthField);
		customSizePanel.add(new JLabel(
				messages.getString2("paymentVoucherFrame.customWidth")));
		customSizePanel.add(new JLabel(" x "));
		customSizePanel.add(this.customHeightField);
		customSizePanel.add(new JLabel(
				messages.getString2("paymentVoucherFrame.customHeight")));
		panel.add(customSizePanel);

		return panel;
	}

	/**
	 * Saves layout and paper size, sets MainFrame.voucherStylesheet to the matching stylesheet name and
	 * closes the dialog.
	 */
	final void saveSettings() {

		// Custom sizes are checked before anything is written. Text such as 12.5, or an empty
		// field, fails Integer.parseInt; a message is shown and the method returns, leaving the
		// dialog open and the settings unchanged. Spaces are trimmed first, so " 150 " passes.
		if (this.customSizeRadio.isSelected()) {
			try {
				Integer.parseInt(this.customWidthField.getText().trim());
				Integer.parseInt(this.customHeightField.getText().trim());
			} catch (NumberFormatException ex) {
				String[] formInputMessages = new String[1];
				formInputMessages[0] = messages
						.getString2("paymentVoucherFrame.customSizeInteger");
				ChequeRecord.showDialog(
						new JFrame(),
						messages.getString2("paymentVoucherFrame.paperSize"),
						messages.getString2("paymentVoucherFrame.paperSize"),
						formInputMessages);

				return;
			}
		}

		try (Connection conn = DatabaseManager.getConnection()) {
			DbPatch dbPatch = new DbPatch();
			String layoutSuffix = "";
			dbPatch.setPatchName(SETTING_PAYMENT_VOUCHER_LAYOUT);
			if (this.modernRadio.isSelected()) {
				dbPatch.setPatchVersion("MODERN");
				layoutSuffix = "";
			} else if (this.basicRadio.isSelected()) {
				dbPatch.setPatchVersion("BASIC");
				layoutSuffix = "-basic";
			} else if (this.customRadio.isSelected()) {
				dbPatch.setPatchVersion("CUSTOM");
				layoutSuffix = "-custom";
			}
			dbPatch.save(conn);

			dbPatch.setPatchName(SETTING_PAYMENT_VOUCHER_PAPER_SIZE);
			if (this.a4PortRadio.isSelected())
				dbPatch.setPatchVersion("A4PORT");
			else if (this.a5PortRadio.isSelected())
				dbPatch.setPatchVersion("A5PORT");
			else if (this.a5LandRadio.isSelected())
				dbPatch.setPatchVersion("A5LAND");
			else if (this.customSizeRadio.isSelected())
				dbPatch.setPatchVersion("CUSTOM");
			dbPatch.save(conn);

			// Width and height are written only for custom size; otherwise the earlier stored
			// values are left as they were.
			if (this.customSizeRadio.isSelected()) {
				dbPatch.setPatchName(SETTING_PAYMENT_VOUCHER_PAPER_WIDTH);
				dbPatch.setPatchVersion(this.customWidthField.getText().trim());
				dbPatch.save(conn);

				dbPatch.setPatchName(SETTING_PAYMENT_VOUCHER_PAPER_HEIGHT);
				dbPatch.setPatchVersion(this.customHeightField.getText().trim());
				dbPatch.save(conn);
			}

			// An explicit commit is needed only when the connection is not in auto-commit mode.
			if (!conn.getAutoCommit())
				conn.commit();

			// For example, A5 landscape with the basic layout gives pav-a5-land-basic.xsl, and
			// custom size with the modern layout gives pav-dyn-port.xsl.
			if (this.a4PortRadio.isSelected())
				MainFrame.voucherStylesheet = "pav-a4-port" + layoutSuffix + ".xsl";
			else if (this.a5PortRadio.isSelected())
				MainFrame.voucherStylesheet = "pav-a5-port" + layoutSuffix + ".xsl";
			else if (this.a5LandRadio.isSelected())
				MainFrame.voucherStylesheet = "pav-a5-land" + layoutSuffix + ".xsl";
			else if (this.customSizeRadio.isSelected())
				MainFrame.voucherStylesheet = "pav-dyn-port" + layoutSuffix + ".xsl";

			// The dialog closes only after every write and the commit succeed; if anything throws,
			// it stays open and shows the exception text instead.
			dispose();
		} catch (Exception ex) {
			ex.printStackTrace();
			ChequeRecord.showDialog(this, messages.getString2("menu.layoutPaperSize"),
					messages.getString2("menu.layoutPaperSize"), new String[] { ex.toString() });
		}
	}

}
