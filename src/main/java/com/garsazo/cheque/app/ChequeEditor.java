/*
 * Builds and runs a Swing editor for one cheque of one account, from loading to saving. The
 * constructor pulls the account's template, auto-complete lists and default options from the
 * database. loadCheque then reads a cheque file (two summary lines, then XML), calls rebuildForm
 * for the front-side form and builds the back-side panel. renderFront and renderBack draw previews
 * on worker threads under renderLock and swap the images in on the event thread. saveCheque checks
 * the balance, writes the database rows, appends a change log for printed cheques, writes the file
 * and fills in a matching voucher's payee. windowGainedFocus adjusts the shown balance, and reads
 * balanceField, which only rebuildForm creates.
 */
package com.garsazo.cheque.app;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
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
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import com.garsazo.cheque.report.Account;
import com.garsazo.cheque.report.AuditCode;
import com.garsazo.cheque.report.ChequePrinter;
import com.garsazo.cheque.report.ChequeTemplate;
import com.garsazo.cheque.report.Cheque;
import com.garsazo.cheque.report.Customer;
import com.garsazo.cheque.report.DbPatch;
import com.garsazo.cheque.report.PaymentVoucher;
import com.garsazo.cheque.report.SettingsRecord;
import com.garsazo.cheque.report.StoredItem;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.AutoCompleteDocument;
import com.garsazo.cheque.ui.ChequeBook;
import com.garsazo.cheque.ui.ChequeRecord;
import com.garsazo.cheque.ui.ChequeUtils;
import com.garsazo.cheque.ui.DatabaseManager;
import com.garsazo.cheque.ui.FastScrollPane;
import com.garsazo.cheque.ui.GradientPanel;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.LockLayerFactory;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.Theme;
import com.garsazo.cheque.ui.TooltipHandler;
import com.garsazo.cheque.ui.WrapLayout;

/**
 * Holds one cheque and its account. The form's widgets and listeners all read and write
 * this.cheque, and the two previews draw from it.
 */
public final class ChequeEditor extends JFrame implements WindowFocusListener {
    
	/**
	 * Cast to MainFrame in rebuildForm and saveCheque, so it must be a MainFrame when a new cheque
	 * is numbered or a save succeeds.
	 */
	public JFrame parentFrame;
    
    Messages messages;
    
    /**
     * Rebuilds the menu bar on each loadCheque, using messages and menuState.
     */
    ChequeMenuBuilder menuBuilder;
    JButton editNumberButton;
    
    JButton calendarButton;
    
    JButton payeeButton;
    
    JButton newPayeeButton;
    
    JButton loadParticularsButton;
    
    JButton addParticularsButton;
    JButton loadAuditCodeButton;
    JButton addAuditCodeButton;
    JRadioButton englishButton;
    JRadioButton traditionalChineseButton;
    JRadioButton simplifiedChineseButton;
    JTextField chequeNumberField;
    JTextField payeeField;
    JTextField placeOfIssueField;
    JCheckBox crossedBox;
    JCheckBox bearerBox;
    JCheckBox payeeOnlyBox;
    JCheckBox ownRemarksBox;
    JCheckBox chequeStatusBox;
    JCheckBox chequeCopyBox;
    /**
     * Created here so the field is never null before rebuildForm, which replaces both status
     * buttons with labelled ones on every rebuild.
     */
    JRadioButton outstandingButton = new JRadioButton();
    JRadioButton clearButton = new JRadioButton();
    JTextField amountField;
    JTextField particularsField;
    JTextField extraField;
    JTextField auditCodeField;
    JTextField remarksField;
    JTextField balanceField;
    JPanel editPanel;
    JPanel backPanel;
    private JPanel frontPreviewPanel;
    private JPanel backPreviewPanel;
    /**
     * Set by loadCheque and written by saveCheque. A ".pav" file with the same base name in the
     * same folder is treated as this cheque's payment voucher.
     */
    public File chequeFile;
    /**
     * Replaced by loadCheque when a file holds exactly one cheque or does not exist. The renderers
     * get it again through setCheque before each draw.
     */
    Cheque cheque;
    /**
     * Set to true only at the end of a successful saveCheque. A blocked or failed save sets it
     * back to false.
     */
    private boolean saved;
    /**
     * Copy of the cheque number, taken in rebuildForm and again after a new cheque is saved.
     */
    private long chequeNumber;
    /**
     * The cheque's effective amount as of the last rebuild or save.
     */
    double amountValue;
    // The amount a void set aside, put back when the cheque is unvoided.
    double previousAmount;
    /**
     * Replaced in the constructor by the caller's account. Reloaded from the database in
     * saveCheque and windowGainedFocus, so its balance and current number may change under the
     * editor.
     */
    Account account;
    /**
     * Loaded by the account's template id. It decides which option boxes are visible, the order of
     * the date fields and the labels used in the change log.
     */
    ChequeTemplate chequeTemplate;
	protected WindowListener windowHandler;
    /**
     * Default format for amounts and the balance. rebuildForm replaces it with the account's entry
     * in MainFrame.balanceFormats when there is one.
     */
    String amountPattern = "0.00";
    /**
     * True only when the PAYEE_NAME_CAPS patch record's version reads "TRUE" in any case. It is
     * passed to the auto-complete payee field.
     */
    private boolean payeeUpperCase = false;
    double balanceValue;
    CommandDispatcher2 menuState;
    /**
     * Built from the account's leading-zero pattern and used for every shown cheque number. With a
     * pattern of "000000", the number 42 would read "000042".
     */
    NumberFormat numberFormat;
    /**
     * Reused across front renders and replaced by rebuildForm. renderFront creates it only if it
     * is still null.
     */
    private ChequePrinter frontRenderer;
    // One render at a time uses the shared renderers.
    private final Object renderLock = new Object();
    /**
     * Replaced on each loadCheque. renderBack reuses it for later redraws.
     */
    private ChequePrinter backRenderer;
	JTabbedPane tabs = new JTabbedPane();
    /**
     * Shows the back-of-cheque text. The same area is kept across loads and only its text is
     * reset.
     */
    public JTextArea backsideArea = new JTextArea(6, 50);
    String backsideSnapshot = "";
    /**
     * Shows the cheque's change log. It is filled on load and after each save of a printed cheque.
     */
    JTextArea logArea = new JTextArea(10, 50);
    /**
     * Read in the constructor from the stored width and height under the "CHEQUE" key.
     * saveWindowSize writes the frame's size back under the same key.
     */
    int savedX = 0;
    int savedY = 0;
    /**
     * One slot per highlight colour, filled lazily by showSelectedTab on Mac only.
     */
    JPanel[] previewPanels;
    /**
     * Snapshot of the cheque used as the "before" side of the change log. It is null for a new
     * file, and re-cloned when a single-cheque file loads, when a printed cheque is rebuilt and
     * after each save of a printed cheque.
     */
    private Cheque originalCheque;
    /**
     * XML of the cheque as of the last load or successful save.
     */
    String lastSavedText;
    /**
     * The three lists start empty and are loaded from the database in the constructor. rebuildForm
     * turns them into name arrays for the auto-complete fields.
     */
    private ArrayList auditCodeList;
    private ArrayList particularsList;
    private ArrayList payeeList;
	/**
	 * Per-account default options keyed by the account id. loadCheque copies them onto a cheque
	 * only while it is new.
	 */
	private SettingsRecord chequeDefaults;

	/**
	 * On Mac only, eight gradient panels are created on first use, one per entry of
	 * MainFrame.colorCodes, and only the one matching the cheque's highlight colour is shown.
	 * colorCodes must have at least eight entries.
	 */
	final void showSelectedTab() {
        // Off Mac this does nothing, so previewPanels stays empty.
        if (ChequeUtils.isMac())
            for (int i = 0; i < 8; i++) {
                // A slot is filled once and kept, so later calls only toggle visibility.
                if (this.previewPanels[i] == null)
                    this.previewPanels[i] = new GradientPanel(
                            ChequeUtils.hexToColor(MainFrame.colorCodes[i]));
                // Every panel is hidden first, so at most the panels whose code matches stay
                // visible. If no code equals the cheque's colour (an exact, case-sensitive match),
                // all eight stay hidden.
                this.previewPanels[i].setVisible(false);
                if (this.cheque.getHighlightColor().equals(MainFrame.colorCodes[i]))
                    this.previewPanels[i].setVisible(true);
            } 
    }

