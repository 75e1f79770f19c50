/*
 * Lets the user edit the default sort column and direction, cheque filter, time range, date field
 * order and separator, and three auto-complete flags. The constructor copies MainFrame's static
 * settings into package-private fields and binds Escape. buildUi then builds one control per
 * setting, preselects it from those fields and attaches the separate listener classes, which write
 * each user change back into the same fields. saveSettings, reached through the Save button,
 * stores the fields as named DbPatch entries and copies them into MainFrame. buildUi must follow
 * the constructor and blocks while the modal dialog is open.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.ActionMap;
import javax.swing.ButtonGroup;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

import com.garsazo.cheque.report.DateRange;
import com.garsazo.cheque.report.DbPatch;
import com.garsazo.cheque.ui.ChequeUtils;
import com.garsazo.cheque.ui.DatabaseManager;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.NoteHelper;
import com.garsazo.cheque.ui.TooltipHandler;
import com.garsazo.cheque.ui.WrapLayout;

/**
 * Modal dialog for default sorting, filter, time range, date format and auto-complete settings.
 * Edits stay in the fields below until saveSettings writes them to the database and to
 * MainFrame. Closing any other way leaves both unchanged.
 */
public final class SystemPreferencesDialog extends JDialog {

    /**
     * Used only to position the dialog at the end of buildUi.
     */
    private JFrame parentFrame;

    private Messages messages;

    /**
     * Created in the constructor and attached to the Save button in buildUi; it calls
     * saveSettings.
     */
    private ActionListener saveAction;

    /**
     * Attached to the Cancel button; it disposes the dialog without saving.
     */
    private ActionListener cancelAction;

    /**
     * Column name such as "NUMBER" or "PAYEE"; buildUi matches it case-insensitively to preselect
     * the combo, and SortFieldListener replaces it with the upper-case name.
     */
    String defaultSorting;

    String defaultSortingOrder;

    /**
     * Filter name such as "ALL" or "PRINTED_CLEAR", matched and rewritten the same way by buildUi
     * and FilterListener.
     */
    String defaultFilter;

    /**
     * Day count of a DateRange, not a list index; saveSettings stores it as text under
     * DEFAULT_TIME_FILTER.
     */
    int defaultTimeFilter;

    /**
     * The three auto-complete flags start from MainFrame.animateTransitions, autoSave and
     * confirmExit, and saveSettings writes them back to those same fields.
     */
    boolean autoCompletePayee = MainFrame.animateTransitions;

    boolean autoCompleteParticulars = MainFrame.autoSave;

    boolean autoCompleteAuditCode = MainFrame.confirmExit;

    /**
     * Placeholder buttons that buildUi replaces with labelled ones; saveSettings reads whichever
     * instances are current to choose the field order.
     */
    private JRadioButton ymdButton = new JRadioButton();

    private JRadioButton mdyButton = new JRadioButton();

    private JRadioButton dmyButton = new JRadioButton();

    /**
     * buildUi overwrites this with three characters cut from MainFrame.dateFormatPattern, and
     * DateSeparatorListener with a combo item such as " - ".
     */
    String dateSeparator = "/";

    /**
     * Takes a snapshot of MainFrame's current settings. buildUi must be called afterwards to lay
     * out and show the dialog.
     */
    public SystemPreferencesDialog(JFrame popwnd, Messages messages) {
        // Modal, so setVisible in buildUi does not return until the dialog closes; the title is
        // left empty here and set in buildUi from messages.
        super(popwnd, "", true);

        // set up the dialog so the escape key can close it

        JRootPane rootPane = this.getRootPane();
        // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT lets Escape reach EscapeCloseAction9 whichever
        // control inside the dialog has focus.
        InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
        ActionMap actionMap = rootPane.getActionMap();
        actionMap.put("escape", new EscapeCloseAction9(this));

        // Later changes to these MainFrame fields are not seen by this dialog, and the copies go
        // back to MainFrame only through saveSettings.
        this.defaultSorting = MainFrame.sortColumn;
        this.defaultSortingOrder = MainFrame.sortDir;
        this.defaultFilter = MainFrame.defaultChequeFilter;
        this.defaultTimeFilter = MainFrame.lastAllRange;

        saveAction = new SavePreferencesListener(this);
        cancelAction = new CancelPreferencesListener(this);

        this.parentFrame = popwnd;
        this.messages = messages;
    }

