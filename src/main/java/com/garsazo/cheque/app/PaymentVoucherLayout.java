/*
 * Builds the whole payment voucher window on the frame when run. The top form holds the voucher
 * and cheque dates, the stamp and ink choices, the voucher number, bank, amount, recipient and
 * address. A FormLayout grid below it holds the line item table, its action buttons, the total,
 * the notes section and four signatory boxes. Each listener created here gets this layout object
 * and reaches the shared frame state through it. The frame's voucher, messages, accountMap, banks
 * and date settings must be set before run, and the table model, notes area and includeTaxBox
 * exist only after run has created them.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.report.Account2;
import com.garsazo.cheque.ui.ChequeRowRenderer;
import com.garsazo.cheque.ui.ChequeUtils;
import com.garsazo.cheque.ui.DebouncedDocumentListener;
import com.garsazo.cheque.ui.FastScrollPane;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.LockLayerFactory;
import com.garsazo.cheque.ui.NoteHelper;
import com.garsazo.cheque.ui.TruncatingTable;
import com.garsazo.cheque.ui.WrapLayout;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Toolkit;
import java.util.Calendar;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Handles building/layout when the PAYMENT VOUCHER window is opened.
 *
 */
final class PaymentVoucherLayout implements Runnable {
	/**
	 * Every listener built in run holds this layout and reads and writes the voucher window's
	 * state through this field.
	 */
	PaymentVoucherFrame frame;
	
	PaymentVoucherLayout(PaymentVoucherFrame frame) {
		this.frame = frame;
	}
	
