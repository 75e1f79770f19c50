/*
 * Swing window for editing the payment voucher that belongs to a cheque. It binds Escape,
 * menu-shortcut P and S, and F2 to close, print, save and cell-commit actions. It fills its fields
 * and line-item table from a Cheque and any stored voucher, and writes the voucher back through
 * JDBC connections from ConnectionManager. populateForm rebuilds currentVoucher and takes an XML
 * summary snapshot, which loadLastCheque and loadFirstCheque compare with the current summary to
 * offer saving before they move to another cheque. recalculateTotal keeps the total field and the
 * voucher amount equal to the sum of the line items, and save compares that sum with the cheque's
 * amount. Printing and PDF export pick an XSL layout through getLayoutFileName, which also loads
 * the static paper size used when the voucher is rendered.
 */
package com.garsazo.cheque.app;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.WindowListener;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRootPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.text.JTextComponent;

import com.garsazo.cheque.model.Account;
import com.garsazo.cheque.model.AppSettings;
import com.garsazo.cheque.model.AuditLogEntry;
import com.garsazo.cheque.model.Cheque;
import com.garsazo.cheque.model.ChequeNumbering;
import com.garsazo.cheque.model.LineItem;
import com.garsazo.cheque.model.Payee2;
import com.garsazo.cheque.model.PaymentVoucher;
import com.garsazo.cheque.ui.AuditCodeDao;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.DebounceListener;
import com.garsazo.cheque.ui.FocusCellRenderer;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.InfoPopupThread;
import com.garsazo.cheque.ui.InputException;
import com.garsazo.cheque.ui.LineItemTable;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.TextUtils;

public final class PaymentVoucherFrame extends JFrame {
	public JFrame parentFrame;
	Messages bundle;
	public JTextField referenceField;
	public JTextField chequeNumberField;
	public JTextField addressLine1Field;
	public JTextField addressLine2Field;
	public JTextField addressLine3Field;
	JTextField totalField;
	LineItemTable lineItemTable;
	/**
	 * Row that recalculateTotal selects again after each total update, so the table selection
	 * survives the recomputation.
	 */
	int selectedRow;
	ListSelectionModel tableSelection;
	private WindowListener windowListener;
	PaymentVoucher currentVoucher;
	String voucherNumber;
	public PaymentEntryTableModel tableModel;
	/**
	 * Result of the last save attempt: it becomes true only after the voucher write commits, and
	 * it is set back to false when the user declines the amount-difference confirmation.
	 */
	private boolean saved;
	ChequeNumbering chequeCounter;
	JCheckBox crossedCheckBox;
	JCheckBox notNegotiableCheckBox;
	JCheckBox acknowledgedCheckBox;
	JCheckBox approvedCheckBox;
	/**
	 * Map passed to the table model; exportPdf reads its paymentVoucher entry for the PDF metadata
	 * call.
	 */
	HashMap formNames;
	/**
	 * Cheque amount taken when the voucher is loaded; save asks for confirmation when the
	 * line-item total no longer equals it.
	 */
	double originalAmount;
	/**
	 * Replaced with the notes of each cheque reached through loadLastCheque or loadFirstCheque.
	 */
	String lastVoucherKey;
	JPopupMenu popupMenu;
	ActionListener menuListener;
	JTextComponent focusedText;
	JTable lineItemsView;
	/**
	 * When true, save may advance the cheque counter on its next pass and then clears this flag.
	 */
	boolean newVoucher;
	/**
	 * Receives the commands, such as CLOSE, that the key-bound actions send.
	 */
	CommandListener actionDispatcher;
	DebounceListener preferences;
	JLabel statusLabel;
	/**
	 * Compared with the window's current size in unregisterAndSaveSize.
	 */
	int savedWidth;
	int savedHeight;
	/**
	 * XML summary of the voucher as last loaded or saved; it is the baseline for detecting unsaved
	 * edits.
	 */
	String originalXml;
	JTextField chequeYearField;
	JTextField chequeMonthField;
	JTextField chequeDayField;
	JTextField payeeNameField;
	JLabel numberLabel;
	JLabel amountWordsLabel;
	JTextField dueYearField;
	JTextField dueMonthField;
	JTextField dueDayField;
	JLabel titleLabel;
	JCheckBox paidCheckBox;
	JTextArea memoArea;
	/**
	 * Paper width and height for rendering. getLayoutFileName fills them from settings and they
	 * are passed to toXml; they start as empty strings and keep their last value when a setting is
	 * empty.
	 */
	private static String paperWidth;
	private static String paperHeight;
	ArrayList pendingItems;
	Account appSettings;


