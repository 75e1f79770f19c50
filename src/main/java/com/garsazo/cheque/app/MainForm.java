/*
 * Builds the payment voucher window's content when run and then shows it. First the header rows
 * are filled from frame.voucher: the two dates, the voucher number, bank, cheque number, amount,
 * payee and address. Then a line-item table is built on a new PavTableModel, followed by the
 * button and total row, the notes area and four checkboxes, a toolbar and the sizing and placement
 * of the window. Most listeners made here receive this MainForm and reach the shared state through
 * its frame field, so the frame fields they use are assigned during run. The frame must already
 * carry its voucher, messages, accountMap, banks, date settings and field objects before run is
 * called.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.ui.ChequeRowRenderer;
import com.garsazo.cheque.ui.DebouncedDocumentListener;
import com.garsazo.cheque.ui.WrapLayout;
import com.garsazo.cheque.io.ImageLoader;
import com.garsazo.cheque.io.LockableLayer;
import com.garsazo.cheque.ui.FastScrollPane;
import com.garsazo.cheque.io.StringUtils;
import com.garsazo.cheque.ui.TruncatingTable;
import com.garsazo.cheque.report.Account2;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Toolkit;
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
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Holds only the frame reference; all the work happens in run, and the listeners it creates keep
 * this object to get back to the frame.
 */
final class MainForm implements Runnable {
	/** PaymentVoucherFrame object */
    PaymentVoucherFrame frame;

    // ---------------------------------------------------------------
    //
    // Constructor.
    //
    // ---------------------------------------------------------------
    
    MainForm(PaymentVoucherFrame frame) {
       // initialize
        this.frame = frame;
    }
    
    // ----------------------------------------------------
    //
    //Public Method
    //
    // ----------------------------------------------------
    
