/*
 * Swing window for editing one cheque of a given account. The front tab holds the number, date,
 * crossing marks, payee, amount, notes, audit code and status; the back tab holds free text; each
 * side has a rendered preview. The constructor reads the account, the saved window size, the
 * numbering record and the layout template from the database but builds no controls, so
 * loadCheque, loadChequeNumber or setCheque must run next. Each of those rebuilds both panels from
 * this.cheque through buildFrontPanel and buildBackPanel. Many small listener classes are
 * constructed with this frame and share its package-visible fields, chiefly cheque. saveCheque
 * checks the balance, picks a number for new cheques, inserts or updates the row, fills an empty
 * payment voucher payee and commits.
 */
package com.garsazo.cheque.app;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.awt.event.WindowListener;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import com.garsazo.cheque.model.AppSettings;
import com.garsazo.cheque.model.Cheque;
import com.garsazo.cheque.model.ChequePrinter;
import com.garsazo.cheque.model.ChequeRenderer;
import com.garsazo.cheque.model.NamedRecord;
import com.garsazo.cheque.model.Payee;
import com.garsazo.cheque.model.Payee2;
import com.garsazo.cheque.model.PaymentVoucher;
import com.garsazo.cheque.model.PrintOptions;
import com.garsazo.cheque.model.User;
import com.garsazo.cheque.ui.AutoCompleteDocument;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.WrapLayout;
import com.garsazo.cheque.ui.TooltipHandler;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.InputException;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.FastScrollPane;
import com.garsazo.cheque.ui.TextUtils;

/**
 * The constructor registers the frame as its own WindowFocusListener, so windowGainedFocus runs
 * each time this window is activated.
 */
public final class ChequeFrame2 extends JFrame implements WindowFocusListener {
	Messages messages;
	/**
	 * saveCheque casts this to MainFrame after a successful save, so it must be a MainFrame
	 * whenever saves can succeed.
	 */
	public JFrame parentFrame;
	JPanel backPanel;
	JPanel frontPanel;
	JTextField amountField;
	/**
	 * Created once per frame; buildBackPanel reuses this same instance on every rebuild and
	 * refills it from the cheque's back text.
	 */
	public JTextArea backTextArea = new JTextArea(6, 50);

	/**
	 * DecimalFormat pattern for money. buildFrontPanel reads it from the SUBUNIT_ setting for the
	 * account and falls back to 0.00.
	 */
	String amountPattern;
	com.garsazo.cheque.model.Account account;
	/**
	 * Template whose row id is the account's template id; its date format and its has flags decide
	 * which front controls appear.
	 */
	com.garsazo.cheque.model.Template chequeLayout;

	JCheckBox bearerBox;
	JCheckBox crossedBox;
	JCheckBox nonNegotiableBox;
	JCheckBox notTransferableBox;
	JCheckBox payableOnDateOnlyBox;
	JCheckBox firstPayeeOnlyBox;
	/**
	 * Created by buildFrontPanel and holds text only for balance-tracked accounts; saveCheque and
	 * windowGainedFocus read it, so a front build must come first.
	 */
	JTextField balanceField;
	JTextField chequeNumberField;
	JTextField payeeField;
	JTextField issueField;
	private String lastText;
	JTextField notesField;
	JTextField extraField;
	JButton calendarButton;
	JButton saveTemplateButton;
	JButton paymentVoucherButton;
	JButton loadTemplateButton;
	JButton editNumberButton;
	JTextField auditCodeField;
	JButton addAuditCodeButton;
	JButton loadAuditCodeButton;
	double balance;
	JButton addParticularsButton;
	JButton loadParticularsButton;
	JButton addPayeeButton;
	JButton loadPayeeButton;
	JTextField remarkField;
	/**
	 * Last id string passed to loadChequeNumber or setCheque.
	 */
	private String chequeNumberText;
	protected WindowListener windowListener;
	JRadioButton clearRadio;
	JRadioButton outstandingRadio;
	/**
	 * Given to the Refresh button of the data-locked dialog in saveCheque.
	 */
	private ActionListener refreshListener;
	JRadioButton englishRadio;
	JRadioButton chineseRadio;

	/**
	 * Reads persistent state but builds no controls; loadCheque, loadChequeNumber or setCheque
	 * must follow to fill the panels. Input and SQL failures in the try block are ignored, leaving
	 * the defaults assigned above.
	 */
	public ChequeFrame2(JFrame parent, Messages messages, com.garsazo.cheque.model.Account account) {
		this.printedCannotEdit = false;
		this.balance = 0.0D;
		this.amountPattern = "0.00";
		this.payeeNameCaps = false;

		this.windowListener = new SaveOnCloseListener(this);
		this.refreshListener = new ResetAndCloseAction(this);
		this.outstandingRadio = new JRadioButton();
		this.clearRadio = new JRadioButton();
		this.tabs = new JTabbedPane();
		this.savedWidth = 0;
		this.savedHeight = 0;
		this.lastKey = "";

		// Binds key code 27 (Escape, no modifiers) in input map 1,
		// WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, so Escape reaches CloseAction4 from any focused
		// child.
		JRootPane rootPane = getRootPane();
		InputMap inputMap = rootPane.getInputMap(1);
		KeyStroke key = KeyStroke.getKeyStroke(27, 0);
		inputMap.put(key, "escape");
		ActionMap actionMap = rootPane.getActionMap();
		actionMap.put("escape", new CloseAction4(this));

		// Changes the look-and-feel default for every text field created later in the application,
		// not only in this frame.
		UIManager.put("TextField.inactiveForeground", Color.BLACK);
		this.chequeNumberField = new JTextField(10);
		this.payeeField = new JTextField(25);
		this.issueField = new JTextField(25);
		this.crossedBox = new JCheckBox();
		this.bearerBox = new JCheckBox();
		this.nonNegotiableBox = new JCheckBox();
		this.notTransferableBox = new JCheckBox();
		this.firstPayeeOnlyBox = new JCheckBox();
		this.payableOnDateOnlyBox = new JCheckBox();
		this.amountField = new JTextField(9);
		this.notesField = new JTextField(25);
		this.extraField = new JTextField(35);
		this.auditCodeField = new JTextField(10);
		this.remarkField = new JTextField(10);
		this.frontPanel = new JPanel();
		this.backPanel = new JPanel();
		this.frontPreviewPanel = new JPanel();
		this.backPreviewPanel = new JPanel();
		this.lastText = "";
		this.chequeNumberText = "";
		this.cheque = new com.garsazo.cheque.model.Cheque();
		this.saved = false;
		this.numberSequence = new com.garsazo.cheque.model.ChequeNumbering();
		this.account = new com.garsazo.cheque.model.Account();
		this.chequeLayout = new com.garsazo.cheque.model.Template();
		this.parentFrame = parent;
		this.messages = messages;
		// The parameter replaces the placeholder Account created above, so numberFormat below uses
		// the caller's number pattern.
		this.account = account;
		this.numberFormat = new DecimalFormat(this.account.getNumberPattern());
		try {
			this.cheque.setActId(account.getId());

			Connection dbConnection = ConnectionManager.getConnection();

			this.account.save(dbConnection);
			// The size read here is kept in savedWidth and savedHeight so that saveWindowSize can
			// skip writing when the size is unchanged.
			this.savedWidth = TextUtils.loadSavedWidth(dbConnection, "CHEQUE",
					this.savedWidth);
			this.savedHeight = TextUtils.loadSavedHeight(dbConnection, "CHEQUE",
					this.savedHeight);

			// The numbering record is tagged with the extension chq before save; saveCheque later
			// sets its current number.
			this.numberSequence.setExt("chq");
			this.numberSequence.save(dbConnection);

			// chequeLayout takes the account's template id; buildFrontPanel and both previews read
			// this template.
			this.chequeLayout.setRowId(account.getTemplateId());
			this.chequeLayout.insert(dbConnection);

			dbConnection.close();
		} catch (InputException inputException) {
		} catch (SQLException sQLException) {
		}
		// This registration is what drives the balance refresh in windowGainedFocus.
		addWindowFocusListener(this);
	}