	public final void run() {
		frame.setIconImages(ChequeUtils.getAppIcons());

		frame.setTitle(frame.messages.getMessage("paymentVoucherFrame.paymentVoucher"));
		// Closing the window does not dispose of it by itself; the frame stays open unless other
		// code handles the close request.
		frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

		// outer panel stacking its parts from top to bottom
		JPanel pavPanel = new JPanel ();
		// Page-axis BoxLayout stacks the header form and the table grid vertically. The empty
		// border adds 3 pixels on top and 10 on each side.
		pavPanel.setLayout (new BoxLayout (pavPanel, BoxLayout.PAGE_AXIS));		
		pavPanel.setBorder (BorderFactory.createEmptyBorder (3, 10, 0, 10));		
	
		// date
		JPanel panel10 = new JPanel (new WrapLayout ());
		// Label texts for the voucher fields come from accountMap keys rather than from the
		// message bundle.
		panel10.add (new JLabel (frame.accountMap.get("pavVoucherDate")));
		
		JPanel panel11 = new JPanel (new FlowLayout (FlowLayout.LEADING));
		
		frame.dateYearField.setHorizontalAlignment (JTextField.CENTER);
		frame.dateMonthField.setHorizontalAlignment (JTextField.CENTER);
		frame.dateDayField.setHorizontalAlignment (JTextField.CENTER);
		
		// A voucher time of 0 means no date has been chosen, so the fields stay blank.
		// DatePickerListener uses the same convention.
		if (frame.voucher.getVoucherDate().getTime() == 0L) {
			frame.dateYearField.setText ("");
			frame.dateMonthField.setText ("");
			frame.dateDayField.setText ("");
		}
		else {
			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis (frame.voucher.getVoucherDate().getTime());
			frame.dateYearField.setText (String.valueOf (cal.get(Calendar.YEAR)));
			// Calendar months start at 0, so 1 is added before display.
			frame.dateMonthField.setText (String.valueOf (cal.get(Calendar.MONTH)+1));
			frame.dateDayField.setText (String.valueOf (cal.get(Calendar.DAY_OF_MONTH)));
		}

		// The date fields are read-only, so the date can only be changed through the picker
		// button.
		frame.dateYearField.setEditable (false);
		frame.dateMonthField.setEditable (false);
		frame.dateDayField.setEditable (false);			
		
		// The dateFormat value decides the order of the fields. For "Y-M-D" with separator "/",
		// the hint reads "(YYYY/MM/DD)". A value other than the three handled here adds none of
		// the date fields to the panel.
		if (frame.dateFormat.equals ("Y-M-D")) {
			panel11.add (frame.dateYearField);
			panel11.add (new JLabel (frame.dateSeparator));		
			panel11.add (frame.dateMonthField);
			panel11.add (new JLabel (frame.dateSeparator));		
			panel11.add (frame.dateDayField);
			panel11.add (new JLabel ("(YYYY" + frame.dateSeparator + "MM" + frame.dateSeparator + "DD)"));			
		}
		else if (frame.dateFormat.equals ("M-D-Y")) {
			panel11.add (frame.dateMonthField);
			panel11.add (new JLabel (frame.dateSeparator));		
			panel11.add (frame.dateDayField);
			panel11.add (new JLabel (frame.dateSeparator));		
			panel11.add (frame.dateYearField);
			panel11.add (new JLabel ("(MM" + frame.dateSeparator + "DD" + frame.dateSeparator + "YYYY)"));			
		}
		else if (frame.dateFormat.equals ("D-M-Y")) {
			panel11.add (frame.dateDayField);
			panel11.add (new JLabel (frame.dateSeparator));		
			panel11.add (frame.dateMonthField);
			panel11.add (new JLabel (frame.dateSeparator));		
			panel11.add (frame.dateYearField);
			panel11.add (new JLabel ("(DD" + frame.dateSeparator + "MM" + frame.dateSeparator + "YYYY)"));			
		}
		
		JButton datePickerButton = new JButton (IconLoader.loadIcon ("images/calendar16.png"));
		datePickerButton.setToolTipText (frame.messages.getMessage("tip.pickDate"));
		datePickerButton.addActionListener (new DatePickerListener(this));
		datePickerButton.setSize (20, 20);
		// Clicking the picker button does not take keyboard focus from the field being edited.
		datePickerButton.setRequestFocusEnabled (false);
		panel11.add (datePickerButton);	
		panel11.add (Box.createHorizontalStrut (30));
		
		// "STAMP"
		panel11.add (new JLabel (frame.messages.getMessage("stampFrame.stamp")));

		// The combo is filled from a Vector copy of frame.banks. It selects the first account
		// whose name equals the voucher's payee name, ignoring case; with no match it keeps the
		// combo's default selection.
		JComboBox<Account2> bankCombo = new JComboBox<Account2>(new Vector<Account2>(frame.banks));
		Account2 selAccount;
		for (int i = 0; i < frame.banks.size(); i++) {
			selAccount = frame.banks.get(i);
			if (selAccount.getName().equalsIgnoreCase(frame.voucher.getPayeeName())) {
				bankCombo.setSelectedIndex(i);
				break;
			}
		}			
		// The item listener is added only after the initial selection, so setting that selection
		// does not reach it.
		bankCombo.addItemListener(new ComboItemIdListener(this, bankCombo));
		panel11.add (bankCombo);
				
		// ink color combo
		Vector<String> colors = new Vector<String>();
		colors.add("RED");
		colors.add("BLUE");
		colors.add("BLACK");

		JComboBox<String> colorCombo = new JComboBox<String>(colors);
		colorCombo.setRenderer (new ColorListCellRenderer());
		
		String selColor;
		for (int i = 0; i < colors.size(); i++) {
			selColor = colors.get(i);
			if (selColor.equalsIgnoreCase(frame.voucher.getInkColor())) {
				colorCombo.setSelectedIndex(i);
				break;
			}
		}
		
		// As with the bank combo, the listener is attached after the initial selection so that
		// selection does not fire it.
		colorCombo.addItemListener (new ComboNameListener(this, colorCombo));
		panel11.add (colorCombo);
		panel10.add (panel11);
		
		panel10.add(new JLabel(frame.accountMap.get("pavNumber")));

		// Voucher Number
		frame.voucherNumberField.setEditable(false);
		// The voucher number field is read-only and starts with the voucher's number. A
		// TrimmedTextListener watches its document, and the reformat button next to it is the way
		// it is changed.
		frame.voucherNumberField.setText(frame.voucher.getVoucherNumber());
		frame.voucherNumberField.getDocument().addDocumentListener (new TrimmedTextListener(this));
			
		JPanel panel12 = new JPanel (new FlowLayout (FlowLayout.LEADING));
		panel12.add (frame.voucherNumberField);
		
		JButton reformatButton = new JButton (IconLoader.loadIcon ("images/editChequeNumber.png"));
		reformatButton.setToolTipText (frame.messages.getMessage("tip2.editNumber"));
		reformatButton.addActionListener (new ReformatActionListener(this));
		reformatButton.setSize (20, 20);
		reformatButton.setRequestFocusEnabled (false);	
		panel12.add (reformatButton);
		
		panel10.add (panel12);
		
		// bank
		JPanel panel13 = new JPanel (new FlowLayout (FlowLayout.LEADING));
		// The bank field starts with the voucher's bank name, and TextSyncListener2 is registered
		// on its document after that text is set.
		frame.bankField.setText (frame.voucher.getBankName());
		frame.bankField.getDocument().addDocumentListener (new TextSyncListener2(this));
		frame.bankField.setToolTipText (frame.messages.getMessage("tip.pvBank"));
		panel13.add (frame.bankField);
		
		panel10.add(new JLabel(frame.accountMap.get("pavBank")));
		panel10.add (panel13);
		
		// cheque date and cheque number
		panel10.add(new JLabel(frame.accountMap.get("pavDate")));
		
		JPanel panel14 = new JPanel (new FlowLayout (FlowLayout.LEADING));
		
		frame.altDateYearField.setHorizontalAlignment (JTextField.CENTER);
		frame.altDateMonthField.setHorizontalAlignment (JTextField.CENTER);
		frame.altDateDayField.setHorizontalAlignment (JTextField.CENTER);
		
		// The cheque date follows the same rules as the voucher date: time 0 shows blank fields,
		// and the month is shown one higher than Calendar's zero-based value.
		if (frame.voucher.getAltDate().getTime() == 0L) {
			frame.altDateYearField.setText ("");
			frame.altDateMonthField.setText ("");
			frame.altDateDayField.setText ("");
		}
		else {
			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis (frame.voucher.getAltDate().getTime());
			frame.altDateYearField.setText (String.valueOf (cal.get(Calendar.YEAR)));
			frame.altDateMonthField.setText (String.valueOf (cal.get(Calendar.MONTH)+1));
			frame.altDateDayField.setText (String.valueOf (cal.get(Calendar.DAY_OF_MONTH)));		
		}

		frame.altDateYearField.setEditable (false);
		frame.altDateMonthField.setEditable (false);
		frame.altDateDayField.setEditable (false);
		
		// The same dateFormat switch orders the cheque date fields, so both dates always share one
		// layout and hint.
		if (frame.dateFormat.equals ("Y-M-D")) {
			panel14.add (frame.altDateYearField);
			panel14.add (new JLabel (frame.dateSeparator));		
			panel14.add (frame.altDateMonthField);
			panel14.add (new JLabel (frame.dateSeparator));		
			panel14.add (frame.altDateDayField);
			panel14.add (new JLabel ("(YYYY" + frame.dateSeparator + "MM" + frame.dateSeparator + "DD)"));			
		}
		else if (frame.dateFormat.equals ("M-D-Y")) {
			panel14.add (frame.altDateMonthField);
			panel14.add (new JLabel (frame.dateSeparator));		
			panel14.add (frame.altDateDayField);
			panel14.add (new JLabel (frame.dateSeparator));		
			panel14.add (frame.altDateYearField);
			panel14.add (new JLabel ("(MM" + frame.dateSeparator + "DD" + frame.dateSeparator + "YYYY)"));			
		}
		else if (frame.dateFormat.equals ("D-M-Y")) {
			panel14.add (frame.altDateDayField);
			panel14.add (new JLabel (frame.dateSeparator));		
			panel14.add (frame.altDateMonthField);
			panel14.add (new JLabel (frame.dateSeparator));		
			panel14.add (frame.altDateYearField);
			panel14.add (new JLabel ("(DD" + frame.dateSeparator + "MM" + frame.dateSeparator + "YYYY)"));			
		}
		
		panel14.add (Box.createHorizontalStrut (20));	
		panel14.add (new JLabel(frame.accountMap.get("pavChequeNumber")));

		// The cheque number, amount in words and recipient are bold HTML labels, not fields. They
		// are stored on the frame so that code holding the frame can replace their text.
		frame.chequeNumberLabel = new JLabel ("<html><b>" + frame.voucher.getChequeNumber() + "</b></html>");
		panel14.add (frame.chequeNumberLabel);
			
		panel10.add (panel14);
				
		// cheque amount
		panel10.add(new JLabel(frame.accountMap.get("pavChequeAmount")));
		
		JPanel panel16 = new JPanel (new FlowLayout (FlowLayout.LEADING));
		frame.amountInWordsLabel = new JLabel("<html><b>" + frame.voucher.getAmountStr() + "</b></html>");
		panel16.add (frame.amountInWordsLabel);
		panel10.add (panel16);
	
		// Recipient
		panel10.add(new JLabel(frame.accountMap.get("pavPayTo")));
		
		JPanel panel15 = new JPanel (new FlowLayout (FlowLayout.LEADING));	
		
		frame.recipientLabel = new JLabel("<html><b> " + frame.voucher.getAccount().getName() + "</b></html>");
		panel15.add (frame.recipientLabel);
		panel10.add (panel15);
		
		// address
		JLabel lbl = new JLabel (frame.messages.getMessage("paymentVoucherFrame.address"));
		lbl.setVerticalAlignment (SwingConstants.TOP);
		panel10.add (lbl);

		JPanel descPanel = new JPanel (new FlowLayout (FlowLayout.LEADING));
		
		JPanel panel18 = new JPanel ();
		panel18.setLayout (new BoxLayout (panel18, BoxLayout.PAGE_AXIS));	
		
		// A saved address wins. When it is empty, the account's three address lines are joined
		// with newlines, so the lines "12 Main St", "Suite 4" and "Town" give three lines in the
		// area.
		if (frame.voucher.getAddress().length() > 0)
			frame.descriptionArea.setText (frame.voucher.getAddress());				
		else {
			String address = frame.voucher.getAccount().getAddressLine1() + "\n" +
							 frame.voucher.getAccount().getAddressLine2() + "\n" +
							 frame.voucher.getAccount().getAddressLine3();
		frame.descriptionArea.setText (address);
		}	
			
		// The TrimmedFieldListener is added after the address text is set, so the initial fill is
		// not reported to it.
		frame.descriptionArea.getDocument().addDocumentListener (new TrimmedFieldListener(this));
		panel18.add (new JScrollPane(frame.descriptionArea));
		
		JPanel panel19 = new JPanel ();
		panel19.setLayout (new BoxLayout (panel19, BoxLayout.PAGE_AXIS));		
		JButton loadCustomerButton = new JButton(frame.messages.getMessage("paymentVoucherFrame.loadFromCustomerList"));
		// PavOpenListener handles loading the address from the customer list. The button does not
		// take focus when clicked.
		loadCustomerButton.addActionListener (new PavOpenListener(this));
		loadCustomerButton.setRequestFocusEnabled(false);
		panel19.add (loadCustomerButton);
		
		descPanel.add (panel18);
		descPanel.add (panel19);
		panel10.add (descPanel);		
		pavPanel.add(panel10);
					
		// form layout for table plus command buttons
		FormLayout layout = new FormLayout(
			"pref, pref, 3dlu, pref, 3dlu, pref, 3dlu, pref, 3dlu, pref, pref:grow, pref, 3dlu, pref, 10dlu",	// columns
			"p, p, 5dlu, p, p, 8dlu, p, 5dlu, p");			// rows		
		
		//lineItemTable		
		frame.lineItemModel = new PavTableModel(frame, frame.messages, frame.voucher.getLineItems(), frame.accountMap, frame.voucher.getNumberFormat());
		// Columns are not rebuilt from the model, so the widths and renderers set below survive
		// changes to the model's structure.
		frame.lineItemTable = new TruncatingTable(frame.lineItemModel);
		frame.lineItemTable.setAutoCreateColumnsFromModel(false);
		frame.lineItemTable.setRowHeight (ChequeUtils.scaleToScreen (20));	
		// Single selection matches the move, clear and load listeners, which each act on one
		// selectedRow.
		frame.lineItemTable.setSelectionMode (ListSelectionModel.SINGLE_SELECTION);		
		frame.selectionModel = frame.lineItemTable.getSelectionModel();
		frame.selectionModel.addListSelectionListener(new RowSelectionListener(this));
		frame.lineItemTable.setTableHeader (frame.lineItemTable.getTableHeader());

		TableColumnModel columnModel = frame.lineItemTable.getColumnModel();
		// Column 0 prefers 600 pixels. Column 1 is capped at 105 pixels so the remaining width
		// goes to column 0. Both columns use the same ChequeRowRenderer arguments; any further
		// columns keep their defaults.
		for (int i = 0; i < columnModel.getColumnCount(); i++) {
			TableColumn column = columnModel.getColumn(i);
			if (i == 0) {
				column.setPreferredWidth (600);
				column.setCellRenderer (new ChequeRowRenderer(new int[]{2, 4}, false));
			}
			else if (i == 1) {
				column.setPreferredWidth (105);		
				column.setMaxWidth(105);
				column.setCellRenderer (new ChequeRowRenderer(new int[]{2, 4}, false));
			}
		}
		
		JTableHeader header = frame.lineItemTable.getTableHeader();
		// Columns cannot be dragged or resized, so they keep the order and widths set above.
		header.setReorderingAllowed (false);
		header.setResizingAllowed (false);
		
		// fitTableHeight is given the common gap size, and the table then goes into a
		// FastScrollPane's viewport.
		ChequeUtils.fitTableHeight (frame.lineItemTable, ChequeUtils.getGapSize());
		FastScrollPane scrollPane = new FastScrollPane();
		scrollPane.getViewport().add (frame.lineItemTable);
	
		// TablePopupAdapter gets the frame itself, not this layout, for mouse events on the table.
		frame.lineItemTable.addMouseListener(new TablePopupAdapter(frame));

		// The grid has 15 columns. Column 11 is the only growing one, so it pushes the total label
		// and field (columns 12 and 14) to the right edge. Columns 3, 5, 7, 9 and 13 are 3dlu gaps
		// and column 15 is a 10dlu margin. Rows 1 and 2 hold the table and buttons, rows 4 and 5
		// the notes tick and area, and rows 7 and 9 the signatory boxes; rows 3, 6 and 8 are
		// spacers.
		PanelBuilder builder = new PanelBuilder (layout);
		builder.setDefaultDialogBorder();				
		CellConstraints cc = new CellConstraints();

		builder.add (scrollPane, cc.xyw(1, 1, 15));	
		// This border replaces the default dialog border set just before. The grid gets 5 pixels
		// above and 10 below, and no padding at the sides.
		builder.setBorder(new EmptyBorder(5, 0, 10, 0));	

		// row 2: action buttons
		JButton upButton = new JButton();
		// The up and down buttons sit in columns 1 and 2 with no gap column between them, so they
		// appear as a pair.
		upButton.setToolTipText (frame.messages.getMessage("tip2.up"));
		upButton.setIcon (IconLoader.loadIcon ("images/arrowUp16.png"));
		upButton.addActionListener (new MoveUpListener(this));		
		builder.add (upButton, cc.xy (1, 2));
		
		JButton downButton = new JButton();
		downButton.setToolTipText (frame.messages.getMessage("tip2.down"));
		downButton.setIcon (IconLoader.loadIcon ("images/arrowDown16.png"));
		downButton.addActionListener (new MoveDownListener(this));		
		builder.add (downButton, cc.xy (2, 2));
		
		// The load, clear and clear-all buttons fill the pref columns 4 to 10, separated by the
		// 3dlu gaps.
		JButton loadItemButton = new JButton (frame.messages.getMessage("button.loadItem"));
		loadItemButton.setToolTipText (frame.messages.getMessage("tip2.loadItem"));
		loadItemButton.addActionListener (new LoadItemListener(this));		
		builder.add (loadItemButton, cc.xy (4, 2));

		JButton loadParticularsButton = new JButton (frame.messages.getMessage("button.loadParticulars"));
		loadParticularsButton.setToolTipText (frame.messages.getMessage("tip2.loadParticulars"));
		loadParticularsButton.addActionListener (new LoadParticularsListener(this));		
		builder.add (loadParticularsButton, cc.xy (6, 2));
		
		JButton clearEntryButton = new JButton (frame.messages.getMessage("button.clear"));
		clearEntryButton.setToolTipText (frame.messages.getMessage("tip2.clear"));
		clearEntryButton.addActionListener (new ClearEntryListener(this));		
		builder.add (clearEntryButton, cc.xy (8, 2));
		
		JButton clearAllEntriesButton = new JButton (frame.messages.getMessage("button.clearAll"));
		clearAllEntriesButton.setToolTipText (frame.messages.getMessage("tip2.clearAll"));
		clearAllEntriesButton.addActionListener (new ClearAllListener(this));		
		builder.add (clearAllEntriesButton, cc.xy (10, 2));					
		builder.addLabel(frame.accountMap.get("pavTotal"), cc.xy(12, 2));

		// The total field is read-only and right-aligned. Its value comes from frame.updateTotal,
		// which is called at the end of run.
		frame.totalField.setEditable (false);
		frame.totalField.setHorizontalAlignment (SwingConstants.TRAILING);
		builder.add (frame.totalField, cc.xy (14, 2));		
		
		// row 4: tick for notes
		frame.includeTaxBox = new JCheckBox (frame.accountMap.get("pavNotes"));
		// The notes area is created here, so listeners that touch notesArea or includeTaxBox only
		// work after run has executed.
		frame.notesArea = new JTextArea (3, 30);
		
		// The tick and the editability of the notes area both start from voucher.isNotesEnabled,
		// so they agree before NotesToggleListener is ever called.
		if (frame.voucher.isNotesEnabled()) {
			frame.includeTaxBox.setSelected (true);		
			frame.notesArea.setEditable (true);
		}		
		else {
			frame.includeTaxBox.setSelected (false);
			frame.notesArea.setEditable (false);
		}

		frame.includeTaxBox.addActionListener (new NotesToggleListener(this));
		
		frame.statusLabel = new JLabel ("");
		Font font = frame.statusLabel.getFont();
		// The status label uses MainFrame.fontName in italic and keeps the size of the label's
		// default font.
		frame.statusLabel.setFont (new Font (MainFrame.fontName, Font.ITALIC, font.getSize()));
		
		JPanel panel5 = new JPanel (new FlowLayout (FlowLayout.LEADING, 5, 0));
		
		panel5.add (frame.includeTaxBox);
		panel5.add (Box.createHorizontalStrut (20));
		
		JPanel formatTool = frame.createFormatToolbar();
		panel5.add (formatTool);
		
		panel5.add (Box.createHorizontalStrut (20));
		panel5.add (frame.statusLabel);

		// The tick, format toolbar and status label span columns 1 to 13, leaving the last two
		// columns empty.
		builder.add (panel5, cc.xyw(1, 4, 13));
		
		// row 5: notes
		frame.notesArea.setText(frame.voucher.getNotes());
		// The saved notes are set before the debounced listener is attached, so loading them does
		// not run NotesTextListener. The listener is stored as printSettings so NotesFocusListener
		// can call scheduleDebounce on focus gain and flush on focus loss.
		frame.printSettings = new DebouncedDocumentListener (1000, new NotesTextListener (this));
		frame.notesArea.getDocument().addDocumentListener(frame.printSettings);		

		frame.notesArea.addFocusListener (new NotesFocusListener(this));

		FastScrollPane scrollPane2 = new FastScrollPane(frame.notesArea);
		// The notes area spans the full width in row 5, inside its own FastScrollPane.
		builder.add (scrollPane2, cc.xyw(1, 5, 15));
	
		// row 7: signatory
		frame.flagBoxH.setText(frame.accountMap.get("pavSignStmt1a"));
		frame.flagBoxH.addActionListener (new ToggleOneListener(this));
		
		if (frame.voucher.isFlagH())		
			frame.flagBoxH.setSelected (true);
			
		builder.add(frame.flagBoxH, cc.xyw(1, 7, 6));
		
		frame.flagBoxI.setText(frame.accountMap.get("pavSignStmt2a"));
		frame.flagBoxI.addActionListener (new ToggleTwoListener(this));
		
		if (frame.voucher.isFlagI())		
			frame.flagBoxI.setSelected (true);
			
		builder.add(frame.flagBoxI, cc.xyw(12, 7, 3));
	
		// row 9: signatory
		frame.flagBoxJ.setText(frame.accountMap.get("pavSignStmt3a"));
		frame.flagBoxJ.addActionListener (new ToggleThreeListener(this));
		
		if (frame.voucher.isFlagJ())		
			frame.flagBoxJ.setSelected (true);
			
		builder.add(frame.flagBoxJ, cc.xyw(1, 9, 6));

		frame.flagBoxK.setText(frame.accountMap.get("pavSignStmt4a"));
		frame.flagBoxK.addActionListener (new ToggleFourListener(this));
		
		if (frame.voucher.isFlagK())		
			frame.flagBoxK.setSelected (true);
			
		builder.add(frame.flagBoxK, cc.xyw(12, 9, 3));		

		pavPanel.add (builder.getPanel());
	
		// The report toolbar is built for the "pav" report around frame.viewState and placed at
		// the top of the content pane.
		frame.viewState = new ReportActionListener(frame, frame.messages, "pav", "");
		ReportToolbar pavBar = new ReportToolbar("pav");
		JToolBar toolbar = pavBar.buildToolBar (frame.messages, frame.viewState);
		frame.getContentPane().add (toolbar, BorderLayout.NORTH);
		
		// The voucher panel is wrapped by LockLayerFactory first and then by NoteHelper before it
		// fills the centre of the window.
		frame.getContentPane().add(NoteHelper.wrapComponent(LockLayerFactory.wrap(pavPanel)), BorderLayout.CENTER);		
		
		// pack sets the preferred size, which the fallback branch below reads as the starting
		// width and height.
		frame.pack();
		
		frame.bankField.requestFocusInWindow();		
		
		// A saved size is used only when both dimensions are positive. Otherwise the packed size
		// is capped at the screen size minus 20 in width and 30 in height. On a 1366x768 screen, a
		// packed 1500x800 becomes 1346x738.
		if (frame.savedWidth > 0 && frame.savedHeight > 0)
			frame.setSize (frame.savedWidth, frame.savedHeight);
		else {
			int width = frame.getWidth();
			int height = frame.getHeight();
	
			if (width > (Toolkit.getDefaultToolkit().getScreenSize().width - 20))
				width = Toolkit.getDefaultToolkit().getScreenSize().width - 20;
	
			if (height > (Toolkit.getDefaultToolkit().getScreenSize().height - 30))
				height = Toolkit.getDefaultToolkit().getScreenSize().height - 30;
	
			frame.setBounds (0, 0, width, height);
		}
		
		frame.setResizable (true);
		// setLocationRelativeTo runs after setLocation and sets the final position relative to the
		// parent frame, so the coordinates computed here and in setBounds are replaced.
		frame.setLocation (frame.parentFrame.getToolkit().getScreenSize().width/2 - frame.parentFrame.getWidth()/2, frame.parentFrame.getToolkit().getScreenSize().height/2 - frame.parentFrame.getHeight()/2);						
		frame.setLocationRelativeTo (frame.parentFrame);
		frame.setVisible (true);
		// The total is computed only after the window is shown, from the table model built above.
		frame.updateTotal();
	}
}