    public final void run() {
        // set the window icons
        frame.setIconImages(StringUtils.getIconImages());
        
        // set the title manually
        frame.setTitle(frame.messages.getString("paymentVoucherFrame.paymentVoucher"));
        
        // With this setting the close box neither hides nor disposes the frame by itself.
        frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        
        // create main panel
        JPanel mainPanel = new JPanel();

        // set layout
        mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.PAGE_AXIS));

        // set border
        mainPanel.setBorder(BorderFactory.createEmptyBorder(3, 10, 0, 10));
        
        // create top panel
        JPanel topPanel = new JPanel(new WrapLayout());

        // rowPanel is reassigned several times, and each new FlowLayout panel becomes one cell of
        // topPanel, which alternates labels and value rows.
        JPanel rowPanel;
        JButton calendar;
        JButton edit;

        // add a label to the top panel
        topPanel.add(new JLabel(frame.accountMap.get("pavVoucherDate")));

        // create a new panel
        rowPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        
        // center the text
        frame.dateYearField.setHorizontalAlignment(JTextField.CENTER);
        frame.dateMonthField.setHorizontalAlignment(JTextField.CENTER);
        frame.dateDayField.setHorizontalAlignment(JTextField.CENTER);
        
        // A voucher date of 0 milliseconds is treated as unset and leaves all three fields blank.
        // Any other value is split into year, month and day using the default Calendar and time
        // zone.
        if (frame.voucher.getVoucherDate().getTime() == 0) {
            // blank  
            frame.dateYearField.setText("");
            frame.dateMonthField.setText("");
            frame.dateDayField.setText("");

        } else {
            
            java.util.Calendar cal; // Calendar

            // create Calendar
            cal = java.util.Calendar.getInstance();

            // set time from timeInMillis
            cal.setTimeInMillis(frame.voucher.getVoucherDate().getTime());

            // set the text
            frame.dateYearField.setText(cal.get(java.util.Calendar.YEAR) + "");
            // Calendar.MONTH is zero-based, so January (0) shows as 1 and December (11) as 12.
            frame.dateMonthField.setText((cal.get(java.util.Calendar.MONTH) + 1) + "");
            frame.dateDayField.setText(cal.get(java.util.Calendar.DAY_OF_MONTH) + "");
        }
        
        // set editable to false
        frame.dateYearField.setEditable(false);
        // The date fields are read-only here; the only control placed beside them is the calendar
        // button.
        frame.dateMonthField.setEditable(false);
        frame.dateDayField.setEditable(false);

        // form the date string
        if (frame.dateFormat.equals("Y-M-D")) {
            // The fields are added in the order that frame.dateFormat names, with the separator
            // between them and a hint label after. A dateFormat other than these three strings
            // puts no date fields in the row at all.
            rowPanel.add(frame.dateYearField);
            rowPanel.add(new JLabel(frame.dateSeparator));
            rowPanel.add(frame.dateMonthField);
            rowPanel.add(new JLabel(frame.dateSeparator));
            rowPanel.add(frame.dateDayField);
            rowPanel.add(new JLabel("(YYYY" + frame.dateSeparator + "MM" + frame.dateSeparator + "DD)"));
            // M-D-Y
        } else if (frame.dateFormat.equals("M-D-Y")) {
            rowPanel.add(frame.dateMonthField);
            rowPanel.add(new JLabel(frame.dateSeparator));
            rowPanel.add(frame.dateDayField);
            rowPanel.add(new JLabel(frame.dateSeparator));
            rowPanel.add(frame.dateYearField);
            rowPanel.add(new JLabel("(MM" + frame.dateSeparator + "DD" + frame.dateSeparator + "YYYY)"));
            // D-M-Y
        } else if (frame.dateFormat.equals("D-M-Y")) {
            rowPanel.add(frame.dateDayField);
            rowPanel.add(new JLabel(frame.dateSeparator));
            rowPanel.add(frame.dateMonthField);
            rowPanel.add(new JLabel(frame.dateSeparator));
            rowPanel.add(frame.dateYearField);
            rowPanel.add(new JLabel("(DD" + frame.dateSeparator + "MM" + frame.dateSeparator + "YYYY)"));
        }
        
        // add a calendar button
        calendar = new JButton(ImageLoader.loadIcon("images/calendar16.png"));
        
        calendar.setToolTipText(frame.messages.getString("tip.pickDate"));
        
        // The listener receives this MainForm so it can reach the date fields through frame.
        calendar.addActionListener(new MainFormDatePickerListener(this));
        calendar.setSize(20, 20);
        // A zero margin keeps the icon button as tight as its image.
        calendar.setMargin(new Insets(0, 0, 0, 0));
        // Clicking the button does not pull keyboard focus away from the field being typed in.
        calendar.setRequestFocusEnabled(false);
        rowPanel.add(calendar);

        // add a strut
        rowPanel.add(Box.createHorizontalStrut(30));

        // add a label
        rowPanel.add(new JLabel(frame.messages.getString("stampFrame.stamp")));

        Account2 bank;
        
        int j;

        // create a combo
        JComboBox combo = new JComboBox(new Vector(frame.banks));

        // find index of the default value
        for (j = 0; j < frame.banks.size(); j++) {
            // The loop preselects the first bank whose name equals the voucher's payee name,
            // ignoring case ("ABC Bank" matches "abc bank"). With no match, the combo keeps its
            // default selection.
            bank = frame.banks.get(j);

            if (bank.getName().equalsIgnoreCase(frame.voucher.getPayeeName())) {
                combo.setSelectedIndex(j);

                // Stopping at the first match means a duplicate name later in the list is never
                // selected.
                break;
            }
        }

        // add listener to update the model
        combo.addItemListener(new MainFormComboSelectionListener2(this, combo));
        rowPanel.add(combo);

        topPanel.add(rowPanel);

        // add a label
        topPanel.add(new JLabel(frame.accountMap.get("pavNumber")));

        // The voucher number is read-only in the field itself; the edit button beside it is the
        // way offered to change it.
        frame.voucherNumberField.setEditable(false);
        frame.voucherNumberField.setText(frame.voucher.getVoucherNo());
        // The listener is attached after setText, so loading the stored number does not trigger
        // it.
        frame.voucherNumberField.getDocument().addDocumentListener(new TextTrimListener(this));

        // create a panel
        rowPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        
        rowPanel.add(frame.voucherNumberField);
        
        // add an edit button
        edit = new JButton(ImageLoader.loadIcon("images/edit24.png"));
        
        edit.setToolTipText(frame.messages.getString("tip2.editNumber"));
        
        // LookupActionListener handles the edit button and gets this MainForm to reach the number
        // field.
        edit.addActionListener(new LookupActionListener(this));
        edit.setSize(20, 20);
        edit.setMargin(new Insets(0, 0, 0, 0));
        edit.setRequestFocusEnabled(false);
        rowPanel.add(edit);

        topPanel.add(rowPanel);

        // create a panel
        rowPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
                
        frame.bankField.setText(frame.voucher.getBankName());
        // The listener is added after the stored bank name is loaded, so the initial setText does
        // not fire it.
        frame.bankField.getDocument().addDocumentListener(new FieldTextListener2(this));
        
        // set the tool-tip text
        frame.bankField.setToolTipText(frame.messages.getString("tip.pvBank"));

        rowPanel.add(frame.bankField);

        topPanel.add(new JLabel(frame.accountMap.get("pavBank")));
        topPanel.add(rowPanel);
        topPanel.add(new JLabel(frame.accountMap.get("pavDate")));

        // create a panel
        rowPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        frame.altDateYearField.setHorizontalAlignment(JTextField.CENTER);
        frame.altDateMonthField.setHorizontalAlignment(JTextField.CENTER);
        frame.altDateDayField.setHorizontalAlignment(JTextField.CENTER);

        // The cheque date follows the same rule as the voucher date: 0 milliseconds means blank,
        // otherwise it is split with the default Calendar.
        if (frame.voucher.getChequeDate().getTime() == 0) {
            // blank
            frame.altDateYearField.setText("");
            frame.altDateMonthField.setText("");
            frame.altDateDayField.setText("");
        } else {
            java.util.Calendar cal; // Calendar

            // create Calendar
            cal = java.util.Calendar.getInstance();

            // set time from timeInMillis
            cal.setTimeInMillis(frame.voucher.getChequeDate().getTime());

            // set the text
            frame.altDateYearField.setText(cal.get(java.util.Calendar.YEAR) + "");
            // The month is again shifted from zero-based to one-based.
            frame.altDateMonthField.setText((cal.get(java.util.Calendar.MONTH) + 1) + "");
            frame.altDateDayField.setText(cal.get(java.util.Calendar.DAY_OF_MONTH) + "");
        }
        
        // disable editing
        frame.altDateYearField.setEditable(false);
        frame.altDateMonthField.setEditable(false);
        frame.altDateDayField.setEditable(false);

        // form the date string - Y-M-D
        if (frame.dateFormat.equals("Y-M-D")) {
            // The cheque date uses the same frame.dateFormat ordering. An unknown format leaves
            // these fields out, but the strut and cheque number label are still added after.
            rowPanel.add(frame.altDateYearField);
            rowPanel.add(new JLabel(frame.dateSeparator));
            rowPanel.add(frame.altDateMonthField);
            rowPanel.add(new JLabel(frame.dateSeparator));
            rowPanel.add(frame.altDateDayField);
            rowPanel.add(new JLabel("(YYYY" + frame.dateSeparator + "MM" + frame.dateSeparator + "DD)"));
            // M-D-Y
        } else if (frame.dateFormat.equals("M-D-Y")) {
            rowPanel.add(frame.altDateMonthField);
            rowPanel.add(new JLabel(frame.dateSeparator));
            rowPanel.add(frame.altDateDayField);
            rowPanel.add(new JLabel(frame.dateSeparator));
            rowPanel.add(frame.altDateYearField);
            rowPanel.add(new JLabel("(MM" + frame.dateSeparator + "DD" + frame.dateSeparator + "YYYY)"));
            // D-M-Y
        } else if (frame.dateFormat.equals("D-M-Y")) {
            rowPanel.add(frame.altDateDayField);
            rowPanel.add(new JLabel(frame.dateSeparator));
            rowPanel.add(frame.altDateMonthField);
            rowPanel.add(new JLabel(frame.dateSeparator));
            rowPanel.add(frame.altDateYearField);
            rowPanel.add(new JLabel("(DD" + frame.dateSeparator + "MM" + frame.dateSeparator + "YYYY)"));
        }
        
        // add strut
        rowPanel.add(Box.createHorizontalStrut(20));
        // add a label
        rowPanel.add(new JLabel(frame.accountMap.get("pavChequeNumber")));

        // add label
        frame.chequeNumberLabel = new JLabel("<html><b>" + frame.voucher.getChequeNumber() + "</b></html>");
        // The label is kept on frame rather than held locally, so code holding the frame can reach
        // it after the build. The HTML wrapper shows the value in bold.
        rowPanel.add(frame.chequeNumberLabel);

        topPanel.add(rowPanel);

        // add label
        topPanel.add(new JLabel(frame.accountMap.get("pavChequeAmount")));

        // create a panel
        rowPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        // The amount text comes from the voucher as stored and is shown in bold through HTML.
        frame.amountInWordsLabel = new JLabel("<html><b>" + frame.voucher.getAmountStr() + "</b></html>");

        rowPanel.add(frame.amountInWordsLabel);

        topPanel.add(rowPanel);
        topPanel.add(new JLabel(frame.accountMap.get("pavPayTo")));

        // create panel
        rowPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        // The payee is the voucher account's name, with a leading space inside the bold text.
        frame.recipientLabel = new JLabel("<html><b> " + frame.voucher.getAccount().getName() + "</b></html>");

        rowPanel.add(frame.recipientLabel);

        topPanel.add(rowPanel);

        // create label
        JLabel addressLabel = new JLabel(frame.messages.getString("paymentVoucherFrame.address"));
        // Aligning the label to the top keeps it level with the first line of the multi-line
        // address area beside it.
        addressLabel.setVerticalAlignment(JLabel.TOP);

        topPanel.add(addressLabel);

        JPanel addressRow = new JPanel(new FlowLayout(FlowLayout.LEADING));
        JPanel addressPanel = new JPanel();
        
        addressPanel.setLayout(new BoxLayout(addressPanel, BoxLayout.PAGE_AXIS));

        if (frame.voucher.getAddress().length() > 0) {
            frame.descriptionArea.setText(frame.voucher.getAddress());
         } else {
            // format address
                String address = frame.voucher.getAccount().getName() + "\n" + frame.voucher.getAccount().getAddressLine1()
                    + "\n" + frame.voucher.getAccount().getAddressLine2();

            frame.descriptionArea.setText(address);
        }

        // The listener is attached only after the initial address is set, so building the default
        // text does not trigger it.
        frame.descriptionArea.getDocument().addDocumentListener(new NameTextListener(this));

        addressPanel.add(new JScrollPane(frame.descriptionArea));

        JPanel addressButtonPanel = new JPanel();
        addressButtonPanel.setLayout(new BoxLayout(addressButtonPanel, BoxLayout.PAGE_AXIS));

        JButton loadAddressButton = new JButton(frame.messages.getString("paymentVoucherFrame.loadFromCustomerList"));

        loadAddressButton.setMargin(new Insets(2, 2, 2, 2));
        // PavDialogListener handles loading an address from the customer list; it gets this
        // MainForm.
        loadAddressButton.addActionListener(new PavDialogListener(this));
        loadAddressButton.setRequestFocusEnabled(false);
        addressButtonPanel.add(loadAddressButton);
        
        addressRow.add(addressPanel);
        addressRow.add(addressButtonPanel);
        
        topPanel.add(addressRow);
        mainPanel.add(topPanel);

        // create the table/line-item panel
        FormLayout formLayout = new FormLayout(
                "pref, pref, 3dlu, pref, 3dlu, pref, 3dlu, pref, 3dlu, pref, pref:grow, pref, 3dlu, pref, 10dlu",
                "p, p, 5dlu, p, p, 8dlu, p, 5dlu, p"); // row specs

        // create table model
        frame.lineItemModel = new PavTableModel(frame, frame.messages, frame.voucher.getLineItems(),
                                           frame.accountMap, frame.voucher.getDefaultAmountText());

        // setAutoCreateColumnsFromModel(false) below stops the table from rebuilding its columns
        // when the model reports a structure change. Without it, the widths and renderers set in
        // the loop would be lost.
        frame.lineItemTable = new TruncatingTable(frame.lineItemModel);
        // disable auto-create
        frame.lineItemTable.setAutoCreateColumnsFromModel(false);

        // scale default row height
        frame.lineItemTable.setRowHeight(StringUtils.scale(20));

        // restrict selection
        frame.lineItemTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // get default selection model
        frame.selectionModel = frame.lineItemTable.getSelectionModel();

        // add listener
        frame.selectionModel.addListSelectionListener(new MainFormRowSelectionListener(this));
        frame.lineItemTable.setTableHeader(frame.lineItemTable.getTableHeader());

        // get column model
        TableColumnModel columnModel = frame.lineItemTable.getColumnModel();

        TableColumn column;
 
        // scale the columns
        for (int x = 0; x < columnModel.getColumnCount(); x++) {
            column = columnModel.getColumn(x);

            // Only the first two view columns are customised. Column 0 prefers 600 pixels, and
            // column 1 prefers 105 and may not grow beyond it. Any further columns keep their
            // defaults.
            if (x == 0) {
                column.setPreferredWidth(600);
                column.setCellRenderer(new ChequeRowRenderer(new int[] { SwingConstants.LEFT,
                                        SwingConstants.RIGHT }, false));
            } else if (x == 1) {
                column.setPreferredWidth(105);
                column.setMaxWidth(105);
                column.setCellRenderer(new ChequeRowRenderer(new int[] { SwingConstants.LEFT,
                                        SwingConstants.RIGHT }, false));
            }
        } // end for

        JTableHeader th = frame.lineItemTable.getTableHeader();

        // disable reordering and resizing
        th.setReorderingAllowed(false);
        // Fixing order and width keeps each column at the index the loop configured, with the
        // widths given there.
        th.setResizingAllowed(false);
        StringUtils.fitTableHeight(frame.lineItemTable, StringUtils.getGapSize());

        FastScrollPane tableScrollPane = new FastScrollPane();
        // Matching the viewport colour to the table hides the empty area below the last row.
        tableScrollPane.getViewport().setBackground(frame.lineItemTable.getBackground());
        // The table goes into the viewport directly, and this scroll pane supplies its header.
        tableScrollPane.getViewport().add(frame.lineItemTable);

        // The popup adapter receives the frame itself, not this MainForm.
        frame.lineItemTable.addMouseListener(new PopupMouseAdapter(frame));

        // The layout has 15 columns. The buttons sit in columns 1, 2, 4, 6, 8 and 10, with 3dlu
        // gap columns between them. Column 11 grows, so the total label (12) and total field (14)
        // stay at the right edge. Rows 1, 2, 4, 5, 7 and 9 hold content, and rows 3, 6 and 8 are
        // gaps.
        PanelBuilder pBuilder = new PanelBuilder(formLayout);

        pBuilder.setDefaultDialogBorder();

        // create the cell constraints
        CellConstraints cc = new CellConstraints();

        // The table spans all 15 columns of row 1.
        pBuilder.add(tableScrollPane, cc.xyw(1, 1, 15));
        // The builder's panel border is set again here, replacing the border set by
        // setDefaultDialogBorder just above.
        pBuilder.setBorder(new EmptyBorder(5, 0, 10, 0));

        JButton up = new JButton();

        up.setToolTipText(frame.messages.getString("tip2.up"));
        up.setMargin(new Insets(2, 5, 2, 5));
        up.setIcon(ImageLoader.loadIcon("images/arrowUp16.png"));
        up.addActionListener(new MainFormMoveUpListener(this));
        // Up and down sit in adjacent columns 1 and 2 with no gap column between them.
        pBuilder.add(up, cc.xy(1, 2));

        JButton down = new JButton();

        down.setToolTipText(frame.messages.getString("tip2.down"));
        down.setMargin(new Insets(2, 5, 2, 5));
        down.setIcon(ImageLoader.loadIcon("images/arrowDown16.png"));
        down.addActionListener(new MainFormMoveDownListener(this));
        pBuilder.add(down, cc.xy(2, 2));

        JButton loadItem = new JButton(frame.messages.getString("button.loadItem"));

        loadItem.setToolTipText(frame.messages.getString("tip2.loadItem"));
        loadItem.addActionListener(new MainFormLoadItemListener(this));
     
        pBuilder.add(loadItem, cc.xy(4, 2));

        JButton loadParticulars = new JButton(frame.messages.getString("button.loadParticulars"));

        loadParticulars.setToolTipText(frame.messages.getString("tip2.loadParticulars"));
        loadParticulars.addActionListener(new MainFormLoadParticularsListener(this));
        pBuilder.add(loadParticulars, cc.xy(6, 2));

        JButton clear = new JButton(frame.messages.getString("button.clear"));

        clear.setToolTipText(frame.messages.getString("tip2.clear"));
        // This listener replaces the selected row's item with an empty one.
        clear.addActionListener(new ClearLineListener(this));
        pBuilder.add(clear, cc.xy(8, 2));

        JButton clearAll = new JButton(frame.messages.getString("button.clearAll"));

        clearAll.setToolTipText(frame.messages.getString("tip2.clearAll"));
        clearAll.addActionListener(new MainFormClearAllListener(this));
        pBuilder.add(clearAll, cc.xy(10, 2));
        // The total's caption comes from accountMap, like the other field captions in this form.
        pBuilder.addLabel(frame.accountMap.get("pavTotal"), cc.xy(12, 2));

        // The total is display-only, with fixed black text on a fixed background colour, aligned
        // to the trailing edge like numbers.
        frame.totalField.setEditable(false);
        frame.totalField.setForeground(Color.BLACK);
        frame.totalField.setBackground(StringUtils.parseColor("#fbffd1"));
        frame.totalField.setHorizontalAlignment(JTextField.TRAILING);
        pBuilder.add(frame.totalField, cc.xy(14, 2));
        
        // memo
        frame.includeTaxBox = new JCheckBox(frame.accountMap.get("pavNotes"));
        // The area is three rows by thirty columns.
        frame.notesArea = new JTextArea(3, 30);

        // The notes box state and the area's editability and background are set from
        // voucher.isNotesEnabled before the toggle listener is attached.
        if (frame.voucher.isNotesEnabled()) {
            frame.includeTaxBox.setSelected(true);
            frame.notesArea.setEditable(true);
            frame.notesArea.setBackground(com.garsazo.cheque.ui.Theme.surfaceColor);
        } else {
            frame.includeTaxBox.setSelected(false);
            frame.notesArea.setEditable(false);
            frame.notesArea.setBackground(com.garsazo.cheque.ui.Theme.backgroundColor);
        }

        // add listener
        frame.includeTaxBox.addActionListener(new MainFormNotesToggleListener(this));

        // create label to display the status of the text field
        frame.statusLabel = new JLabel("");

        // italic font for the status label
        Font defaultFont = frame.statusLabel.getFont();
        // The status label keeps the default size but switches to an italic face of
        // MainFrame.fontName.
        frame.statusLabel.setFont(new Font(MainFrame.fontName, Font.ITALIC, defaultFont.getSize()));

        JPanel optionsRow = new JPanel(new FlowLayout(FlowLayout.LEADING, 5, 0));

        // Row 4 holds the notes checkbox, the format toolbar from frame.createFormatToolbar and
        // the status label, each separated by a 20-pixel strut.
        optionsRow.add(frame.includeTaxBox);
        optionsRow.add(Box.createHorizontalStrut(20));
        // add format toolbar
        optionsRow.add(frame.createFormatToolbar());

        optionsRow.add(Box.createHorizontalStrut(20));
        optionsRow.add(frame.statusLabel);

        // this component spans 13 columns
        pBuilder.add(optionsRow, cc.xyw(1, 4, 13));

        // put back text
        frame.notesArea.setText(frame.voucher.getNotes());

        // create listener
        frame.printSettings = new DebouncedDocumentListener(1000, new NotesUpdateListener(this));

        // The stored notes are loaded before this listener is attached. The listener wraps
        // NotesUpdateListener with the value 1000, and NotesUpdateListener copies the text to the
        // voucher and updates statusLabel.
        frame.notesArea.getDocument().addDocumentListener(frame.printSettings);
        // Besides the document listener, the notes area also gets a focus listener.
        frame.notesArea.addFocusListener(new MainFormNotesFocusListener(this));
        // add
        pBuilder.add(new FastScrollPane(frame.notesArea), cc.xyw(1, 5, 15));
        
        // checkbox - first row
        frame.flagBoxH.setText(frame.accountMap.get("pavSignStmt1a"));
        // The listener is attached before the box is restored from the voucher. setSelected fires
        // no ActionEvent, so restoring the state does not write back to the voucher.
        frame.flagBoxH.addActionListener(new SignStmt1Listener(this));

        // based on voucher
        if (frame.voucher.isSignStmt1()) {
            frame.flagBoxH.setSelected(true);
        }
        
        // The left checkboxes span columns 1 to 6, and the right ones start at column 12 and span
        // 3. Rows 7 and 9 hold the two pairs.
        pBuilder.add(frame.flagBoxH, cc.xyw(1, 7, 6));
        frame.flagBoxI.setText(frame.accountMap.get("pavSignStmt2a"));
        // Each of the four boxes gets its own listener class, all built with this MainForm.
        frame.flagBoxI.addActionListener(new ShowFlagListener(this));

        // based on voucher
        if (frame.voucher.isSignStmt2()) {
            frame.flagBoxI.setSelected(true);
        }
        
        pBuilder.add(frame.flagBoxI, cc.xyw(12, 7, 3));
        
        // checkbox - second row
        frame.flagBoxJ.setText(frame.accountMap.get("pavSignStmt3a"));
        // Like the first two boxes, this one is restored from the voucher after its listener is
        // added.
        frame.flagBoxJ.addActionListener(new FlagBoxListener(this));

        // based on voucher
        if (frame.voucher.isSignStmt3()) {
            frame.flagBoxJ.setSelected(true);
        }
        
        pBuilder.add(frame.flagBoxJ, cc.xyw(1, 9, 6));
        // fourth checkbox
        frame.flagBoxK.setText(frame.accountMap.get("pavSignStmt4a"));
        // The fourth box follows the same pattern: set the text, attach the listener, then restore
        // the state from the voucher.
        frame.flagBoxK.addActionListener(new FlagCheckListener(this));
        
        // based on voucher
        if (frame.voucher.isSignStmt4()) {
            frame.flagBoxK.setSelected(true);
        }
        
        pBuilder.add(frame.flagBoxK, cc.xyw(12, 9, 3));
        
        // action helper
        frame.viewState = new ReportActionListener(frame, frame.messages, "pav", "");

        JPanel toolBarPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        // The toolbar is built for document type "pav" and acts through frame.viewState. It goes
        // in the NORTH slot with a one-pixel line under it.
        DocumentToolBar toolBar = new DocumentToolBar();

        toolBar.setDocumentType("pav");
        toolBarPanel.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, StringUtils.parseColor("#999999")));
        toolBarPanel.add(toolBar.buildToolBar(frame.messages, frame.viewState));
        frame.getContentPane().add(toolBarPanel, BorderLayout.NORTH);
       
        mainPanel.add(pBuilder.getPanel());
        // The main panel is wrapped by LockableLayer.wrapPanel and placed in a scroll pane in the
        // CENTER slot.
        frame.getContentPane().add(new FastScrollPane(LockableLayer.wrapPanel(mainPanel)), BorderLayout.CENTER);
        // pack computes the preferred size, which is used only when no saved size is present.
        frame.pack();
        // The bank field asks to receive the initial keyboard focus.
        frame.bankField.requestFocusInWindow();

        // A saved size is used only when both the width and the height are positive; otherwise the
        // size is derived from the packed size.
        if ((frame.savedWidth > 0) && (frame.savedHeight > 0)) {
           frame.setSize(frame.savedWidth, frame.savedHeight);
        } else {
            // The packed width gets 20 extra pixels and is capped at the screen width minus 20,
            // and the height is capped at the screen height minus 30. On a 1366x768 screen, a
            // packed 900x800 becomes 920x738.
            int width = frame.getWidth() + 20;
            int height = frame.getHeight();

            if (width > (Toolkit.getDefaultToolkit().getScreenSize().width - 20)) {
                width = Toolkit.getDefaultToolkit().getScreenSize().width - 20;
            }

            if (height > (Toolkit.getDefaultToolkit().getScreenSize().height - 30)) {
                height = Toolkit.getDefaultToolkit().getScreenSize().height - 30;
            }

            // The 0,0 origin is not final. Later, setLocation and then setLocationRelativeTo move
            // the frame over parentFrame. setVisible follows, and only then is the total computed
            // with updateTotal.
            frame.setBounds(0, 0, width, height);
        }

        // allow resizing
        frame.setResizable(true);
        
        // set initial location
        frame.setLocation((frame.parentFrame.getToolkit().getScreenSize().width / 2)
            - (frame.parentFrame.getWidth() / 2),
          (frame.parentFrame.getToolkit().getScreenSize().height / 2)
            - (frame.parentFrame.getHeight() / 2));
       
        // center it
        frame.setLocationRelativeTo(frame.parentFrame);
        
        // make visible
        frame.setVisible(true);
        
        // set the sum
        frame.updateTotal();
        
    }
}