	/**
	 * A chequeId of -1 starts a blank cheque without asking. For any other id, a second Cheque
	 * with that id is passed through save on its own connection, and its XML is compared with the
	 * current cheque's. When they differ a ConfirmDialog asks first, and only choice 0 lets the
	 * switch go ahead. Example: editing cheque A, loading a differing B and picking any other
	 * choice leaves A and the panels untouched.
	 */
	public final void loadCheque(long chequeId) {
		try {
			boolean flag = false;
			int i = 0;
			com.garsazo.cheque.model.Cheque cheque2 = new com.garsazo.cheque.model.Cheque();
			if (chequeId != -1L) {
				Connection connection = ConnectionManager.getConnection();

				cheque2.setId(chequeId);
				cheque2.save(connection);
				connection.close();
				if (!cheque2.toXml().equals(this.cheque.toXml())) {
					flag = true;
				}
			}
			if (flag) {
				ConfirmDialog confirmdialog = new ConfirmDialog(this, this.messages,
						this.messages.getText("chequeFrame.modifiedMesg"),
						this.messages.getText("chequeFrame.confirmation"));
				if (confirmdialog.showAndGetChoice() == 0) {
					i = 1;
				}
			}
			if (flag && i == 0) {
				return;
			}
			if (chequeId != -1L) {
				this.cheque = cheque2;
			} else {
				this.cheque = new com.garsazo.cheque.model.Cheque();
			}
			
			// Both branches receive this frame's account id and an empty dir name before the
			// rebuild, so the cheque shown always belongs to this frame's account.
			this.cheque.setActId(account.getId());
			this.cheque.setDirName("");
			// buildFrontPanel also reloads settings, creates balanceField and starts the preview
			// thread; the back tab is rebuilt after it from the same cheque.
			buildFrontPanel();
			buildBackPanel();
		} catch (InputException inputexception) {
			inputexception.printStackTrace();
		} catch (SQLException sqlexception) {
			sqlexception.printStackTrace();
		}
	}

