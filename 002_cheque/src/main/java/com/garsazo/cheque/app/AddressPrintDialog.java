/*
 * Modal dialog that lets the user edit a recipient's address, choose a label paper layout, a print
 * mode, a font and a size, see a rendered preview, and send the labels to a printer. The
 * constructor creates the text fields and listener objects; buildDialog must then be called to lay
 * out the form, load layouts and the saved paper choice from the database, render the first
 * preview and show the dialog. Field edits and combo changes call refreshPreview through small
 * listener classes, which share the fields fontName, fontSize, layout and fullPage with this
 * class. The Print button runs printAddress, which builds an AddressPrintable from the same inputs
 * as the preview.
 */
package com.garsazo.cheque.app;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterJob;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.JobName;
import javax.swing.ActionMap;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentListener;

import com.garsazo.cheque.report.AddressPrintable;
import com.garsazo.cheque.report.AppPaths;
import com.garsazo.cheque.report.ChequeLayout;
import com.garsazo.cheque.report.Customer;
import com.garsazo.cheque.io.ChequeException;
import com.garsazo.cheque.io.ConnectionFactory;
import com.garsazo.cheque.ui.WrapLayout;
import com.garsazo.cheque.io.ImageLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.io.StringUtils;

public final class AddressPrintDialog extends JDialog
{
	private JFrame parent;
	private Messages labels;
	private JTextField toField;
	private JTextField addressField;
	private JTextField cityField;
	private JTextField postalField;
	private JTextField attnField;
	/**
	 * Font family passed to AddressPrintable; it starts as "Default Font", which is entry 0 of the
	 * font combo, and FontListener replaces it.
	 */
	String fontName;
	/**
	 * Either "Auto" or a number from 18 down to 8 as text; FontSizeListener sets it.
	 */
	String fontSize;
	private Customer customer;
	/**
	 * Set in buildDialog when no layouts were loaded; createButtonPanel reads it to disable Print,
	 * so it must be set before that call.
	 */
	private boolean noAddresses;
	SpinnerNumberModel rowModel;
	SpinnerNumberModel columnModel;
	/**
	 * Layout used for both preview and print: the saved SELECTED_LABEL_PAPER layout when an id
	 * matches, otherwise the first one loaded, and null when none loaded.
	 */
	ChequeLayout layout;
	JSpinner rowSpinner;
	JSpinner columnSpinner;
	/**
	 * When true, row and column 0 are passed to AddressPrintable; when false, the spinner values
	 * are passed instead.
	 */
	boolean fullPage;
	private JPanel previewPanel;
	private AddressPrintable preview;
	private DocumentListener documentListener;
	private ActionListener printListener;
	private ActionListener cancelListener;
	
	/**
	 * Creates only the fields and listener objects, so the listeners can refer to this dialog;
	 * nothing is laid out or loaded until buildDialog runs, and the title stays empty until then.
	 */
	public AddressPrintDialog(final JFrame parent, final Messages labels, final Customer customer) {
		super(parent, "", true);
		this.fontName = "Default Font";
		this.fontSize = "Auto";
		this.noAddresses = false;
		this.fullPage = true;
		this.documentListener = new PreviewDocumentListener(this);
		this.printListener = new PrintActionListener(this);
		this.cancelListener = new CancelActionListener2(this);
		final JRootPane rootPane = this.getRootPane();
		// Input map condition 1 is WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, so Escape (key code 27, no
		// modifiers) reaches CloseAction3 from whichever field has focus.
		final InputMap inputMap = rootPane.getInputMap(1);
		inputMap.put(KeyStroke.getKeyStroke(27, 0), "escape");
		final ActionMap actionMap = rootPane.getActionMap();
		actionMap.put("escape", new CloseAction3(this));
		this.toField = new JTextField(20);
		this.addressField = new JTextField(20);
		this.cityField = new JTextField(20);
		this.postalField = new JTextField(20);
		this.attnField = new JTextField(20);
		this.parent = parent;
		this.labels = labels;
		this.customer = customer;
	}
	