	/**
	 * Sets up fields and the Escape binding, then loads per-account data. It does not load a
	 * cheque; loadCheque or loadNewCheque must follow before the form and balanceField exist.
	 */
	public ChequeEditor(JFrame parentFrame, Messages messages, Account account) {
        // Eight slots, matching the fixed loop count in showSelectedTab.
        this.previewPanels = new JPanel[8];
        this.originalCheque = null;
        this.lastSavedText = "";
        this.auditCodeList = new ArrayList<>();
        this.particularsList = new ArrayList<>();
        this.payeeList = new ArrayList<>();
        this.chequeDefaults = new SettingsRecord();
        JRootPane rootPane = getRootPane();
        // Escape closes the frame whichever child has focus.
        InputMap iMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        iMap.put(stroke, "escape");
        ActionMap aMap = rootPane.getActionMap();
        // The binding name "escape" links the keystroke entry to this action.
        aMap.put("escape", new CloseAction3(this));
        this.chequeNumberField = new JTextField(10);
        this.payeeField = new JTextField(30);
        this.placeOfIssueField = new JTextField(25);
        this.crossedBox = new JCheckBox();
        this.bearerBox = new JCheckBox();
        this.payeeOnlyBox = new JCheckBox();
        this.ownRemarksBox = new JCheckBox();
        this.chequeStatusBox = new JCheckBox();
        this.chequeCopyBox = new JCheckBox();
        this.amountField = new JTextField(12);
        this.particularsField = new JTextField(35);
        this.extraField = new JTextField(35);
        this.auditCodeField = new JTextField(5);
        this.remarksField = new JTextField(5);
        this.editPanel = new JPanel();
        this.backPanel = new JPanel();
        this.frontPreviewPanel = new JPanel();
        this.backPreviewPanel = new JPanel();
        this.cheque = new Cheque();
        this.saved = false;
        this.account = new Account();
        this.chequeTemplate = new ChequeTemplate();
        // Both helpers are given this frame so they can call back into it.
        this.menuBuilder = new ChequeMenuBuilder(this);
        this.windowHandler = new WindowCloseListener(this);
        this.parentFrame = parentFrame;
        this.messages = messages;
        // Overwrites the placeholder account created a few lines above. Everything after this uses
        // the caller's account.
        this.account = account;
        // The balance shown comes from the stored one, which holds the deposits made so far.
        MainFrame.removeAccountTotal(account);
        // Needs the real account, so it must come after the assignment above.
        this.numberFormat = new DecimalFormat(this.account.getLeadingZeroPattern());
        // The current field values are passed along with the "CHEQUE" key when the sizes are read.
        this.savedX = ChequeUtils.getWindowWidth("CHEQUE", this.savedX);
        this.savedY = ChequeUtils.getWindowHeight("CHEQUE", this.savedY);
        // If getting the connection or any load throws, the empty catch below drops the error.
        // Items after the failing step keep their initial values: empty lists, a blank template,
        // default settings and payeeUpperCase false.
        try {
            // Ties the blank initial cheque to the account before any file is loaded.
            this.cheque.setActId(this.account.getId());
            Connection con = DatabaseManager.getConnection();
            this.chequeTemplate.setId(this.account.getTemplateId());
            // The template id must be set first, because load reads the row by that id.
            this.chequeTemplate.load(con);
            DbPatch payeeNameInUpperCase = new DbPatch();
            payeeNameInUpperCase.setPatchName("PAYEE_NAME_CAPS");
            // insertPatch is called before the version is read, and the version alone decides the
            // flag.
            payeeNameInUpperCase.insertPatch(con);
            // Any version other than "TRUE", in any case, turns upper-case payees off.
            if (payeeNameInUpperCase.getPatchVersion().equalsIgnoreCase("TRUE")) {
                this.payeeUpperCase = true;
            } else {
                this.payeeUpperCase = false;
            } 
            this.auditCodeList = AuditCode.loadAll(con);
            this.particularsList = StoredItem.loadAll(con);
            this.payeeList = Customer.loadAll(con);
            // The settings row shares the account's id, so each account gets its own defaults.
            this.chequeDefaults.setRecordId(this.account.getId());
            this.chequeDefaults.load(con);
            con.close();
        } catch (AppException|SQLException aex) {
        } 
        // Registers this frame so windowGainedFocus runs whenever the window gets focus.
        addWindowFocusListener(this);
    }

    /**
     * Stores the current size under "CHEQUE", so the next editor's constructor reads it back.
     */
    final void saveWindowSize() {
        ChequeUtils.setWindowWidth("CHEQUE", getWidth());
        ChequeUtils.setWindowHeight("CHEQUE", getHeight());
    }

    /**
     * Loads a cheque from chequeFile, or starts a blank one if the file is missing, then rebuilds
     * both sides. A file that fails to parse shows a dialog and returns early, after chequeFile is
     * already changed but before the form is rebuilt.
     */
    public final void loadCheque(File chequeFile) {
        try {
            this.chequeFile = chequeFile;
            // An existing but empty file skips parsing and keeps the cheque already held, which is
            // then rebuilt under the new file name.
            if (chequeFile.exists()) {
                String rawString = ChequeBook.readChequeText(chequeFile);
                if (rawString.length() > 0) {
                    // the first two lines hold a summary, the cheque XML follows
                    String body = rawString.substring(rawString.indexOf("\n") + 1);
                    // With "42:_:_:t\nAcme:_:_:10.0\n<x/>", body starts at "Acme". The second
                    // substring keeps "\n<x/>", and trim leaves "<x/>".
                    ArrayList chequeList = Cheque.parseXmlList(body.substring(body.indexOf("\n")).trim());
                    if (chequeList == null) {
                        String params[] = new String[1];
                        // The dialog shows the text before the first ":_:_:", which is the cheque
                        // number written on the first summary line by saveCheque.
                        params[0] = this.messages.getString2("ccFrame.chequeCorrupted") + 
                            rawString.substring(0, rawString.indexOf(":_:_:"));
                        ChequeRecord.showDialog(this, this.messages.getString2("chequeFrame.cheque"), this.messages
                                .getString2("ccFrame.corrupted"), params);
                        return;
                    } 
                    // Only a list of exactly one cheque is used. An empty or longer list keeps the
                    // cheque already in this.cheque.
                    if (chequeList.size() == 1) {
                        this.cheque = (Cheque)chequeList.get(0);
                        try {
                            // This clone is the baseline saveCheque compares against to log
                            // changes.
                            this.originalCheque = (Cheque)this.cheque.clone();
                            this.logArea.setText(this.cheque.getChequeLog());
                        } catch (CloneNotSupportedException cnsex) {
                            cnsex.printStackTrace();
                        } 
                    } 
                } 
            } else {
                // A missing file means a new cheque. It has no baseline and an empty log, and the
                // file is only created on first save.
                this.cheque = new Cheque();
                this.originalCheque = null;
                this.logArea.setText("");
            } 
            // Done on every load, so a cheque read from this file always carries this account's id
            // and this file's name.
            this.cheque.setActId(this.account.getId());
            this.cheque.setFileName(chequeFile.getName());
            if (this.cheque.isNew()) {
                // new cheques start with the account's default options
                this.cheque.setCrossed(this.chequeDefaults.isCrossed());
                this.cheque.setBearer(this.chequeDefaults.isBearer());
                this.cheque.setNonNegotiable(this.chequeDefaults.isNonNegotiable());
                this.cheque.setPayableOnDateOnly(this.chequeDefaults.isPayableOnDateOnly());
                this.cheque.setFirstPayeeOnly(this.chequeDefaults.isFirstPayeeOnly());
                this.cheque.setNotTransferable(this.chequeDefaults.isNotTransferable());
            } 
            // Builds the front form and starts the front render. The back panel below is built
            // afterwards from the same cheque.
            rebuildForm();
            // Cleared so that a second load replaces the back panel's contents instead of adding
            // to them.
            this.backPanel.removeAll();
            // The message, text and preview stack from top to bottom.
            this.backPanel.setLayout(new BoxLayout(this.backPanel, BoxLayout.PAGE_AXIS));
            this.backPanel.add(PdfUtils.buildMessagePanel("textMesg.backCheque", (String[])null));
            JPanel panel = new JPanel(new WrapLayout());
            panel.add(new JLabel(this.messages.getString2("chequeFrame.backsideText") + " : "));
            JPanel topPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
            // Takes the text from the cheque that was just loaded or created.
            this.backsideArea.setText(this.cheque.getChequeBack());
            this.backsideArea.getDocument().addDocumentListener(new NumberTextDocumentListener(this));
            topPanel.add(new FastScrollPane(this.backsideArea));
            // The four arrows form a plus shape on a 3×3 grid: up at (1,0), left at (0,1), right
            // at (2,1) and down at (1,2). The centre cell stays empty.
            JPanel navigationPanel = new JPanel(new GridBagLayout());
            GridBagConstraints constraints = new GridBagConstraints();
            constraints.fill = GridBagConstraints.HORIZONTAL;
            JButton upButton = new JButton(
                    IconLoader.loadIcon("images/arrowUp.png"));
            upButton.setBorderPainted(false);
            upButton.addActionListener(new PreviousPageActionListener(this));
            // The buttons do not take focus when clicked, so the typing caret stays in the text
            // area.
            upButton.setRequestFocusEnabled(false);
            JButton leftButton = new JButton(
                    IconLoader.loadIcon("images/arrowLeft.png"));
            leftButton.setBorderPainted(false);
            leftButton.addActionListener(new PreviousRecordActionListener(this));
            leftButton.setRequestFocusEnabled(false);
            JButton downButton = new JButton(
                    IconLoader.loadIcon("images/arrowDown.png"));
            downButton.setBorderPainted(false);
            downButton.addActionListener(new NextPageActionListener(this));
            downButton.setRequestFocusEnabled(false);
            JButton rightButton = new JButton(
                    IconLoader.loadIcon("images/arrowRight.png"));
            rightButton.setBorderPainted(false);
            rightButton.addActionListener(new NextRecordActionListener(this));
            rightButton.setRequestFocusEnabled(false);
            constraints.gridx = 1;
            constraints.gridy = 0;
            navigationPanel.add(upButton, constraints);
            constraints.gridx = 0;
            constraints.gridy = 1;
            navigationPanel.add(leftButton, constraints);
            constraints.gridx = 2;
            constraints.gridy = 1;
            navigationPanel.add(rightButton, constraints);
            constraints.gridx = 1;
            constraints.gridy = 2;
            navigationPanel.add(downButton, constraints);
            topPanel.add(navigationPanel);
            panel.add(topPanel);
            // An empty label fills a slot so that the buttons start on their own position in the
            // wrapping panel.
            panel.add(new JLabel(""));
            JPanel controlPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
            JButton importBacksideButton = new JButton(this.messages.getString2("chequeFrame.loadFromPayeeRemarks"));
            JButton importNoteButton = new JButton(this.messages.getString2("chequeFrame.loadFromNoteStorage"));
            JButton addNoteButton = new JButton(this.messages.getString2("chequeFrame.addToNoteStorage"));
            importBacksideButton.addActionListener(new PayeeRemarksActionListener(this));
            importNoteButton.addActionListener(new OpenNoteDialogActionListener(this));
            addNoteButton.addActionListener(new NoteLookupActionListener(this));
            controlPanel.add(importBacksideButton);
            controlPanel.add(importNoteButton);
            controlPanel.add(addNoteButton);
            panel.add(controlPanel);
            this.backPanel.add(panel);
            panel = new JPanel();
            this.backPreviewPanel.removeAll();
            JPanel imagePanel = new JPanel();
            // Unlike the front, the back preview is drawn at once on the calling thread. A fresh
            // renderer is built for the cheque just loaded.
            this.backRenderer = new ChequePrinter(this.cheque, this.chequeTemplate, false, "BACK");
            this.backRenderer.render();
            ImageIcon icon = new ImageIcon(this.backRenderer.getImage());
            this.backPreviewPanel.add(new JLabel(icon));
            this.backPreviewPanel.setBackground(Theme.disabledColor);
            imagePanel.add(this.backPreviewPanel);
            panel.add(imagePanel);
            panel.setBorder(BorderFactory.createCompoundBorder(
                        BorderFactory.createEmptyBorder(2, 2, 2, 2), 
                        BorderFactory.createTitledBorder(this.messages.getString2("tip.preview"))));
            this.backPanel.add(panel);
            // Lays out the newly added panels before the baseline and the menu bar are set.
            this.validate();
            this.repaint();
            // Records the loaded state as the last saved XML.
            this.lastSavedText = this.cheque.toXml();
            // The menu bar is rebuilt on every load.
            setJMenuBar(this.menuBuilder.createMenuBar(this.messages, this.menuState));
            showSelectedTab();
            revalidate();
            repaint();
        } catch (IOException iex) {
            iex.printStackTrace();
        } 
    }