	/**
	 * Wires the keyboard shortcuts and listeners, then adopts the given voucher; originalAmount is
	 * taken from it here so a save before any navigation compares against the voucher's own
	 * amount.
	 */
	public PaymentVoucherFrame(final JFrame parent, final Messages localizer, final String number, final PaymentVoucher paymentVoucher, final String lastVoucherKey, final Account appSettings) {
		super();
		this.savedWidth = 0;
		this.savedHeight = 0;
		this.originalXml = "";
		this.chequeYearField = new JTextField(4);
		this.chequeMonthField = new JTextField(3);
		this.chequeDayField = new JTextField(3);
		this.payeeNameField = new JTextField(20);
		this.numberLabel = new JLabel();
		this.amountWordsLabel = new JLabel();
		this.dueYearField = new JTextField(4);
		this.dueMonthField = new JTextField(3);
		this.dueDayField = new JTextField(3);
		this.titleLabel = new JLabel();
		this.paidCheckBox = new JCheckBox();
		this.memoArea = new JTextArea();
		this.pendingItems = new ArrayList();
		final JRootPane rootPane = this.getRootPane();
		// Condition 1 is WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, so the shortcuts fire from any
		// focused field in the frame; 27, 80, 83 and 113 are the key codes for Escape, P, S and
		// F2, with P and S combined with the platform menu modifier.
		final InputMap inputMap = rootPane.getInputMap(1);
		inputMap.put(KeyStroke.getKeyStroke(27, 0), "escape");
		inputMap.put(KeyStroke.getKeyStroke(80, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()), "print");
		inputMap.put(KeyStroke.getKeyStroke(83, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()), "save");
		inputMap.put(KeyStroke.getKeyStroke(113, 0), "edit");
		final ActionMap actionMap = rootPane.getActionMap();
		actionMap.put("escape", new CloseAction(this));
		actionMap.put("print", new PrintAction(this));
		actionMap.put("save", new SaveAction(this));
		actionMap.put("edit", new CommitCellEditAction(this));
		this.newVoucher = false;
		this.formNames = new HashMap();
		this.referenceField = new JTextField(20);
		this.chequeNumberField = new JTextField(20);
		this.addressLine1Field = new JTextField(30);
		this.addressLine2Field = new JTextField(30);
		this.addressLine3Field = new JTextField(30);
		this.totalField = new JTextField(10);
		this.crossedCheckBox = new JCheckBox();
		this.notNegotiableCheckBox = new JCheckBox();
		this.acknowledgedCheckBox = new JCheckBox();
		this.approvedCheckBox = new JCheckBox();
		this.lineItemTable = new LineItemTable();
		this.currentVoucher = new PaymentVoucher();
		this.voucherNumber = "";
		this.saved = false;
		this.chequeCounter = new ChequeNumbering();
		this.windowListener = new CloseConfirmListener(this);
		this.addWindowListener(this.windowListener);
		this.menuListener = new EditActionListener(this);
		this.parentFrame = parent;
		this.bundle = localizer;
		this.currentVoucher = paymentVoucher;
		this.voucherNumber = number;
		this.currentVoucher.getCustomer().setPayee(this.voucherNumber);
		this.originalAmount = this.currentVoucher.getAmount();
		this.lastVoucherKey = lastVoucherKey;
		this.appSettings = appSettings;
	}
	