	/**
	 * Rebuilds the whole front tab from this.cheque. It first loads settings and autocomplete
	 * lists on one connection, then recreates the rows as alternating label and control cells,
	 * then adds the preview. Most edit controls are disabled or read-only when the cheque is
	 * voided, or when it is printed and PRINTED_CANNOT_EDIT is TRUE; notes, audit code and their
	 * buttons check only voided. Database errors are printed and the build goes on with empty
	 * lists.
	 */
	private void buildFrontPanel() {
		// Autocomplete sources: obj holds Payee names for notes, obj1 holds Payee2 payees for the
		// payee field, and obj2 holds NamedRecord names for the audit code. Each stays empty if
		// loading fails.
		String[] obj = new String[0];
		String[] obj1 = new String[0];
		String[] obj2 = new String[0];
		User user = new User();
		User user1 = new User();
		try {
			Connection con = ConnectionManager.getConnection();

			// Revision users load only for cheques with a batch id above 0: user by the id from
			// getVersion and user1 by the batch id. They feed the revision row at the end.
			if (this.cheque.getBatchId() > 0L) {
				user.setId(this.cheque.getVersion());
				user.save(con);
				user1.setId(this.cheque.getBatchId());
				user1.save(con);
			}
			AppSettings appSettings = new AppSettings();
			appSettings.setKey("PRINTED_CANNOT_EDIT");
			appSettings.load(con);
			// Only an exact, case-sensitive TRUE sets the flag, whereas the PAYEE_NAME_CAPS check
			// below ignores case.
			if (appSettings.getValue().equals("TRUE")) {
			    this.printedCannotEdit = true;
			}

			// A fresh AppSettings is used for this key; the SUBUNIT lookup further down reuses
			// this object with a new key.
			appSettings = new AppSettings();
			appSettings.setKey("PAYEE_NAME_CAPS");
			appSettings.load(con);
			if (appSettings.getValue().equalsIgnoreCase("TRUE")) {
			    this.payeeNameCaps = true;
			} else {
			    this.payeeNameCaps = false;
			}

			ArrayList<NamedRecord> list = NamedRecord.loadAll(con);
			obj2 = new String[list.size()];
			for (int j = 0; j < list.size(); j++) {
				obj2[j] = ((NamedRecord) list.get(j)).getName();
			}

			ArrayList<Payee> list1 = Payee.loadAll(con);
			obj = new String[list1.size()];
			for (int j = 0; j < list1.size(); j++) {
				obj[j] = ((Payee) list1.get(j)).getName();
			}

			ArrayList<Payee2> list2 = Payee2.loadAll(con);
			obj1 = new String[list2.size()];
			for (int j = 0; j < list2.size(); j++) {
				obj1[j] = ((Payee2) list2.get(j)).getPayee();
			}

			// The key is SUBUNIT_ followed by the account id, e.g. SUBUNIT_7 for account 7. An
			// empty value falls back to 0.00, which formats 12.5 as 12.50.
			appSettings.setKey(new StringBuilder().append("SUBUNIT_").append(this.account.getId()).toString());
			appSettings.load(con);
			if (appSettings.getValue().length() == 0) {
				this.amountPattern = "0.00";
			} else {
				this.amountPattern = appSettings.getValue();
			}
			con.close();
		} catch (InputException inputexception) {
			inputexception.printStackTrace();
		} catch (SQLException sqlexception) {
			sqlexception.printStackTrace();
		}
		// These four buttons are recreated on each build, so each carries only the listener
		// attached further down.
		loadParticularsButton = new JButton(IconLoader.load("images/doc16.png"));
		addParticularsButton = new JButton(IconLoader.load("images/docAdd16.png"));
		loadAuditCodeButton = new JButton(IconLoader.load("images/doc16.png"));
		addAuditCodeButton = new JButton(IconLoader.load("images/docAdd16.png"));
		// Clears the previous build's rows before repopulating, because loadCheque and the setters
		// call this method repeatedly on the same panel.
		frontPanel.removeAll();
		frontPanel.setLayout(new BoxLayout(frontPanel, BoxLayout.PAGE_AXIS));
		frontPanel.setBorder(BorderFactory.createEmptyBorder(2, 10, 0, 10));
		// Snapshot of the cheque's number and amount at build time; saveCheque later replaces
		// numericChequeNumber with the number actually saved.
		this.numericChequeNumber = this.cheque.getNumber();
		this.amountValue = this.cheque.getAmount();
		JPanel jpanel = new JPanel(new WrapLayout(5, 2));
		balanceField = new JTextField(10);
		// Blank labels fill the label cell for rows that have no caption, keeping label and
		// control cells paired.
		jpanel.add(new JLabel(""));
		JPanel jpanel1 = new JPanel(new FlowLayout(FlowLayout.LEADING));
		paymentVoucherButton = new JButton(
				messages.getText("paymentVoucherFrame.paymentVoucher"));
		paymentVoucherButton.setToolTipText(messages.getText("tip.paymentVoucher"));
		paymentVoucherButton
				.addActionListener(new PreviewActionListener(this));
		jpanel1.add(paymentVoucherButton);
		loadTemplateButton = new JButton(
				messages.getText("issueTemplateFrame.load"));
		loadTemplateButton.setToolTipText(messages.getText("tip.loadTemplate"));
		loadTemplateButton.addActionListener(new ImportPayeeListener(this));
		jpanel1.add(loadTemplateButton);
		saveTemplateButton = new JButton(
				messages.getText("issueTemplateFrame.save"));
		saveTemplateButton.setToolTipText(messages.getText("tip.saveTemplate"));
		saveTemplateButton.addActionListener(new SaveRecordListener(this));
		jpanel1.add(saveTemplateButton);
		jpanel.add(jpanel1);
		// s is the amount pattern shared by the balance, the amount field, its verifier, its focus
		// formatter and the void toggle.
		String s = amountPattern;
		DecimalFormat decimalformat = new DecimalFormat(s);
		jpanel.add(new JLabel((new StringBuilder()).append(messages.getText("chequeFrame.account")).append(" : ").toString()));
		JPanel jpanel2 = new JPanel(new FlowLayout(FlowLayout.LEADING));
		String s1 = account.getName();
		// Shows the account name, plus its number when one exists; only fully empty text falls
		// back to the cheque book name. Example: name Payroll with number 123 shows Payroll (A/C
		// No.: 123), while an empty name with a number still shows the number part.
		if (account.getAccountNumber().length() > 0) {
			s1 = (new StringBuilder()).append(s1).append(" (A/C No.: ")
					.append(account.getAccountNumber()).append(")").toString();
		}
		if (s1.length() == 0) {
			s1 = account.getChequeBookName();
		}
		jpanel2.add(new JLabel(s1));
		// The balance row appears only for balance-tracked accounts; alignment 4 is
		// SwingConstants.RIGHT, and a negative balance is shown in red.
		if (account.isBalanceTrack()) {
			balanceField.setEditable(false);
			balanceField.setHorizontalAlignment(4);
			balanceField.setText(decimalformat.format(account.getBalance()));
			if (account.getBalance() < 0.0D) {
				balanceField.setForeground(Color.RED);
			} else {
				balanceField.setForeground(Color.BLACK);
			}
			jpanel2.add(new JLabel((new StringBuilder())
					.append("      ")
					.append(messages.getText("chequeFrame.balance"))
					.append(" : ").toString()));
			jpanel2.add(balanceField);
		}
		jpanel.add(jpanel2);
		jpanel.add(new JLabel((new StringBuilder()).append(messages.getText("chequeFrame.number")).append(" : ").toString()));
		JPanel jpanel3 = new JPanel(new FlowLayout(FlowLayout.LEADING));
		// The formatted stored number is set first and then overwritten with the auto-generate
		// text for a new cheque; saveCheque matches that exact text to decide whether it must
		// assign a number.
		chequeNumberField.setText((new StringBuilder()).append(numberFormat.format(cheque.getNumber())).toString());
		// chequeNumberField outlives rebuilds, so its document listener is attached only on the
		// first build; frontListenersAdded becomes true further down.
		if (!frontListenersAdded) {
			chequeNumberField.getDocument().addDocumentListener(new NumberFieldListener(this));
		}
		if (cheque.isNew()) {
			chequeNumberField.setText(messages.getText("chequeFrame.autoGen"));
			// New cheques take default marks from the account's PrintOptions, mapped as border to
			// crossed, logo to bearer, signature to non-negotiable, MICR to payable on date only,
			// date to first payee only, and amount words to not transferable. Failures are ignored
			// and leave the cheque's own values.
			if (cheque.isNew()) {
				try{
					PrintOptions printoptions = new PrintOptions();
					printoptions.setId(account.getId());
					Connection con = ConnectionManager.getConnection();
					printoptions.save(con);
					cheque.setCrossed(printoptions.isPrintBorder());
					cheque.setBearer(printoptions.isPrintLogo());
					cheque.setNonNegotiable(printoptions.isPrintSignature());
					cheque.setPayableOnDateOnly(printoptions.isPrintMicr());
					cheque.setFirstPayeeOnly(printoptions.isPrintDate());
					cheque.setNotTransferable(printoptions.isPrintAmountWords());
					con.close();
				}catch (SQLException sqlexception1) {
				} catch (InputException inputexception1) {
				}
			}
		}
		// The number is never typed into this field; the edit button's listener handles changes,
		// and red marks a number not yet assigned.
		chequeNumberField.setEditable(false);
		if (cheque.isNew()) {
			chequeNumberField.setForeground(Color.RED);
		} else {
			chequeNumberField.setForeground(Color.BLACK);
		}
		jpanel3.add(chequeNumberField);
		editNumberButton = new JButton(IconLoader.load("images/edit24.png"));
		if ((printedCannotEdit && cheque.isPrinted()) || cheque.isVoided()) {
			editNumberButton.setEnabled(false);
		}
		editNumberButton.setToolTipText(messages.getText("tip.editChequeNumber"));
		editNumberButton.addActionListener(new AmountPickerListener(this));
		editNumberButton.setSize(20, 20);
		editNumberButton.setMargin(new Insets(0, 0, 0, 0));
		editNumberButton.setRequestFocusEnabled(false);
		jpanel3.add(editNumberButton);
		// The void checkbox is never disabled here, and its listener receives the amount pattern
		// s.
		JCheckBox jcheckbox = new JCheckBox(
				messages.getText("chequeFrame.void"));
		// A voided cheque disables the voucher and template buttons, but the void box itself stays
		// usable.
		if (cheque.isVoided()) {
			paymentVoucherButton.setEnabled(false);
			loadTemplateButton.setEnabled(false);
			saveTemplateButton.setEnabled(false);
		}
		if (cheque.isVoided()) {
			jcheckbox.setSelected(true);
		} else {
			jcheckbox.setSelected(false);
		}
		jcheckbox.addActionListener(new ReadOnlyToggleListener(this, jcheckbox,
				s));
		jpanel3.add(jcheckbox);
		// The printed time shows only for a printed cheque with a non-zero timestamp. The pattern
		// follows the layout's date order and stays Y/M/D h:m when none of YMD, MDY or DMY
		// appears; font style 1 is Font.BOLD.
		if (cheque.isPrinted() && cheque.getPrintedOn().getTime() != 0L) {
			jpanel3.add(Box.createHorizontalStrut(50));
			String s2 = "Y/M/D h:m";
			if (chequeLayout.getDateFormat().indexOf("YMD") >= 0) {
				s2 = "Y/M/D h:m";
			} else if (chequeLayout.getDateFormat().indexOf("MDY") >= 0) {
				s2 = "M/D/Y h:m";
			} else if (chequeLayout.getDateFormat().indexOf("DMY") >= 0) {
				s2 = "D/M/Y h:m";
			}
			JLabel jlabel = new JLabel((new StringBuilder()).append(messages.getText("chequeFrame.printedOn")).append(" ").append(TextUtils.formatDate(cheque.getPrintedOn(), s2)).toString());
			jlabel.setForeground(Color.RED);
			jlabel.setFont(new Font("Dialog", 1, TextUtils.scaleFont(13)));
			jpanel3.add(jlabel);
		}
		jpanel.add(jpanel3);
		JPanel jpanel5 = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 5));
		jpanel5.add(new JLabel((new StringBuilder()).append(messages.getText("chequeFrame.date")).append(" : ").toString()));
		JLabel jlabel7 = new JLabel("[?]");
		jlabel7.addMouseListener(new TooltipHandler(jlabel7,
				messages.getText("questionBox.dateFormat")));
		jlabel7.setForeground(TextUtils.parseColor("#1D3B9E"));
		jpanel5.add(jlabel7);
		jpanel.add(jpanel5);
		JPanel jpanel6 = new JPanel(new FlowLayout(FlowLayout.LEADING));
		final JTextField yearDate = new JTextField(4);
		final JTextField monthDate = new JTextField(2);
		final JTextField dayDate = new JTextField(2);
		yearDate.setHorizontalAlignment(0);
		monthDate.setHorizontalAlignment(0);
		dayDate.setHorizontalAlignment(0);
		// A zero timestamp means no date, so all three fields stay blank. Otherwise Calendar
		// fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH; MONTH is zero-based, so a stored
		// month 0 shows as 1.
		if (cheque.getDate().getTime() == 0L) {
			yearDate.setText("");
			monthDate.setText("");
			dayDate.setText("");
		} else {
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(cheque.getDate().getTime());
			yearDate.setText((new StringBuilder()).append(calendar.get(1))
					.toString());
			monthDate.setText((new StringBuilder()).append(calendar.get(2) + 1)
					.toString());
			dayDate.setText((new StringBuilder()).append(calendar.get(5))
					.toString());
		}
		// The date fields are display-only; the calendar button's DatePickerAction2 receives all
		// three fields.
		yearDate.setEditable(false);
		monthDate.setEditable(false);
		dayDate.setEditable(false);
		String s3;
		// The layout's date format picks the field order. If it contains none of YMD, MDY or DMY,
		// no date fields are added and the row shows only the calendar button.
		if ((s3 = chequeLayout.getDateFormat()).indexOf("YMD") >= 0) {
			jpanel6.add(yearDate);
			jpanel6.add(new JLabel("/"));
			jpanel6.add(monthDate);
			jpanel6.add(new JLabel("/"));
			jpanel6.add(dayDate);
			jpanel6.add(new JLabel("(YYYY/MM/DD)"));
		} else if (s3.indexOf("MDY") >= 0) {
			jpanel6.add(monthDate);
			jpanel6.add(new JLabel("/"));
			jpanel6.add(dayDate);
			jpanel6.add(new JLabel("/"));
			jpanel6.add(yearDate);
			jpanel6.add(new JLabel("(MM/DD/YYYY)"));
		} else if (s3.indexOf("DMY") >= 0) {
			jpanel6.add(dayDate);
			jpanel6.add(new JLabel("/"));
			jpanel6.add(monthDate);
			jpanel6.add(new JLabel("/"));
			jpanel6.add(yearDate);
			jpanel6.add(new JLabel("(DD/MM/YYYY)"));
		}
		calendarButton = new JButton(IconLoader.load("images/calendar24.png"));
		if ((printedCannotEdit && cheque.isPrinted()) || cheque.isVoided()) {
			calendarButton.setEnabled(false);
		}
		calendarButton.addActionListener(new DatePickerAction2(this, yearDate,
				monthDate, dayDate));
		calendarButton.setSize(24, 24);
		calendarButton.setMargin(new Insets(0, 0, 0, 0));
		calendarButton.setRequestFocusEnabled(false);
		calendarButton.setToolTipText(messages.getText("tip.pickDate"));
		jpanel6.add(calendarButton);
		jpanel.add(jpanel6);
		// The marks row appears when the layout supports any of the six marks. Each checkbox is
		// still created, wired and selected from the cheque, but is added only if the layout
		// supports that mark.
		if (chequeLayout.hasCrossed() || chequeLayout.hasBearer()
				|| chequeLayout.hasNonNegotiable()
				|| chequeLayout.hasPayableOnDateOnly()
				|| chequeLayout.hasFirstPayeeOnly()
				|| chequeLayout.hasNotTransferable()) {
			jpanel.add(new JLabel(""));
			JPanel jpanel7 = new JPanel(new FlowLayout(FlowLayout.LEADING));
			crossedBox = new JCheckBox(messages.getText("chequeFrame.crossed"));
			if ((printedCannotEdit && cheque.isPrinted()) || cheque.isVoided()) {
				crossedBox.setEnabled(false);
			}
			if (cheque.isCrossed()) {
				crossedBox.setSelected(true);
			}
			crossedBox.addActionListener(new FirstOptionToggleListener(this));
			if (chequeLayout.hasCrossed()) {
				jpanel7.add(crossedBox);
			}
			bearerBox = new JCheckBox(messages.getText("chequeFrame.bearer"));
			if ((printedCannotEdit && cheque.isPrinted()) || cheque.isVoided()) {
				bearerBox.setEnabled(false);
			}
			if (cheque.isBearer()) {
				bearerBox.setSelected(true);
			}
			bearerBox.addActionListener(new SecondOptionToggleListener(this));
			if (chequeLayout.hasBearer()) {
				jpanel7.add(bearerBox);
			}
			nonNegotiableBox = new JCheckBox(messages.getText("chequeFrame.nonNegotiable"));
			if ((printedCannotEdit && cheque.isPrinted()) || cheque.isVoided()) {
				nonNegotiableBox.setEnabled(false);
			}
			if (cheque.isNonNegotiable()) {
				nonNegotiableBox.setSelected(true);
			}
			nonNegotiableBox.addActionListener(new ThirdOptionToggleListener(this));
			if (chequeLayout.hasNonNegotiable()) {
				jpanel7.add(nonNegotiableBox);
			}
			payableOnDateOnlyBox = new JCheckBox(messages.getText("chequeFrame.payableOnDateOnly"));
			if ((printedCannotEdit && cheque.isPrinted()) || cheque.isVoided()) {
				payableOnDateOnlyBox.setEnabled(false);
			}
			if (cheque.isPayableOnDateOnly()) {
				payableOnDateOnlyBox.setSelected(true);
			}
			payableOnDateOnlyBox.addActionListener(new FourthOptionToggleListener(this));
			if (chequeLayout.hasPayableOnDateOnly()) {
				jpanel7.add(payableOnDateOnlyBox);
			}
			firstPayeeOnlyBox = new JCheckBox(messages.getText("chequeFrame.firstPayeeOnly"));
			if ((printedCannotEdit && cheque.isPrinted()) || cheque.isVoided()) {
				firstPayeeOnlyBox.setEnabled(false);
			}
			if (cheque.isFirstPayeeOnly()) {
				firstPayeeOnlyBox.setSelected(true);
			}
			firstPayeeOnlyBox.addActionListener(new FifthOptionToggleListener(this));
			if (chequeLayout.hasFirstPayeeOnly()) {
				jpanel7.add(firstPayeeOnlyBox);
			}
			notTransferableBox = new JCheckBox(messages.getText("chequeFrame.notTransferable"));
			if ((printedCannotEdit && cheque.isPrinted()) || cheque.isVoided()) {
				notTransferableBox.setEnabled(false);
			}
			if (cheque.isNotTransferable()) {
				notTransferableBox.setSelected(true);
			}
			notTransferableBox.addActionListener(new SixthOptionToggleListener(this));
			if (chequeLayout.hasNotTransferable()) {
				jpanel7.add(notTransferableBox);
			}
			jpanel.add(jpanel7);
		}
		// The issue row appears only if the layout gives the issue area a non-zero position or
		// size. issueField persists across rebuilds, so issueListenersAdded keeps its listeners
		// from being attached twice.
		if (chequeLayout.getIssueTop() != 0 || chequeLayout.getIssueLeft() != 0
				|| chequeLayout.getIssueWidth() != 0
				|| chequeLayout.getIssueHeight() != 0) {
			jpanel.add(new JLabel((new StringBuilder()).append(messages.getText("chequeFrame.issue")).append(" : ").toString()));
			JPanel jpanel8 = new JPanel(new FlowLayout(FlowLayout.LEADING));
			issueField.setText(cheque.getDataPath());
			if ((printedCannotEdit && cheque.isPrinted()) || cheque.isVoided()) {
				issueField.setEditable(false);
			} else {
				issueField.setEditable(true);
			}
			if (!issueListenersAdded) {
				issueField.getDocument().addDocumentListener(new PayeeTextListener(this));
				issueField.addFocusListener(new FocusRefreshListener7(this));
				issueListenersAdded = true;
			}
			jpanel8.add(issueField);
			jpanel.add(jpanel8);
		}
		jpanel.add(new JLabel((new StringBuilder()).append(messages.getText("chequeFrame.payee")).append(" : ").toString()));
		JPanel jpanel9 = new JPanel(new FlowLayout(FlowLayout.LEADING));
		// A new payee field replaces the old one on each build, using Payee2 names for
		// autocomplete and case handling from PAYEE_NAME_CAPS, so its listeners go onto the fresh
		// field each time.
		payeeField = AutoCompleteDocument.createCaseField(22, obj1, payeeNameCaps);
		if ((printedCannotEdit && cheque.isPrinted()) || cheque.isVoided()) {
			payeeField.setEditable(false);
		}
		payeeField.setText(cheque.getPayee());
		payeeField.getDocument().addDocumentListener(
				new AmountWordsTextListener(this));
		payeeField.addFocusListener(new FocusUpdateListener2(this));
		payeeField.addActionListener(new RefreshAndFocusAction(this));
		// The initial-focus window listener is added once per frame; the same flag guards the
		// cheque number listener above.
		if (!frontListenersAdded) {
			addWindowListener(new InitialFocusListener(this));
			frontListenersAdded = true;
		}
		jpanel9.add(payeeField);
		loadPayeeButton = new JButton(IconLoader.load("images/payee24.png"));
		if ((printedCannotEdit && cheque.isPrinted()) || cheque.isVoided()) {
			loadPayeeButton.setEnabled(false);
		}
		loadPayeeButton.setSize(20, 20);
		loadPayeeButton.setMargin(new Insets(0, 0, 0, 0));
		loadPayeeButton.setRequestFocusEnabled(false);
		loadPayeeButton.setToolTipText(messages.getText("tip.loadPayee"));
		loadPayeeButton.addActionListener(new OpenDialogAction(this));
		jpanel9.add(loadPayeeButton);
		addPayeeButton = new JButton(IconLoader.load("images/payeeaddto24.png"));
		if ((printedCannotEdit && cheque.isPrinted()) || cheque.isVoided()) {
			addPayeeButton.setEnabled(false);
		}
		addPayeeButton.setSize(20, 20);
		addPayeeButton.setMargin(new Insets(0, 0, 0, 0));
		addPayeeButton.setRequestFocusEnabled(false);
		addPayeeButton.setToolTipText(messages.getText("chequeFrame.savePayee"));
		addPayeeButton.addActionListener(new ProcessChequeAction(this));
		jpanel9.add(addPayeeButton);
		jpanel.add(jpanel9);
		jpanel.add(new JLabel((new StringBuilder()).append(messages.getText("chequeFrame.amount")).append(" : ").toString()));
		JPanel jpanel10 = new JPanel(new FlowLayout(FlowLayout.LEADING));
		// The amount is formatted with the subunit pattern, and the verifier and focus listener
		// get the same pattern so that input and display agree.
		DecimalFormat decimalformat1 = new DecimalFormat(s);
		String s4 = decimalformat1.format(cheque.getAmount());
		amountField = new JTextField(8);
		if ((printedCannotEdit && cheque.isPrinted()) || cheque.isVoided()) {
			amountField.setEditable(false);
		}
		amountField.setText(s4);
		amountField.setHorizontalAlignment(4);
		amountField.addFocusListener(new SelectAllOnFocusListener(this));
		amountField.addActionListener(new RefreshAndFocusNextAction(this));
		amountField.setInputVerifier(new AmountInputVerifier2(this, s));
		amountField.addFocusListener(new AmountFormatFocusListener(this, s));
		jpanel10.add(amountField);
		ButtonGroup buttongroup = new ButtonGroup();
		englishRadio = new JRadioButton(messages.getText("chequeFrame.eng"));
		chineseRadio = new JRadioButton(messages.getText("chequeFrame.chi"));
		if ((printedCannotEdit && cheque.isPrinted()) || cheque.isVoided()) {
			englishRadio.setEnabled(false);
			chineseRadio.setEnabled(false);
		}
		// Selection follows the cheque's language code; a code other than CHI or ENG leaves both
		// radios unselected.
		if (cheque.getLang().equals("CHI")) {
			chineseRadio.setSelected(true);
		} else if (cheque.getLang().equals("ENG")) {
			englishRadio.setSelected(true);
		}
		buttongroup.add(chineseRadio);
		buttongroup.add(englishRadio);
		chineseRadio.addActionListener(new SetCurrencyChiAction(this));
		englishRadio.addActionListener(new SetCurrencyEngAction(this));
		// The language choice is shown only when the UI language is not en; an English UI forces
		// the cheque to ENG without showing the radios.
		if (!messages.getLanguage().equalsIgnoreCase("en")) {
			jpanel10.add(englishRadio);
			jpanel10.add(chineseRadio);
		} else {
			cheque.setLang("ENG");
		}
		jpanel.add(jpanel10);
		// The layout's extra component row appears unless it is hidden, and a new cheque first
		// takes the component's default value, which the field then shows.
		if (!chequeLayout.getComponent().isHidden()) {
			if (cheque.isNew()) {
				cheque.setComponent(chequeLayout.getComponent().getDefaultValue());
			}
			jpanel.add(new JLabel((new StringBuilder()).append(chequeLayout.getComponent().getLabel()).append(" : ").toString()));
			extraField = new JTextField(35);
			JPanel jpanel11 = new JPanel(new FlowLayout(FlowLayout.LEFT));
			if ((printedCannotEdit && cheque.isPrinted()) || cheque.isVoided()) {
				extraField.setEditable(false);
			}
			extraField.setText(cheque.getComponent());
			extraField.getDocument().addDocumentListener(
					new DescriptionTextListener(this));
			jpanel11.add(extraField);
			jpanel.add(jpanel11);
		}
		jpanel.add(new JLabel((new StringBuilder()).append(messages.getText("chequeFrame.notes")).append(" : ").toString()));
		JPanel jpanel13 = new JPanel(new FlowLayout(FlowLayout.LEADING));
		// Notes autocomplete from Payee names. Unlike payee and amount, notes and audit code lock
		// only when the cheque is voided, not when it is printed.
		notesField = AutoCompleteDocument.createField(22, obj);
		notesField.setText(cheque.getNotes());
		if (cheque.isVoided()) {
			notesField.setEditable(false);
		}
		notesField.getDocument().addDocumentListener(new NumberTextListener(this));
		notesField.addActionListener(new FocusNextAction(this));
		jpanel13.add(notesField);
		if (cheque.isVoided()) {
			loadParticularsButton.setEnabled(false);
		}
		loadParticularsButton.setSize(20, 20);
		loadParticularsButton.setMargin(new Insets(0, 0, 0, 0));
		loadParticularsButton.setRequestFocusEnabled(false);
		loadParticularsButton.setToolTipText(messages.getText("particularsFrame.loadParticulars"));
		loadParticularsButton.addActionListener(new SelectPickerAction(this));
		jpanel13.add(loadParticularsButton);
		if (cheque.isVoided()) {
			addParticularsButton.setEnabled(false);
		}
		addParticularsButton.setSize(20, 20);
		addParticularsButton.setMargin(new Insets(0, 0, 0, 0));
		addParticularsButton.setRequestFocusEnabled(false);
		addParticularsButton.setToolTipText(messages.getText("particularsFrame.addParticulars"));
		addParticularsButton.addActionListener(new ProcessPickerAction(this));
		jpanel13.add(addParticularsButton);
		jpanel13.add(Box.createHorizontalStrut(20));
		jpanel13.add(new JLabel((new StringBuilder()).append(messages.getText("chequeFrame.auditCode")).append(" : ").toString()));
		auditCodeField = AutoCompleteDocument.createField(15, obj2);
		if (cheque.isVoided()) {
			auditCodeField.setEditable(false);
		}
		auditCodeField.setText(cheque.getAuditCode());
		auditCodeField.getDocument().addDocumentListener(new ReferenceTextListener(this));
		jpanel13.add(auditCodeField);
		if (cheque.isVoided()) {
			loadAuditCodeButton.setEnabled(false);
		}
		loadAuditCodeButton.setSize(20, 20);
		loadAuditCodeButton.setMargin(new Insets(0, 0, 0, 0));
		loadAuditCodeButton.setRequestFocusEnabled(false);
		loadAuditCodeButton.setToolTipText(messages.getText("auditCodeFrame.loadAuditCode"));
		loadAuditCodeButton.addActionListener(new SelectPayeeAction(this));
		jpanel13.add(loadAuditCodeButton);
		if (cheque.isVoided()) {
			addAuditCodeButton.setEnabled(false);
		}
		addAuditCodeButton.setSize(20, 20);
		addAuditCodeButton.setMargin(new Insets(0, 0, 0, 0));
		addAuditCodeButton.setRequestFocusEnabled(false);
		addAuditCodeButton.setToolTipText(messages.getText("auditCodeFrame.addAuditCode"));
		addAuditCodeButton.addActionListener(new ProcessPayeeAction(this));
		jpanel13.add(addAuditCodeButton);
		jpanel.add(jpanel13);
		jpanel.add(new JLabel((new StringBuilder()).append(messages.getText("chequeFrame.status")).append(" : ").toString()));
		JPanel jpanel14 = new JPanel(new FlowLayout(FlowLayout.LEADING));
		outstandingRadio = new JRadioButton(messages.getText("chequeFrame.outstanding"));
		clearRadio = new JRadioButton(messages.getText("chequeFrame.clear"));
		// Item listeners are attached before the initial selection below, so they fire during the
		// build.
		outstandingRadio.addItemListener(new OutstandingFilterListener(this));
		clearRadio.addItemListener(new ClearSelectionListener(this));
		ButtonGroup buttongroup2 = new ButtonGroup();
		buttongroup2.add(outstandingRadio);
		buttongroup2.add(clearRadio);
		// Any status other than OUTSTANDING, including empty, selects clear.
		if (cheque.getStatus().equals("OUTSTANDING")) {
			outstandingRadio.setSelected(true);
		} else {
			clearRadio.setSelected(true);
		}
		jpanel14.add(outstandingRadio);
		jpanel14.add(clearRadio);
		jpanel14.add(Box.createHorizontalStrut(15));
		jpanel14.add(new JLabel((new StringBuilder()).append(messages.getText("chequeFrame.remark")).append(" : ").toString()));
		remarkField = new JTextField(35);
		remarkField.setText(cheque.getChequeRemark());
		remarkField.getDocument().addDocumentListener(
				new PayeeTextListener2(this));
		jpanel14.add(remarkField);
		jpanel.add(jpanel14);
		// Revision row for cheques with a batch id: the creator is user with getExpiryDate, and
		// the last editor is user1 with getDueDate.
		if (cheque.getBatchId() > 0L) {
			jpanel.add(new JLabel((new StringBuilder()).append(messages.getText("ccFrame.revision")).append(" : ").toString()));
			JPanel jpanel15 = new JPanel(new FlowLayout(FlowLayout.LEADING));
			jpanel15.add(new JLabel((new StringBuilder()).append(messages.getText("ccFrame.create")).append(" : ").toString()));
			jpanel15.add(new JLabel((new StringBuilder()).append(user.getName())
					.append(" ")
					.append(TextUtils.formatDate(cheque.getExpiryDate(),
							"Y/M/D h:m:s")).toString()));
			jpanel15.add(Box.createHorizontalStrut(20));
			jpanel15.add(new JLabel((new StringBuilder()).append(messages.getText("ccFrame.lastEdit")).append(" : ").toString()));
			jpanel15.add(new JLabel((new StringBuilder()).append(user1.getName()).append(" ")
					.append(TextUtils.formatDate(cheque.getDueDate(), "Y/M/D h:m:s")).toString()));
			jpanel.add(jpanel15);
		}
		frontPanel.add(jpanel);
		JPanel jpanel16 = new JPanel();
		// A new ChequePrinter is made for each build; buildFrontPreview gives it a blank image,
		// and startPreviewThread then runs RefreshImageRunnable on its own thread.
		frontPreview = new ChequePrinter(cheque, account, chequeLayout, false);
		jpanel16.add(buildFrontPreview());
		jpanel16.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(0, 2, 0, 2), BorderFactory.createTitledBorder("Preview")));
		frontPanel.add(jpanel16);
		// validate and repaint lay out the replaced children before the preview thread starts.
		validate();
		repaint();
		startPreviewThread();
	}

	/**
	 * Rebuilds the back tab as a message panel, then the back text area in a scroll pane beside a
	 * cross of arrow buttons, then three remark load and store buttons. The rendered back preview
	 * comes last, below a 150-pixel strut.
	 */
	private void buildBackPanel() {
		backPanel.removeAll();
		backPanel.setLayout(new BoxLayout(backPanel, BoxLayout.PAGE_AXIS));
		backPanel.setBorder(BorderFactory.createEmptyBorder(5, 10, 2, 10));
		backPanel.add(ChequeAppUtils.createMessagePanel("textMesg.backCheque", null));
		JPanel jpanel = new JPanel(new WrapLayout());
		jpanel.add(new JLabel((new StringBuilder()).append(messages.getText("chequeFrame.backsideText")).append(" : ").toString()));
		JPanel jpanel1 = new JPanel(new FlowLayout(FlowLayout.LEADING));
		// Fills the shared text area from the cheque before this build attaches its listener.
		backTextArea.setText(cheque.getChequeBack());
		backTextArea.getDocument().addDocumentListener(new RemarksTextListener(this));
		jpanel1.add(new FastScrollPane(backTextArea));
		JPanel jpanel2 = new JPanel(new GridBagLayout());
		GridBagConstraints gridbagconstraints = new GridBagConstraints();
		// fill 2 is GridBagConstraints.HORIZONTAL.
		gridbagconstraints.fill = 2;
		JButton jbutton = new JButton(IconLoader.load("images/arrowUp24.png"));
		jbutton.setBorderPainted(false);
		jbutton.setMargin(new Insets(2, 2, 2, 2));
		jbutton.addActionListener(new PrevFiveRowsListener(this));
		jbutton.setRequestFocusEnabled(false);
		JButton jbutton1 = new JButton(IconLoader.load("images/arrowLeft24.png"));
		jbutton1.setBorderPainted(false);
		jbutton1.setMargin(new Insets(2, 2, 2, 2));
		jbutton1.addActionListener(new PrevFiveItemsListener(this));
		jbutton1.setRequestFocusEnabled(false);
		JButton jbutton2 = new JButton(IconLoader.load("images/arrowDown24.png"));
		jbutton2.setBorderPainted(false);
		jbutton2.setMargin(new Insets(2, 2, 2, 2));
		jbutton2.addActionListener(new NextFiveRowsListener(this));
		jbutton2.setRequestFocusEnabled(false);
		JButton jbutton3 = new JButton(IconLoader.load("images/arrowRight24.png"));
		jbutton3.setBorderPainted(false);
		jbutton3.setMargin(new Insets(2, 2, 2, 2));
		jbutton3.addActionListener(new NextFiveItemsListener(this));
		jbutton3.setRequestFocusEnabled(false);
		// The arrows form a cross on a 3 by 3 grid: up at (1,0), left at (0,1), right at (2,1) and
		// down at (1,2).
		gridbagconstraints.gridx = 1;
		gridbagconstraints.gridy = 0;
		jpanel2.add(jbutton, gridbagconstraints);
		gridbagconstraints.gridx = 0;
		gridbagconstraints.gridy = 1;
		jpanel2.add(jbutton1, gridbagconstraints);
		gridbagconstraints.gridx = 2;
		gridbagconstraints.gridy = 1;
		jpanel2.add(jbutton3, gridbagconstraints);
		gridbagconstraints.gridx = 1;
		gridbagconstraints.gridy = 2;
		jpanel2.add(jbutton2, gridbagconstraints);
		jpanel1.add(jpanel2);
		jpanel.add(jpanel1);
		jpanel.add(new JLabel(""));
		JPanel jpanel3 = new JPanel(new FlowLayout(FlowLayout.LEADING));
		JButton jbutton4 = new JButton(messages.getText("chequeFrame.loadFromPayeeRemarks"));
		JButton jbutton5 = new JButton(messages.getText("chequeFrame.loadFromNoteStorage"));
		JButton jbutton6 = new JButton(messages.getText("chequeFrame.addToNoteStorage"));
		jbutton4.addActionListener(new PayeeLookupListener(this));
		jbutton5.addActionListener(new ShowAdvancedDialogListener(this));
		jbutton6.addActionListener(new SearchTextListener(this));
		jpanel3.add(jbutton4);
		jpanel3.add(jbutton5);
		jpanel3.add(jbutton6);
		jpanel.add(jpanel3);
		backPanel.add(jpanel);
		JPanel jpanel4 = new JPanel();
		jpanel4.add(BackPreviewPanel());
		jpanel4.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createEmptyBorder(2, 2, 2, 2),
				BorderFactory.createTitledBorder(messages.getText("tip.preview"))));
		backPanel.add(Box.createVerticalStrut(150));
		backPanel.add(jpanel4);
		validate();
		repaint();
	}

	/**
	 * Creates a fresh back renderer, renders it, and swaps the image into backPreviewPanel while
	 * holding that panel's monitor, the same lock refreshBackPreview takes. A new wrapper is
	 * returned so that the panel can be re-added on each rebuild.
	 */
	private JPanel BackPreviewPanel() {
		JPanel jpanel = new JPanel();
		backPreview = new ChequeRenderer(cheque, chequeLayout, false);
		backPreview.render();
		ImageIcon imageicon = new ImageIcon(backPreview.getImage());
		synchronized (backPreviewPanel) {
			backPreviewPanel.removeAll();
			backPreviewPanel.add(new JLabel(imageicon));
		}
		backPreviewPanel.setBackground(Color.GRAY);
		jpanel.add(backPreviewPanel);
		return jpanel;
	}

	/**
	 * Queues FrameInitializer2 on the Swing event thread, so it runs after pending events rather
	 * than inside the caller.
	 */
	public final void refreshLater() {
		SwingUtilities.invokeLater(new FrameInitializer2(this));
	}

	/**
	 * Requires frontPreview, which buildFrontPanel sets just before. It points the printer at the
	 * current cheque, starts from a blank image, swaps the label under frontPreviewPanel's lock
	 * and keeps that label in frontPreviewLabel.
	 */
	private JPanel buildFrontPreview() {
		JPanel jpanel = new JPanel();
		frontPreview.setCheque(cheque);
		frontPreview.createBlankImage();
		ImageIcon imageicon = new ImageIcon(frontPreview.getImage());
		synchronized (frontPreviewPanel) {
			frontPreviewPanel.removeAll();
			frontPreviewLabel = new JLabel(imageicon);
			frontPreviewPanel.add(frontPreviewLabel);
		}
		frontPreviewPanel.setBackground(Color.GRAY);
		jpanel.add(frontPreviewPanel);
		return jpanel;
	}

	/**
	 * Each call starts a new thread, so RefreshImageRunnable's work runs off the event thread.
	 */
	final void startPreviewThread() {
		Thread thread = new Thread(new RefreshImageRunnable(this));
		thread.start();
	}

	/**
	 * True after a save that reached commit; clearSaved, and failed or locked saves, set it back
	 * to false.
	 */
	public final boolean isSaved() {
		return saved;
	}

	/**
	 * Steps run in order: the balance limit check (no database work if refused), then number
	 * assignment and insert for new cheques or an update when existsAt passes, then the payment
	 * voucher payee fill, commit and parent refresh. It requires buildFrontPanel to have run,
	 * since it reads balanceField and chequeNumberField.
	 */
	public final boolean saveCheque() {
		Connection connection = null;
		try {
			if (account.isBalanceTrack()) {
				// Overdraft accounts may go down to minus the credit limit: with a limit of 500, a
				// balance of -400 saves and -600 is refused. Other tracked accounts refuse any
				// negative balance.
				double d = Double.parseDouble(balanceField.getText());
				if (account.isOverdraft()) {
					if (d < 0.0D - account.getCreditLimit()) {
						DecimalFormat decimalformat = new DecimalFormat(amountPattern);
						String as[] = { (new StringBuilder()).append(messages.getText("chequeFrame.overdraftLimit")).append(" (").append(decimalformat.format(account.getCreditLimit())).append(")").toString() };
						MessageDialog messagedialog2 = new MessageDialog(this, messages, messages.getText("chequeFrame.cheque"), messages.getText("chequeFrame.cheque"), as, null, IconLoader.load("images/info32.png"));
						messagedialog2.setVisible(true);
						saved = false;
						return saved;
					}
				} else if (d < 0.0D) {
					String as1[] = { messages.getText("chequeFrame.overdraft") };
					MessageDialog messagedialog3 = new MessageDialog(this, messages, messages.getText("chequeFrame.cheque"), messages.getText("chequeFrame.cheque"), as1, null, IconLoader.load("images/info32.png"));
					messagedialog3.setVisible(true);
					return false;
				}
			}
			connection = ConnectionManager.getConnection();

			// DELETED_REUSE must be exactly TRUE to reuse numbers from the DELETED_CHQ_NUM_ list
			// for this account, and that path runs only while the number field still shows the
			// auto-generate text.
			if (cheque.isNew()) {
				boolean flag = false;
				AppSettings appsettings = new AppSettings();
				appsettings.setKey("DELETED_REUSE");
				appsettings.load(connection);
				if (appsettings.getValue().equals("TRUE")) {
					flag = true;
				}
				appsettings.setKey((new StringBuilder()).append("DELETED_CHQ_NUM_").append(cheque.getActId()).toString());
				appsettings.load(connection);
				if (chequeNumberField.getText().equals(messages.getText("chequeFrame.autoGen")) && flag && !appsettings.getValue().equals("")) {
					// reuse the lowest deleted cheque number and store the rest back
					String s1 = appsettings.getValue();
					String as2[] = s1.split(",");
					long al[] = new long[as2.length];
					for (int i1 = 0; i1 < as2.length; i1++) {
						if (as2[i1].trim().length() > 0) {
							try {
								al[i1] = Long.parseLong(as2[i1]);
							} catch (NumberFormatException numberformatexception) {
							}
						}
					}

					// Example: a stored list 17,12,15 sorts to 12,15,17; 12 is used and 15,17,
					// with a trailing comma is written back. String.split drops trailing empty
					// strings, so 15,17, later splits into two entries.
					Arrays.sort(al);
					String s3 = "";
					// Starting at 1 leaves out al[0], the number being taken now.
					for (int j1 = 1; j1 < al.length; j1++) {
						s3 = (new StringBuilder()).append(s3).append(al[j1]).append(",").toString();
					}

					appsettings.setKey((new StringBuilder()).append("DELETED_CHQ_NUM_").append(cheque.getActId()).toString());
					appsettings.setValue(s3);
					appsettings.saveOrUpdate(connection);
					chequeNumberField.setText((new StringBuilder()).append(numberFormat.format(al[0])).toString());
				} else if (chequeNumberField.getText().equals(messages.getText("chequeFrame.autoGen"))) {
					account.save(connection);
					long l1 = account.getCurrNumber();
					while (Cheque.exists(connection, account.getId(), l1)) {
						l1++;
					}
					numberSequence.setCurrNumber(l1);
					account.setCurrNumber(l1 + 1L);
					account.saveAndLog(connection, false);
					chequeNumberField.setText((new StringBuilder()).append(numberFormat.format(numberSequence.getCurrNumber())).toString());
				}
				// The cheque gets a fresh id from lookupId for CHEQUE before insert, and for
				// tracked accounts the balance shown in balanceField becomes the stored balance.
				cheque.setId(ChequeAppUtils.lookupId(connection, "CHEQUE"));
				cheque.insert(connection);
				if (account.isBalanceTrack()) {
					account.setBalance(Double.parseDouble(balanceField.getText()));
				}
				account.updateAccount(connection);
				cheque.save(connection);
			} else if (Cheque.existsAt(connection, cheque.getId(), cheque.getDueDate())) {
				cheque.update(connection);
				if (account.isBalanceTrack()) {
					account.setBalance(Double.parseDouble(balanceField.getText()));
				}
				account.updateAccount(connection);
				cheque.save(connection);
			} else {
				String as[] = { messages.getText("ccFrame.dataLocked") };
				MessageDialog messagedialog1 = new MessageDialog(this, messages, messages.getText("chequeFrame.cheque"), messages.getText("chequeFrame.cheque"), as, refreshListener, IconLoader.load("images/info32.png"), messages.getText("button.refresh"));
				connection.close();
				messagedialog1.setVisible(true);
				saved = false;
				// This path returns true with saved false, so callers that must know whether data
				// was written should check isSaved.
				return true;
			}
			// Only a voucher already stored for this cheque, whose customer payee is empty or --,
			// is filled, taking the addresses of the first Payee2 matching the cheque's payee.
			if (cheque.getPayee().length() > 0) {
				PaymentVoucher paymentvoucher = new PaymentVoucher();
			    paymentvoucher.setChequeId(cheque.getId());
			    if (paymentvoucher.isStored(connection)) {
			        paymentvoucher = PaymentVoucher.load(connection, paymentvoucher.getChequeId());
			        if (paymentvoucher.getCustomer().getPayee().length() == 0
			                || paymentvoucher.getCustomer().getPayee().equals("--")) {
			            ArrayList<Payee2> arraylist = Payee2.loadMatching(connection, cheque.getPayee());
			            if (arraylist.size() > 0) {
			                Payee2 payee2 = arraylist.get(0);
			                paymentvoucher.getCustomer().setPayee(cheque.getPayee());
			                paymentvoucher.getCustomer().setAddress1(payee2.getAddress1());
			                paymentvoucher.getCustomer().setAddress2(payee2.getAddress2());
			                paymentvoucher.getCustomer().setAddress3(payee2.getAddress3());
			                paymentvoucher.save(connection);
			            }
			        }
			    }
			}
			chequeNumberField.setForeground(Color.BLACK);
			numericChequeNumber = Long.parseLong(chequeNumberField.getText());
			// Commits only in manual-commit mode; with autocommit, each statement was already
			// committed.
			if (!connection.getAutoCommit()) {
				connection.commit();
			}
			connection.close();
			saved = true;
			((MainFrame) parentFrame).startAutoRefresh();
		} catch (InputException | SQLException exception) {
			exception.printStackTrace();
			// Closes the connection if it was opened, then shows the exception text in a dialog.
			try { if (connection != null) connection.close(); } catch (SQLException ex) { }
			String as[] = { exception.toString() };
			MessageDialog messagedialog = new MessageDialog(this, messages, messages.getText("chequeFrame.cheque"), messages.getText("chequeFrame.cheque"), as, null, IconLoader.load("images/info32.png"));
			messagedialog.setVisible(true);
			saved = false;
			return saved;
		}
		// Returns false when the balance check refuses the save or a database error stops it.
		return true;
	}

	/**
	 * Writes to both the field and the cheque model, so neither lags behind the other.
	 */
	public final void setPayee(String s) {
		payeeField.setText(s);
		cheque.setPayee(s);
	}

	/**
	 * Writes to both the back text area and the cheque model, so neither lags behind the other.
	 */
	public final void setBackText(String s) {
		backTextArea.setText(s);
		cheque.setChequeBack(s);
	}

	public final void setLastText(String s) {
		lastText = s;
	}

	/**
	 * s must parse as an int. The cheque id is set, the cheque is passed through save on its own
	 * connection with failures ignored, both panels are rebuilt, and lastKey records the cheque's
	 * XML as built.
	 */
	public final void loadChequeNumber(String s) {
		String s1 = s;
		chequeNumberText = s1;
		cheque.setId(Integer.parseInt(chequeNumberText));
		try {
			Connection con = ConnectionManager.getConnection();
			cheque.save(con);
			con.close();
		} catch (InputException ex) {
		} catch (SQLException ex) {
		}
		buildFrontPanel();
		buildBackPanel();
		lastKey = cheque.toXml();
	}

	/**
	 * chequeParam becomes the frame's cheque, both panels are rebuilt from it, and lastKey records
	 * its XML; s must parse as an int, or a NumberFormatException propagates.
	 */
	public final void setCheque(String s, com.garsazo.cheque.model.Cheque chequeParam) {
		chequeNumberText = s;
		cheque.setId(Integer.parseInt(chequeNumberText));
		cheque = chequeParam;
		buildFrontPanel();
		buildBackPanel();
		lastKey = cheque.toXml();
	}

	@Override
	public final void windowGainedFocus(WindowEvent windowevent) {
	    // Runs account.save on each focus gain; failures are printed and the balance update below
	    // still runs.
	    try {
	    	Connection connection = ConnectionManager.getConnection();
	        account.save(connection);
	        connection.close();
	    } catch (InputException inputexception) {
	        inputexception.printStackTrace();
	    } catch (SQLException sqlexception) {
	        sqlexception.printStackTrace();
	    }
	    // balanceField only has text when the account tracks balance, so untracked accounts skip
	    // this. The new figure is the shown balance plus MainFrame.removeAccountTotal for the account.
	    if (balanceField.getText() != null && balanceField.getText().length() > 0) {
	        // Example: a shown balance of 1000.00 with a total of -250 gives 750.00 in black,
	        // while a total of -1200 gives -200.00 in red.
	        double d = Double.parseDouble(balanceField.getText());
	        double d1 = MainFrame.removeAccountTotal(account);
	        String s = amountPattern;
	        DecimalFormat decimalformat = new DecimalFormat(s);
	        balanceField.setText(decimalformat.format(d + d1));
	        if (d + d1 < 0.0D) {
	            balanceField.setForeground(Color.RED);
	        } else {
	            balanceField.setForeground(Color.BLACK);
	        }
	    }
	}

	@Override
	public final void windowLostFocus(WindowEvent windowevent) {
	}

	// stores the frame size unless it matches the size loaded at start
	static void saveWindowSize(ChequeFrame2 frame) {
		try {
			if (frame.savedWidth == frame.getWidth() && frame.savedHeight == frame.getHeight()) {
				return;
			}
			// Width and height are stored under the same CHEQUE key the constructor reads them
			// from.
			Connection connection = ConnectionManager.getConnection();
			TextUtils.storeSavedWidth(connection, "CHEQUE", frame.getWidth());
			TextUtils.storeSavedHeight(connection, "CHEQUE", frame.getHeight());
			connection.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	// the flag is ignored; the frame is always marked as not saved
	static void clearSaved(ChequeFrame2 frame, boolean flag) {
		frame.saved = false;
	}

	/**
	 * Reuses the back renderer when one exists and points it at the frame's current cheque; the
	 * first call creates it. After the label is swapped under the panel lock, revalidate and
	 * repaint are needed because the panel's children changed after layout.
	 */
	static void refreshBackPreview(ChequeFrame2 frame) {
		if (frame.backPreview == null) {
			frame.backPreview = new ChequeRenderer(frame.cheque, frame.chequeLayout, false);
		} else {
			frame.backPreview.setCheque(frame.cheque);
		}
		frame.backPreview.render();
		ImageIcon imageicon = new ImageIcon(frame.backPreview.getImage());
		synchronized (frame.backPreviewPanel) {
			frame.backPreviewPanel.removeAll();
			frame.backPreviewPanel.add(new JLabel(imageicon));
		}
		frame.backPreviewPanel.revalidate();
		frame.backPreviewPanel.repaint();
		frame.repaint();
	}

	/**
	 * Set from PRINTED_CANNOT_EDIT during buildFrontPanel; together with a printed cheque it locks
	 * most front controls.
	 */
	boolean printedCannotEdit;
	boolean saved;
	JTabbedPane tabs;
	private com.garsazo.cheque.model.ChequeNumbering numberSequence;
	/**
	 * Number from the cheque at build time, replaced after each successful save by the number
	 * shown in the field.
	 */
	long numericChequeNumber;
	com.garsazo.cheque.model.Cheque cheque;
	/**
	 * Size loaded in the constructor; saveWindowSize compares the current size with it to skip
	 * unchanged writes.
	 */
	int savedWidth;
	int savedHeight;
	/**
	 * Label holding the current front preview image, replaced by each buildFrontPreview.
	 */
	JLabel frontPreviewLabel;
	private JPanel frontPreviewPanel;
	JPanel backPreviewPanel;
	NumberFormat numberFormat;
	ChequePrinter frontPreview;
	ChequeRenderer backPreview;
	/**
	 * Cheque amount captured at the last front build.
	 */
	double amountValue;
	/**
	 * XML of the cheque right after loadChequeNumber or setCheque, and empty until then.
	 */
	String lastKey;
	CommandDispatcher printSettings;
	/**
	 * Set from PAYEE_NAME_CAPS on each front build and passed to the payee field's autocomplete.
	 */
	private boolean payeeNameCaps;
	/**
	 * True once the first front build has attached the cheque number listener and the
	 * initial-focus window listener.
	 */
	private boolean frontListenersAdded;
	private boolean issueListenersAdded;
}