	/**
	 * Rebuilds the whole front form from this.cheque. A printed or voided cheque gets disabled
	 * fields for payee, amount, date, number and options, but notes, audit code, status and
	 * remarks stay editable. A new cheque gets the next unused number, which is saved to the
	 * account at once.
	 */
	private void rebuildForm() {
        // For a printed cheque, the baseline is refreshed from the current state so that later
        // edits are logged against it.
        if (this.cheque.isPrinted())
            try {
                this.originalCheque = (Cheque)this.cheque.clone();
            } catch (CloneNotSupportedException cnsex) {
                cnsex.printStackTrace();
            }  
        String[] balanceList = new String[0];
        String[] accountList = new String[0];
        String[] payeeList = new String[0];
        // An account-specific amount format, when present, overrides "0.00" for the amount, the
        // balance and the verifier.
        if (MainFrame.balanceFormats.containsKey(this.account.getId()))
            this.amountPattern = (String)MainFrame.balanceFormats.get(this.account.getId());
        // Copies the names into plain arrays in list order for the auto-complete fields.
        String[] activeAuditCodeList = new String[this.auditCodeList.size()];
        for (int i = 0, n = this.auditCodeList.size(); i < n; ) {
            activeAuditCodeList[i] = ((AuditCode)this.auditCodeList.get(i)).getName();
            i++;
        } 
        String[] activeParticularsList = new String[this.particularsList.size()];
        for (int j = 0, m = this.particularsList.size(); j < m; ) {
            activeParticularsList[j] = ((StoredItem)this.particularsList.get(j)).getName();
            j++;
        } 
        String[] activePayeeList = new String[this.payeeList.size()];
        for (int j = 0, m = this.payeeList.size(); j < m; ) {
            activePayeeList[j] = ((Customer)this.payeeList.get(j)).getPayee();
            j++;
        } 
        // Cleared so each rebuild starts from an empty panel.
        this.editPanel.removeAll();
        this.editPanel.setLayout(new BoxLayout(this.editPanel, BoxLayout.PAGE_AXIS));
        this.chequeNumber = this.cheque.getChequeNumber();
        this.amountValue = this.cheque.getEffectiveAmount();
        // New buttons are made on every rebuild, so listeners from earlier rebuilds do not pile up
        // on them.
        this.editNumberButton = new JButton(
                IconLoader.loadIcon("images/editChequeNumber.png"));
        this.calendarButton = new JButton(
                IconLoader.loadIcon("images/calendar16.png"));
        this.payeeButton = new JButton(
                IconLoader.loadIcon("images/payee16.png"));
        this.newPayeeButton = new JButton(
                IconLoader.loadIcon("images/newPayee16.png"));
        this.loadParticularsButton = new JButton(
                IconLoader.loadIcon("images/doc16.png"));
        this.addParticularsButton = new JButton(
                IconLoader.loadIcon("images/docAdd16.png"));
        this.loadAuditCodeButton = new JButton(
                IconLoader.loadIcon("images/doc16.png"));
        this.addAuditCodeButton = new JButton(
                IconLoader.loadIcon("images/docAdd16.png"));
        this.englishButton = new JRadioButton(this.messages.getString2("chequeFrame.eng"));
        this.traditionalChineseButton = new JRadioButton(this.messages.getString2("chequeFrame.chi"));
        this.simplifiedChineseButton = new JRadioButton(this.messages.getString2("chequeFrame.schi"));
        // Recreated on each rebuild. saveCheque and windowGainedFocus read its text as the current
        // balance.
        this.balanceField = new JTextField(10);
        JPanel fieldPanel = new JPanel(new WrapLayout());
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 10));
        JButton pavButton = new JButton(this.messages.getString2("paymentVoucherFrame.paymentVoucher"));
        pavButton.setToolTipText(this.messages.getString2("tip.paymentVoucher"));
        // The payment-voucher button is always shown, even when the lock layer is on.
        pavButton.addActionListener(new SaveChequeActionListener(this));
        JButton loadButton = new JButton(this.messages.getString2("issueTemplateFrame.load"));
        loadButton.setToolTipText(this.messages.getString2("tip.loadTemplate"));
        loadButton.addActionListener(new LoadChequeActionListener(this));
        // A cheque that is printed or voided cannot have a template loaded over it.
        if (this.cheque.isPrinted() || this.cheque.isVoided())
            loadButton.setEnabled(false);
        JButton saveButton = new JButton(this.messages.getString2("issueTemplateFrame.save"));
        saveButton.setToolTipText(this.messages.getString2("tip.saveTemplate"));
        saveButton.addActionListener(new SaveChequeAsActionListener(this));
        buttonPanel.add(pavButton);
        // Load and save buttons appear only when the lock layer is off.
        if (!LockLayerFactory.isLocked()) {
            buttonPanel.add(Box.createHorizontalStrut(5));
            buttonPanel.add(loadButton);
            buttonPanel.add(Box.createHorizontalStrut(5));
            buttonPanel.add(saveButton);
        } 
        this.editPanel.add(buttonPanel);
        String pattern = this.amountPattern;
        DecimalFormat formatter = new DecimalFormat(pattern);
        fieldPanel.add(new JLabel(this.messages.getString2("chequeFrame.account") + " : "));
        JPanel accountPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        // Name "Main" with number "123" shows "Main (A/C No.: 123)". Only when both are empty does
        // the cheque-book name take over.
        String accountName = this.account.getName();
        if (this.account.getAccountNumber().length() > 0)
            accountName = accountName + " (A/C No.: " + this.account.getAccountNumber() + ")";
        if (accountName.length() == 0)
            accountName = this.account.getChequeBookName();
        accountPanel.add(new JLabel(accountName));
        // The balance appears only for balance-tracking accounts, as read-only right-aligned text.
        if (this.account.isBalanceTrack()) {
            this.balanceField.setEditable(false);
            this.balanceField.setHorizontalAlignment(SwingConstants.RIGHT);
            // saveCheque and windowGainedFocus parse this text with Double.parseDouble, so the
            // amount pattern must yield plain digits, such as "1234.50" from "0.00".
            this.balanceField.setText(formatter.format(this.account.getBalance()));
            this.balanceField.setFont(Theme.titleFont);
            // A negative balance is shown in the error colour.
            if (this.account.getBalance() < 0.0D) {
                this.balanceField.setForeground(Theme.errorColor);
            } else {
                this.balanceField.setForeground(Theme.textColor);
            } 
            accountPanel.add(new JLabel("      " + this.messages.getString2("chequeFrame.balance") + " : "));
            accountPanel.add(this.balanceField);
        } 
        fieldPanel.add(accountPanel);
        fieldPanel.add(new JLabel(this.messages.getString2("chequeFrame.number") + " : "));
        JPanel numberPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        this.chequeNumberField.setText("" + this.numberFormat.format(this.cheque.getChequeNumber()));
        this.chequeNumberField.setEditable(false);
        this.chequeNumberField.setForeground(Theme.textColor);
        // A new cheque takes the account's current number, moved past any number already used in
        // this account.
        if (this.cheque.isNew()) {
            // The per-account list from MainFrame holds numbers as unpadded strings, so the check
            // uses String.valueOf and not the padded text.
            ArrayList activeChequeList = (ArrayList)((MainFrame)this.parentFrame).accountCheques.get(this.account.getId());
            long nextNumber = this.account.getCurrNumber();
            try {
                Connection con = DatabaseManager.getConnection();
                // skip numbers already used by cheques of this account
                for (; activeChequeList.contains(String.valueOf(nextNumber)); 
                    nextNumber = this.account.getCurrNumber()) {
                    // Each skipped number is saved to the account right away. With current 105 and
                    // "105" and "106" in use, it saves 106, then 107, and the cheque gets 107.
                    this.account.setCurrNumber(this.account.getCurrNumber() + 1L);
                    this.account.save(con);
                } 
                con.close();
            } catch (AppException aex) {
                aex.printStackTrace();
            } catch (SQLException excep) {
                excep.printStackTrace();
            } 
            // The padded text is parsed back; Long.parseLong reads "000107" as 107.
            this.chequeNumberField.setText(this.numberFormat.format(nextNumber));
            this.chequeNumber = Long.parseLong(this.chequeNumberField.getText());
            this.cheque.setChequeNumber(nextNumber);
            // The alert colour marks a number not yet saved. saveCheque sets it back to the normal
            // text colour.
            this.chequeNumberField.setForeground(Theme.alertColor);
        } 
        numberPanel.add(this.chequeNumberField);
        if (this.cheque.isPrinted() || this.cheque.isVoided())
            this.editNumberButton.setEnabled(false); 
        this.editNumberButton.setToolTipText(this.messages.getString2("tip.editChequeNumber"));
        this.editNumberButton
            .addActionListener(new FocusEntryFieldListener2(this));
        this.editNumberButton.setSize(20, 20);
        this.editNumberButton.setRequestFocusEnabled(false);
        numberPanel.add(this.editNumberButton);
        // The void box stays enabled even for printed cheques. Its listener gets the amount
        // pattern so it can format amounts when voiding or unvoiding.
        final JCheckBox voidBox = new JCheckBox(this.messages.getString2("chequeFrame.void"));
        if (this.cheque.isVoided()) {
            voidBox.setSelected(true);
        } else {
            voidBox.setSelected(false);
        } 
        voidBox.addActionListener(new EditModeToggleListener(this, voidBox, pattern));
        numberPanel.add(voidBox);
        // The printed time and the lock toggle appear only when the cheque is printed and has a
        // non-zero print time.
        if (this.cheque.isPrinted() && this.cheque.getPrintedOn().getTime() != 0L) {
            numberPanel.add(Box.createHorizontalStrut(50));
            // The display pattern follows the template's field order and falls back to year first,
            // as for the "ROC" format.
            String datePattern = "Y/M/D h:m";
            if (this.chequeTemplate.getDateFormat().indexOf("YMD") >= 0) {
                datePattern = "Y/M/D h:m";
            } else if (this.chequeTemplate.getDateFormat().indexOf("MDY") >= 0) {
                datePattern = "M/D/Y h:m";
            } else if (this.chequeTemplate.getDateFormat().indexOf("DMY") >= 0) {
                datePattern = "D/M/Y h:m";
            } 
            JLabel printedOnLabel = new JLabel(this.messages.getString2("chequeFrame.printedOn") + " " + ChequeUtils
                    .formatTimestamp(this.cheque.getPrintedOn(), datePattern));
            printedOnLabel.setFont(Theme.boldFont);
            numberPanel.add(printedOnLabel);
            // The lock toggle gets the load button too, so unlocking can act on it.
            final JToggleButton lockButton = new JToggleButton(IconLoader.loadIcon("images/locked24.png"));
            lockButton.setToolTipText(this.messages.getString2("chequeFrame.unlockEdit"));
            lockButton.setSize(20, 20);
            lockButton.setFocusPainted(false);
            lockButton.addActionListener(new LockToggleListener(this, lockButton, loadButton));
            numberPanel.add(lockButton);
        } 
        fieldPanel.add(numberPanel);
        JPanel datePanel = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 5));
        datePanel.add(new JLabel(this.messages.getString2("chequeFrame.date") + " : "));
        JLabel helpIcon = new JLabel("[?]");
        helpIcon.addMouseListener(new TooltipHandler(helpIcon, this.messages
                    .getString2("questionBox.dateFormat")));
        datePanel.add(helpIcon);
        fieldPanel.add(datePanel);
        JPanel dateEntryPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        JTextField yearField = new JTextField(4);
        JTextField monthField = new JTextField(3);
        JTextField dayField = new JTextField(3);
        yearField.setHorizontalAlignment(SwingConstants.CENTER);
        monthField.setHorizontalAlignment(SwingConstants.CENTER);
        dayField.setHorizontalAlignment(SwingConstants.CENTER);
        // A date before the minimum valid timestamp counts as unset and shows three blank fields.
        if (this.cheque.getChequeDate().getTime() < ChequeUtils.minValidTimestamp) {
            yearField.setText("");
            monthField.setText("");
            dayField.setText("");
        } else {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(this.cheque.getChequeDate().getTime());
            // MONTH counts from zero, hence the conversion.
            yearField.setText("" + cal.get(Calendar.YEAR));
            monthField.setText("" + ChequeUtils.toOneBasedMonth(cal.get(Calendar.MONTH)));
            dayField.setText("" + ChequeUtils.toTwoDigits(cal.get(Calendar.DAY_OF_MONTH)));
        } 
        // The date fields are read-only. Dates change only through the calendar button, whose
        // listener is given all three fields.
        yearField.setEditable(false);
        monthField.setEditable(false);
        dayField.setEditable(false);
        String dateFormat = this.chequeTemplate.getDateFormat();
        String sep = this.chequeTemplate.getDateSeparator();
        // The template stores a space separator as the word "SPACE".
        if (sep.equalsIgnoreCase("SPACE"))
            sep = " "; 
        // With "DMY" and separator "/", the order is day / month / year with the hint
        // "(DD/MM/YYYY)". A format that matches none of the three adds no date fields, only the
        // calendar button.
        if (dateFormat.indexOf("YMD") >= 0 || dateFormat
            .equalsIgnoreCase("ROC")) {
            dateEntryPanel.add(yearField);
            dateEntryPanel.add(new JLabel(sep));
            dateEntryPanel.add(monthField);
            dateEntryPanel.add(new JLabel(sep));
            dateEntryPanel.add(dayField);
            dateEntryPanel.add(new JLabel("(YYYY" + sep + "MM" + sep + "DD)"));
        } else if (dateFormat.indexOf("MDY") >= 0) {
            dateEntryPanel.add(monthField);
            dateEntryPanel.add(new JLabel(sep));
            dateEntryPanel.add(dayField);
            dateEntryPanel.add(new JLabel(sep));
            dateEntryPanel.add(yearField);
            dateEntryPanel.add(new JLabel("(MM" + sep + "DD" + sep + "YYYY)"));
        } else if (dateFormat.indexOf("DMY") >= 0) {
            dateEntryPanel.add(dayField);
            dateEntryPanel.add(new JLabel(sep));
            dateEntryPanel.add(monthField);
            dateEntryPanel.add(new JLabel(sep));
            dateEntryPanel.add(yearField);
            dateEntryPanel.add(new JLabel("(DD" + sep + "MM" + sep + "YYYY)"));
        } 
        if (this.cheque.isPrinted() || this.cheque.isVoided())
            this.calendarButton.setEnabled(false); 
        this.calendarButton.addActionListener(new DatePickerListener3(this, yearField, monthField, dayField));
        this.calendarButton.setSize(20, 20);
        this.calendarButton.setRequestFocusEnabled(false);
        this.calendarButton.setToolTipText(this.messages.getString2("tip.pickDate"));
        dateEntryPanel.add(this.calendarButton);
        fieldPanel.add(dateEntryPanel);
        fieldPanel.add(new JLabel(""));
        JPanel optionsPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        // Each option box follows the same rules: disabled when printed or voided, ticked from the
        // cheque, and hidden and disabled when the template lacks that option. A hidden box still
        // leaves the cheque's stored flag as it was.
        this.crossedBox = new JCheckBox(this.messages.getString2("chequeFrame.crossed"));
        if (this.cheque.isPrinted() || this.cheque.isVoided())
            this.crossedBox.setEnabled(false);
        if (this.cheque.isCrossed())
            this.crossedBox.setSelected(true); 
        this.crossedBox.addActionListener(new SettingBListener(this));
        if (!this.chequeTemplate.hasCrossed()) {
            this.crossedBox.setEnabled(false);
            this.crossedBox.setVisible(false);
        } 
        optionsPanel.add(this.crossedBox);
        this.bearerBox = new JCheckBox(this.messages.getString2("chequeFrame.bearer"));
        if (this.cheque.isPrinted() || this.cheque.isVoided())
            this.bearerBox.setEnabled(false);
        if (this.cheque.isBearer())
            this.bearerBox.setSelected(true); 
        this.bearerBox.addActionListener(new SettingAListener(this));
        if (!this.chequeTemplate.hasBearer()) {
            this.bearerBox.setEnabled(false);
            this.bearerBox.setVisible(false);
        } 
        optionsPanel.add(this.bearerBox);
        // payeeOnlyBox shows the non-negotiable option, with the template's own label.
        this.payeeOnlyBox = new JCheckBox(this.chequeTemplate.getNonNegotiableText());
        if (this.cheque.isPrinted() || this.cheque.isVoided())
            this.payeeOnlyBox.setEnabled(false);
        if (this.cheque.isNonNegotiable())
            this.payeeOnlyBox.setSelected(true); 
        this.payeeOnlyBox.addActionListener(new SettingDListener(this));
        if (!this.chequeTemplate.hasNonNegotiable()) {
            this.payeeOnlyBox.setEnabled(false);
            this.payeeOnlyBox.setVisible(false);
        } 
        optionsPanel.add(this.payeeOnlyBox);
        // chequeCopyBox shows the payable-on-date-only option.
        this.chequeCopyBox = new JCheckBox(this.chequeTemplate.getPayableOnDateOnlyText());
        if (this.cheque.isPrinted() || this.cheque.isVoided())
            this.chequeCopyBox.setEnabled(false);
        if (this.cheque.isPayableOnDateOnly())
            this.chequeCopyBox.setSelected(true); 
        this.chequeCopyBox.addActionListener(new SettingFListener(this));
        if (!this.chequeTemplate.hasPayableOnDateOnly()) {
            this.chequeCopyBox.setEnabled(false);
            this.chequeCopyBox.setVisible(false);
        } 
        optionsPanel.add(this.chequeCopyBox);
        // chequeStatusBox shows the first-payee-only option.
        this.chequeStatusBox = new JCheckBox(this.chequeTemplate.getFirstPayeeOnlyText());
        if (this.cheque.isPrinted() || this.cheque.isVoided())
            this.chequeStatusBox.setEnabled(false);
        if (this.cheque.isFirstPayeeOnly())
            this.chequeStatusBox.setSelected(true); 
        this.chequeStatusBox.addActionListener(new SettingEListener(this));
        if (!this.chequeTemplate.hasFirstPayeeOnly()) {
            this.chequeStatusBox.setEnabled(false);
            this.chequeStatusBox.setVisible(false);
        } 
        optionsPanel.add(this.chequeStatusBox);
        // ownRemarksBox shows the not-transferable option.
        this.ownRemarksBox = new JCheckBox(this.chequeTemplate.getNotTransferableText());
        if (this.cheque.isPrinted() || this.cheque.isVoided())
            this.ownRemarksBox.setEnabled(false);
        if (this.cheque.isNotTransferable())
            this.ownRemarksBox.setSelected(true); 
        this.ownRemarksBox.addActionListener(new SettingGListener(this));
        if (!this.chequeTemplate.hasNotTransferable()) {
            this.ownRemarksBox.setEnabled(false);
            this.ownRemarksBox.setVisible(false);
        } 
        optionsPanel.add(this.ownRemarksBox);
        fieldPanel.add(optionsPanel);
        // The place-of-issue row appears only for templates that have it.
        if (this.chequeTemplate.hasIssue()) {
            fieldPanel.add(new JLabel(this.messages.getString2("chequeFrame.issue") + " : "));
            JPanel placePanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
            this.placeOfIssueField = new JTextField(12);
            if (!this.cheque.isPrinted() && !this.cheque.isVoided()) {
                this.placeOfIssueField.setEnabled(true);
            } else {
                this.placeOfIssueField.setEnabled(false);
            } 
            // The text is set before the document listener is added, so filling the field does not
            // count as an edit. The same order is kept for the payee, extra, notes, audit-code and
            // remarks fields.
            this.placeOfIssueField.setText(this.cheque.getIssue());
            this.placeOfIssueField.getDocument().addDocumentListener(new AltTextSyncListener(this));
            this.placeOfIssueField
                .addFocusListener(new TextFocusListener(this));
            this.placeOfIssueField.addActionListener(new FocusFieldAction(this));
            placePanel.add(this.placeOfIssueField);
            fieldPanel.add(placePanel);
        } 
        fieldPanel.add(new JLabel(this.messages.getString2("chequeFrame.payee") + " : "));
        JPanel payeePanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        // The upper-case flag from the PAYEE_NAME_CAPS record goes to the auto-complete field.
        this.payeeField = AutoCompleteDocument.createField(30, activePayeeList, this.payeeUpperCase);
        // When MainFrame.animateTransitions is false, a plain field replaces the autocomplete
        // one and the payee list is not offered.
        if (!MainFrame.animateTransitions)
            this.payeeField = new JTextField(30); 
        if (!this.cheque.isPrinted() && !this.cheque.isVoided()) {
            this.payeeField.setEnabled(true);
        } else {
            this.payeeField.setEnabled(false);
        } 
        this.payeeField.setText(this.cheque.getPayee());
        // Added after setText, so only the user's typing and setPayee reach this listener.
        this.payeeField.getDocument().addDocumentListener(new TextSyncListener3(this));
        this.payeeField.addFocusListener(new FieldFocusListener(this));
        this.payeeField.addActionListener(new FocusAmountAction(this));
        payeePanel.add(this.payeeField);
        if (this.cheque.isPrinted() || this.cheque.isVoided())
            this.payeeButton.setEnabled(false); 
        this.payeeButton.setSize(20, 20);
        this.payeeButton.setRequestFocusEnabled(false);
        this.payeeButton.setToolTipText(this.messages.getString2("chequeFrame.loadPayee"));
        this.payeeButton.addActionListener(new OpenChequeDialogAction(this));
        payeePanel.add(this.payeeButton);
        if (this.cheque.isPrinted() || this.cheque.isVoided())
            this.newPayeeButton.setEnabled(false); 
        this.newPayeeButton.setSize(20, 20);
        this.newPayeeButton.setRequestFocusEnabled(false);
        this.newPayeeButton.setToolTipText(this.messages.getString2("chequeFrame.savePayee"));
        this.newPayeeButton.addActionListener(new ImportChequeAction(this));
        payeePanel.add(this.newPayeeButton);
        fieldPanel.add(payeePanel);
        fieldPanel.add(new JLabel(this.messages.getString2("chequeFrame.amount") + " : "));
        JPanel amountPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        this.amountField = new JTextField(12);
        // With pattern "0.00", an amount of 1234.5 shows as "1234.50".
        String amountStr = formatter.format(this.cheque.getEffectiveAmount());
        if (!this.cheque.isPrinted() && !this.cheque.isVoided()) {
            this.amountField.setEnabled(true);
        } else {
            this.amountField.setEnabled(false);
        } 
        this.amountField.setText(amountStr);
        this.amountField.setHorizontalAlignment(SwingConstants.RIGHT);
        // The focus listener and the verifier both use the same pattern as the shown text.
        this.amountField.addFocusListener(new AmountFormatFocusListener(this, pattern));
        this.amountField.setInputVerifier(new AmountFieldVerifier(this, pattern));
        this.amountField.addActionListener(new FocusEntryFieldListener(this));
        amountPanel.add(this.amountField);
        ButtonGroup group = new ButtonGroup();
        if (this.cheque.isPrinted() || this.cheque.isVoided()) {
            this.englishButton.setEnabled(false);
            this.traditionalChineseButton.setEnabled(false);
            this.simplifiedChineseButton.setEnabled(false);
        } 
        // "CHI" selects traditional Chinese and "SCHI" simplified, in any case; any other value
        // selects English.
        if (this.cheque.getLang().equalsIgnoreCase("CHI")) {
            this.traditionalChineseButton.setSelected(true);
        } else if (this.cheque.getLang().equalsIgnoreCase("SCHI")) {
            this.simplifiedChineseButton.setSelected(true);
        } else {
            this.englishButton.setSelected(true);
        } 
        group.add(this.traditionalChineseButton);
        group.add(this.simplifiedChineseButton);
        group.add(this.englishButton);
        this.traditionalChineseButton
            .addActionListener(new ChiTypeActionListener(this));
        this.simplifiedChineseButton
            .addActionListener(new SchiTypeActionListener(this));
        this.englishButton.addActionListener(new EngTypeActionListener(this));
        // The language buttons are only shown for the "zh" and "gb" interface languages. Otherwise
        // they stay off-screen but keep the cheque's selection.
        if (this.messages.getLanguage().equalsIgnoreCase("zh") || this.messages
            .getLanguage().equalsIgnoreCase("gb")) {
            amountPanel.add(this.englishButton);
            amountPanel.add(this.traditionalChineseButton);
            amountPanel.add(this.simplifiedChineseButton);
        } 
        fieldPanel.add(amountPanel);
        // The extra box appears only when the template defines one. A new cheque takes the
        // template's default value on every rebuild until it is saved.
        if (this.chequeTemplate.hasBoxSettings()) {
            if (this.cheque.isNew())
                this.cheque.setComponent(this.chequeTemplate.getBoxSettings().getDefaultValue());
            fieldPanel.add(new JLabel(this.chequeTemplate.getBoxSettings().getLabel() + " : "));
            JPanel extraPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
            this.extraField = new JTextField(12);
            if (!this.cheque.isPrinted() && !this.cheque.isVoided()) {
                this.extraField.setEnabled(true);
            } else {
                this.extraField.setEnabled(false);
            } 
            this.extraField.setText(this.cheque.getComponent());
            this.extraField.addFocusListener(new PayeeFocusListener(this));
            this.extraField.addActionListener(new FocusNextFieldActionListener(this));
            this.extraField.getDocument().addDocumentListener(new PayeeNameDocumentListener(this));
            extraPanel.add(this.extraField);
            fieldPanel.add(extraPanel);
        } 
        fieldPanel.add(new JLabel(this.messages.getString2("chequeFrame.notes") + " : "));
        this.particularsField = AutoCompleteDocument.createField(20, activeParticularsList);
        // When MainFrame.autoSave is false, a plain field replaces the autocomplete one for
        // notes.
        if (!MainFrame.autoSave)
            this.particularsField = new JTextField(20); 
        JPanel particularsPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        // Notes are editable even on printed or voided cheques.
        this.particularsField.setEnabled(true);
        this.particularsField.setText(this.cheque.getNotes());
        this.particularsField.getDocument().addDocumentListener(new ParticularsDocumentListener(this));
        this.particularsField.addActionListener(new FocusAuditCodeActionListener(this));
        particularsPanel.add(this.particularsField);
        this.loadParticularsButton.setSize(20, 20);
        this.loadParticularsButton.setRequestFocusEnabled(false);
        this.loadParticularsButton.setToolTipText(this.messages.getString2("particularsFrame.loadParticulars"));
        this.loadParticularsButton
            .addActionListener(new OpenPayeeDialogActionListener(this));
        particularsPanel.add(this.loadParticularsButton);
        this.addParticularsButton.setSize(20, 20);
        this.addParticularsButton.setRequestFocusEnabled(false);
        this.addParticularsButton.setToolTipText(this.messages.getString2("particularsFrame.addParticulars"));
        this.addParticularsButton.addActionListener(new PayeeLookupActionListener(this));
        particularsPanel.add(this.addParticularsButton);
        particularsPanel.add(Box.createHorizontalStrut(10));
        particularsPanel.add(new JLabel(this.messages.getString2("chequeFrame.auditCode") + " : "));
        this.auditCodeField = AutoCompleteDocument.createField(12, activeAuditCodeList);
        // When MainFrame.confirmExit is false, a plain field replaces the autocomplete one for
        // the audit code.
        if (!MainFrame.confirmExit)
            this.auditCodeField = new JTextField(12); 
        this.auditCodeField.setText(this.cheque.getAuditCode());
        // The audit code stays editable whatever the cheque's state.
        this.auditCodeField.setEnabled(true);
        this.auditCodeField.getDocument().addDocumentListener(new AuditCodeDocumentListener(this));
        this.auditCodeField.addActionListener(new FocusRemarksActionListener(this));
        particularsPanel.add(this.auditCodeField);
        this.loadAuditCodeButton.setSize(20, 20);
        this.loadAuditCodeButton.setRequestFocusEnabled(false);
        this.loadAuditCodeButton.setToolTipText(this.messages.getString2("auditCodeFrame.loadAuditCode"));
        this.loadAuditCodeButton.addActionListener(new OpenAuditCodeDialogActionListener(this));
        particularsPanel.add(this.loadAuditCodeButton);
        this.addAuditCodeButton.setSize(20, 20);
        this.addAuditCodeButton.setRequestFocusEnabled(false);
        this.addAuditCodeButton.setToolTipText(this.messages.getString2("auditCodeFrame.addAuditCode"));
        this.addAuditCodeButton.addActionListener(new AuditCodeLookupActionListener(this));
        particularsPanel.add(this.addAuditCodeButton);
        fieldPanel.add(particularsPanel);
        fieldPanel.add(new JLabel(this.messages.getString2("chequeFrame.status") + " : "));
        JPanel statusPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        this.outstandingButton = new JRadioButton(this.messages.getString2("chequeFrame.outstanding"));
        this.clearButton = new JRadioButton(this.messages.getString2("chequeFrame.clear"));
        // The item listeners are attached before either button is selected, so the selection made
        // just below already fires one of them.
        this.outstandingButton
            .addItemListener(new OutstandingStatusItemListener(this));
        this.clearButton.addItemListener(new ClearStatusItemListener(this));
        ButtonGroup statusGroup = new ButtonGroup();
        statusGroup.add(this.outstandingButton);
        statusGroup.add(this.clearButton);
        // Only the exact text "OUTSTANDING" selects outstanding; any other status shows as clear.
        if (this.cheque.getStatus().equals("OUTSTANDING")) {
            this.outstandingButton.setSelected(true);
        } else {
            this.clearButton.setSelected(true);
        } 
        statusPanel.add(this.outstandingButton);
        statusPanel.add(this.clearButton);
        statusPanel.add(Box.createHorizontalStrut(20));
        statusPanel.add(new JLabel(this.messages.getString2("chequeFrame.remarks") + " : "));
        this.remarksField = new JTextField(25);
        this.remarksField.setText(this.cheque.getRemarks());
        // Remarks stay editable on printed and voided cheques.
        this.remarksField.setEnabled(true);
        this.remarksField.getDocument().addDocumentListener(
                new RemarksDocumentListener(this));
        statusPanel.add(this.remarksField);
        fieldPanel.add(statusPanel);
        this.editPanel.add(fieldPanel);
        JPanel panel = new JPanel();
        JPanel center = new JPanel();
        // A loading image is drawn right away on this thread. renderFront then draws the cheque on
        // its own thread.
        this.frontRenderer = new ChequePrinter(this.cheque, this.chequeTemplate, false);
        this.frontRenderer.drawLoadingScreen();
        // The loading image fills the preview until the render thread swaps in the drawn cheque.
        ImageIcon icon = new ImageIcon(this.frontRenderer.getImage());
        this.frontPreviewPanel.removeAll();
        this.frontPreviewPanel.add(new JLabel(icon));
        this.frontPreviewPanel.setBackground(Theme.disabledColor);
        center.add(this.frontPreviewPanel);
        // Passing false skips the renderer reset, because the renderer was just created.
        renderFront(false);
        panel.add(center);
        panel.setBorder(BorderFactory.createCompoundBorder(
                    BorderFactory.createEmptyBorder(2, 2, 2, 2), 
                    BorderFactory.createTitledBorder(this.messages.getString2("tip.preview"))));
        this.editPanel.add(panel);
        validate();
        repaint();
    }

	/**
	 * Starts a new cheque in a new file of the account's folder, named like the imported ones.
	 */
	public final void loadNewCheque() {
        // Math.random() of 0.5 gives 49999999.5, which rounds to 50000000, so the file is
        // "50000000.chq". Names range from 0 to 99999999.
        loadCheque(new File(DbPatch.resolvePath("Folder") + File.separator + this.account.getFolder()
                + File.separator + Math.round(Math.random() * 99999999) + ".chq"));
    }

	/**
	 * Queues MainFrameSetup on the event thread instead of running it on the caller's.
	 */
	public final void refreshLater() {
        SwingUtilities.invokeLater(new MainFrameSetup(this));
    }

	/**
	 * Redraws the front preview on a new thread each call and shows it on the event thread. Calls
	 * are serialised by renderLock, but two quick calls can finish in either order, and the last
	 * one to post its icon is what stays shown.
	 */
	public final void renderFront(final boolean recompute) {
        Thread renderThread = new Thread(() -> {
            final ImageIcon icon;
            synchronized (this.renderLock) {
            // The renderer is created only if none exists; otherwise it is pointed at the current
            // cheque, which loadCheque may have replaced.
            if (this.frontRenderer == null) {
                this.frontRenderer = new ChequePrinter(this.cheque, this.chequeTemplate, false);
            } else {
                this.frontRenderer.setCheque(this.cheque);
            } 
            // When recompute is true, the renderer is reset before drawing, as setPayee asks for
            // after a payee change.
            if (recompute)
                this.frontRenderer.reset(); 
            this.frontRenderer.render();
            // The icon is made while the lock is still held, before another render can reuse the
            // renderer.
            icon = new ImageIcon(this.frontRenderer.getImage());
            }
            // Swing components are only changed on the event thread.
            SwingUtilities.invokeLater(() -> {
                        this.frontPreviewPanel.removeAll();
                        this.frontPreviewPanel.add(new JLabel(icon));
                        this.frontPreviewPanel.revalidate();
                        this.frontPreviewPanel.repaint();
                        revalidate();
                        repaint();
                    });
        });
        renderThread.start();
    }

	/**
	 * Same flow as renderFront for the back side, with the "BACK" renderer and no reset step.
	 */
	final void renderBack() {
        Thread renderThread = new Thread(() -> {
            final ImageIcon icon;
            synchronized (this.renderLock) {
            if (this.backRenderer == null) {
                this.backRenderer = new ChequePrinter(this.cheque, this.chequeTemplate, false, "BACK");
            } else {
                this.backRenderer.setCheque(this.cheque);
            } 
            this.backRenderer.render();
            icon = new ImageIcon(this.backRenderer.getImage());
            }
            SwingUtilities.invokeLater(() -> {
                        this.backPreviewPanel.removeAll();
                        this.backPreviewPanel.add(new JLabel(icon));
                        this.backPreviewPanel.revalidate();
                        this.backPreviewPanel.repaint();
                        revalidate();
                        repaint();
                    });
        });
        renderThread.start();
    }

	/**
	 * Reports the result of the most recent saveCheque, and is false before any save.
	 */
	public final boolean isSaved() {
        return this.saved;
    }

	/**
	 * Writes the cheque to the database and to its file, then updates the account. Returns false,
	 * and leaves saved false, when the balance check below blocks the save or a step fails; a
	 * failed step is shown to the user.
	 */
	public final boolean saveCheque() {
        Connection con = null;
        try {
            con = DatabaseManager.getConnection();
            // The account is reloaded first so that the current number and balance come from the
            // database, not from the copy held since loading.
            this.account.load(con);
            if (this.account.isBalanceTrack()) {
                // The check uses the balance shown on screen, which the amount and focus handling
                // keep adjusted.
                double currentBalance = Double.parseDouble(this.balanceField.getText());
                if (this.account.isOverdraft()) {
                    // With a credit limit of 500, a balance of -499 passes and -501 is blocked
                    // with the limit shown.
                    if (currentBalance < 0.0D - this.account.getCreditLimit()) {
                        DecimalFormat formatter = new DecimalFormat(this.amountPattern);
                        String[] params = new String[1];
                        params[0] = this.messages.getString2("chequeFrame.overdraftLimit") + " (" + formatter
                                .format(this.account.getCreditLimit()) + ")";
                        ChequeRecord.showDialog(this, this.messages.getString2("chequeFrame.cheque"), this.messages
                                .getString2("chequeFrame.cheque"), params);
                        // Each blocked path closes its connection before returning false.
                        con.close();
                        this.saved = false;
                        return this.saved;
                    } 
                } else if (currentBalance < 0.0D) {
                    String[] params = new String[1];
                    params[0] = this.messages.getString2("chequeFrame.overdraft");
                    ChequeRecord.showDialog(this, this.messages.getString2("chequeFrame.cheque"), this.messages
                            .getString2("chequeFrame.cheque"), params);
                    con.close();
                    this.saved = false;
                    return this.saved;
                } 
            } 
            // A new cheque moves the account's counter on only if it used the current number. With
            // current 107 and cheque 107, the counter becomes 108; an edited number leaves it as
            // it is.
            if (this.cheque.isNew()) {
                if (this.cheque.getChequeNumber() == this.account.getCurrNumber()) {
                    this.account.setCurrNumber(this.account.getCurrNumber() + 1L);
                    this.account.save(con);
                } 
                this.chequeNumber = this.cheque.getChequeNumber();
                // A new cheque gets a fresh id from the "CHEQUE" sequence before its first save.
                this.cheque.setChequeId(PdfUtils.loadRecordId(con, "CHEQUE"));
                this.cheque.save(con);
            } else {
                this.cheque.delete(con);
            } 
            // The shown balance is written back as the account's stored balance.
            if (this.account.isBalanceTrack()) {
                this.account.setBalance(Double.parseDouble(this.balanceField.getText()));
                this.account.save(con);
            } 
            // The change log is only written when there is a baseline and the cheque is printed.
            if (this.originalCheque != null) {
                ChequeTemplate ct = this.chequeTemplate;
                Cheque original = this.originalCheque;
                Cheque updated = this.cheque;
                // changes to a printed cheque are appended to its log
                if (updated.isPrinted()) {
                    StringBuffer sb = new StringBuffer();
                    // If the XML is identical, no per-field checks run.
                    if (!original.toXml().equals(updated.toXml())) {
                        if (original.getChequeDate() != updated.getChequeDate())
                            sb.append("- Date change from " + ChequeUtils.formatTimestamp(original
                                        .getChequeDate(), MainFrame.dateFormatPattern) + " to " + ChequeUtils.formatTimestamp(updated.getChequeDate(), MainFrame.dateFormatPattern) + "\n"); 
                        if (original.getChequeNumber() != updated.getChequeNumber())
                            sb.append("- Number change from " + original.getChequeNumber() + " to " + updated.getChequeNumber() + "\n"); 
                        if (!original.getPayee().equals(updated.getPayee()))
                            sb.append("- Payee change from " + original.getPayee() + " to " + updated
                                    .getPayee() + "\n"); 
                        if (original.getEffectiveAmount() != updated.getEffectiveAmount())
                            sb.append("- Amount change from " + original.getEffectiveAmount() + " to " + updated
                                    .getEffectiveAmount() + "\n"); 
                        if (original.isBearer() != updated.isBearer())
                            sb.append("- Bearer change from " + original.isBearer() + " to " + updated
                                    .isBearer() + "\n"); 
                        if (original.isCrossed() != updated.isCrossed())
                            sb.append("- A/C Payee Only change from " + original.isCrossed() + " to " + updated
                                    .isCrossed() + "\n"); 
                        if (!original.getNotes().equals(updated.getNotes()))
                            sb.append("- Particulars change from " + original.getNotes() + " to " + updated
                                    .getNotes() + "\n"); 
                        if (!original.getAuditCode().equals(updated.getAuditCode()))
                            sb.append("- Audit Code change from " + original.getAuditCode() + " to " + updated
                                    .getAuditCode() + "\n"); 
                        if (!original.getRemarks().equals(updated.getRemarks()))
                            sb.append("- Remarks change from " + original.getRemarks() + " to " + updated
                                    .getRemarks() + "\n"); 
                        if (!original.getIssue().equals(updated.getIssue()))
                            sb.append("- Place of Issue change from " + original.getIssue() + " to " + updated
                                    .getIssue() + "\n"); 
                        if (!original.getChequeBack().equals(updated.getChequeBack()))
                            sb.append("- Cheque Back change from " + original.getChequeBack() + " to " + updated
                                    .getChequeBack() + "\n"); 
                        if (!original.getStatus().equals(updated.getStatus()))
                            sb.append("- Status change from " + original.getStatus() + " to " + updated
                                    .getStatus() + "\n"); 
                        if (original.isVoided() != updated.isVoided())
                            sb.append("- Void change from " + original.isVoided() + " to " + updated
                                    .isVoided() + "\n"); 
                        if (original.isNonNegotiable() != updated.isNonNegotiable())
                            sb.append("- " + ct.getNonNegotiableText() + " change from " + original.isNonNegotiable() + " to " + updated
                                    .isNonNegotiable() + "\n"); 
                        if (original.isNotTransferable() != updated.isNotTransferable())
                            sb.append("- " + ct.getNotTransferableText() + " change from " + original.isNotTransferable() + " to " + updated
                                    .isNotTransferable() + "\n"); 
                        if (original.isFirstPayeeOnly() != updated.isFirstPayeeOnly())
                            sb.append("- " + ct.getFirstPayeeOnlyText() + " change from " + original.isFirstPayeeOnly() + " to " + updated
                                    .isFirstPayeeOnly() + "\n"); 
                        if (original.isPayableOnDateOnly() != updated.isPayableOnDateOnly())
                            sb.append("- " + ct.getPayableOnDateOnlyText() + " change from " + original.isPayableOnDateOnly() + " to " + updated
                                    .isPayableOnDateOnly() + "\n"); 
                        if (!original.getComponent().equals(updated.getComponent()))
                            sb.append("- " + ct.getBoxSettings().getLabel() + " change from " + original.getComponent() + " to " + updated
                                    .getComponent() + "\n"); 
                        // The lines get a timestamped "Update Cheque" header only if at least one
                        // field changed. A payee change from A to B appends "\n<time> - Update
                        // Cheque\n- Payee change from A to B\n".
                        if (sb.toString().length() > 0)
                            sb = new StringBuffer("\n" + ChequeUtils.formatTimestamp(new Timestamp(
                                        System.currentTimeMillis()), MainFrame.dateFormatPattern + " h:m") + " - Update Cheque\n" + sb
                                    .toString()); 
                        updated.setChequeLog(updated.getChequeLog() + sb.toString());
                    } 
                } 
                // The log area is updated even when nothing new was appended.
                this.logArea.setText(this.cheque.getChequeLog());
            } 
            // two summary lines followed by the cheque XML
            StringBuffer buf = new StringBuffer();
            buf.append("");
            // The summary lines "number:_:_:date" and "payee:_:_:amount" are the two lines
            // loadCheque skips, and loadCheque's corruption dialog reads the number from the first
            // one.
            buf.append(this.cheque.getChequeNumber());
            buf.append(":_:_:");
            buf.append(this.cheque.getChequeDate());
            buf.append("\n");
            buf.append(this.cheque.getPayee());
            buf.append(":_:_:");
            buf.append(this.cheque.getEffectiveAmount());
            buf.append("\n");
            buf.append(this.cheque.toXml());
            if (!this.chequeFile.exists())
                this.chequeFile.createNewFile(); 
            try {
                // After logging, the baseline is moved to the saved state, so the next save only
                // logs later changes.
                if (this.cheque.isPrinted())
                    this.originalCheque = (Cheque)this.cheque.clone(); 
            } catch (CloneNotSupportedException cnsex) {
                cnsex.printStackTrace();
            } 
            ChequeBook.writeFile(this.chequeFile, buf.toString());
            // fill in the payee of a matching payment voucher that has none yet
            if (this.cheque.getPayee().length() > 0) {
                // "123.chq" maps to "123.pav" in the same folder.
                File pavFile = new File(this.chequeFile
                        .getParent(), ChequeUtils.replaceFirst(this.chequeFile
                            .getName(), ".chq", ".pav"));
                if (pavFile.exists()) {
                    String rawString = ChequeBook.readChequeText(pavFile);
                    if (rawString.length() > 0) {
                        ArrayList voucherList = PaymentVoucher.parseVouchers(rawString
                                .trim());
                        // Only a voucher file holding exactly one voucher is updated.
                        if (voucherList.size() == 1) {
                            PaymentVoucher voucher = (PaymentVoucher)voucherList.get(0);
                            // The payee is filled in only when the voucher's payee is empty or
                            // "--"; a payee already named is never overwritten.
                            if (voucher.getCustomer().getPayee().length() == 0 || voucher.getCustomer().getPayee().equals("--")) {
                                // The first customer found by name supplies the three address
                                // lines; with no match, the voucher is left alone.
                                ArrayList customerList = Customer.searchByName(con, this.cheque.getPayee());
                                if (customerList.size() > 0) {
                                    Customer customer = (Customer)customerList.get(0);
                                    voucher.getCustomer().setPayee(this.cheque.getPayee());
                                    voucher.getCustomer().setAddress1(customer.getAddress1());
                                    voucher.getCustomer().setAddress2(customer.getAddress2());
                                    voucher.getCustomer().setAddress3(customer.getAddress3());
                                    ChequeBook.writeFile(pavFile, voucher.loadVoucherXml(0, 0));
                                } 
                            } 
                        } 
                    } 
                } 
            } 
            // The database work of this save is committed only after both files are written.
            con.commit();
            con.close();
            this.amountValue = this.cheque.getEffectiveAmount();
            ((MainFrame)this.parentFrame).listenerMap.put(this.cheque
                    .getActId(), this.numberFormat.format(this.cheque.getChequeNumber()));
            this.chequeNumberField.setForeground(Theme.textColor);
            this.saved = true;
            // The saved XML becomes the new baseline for unsaved-change checks.
            this.lastSavedText = this.cheque.toXml();
            // A watcher is started on the saved file for the main frame.
            FolderFileWatcher eventChecker = new FolderFileWatcher((MainFrame)this.parentFrame, this.chequeFile);
            eventChecker.start();
            return true;
        } catch (IOException | AppException | SQLException excep) {
            excep.printStackTrace();
            // On any failure the connection is closed if open, the error is shown, and saved ends
            // false.
            try { if (con != null) con.close(); } catch (SQLException ex) { }
            ChequeRecord.showDialog(this, this.messages.getString2("chequeFrame.cheque"), this.messages
                    .getString2("chequeFrame.cheque"), new String[] { excep.toString() });
        } 
        this.saved = false;
        return this.saved;
    }

	/**
	 * Setting the field also fires the payee document listener. The cheque is then set directly
	 * and the front is redrawn with a reset.
	 */
	public final void setPayee(String payee) {
        this.payeeField.setText(payee);
        this.cheque.setPayee(payee);
        renderFront(true);
    }

	/**
	 * Setting the area's text also fires its document listener. No redraw is started here.
	 */
	public final void setBacksideText(String text) {
        this.backsideArea.setText(text);
        this.cheque.setChequeBack(text);
    }

	/**
	 * Reloads the account and adjusts the shown balance by the total
	 * MainFrame.removeAccountTotal returns. A shown 1000.00 with a total of -250 becomes 750.00.
	 * The colour follows the adjusted figure.
	 */
	@Override
	public final void windowGainedFocus(WindowEvent wevt) {
        // Accounts without balance tracking skip the refresh, and balanceField was never shown for
        // them.
        if (this.account.isBalanceTrack()) {
            try {
                Connection con = DatabaseManager.getConnection();
                // Load errors are only printed, and the adjustment below still runs on the field's
                // current text.
                this.account.load(con);
                con.close();
            } catch (AppException aex) {
                aex.printStackTrace();
            } catch (SQLException excep) {
                excep.printStackTrace();
            } 
            // The field text, not the reloaded account balance, is the starting point. Each focus
            // gain adds whatever total this call returns at that moment.
            double balance = Double.parseDouble(this.balanceField.getText());
            double total = 0.0D;
            total = MainFrame.removeAccountTotal(this.account);
            balance += total;
            String pattern = this.amountPattern;
            DecimalFormat formatter = new DecimalFormat(pattern);
            this.balanceField.setText(formatter.format(balance));
            if (balance < 0.0D) {
                this.balanceField.setForeground(Theme.errorColor);
            } else {
                this.balanceField.setForeground(Theme.textColor);
            } 
        } 
    }

	/**
	 * Focus loss needs no action; the method exists because the interface requires it.
	 */
	@Override
	public final void windowLostFocus(WindowEvent wevt) {}

}