	/**
	 * Rebuilds currentVoucher for the given cheque and copies it into the fields and the line-item
	 * table; the caller passes an open connection, which is not closed here.
	 */
	private void populateForm(final Connection connection, final Cheque cheque) throws InputException {
		final String lookAndFeel = MainFrame.lookAndFeel;
		String amountWords;
		// A zero amount is shown as "--" instead of words; otherwise the look-and-feel name picks
		// a language-specific converter, with amountInWords as the fallback.
		if (cheque.getAmount() == 0.0) {
			amountWords = "--";
		}
		else if (lookAndFeel.equals("India")) {
			amountWords = TextUtils.amountInWordsIndia(cheque.getAmount(), cheque.getActId(), this.appSettings.getLabelPosition());
		}
		else if (lookAndFeel.equals("Custom_COMMA_DASH")) {
			amountWords = TextUtils.amountInWordsCommaDash(cheque.getAmount(), cheque.getActId(), this.appSettings.getLabelPosition());
		}
		else if (lookAndFeel.equals("Indonesia")) {
			amountWords = TextUtils.amountInWordsIndonesia(cheque.getAmount(), cheque.getActId(), this.appSettings.getLabelPosition());
		}
		else if (lookAndFeel.equals("French")) {
			amountWords = TextUtils.amountInWordsFrench(cheque.getAmount(), cheque.getActId(), this.appSettings.getLabelPosition());
		}
		else if (lookAndFeel.equals("Spanish")) {
			amountWords = TextUtils.amountInWordsSpanish(cheque.getAmount());
		}
		else if (lookAndFeel.equals("German")) {
			amountWords = TextUtils.amountInWordsGerman(cheque.getAmount(), cheque.getActId(), this.appSettings.getLabelPosition());
			// Spaces are removed first and each # then becomes a space, so a result such as "ein
			// hundert#Euro" turns into "einhundert Euro".
			amountWords = amountWords.replaceAll(" ", "").replaceAll("#", " ");
		}
		else if (lookAndFeel.startsWith("Arabic_")) {
			// The text after the seven-character "Arabic_" prefix is passed on, so "Arabic_ABC"
			// gives "ABC".
			amountWords = TextUtils.amountInWordsArabic(cheque.getAmount(), lookAndFeel.substring(7));
		}
		else {
			amountWords = TextUtils.amountInWords(cheque.getAmount(), cheque.getActId(), this.appSettings.getLabelPosition());
		}
		String payee = cheque.getPayee();
		// An empty payee is shown as "--", and that value also stops the payee lookup below from
		// running.
		if (payee.equals("")) {
			payee = "--";
		}
		// A fresh voucher keyed by the cheque id is used to test for a stored row; when one exists
		// it is replaced by the loaded voucher, so the stored address, dates, notes and line items
		// take precedence over the defaults.
		this.currentVoucher = new PaymentVoucher();
		this.currentVoucher.setChequeId(cheque.getId());
		this.currentVoucher.getCustomer().setPayee(payee);
		this.currentVoucher.setBank(this.appSettings.getBank());
		boolean notStored = true;
		if (this.currentVoucher.isStored(connection)) {
			this.currentVoucher = PaymentVoucher.load(connection, this.currentVoucher.getChequeId());
			notStored = false;
		}
		// a new voucher takes the payee's address from the payee list
		if (notStored && payee.length() > 0 && !payee.equals("--")) {
			final ArrayList matches = Payee2.loadMatching(connection, payee);
			// Only the first match is used; with no match the address stays as the new voucher has
			// it.
			if (matches.size() > 0) {
				final Payee2 payee2 = (Payee2) matches.get(0);
				this.currentVoucher.getCustomer().setAddress1(payee2.getAddress1());
				this.currentVoucher.getCustomer().setAddress2(payee2.getAddress2());
				this.currentVoucher.getCustomer().setAddress3(payee2.getAddress3());
			}
		}
		// The cheque number is padded by the account's leading-zero pattern, so with a pattern of
		// 000000 the number 42 becomes "000042"; loadLastCheque and loadFirstCheque later parse
		// this text back with Long.parseLong.
		final DecimalFormat decimalFormat = new DecimalFormat(this.appSettings.leadingZeroPattern());
		this.currentVoucher.setNumber(new StringBuilder().append(decimalFormat.format(cheque.getNumber())).toString());
		this.currentVoucher.setAmount(cheque.getAmount());
		this.currentVoucher.setAmountStr(amountWords);
		// An epoch-zero voucher date means no date and leaves the three fields blank; Calendar
		// field 2 is zero-based, so March (2) is shown as 3, while fields 1 and 5 are year and day
		// of month.
		if (this.currentVoucher.getVoucherDate().getTime() == 0L) {
			this.chequeYearField.setText("");
			this.chequeMonthField.setText("");
			this.chequeDayField.setText("");
		}
		else {
			final Calendar instance = Calendar.getInstance();
			instance.setTimeInMillis(this.currentVoucher.getVoucherDate().getTime());
			this.chequeYearField.setText(new StringBuilder().append(instance.get(1)).toString());
			this.chequeMonthField.setText(new StringBuilder().append(instance.get(2) + 1).toString());
			this.chequeDayField.setText(new StringBuilder().append(instance.get(5)).toString());
		}
		this.chequeNumberField.setText(this.currentVoucher.getPavNumber());
		this.payeeNameField.setText(this.currentVoucher.getBank());
		this.numberLabel.setText("<html><b>" + this.currentVoucher.getNumber() + "</b></html>");
		this.amountWordsLabel.setText("<html><b>" + TextUtils.formatAmount(this.currentVoucher.getAmount(), this.currentVoucher.getSubUnit()) + "</b></html>");
		// The voucher's second date is split the same way into the due-date fields.
		if (this.currentVoucher.getDate().getTime() == 0L) {
			this.dueYearField.setText("");
			this.dueMonthField.setText("");
			this.dueDayField.setText("");
		}
		else {
			final Calendar instance2 = Calendar.getInstance();
			instance2.setTimeInMillis(this.currentVoucher.getDate().getTime());
			this.dueYearField.setText(new StringBuilder().append(instance2.get(1)).toString());
			this.dueMonthField.setText(new StringBuilder().append(instance2.get(2) + 1).toString());
			this.dueDayField.setText(new StringBuilder().append(instance2.get(5)).toString());
		}
		this.titleLabel.setText("<html><b> " + this.currentVoucher.getCustomer().getPayee() + "</b></html>");
		this.addressLine1Field.setText(this.currentVoucher.getCustomer().getAddress1());
		this.addressLine2Field.setText(this.currentVoucher.getCustomer().getAddress2());
		this.addressLine3Field.setText(this.currentVoucher.getCustomer().getAddress3());
		// A new table model is built over the current voucher's line items on every load and
		// replaces the previous model.
		this.tableModel = new PaymentEntryTableModel(this, this.bundle, this.currentVoucher.getLineItems(), this.formNames, this.currentVoucher.getSubUnit());
		this.lineItemTable.setModel(this.tableModel);
		final TableColumnModel columnModel = this.lineItemTable.getColumnModel();
		// Column 0 gets a wide preferred width and column 1 is capped at 105 pixels; both use the
		// same focus renderer, and any further columns keep the defaults.
		for (int i = 0; i < columnModel.getColumnCount(); ++i) {
			final TableColumn column = columnModel.getColumn(i);
			if (i == 0) {
				column.setPreferredWidth(600);
				column.setCellRenderer(new FocusCellRenderer(Color.WHITE, Color.BLACK, TextUtils.parseColor("#FFFFFF"), TextUtils.parseColor("#112793"), new int[] { 2, 4 }));
			}
			else if (i == 1) {
				column.setPreferredWidth(105);
				column.setMaxWidth(105);
				column.setCellRenderer(new FocusCellRenderer(Color.WHITE, Color.BLACK, TextUtils.parseColor("#FFFFFF"), TextUtils.parseColor("#112793"), new int[] { 2, 4 }));
			}
		}
		// The paid box follows isShowNotes, and the crossed, not-negotiable, acknowledged and
		// approved boxes follow sign boxes 1 to 4 in that order.
		this.paidCheckBox.setSelected(this.currentVoucher.isShowNotes());
		this.memoArea.setText(this.currentVoucher.getNotes());
		this.crossedCheckBox.setSelected(this.currentVoucher.isShowSignbox1());
		this.notNegotiableCheckBox.setSelected(this.currentVoucher.isShowSignbox2());
		this.acknowledgedCheckBox.setSelected(this.currentVoucher.isShowSignbox3());
		this.approvedCheckBox.setSelected(this.currentVoucher.isShowSignbox4());
		this.tableModel.fireTableDataChanged();
		// originalAmount is reset before recalculateTotal, and the XML snapshot is taken last,
		// after the total has been written into the voucher, so a freshly loaded voucher compares
		// as unchanged.
		this.originalAmount = cheque.getAmount();
		this.recalculateTotal();
		this.revalidate();
		this.repaint();
		this.originalXml = this.currentVoucher.toXmlSummary();
	}
	