	/**
	 * Builds the form top to bottom, renders the first preview and shows the dialog; because the
	 * dialog is modal, the final setVisible(true) blocks until it is closed.
	 */
	public final void buildDialog() {
		this.setTitle(this.labels.getString("customerFrame.printAddress"));
		this.previewPanel = new JPanel();
		final WrapLayout layout = new WrapLayout();
		final JPanel formPanel = new JPanel(layout);
		formPanel.setBorder(new EmptyBorder(5, 10, 5, 10));
		formPanel.add(new JLabel(""));
		formPanel.add(new JPanel(new FlowLayout(0)));
		formPanel.add(new JLabel(String.valueOf(this.labels.getString("customerFrame.to")) + " : "));
		if (this.customer != null) {
			this.toField.setText(this.customer.getName());
		}
		formPanel.add(this.toField);
		formPanel.add(new JLabel(String.valueOf(this.labels.getString("customerFrame.address")) + " : "));
		if (this.customer != null) {
			this.addressField.setText(this.customer.getAddress());
		}
		formPanel.add(this.addressField);
		formPanel.add(new JLabel(""));
		if (this.customer != null) {
			this.cityField.setText(this.customer.getAddress2());
		}
		formPanel.add(this.cityField);
		formPanel.add(new JLabel(""));
		if (this.customer != null) {
			this.postalField.setText(this.customer.getAddress3());
		}
		formPanel.add(this.postalField);
		formPanel.add(new JLabel(""));
		// The Attn line is filled only when a contact person is set, so an empty contact leaves
		// the field blank and the preview drops that line.
		if (this.customer != null && this.customer.getContactPerson().length() > 0) {
			this.attnField.setText("Attn: " + this.customer.getContactPerson());
		}
		formPanel.add(this.attnField);
		// Listeners are attached only after the fields are pre-filled, so the setText calls above
		// do not trigger refreshPreview before a layout has been chosen.
		this.toField.getDocument().addDocumentListener(this.documentListener);
		this.addressField.getDocument().addDocumentListener(this.documentListener);
		this.cityField.getDocument().addDocumentListener(this.documentListener);
		this.postalField.getDocument().addDocumentListener(this.documentListener);
		this.attnField.getDocument().addDocumentListener(this.documentListener);
		formPanel.add(new JLabel(String.valueOf(this.labels.getString("customerFrame.addressLabel")) + " :"));
		Vector<ChequeLayout> layRes = new Vector<ChequeLayout>();
		String selLab = "";
		// Load failures are only printed: if loadAll fails, layRes stays empty and the no-layout
		// branch runs; if only the saved paper lookup fails, the layouts stay loaded and selLab
		// stays empty, so the first layout is used.
		try {
			final Connection conn = ConnectionFactory.getConnection();
			try {
				layRes = new Vector<ChequeLayout>(ChequeLayout.loadAll(conn));
				final AppPaths paths = new AppPaths();
				paths.setKey("SELECTED_LABEL_PAPER");
				paths.load(conn);
				selLab = paths.getValue();
			}
			finally {
				conn.close();
			}
		}
		catch (ChequeException e3) {
			e3.printStackTrace();
		}
		catch (SQLException e4) {
			e4.printStackTrace();
		}
		if (layRes.size() > 0) {
			this.layout = layRes.get(0);
			// The saved value is compared with each layout id as text, e.g. a stored "3" selects
			// the layout whose getId() is 3; with no match, the first layout stays selected.
			if (selLab.length() > 0) {
				for (int i = 0; i < layRes.size(); ++i) {
					final ChequeLayout temp = layRes.get(i);
					if (selLab.equals(new StringBuilder().append(temp.getId()).toString())) {
						this.layout = temp;
						break;
					}
				}
			}
			final JComboBox paperCombo = new JComboBox(layRes);
			paperCombo.setSelectedItem(this.layout);
			paperCombo.addItemListener(new PaperSelectListener(this, paperCombo));
			formPanel.add(paperCombo);
		}
		else {
			// With no layouts, Print is disabled and layout stays null.
			this.noAddresses = true;
			formPanel.add(new JLabel(String.valueOf(this.labels.getString("customerFrame.noAddressLabel")) + " : "));
		}
		formPanel.add(new JLabel(String.valueOf(this.labels.getString("customerFrame.print")) + " : "));
		final JRadioButton fullPage = new JRadioButton(this.labels.getString("customerFrame.fullPage"));
		// Full page is the default, matching fullPage = true and the disabled spinners.
		fullPage.setSelected(true);
		fullPage.addActionListener(new FixedModeListener(this, fullPage));
		final JRadioButton single = new JRadioButton(this.labels.getString("customerFrame.single"));
		single.addActionListener(new AdjustableModeListener(this, single));
		final ButtonGroup modeGroup = new ButtonGroup();
		modeGroup.add(fullPage);
		modeGroup.add(single);
		final JPanel fullPanel = new JPanel(new FlowLayout(0));
		fullPanel.add(fullPage);
		formPanel.add(fullPanel);
		formPanel.add(new JLabel(""));
		final JPanel singlePanel = new JPanel(new FlowLayout(0));
		singlePanel.add(single);
		singlePanel.add(new JLabel(String.valueOf(this.labels.getString("customerFrame.row")) + " : "));
		// Both spinners start at 1 with a range of 1 to 30, and the maximum is then narrowed to
		// the layout's grid; a layout of 10 rows by 3 columns limits them to 1 to 10 and 1 to 3.
		this.rowModel = new SpinnerNumberModel(1, 1, 30, 1);
		this.rowSpinner = new JSpinner(this.rowModel);
		this.rowSpinner.addChangeListener(new SettingsChangeListener(this));
		this.rowSpinner.setEnabled(false);
		if (this.layout != null) {
			this.rowModel.setMaximum((int)this.layout.getRows());
		}
		singlePanel.add(this.rowSpinner);
		singlePanel.add(new JLabel(String.valueOf(this.labels.getString("customerFrame.column")) + " : "));
		this.columnModel = new SpinnerNumberModel(1, 1, 30, 1);
		if (this.layout != null) {
			this.columnModel.setMaximum((int)this.layout.getColumns());
		}
		this.columnSpinner = new JSpinner(this.columnModel);
		this.columnSpinner.addChangeListener(new PreviewChangeListener(this));
		this.columnSpinner.setEnabled(false);
		singlePanel.add(this.columnSpinner);
		formPanel.add(singlePanel);
		formPanel.add(new JLabel(String.valueOf(this.labels.getString("printerFrame.font")) + " : "));
		final GraphicsEnvironment graphicsEnvironment = GraphicsEnvironment.getLocalGraphicsEnvironment();
		final String[] fontNames = graphicsEnvironment.getAvailableFontFamilyNames();
		// Entry 0 equals the initial fontName, so the combo already shows the current value
		// without a setSelectedItem call.
		final String[] allFonts = new String[fontNames.length + 1];
		allFonts[0] = "Default Font";
		for (int j = 0; j < fontNames.length; ++j) {
			allFonts[j + 1] = fontNames[j];
		}
		final JComboBox fontCombo = new JComboBox(allFonts);
		fontCombo.addItemListener(new FontListener(this, fontCombo));
		formPanel.add(fontCombo);
		formPanel.add(new JLabel(String.valueOf(this.labels.getString("printerFrame.fontSize")) + " : "));
		final Vector<String> sizes = new Vector<String>();
		sizes.add("Auto");
		// The size list is "Auto" followed by 18 down to 8, twelve entries in all.
		for (int i = 18; i >= 8; --i) {
			sizes.add(String.valueOf(i));
		}
		final JComboBox sizeCombo = new JComboBox(sizes);
		sizeCombo.setSelectedItem(this.fontSize);
		sizeCombo.addItemListener(new FontSizeListener(this, sizeCombo));
		formPanel.add(sizeCombo);
		this.getContentPane().add(formPanel, "Center");
		this.getContentPane().add(this.createButtonPanel(), "South");
		// createPreviewPanel must run after the fields, layout, font and size are set; it fills
		// the previewPanel created at the start of this method.
		this.getContentPane().add(new JScrollPane(this.createPreviewPanel()), "East");
		this.pack();
		// The packed width plus 20 is clamped to the screen width minus 20, and the height to the
		// screen height minus 30; on a 1366 by 768 screen, a packed 900 by 800 dialog becomes 920
		// by 738.
		int para1 = this.getWidth() + 20;
		int para2 = this.getHeight();
		if (para1 > Toolkit.getDefaultToolkit().getScreenSize().width - 20) {
			para1 = Toolkit.getDefaultToolkit().getScreenSize().width - 20;
		}
		if (para2 > Toolkit.getDefaultToolkit().getScreenSize().height - 30) {
			para2 = Toolkit.getDefaultToolkit().getScreenSize().height - 30;
		}
		this.setBounds(0, 0, para1, para2);
		this.setResizable(true);
		this.setLocation(this.parent.getToolkit().getScreenSize().width / 2 - this.parent.getWidth() / 2, this.parent.getToolkit().getScreenSize().height / 2 - this.parent.getHeight() / 2);
		// setLocationRelativeTo runs last, so it decides the final position: centred over the
		// parent.
		this.setLocationRelativeTo(this.parent);
		this.setVisible(true);
	}
	
