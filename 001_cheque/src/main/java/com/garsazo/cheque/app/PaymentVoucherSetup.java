/*
 * Builds and shows the payment voucher window on a PaymentVoucherFrame; run does all the work. It
 * first reads the saved window size, the "pav" counter, the document's labels and the folder list
 * on one connection, then reads the date format setting on a second one. It then creates the
 * frame's shared components, fills them from frame.currentVoucher, and attaches listeners that
 * receive this setup object so they can reach the frame. Last it lays out the toolbar, the upper
 * fields and the line item area, sizes and shows the frame, computes the total and records the
 * voucher's XML.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.model.AppSettings;
import com.garsazo.cheque.model.Folder;
import com.garsazo.cheque.model.Label;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.DebounceListener;
import com.garsazo.cheque.ui.FocusCellRenderer;
import com.garsazo.cheque.ui.WrapLayout;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.InputException;
import com.garsazo.cheque.ui.LineItemTable;
import com.garsazo.cheque.ui.FastScrollPane;
import com.garsazo.cheque.ui.TextUtils;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Toolkit;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Holds nothing but the frame; every listener made in run gets this object and reaches the frame's
 * components through setup.frame, so those components must already be assigned when a listener
 * fires.
 */
final class PaymentVoucherSetup implements Runnable
{
	PaymentVoucherFrame frame;
	
	PaymentVoucherSetup(PaymentVoucherFrame frame)
	{
		this.frame = frame;
	}
	