	public final boolean isSaved() {
		return this.saved;
	}

	/**
	 * Writes the voucher and returns whether it was saved. A total that differs from
	 * originalAmount needs confirmation, and choice 1 stops before anything is written; for
	 * example, a cheque amount of 100.0 with line items summing to 90.0 brings up the dialog. On
	 * SQLException or InputException the trace is printed and the previous saved value is
	 * returned.
	 */
	public final boolean save() {
		try {
			this.recalculateTotal();
			if (this.originalAmount != Double.parseDouble(this.totalField.getText().trim())) {
				final ConfirmDialog confirmDialog = new ConfirmDialog(this, this.bundle, this.bundle.getText("paymentVoucherFrame.amtDiff"), this.bundle.getText("paymentVoucherFrame.confirmation"));
				if (confirmDialog.showAndGetChoice() == 1) {
					this.saved = false;
					return this.saved;
				}
			}
			if (this.newVoucher) {
				// advance the counter only when the voucher kept the suggested number
				final boolean usesNextNumber = this.currentVoucher.getPavNumber().equals(this.chequeCounter.formatNumber(this.currentVoucher.getNumber()));
				if (usesNextNumber) {
					// The counter change is committed on its own connection before the voucher is
					// written, so it stays committed even if the voucher write fails afterwards.
					try (final Connection connection = ConnectionManager.getConnection()) {
						this.chequeCounter.setCurrNumber(this.chequeCounter.getCurrNumber() + 1L);
						this.chequeCounter.delete(connection);
						connection.commit();
						connection.close();
					}
				}
				this.newVoucher = false;
			}
			try (final Connection connection2 = ConnectionManager.getConnection()) {
				this.currentVoucher.save(connection2);
				connection2.commit();
				connection2.close();
			}
			// The snapshot is refreshed so that navigation no longer treats the saved edits as
			// changes.
			this.saved = true;
			this.originalXml = this.currentVoucher.toXmlSummary();
		}
		catch (SQLException ex) {
			ex.printStackTrace();
		}
		catch (InputException ex2) {
			ex2.printStackTrace();
		}
		return this.saved;
	}