	/**
	 * Re-renders the preview from the current field text, layout, mode, font and size, then swaps
	 * the image into previewPanel; the document and combo listeners call it for each change.
	 */
	final void refreshPreview() {
		String[] storeLabelInfo = { this.toField.getText().trim(), this.addressField.getText().trim(), this.cityField.getText().trim(), this.postalField.getText().trim(), this.attnField.getText().trim() };
		// A blank Attn field drops the fifth line, leaving name, address, city and postal code;
		// printAddress and createPreviewPanel build the array the same way, and the preview
		// matches the printout only while all three agree.
		if (this.attnField.getText().trim().length() == 0) {
			storeLabelInfo = new String[] { this.toField.getText().trim(), this.addressField.getText().trim(), this.cityField.getText().trim(), this.postalField.getText().trim() };
		}
		int paramColumn = 0;
		int paramRow = 0;
		if (!this.fullPage) {
			paramColumn = (int)this.columnSpinner.getValue();
			paramRow = (int)this.rowSpinner.getValue();
		}
		this.preview = new AddressPrintable(this.layout, storeLabelInfo, paramColumn, paramRow, this.fontName, this.fontSize);
		this.preview.render();
		synchronized (this.previewPanel) {
			// The old image label is removed before the new one is added, so the panel holds a
			// single preview image.
			this.previewPanel.removeAll();
			final ImageIcon icon = new ImageIcon(this.preview.getImage());
			this.previewPanel.add(new JLabel(icon));
			this.previewPanel.revalidate();
			this.previewPanel.repaint();
		}
		this.revalidate();
		this.repaint();
	}
	
