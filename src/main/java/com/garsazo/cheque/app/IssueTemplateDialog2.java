/*
 * A modal dialog for creating or editing one IssueTemplate. buildUi lays out a general tab (name,
 * payee, crossing options, amount, text fields, colour, expiry) and a schedule tab (auto-create
 * switch, cheque book, monthly, weekly or custom-date schedule, alerts, log), and fills each
 * control from the template. Every control is wired to a listener object that receives this
 * dialog, but save() reads only the template, never the controls, so edits reach the database only
 * through what those listeners do to it. The caller constructs the dialog and then calls buildUi,
 * which blocks in setVisible until the dialog is disposed; isSaved and getTemplate then report the
 * outcome.
 */
package com.garsazo.cheque.app;

import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Vector;

import javax.swing.ActionMap;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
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
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import com.garsazo.cheque.dao.IssueTemplateDao;
import com.garsazo.cheque.report.Account;
import com.garsazo.cheque.report.IssueTemplate;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.ChequeRecord;
import com.garsazo.cheque.ui.ChequeUtils;
import com.garsazo.cheque.ui.DatabaseManager;
import com.garsazo.cheque.ui.FolderCellRenderer;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.NoteHelper;
import com.garsazo.cheque.ui.ToolButton;
import com.garsazo.cheque.ui.TooltipHandler;
import com.garsazo.cheque.ui.WrapLayout;

/**
 * 設置發票模板窗體
 */
final class IssueTemplateDialog2 extends JDialog {
    /**
     * The date fields, expiry radios and pick button declared here are replaced by new instances
     * inside buildUi, so these initial objects only exist until buildUi runs.
     */
    JTextField yearField = new JTextField(4);
    JTextField monthField = new JTextField(3);
    JTextField dayField = new JTextField(3);
    JRadioButton neverRadio = new JRadioButton();
    JRadioButton validTillRadio = new JRadioButton();
    JButton pickDateButton = new JButton();
    /**
     * Starts as a single space rather than empty, so the label still takes a line of height before
     * any next-date text is set.
     */
    JLabel nextChequeLabel = new JLabel(" ");
    /**
     * Frame the dialog is modal to; buildUi centres the dialog over it at the end.
     */
    JFrame ownerFrame;
    Messages bundle;
    /**
     * Becomes true only after save() commits; it stays false on cancel, on a validation message
     * and on any exception.
     */
    boolean saved;
    /**
     * The caller's template, held by reference and returned as the same object by getTemplate. An
     * id of -1 marks one not yet stored, which chooses both the title in buildUi and insert versus
     * update in save.
     */
    IssueTemplate template;
    /**
     * Created in the constructor and attached to the Save and Cancel buttons in buildUi, so
     * buildUi must run after construction.
     */
    private ActionListener saveListener;
    private ActionListener cancelListener;
    /**
     * Owning dialog; its inputField component is borrowed for the payee row of the general tab.
     */
    IssueTemplateDialog parent;