	/**
	 * Renders into a temporary file in the target directory whose name has a leading underscore,
	 * sets the PDF metadata on it, moves it to the requested name and deletes the temporary file;
	 * for "/out/v.pdf" the temporary file is "/out/_v.pdf".
	 */
	public final void exportPdf(final String s) throws IOException {
		final File file = new File(s);
		file.getParentFile().mkdirs();
		final File file2 = new File(file.getParent(), new StringBuilder("_").append(file.getName()).toString());
		// getLayoutFileName runs while this path is built, before toXml below reads paperWidth and
		// paperHeight, so the paper size from the settings is already loaded.
		final File file3 = new File(new StringBuilder(String.valueOf(AppSettings.getPath("xsl"))).append(File.separator).append("pdf").append(File.separator).append(getLayoutFileName()).toString());
		AuditCodeDao.renderToPdf(this.currentVoucher.toXml(paperWidth, paperHeight), file3, file2);
		final Calendar instance = Calendar.getInstance();
		SequenceGenerator.setPdfMetadata(file2, instance, instance, "acme-tools.example Software", (String) this.formNames.get("paymentVoucher"), this.currentVoucher.getPavNumber(), "", "acme-tools.example Software", true, true, true);
		SequenceGenerator.moveFile(file2, file);
		file2.delete();
		// An AuditLogEntry tagged EXPORT, CHEQUE and PAYMENT_VOUCHER- followed by the voucher
		// number is created after the file is in place.
		new AuditLogEntry(null, "EXPORT", "CHEQUE", new StringBuilder("PAYMENT_VOUCHER-").append(this.currentVoucher.getPavNumber()).toString());
	}