	/**
	 * Asks for a printer and, if the user confirms, prints on paper sized from the layout; whether
	 * it prints or is cancelled, the dialog is then disposed. Any exception is shown in an error
	 * box and leaves the dialog open, because dispose is skipped.
	 */
	final void printAddress() {
		try {
			String[] labelInfo = { this.toField.getText().trim(), this.addressField.getText().trim(), this.cityField.getText().trim(), this.postalField.getText().trim(), this.attnField.getText().trim() };
			if (this.attnField.getText().trim().length() == 0) {
				labelInfo = new String[] { this.toField.getText().trim(), this.addressField.getText().trim(), this.cityField.getText().trim(), this.postalField.getText().trim() };
			}
			final PrinterJob job = PrinterJob.getPrinterJob();
			// printDialog returns false when the user cancels, which skips straight to dispose.
			if (job.printDialog()) {
				final PrintRequestAttributeSet printAttributes = new HashPrintRequestAttributeSet();
				int w = (int)this.layout.getWidth();
				int h = (int)this.layout.getHeight();
				// swap the paper dimensions for landscape layouts
				if (this.layout.isLandscape()) {
					h = (int)this.layout.getWidth();
					w = (int)this.layout.getHeight();
				}
				final JobName jobName = new JobName("Address Printing", null);
				printAttributes.add(jobName);
				final PageFormat pf = new PageFormat();
				final Paper paper = new Paper();
				// Paper size is the layout's width and height passed through
				// StringUtils.convertLength and multiplied by AddressPrintable.SCALE; the
				// imageable area is set to the whole sheet, with no margin.
				paper.setSize(StringUtils.convertLength(w) * AddressPrintable.SCALE, StringUtils.convertLength(h) * AddressPrintable.SCALE);
				paper.setImageableArea(0.0, 0.0, paper.getWidth(), paper.getHeight());
				pf.setPaper(paper);
				int paramColumn = 0;
				int paramRow = 0;
				if (!this.fullPage) {
					paramColumn = (int)this.columnSpinner.getValue();
					paramRow = (int)this.rowSpinner.getValue();
				}
				// A new AddressPrintable is built from the same inputs as the preview, rather than
				// reusing the preview object.
				job.setPrintable(new AddressPrintable(this.layout, labelInfo, paramColumn, paramRow, this.fontName, this.fontSize), pf);
				job.print(printAttributes);
				Thread.sleep(800L);
			}
			this.dispose();
		}
		catch (Exception ex) {
			ex.printStackTrace();
			JOptionPane.showMessageDialog(this, ex.toString(), this.getTitle(), JOptionPane.ERROR_MESSAGE);
		}
	}
	
