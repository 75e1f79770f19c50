/*
 * Modal dialog for choosing the payment voucher's layout style and paper size. buildOptionsPanel
 * reads the stored settings from the database, selects the matching radio buttons and sets
 * paperSize and layoutStyle. The listener classes in this package update those same
 * package-private fields and call refreshPreview, which rebuilds the preview image from them.
 * savePaperSettings writes the choices back, commits when the connection is not auto-committing,
 * and publishes the matching stylesheet name in MainFrame.searchText before closing. The
 * constructor only wires keys and listeners; initDialog must be called afterwards to build and
 * show the window.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import com.garsazo.cheque.io.ChequeException;
import com.garsazo.cheque.io.ConnectionFactory;
import com.garsazo.cheque.ui.WrapLayout;
import com.garsazo.cheque.io.ImageLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.report.AppPaths;

public final class PaperLayoutDialog extends JDialog {
	private Messages messages;
	/**
	 * Preview key for the chosen size: "a4", "a5", or "dyn" for a custom size; the preview code
	 * maps "dyn" to the A4 image.
	 */
	String paperSize = "a4";
	/**
	 * Preview key for the chosen layout: "modern", "basic" or "custom", used verbatim in the
	 * preview image name.
	 */
	String layoutStyle = "modern";
	/**
	 * These start unlabelled; buildOptionsPanel replaces each with a labelled button that carries
	 * its listener, and the listener classes read these fields directly.
	 */
	JRadioButton modernButton = new JRadioButton();
	JRadioButton basicButton = new JRadioButton();
	JRadioButton customLayoutButton = new JRadioButton();
	JRadioButton a4PortButton = new JRadioButton();
	JRadioButton a5PortButton = new JRadioButton();
	JRadioButton a5LandButton = new JRadioButton();
	JRadioButton customSizeButton = new JRadioButton();
	/**
	 * Width entry, three columns wide. It is enabled only while the custom size is chosen, and
	 * savePaperSettings requires it to parse as an integer.
	 */
	JTextField customWidthField = new JTextField(3);

	JTextField customHeightField = new JTextField(3);
	private JFrame owner;
	private JPanel previewPanel = new JPanel();
	private ActionListener saveListener;
	private ActionListener cancelListener;

	/**
	 * Creates the modal dialog with an empty title, which initDialog sets later; no components are
	 * laid out here.
	 */
	public PaperLayoutDialog(JFrame owner, Messages messages) {
		super(owner, "", true);
		JRootPane rp = getRootPane();
		// Input map 1 is WHEN_ANCESTOR_OF_FOCUSED_COMPONENT and key code 27 is Escape, so Escape
		// closes the dialog whichever child has focus.
		InputMap map = rp.getInputMap(1);
		KeyStroke key = KeyStroke.getKeyStroke(27, 0);
		map.put(key, "escape");
		ActionMap act = rp.getActionMap();
		act.put("escape", new CloseAction(this));
		this.saveListener = new SaveActionListener(this);
		this.cancelListener = new CancelActionListener(this);
		this.owner = owner;
		this.messages = messages;
	}

	/**
	 * Builds the window and shows it. buildOptionsPanel must run before the preview is chosen
	 * because it loads the stored settings into paperSize and layoutStyle. For example, stored
	 * BASIC with A5LAND gives images/layout-a5-basic.jpg.
	 */
	public final void initDialog() {
		setTitle(this.messages.getString("menu.layoutPaperSize"));
		JPanel topPanel = new JPanel(new BorderLayout());
		JPanel optionsPanel = buildOptionsPanel();
		topPanel.add(optionsPanel, "North");
		getContentPane().add(topPanel, "Center");
		Container c = getContentPane();
		PaperLayoutDialog form = this;
		JPanel p = new JPanel();
		ImageIcon img = null;
		// A custom size reuses the A4 preview image.
		if (form.paperSize.equalsIgnoreCase("dyn"))
			img = ImageLoader.loadIcon("images/layout-a4-" + form.layoutStyle + ".jpg");
		else {
			img = ImageLoader.loadIcon("images/layout-" + form.paperSize + "-" + form.layoutStyle + ".jpg");
		}
		// Same image rule as refreshPreview; no revalidate is needed here because pack lays the
		// window out afterwards.
		form.previewPanel.removeAll();
		form.previewPanel.add(new JLabel(img));
		p.add(form.previewPanel);
		p.setBackground(Color.GRAY);
		c.add(p, "East");
		JPanel buttonPanel = new JPanel();
		JPanel buttons = new JPanel(new GridLayout(1, 2, 5, 5));
		JButton saveButton = new JButton(form.messages.getString("button.save"));
		saveButton.setIcon(ImageLoader.loadIcon("images/ok16.png"));
		saveButton.addActionListener(form.saveListener);
		buttons.add(saveButton);
		JButton cancelButton = new JButton(form.messages.getString("button.cancel"));
		cancelButton.setIcon(ImageLoader.loadIcon("images/cancel16.png"));
		cancelButton.addActionListener(form.cancelListener);
		buttons.add(cancelButton);
		buttonPanel.add(buttons);
		c.add(buttonPanel, "South");
		pack();
		setResizable(true);
		// The later setLocationRelativeTo call sets the final position, centred over the owner.
		setLocation(this.owner.getToolkit().getScreenSize().width / 2 - this.owner.getWidth() / 2,
				this.owner.getToolkit().getScreenSize().height / 2 - this.owner.getHeight() / 2);
		setLocationRelativeTo(this.owner);
		// The dialog is modal, so this call returns only once the dialog is hidden or disposed.
		setVisible(true);
	}

	/**
	 * Called by the radio-button listeners after they change paperSize or layoutStyle. For
	 * example, "a4" with "modern" loads images/layout-a4-modern.jpg, and "dyn" with "basic" loads
	 * images/layout-a4-basic.jpg.
	 */
	final void refreshPreview() {
		ImageIcon img = null;
		if (this.paperSize.equalsIgnoreCase("dyn")) {
			img = ImageLoader.loadIcon("images/layout-a4-" + this.layoutStyle + ".jpg");
		} else {
			img = ImageLoader.loadIcon("images/layout-" + this.paperSize + "-" + this.layoutStyle + ".jpg");
		}
		this.previewPanel.removeAll();
		this.previewPanel.add(new JLabel(img));
		// The dialog is already showing, so the panel must be laid out and painted again for the
		// new label to appear.
		this.previewPanel.revalidate();
		this.previewPanel.repaint();
	}

	/**
	 * Builds the layout and paper-size rows, then loads the stored settings and selects the
	 * matching buttons, so paperSize and layoutStyle agree with the selection.
	 */
	private JPanel buildOptionsPanel() {
		JPanel mainPanel = new JPanel();
		// Axis 3 is BoxLayout.PAGE_AXIS, stacking the header above the options; FlowLayout
		// alignment 3 used below is LEADING.
		mainPanel.setLayout(new BoxLayout(mainPanel, 3));
		String key = "textMesg.paymentVoucherPaperSize";
		Component header = SequenceGenerator.createHeader(key, (String[]) null);
		mainPanel.add(header);
		JPanel panel = new JPanel();
		panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panel.setLayout(new WrapLayout());
		panel.add(new JLabel(this.messages.getString("paymentVoucherFrame.layout") + " : "));
		JPanel buttonPanel = new JPanel(new FlowLayout(3));
		this.modernButton = new JRadioButton(this.messages.getString("paymentVoucherFrame.layoutModern"));
		this.modernButton.addItemListener(new ModernLayoutListener(this));
		this.basicButton = new JRadioButton(this.messages.getString("paymentVoucherFrame.layoutBasic"));
		this.basicButton.addItemListener(new BasicLayoutListener(this));
		this.customLayoutButton = new JRadioButton(this.messages.getString("paymentVoucherFrame.layoutCustom"));
		this.customLayoutButton.addItemListener(new CustomLayoutListener(this));
		ButtonGroup layoutGroup = new ButtonGroup();
		layoutGroup.add(this.modernButton);
		layoutGroup.add(this.basicButton);
		layoutGroup.add(this.customLayoutButton);
		buttonPanel.add(this.modernButton);
		buttonPanel.add(this.basicButton);
		// the custom layout is offered only when both custom stylesheets are installed
		File a4PortCustom = new File(AppPaths.getPath("xsl") + File.separator + "pdf" + File.separator + "pav-a4-port-custom.xsl");
		File a5LandCustom = new File(AppPaths.getPath("xsl") + File.separator + "pdf" + File.separator + "pav-a5-land-custom.xsl");
		if ((a4PortCustom.exists()) && (a5LandCustom.exists())) {
			buttonPanel.add(this.customLayoutButton);
		}
		panel.add(buttonPanel);
		panel.add(new JLabel(this.messages.getString("paymentVoucherFrame.paperSize") + " : "));
		JPanel sizeButtonPanel = new JPanel(new FlowLayout(3));
		this.a4PortButton = new JRadioButton(this.messages.getString("paymentVoucherFrame.a4Port"));
		this.a4PortButton.addItemListener(new A4PortListener(this));
		this.a5LandButton = new JRadioButton(this.messages.getString("paymentVoucherFrame.a5Land"));
		this.a5LandButton.addItemListener(new A5LandListener(this));
		this.a5PortButton = new JRadioButton(this.messages.getString("paymentVoucherFrame.a5Port"));
		this.a5PortButton.addItemListener(new FormatToggleListener(this));
		this.customSizeButton = new JRadioButton(this.messages.getString("paymentVoucherFrame.customSize"));
		this.customSizeButton.addItemListener(new CustomSizeSelectListener(this));
		// Defaults, used when a setting is absent, empty or unreadable: modern layout, A4
		// portrait, 210 by 297.
		String paperSizeMode = "MODERN";
		String paperSize = "A4PORT";
		String customWidth = "210";
		String customHeight = "297";
		Connection con = null;
		try {
			con = ConnectionFactory.getConnection();
			AppPaths app = new AppPaths();
			app.setKey("PAYMENT_VOUCHER_LAYOUT");
			app.load(con);
			// Each key is loaded into the same AppPaths object in turn, so its value must be read
			// before the next setKey and load; an empty value keeps the default.
			if (app.getValue().length() != 0) {
				paperSizeMode = app.getValue();
			}
			app.setKey("PAYMENT_VOUCHER_PAPER_SIZE");
			app.load(con);
			if (app.getValue().length() != 0) {
				paperSize = app.getValue();
			}
			app.setKey("PAYMENT_VOUCHER_PAPER_WIDTH");
			app.load(con);
			if (app.getValue().length() != 0) {
				customWidth = app.getValue();
			}
			app.setKey("PAYMENT_VOUCHER_PAPER_HEIGHT");
			app.load(con);
			if (app.getValue().length() != 0) {
				customHeight = app.getValue();
			}
		} catch (ChequeException ex) {
		} catch (SQLException ex) {
		} finally {
			// Load failures are ignored and leave the remaining defaults in place; the connection
			// is closed in every case.
			closeQuietly(con);
		}

		// Selecting a button here already fires its listener, which also refreshes the preview. An
		// unrecognised stored layout selects no layout button and leaves layoutStyle unchanged.
		if (paperSizeMode.equals("MODERN")) {
			this.modernButton.setSelected(true);
			this.layoutStyle = "modern";
		} else if (paperSizeMode.equals("BASIC")) {
			this.basicButton.setSelected(true);
			this.layoutStyle = "basic";
		} else if (paperSizeMode.equals("CUSTOM")) {
			this.customLayoutButton.setSelected(true);
			this.layoutStyle = "custom";
		}
		if (paperSize.equals("A4PORT")) {
			this.a4PortButton.setSelected(true);
			this.customWidthField.setEnabled(false);
			this.customHeightField.setEnabled(false);
			this.paperSize = "a4";
		} else if (paperSize.equals("A5PORT")) {
			this.a5PortButton.setSelected(true);
			this.customWidthField.setEnabled(false);
			this.customHeightField.setEnabled(false);
			// A5 portrait keeps the A4 preview key. It is assigned after setSelected, so it
			// overrides whatever the button's listener stored.
			this.paperSize = "a4";
		} else if (paperSize.equals("A5LAND")) {
			this.a5LandButton.setSelected(true);
			this.customWidthField.setEnabled(false);
			this.customHeightField.setEnabled(false);
			this.paperSize = "a5";
		} else if (paperSize.equals("CUSTOM")) {
			// Only the custom size copies the stored width and height into the fields; for the
			// other sizes the fields stay empty and disabled.
			this.customSizeButton.setSelected(true);
			this.customWidthField.setEnabled(true);
			this.customHeightField.setEnabled(true);
			this.customWidthField.setText(customWidth);
			this.customHeightField.setText(customHeight);
			this.paperSize = "dyn";
		}
		// The size group is formed after the selection is made; with at most one button selected,
		// adding them to the group keeps that selection.
		ButtonGroup sizeGroup = new ButtonGroup();
		sizeGroup.add(this.a4PortButton);
		sizeGroup.add(this.a5PortButton);
		sizeGroup.add(this.a5LandButton);
		sizeGroup.add(this.customSizeButton);
		sizeButtonPanel.add(this.a4PortButton);
		sizeButtonPanel.add(this.a5PortButton);
		sizeButtonPanel.add(this.a5LandButton);
		panel.add(sizeButtonPanel);
		panel.add(new JLabel(""));
		JPanel customPanel = new JPanel(new FlowLayout(3));
		// The custom size button sits on its own row with the width and height fields but still
		// belongs to the size group.
		customPanel.add(this.customSizeButton);
		customPanel.add(this.customWidthField);
		customPanel.add(new JLabel(this.messages.getString("paymentVoucherFrame.customWidth")));
		customPanel.add(new JLabel(" x "));
		customPanel.add(this.customHeightField);
		customPanel.add(new JLabel(this.messages.getString("paymentVoucherFrame.customHeight")));
		panel.add(customPanel);
		mainPanel.add(panel);
		return mainPanel;
	}

	/**
	 * With the custom size chosen, both fields must parse as integers after trimming: " 148 "
	 * passes, while "14.8" or an empty field fails. The parsed numbers are not used further, and
	 * zero or negative values are accepted. On failure a message is shown and nothing is saved,
	 * leaving the dialog open.
	 */
	final void savePaperSettings() {
		if (this.customSizeButton.isSelected()) {
			try {
				int width = Integer.parseInt(this.customWidthField.getText().trim());
				int height = Integer.parseInt(this.customHeightField.getText().trim());
			} catch (NumberFormatException ex) {
				ArrayList arr = new ArrayList();
				arr.add(this.messages.getString("paymentVoucherFrame.customSizeInteger"));
				// Passing a one-slot array yields a String array holding the single message.
				String[] message = (String[]) arr.toArray(new String[1]);
				MessageDialog infoDialog = new MessageDialog(this.owner, this.messages,
						this.messages.getString("paymentVoucherFrame.paperSize"), this.messages.getString("paymentVoucherFrame.paperSize"),
						message, null, ImageLoader.loadIcon("images/info32.png"));

				infoDialog.setVisible(true);
				return;
			}
		}
		Connection con = null;
		try {
			con = ConnectionFactory.getConnection();
			AppPaths app = new AppPaths();
			// Suffix of the stylesheet name: none for modern, "-basic" or "-custom" otherwise.
			String layoutSuffix = "";
			app.setKey("PAYMENT_VOUCHER_LAYOUT");
			if (this.modernButton.isSelected()) {
				app.setValue("MODERN");
				layoutSuffix = "";
			} else if (this.basicButton.isSelected()) {
				app.setValue("BASIC");
				layoutSuffix = "-basic";
			} else if (this.customLayoutButton.isSelected()) {
				app.setValue("CUSTOM");
				layoutSuffix = "-custom";
			}
			// Each save stores the current key and value; the same object is then re-keyed for the
			// next setting.
			app.save(con);
			app.setKey("PAYMENT_VOUCHER_PAPER_SIZE");
			if (this.a4PortButton.isSelected())
				app.setValue("A4PORT");
			else if (this.a5PortButton.isSelected())
				app.setValue("A5PORT");
			else if (this.a5LandButton.isSelected())
				app.setValue("A5LAND");
			else if (this.customSizeButton.isSelected()) {
				app.setValue("CUSTOM");
			}
			app.save(con);
			// Width and height are written only for a custom size; for fixed sizes the previously
			// stored values stay as they were.
			if (this.customSizeButton.isSelected()) {
				app.setKey("PAYMENT_VOUCHER_PAPER_WIDTH");
				app.setValue(this.customWidthField.getText().trim());
				app.save(con);
				app.setKey("PAYMENT_VOUCHER_PAPER_HEIGHT");
				app.setValue(this.customHeightField.getText().trim());
				app.save(con);
			}
			// Commits only in manual-commit mode; with auto-commit each statement has already
			// taken effect on its own.
			if (!con.getAutoCommit()) {
				con.commit();
			}
			// The stylesheet name is published only after the commit. For example, a basic layout
			// on A5 landscape gives pav-a5-land-basic.xsl, and a modern layout at a custom size
			// gives pav-dyn-port.xsl.
			if (this.a4PortButton.isSelected()) {
				MainFrame.searchText = ("pav-a4-port" + layoutSuffix + ".xsl");
			} else if (this.a5PortButton.isSelected()) {
				MainFrame.searchText = ("pav-a5-port" + layoutSuffix + ".xsl");
			} else if (this.a5LandButton.isSelected()) {
				MainFrame.searchText = ("pav-a5-land" + layoutSuffix + ".xsl");
			} else if (this.customSizeButton.isSelected()) {
				MainFrame.searchText = ("pav-dyn-port" + layoutSuffix + ".xsl");
			}
			// The dialog closes only on success; on any failure it stays open with an error
			// message.
			dispose();
		} catch (Exception ex) {
			ex.printStackTrace();
			if (con != null) {
				try {
					if (!con.getAutoCommit()) {
						con.rollback();
					}
				} catch (SQLException e) {
				}
			}
			// String.valueOf turns a null exception message into the text "null" instead of
			// throwing.
			MessageDialog errorDialog = new MessageDialog(this.owner, this.messages,
					this.messages.getString("paymentVoucherFrame.paperSize"), this.messages.getString("paymentVoucherFrame.paperSize"),
					new String[] { String.valueOf(ex.getMessage()) }, null, ImageLoader.loadIcon("images/info32.png"));
			errorDialog.setVisible(true);
		} finally {
			closeQuietly(con);
		}
	}

	/**
	 * Closes the connection if one was opened, ignoring a close failure so it cannot replace the
	 * caller's own result or error.
	 */
	private static void closeQuietly(Connection con) {
		if (con == null) {
			return;
		}
		try {
			con.close();
		} catch (SQLException ex) {
		}
	}
}