	/**
	 * Nothing is rendered unless the user confirms the print dialog; any exception, including one
	 * from rendering, is only printed.
	 */
	public final void printVoucher() {
		try {
			final PrinterJob printerJob = PrinterJob.getPrinterJob();
			printerJob.setJobName("acme-tools.example Printing");
			if (printerJob.printDialog()) {
				// As in exportPdf, the layout lookup runs before toXml, so the paper size passed
				// to it is current.
				final File file = new File(new StringBuilder(String.valueOf(AppSettings.getPath("xsl"))).append(File.separator).append("pdf").append(File.separator).append(getLayoutFileName()).toString());
				AuditCodeDao.printToPrinter(this.currentVoucher.toXml(paperWidth, paperHeight), file, printerJob);
				new AuditLogEntry(null, "PRINT", "CHEQUE", new StringBuilder("PAYMENT_VOUCHER-").append(this.currentVoucher.getPavNumber()).toString());
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Sums getPriceValue over every table row, shows the sum formatted with the voucher's sub-unit
	 * and stores it as the voucher amount; rows priced 10.5 and 4.5 give 15.0, and an empty table
	 * gives 0.0.
	 */
	public final void recalculateTotal() {
		double priceValue = 0.0;
		for (final LineItem item : (ArrayList<LineItem>) this.tableModel.getRows()) {
			priceValue += item.getPriceValue();
		}
		this.totalField.setText(TextUtils.formatAmount(priceValue, this.currentVoucher.getSubUnit()));
		this.currentVoucher.setAmount(priceValue);
		this.tableSelection.setSelectionInterval(this.selectedRow, this.selectedRow);
	}

	public final void showDetails() {
		new PrintAddressDialog(this, this.bundle, this.currentVoucher.getCustomer()).buildAndShow();
	}

	/**
	 * Builds the stylesheet name from settings read through one reused AppSettings object:
	 * PAYMENT_VOUCHER_LAYOUT picks the suffix, PAYMENT_VOUCHER_PAPER_SIZE the base name, and the
	 * width and height keys fill the static paper fields. Layout BASIC with size A5LAND gives
	 * "pav-a5-land-basic.xsl"; with no size setting, or on SQLException or InputException, the
	 * result is "pav-a4-port.xsl".
	 */
	public static String getLayoutFileName() {
		final File file = new File(new StringBuilder(String.valueOf(AppSettings.getPath("xsl"))).append(File.separator).append("pdf").append(File.separator).append("pav-a4-port-custom.xsl").toString());
		final File file2 = new File(new StringBuilder(String.valueOf(AppSettings.getPath("xsl"))).append(File.separator).append("pdf").append(File.separator).append("pav-a5-land-custom.xsl").toString());
		// The -custom suffix is allowed only when both custom stylesheet files exist; a CUSTOM
		// layout setting without them falls back to no suffix.
		boolean customLayoutsPresent = false;
		if (file.exists() && file2.exists()) {
			customLayoutsPresent = true;
		}
		String layoutFile = "pav-a4-port.xsl";
		String layoutSuffix = "";
		try (final Connection connection = ConnectionManager.getConnection()) {
			final AppSettings appSettings = new AppSettings();
			appSettings.setKey("PAYMENT_VOUCHER_LAYOUT");
			appSettings.load(connection);
			if (appSettings.getValue().length() != 0) {
				if (appSettings.getValue().equalsIgnoreCase("BASIC")) {
					layoutSuffix = "-basic";
				}
				else if (customLayoutsPresent && appSettings.getValue().equalsIgnoreCase("CUSTOM")) {
					layoutSuffix = "-custom";
				}
				else {
					layoutSuffix = "";
				}
			}
			appSettings.setKey("PAYMENT_VOUCHER_PAPER_WIDTH");
			appSettings.load(connection);
			if (appSettings.getValue().length() != 0) {
				PaymentVoucherFrame.paperWidth = appSettings.getValue();
			}
			appSettings.setKey("PAYMENT_VOUCHER_PAPER_HEIGHT");
			appSettings.load(connection);
			if (appSettings.getValue().length() != 0) {
				PaymentVoucherFrame.paperHeight = appSettings.getValue();
			}
			// Unknown size values fall back to the A4 portrait base and keep the suffix chosen
			// above; the CUSTOM size maps to the pav-dyn-port base.
			appSettings.setKey("PAYMENT_VOUCHER_PAPER_SIZE");
			appSettings.load(connection);
			if (appSettings.getValue().length() != 0) {
				if (appSettings.getValue().equalsIgnoreCase("A4PORT")) {
					layoutFile = new StringBuilder("pav-a4-port").append(layoutSuffix).append(".xsl").toString();
				}
				else if (appSettings.getValue().equalsIgnoreCase("A5PORT")) {
					layoutFile = new StringBuilder("pav-a5-port").append(layoutSuffix).append(".xsl").toString();
				}
				else if (appSettings.getValue().equalsIgnoreCase("A5LAND")) {
					layoutFile = new StringBuilder("pav-a5-land").append(layoutSuffix).append(".xsl").toString();
				}
				else if (appSettings.getValue().equalsIgnoreCase("CUSTOM")) {
					layoutFile = new StringBuilder("pav-dyn-port").append(layoutSuffix).append(".xsl").toString();
				}
				else {
					layoutFile = new StringBuilder("pav-a4-port").append(layoutSuffix).append(".xsl").toString();
				}
			}
			connection.close();
		}
		catch (SQLException | InputException ex) {}
		return layoutFile;
	}

	/**
	 * Moves the form to the cheque that Cheque.load returns for this account and the current
	 * voucher number, after first offering to save unsaved edits; the wait cursor is shown
	 * meanwhile and reset before the method returns.
	 */
	public final void loadLastCheque() {
		this.setCursor(Cursor.getPredefinedCursor(3));
		// compare with the last saved state, ignoring the date and empty line items
		this.originalXml = this.originalXml.replaceAll("<today>.+</today>", "").replaceAll("<line_item isEmpty=\"true\">.+?</line_item>", "").replaceAll("<line_item isEmpty=\"true\"/>", "");
		final String currentXml = this.currentVoucher.toXmlSummary().replaceAll("<today>.+</today>", "").replaceAll("<line_item isEmpty=\"true\">.+?</line_item>", "").replaceAll("<line_item isEmpty=\"true\"/>", "");
		// Choice 0 saves and goes on, whatever save returns; 1 goes on without saving; any other
		// value restores the cursor and leaves the form as it is.
		if (!currentXml.equalsIgnoreCase(this.originalXml)) {
			final int choice = new ThreeOptionDialog(new JFrame(), this.bundle.getText("paymentVoucherFrame.modified"), this.bundle.getText("paymentVoucherFrame.paymentVoucher"), this.bundle.getText("button.save"), IconLoader.loadIcon("images/ok24.png"), this.bundle.getText("button.dontSave"), IconLoader.loadIcon("images/exclamation24.png"), this.bundle.getText("button.cancel"), IconLoader.loadIcon("images/cancel24.png")).showAndGetChoice();
			if (choice == 0) {
				this.save();
			}
			else if (choice != 1) {
				this.setCursor(Cursor.getPredefinedCursor(0));
				return;
			}
		}
		try (final Connection connection = ConnectionManager.getConnection()) {
			// The padded voucher number is parsed back to a long, and text that is not numeric
			// ends in the NumberFormatException handler without moving; a null result leaves the
			// form unchanged and shows the lastCheque message.
			final Cheque nextCheque = Cheque.load(connection, this.appSettings.getId(), Long.parseLong(this.currentVoucher.getNumber()));
			if (nextCheque != null) {
				this.lastVoucherKey = nextCheque.getNotes();
				this.populateForm(connection, nextCheque);
			}
			else {
				new InfoPopupThread(this, this.bundle.getText("paymentVoucherFrame.lastCheque")).start();
			}
			connection.close();
			this.repaint();
		}
		catch (NumberFormatException ex) {
			ex.printStackTrace();
		}
		catch (SQLException ex2) {
			ex2.printStackTrace();
		}
		catch (InputException ex3) {
			ex3.printStackTrace();
		}
		this.setCursor(Cursor.getPredefinedCursor(0));
	}

	/**
	 * Works like loadLastCheque, but uses Cheque.loadAlt and shows the firstCheque message when no
	 * cheque is returned.
	 */
	public final void loadFirstCheque() {
		this.setCursor(Cursor.getPredefinedCursor(3));
		// compare with the last saved state, ignoring the date and empty line items
		this.originalXml = this.originalXml.replaceAll("<today>.+</today>", "").replaceAll("<line_item isEmpty=\"true\">.+?</line_item>", "").replaceAll("<line_item isEmpty=\"true\"/>", "");
		final String currentXml = this.currentVoucher.toXmlSummary().replaceAll("<today>.+</today>", "").replaceAll("<line_item isEmpty=\"true\">.+?</line_item>", "").replaceAll("<line_item isEmpty=\"true\"/>", "");
		if (!currentXml.equalsIgnoreCase(this.originalXml)) {
			final int choice = new ThreeOptionDialog(new JFrame(), this.bundle.getText("paymentVoucherFrame.modified"), this.bundle.getText("paymentVoucherFrame.paymentVoucher"), this.bundle.getText("button.save"), IconLoader.loadIcon("images/ok24.png"), this.bundle.getText("button.dontSave"), IconLoader.loadIcon("images/exclamation24.png"), this.bundle.getText("button.cancel"), IconLoader.loadIcon("images/cancel24.png")).showAndGetChoice();
			if (choice == 0) {
				this.save();
			}
			else if (choice != 1) {
				this.setCursor(Cursor.getPredefinedCursor(0));
				return;
			}
		}
		try (final Connection connection = ConnectionManager.getConnection()) {
			final Cheque previousCheque = Cheque.loadAlt(connection, this.appSettings.getId(), Long.parseLong(this.currentVoucher.getNumber()));
			if (previousCheque != null) {
				this.lastVoucherKey = previousCheque.getNotes();
				this.populateForm(connection, previousCheque);
			}
			else {
				new InfoPopupThread(this, this.bundle.getText("paymentVoucherFrame.firstCheque")).start();
			}
			connection.close();
			this.repaint();
		}
		catch (NumberFormatException ex) {
			ex.printStackTrace();
		}
		catch (SQLException ex2) {
			ex2.printStackTrace();
		}
		catch (InputException ex3) {
			ex3.printStackTrace();
		}
		this.setCursor(Cursor.getPredefinedCursor(0));
	}

	/**
	 * Builds eight 20x20 icon buttons, each with a TextWrapAction carrying its opening and closing
	 * tag pair; FlowLayout alignment 3 is LEADING.
	 */
	public final JPanel createFormatToolbar() {
		final JPanel panel = new JPanel(new FlowLayout(3));
		final JButton button = new JButton(IconLoader.loadIcon("images/bold24.png"));
		button.setToolTipText(this.bundle.getText("tip2.bold"));
		button.setSize(20, 20);
		button.setMargin(new Insets(0, 0, 0, 0));
		// Turning off focus requests keeps keyboard focus in the text being edited when the button
		// is clicked.
		button.setRequestFocusEnabled(false);
		button.addActionListener(new TextWrapAction(this, "<b>", "</b>"));
		final JButton button2 = new JButton(IconLoader.loadIcon("images/italic24.png"));
		button2.setToolTipText(this.bundle.getText("tip2.italic"));
		button2.setSize(20, 20);
		button2.setMargin(new Insets(0, 0, 0, 0));
		button2.setRequestFocusEnabled(false);
		button2.addActionListener(new TextWrapAction(this, "<i>", "</i>"));
		final JButton button3 = new JButton(IconLoader.loadIcon("images/underline24.png"));
		button3.setToolTipText(this.bundle.getText("tip2.underline"));
		button3.setSize(20, 20);
		button3.setMargin(new Insets(0, 0, 0, 0));
		button3.setRequestFocusEnabled(false);
		button3.addActionListener(new TextWrapAction(this, "<u>", "</u>"));
		final JButton button4 = new JButton(IconLoader.loadIcon("images/del24.png"));
		button4.setToolTipText(this.bundle.getText("tip2.del"));
		button4.setSize(20, 20);
		button4.setMargin(new Insets(0, 0, 0, 0));
		button4.setRequestFocusEnabled(false);
		button4.addActionListener(new TextWrapAction(this, "<del>", "</del>"));
		final JButton button5 = new JButton(IconLoader.loadIcon("images/large24.png"));
		button5.setToolTipText(this.bundle.getText("tip2.large"));
		button5.setSize(20, 20);
		button5.setMargin(new Insets(0, 0, 0, 0));
		button5.setRequestFocusEnabled(false);
		button5.addActionListener(new TextWrapAction(this, "<large>", "</large>"));
		final JButton button6 = new JButton(IconLoader.loadIcon("images/small24.png"));
		button6.setToolTipText(this.bundle.getText("tip2.small"));
		button6.setSize(20, 20);
		button6.setMargin(new Insets(0, 0, 0, 0));
		button6.setRequestFocusEnabled(false);
		button6.addActionListener(new TextWrapAction(this, "<small>", "</small>"));
		final JButton button7 = new JButton(IconLoader.loadIcon("images/red24.png"));
		button7.setToolTipText(this.bundle.getText("tip2.red"));
		button7.setSize(20, 20);
		button7.setMargin(new Insets(0, 0, 0, 0));
		button7.setRequestFocusEnabled(false);
		button7.addActionListener(new TextWrapAction(this, "<red>", "</red>"));
		final JButton button8 = new JButton(IconLoader.loadIcon("images/yellow24.png"));
		button8.setToolTipText(this.bundle.getText("tip2.yellow"));
		button8.setSize(20, 20);
		button8.setMargin(new Insets(0, 0, 0, 0));
		button8.setRequestFocusEnabled(false);
		button8.addActionListener(new TextWrapAction(this, "<yellow>", "</yellow>"));
		// The buttons are added in a different order from their creation: the del button comes
		// after large and small.
		panel.add(button);
		panel.add(button2);
		panel.add(button3);
		panel.add(button5);
		panel.add(button6);
		panel.add(button4);
		panel.add(button7);
		panel.add(button8);
		return panel;
	}

	/**
	 * Builds the table's copy and paste popup; the items send COPY_TABLE and PASTE_TABLE to the
	 * shared menuListener and use C (67) and V (86) as mnemonics.
	 */
	static void createPopupMenu(final PaymentVoucherFrame frame) {
		frame.popupMenu = new JPopupMenu();
		final JMenuItem copyItem = new JMenuItem(frame.bundle.getText("menu.copy"), 67);
		copyItem.setActionCommand("COPY_TABLE");
		copyItem.addActionListener(frame.menuListener);
		frame.popupMenu.add(copyItem);
		final JMenuItem pasteItem = new JMenuItem(frame.bundle.getText("menu.paste"), 86);
		pasteItem.setActionCommand("PASTE_TABLE");
		pasteItem.addActionListener(frame.menuListener);
		frame.popupMenu.add(pasteItem);
	}

	/**
	 * Removes the frame from MainFrame.openPaymentVouchers under the account id as a string, then
	 * stores the window size under PAYMENT_VOUCHER; the removal comes before the size check, so it
	 * happens even when no size is written.
	 */
	static void unregisterAndSaveSize(final PaymentVoucherFrame frame) {
		try {
			MainFrame.openPaymentVouchers.remove(new StringBuilder().append(frame.appSettings.getId()).toString());
			// the stored size is written only when the window was resized
			if (frame.savedWidth == frame.getWidth() && frame.savedHeight == frame.getHeight()) {
				return;
			}
			try (final Connection connection = ConnectionManager.getConnection()) {
				TextUtils.saveFrameWidth(connection, "PAYMENT_VOUCHER", frame.getWidth());
				TextUtils.saveFrameHeight(connection, "PAYMENT_VOUCHER", frame.getHeight());
				connection.close();
			}
		}
		catch (SQLException ex) {
			ex.printStackTrace();
		}
	}
	
	static {
		// Empty defaults, so toXml receives strings rather than null before any paper-size setting
		// has been read.
		PaymentVoucherFrame.paperWidth = "";
		PaymentVoucherFrame.paperHeight = "";
	}
}