    /**
     * Builds each control from the snapshot fields, attaches the listeners that write edits back
     * into those fields, sizes and places the dialog, then shows it; the call returns only once
     * the modal dialog is hidden or disposed.
     */
    public final void buildUi() {
         JPanel comboPanel;
        JComponent borderPanel;
        JPanel buttonPanel;

        this.setTitle(messages.getString2("ccFrame.systemPreferences"));

        comboPanel = new JPanel(new WrapLayout());

        comboPanel.add(new JLabel(messages.getString2("sortingFrame.defaultSorting") + " : "));

        JComboBox sortingFieldCombo = null;
        JComboBox sortDirectionCombo = null;
        JComboBox defaultFilterCombo = null;

        JPanel sortPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        Vector sortingFields = new Vector();

        // The order of these eight labels is the index order SortFieldListener maps to column
        // names, so adding or moving one means changing both.
        sortingFields.add(messages.getString2("chequeFrame.number"));
        sortingFields.add(messages.getString2("chequeFrame.payee"));
        sortingFields.add(messages.getString2("chequeFrame.amount"));
        sortingFields.add(messages.getString2("chequeFrame.date"));
        sortingFields.add(messages.getString2("chequeFrame.notes"));
        sortingFields.add(messages.getString2("chequeFrame.auditCode"));
        sortingFields.add(messages.getString2("chequeFrame.status"));
        sortingFields.add(messages.getString2("paymentVoucherFrame.paymentVoucherNumber"));
        sortingFieldCombo = new JComboBox(sortingFields);
        // Attached before the preselection below, so choosing any entry but the first fires the
        // listener, which re-stores the name in upper case; index 0 is already selected when the
        // combo is built, so selecting it again fires nothing.
        sortingFieldCombo.addItemListener(new SortFieldListener(this, sortingFieldCombo));

        // If defaultSorting matches none of the eight names, the first item stays shown while the
        // field keeps its loaded text until the user picks an entry.
        if (defaultSorting.equalsIgnoreCase("NUMBER")) {
            sortingFieldCombo.setSelectedIndex(0);
        } else if (defaultSorting.equalsIgnoreCase("PAYEE")) {
            sortingFieldCombo.setSelectedIndex(1);
        } else if (defaultSorting.equalsIgnoreCase("AMOUNT")) {
            sortingFieldCombo.setSelectedIndex(2);
        } else if (defaultSorting.equalsIgnoreCase("DATE")) {
            sortingFieldCombo.setSelectedIndex(3);
        } else if (defaultSorting.equalsIgnoreCase("NOTES")) {
            sortingFieldCombo.setSelectedIndex(4);
        } else if (defaultSorting.equalsIgnoreCase("AUDIT_CODE")) {
            sortingFieldCombo.setSelectedIndex(5);
        } else if (defaultSorting.equalsIgnoreCase("STATUS")) {
            sortingFieldCombo.setSelectedIndex(6);
        } else if (defaultSorting.equalsIgnoreCase("PAYMENT_VOUCHER_NUMBER")) {
            sortingFieldCombo.setSelectedIndex(7);
        }

        sortPanel.add(sortingFieldCombo);

        // Ascending first and descending second, matching SortOrderListener's cases 0 and 1.
        Vector orderCombo = new Vector();
        orderCombo.add(messages.getString2("sortingFrame.ascending"));
        orderCombo.add(messages.getString2("sortingFrame.descending"));
        sortDirectionCombo = new JComboBox(orderCombo);
        sortDirectionCombo.addItemListener(new SortOrderListener(this, sortDirectionCombo));

        if (defaultSortingOrder.equalsIgnoreCase("ASCENDING")) {
            sortDirectionCombo.setSelectedIndex(0);
        } else if (defaultSortingOrder.equalsIgnoreCase("DESCENDING")) {
            sortDirectionCombo.setSelectedIndex(1);
        }

        sortPanel.add(sortDirectionCombo);

        comboPanel.add(sortPanel);

        comboPanel.add(new JLabel(messages.getString2("sortingFrame.defaultFilter") + " : "));

        Vector filterCombo = new Vector();

        // Six labels in the index order FilterListener maps, from "ALL" at 0 to "PRINTED_CLEAR" at
        // 5.
        filterCombo.add(messages.getString2("ccFrame.allCheque"));
        filterCombo.add(messages.getString2("ccFrame.printedCheque"));
        filterCombo.add(messages.getString2("ccFrame.notPrintedCheque"));
        filterCombo.add(messages.getString2("chequeFrame.outstanding"));
        filterCombo.add(messages.getString2("chequeFrame.clear"));
        filterCombo.add(messages.getString2("ccFrame.printed_clear"));

        defaultFilterCombo = new JComboBox(filterCombo);
        defaultFilterCombo.addItemListener(new FilterListener(this, defaultFilterCombo));

        if (defaultFilter.equalsIgnoreCase("ALL")) {
            defaultFilterCombo.setSelectedIndex(0);
        } else if (defaultFilter.equalsIgnoreCase("PRINTED")) {
            defaultFilterCombo.setSelectedIndex(1);
        } else if (defaultFilter.equalsIgnoreCase("NOT_PRINTED")) {
            defaultFilterCombo.setSelectedIndex(2);
        } else if (defaultFilter.equalsIgnoreCase("OUTSTANDING")) {
            defaultFilterCombo.setSelectedIndex(3);
        } else if (defaultFilter.equalsIgnoreCase("CLEAR")) {
            defaultFilterCombo.setSelectedIndex(4);
        } else if (defaultFilter.equalsIgnoreCase("PRINTED_CLEAR")) {
            defaultFilterCombo.setSelectedIndex(5);
        }

        JPanel filterPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        filterPanel.add(defaultFilterCombo);

        // Each item is a DateRange; TimeFilterListener casts the selection back to read its day
        // count.
        Vector timeFilterCombo = DateRange.getDefaultRanges(messages);
        JComboBox timeFilterComboBox = new JComboBox(timeFilterCombo);
        timeFilterComboBox.addItemListener(new TimeFilterListener(this, timeFilterComboBox));

        // The loop does not stop at a match, so if two ranges share a day count the later one is
        // selected; with no match the first stays shown and defaultTimeFilter is unchanged.
        for (int i = 0; i < timeFilterCombo.size(); i++) {
            DateRange range = (DateRange) timeFilterCombo.get(i);

            if (range.getDays() == defaultTimeFilter) {
                timeFilterComboBox.setSelectedIndex(i);
            }
        }

        filterPanel.add(timeFilterComboBox);

        comboPanel.add(filterPanel);

        JPanel dateFormatPanel = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 5));
        dateFormatPanel.add(new JLabel(messages.getString2("preferencesFrame.dateFormat") + " : "));

        // Question-mark label whose TooltipHandler, added as a mouse listener, shows the
        // dateFormatTips message.
        JLabel dateFormatInfo = new JLabel("[?]");
        dateFormatInfo.addMouseListener(new TooltipHandler(dateFormatInfo, messages.getString2("preferencesFrame.dateFormatTips")));
        dateFormatPanel.add(dateFormatInfo);

        comboPanel.add(dateFormatPanel);

        JPanel datePanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        this.ymdButton = new JRadioButton(messages.getString2("preferencesFrame.ymd"));
        this.mdyButton = new JRadioButton(messages.getString2("preferencesFrame.mdy"));
        this.dmyButton = new JRadioButton(messages.getString2("preferencesFrame.dmy"));

        // read the date separator from the current format, then use it to find the field order

        this.dateSeparator = MainFrame.dateFormatPattern.substring(1, 4);

        // A stored pattern of "D . M . Y" gives the separator " . " and turns into "D#M#Y", which
        // selects dmyButton below; this "#" form is the one saveSettings starts from.
        String formatPattern = ChequeUtils.replaceAll2(MainFrame.dateFormatPattern, this.dateSeparator, "#");

        // A pattern that fits none of the three orders leaves every radio button unselected.
        if (formatPattern.equals("Y#M#D")) {
            this.ymdButton.setSelected(true);
        } else if (formatPattern.equals("M#D#Y")) {
            this.mdyButton.setSelected(true);
        } else if (formatPattern.equals("D#M#Y")) {
            this.dmyButton.setSelected(true);
        }

        // The group keeps at most one of the three buttons selected.
        ButtonGroup formatButtonsGroup = new ButtonGroup();
        formatButtonsGroup.add(this.ymdButton);
        formatButtonsGroup.add(this.mdyButton);
        formatButtonsGroup.add(this.dmyButton);

        datePanel.add(this.ymdButton);
        datePanel.add(this.mdyButton);
        datePanel.add(this.dmyButton);

        comboPanel.add(datePanel);

        comboPanel.add(new JLabel(messages.getString2("preferencesFrame.dateSeparator") + " : "));

        Vector dateSeparatorCombo = new Vector();

        // Each item has a space on either side, so it matches the three-character separator cut
        // from the date pattern and is written back as it stands.
        dateSeparatorCombo.add(" - ");
        dateSeparatorCombo.add(" / ");
        dateSeparatorCombo.add(" . ");

        JComboBox separatorCombo = new JComboBox(dateSeparatorCombo);
        // Called before the listener is added, so no item event updates dateSeparator here; a
        // separator not in the list leaves the first item shown while the field keeps the value
        // read above.
        separatorCombo.setSelectedItem(this.dateSeparator);
        separatorCombo.addItemListener(new DateSeparatorListener(this, separatorCombo));

        JPanel separatorPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        separatorPanel.add(separatorCombo);

        comboPanel.add(separatorPanel);

        comboPanel.add(new JLabel(messages.getString2("sortingFrame.autoComplete") + " : "));
        comboPanel.add(new JLabel(this.messages.getString2("optionFrame.autoComplete")));
        comboPanel.add(new JLabel(""));

        JCheckBox autoCompletePayeeCheckBox = new JCheckBox(messages.getString2("optionFrame.autoCompletePayee"));
        // setSelected below does not fire action events, so presetting the check boxes leaves the
        // snapshot flags untouched.
        autoCompletePayeeCheckBox.addActionListener(new AutoCompletePayeeListener(this, autoCompletePayeeCheckBox));

        if (autoCompletePayee) {
            autoCompletePayeeCheckBox.setSelected(true);
        }

        comboPanel.add(autoCompletePayeeCheckBox);
        comboPanel.add(new JLabel(""));

        JCheckBox autoCompleteParticularsCheckBox = new JCheckBox(messages.getString2("optionFrame.autoCompleteParticulars"));
        autoCompleteParticularsCheckBox.addActionListener(new AutoCompleteParticularsListener(this, autoCompleteParticularsCheckBox));

        if (autoCompleteParticulars) {
            autoCompleteParticularsCheckBox.setSelected(true);
        }

        comboPanel.add(autoCompleteParticularsCheckBox);
        comboPanel.add(new JLabel(""));

        JCheckBox autoCompleteAuditCodeCheckBox = new JCheckBox(messages.getString2("optionFrame.autoCompleteAuditCode"));
        autoCompleteAuditCodeCheckBox.addActionListener(new AutoCompleteAuditCodeListener(this, autoCompleteAuditCodeCheckBox));

        if (autoCompleteAuditCode) {
            autoCompleteAuditCodeCheckBox.setSelected(true);
        }

        comboPanel.add(autoCompleteAuditCodeCheckBox);

        borderPanel = NoteHelper.wrapComponent(comboPanel);
        this.getContentPane().add(borderPanel, BorderLayout.CENTER);

        // Add the buttons

        JButton saveButton = new JButton(messages.getString2("button.save"));
        saveButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
        saveButton.addActionListener(saveAction);

        JButton cancelButton = new JButton(messages.getString2("button.cancel"));
        cancelButton.setIcon(IconLoader.loadIcon("images/cancel16.png"));
        cancelButton.addActionListener(cancelAction);

        buttonPanel = NoteHelper.createButtonPanel(saveButton, cancelButton);
        this.getContentPane().add(buttonPanel, BorderLayout.SOUTH);

        // finish dialog setup

        this.pack();

        // Clamps the packed size to the screen less 20 pixels in width and 30 in height; a packed
        // height of 800 on a 768-pixel screen becomes 738, and smaller sizes are kept.
        int width = this.getWidth();
        int height = this.getHeight();

        if (width > (Toolkit.getDefaultToolkit().getScreenSize().width - 20)) {
            width = (Toolkit.getDefaultToolkit().getScreenSize().width - 20);
        }

        if (height > (Toolkit.getDefaultToolkit().getScreenSize().height - 30)) {
            height = (Toolkit.getDefaultToolkit().getScreenSize().height - 30);
        }

        this.setBounds(0, 0, width, height);
        this.setResizable(true);

        this.setLocation(parentFrame.getToolkit().getScreenSize().width / 2 - parentFrame.getWidth() / 2, parentFrame.getToolkit().getScreenSize().height / 2 - parentFrame.getHeight() / 2);

        // Centres the dialog on the parent frame; this is the position it opens at.
        this.setLocationRelativeTo(this.parentFrame);
        // Blocks here until the modal dialog is hidden or disposed.
        this.setVisible(true);
    }

    /**
     * Writes each setting as a DbPatch keyed by name and mirrors it into MainFrame, then commits
     * once and disposes the dialog. On any exception the stack trace is printed, the commit is
     * skipped and the dialog stays open. MainFrame fields assigned before the failure keep their
     * new values.
     */
    final void saveSettings() {
        // Declared outside the try so the finally block can close it even when a later step
        // throws.
        Connection conn = null;
        try {
            conn = DatabaseManager.getConnection();

            // One DbPatch is reused for every setting: each setPatchName and setPatchVersion pair
            // is followed by save before the next name is set.
            DbPatch patch = new DbPatch();

            patch.setPatchName("DEFAULT_SORTING");
            patch.setPatchVersion(this.defaultSorting);
            patch.save(conn);

            MainFrame.sortColumn = this.defaultSorting;

            patch.setPatchName("DEFAULT_SORTING_ORDER");
            patch.setPatchVersion(this.defaultSortingOrder);
            patch.save(conn);

            MainFrame.sortDir = this.defaultSortingOrder;

            patch.setPatchName("DEFAULT_FILTER");
            patch.setPatchVersion(this.defaultFilter);
            patch.save(conn);

            MainFrame.defaultChequeFilter = this.defaultFilter;

            patch.setPatchName("DEFAULT_TIME_FILTER");
            patch.setPatchVersion(this.defaultTimeFilter + "");
            patch.save(conn);

            MainFrame.lastAllRange = this.defaultTimeFilter;

            // The three flags are written as "TRUE" or "FALSE", and each branch also sets the
            // matching MainFrame field.
            patch.setPatchName("AUTO_COMPLETE_PAYEE");

            if (autoCompletePayee) {
                patch.setPatchVersion("TRUE");
                MainFrame.animateTransitions = true;
            } else {
                patch.setPatchVersion("FALSE");
                MainFrame.animateTransitions = false;
            }

            patch.save(conn);

            patch.setPatchName("AUTO_COMPLETE_PARTICULARS");

            if (autoCompleteParticulars) {
                patch.setPatchVersion("TRUE");
                MainFrame.autoSave = true;
            } else {
                patch.setPatchVersion("FALSE");
                MainFrame.autoSave = false;
            }

            patch.save(conn);

            patch.setPatchName("AUTO_COMPLETE_AUDIT_CODE");

            if (autoCompleteAuditCode) {
                patch.setPatchVersion("TRUE");
                MainFrame.confirmExit = true;
            } else {
                patch.setPatchVersion("FALSE");
                MainFrame.confirmExit = false;
            }

            patch.save(conn);

            patch.setPatchName("SYS_DATE_FORMAT");

            // Stays empty if no radio button is selected.
            String formatPattern = "";

            if (this.ymdButton.isSelected()) {
                formatPattern="Y#M#D";
            } else if (this.mdyButton.isSelected()) {
                formatPattern="M#D#Y";
            } else if (this.dmyButton.isSelected()) {
                formatPattern="D#M#Y";
            }

            // Puts the chosen separator in place of "#": the D#M#Y order with " . " gives "D . M .
            // Y", the form buildUi reads back the next time the dialog opens.
            formatPattern=ChequeUtils.replaceAll2(formatPattern,"#", this.dateSeparator);

            patch.setPatchVersion(formatPattern);
            patch.save(conn);

            // Read back from patch so MainFrame gets exactly the text that was stored.
            MainFrame.dateFormatPattern = patch.getPatchVersion();

            // One commit covers all eight saves, and dispose follows only if it succeeds.
            conn.commit();

            this.dispose();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing rolls back what a failure left uncommitted.
            try { if (conn != null) conn.close(); } catch (SQLException e) { }
        }
    }
}