    /**
	 * 生成用戶界面
	 */
    public final void buildUi() {
        // A template with id -1 gets the plain "new" title; a stored one gets the "edit" title, a
        // dash and the template name.
        String hint;
        if (template.getId() == -1L) {
            hint = bundle.getString2("issueTemplateFrame.new");
            setTitle(hint);
        } else {
            hint = bundle.getString2("issueTemplateFrame.edit");
            setTitle(hint + " - " + template.getName());
        }
        setJMenuBar(NoteHelper.createMenuBar(bundle, "https://www.vendor.example/chequesystem/support/kb/recurring-cheque-template/", "https://www.vendor.example/chequesystem/support/chi/%e5%ae%9a%e6%9c%9f%e6%94%af%e7%a5%a8%e7%af%84%e6%9c%ac/",
                "https://www.vendor.example/chequesystem/support/s_chi/%e5%ae%9a%e6%9c%9f%e6%94%af%e7%a5%a8%e8%8c%83%e6%9c%ac/"));
        JPanel primaryTab = new JPanel(new WrapLayout(10, 2));
        JLabel label = new JLabel(bundle.getString2("issueTemplateFrame.name") + " : ");
        primaryTab.add(label);
        JTextField nameField = new JTextField(30);
        nameField.setText(template.getName());
        // Each edit field gets its own document listener bound to this dialog and that field; the
        // field objects are locals, so nothing outside buildUi can read them back later.
        nameField.getDocument().addDocumentListener(new TextFieldSyncListener2(this, nameField));
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panel.add(nameField);
        primaryTab.add(panel);
        label = new JLabel(bundle.getString2("issueTemplateFrame.payee") + " : ");
        primaryTab.add(label);
        panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        // inputField belongs to the parent dialog; adding it to this panel moves it out of any
        // container it was in before, and every buildUi call adds one more NameChangeListener to
        // its document.
        parent.inputField.setText(template.getDescription());
        parent.inputField.getDocument().addDocumentListener(new NameChangeListener(this));
        panel.add(parent.inputField);
        JButton loadPayeeButton = new JButton(IconLoader.loadIcon("images/payee16.png"));
        loadPayeeButton.setSize(20, 20);
        // Clicking a small icon button does not request focus, so keyboard focus stays in the text
        // field beside it.
        loadPayeeButton.setRequestFocusEnabled(false);
        loadPayeeButton.setToolTipText(bundle.getString2("chequeFrame.loadPayee"));
        loadPayeeButton.addActionListener(new OpenIssueListener(this));
        panel.add(loadPayeeButton);
        JButton savePayeeButton = new JButton(IconLoader.loadIcon("images/newPayee16.png"));
        savePayeeButton.setSize(20, 20);
        savePayeeButton.setRequestFocusEnabled(false);
        savePayeeButton.setToolTipText(bundle.getString2("chequeFrame.savePayee"));
        savePayeeButton.addActionListener(new SubmitIssueListener(this));
        panel.add(savePayeeButton);
        primaryTab.add(panel);
        label = new JLabel();
        primaryTab.add(label);
        panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JCheckBox acPayeeCheckBox = new JCheckBox(bundle.getString2("issueTemplateFrame.acPayeeOnly"));
        // The item listener is attached before setSelected, so a crossed template fires it once
        // with the stored value while the dialog is being built.
        acPayeeCheckBox.addItemListener(new OptionCListener(this, acPayeeCheckBox));
        if (template.isCrossed()) {
            acPayeeCheckBox.setSelected(true);
        }
        panel.add(acPayeeCheckBox);
        JCheckBox bearerCheckBox = new JCheckBox(bundle.getString2("issueTemplateFrame.bearer"));
        bearerCheckBox.addItemListener(new CheckBoxListener(this, bearerCheckBox));
        if (template.isNonNegotiable()) {
            bearerCheckBox.setSelected(true);
        }
        panel.add(bearerCheckBox);
        primaryTab.add(panel);
        label = new JLabel(bundle.getString2("issueTemplateFrame.amount") + " : ");
        primaryTab.add(label);
        panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JTextField amountField = new JTextField(12);
        amountField.setText(template.getAmount());
        amountField.setHorizontalAlignment(SwingConstants.RIGHT);
        // Amounts are right-aligned like figures on a cheque; the verifier set next is consulted
        // by Swing when focus tries to leave the field.
        amountField.getDocument().addDocumentListener(new PrimaryFieldListener(this, amountField));
        amountField.setInputVerifier(new AmountInputVerifier5(this, amountField));
        panel.add(amountField);
        primaryTab.add(panel);
        label = new JLabel(bundle.getString2("issueTemplateFrame.particulars") + " : ");
        primaryTab.add(label);
        panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JTextField particularsField = new JTextField(30);
        particularsField.setText(template.getPayee());
        particularsField.getDocument().addDocumentListener(new SecondaryFieldListener(this, particularsField));
        panel.add(particularsField);
        JButton loadParticularsButton = new JButton(IconLoader.loadIcon("images/doc16.png"));
        loadParticularsButton.setSize(20, 20);
        loadParticularsButton.setRequestFocusEnabled(false);
        loadParticularsButton.setToolTipText(bundle.getString2("particularsFrame.loadParticulars"));
        loadParticularsButton.addActionListener(new PickerOpenListener(this, particularsField));
        panel.add(loadParticularsButton);
        JButton addParticularsButton = new JButton(IconLoader.loadIcon("images/docAdd16.png"));
        addParticularsButton.setSize(20, 20);
        addParticularsButton.setRequestFocusEnabled(false);
        addParticularsButton.setToolTipText(bundle.getString2("particularsFrame.addParticulars"));
        addParticularsButton.addActionListener(new PickerSubmitListener(this, particularsField));
        panel.add(addParticularsButton);
        primaryTab.add(panel);
        label = new JLabel(bundle.getString2("issueTemplateFrame.auditCode") + " : ");
        primaryTab.add(label);
        panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JTextField auditCodeField = new JTextField(30);
        auditCodeField.setText(template.getMemo());
        auditCodeField.getDocument().addDocumentListener(new TextFieldFilterListener(this, auditCodeField));
        panel.add(auditCodeField);
        JButton loadAuditButton = new JButton(IconLoader.loadIcon("images/doc16.png"));
        loadAuditButton.setSize(20, 20);
        loadAuditButton.setRequestFocusEnabled(false);
        loadAuditButton.setToolTipText(bundle.getString2("auditCodeFrame.loadAuditCode"));
        loadAuditButton.addActionListener(new FetchIntoFieldListener(this, auditCodeField));
        panel.add(loadAuditButton);
        JButton addAuditButton = new JButton(IconLoader.loadIcon("images/docAdd16.png"));
        addAuditButton.setSize(20, 20);
        addAuditButton.setRequestFocusEnabled(false);
        addAuditButton.setToolTipText(bundle.getString2("auditCodeFrame.addAuditCode"));
        addAuditButton.addActionListener(new SubmitTextListener(this, auditCodeField));
        panel.add(addAuditButton);
        primaryTab.add(panel);
        label = new JLabel(bundle.getString2("issueTemplateFrame.remarks") + " : ");
        primaryTab.add(label);
        panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JTextField remarksField = new JTextField(30);
        remarksField.setText(template.getBankCode());
        remarksField.getDocument().addDocumentListener(new TextChangeListener(this, remarksField));
        panel.add(remarksField);
        primaryTab.add(panel);
        label = new JLabel(bundle.getString2("ccFrame.changeColor") + " : ");
        primaryTab.add(label);
        panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        // One list shared by all eight colour listeners, filled as the loop runs; by the time any
        // button can be clicked it holds every button, so a listener can reach the others.
        final ArrayList<ToolButton> colorButtons = new ArrayList<ToolButton>();
        // Reads the first eight entries of MainFrame.colorCodes, which must hold at least that
        // many codes.
        for (int i = 0; i < 8; ++i) {
            final String colorCode = MainFrame.colorCodes[i];
            ToolButton colorButton = new ToolButton();
            colorButton.setIcon(IconLoader.loadIcon("images/color_" + colorCode + ".png"));
            colorButton.setBackground(ChequeUtils.hexToColor(colorCode));
            colorButton.setContentAreaFilled(true);
            colorButton.setOpaque(true);
            colorButton.setBorder(new EmptyBorder(0, 0, 0, 0));
            colorButton.addActionListener(new ColorChoiceListener(this, colorButtons, colorCode, colorButton));
            // Only the button whose code equals the template reference shows the "selected" icon;
            // the others keep the plain one.
            if (template.getReference().equals(colorCode)) {
                colorButton.setIcon(IconLoader.loadIcon("images/color_selected_" + colorCode + ".png"));
            }
            panel.add(colorButton);
            colorButtons.add(colorButton);
            panel.add(Box.createHorizontalStrut(3));
        }
        primaryTab.add(panel);
        panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 5));
        JLabel boxLabel = new JLabel("[?]");
        boxLabel.addMouseListener(new TooltipHandler(boxLabel, bundle.getString2("questionBox.issueTemplateExpire")));
        panel.add(new JLabel(bundle.getString2("issueTemplateFrame.validTill") + " : "));
        panel.add(boxLabel);
        primaryTab.add(panel);

        panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        // The radios are recreated and grouped, so selecting one clears the other; validTillRadio
        // has no text and reads with the date fields beside it.
        neverRadio = new JRadioButton(bundle.getString2("issueTemplateFrame.never"));
        validTillRadio = new JRadioButton();
        neverRadio.addActionListener(new ClearDateListener(this));
        validTillRadio.addActionListener(new EnableDateListener(this));
        ButtonGroup group = new ButtonGroup();
        group.add(neverRadio);
        group.add(validTillRadio);
        panel.add(neverRadio);
        panel.add(validTillRadio);
        this.yearField = new JTextField(4);
        this.monthField = new JTextField(3);
        this.dayField = new JTextField(3);
        // The date fields are read-only, so their text changes only through code such as the date
        // picker listener, never by typing.
        this.yearField.setEditable(false);
        this.monthField.setEditable(false);
        this.dayField.setEditable(false);
        this.yearField.setHorizontalAlignment(SwingConstants.CENTER);
        this.monthField.setHorizontalAlignment(SwingConstants.CENTER);
        this.dayField.setHorizontalAlignment(SwingConstants.CENTER);
        panel.add(this.yearField);
        panel.add(new JLabel("/"));
        panel.add(this.monthField);
        panel.add(new JLabel("/"));
        panel.add(this.dayField);
        panel.add(new JLabel("(YYYY/MM/DD)"));
        this.pickDateButton = new JButton(IconLoader.loadIcon("images/calendar16.png"));
        this.pickDateButton.addActionListener(new DatePickerListener2(this));
        this.pickDateButton.setToolTipText(this.bundle.getString2("tip.pickDate"));
        this.pickDateButton.setSize(20, 20);
        this.pickDateButton.setRequestFocusEnabled(false);
        panel.add(this.pickDateButton);
        // For an expiring template the stored timestamp is split through Calendar; Calendar.MONTH
        // is zero-based (0 for January), so it is passed through ChequeUtils.toOneBasedMonth
        // before display, and the picker button is usable only in this case.
        if (template.isExpires()) {
            validTillRadio.setSelected(true);
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(template.getExpiryDate().getTime());
            yearField.setText(cal.get(Calendar.YEAR) + "");
            monthField.setText(ChequeUtils.toOneBasedMonth(cal.get(Calendar.MONTH)) + "");
            dayField.setText(ChequeUtils.toTwoDigits(cal.get(Calendar.DAY_OF_MONTH)) + "");
            this.pickDateButton.setEnabled(true);
        } else {
            // With no expiry, "never" is selected and the picker button stays disabled until
            // validTillRadio's listener acts.
            neverRadio.setSelected(true);
            this.pickDateButton.setEnabled(false);
        }
        primaryTab.add(panel);

        JPanel scheduleTab = new JPanel(new WrapLayout());
        final JCheckBox autoCreateCheckBox = new JCheckBox(bundle.getString2("issueTemplateFrame.autoCreate"));

        // Raw Vector so it can hold Account objects directly as the cheque book combo model.
        final Vector chequeBookVector = new Vector(); // ComboBoxModel

        ArrayList<Account> chequeBooks = new ArrayList<>();
        // The connection is closed by try-with-resources; if loadAll throws SQLException or
        // AppException the list stays empty and the combo box shows no books.
        try (Connection conn = DatabaseManager.getConnection()) {
            chequeBooks = Account.loadAll(conn);
        } catch (SQLException e) {
        } catch (AppException ex) {
        }

        // Sorting happens before filtering, so combo order follows sortAccounts and indices are
        // counted in that order.
        chequeBooks = Account.sortAccounts(chequeBooks);
        // Stays -1 when no usable book matches the template, which leaves the combo with no
        // selection. Example: sorted books A (OK), B (closed), C (OK, matching id) give index 0
        // for A, skip B, and set selected to 1 for C.
        int selected = -1;
        int index = -1;
        for (Account book : chequeBooks) {
            if (book.getStatus().equalsIgnoreCase("OK")) {
                // position within the combo box, which lists usable books only
                ++index;
                if (template.getChequeBookId() == book.getId()) {
                    selected = index;
                }
                chequeBookVector.add(book);
            }
        }

        final JComboBox chequeBookBox = new JComboBox(chequeBookVector);

        final JButton viewLogButton = new JButton(bundle.getString2("issueTemplateFrame.viewLog"));
        viewLogButton.setIcon(IconLoader.loadIcon("images/viewLog16.png"));

        // Choice lists for the schedule: day of month 1 to 31, month interval 1 to 12, week
        // interval 1 to 52, each holding Integer items.
        Vector<Integer> monthDayVector = new Vector<>(); // ComboBoxModel
        int i = 1;
        while (i <= 31) {
            monthDayVector.add(i);
            ++i;
        }

        Vector<Integer> yearMonthVector = new Vector<>(); // ComboBoxModel

        i = 1;
        while (i <= 12) {
            yearMonthVector.add(i);
            ++i;
        }

        Vector<Integer> yearWeekVector = new Vector<>(); // ComboBoxModel

        i = 1;
        while (i <= 52) {
            yearWeekVector.add(i);
            ++i;
        }

        int selectedPosition = selected;
        // Weekday labels are added Monday first, so combo index 0 is Monday and index 6 is Sunday;
        // the stored day index is applied with that meaning.
        Vector<String> weekdayVector = new Vector<>(); // ComboBoxModel

        weekdayVector.add(bundle.getString2("issueTemplateFrame.mon"));
        weekdayVector.add(bundle.getString2("issueTemplateFrame.tue"));
        weekdayVector.add(bundle.getString2("issueTemplateFrame.wed"));
        weekdayVector.add(bundle.getString2("issueTemplateFrame.thu"));
        weekdayVector.add(bundle.getString2("issueTemplateFrame.fri"));
        weekdayVector.add(bundle.getString2("issueTemplateFrame.sat"));
        weekdayVector.add(bundle.getString2("issueTemplateFrame.sun"));

        final JRadioButton byMonthRadio = new JRadioButton(bundle.getString2("issueTemplateFrame.byMonth"));
        final JRadioButton byWeekRadio = new JRadioButton(bundle.getString2("issueTemplateFrame.byWeek"));
        final JRadioButton byCustomRadio = new JRadioButton(bundle.getString2("issueTemplateFrame.byCustom"));
        final JButton addScheduleButton = new JButton();
        final JButton deleteScheduleButton = new JButton();
        final JComboBox monthCombo = new JComboBox(yearMonthVector);
        final JComboBox monthDayCombo = new JComboBox(monthDayVector);
        final JComboBox weekCombo = new JComboBox(yearWeekVector);
        final JComboBox dayOfWeekCombo = new JComboBox(weekdayVector);
        // The custom-date combo starts from an empty list; JComboBox(Vector) wraps it in a
        // DefaultComboBoxModel, which is what lets the custom branch below cast the model and
        // refill it. The prototype value fixes the combo width for a "YYYY / MM / DD" date.
        ArrayList<Timestamp> scheduleDates = new ArrayList<>();
        final JComboBox customScheduleCombo = new JComboBox(new Vector(scheduleDates));
        customScheduleCombo.setPrototypeDisplayValue("1970 / 01 / 01");
        ButtonGroup scheduleGroup = new ButtonGroup();
        scheduleGroup.add(byMonthRadio);
        scheduleGroup.add(byWeekRadio);
        scheduleGroup.add(byCustomRadio);

        final JCheckBox printCheckBox = new JCheckBox(bundle.getString2("issueTemplateFrame.alertSuccess"));
        final JCheckBox enabledCheckBox = new JCheckBox(bundle.getString2("issueTemplateFrame.alertFail"));

        // This listener receives every schedule control. It is attached before setSelected, so an
        // active template fires it once here; the explicit enable/disable block further down then
        // sets the final state.
        autoCreateCheckBox.addItemListener(new ScheduleEnableListener(this, autoCreateCheckBox, chequeBookBox, byMonthRadio, byWeekRadio, byCustomRadio, monthDayCombo, monthCombo, dayOfWeekCombo, weekCombo, customScheduleCombo, addScheduleButton, deleteScheduleButton, printCheckBox, enabledCheckBox, viewLogButton));

        autoCreateCheckBox.setSelected(template.isActive());
        scheduleTab.add(new JLabel());
        scheduleTab.add(autoCreateCheckBox);
        chequeBookBox.setRenderer(new FolderCellRenderer());
        // The stored book is selected before TypeSelectListener is attached, so this first
        // selection raises no event in that listener.
        chequeBookBox.setSelectedIndex(selectedPosition);

        chequeBookBox.addItemListener(new TypeSelectListener(this, chequeBookBox));
        JLabel chequeBookLabel = new JLabel(bundle.getString2("issueTemplateFrame.chequeBook") + " : ");
        scheduleTab.add(chequeBookLabel);
        scheduleTab.add(chequeBookBox);
        JLabel scheduleLabel = new JLabel(bundle.getString2("issueTemplateFrame.schedule") + " : ");
        scheduleTab.add(scheduleLabel);

        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 5));
        // These listeners are attached before the stored day and interval are selected further
        // down, so a stored value that differs from the first item fires them during building.
        monthDayCombo.addItemListener(new IndexChangeListener(this, monthDayCombo));
        monthCombo.addItemListener(new IntValueChangeListener(this, monthCombo));
        buttonPanel.add(byMonthRadio);
        buttonPanel.add(monthCombo);
        buttonPanel.add(Box.createHorizontalStrut(5));
        buttonPanel.add(new JLabel(bundle.getString2("issueTemplateFrame.byMonth2")));
        buttonPanel.add(monthDayCombo);
        buttonPanel.add(new JLabel(bundle.getString2("issueTemplateFrame.byMonth3")));
        JLabel monthDayTipLabel = new JLabel("[?]");
        monthDayTipLabel.addMouseListener(new TooltipHandler(monthDayTipLabel, bundle.getString2("issueTemplateFrame.byMonthTips")));
        buttonPanel.add(Box.createHorizontalStrut(10));
        buttonPanel.add(monthDayTipLabel);
        scheduleTab.add(buttonPanel);

        buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 5));
        weekCombo.addItemListener(new IntComboListener(this, weekCombo));
        dayOfWeekCombo.addItemListener(new IndexSelectListener(this, dayOfWeekCombo));
        buttonPanel.add(byWeekRadio);
        buttonPanel.add(weekCombo);
        buttonPanel.add(Box.createHorizontalStrut(5));
        buttonPanel.add(new JLabel(bundle.getString2("issueTemplateFrame.byWeek2")));
        buttonPanel.add(dayOfWeekCombo);
        scheduleTab.add(new JLabel());
        scheduleTab.add(buttonPanel);

        buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 5));
        buttonPanel.add(byCustomRadio);
        buttonPanel.add(customScheduleCombo);

        addScheduleButton.setIcon(IconLoader.loadIcon("images/boxAdd16.png"));
        addScheduleButton.setToolTipText(bundle.getString2("issueTemplateFrame.addScheduleTips"));
        addScheduleButton.setSize(20, 20);
        addScheduleButton.setRequestFocusEnabled(false);
        // Add and delete both act on the same custom-date combo.
        addScheduleButton.addActionListener(new AddScheduleListener(this, customScheduleCombo));
        deleteScheduleButton.setIcon(IconLoader.loadIcon("images/boxMinus16.png"));
        deleteScheduleButton.setSize(20, 20);
        deleteScheduleButton.setToolTipText(bundle.getString2("issueTemplateFrame.delScheduleTips"));
        deleteScheduleButton.setRequestFocusEnabled(false);
        deleteScheduleButton.addActionListener(new DeleteScheduleListener(this, customScheduleCombo));
        buttonPanel.add(Box.createHorizontalStrut(5));
        buttonPanel.add(addScheduleButton);
        buttonPanel.add(Box.createHorizontalStrut(5));
        buttonPanel.add(deleteScheduleButton);
        scheduleTab.add(new JLabel());
        scheduleTab.add(buttonPanel);
        scheduleTab.add(new JLabel());
        panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panel.add(this.nextChequeLabel);
        scheduleTab.add(panel);

        printCheckBox.addItemListener(new OptionAListener(this, printCheckBox));
        JLabel printLabel = new JLabel(bundle.getString2("issueTemplateFrame.alert") + " : ");
        scheduleTab.add(printLabel);
        scheduleTab.add(printCheckBox);

        enabledCheckBox.addItemListener(new OptionBListener(this, enabledCheckBox));
        // Starts disabled, and neither branch below enables it, although an active template still
        // loads its selected state.
        enabledCheckBox.setEnabled(false);
        scheduleTab.add(new JLabel());
        scheduleTab.add(enabledCheckBox);

        JLabel logLabel = new JLabel(bundle.getString2("issueTemplateFrame.log") + " : ");
        scheduleTab.add(logLabel);
        viewLogButton.addActionListener(new OpenAtfListener(this));
        scheduleTab.add(viewLogButton);

        // Active templates enable every schedule control, then narrow them to the stored mode;
        // inactive ones have all of them disabled.
        if (this.template.isActive()) {
            chequeBookBox.setEnabled(true);
            byMonthRadio.setEnabled(true);
            byWeekRadio.setEnabled(true);
            byCustomRadio.setEnabled(true);
            monthDayCombo.setEnabled(true);
            monthCombo.setEnabled(true);
            dayOfWeekCombo.setEnabled(true);
            weekCombo.setEnabled(true);
            customScheduleCombo.setEnabled(true);
            addScheduleButton.setEnabled(true);
            deleteScheduleButton.setEnabled(true);
            printCheckBox.setEnabled(true);
            viewLogButton.setEnabled(true);
            chequeBookBox.setSelectedIndex(selectedPosition);
            // Frequency "MONTH" picks the monthly row, "WEEK" the weekly row, and any other value
            // falls through to the custom-date row.
            if (this.template.getFrequency().equals("MONTH")) {
                byMonthRadio.setSelected(true);
                monthDayCombo.setEnabled(true);
                monthCombo.setEnabled(true);
                // The day is restored by position, so day index 0 is the 1st and 14 is the 15th;
                // the interval is matched by equals against the Integer items 1 to 12.
                monthDayCombo.setSelectedIndex(this.template.getDayIndex());
                monthCombo.setSelectedItem(this.template.getInterval());
                dayOfWeekCombo.setEnabled(false);
                weekCombo.setEnabled(false);
                customScheduleCombo.setEnabled(false);
                addScheduleButton.setEnabled(false);
                deleteScheduleButton.setEnabled(false);
            } else if (this.template.getFrequency().equals("WEEK")) {
                byWeekRadio.setSelected(true);
                dayOfWeekCombo.setEnabled(true);
                weekCombo.setEnabled(true);
                // Day index here counts from Monday, so 0 is Monday and 4 is Friday; the interval
                // is matched against the week items 1 to 52.
                dayOfWeekCombo.setSelectedIndex(this.template.getDayIndex());
                weekCombo.setSelectedItem(this.template.getInterval());
                monthDayCombo.setEnabled(false);
                monthCombo.setEnabled(false);
                customScheduleCombo.setEnabled(false);
                addScheduleButton.setEnabled(false);
                deleteScheduleButton.setEnabled(false);
            } else {
                monthDayCombo.setEnabled(false);
                monthCombo.setEnabled(false);
                dayOfWeekCombo.setEnabled(false);
                weekCombo.setEnabled(false);
                byCustomRadio.setSelected(true);
                customScheduleCombo.setEnabled(true);
                addScheduleButton.setEnabled(true);
                // The combo model is cleared and refilled with the template's stored dates, and
                // the first date is selected only when there is at least one, since index 0 on an
                // empty model would be out of range.
                deleteScheduleButton.setEnabled(true);
                ((DefaultComboBoxModel) customScheduleCombo.getModel()).removeAllElements();
                ((DefaultComboBoxModel) customScheduleCombo.getModel()).addAll(this.template.getScheduledDates());
                if (customScheduleCombo.getModel().getSize() > 0) {
                    customScheduleCombo.setSelectedIndex(0);
                }
            }
            // Alert choices are restored from the template for active templates only.
            printCheckBox.setSelected(this.template.isPrinted());
            enabledCheckBox.setSelected(this.template.isEnabled());
            // A next date of zero or less means none was ever computed, so the label keeps its
            // blank text.
            if (this.template.getNextDate().getTime() > 0) {
                updateNextChequeLabel();
            }
        } else {
            chequeBookBox.setEnabled(false);
            byMonthRadio.setEnabled(false);
            byWeekRadio.setEnabled(false);
            byCustomRadio.setEnabled(false);
            monthDayCombo.setEnabled(false);
            monthCombo.setEnabled(false);
            dayOfWeekCombo.setEnabled(false);
            weekCombo.setEnabled(false);
            customScheduleCombo.setEnabled(false);
            addScheduleButton.setEnabled(false);
            deleteScheduleButton.setEnabled(false);
            printCheckBox.setEnabled(false);
            viewLogButton.setEnabled(false);
        }
        // The mode listeners are attached once the stored schedule is shown, so showing it keeps its dates and day.
        byMonthRadio.addItemListener(new MonthModeListener(this, byMonthRadio, monthDayCombo, monthCombo, dayOfWeekCombo, weekCombo, customScheduleCombo, addScheduleButton, deleteScheduleButton));
        byWeekRadio.addItemListener(new WeekModeListener(this, byWeekRadio, dayOfWeekCombo, weekCombo, monthDayCombo, monthCombo, customScheduleCombo, addScheduleButton, deleteScheduleButton));
        byCustomRadio.addItemListener(new NoneModeListener(this, byCustomRadio, monthDayCombo, monthCombo, dayOfWeekCombo, weekCombo, customScheduleCombo, addScheduleButton, deleteScheduleButton));

        // Each tab body is passed through NoteHelper.wrapComponent before being added.
        JTabbedPane tabbedPane = new JTabbedPane();
        tabbedPane.add(bundle.getString2("issueTemplateFrame.general"), NoteHelper.wrapComponent(primaryTab));
        tabbedPane.add(bundle.getString2("issueTemplateFrame.schedule"), NoteHelper.wrapComponent(scheduleTab));
        getContentPane().add(tabbedPane, "Center");
        // The Save and Cancel actions are the listeners made in the constructor.
        JButton saveButton = new JButton(bundle.getString2("button.save"));
        saveButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
        saveButton.addActionListener(saveListener);
        JButton cancelButton = new JButton(bundle.getString2("button.cancel"));
        cancelButton.setIcon(IconLoader.loadIcon("images/cancel16.png"));
        cancelButton.addActionListener(cancelListener);
        getContentPane().add(NoteHelper.createButtonPanel(saveButton, cancelButton), "South");
        // After pack the preferred size is clamped to the screen with a 20-pixel width and
        // 30-pixel height margin. Example: a packed width of 1400 on a 1366-wide screen becomes
        // 1346.
        pack();
        int targetWidth = getWidth();
        if (targetWidth > Toolkit.getDefaultToolkit().getScreenSize().width - 20) {
            targetWidth = Toolkit.getDefaultToolkit().getScreenSize().width - 20;
        }
        int targetHeight = getHeight();
        if (targetHeight > Toolkit.getDefaultToolkit().getScreenSize().height - 30) {
            targetHeight = Toolkit.getDefaultToolkit().getScreenSize().height - 30;
        }
        setBounds(0, 0, targetWidth, targetHeight);
        setResizable(true);
        setLocation(this.ownerFrame.getToolkit().getScreenSize().width / 2 - this.ownerFrame.getWidth() / 2, this.ownerFrame.getToolkit().getScreenSize().height / 2 - this.ownerFrame.getHeight() / 2);
        // The final position comes from this call, which centres the dialog over ownerFrame.
        setLocationRelativeTo(this.ownerFrame);
        // The dialog is modal, so this call blocks until it is disposed; buildUi returns only
        // after save or cancel has closed it.
        setVisible(true);
    }

    /**
     * The message is chosen in a fixed order: expiry first, then a missing schedule, then the
     * formatted next date.
     */
    final void updateNextChequeLabel() {
        // An expiry date set and earlier than the next date means no further cheque. Example:
        // expiry on the 31st and next date on the 1st of the following month shows the "expired"
        // text, even though the next date itself is valid.
        if (this.template.isExpires() && this.template.getExpiryDate().getTime() > 0L && this.template.getExpiryDate().before(this.template.getNextDate())) {
            this.nextChequeLabel.setText(this.bundle.getString2("issueTemplateFrame.expireNonextCheque"));
            return;
        }
        // Next dates below ChequeUtils.minValidTimestamp count as no schedule.
        if (this.template.getNextDate().getTime() < ChequeUtils.minValidTimestamp) {
            this.nextChequeLabel.setText(this.bundle.getString2("issueTemplateFrame.noSchedule"));
            return;
        }
        // Otherwise the next date is formatted with the main window's date pattern and placed into
        // the bundle's "next cheque" message.
        String strDate = ChequeUtils.formatTimestamp(this.template.getNextDate(), MainFrame.dateFormatPattern);
        this.nextChequeLabel.setText(this.bundle.formatString("issueTemplateFrame.nextChequeCreateOn", new String[]{strDate}));
    }

    /**
     * True only when the last save committed; read it after buildUi returns to know whether the
     * template was stored.
     */
    public final boolean isSaved() {
        return this.saved;
    }

    /**
	 * 保存支票模板並關閉窗體
	 */
    final void save() {
        // Starts as null so the finally block closes a connection only when one was opened.
        Connection conn = null;
        // Captured before an id is assigned, so the catch block still knows the template began as
        // new.
        boolean isNew = this.template.getId() == -1L;
        try {
            String msg;
            // Each of the three checks shows a message and returns before any connection is
            // opened. A name of only spaces counts as empty, since it is trimmed first.
            if (this.template.getName().trim().equals("")) {
                JFrame topFrame = new JFrame();
                msg = this.bundle.getString2("issueTemplateFrame.nameRequired");
                String[] msgs = new String[]{msg};
                ChequeRecord.showDialog(topFrame, this.bundle.getString2("issueTemplateFrame.issueTemplate"), this.bundle.getString2("issueTemplateFrame.issueTemplate"), msgs);
                return;
            }
            // An expiring template whose expiry is still the epoch-zero timestamp means "valid
            // till" was chosen without a date.
            if (this.template.isExpires() && this.template.getExpiryDate().equals(new Timestamp(0L))) {
                JFrame topFrame = new JFrame();
                msg = this.bundle.getString2("issueTemplateFrame.specifyValidTilDate");
                String[] msgs = new String[]{msg};
                ChequeRecord.showDialog(topFrame, this.bundle.getString2("issueTemplateFrame.issueTemplate"), this.bundle.getString2("issueTemplateFrame.issueTemplate"), msgs);
                return;
            }
            // Auto-creation needs a cheque book; -1 as the book id means none is chosen.
            if (this.template.isActive() && this.template.getChequeBookId() == -1L) {
                JFrame topFrame = new JFrame();
                msg = this.bundle.getString2("issueTemplateFrame.specifyChequeBook");
                String[] msgs = new String[]{msg};
                ChequeRecord.showDialog(topFrame, this.bundle.getString2("issueTemplateFrame.issueTemplate"), this.bundle.getString2("issueTemplateFrame.issueTemplate"), msgs);
                return;
            }
            // The connection is opened only once validation has passed.
            conn = DatabaseManager.getConnection();
            // Called before writing, so whatever it changes on the template is part of the stored
            // row.
            this.template.advanceNextDate();
            if (this.template.getId() == -1L) {
                // A new template gets its id from the sequence before insert. If the save fails the
                // id goes back to -1; otherwise a later save updates the row instead.
                this.template.setId(SequenceGenerator.loadRecordId(conn, "ISSUE_TEMPLATE"));
                IssueTemplateDao dao = new IssueTemplateDao();
                dao.insert(conn, this.template);
            } else {
                this.template.save(conn);
            }
            // Changes persist only after this commit. Any exception skips it, leaves saved false,
            // and keeps the dialog open; closing the connection then rolls the writes back.
            conn.commit();
            this.saved = true;
            dispose();
        } catch (Exception ex) {
            // The dialog stays open after a failure; the user sees the exception message, shown as
            // "null" when it has none, because of String.valueOf.
            ex.printStackTrace();
            if (isNew)
                this.template.setId(-1L);
            ChequeRecord.showDialog(new JFrame(), this.bundle.getString2("issueTemplateFrame.issueTemplate"), this.bundle.getString2("issueTemplateFrame.issueTemplate"), new String[]{String.valueOf(ex.getMessage())});
        } finally {
            // A failure while closing is ignored so it cannot replace the outcome already reached.
            try { if (conn != null) conn.close(); } catch (SQLException ex) { }
        }
    }

    /**
     * Returns the same object the caller passed in, whether or not it was saved; check isSaved
     * first.
     */
    public final IssueTemplate getTemplate() {
        return this.template;
    }

    /**
     * The constructor only wires keys, listeners and state; the caller must then call buildUi to
     * lay out and show the dialog.
     */
    public IssueTemplateDialog2(IssueTemplateDialog owner, JFrame ownerFrame, Messages bundle, IssueTemplate issueTemplate) {
        // Modal to ownerFrame with an empty title; buildUi sets the real title.
        super(ownerFrame, "", true);
        this.parent = owner;
        JRootPane rootPane = getRootPane();
        // Escape closes the dialog whichever child has focus.
        InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        inputMap.put(stroke, "escape");
        ActionMap actionMap = rootPane.getActionMap();
        CloseAction2 closeAction = new CloseAction2(this);
        actionMap.put("escape", closeAction);
        // Each dialog starts unsaved, so isSaved is false if it is closed without a save.
        this.saved = false;
        // Both listeners get this dialog; they are attached to the Save and Cancel buttons only
        // when buildUi runs.
        this.saveListener = new OpenListener(this);
        this.cancelListener = new CancelListener5(this);
        this.ownerFrame = ownerFrame;
        this.bundle = bundle;
        this.template = issueTemplate;
    }
}