	@Override
	public final void run()
	{
		this.frame.setIconImages(TextUtils.getAppIcons());
	
		Connection	connection = null;
		try	
		{
			// Get database connection
			connection = ConnectionManager.getConnection();
				
			// The current width and height are passed into the loaders and their results are
			// written back to the same fields, which are checked after pack() to decide the window
			// size.
			this.frame.savedWidth = TextUtils.loadWindowWidth(connection, "PAYMENT_VOUCHER", this.frame.savedWidth);
			this.frame.savedHeight = TextUtils.loadWindowHeight(connection, "PAYMENT_VOUCHER", this.frame.savedHeight);
				
			// The prefix is set before load, and getDocName is read only after load, so the label
			// lookup below depends on these two calls running in this order.
			this.frame.chequeCounter.setPrefix("pav");
			this.frame.chequeCounter.load(connection);
			
			// Map each label key to its display text
			ArrayList	labels = Label.loadForDocument(connection, this.frame.chequeCounter.getDocName());
			// Maps each label key to its text, for lookups such as formNames.get("pavVoucherDate")
			// below; a repeated key keeps the text of the last label, and a missing key gives a
			// null label text.
			HashMap		labelMap = new HashMap();
			
			for (Label label : (ArrayList<Label>) labels)
				labelMap.put(label.getKey(), label.getText());
			
			this.frame.formNames = labelMap;
			this.frame.pendingItems = Folder.loadAll(connection, true);

			connection.close();
		}
		catch (SQLException x)
		{
			// A failure here is only printed and the build goes on, so formNames and pendingItems
			// keep whatever values they held before.
			x.printStackTrace();
		}
		catch (InputException x)
		{
			x.printStackTrace();
		}
		finally
		{
			if (connection != null)
			{
				try
				{
					connection.close();
				}
				catch (SQLException x)
				{
					x.printStackTrace();
				}
			}
		}
		
		this.frame.setTitle(this.frame.messages.getString("paymentVoucherFrame.paymentVoucher"));
	    // With DO_NOTHING_ON_CLOSE, the title bar close button neither hides nor disposes the
	    // frame by itself.
	    this.frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		
	    JPanel	marginPanel = new JPanel();
	    marginPanel.setLayout(new BoxLayout(marginPanel, BoxLayout.PAGE_AXIS));
	    marginPanel.setBorder(BorderFactory.createEmptyBorder(3, 10, 0, 10));
	 
	    JPanel	upperPanel = new JPanel(new WrapLayout());
		
		upperPanel.add(new JLabel((String) this.frame.formNames.get("pavVoucherDate")));
		
		JPanel	datePanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		this.frame.chequeYearField = new JTextField(4);
		this.frame.chequeMonthField = new JTextField(3);
		this.frame.chequeDayField = new JTextField(3);
		
		this.frame.chequeYearField.setHorizontalAlignment(JTextField.CENTER);
		this.frame.chequeMonthField.setHorizontalAlignment(JTextField.CENTER);
		this.frame.chequeDayField.setHorizontalAlignment(JTextField.CENTER);
				
		// A voucher date of 0 means no date, so the fields stay blank; otherwise the month is
		// shown one higher because Calendar.MONTH counts from 0.
		if (this.frame.currentVoucher.getVoucherDate().getTime() == 0)
		{
			this.frame.chequeYearField.setText("");
			this.frame.chequeMonthField.setText("");
			this.frame.chequeDayField.setText("");	
		}
		else
		{
			Calendar	calendar = Calendar.getInstance();
			calendar.setTimeInMillis(this.frame.currentVoucher.getVoucherDate().getTime());
			
			this.frame.chequeYearField.setText(calendar.get(Calendar.YEAR) + "");
			this.frame.chequeMonthField.setText((calendar.get(Calendar.MONTH) + 1) + "");
			this.frame.chequeDayField.setText(calendar.get(Calendar.DATE) + "");
		}
		
		// The date fields are read-only; in this code only DatePickerListener rewrites them,
		// through the picker button.
		this.frame.chequeYearField.setEditable(false);
		this.frame.chequeMonthField.setEditable(false);
		this.frame.chequeDayField.setEditable(false);
		
		// "Y-M-D" is the default; the stored setting replaces it only when non-empty, and any
		// failure while reading it is ignored and keeps the default.
		String	dateFormat = "Y-M-D";
		// Reset so that if getConnection fails, the finally block below does not act on the first
		// connection, which is already closed.
		connection = null;
		
		try	
		{
			// Get database connection
			connection = ConnectionManager.getConnection();
			AppSettings	settings = new AppSettings();

			settings.setKey("DATE_FORMAT");
			settings.load(connection);

			if (settings.getValue().length() != 0)
				dateFormat = settings.getValue();
			
			connection.close();
		}
		catch (InputException x)
		{}
		catch (SQLException x)
		{}
		finally
		{
			if (connection != null)
			{
				try
				{
					connection.close();
				}
				catch (SQLException x)
				{}
			}
		}

		// The three fields are added in the order the format names; for "D-M-Y" that is day,
		// month, year with the hint "(DD/MM/YYYY)". Any other format value adds no date fields at
		// all, only the button and stamp that follow.
		if (dateFormat.equals("Y-M-D"))
		{
			datePanel.add(this.frame.chequeYearField);
			datePanel.add(new JLabel("/"));
			datePanel.add(this.frame.chequeMonthField);
			datePanel.add(new JLabel("/"));
			datePanel.add(this.frame.chequeDayField);
			datePanel.add(new JLabel("(YYYY/MM/DD)"));
		}
		else if (dateFormat.equals("M-D-Y"))
		{
			datePanel.add(this.frame.chequeMonthField);
			datePanel.add(new JLabel("/"));
			datePanel.add(this.frame.chequeDayField);
			datePanel.add(new JLabel("/"));
			datePanel.add(this.frame.chequeYearField);
			datePanel.add(new JLabel("(MM/DD/YYYY)"));
		}
		else if (dateFormat.equals("D-M-Y"))
		{
			datePanel.add(this.frame.chequeDayField);
			datePanel.add(new JLabel("/"));
			datePanel.add(this.frame.chequeMonthField);
			datePanel.add(new JLabel("/"));
			datePanel.add(this.frame.chequeYearField);
			datePanel.add(new JLabel("(DD/MM/YYYY)"));
		}

		JButton	pickDateButton = new JButton(IconLoader.loadIcon("images/calendar24.png"));
		pickDateButton.setToolTipText(this.frame.messages.getString("tip.pickDate"));
	    pickDateButton.addActionListener(new DatePickerListener(this));
	    pickDateButton.setSize(20, 20);
	    pickDateButton.setMargin(new Insets(0, 0, 0, 0));
	    pickDateButton.setRequestFocusEnabled(false);
	    
	    datePanel.add(pickDateButton);
	    
		datePanel.add(Box.createHorizontalStrut(30));	
		datePanel.add(new JLabel(this.frame.messages.getString("stampFrame.stamp")));

		// The stamp choices are the folders loaded above; the loop selects the first folder whose
		// name matches the voucher's folder name ignoring case, and if none matches the combo box
		// keeps its default selection.
		JComboBox	stampCombo = new JComboBox(new Vector(this.frame.pendingItems));

		for (int i = 0; i < this.frame.pendingItems.size(); i++)
		{
			Folder	folder = (Folder) this.frame.pendingItems.get(i);
			
			if (folder.getName().equalsIgnoreCase(this.frame.currentVoucher.getFolderName()))
			{
				stampCombo.setSelectedIndex(i);
				break;
			}
		}

		// The listener is attached only after the initial selection, so setSelectedIndex above
		// does not reach ItemSelectionHandler.
		stampCombo.addItemListener(new ItemSelectionHandler(this, stampCombo));
		datePanel.add(stampCombo);

		upperPanel.add(datePanel);
		
		upperPanel.add(new JLabel((String) this.frame.formNames.get("pavNumber")));

		this.frame.chequeNumberField.setEditable(false);
		this.frame.chequeNumberField.setText(this.frame.currentVoucher.getVoucherNumber());
		// The document listener is attached before the empty-number case below replaces the text,
		// so TextPushHandler does see that formatted cheque number.
		this.frame.chequeNumberField.getDocument().addDocumentListener(new TextPushHandler(this));

		// An empty voucher number marks a new voucher, whose field shows the counter's formatting
		// of the cheque number instead.
		if (this.frame.currentVoucher.getVoucherNumber().length() == 0)
		{
			this.frame.newVoucher = true;
			this.frame.chequeNumberField.setText(this.frame.chequeCounter.formatNumber(this.frame.currentVoucher.getChequeNumber()));
		}
		
		JPanel	editNumberPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		editNumberPanel.add(this.frame.chequeNumberField);
		
		JButton	editNumberButton = new JButton(IconLoader.loadIcon("images/edit24.png"));
		editNumberButton.setToolTipText(this.frame.messages.getString("tip2.editNumber"));
		// The number field is read-only, so this button is the only way offered here to change it.
		editNumberButton.addActionListener(new EditNumberAction(this));
		editNumberButton.setSize(20, 20);
		editNumberButton.setMargin(new Insets(0, 0, 0, 0));
		editNumberButton.setRequestFocusEnabled(false);
	    
		editNumberPanel.add(editNumberButton);
		
		upperPanel.add(editNumberPanel);
		
		JPanel	payeeNamePanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		
		this.frame.payeeNameField = new JTextField(20); 
		// This field holds the voucher's bank name, and its edits go to NumberPushHandler.
		this.frame.payeeNameField.setText(this.frame.currentVoucher.getBankName());		
		this.frame.payeeNameField.getDocument().addDocumentListener(new NumberPushHandler(this));
		this.frame.payeeNameField.setToolTipText(this.frame.messages.getString("tip.pvBank"));
		
		payeeNamePanel.add(this.frame.payeeNameField);

		upperPanel.add(new JLabel((String) this.frame.formNames.get("pavBank")));
		upperPanel.add(payeeNamePanel);
		
		upperPanel.add(new JLabel((String) this.frame.formNames.get("pavChequeNumber")));
		
		// The cheque number and the amount, formatted with the voucher's currency, are shown as
		// bold HTML labels, not as editable fields.
		this.frame.numberLabel = new JLabel("<html><b>" + this.frame.currentVoucher.getChequeNumber() + "</b></html>");
		upperPanel.add(this.frame.numberLabel);
		
		upperPanel.add(new JLabel((String) this.frame.formNames.get("pavChequeAmount")));

		String	amountString = TextUtils.formatAmount(this.frame.currentVoucher.getAmount(), this.frame.currentVoucher.getCurrency());
		
		this.frame.amountWordsLabel = new JLabel("<html><b>" + amountString + "</b></html>");
		upperPanel.add(this.frame.amountWordsLabel);
		
		upperPanel.add(new JLabel((String) this.frame.formNames.get("pavDate")));
		
		JPanel	dueDatePanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		this.frame.dueYearField = new JTextField(4);
		this.frame.dueMonthField = new JTextField(3);
		this.frame.dueDayField = new JTextField(3);
		
		this.frame.dueYearField.setHorizontalAlignment(JTextField.CENTER);
		this.frame.dueMonthField.setHorizontalAlignment(JTextField.CENTER);
		this.frame.dueDayField.setHorizontalAlignment(JTextField.CENTER);
				
		// The due date follows the same rules as the voucher date: 0 leaves the fields blank, and
		// the displayed month is one higher than Calendar.MONTH.
		if (this.frame.currentVoucher.getDueDate().getTime() == 0)
		{
			this.frame.dueYearField.setText("");
			this.frame.dueMonthField.setText("");
			this.frame.dueDayField.setText("");	
		}
		else
		{
			Calendar	calendar = Calendar.getInstance();
			calendar.setTimeInMillis(this.frame.currentVoucher.getDueDate().getTime());
			
			this.frame.dueYearField.setText(calendar.get(Calendar.YEAR) + "");
			this.frame.dueMonthField.setText((calendar.get(Calendar.MONTH) + 1) + "");
			this.frame.dueDayField.setText(calendar.get(Calendar.DATE) + "");
		}
		
		this.frame.dueYearField.setEditable(false);
		this.frame.dueMonthField.setEditable(false);
		this.frame.dueDayField.setEditable(false);

		// The due date fields use the same date format order as the voucher date, and the same
		// fallback of no fields for an unknown format.
		if (dateFormat.equals("Y-M-D"))
		{
			dueDatePanel.add(this.frame.dueYearField);
			dueDatePanel.add(new JLabel("/"));
			dueDatePanel.add(this.frame.dueMonthField);
			dueDatePanel.add(new JLabel("/"));
			dueDatePanel.add(this.frame.dueDayField);
			dueDatePanel.add(new JLabel("(YYYY/MM/DD)"));
		}
		else if (dateFormat.equals("M-D-Y"))
		{
			dueDatePanel.add(this.frame.dueMonthField);
			dueDatePanel.add(new JLabel("/"));
			dueDatePanel.add(this.frame.dueDayField);
			dueDatePanel.add(new JLabel("/"));
			dueDatePanel.add(this.frame.dueYearField);
			dueDatePanel.add(new JLabel("(MM/DD/YYYY)"));
		}
		else if (dateFormat.equals("D-M-Y"))
		{
			dueDatePanel.add(this.frame.dueDayField);
			dueDatePanel.add(new JLabel("/"));
			dueDatePanel.add(this.frame.dueMonthField);
			dueDatePanel.add(new JLabel("/"));
			dueDatePanel.add(this.frame.dueYearField);
			dueDatePanel.add(new JLabel("(DD/MM/YYYY)"));
		}
		
		JButton	pickDueDateButton = new JButton(IconLoader.loadIcon("images/calendar24.png"));
		pickDueDateButton.setToolTipText(this.frame.messages.getString("tip.pickDate"));
	    pickDueDateButton.addActionListener(new DatePickerAction(this));
	    pickDueDateButton.setSize(20, 20);
	    pickDueDateButton.setMargin(new Insets(0, 0, 0, 0));
	    pickDueDateButton.setRequestFocusEnabled(false);
	    dueDatePanel.add(pickDueDateButton);
		
		upperPanel.add(dueDatePanel);

		upperPanel.add(new JLabel((String) this.frame.formNames.get("pavPayTo")));
		
		// The pay-to line shows frame.voucherNumber in bold after a leading space.
		this.frame.titleLabel = new JLabel("<html><b> " + this.frame.voucherNumber + "</b></html>");
		
		upperPanel.add(this.frame.titleLabel);

		JLabel	personAddLabel = new JLabel(this.frame.messages.getString("paymentVoucherFrame.address"));
		personAddLabel.setVerticalAlignment(SwingConstants.TOP);
		upperPanel.add(personAddLabel);
		
		JPanel	locationPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		JPanel	lineAddressPanel = new JPanel();
		lineAddressPanel.setLayout(new BoxLayout(lineAddressPanel, BoxLayout.PAGE_AXIS));

		// Each address line is filled from the voucher address and gets the popup adapter with
		// argument 0 and its own document handler.
		this.frame.addressLine1Field.setText(this.frame.currentVoucher.getAddress().getLine1());
		this.frame.addressLine1Field.addMouseListener(new PopupMouseAdapter(this.frame, 0));
		this.frame.addressLine1Field.getDocument().addDocumentListener(new FirstFieldHandler(this));
		
		this.frame.addressLine2Field.setText(this.frame.currentVoucher.getAddress().getLine2());
		this.frame.addressLine2Field.addMouseListener(new PopupMouseAdapter(this.frame, 0));
		this.frame.addressLine2Field.getDocument().addDocumentListener(new SecondFieldHandler(this));
		
		this.frame.addressLine3Field.setText(this.frame.currentVoucher.getAddress().getLine3());
		this.frame.addressLine3Field.addMouseListener(new PopupMouseAdapter(this.frame, 0));
		this.frame.addressLine3Field.getDocument().addDocumentListener(new ThirdFieldHandler(this));
		
		lineAddressPanel.add(this.frame.addressLine1Field);
		lineAddressPanel.add(this.frame.addressLine2Field);
		lineAddressPanel.add(this.frame.addressLine3Field);

		JPanel	customerButtonPanel = new JPanel();
		customerButtonPanel.setLayout(new BoxLayout(customerButtonPanel, BoxLayout.PAGE_AXIS));

		JButton	loadPayeeButton1 = new JButton(this.frame.messages.getString("paymentVoucherFrame.loadFromCustomerList"));
		loadPayeeButton1.setMargin(new Insets(2, 2, 2, 2));
		loadPayeeButton1.addActionListener(new LoadFromCustomerListListener(this));
		// Buttons that do not request focus leave the keyboard focus in the field being typed in
		// when they are clicked.
		loadPayeeButton1.setRequestFocusEnabled(false);
		
		JButton	savePayeeButton1 = new JButton(this.frame.messages.getString("paymentVoucherFrame.addToCustomerList"));
		savePayeeButton1.setMargin(new Insets(2, 2, 2, 2));
		savePayeeButton1.addActionListener(new AddToCustomerListListener(this));
		savePayeeButton1.setRequestFocusEnabled(false);
		
		customerButtonPanel.add(loadPayeeButton1);
		customerButtonPanel.add(savePayeeButton1);
		
		locationPanel.add(lineAddressPanel);
		locationPanel.add(customerButtonPanel);
		
		upperPanel.add(locationPanel);
				
		marginPanel.add(upperPanel);

	    // Fifteen columns and nine rows: the table spans all columns in row 1, the buttons sit in
	    // row 2 at odd columns split by 3dlu gaps, and the growing column 11 pushes the total
	    // label and field to the right. Rows 4 and 5 hold the paid row and memo, and rows 7 and 9
	    // the sign-statement boxes.
	    FormLayout	middleFormLayout = new FormLayout(
			"pref, pref, 3dlu, pref, 3dlu, pref, 3dlu, pref, 3dlu, pref, pref:grow, pref, 3dlu, pref, 10dlu",
			"p, p, 5dlu, p, p, 8dlu, p, 5dlu, p");
	
		this.frame.tableModel = new LineItemTableModel(this.frame, this.frame.messages, this.frame.currentVoucher.getEntries(),
			this.frame.formNames, this.frame.currentVoucher.getCurrency());

		this.frame.lineItemTable = new LineItemTable(this.frame.tableModel);
		// With automatic column creation off, a structure change from the model does not rebuild
		// the columns and lose the widths and renderers set below.
		this.frame.lineItemTable.setAutoCreateColumnsFromModel(false);
		this.frame.lineItemTable.setRowHeight(20);

		this.frame.tableSelection = this.frame.lineItemTable.getSelectionModel();
		this.frame.tableSelection.addListSelectionListener(new SelectionTracker(this));

		TableColumnModel	columnModel = this.frame.lineItemTable.getColumnModel();

		// Only the first two columns are configured: column 1 is capped at 105 px and column 0
		// asks for 600, while any others keep the defaults.
		for (int i = 0; i < columnModel.getColumnCount(); i++)
		{
			TableColumn 	column = columnModel.getColumn(i);

			if (i == 0)
			{
				column.setPreferredWidth(600); 
				column.setCellRenderer(
					new FocusCellRenderer(Color.WHITE, Color.BLACK,
						TextUtils.parseColor("#FFFFFF"), TextUtils.parseColor("#112793"), new int[] {2, 4}));
			}
			else if (i == 1)
			{
				column.setPreferredWidth(105);
				column.setMaxWidth(105);
				column.setCellRenderer(
					new FocusCellRenderer(Color.WHITE, Color.BLACK,
						TextUtils.parseColor("#FFFFFF"), TextUtils.parseColor("#112793"), new int[] {2, 4}));
			}
		}
		
		JTableHeader	voucherTableHeader = this.frame.lineItemTable.getTableHeader();

		voucherTableHeader.setReorderingAllowed(false);
		voucherTableHeader.setResizingAllowed(false);
		
		FastScrollPane	middleScrollPane = new FastScrollPane();
		middleScrollPane.getViewport().setBackground(this.frame.lineItemTable.getBackground());
		middleScrollPane.getViewport().add(this.frame.lineItemTable);
		// The table's popup adapter gets argument 1, while the text fields use 0.
		this.frame.lineItemTable.addMouseListener(new PopupMouseAdapter(this.frame, 1));
		
		middleScrollPane.setPreferredSize(new Dimension(640, 150));
		
	    PanelBuilder  middleBuilder = new PanelBuilder(middleFormLayout);
	    middleBuilder.setDefaultDialogBorder();
		
	    CellConstraints	cc = new CellConstraints();
		
		middleBuilder.add(middleScrollPane, cc.xyw(1, 1, 15));
		middleBuilder.setBorder(new EmptyBorder(5, 0, 10, 0));
		
		JButton	previousButton = new JButton();   
		previousButton.setToolTipText(this.frame.messages.getString("tip2.up"));
		previousButton.setMargin(new Insets(2, 5, 2, 5));
		previousButton.setIcon(IconLoader.loadIcon("images/arrowUp16.png"));
		previousButton.addActionListener(new PreviousRowAction(this));
		middleBuilder.add(previousButton, cc.xy(1, 2));
		
		JButton	nextButton = new JButton();   
		nextButton.setToolTipText(this.frame.messages.getString("tip2.down"));
		nextButton.setMargin(new Insets(2, 5, 2, 5));
		nextButton.setIcon(IconLoader.loadIcon("images/arrowDown16.png"));
		nextButton.addActionListener(new NextRowAction(this));
		middleBuilder.add(nextButton, cc.xy(2, 2));
		
		JButton	loadItemButton = new JButton(this.frame.messages.getString("button.loadItem"));   
		loadItemButton.setToolTipText(this.frame.messages.getString("tip2.loadItem"));
		loadItemButton.addActionListener(new LoadItemAction(this));
		middleBuilder.add(loadItemButton, cc.xy(4, 2));
		
		JButton	loadParticularsButton = new JButton(this.frame.messages.getString("button.loadParticulars"));   
		loadParticularsButton.setToolTipText(this.frame.messages.getString("tip2.loadParticulars"));
		loadParticularsButton.addActionListener(new SaveEntryAction(this));
		middleBuilder.add(loadParticularsButton, cc.xy(6, 2));
		
		JButton	deleteButton = new JButton(this.frame.messages.getString("button.clear"));
		deleteButton.setToolTipText(this.frame.messages.getString("tip2.clear"));
	 	deleteButton.addActionListener(new AddEntryAction(this));
		middleBuilder.add(deleteButton, cc.xy(8, 2));
		
		JButton	clearButton = new JButton(this.frame.messages.getString("button.clearAll"));
		clearButton.setToolTipText(this.frame.messages.getString("tip2.clearAll"));
	 	clearButton.addActionListener(new ClearAllEntriesAction(this));
		middleBuilder.add(clearButton, cc.xy(10, 2));
		
		middleBuilder.addLabel((String) this.frame.formNames.get("pavTotal"), cc.xy(12, 2));
		// The total field is read-only; it is filled by recalculateTotal at the end of run.
		this.frame.totalField.setEditable(false);
		this.frame.totalField.setBackground(TextUtils.parseColor("#fbffd1"));
		this.frame.totalField.setHorizontalAlignment(JTextField.TRAILING);
		middleBuilder.add(this.frame.totalField, cc.xy(14, 2));
		
		this.frame.paidCheckBox = new JCheckBox((String) this.frame.formNames.get("pavNotes"));

		this.frame.memoArea = new JTextArea(3, 30);
		
		// The memo is white and editable only for a paid voucher; otherwise it is grey and
		// read-only. The action listener is attached after this initial state is set.
		if (this.frame.currentVoucher.isPaid())
		{
			this.frame.paidCheckBox.setSelected(true);
			this.frame.memoArea.setBackground(TextUtils.parseColor("#FFFFFF"));
			this.frame.memoArea.setEditable(true);
		}
		else
		{
			this.frame.paidCheckBox.setSelected(false);
			this.frame.memoArea.setBackground(TextUtils.parseColor("#E3E3E3"));
			this.frame.memoArea.setEditable(false);
		}
		
		this.frame.paidCheckBox.addActionListener(new ToggleAmountFieldAction(this));
		middleBuilder.add(this.frame.paidCheckBox, cc.xyw(1, 4, 5));
		
		this.frame.statusLabel = new JLabel();
		
		Font	defaultFont = this.frame.statusLabel.getFont();
		this.frame.statusLabel.setFont(new Font(defaultFont.getName(), Font.ITALIC, defaultFont.getSize()));						
		
		JPanel	denominationPanel = new JPanel(new FlowLayout(FlowLayout.LEADING, 5, 0));
		// A Swing component has one parent, so adding the paid box here takes it out of the
		// builder panel; it ends up inside this row, which then spans columns 1 to 13 of row 4.
		denominationPanel.add(this.frame.paidCheckBox);
		denominationPanel.add(Box.createHorizontalStrut(20));
		denominationPanel.add(this.frame.createDenominationPanel());
		denominationPanel.add(Box.createHorizontalStrut(20));
		denominationPanel.add(this.frame.statusLabel);
		middleBuilder.add(denominationPanel, cc.xyw(1, 4, 13));

		this.frame.memoArea.setText(this.frame.currentVoucher.getMemo());
		this.frame.memoArea.addMouseListener(new PopupMouseAdapter(this.frame, 0));
		// Memo edits go through a DebounceListener built with 1000 and a NestedValidationAction,
		// and that listener is kept on the frame as preferences.
		this.frame.preferences = new DebounceListener(1000, new NestedValidationAction(this), true);
		this.frame.memoArea.getDocument().addDocumentListener(frame.preferences);
		this.frame.memoArea.addFocusListener(new FocusHandler(this));

		middleBuilder.add(new FastScrollPane(this.frame.memoArea), cc.xyw(1, 5, 15));
		
		this.frame.crossedCheckBox.setText((String) this.frame.formNames.get("pavSignStmt1a")); 
		// setSelected fires no ActionEvent, so attaching each toggle action before restoring a
		// voucher flag does not trigger the action.
		this.frame.crossedCheckBox.addActionListener(new ToggleFlagAction(this));
		
		if (this.frame.currentVoucher.isCrossed())
			this.frame.crossedCheckBox.setSelected(true);
		
		middleBuilder.add(this.frame.crossedCheckBox, cc.xyw(1, 7, 6));
		
		this.frame.notNegotiableCheckBox.setText((String) this.frame.formNames.get("pavSignStmt2a")); 
		this.frame.notNegotiableCheckBox.addActionListener(new ToggleSecondFlagAction(this));
		
		if (this.frame.currentVoucher.isNotNegotiable())
			this.frame.notNegotiableCheckBox.setSelected(true);
		
		middleBuilder.add(this.frame.notNegotiableCheckBox, cc.xyw(12, 7, 3));
		
		this.frame.acknowledgedCheckBox.setText((String) this.frame.formNames.get("pavSignStmt3a")); 
		this.frame.acknowledgedCheckBox.addActionListener(new ToggleThirdFlagAction(this));
		
		if (this.frame.currentVoucher.isAcknowledged())
			this.frame.acknowledgedCheckBox.setSelected(true);
		
		middleBuilder.add(this.frame.acknowledgedCheckBox, cc.xyw(1, 9, 6));
		
		this.frame.approvedCheckBox.setText((String) this.frame.formNames.get("pavSignStmt4a")); 
		this.frame.approvedCheckBox.addActionListener(new ToggleFourthFlagAction(this));
		
		if (this.frame.currentVoucher.isApproved())
			this.frame.approvedCheckBox.setSelected(true);
		
		middleBuilder.add(this.frame.approvedCheckBox, cc.xyw(12, 9, 3));

		// The command listener and toolbar are both set up for "pav" documents; the toolbar sits
		// at the top with a one-pixel grey line beneath it.
		this.frame.commandListener = new CommandListener(this.frame, this.frame.messages, "pav", "");
		JPanel	toolBarPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		DocumentToolBar documentToolBar = new DocumentToolBar();
		documentToolBar.setDocumentType("pav");
		
		toolBarPanel.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, TextUtils.parseColor("#999999")));
		toolBarPanel.add(documentToolBar.createToolBar(this.frame.messages, this.frame.commandListener));
		this.frame.getContentPane().add(toolBarPanel, BorderLayout.NORTH);

		marginPanel.add(middleBuilder.getPanel());
		// The whole form sits in a scroll pane, so it can still be reached when the window is
		// smaller than its packed size.
		this.frame.getContentPane().add(new FastScrollPane(marginPanel), BorderLayout.CENTER);
		this.frame.pack();
		
		this.frame.addressLine1Field.requestFocusInWindow();

		// Restore the saved window size
		if (this.frame.savedWidth > 0 && this.frame.savedHeight > 0)
			this.frame.setSize(this.frame.savedWidth, this.frame.savedHeight);
		else
		{
			// Otherwise keep the packed size, limited to the screen
			int	newWidth = this.frame.getWidth();
			// Each packed dimension is clamped to the screen size less a margin: for example, a
			// packed width of 1400 on a 1366-pixel screen becomes 1346.
			int	newHeight = this.frame.getHeight();
			
			if (newWidth > Toolkit.getDefaultToolkit().getScreenSize().width - 20)
				newWidth = Toolkit.getDefaultToolkit().getScreenSize().width - 20;

			if (newHeight > Toolkit.getDefaultToolkit().getScreenSize().height - 30)
				newHeight = Toolkit.getDefaultToolkit().getScreenSize().height - 30;

			this.frame.setBounds(0, 0, newWidth, newHeight);
		}

		this.frame.setResizable(true);
		// This first position is centred on the parent's size, but setLocationRelativeTo below
		// then replaces it with a position relative to the parent.
		this.frame.setLocation(
			this.frame.parentFrame.getToolkit().getScreenSize().width/2 - this.frame.parentFrame.getWidth()/2, 
			this.frame.parentFrame.getToolkit().getScreenSize().height/2 - this.frame.parentFrame.getHeight()/2);
			
		this.frame.setLocationRelativeTo(this.frame.parentFrame);
		this.frame.setVisible(true);

		// The total is computed from the table after the frame is shown.
		this.frame.recalculateTotal();
		
		// The XML snapshot is taken last, so it includes any change made to the voucher by
		// listeners that fired during setup.
		this.frame.originalXml = this.frame.currentVoucher.toXml();
	}
}