	/**
	 * Places Print and Cancel side by side in a one-row grid; it reads noAddresses, so buildDialog
	 * must settle the layouts before calling it.
	 */
	private JPanel createButtonPanel() {
		final JPanel panel = new JPanel();
		final JPanel btnPanel = new JPanel(new GridLayout(1, 2, 5, 5));
		final JButton printBtn = new JButton(this.labels.getString("button.print"));
		if (this.noAddresses) {
			printBtn.setEnabled(false);
		}
		printBtn.setIcon(ImageLoader.loadIcon("images/ok16.png"));
		printBtn.addActionListener(this.printListener);
		btnPanel.add(printBtn);
		final JButton cancelBtn = new JButton(this.labels.getString("button.cancel"));
		cancelBtn.setIcon(ImageLoader.loadIcon("images/cancel16.png"));
		cancelBtn.addActionListener(this.cancelListener);
		btnPanel.add(cancelBtn);
		panel.add(btnPanel);
		return panel;
	}
	
	/**
	 * Renders the first preview into previewPanel on a gray background and wraps it in a new panel
	 * for the scroll pane; it skips the revalidate that refreshPreview does, since pack follows.
	 */
	private JPanel createPreviewPanel() {
		final JPanel panel = new JPanel();
		String[] labelInfo = { this.toField.getText().trim(), this.addressField.getText().trim(), this.cityField.getText().trim(), this.postalField.getText().trim(), this.attnField.getText().trim() };
		if (this.attnField.getText().trim().length() == 0) {
			labelInfo = new String[] { this.toField.getText().trim(), this.addressField.getText().trim(), this.cityField.getText().trim(), this.postalField.getText().trim() };
		}
		int paramColumn = 0;
		int paramRow = 0;
		if (!this.fullPage) {
			paramColumn = (int)this.columnSpinner.getValue();
			paramRow = (int)this.rowSpinner.getValue();
		}
		this.preview = new AddressPrintable(this.layout, labelInfo, paramColumn, paramRow, this.fontName, this.fontSize);
		this.preview.render();
		final ImageIcon icon = new ImageIcon(this.preview.getImage());
		this.previewPanel.removeAll();
		this.previewPanel.add(new JLabel(icon));
		this.previewPanel.setBackground(Color.GRAY);
		panel.add(this.previewPanel);
		return panel;
	}
}
