/*
 * Builds and runs the Swing window for editing one cheque of one account, and saves that cheque
 * both to a database through ConnectionFactory and to a ".chq" text file. The owner must be a
 * MainFrame, because its per-account cheque lists, balance formats and listener map are read and
 * written. The constructor only prepares the account, the template and the stored window size;
 * loadCheque must then be called to read or create the cheque. loadCheque then calls buildForm and
 * buildBackPanel, which rebuild the front and back tabs from the shared cheque and chequeFormat
 * fields. Edits flow into cheque through the listener classes, and saveCheque checks the balance,
 * writes the database, appends a change log for printed cheques and rewrites the file.
 */
package com.garsazo.cheque.app;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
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

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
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
import javax.swing.SwingUtilities;

/**
 * Registers itself as its own window focus listener in the constructor, so the shown balance is
 * recalculated each time the frame is activated again.
 */
public final class ChequeFrame extends JFrame implements WindowFocusListener {
    /**
     * Cast to MainFrame in buildForm and saveCheque, so a JFrame that is not a MainFrame makes
     * those casts throw ClassCastException.
     */
    public JFrame owner;

    com.garsazo.cheque.ui.Messages bundle;
    JButton editNumberButton;
    JButton dateButton;
    JButton payeeButton;
    JButton savePayeeButton;
    JButton loadParticularsButton;
    JButton addParticularsButton;
    JButton loadAuditCodeButton;
    JButton addAuditCodeButton;

    JRadioButton englishRadio;
    JRadioButton chineseRadio;
    JRadioButton simplifiedChineseRadio;

    JTextField numberField;
    JTextField payeeField;
    JTextField issueField;
    JCheckBox crossedBox;
    JCheckBox bearerBox;
    JCheckBox payeeOnlyBox;
    JCheckBox reversedBox;
    JCheckBox nonNegotiableBox;
    JCheckBox alteredBox;
    /**
     * Placeholder instances only; buildForm replaces both radios with labelled ones on every
     * build.
     */
    JRadioButton outstandingRadio = new JRadioButton();

    JRadioButton clearRadio = new JRadioButton();

    JTextField amountField;

    JTextField notesField;
    JTextField customField;
    JTextField auditCodeField;
    JTextField remarksField;
    JTextField balanceField;

    JPanel formPanel;
    JPanel backPanel;
    JPanel frontPanel;
    private JPanel backPreviewPanel;
    /**
     * The file that saveCheque writes; loadCheque sets it and must run first. Its sibling with the
     * same base name and a ".pav" ending is treated as the payment voucher file.
     */
    public File chequeFile;
    /**
     * The cheque model shared by the form listeners, both previews and saveCheque; loadCheque
     * replaces it with the parsed cheque or a fresh one.
     */
    com.garsazo.cheque.report.Cheque cheque;
    /**
     * Result of the last saveCheque call: false until a save succeeds, and set back to false by
     * any rejected or failed save.
     */
    private boolean saved;
    /**
     * Number of the cheque as the form knows it. buildForm takes it from the cheque, replaces it
     * with the next free number for a new cheque, and saveCheque refreshes it from the cheque.
     */
    long chequeNumber;
    /**
     * Amount last loaded into the form or last saved.
     */
    double amount;
    com.garsazo.cheque.report.Account account;
    com.garsazo.cheque.report.Template chequeFormat;
    protected WindowListener windowListener;
    /**
     * DecimalFormat pattern for the balance and amount fields; for example, "0.00" renders 1234.5
     * as "1234.50". buildForm overrides it with MainFrame.balanceFormats for this account when an
     * entry exists. saveCheque and windowGainedFocus parse the balance text back with
     * Double.parseDouble, so the pattern must yield text that method accepts.
     */
    String balancePattern = "0.00";
    ChequeActionDispatcher menuData;
    /**
     * Built from the account's amount pattern and applied to cheque numbers, not amounts: it
     * formats the number field and the value put into MainFrame.listenerMap.
     */
    NumberFormat numberFormat;
    /**
     * Renderer for the front preview image; buildForm creates it and first draws a loading screen
     * into it.
     */
    com.garsazo.cheque.report.ChequePrinter frontPreview;
    private com.garsazo.cheque.report.ChequePrinter backPreview;
    /**
     * True while this window holds focus; the two WindowFocusListener methods toggle it.
     */
    boolean focused = true;

    // Show only the colour panel that matches the cheque's highlight colour
    final void updateTabPanels() {
        // Runs only when StringUtils.isMac() is true. Each of the eight panels is created on first
        // use from MainFrame.colorCodes. All of them are then hidden, and only the one whose code
        // equals the cheque's highlight colour is shown again. If no code matches, every panel
        // stays hidden.
        if (com.garsazo.cheque.io.StringUtils.isMac()) {
            for (int j : new int[]{0, 1, 2, 3, 4, 5, 6, 7}) {
                if (tabPanels[j] == null) {
                    tabPanels[j] = new com.garsazo.cheque.io.GradientPanel(com.garsazo.cheque.io.StringUtils.toColor(MainFrame.colorCodes[j]));
                }
                tabPanels[j].setVisible(false);
                if (cheque.getHighlightColor().equals(MainFrame.colorCodes[j])) {
                    tabPanels[j].setVisible(true);
                }
            }
        }
    }

    /**
     * Prepares state but builds no form: fields get empty placeholders, the number format comes
     * from the account's amount pattern, and the window size and template are read from the
     * database. Template or database errors are printed and the frame is still constructed,
     * leaving savedWidth, savedHeight or chequeFormat at their defaults.
     */
    public ChequeFrame(JFrame owner, com.garsazo.cheque.ui.Messages bundle, com.garsazo.cheque.report.Account account) {

        // bind <ESC> to the escape action
        JRootPane root = this.getRootPane();
        // The binding applies whenever any component inside the window has focus, so Escape
        // reaches CloseAction4 without a button or menu being focused.
        root.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
        root.getActionMap().put("escape", new CloseAction4(this));

        numberField = new JTextField(10);
        payeeField = new JTextField(30);
        issueField = new JTextField(25);
        crossedBox = new JCheckBox();
        bearerBox = new JCheckBox();
        payeeOnlyBox = new JCheckBox();
        reversedBox = new JCheckBox();
        nonNegotiableBox = new JCheckBox();
        alteredBox = new JCheckBox();
        amountField = new JTextField(12);
        notesField = new JTextField(35);
        customField = new JTextField(35);
        auditCodeField = new JTextField(5);
        remarksField = new JTextField(5);
        formPanel = new JPanel();
        backPanel = new JPanel();
        frontPanel = new JPanel();
        backPreviewPanel = new JPanel();
        cheque = new com.garsazo.cheque.report.Cheque();
        saved = false;
        // Temporary; the account parameter replaces it a few lines below before anything reads it.
        this.account = new com.garsazo.cheque.report.Account();
        chequeFormat = new com.garsazo.cheque.report.Template();
        windowListener = new WindowCloseHandler3(this);

        this.owner = owner;
        this.bundle = bundle;
        this.account = account;
        // Requires a non-null account. With a pattern of "000000", for example, cheque number 123
        // would show as "000123".
        numberFormat = new DecimalFormat(this.account.getAmountPattern());

        try {
            cheque.setAccountId(account.getId());
            Connection con = com.garsazo.cheque.io.ConnectionFactory.getConnection();
            // The "CHEQUE" key selects this window's stored size. The current values are passed as
            // defaults; they are 0 here, because field initializers run before the constructor
            // body.
            savedWidth = com.garsazo.cheque.io.StringUtils.loadWindowWidth(con, "CHEQUE", savedWidth);
            savedHeight = com.garsazo.cheque.io.StringUtils.loadWindowHeight(con, "CHEQUE", savedHeight);

            // Parses the account's template XML into chequeFormat and writes it to the database
            // before the connection is closed.
            chequeFormat.fromXml(account.getTemplateXml());
            chequeFormat.save(con);

            con.close();
        } catch (com.garsazo.cheque.io.ChequeException ex) {
            ex.printStackTrace();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }

        // Makes windowGainedFocus and windowLostFocus run for this frame.
        this.addWindowFocusListener(this);
    }
    //
    // Save the window size when it has changed
    //
    int savedWidth = 0;
    /**
     * Window size read in the constructor. saveWindowSize compares against these values but never
     * updates them, so each later call with a changed size writes the size again.
     */
    int savedHeight = 0;

    /**
     * Writes the current width and height under the "CHEQUE" key only when either differs from the
     * size loaded at construction. An SQLException is printed, and the size is then not stored.
     */
    final void saveWindowSize() {
        Connection con;
        try {
            if (savedWidth != this.getWidth() || savedHeight != this.getHeight()) {
                con = com.garsazo.cheque.io.ConnectionFactory.openConnection();
                com.garsazo.cheque.io.StringUtils.saveWidth(con, "CHEQUE", this.getWidth());
                com.garsazo.cheque.io.StringUtils.saveHeight(con, "CHEQUE", this.getHeight());
                con.close();
            }
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reads the cheque from the file, or starts a fresh one when the file does not exist. It then
     * stamps the cheque with the account id and file name, seeds a new cheque's options, rebuilds
     * both tabs and the menu bar, and records chequeKey. An existing file that is empty, or that
     * holds other than exactly one cheque, leaves the cheque already in the field in place. A file
     * that fails to parse shows a dialog and returns before any rebuilding.
     */
    public final void loadCheque(File file) {
        try {
            chequeFile = file;
            ArrayList vouchers = null;

            if (file.exists()) {
                String contents = com.garsazo.cheque.io.FileManager.readContent(file);
                if (contents.length() > 0) {
                    // Skips the two header lines that saveCheque writes before the XML. For
                    // "1001:_:_:D\nP:_:_:50.0\nX", the first cut leaves "P:_:_:50.0\nX". The
                    // second cut starts at that string's own newline, giving "\nX", and trim
                    // leaves "X".
                    vouchers = com.garsazo.cheque.report.Cheque.parseXml(contents.substring(contents.indexOf("\n") + 1).substring(contents.substring(contents.indexOf("\n") + 1).indexOf("\n")).trim());
                    if (vouchers == null) {
                        // The text before the first ":_:_:" is the cheque number from the first
                        // header line, which the dialog shows next to the corruption message.
                        String[] message = {bundle.getString("ccFrame.chequeCorrupted") + contents.substring(0, contents.indexOf(":_:_:"))};
                        MessageDialog alert = new MessageDialog(owner, bundle, bundle.getString("ccFrame.corrupted"), bundle.getString("ccFrame.corrupted"), message, null, com.garsazo.cheque.io.ImageLoader.loadIcon("images/info32.png"));
                        alert.setVisible(true);
                        return;
                    } else if (vouchers.size() == 1) {
                        cheque = (com.garsazo.cheque.report.Cheque) vouchers.get(0);

                        try {
                            // Snapshot taken at load; saveCheque compares the edited cheque
                            // against it to build the change log. The history area shows the log
                            // stored in the file.
                            originalCheque = (com.garsazo.cheque.report.Cheque) cheque.clone();
                            historyArea.setText(cheque.getChequeLog());
                        } catch (CloneNotSupportedException ex1) {
                            ex1.printStackTrace();
                        }
                    }
                }
            } else {
                // A missing file means a new cheque. There is no snapshot, so saveCheque writes no
                // change log until one exists, and the history is cleared.
                cheque = new com.garsazo.cheque.report.Cheque();
                originalCheque = null;
                historyArea.setText("");
            }

            cheque.setAccountId(account.getId());
            cheque.setFileName(file.getName());

            // For a new cheque, a ChequeStatus row for this account is inserted and its six flags
            // become the cheque's default options. The mapping is as written: printed to crossed,
            // normal to bearer, reconciled to non-negotiable, voided to payable-on-date-only,
            // outstanding to first-payee-only, and clear to not-transferable.
            if (cheque.isNew()) {
                Connection con = com.garsazo.cheque.io.ConnectionFactory.getConnection();

                com.garsazo.cheque.report.ChequeStatus chequeStatus = new com.garsazo.cheque.report.ChequeStatus();
                chequeStatus.setId(account.getId());
                chequeStatus.insert(con);

                cheque.setCrossed(chequeStatus.isPrinted());
                cheque.setBearer(chequeStatus.isNormal());
                cheque.setNonNegotiable(chequeStatus.isReconciled());
                cheque.setPayableOnDateOnly(chequeStatus.isVoided());
                cheque.setFirstPayeeOnly(chequeStatus.isOutstanding());
                cheque.setNotTransferable(chequeStatus.isClear());

                con.close();
            }

            // buildForm runs first because it can change the cheque, for example by setting a new
            // cheque's optional text. buildBackPanel then renders that state, and chequeKey
            // records it.
            buildForm();
            buildBackPanel();
            // chequeKey now holds the cheque's XML as it stood after this load; saveCheque
            // refreshes it after each successful save.
            chequeKey = cheque.toXml();

            // Menu bar
            setJMenuBar((new MenuBarBuilder2(this)).createMenuBar(bundle, menuData));

            // Colour tab panels
            updateTabPanels();

            revalidate();
            repaint();
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (SQLException ex) {
            ex.printStackTrace();
        } catch (com.garsazo.cheque.io.ChequeException ex) {
            ex.printStackTrace();
        }
    }
    double previousAmount;
    /**
     * Snapshot used for the change log. It is set when an existing file holding one cheque is
     * loaded, again in buildForm for printed cheques, and after each save of a printed cheque. It
     * is null when the file did not exist.
     */
    private com.garsazo.cheque.report.Cheque originalCheque = null;
    /**
     * backTextArea outlives every rebuild of the back panel. This flag stops BackTextSyncListener
     * from being added again on each loadCheque; without it, each reload would register one more
     * listener on the same document.
     */
    private boolean backTextListenerAdded = false;

    /**
     * Rebuilds the back tab from nothing: a message, the editable back text with arrow buttons,
     * the note-storage buttons, and a "BACK" preview rendered on the calling thread.
     */
    private void buildBackPanel() {
        backPanel.removeAll();
        backPanel.setLayout(new BoxLayout(backPanel, BoxLayout.PAGE_AXIS));
        backPanel.setBorder(BorderFactory.createEmptyBorder(5, 10, 2, 10));
        backPanel.add(PdfUtils.buildMessagePanel("textMesg.backCheque", (String[]) null));

        JPanel fieldPanel = new JPanel(new com.garsazo.cheque.ui.WrapLayout());
        fieldPanel.add(new JLabel(bundle.getString("chequeFrame.backsideText") + " : "));

        JPanel textPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        backTextArea.setText(cheque.getChequeBack());
        if (!backTextListenerAdded) {
            backTextArea.getDocument().addDocumentListener(new BackTextSyncListener(this));
            backTextListenerAdded = true;
        }
        textPanel.add(new com.garsazo.cheque.io.TextAreaPane(backTextArea));

        // Arrow buttons arranged as a cross
        JPanel arrowPanel = new JPanel(new GridBagLayout());
        // The four arrows sit in a 3 by 3 grid shaped as a cross: up at column 1 row 0, left at
        // column 0 row 1, right at column 2 row 1, and down at column 1 row 2, with the centre
        // empty.
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.fill = GridBagConstraints.HORIZONTAL;

        JButton upButton = new JButton(com.garsazo.cheque.io.ImageLoader.loadIcon("images/arrowUp.png"));
        upButton.setBorderPainted(false);
        upButton.setMargin(new Insets(2, 2, 2, 2));
        upButton.addActionListener(new BackArrowUpAction(this));
        // Turning off focus requests means clicking an arrow does not take focus away from the
        // text area.
        upButton.setRequestFocusEnabled(false);

        JButton leftButton = new JButton(com.garsazo.cheque.io.ImageLoader.loadIcon("images/arrowLeft.png"));
        leftButton.setBorderPainted(false);
        leftButton.setMargin(new Insets(2, 2, 2, 2));
        leftButton.addActionListener(new BackArrowLeftAction(this));
        leftButton.setRequestFocusEnabled(false);

        JButton downButton = new JButton(com.garsazo.cheque.io.ImageLoader.loadIcon("images/arrowDown.png"));
        downButton.setBorderPainted(false);
        downButton.setMargin(new Insets(2, 2, 2, 2));
        downButton.addActionListener(new BackArrowDownAction(this));
        downButton.setRequestFocusEnabled(false);

        JButton rightButton = new JButton(com.garsazo.cheque.io.ImageLoader.loadIcon("images/arrowRight.png"));
        rightButton.setBorderPainted(false);
        rightButton.setMargin(new Insets(2, 2, 2, 2));
        rightButton.addActionListener(new BackArrowRightAction(this));
        rightButton.setRequestFocusEnabled(false);

        constraints.gridx = 1;
        constraints.gridy = 0;
        arrowPanel.add(upButton, constraints);
        constraints.gridx = 0;
        constraints.gridy = 1;
        arrowPanel.add(leftButton, constraints);
        constraints.gridx = 2;
        constraints.gridy = 1;
        arrowPanel.add(rightButton, constraints);
        constraints.gridx = 1;
        constraints.gridy = 2;
        arrowPanel.add(downButton, constraints);
        textPanel.add(arrowPanel);
        fieldPanel.add(textPanel);
        fieldPanel.add(new JLabel(""));

        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        JButton payeeRemarksButton = new JButton(bundle.getString("chequeFrame.loadFromPayeeRemarks"));
        JButton loadNoteButton = new JButton(bundle.getString("chequeFrame.loadFromNoteStorage"));
        JButton addNoteButton = new JButton(bundle.getString("chequeFrame.addToNoteStorage"));
        payeeRemarksButton.addActionListener(new LoadPayeeRemarksAction(this));
        loadNoteButton.addActionListener(new LoadNoteStorageAction(this));
        addNoteButton.addActionListener(new AddNoteStorageAction(this));
        buttonPanel.add(payeeRemarksButton);
        buttonPanel.add(loadNoteButton);
        buttonPanel.add(addNoteButton);
        fieldPanel.add(buttonPanel);
        backPanel.add(fieldPanel);

        // Back preview
        JPanel previewPanel = new JPanel();
        backPreviewPanel.removeAll();
        JPanel imagePanel = new JPanel();
        // A new printer is created on every rebuild from the current cheque and template;
        // refreshBackPreview later reuses it and only swaps in the cheque.
        backPreview = new com.garsazo.cheque.report.ChequePrinter(cheque, chequeFormat, false, "BACK");
        backPreview.redraw();
        ImageIcon icon = new ImageIcon(backPreview.getPageImage());
        backPreviewPanel.add(new JLabel(icon));
        backPreviewPanel.setBackground(Color.GRAY);
        imagePanel.add(backPreviewPanel);
        previewPanel.add(imagePanel);
        previewPanel.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createEmptyBorder(2, 2, 2, 2),
                BorderFactory.createTitledBorder(bundle.getString("tip.preview"))));
        // Fixed 50-pixel vertical gap between the back fields and the preview.
        backPanel.add(Box.createVerticalStrut(50));
        backPanel.add(previewPanel);

        validate();
        repaint();
    }

    /**
     * Rebuilds the front tab. It reads lookup lists and settings from the database, then lays out
     * the account and balance, number, date, option boxes, issue, payee, amount and language,
     * optional text, notes and audit code, status and remarks, and a front preview. Most inputs
     * are disabled for printed or void cheques. The void box, notes, audit code, status radios and
     * remarks stay enabled.
     */
    private void buildForm() {
        // A printed cheque is snapshotted again on every rebuild, so later saves compare against
        // the cheque as it stood at this build.
        if (cheque.isPrinted()) {
            try {
                originalCheque = (com.garsazo.cheque.report.Cheque) cheque.clone();
            } catch (CloneNotSupportedException ex) {
                ex.printStackTrace();
            }
        }

        // Empty defaults: if the database read below fails, the auto-complete fields get no
        // suggestions rather than a null array.
        String[] audits = new String[0];
        String[] particulars = new String[0];
        String[] payees = new String[0];
        ArrayList auditCodes;
        ArrayList particularsList;
        ArrayList payeeList;

        try {

            // Per-account balance format from MainFrame. Without an entry, the current
            // balancePattern remains, which is "0.00" on the first build.
            if (MainFrame.balanceFormats.containsKey(account.getId())) {
                balancePattern = (String) MainFrame.balanceFormats.get(account.getId());
            }

            Connection con = com.garsazo.cheque.io.ConnectionFactory.getConnection();
            com.garsazo.cheque.report.AppPaths appPath = new com.garsazo.cheque.report.AppPaths();
            appPath.setKey("PAYEE_NAME_CAPS");
            appPath.load(con);

            // Upper-casing is on only when the PAYEE_NAME_CAPS value equals "TRUE" ignoring case.
            // Any other value, including "true " with a trailing space, turns it off.
            if (appPath.getValue().equalsIgnoreCase("TRUE")) {
                payeeUpperCase = true;
            } else {
                payeeUpperCase = false;
            }

            // The names of audit codes, stored items and customers become the suggestion arrays
            // for the audit code, notes and payee fields, in list order.
            auditCodes = com.garsazo.cheque.report.AuditCode.loadAll(con);
            audits = new String[auditCodes.size()];
            for (int k = 0; k < auditCodes.size(); ++k) {
                audits[k] = ((com.garsazo.cheque.report.AuditCode) auditCodes.get(k)).getName();
            }
            particularsList = com.garsazo.cheque.report.StoredItem.loadAll(con);
            particulars = new String[particularsList.size()];
            for (int k = 0; k < particularsList.size(); ++k) {
                particulars[k] = ((com.garsazo.cheque.report.StoredItem) particularsList.get(k)).getName();
            }
            payeeList = com.garsazo.cheque.report.Customer.findAll(con);
            payees = new String[payeeList.size()];
            for (int k = 0; k < payeeList.size(); ++k) {
                payees[k] = ((com.garsazo.cheque.report.Customer) payeeList.get(k)).getName();
            }
            con.close();
        } catch (com.garsazo.cheque.io.ChequeException ex) {
            ex.printStackTrace();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }

        formPanel.removeAll();
        formPanel.setLayout(new BoxLayout(formPanel, BoxLayout.PAGE_AXIS));
        formPanel.setBorder(BorderFactory.createEmptyBorder(5, 10, 2, 10));

        ArrayList chequeNumbers;
        chequeNumber = cheque.getNumber();
        amount = cheque.getAmount();

        editNumberButton = new JButton(com.garsazo.cheque.io.ImageLoader.loadIcon("images/edit24.png"));
        dateButton = new JButton(com.garsazo.cheque.io.ImageLoader.loadIcon("images/calendar16.png"));
        payeeButton = new JButton(com.garsazo.cheque.io.ImageLoader.loadIcon("images/payee16.png"));
        savePayeeButton = new JButton(com.garsazo.cheque.io.ImageLoader.loadIcon("images/newPayee16.png"));
        loadParticularsButton = new JButton(com.garsazo.cheque.io.ImageLoader.loadIcon("images/doc16.png"));
        addParticularsButton = new JButton(com.garsazo.cheque.io.ImageLoader.loadIcon("images/docAdd16.png"));
        loadAuditCodeButton = new JButton(com.garsazo.cheque.io.ImageLoader.loadIcon("images/doc16.png"));
        addAuditCodeButton = new JButton(com.garsazo.cheque.io.ImageLoader.loadIcon("images/docAdd16.png"));

        englishRadio = new JRadioButton(bundle.getString("chequeFrame.eng"));
        chineseRadio = new JRadioButton(bundle.getString("chequeFrame.chi"));
        simplifiedChineseRadio = new JRadioButton(bundle.getString("chequeFrame.schi"));

        balanceField = new JTextField(10);

        JPanel fieldPanel2;
        JPanel fieldPanel1;
        JPanel buttonPanel;

        fieldPanel2 = new JPanel();
        fieldPanel2.setLayout(new BoxLayout(fieldPanel2, BoxLayout.PAGE_AXIS));

        // When StringUtils.isMac() is true, the first panel is replaced by one with tighter
        // spacing: 5 and 0 instead of 10 and 3.
        fieldPanel1 = new JPanel(new com.garsazo.cheque.ui.WrapLayout(-1, 10, 3));
        if (com.garsazo.cheque.io.StringUtils.isMac()) {
            fieldPanel1 = new JPanel(new com.garsazo.cheque.ui.WrapLayout(-1, 5, 0));
        }
        buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));

        JButton paymentVoucherButton = new JButton(bundle.getString("paymentVoucherFrame.paymentVoucher"));
        paymentVoucherButton.setToolTipText(bundle.getString("tip.paymentVoucher"));
        paymentVoucherButton.addActionListener(new OpenVoucherListener(this));

        JButton loadButton = new JButton(bundle.getString("issueTemplateFrame.load"));
        loadButton.setToolTipText(bundle.getString("tip.loadTemplate"));
        loadButton.addActionListener(new ChequeLoadAction(this));

        JButton saveButton = new JButton(bundle.getString("issueTemplateFrame.save"));
        saveButton.setToolTipText(bundle.getString("tip.saveTemplate"));
        saveButton.addActionListener(new PrintChequeListener(this));

        buttonPanel.add(paymentVoucherButton);

        // The template load and save buttons are added only while LockableLayer reports it is not
        // locked; the payment voucher button is always added.
        if (!com.garsazo.cheque.io.LockableLayer.isLocked()) {
            buttonPanel.add(loadButton);
            buttonPanel.add(saveButton);
        }

        fieldPanel2.add(buttonPanel);

        String format = balancePattern;
        DecimalFormat numericFormat = new DecimalFormat(format);

        // Bank Account, Balance Field
        fieldPanel1.add(new JLabel(bundle.getString("chequeFrame.account") + " : "));

        JPanel multiPanel;
        String accountName;

        multiPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));

        // Builds the account label. With a name and a number it reads, for example, "Main (A/C
        // No.: 123)". The code is used only when the whole result is empty, so a blank name with a
        // number still shows " (A/C No.: 123)".
        accountName = account.getName();
        if (account.getAccountNo().length() > 0) {
            accountName = accountName + " (A/C No.: " + account.getAccountNo() + ")";
        }
        if (accountName.length() == 0) {
            accountName = account.getCode();
        }

        multiPanel.add(new JLabel(accountName));
        // The balance row appears only for accounts that track a balance. The field is read-only,
        // right-aligned, and shown in the alert colour when the balance is below zero.
        if (account.hasBalance()) {
            balanceField.setEditable(false);
            balanceField.setHorizontalAlignment(JTextField.RIGHT);
            balanceField.setText(numericFormat.format(account.getBalance()));

            if (account.getBalance() < 0) {
                balanceField.setForeground(com.garsazo.cheque.ui.Theme.alertColor);
            } else {
                balanceField.setForeground(com.garsazo.cheque.ui.Theme.textColor);
            }
            multiPanel.add(new JLabel("      " + bundle.getString("chequeFrame.balance") + " : "));
            multiPanel.add(balanceField);
        }
        fieldPanel1.add(multiPanel);
        // Cheque Number
        fieldPanel1.add(new JLabel(bundle.getString("chequeFrame.number") + " : "));
        multiPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        // Shows the stored number through numberFormat; a new cheque replaces this text below.
        numberField.setText("" + numberFormat.format(cheque.getNumber()));
        numberField.getDocument().addDocumentListener(new AmountFieldListener(this));

        // A new cheque takes the account's next number, advanced past every number this account
        // already has in MainFrame.accountCheques. Each step is saved to the account. For example,
        // a next number of 1001 with "1001" and "1002" taken ends at 1003 after two saves. The
        // check compares String.valueOf, so the list entries must be plain decimal strings.
        if (cheque.isNew()) {
            chequeNumbers = (ArrayList) ((MainFrame) owner).accountCheques.get(account.getId());
            long nextNumber = account.getNextNumber();
            try {
                Connection con = com.garsazo.cheque.io.ConnectionFactory.getConnection();

                // skip numbers already in use
                while (chequeNumbers.contains(String.valueOf(nextNumber))) {
                    account.setNextNumber(account.getNextNumber() + 1);
                    account.save(con);
                    nextNumber = account.getNextNumber();
                }
                con.close();
            } catch (com.garsazo.cheque.io.ChequeException ex) {
                ex.printStackTrace();
            } catch (SQLException ex) {
                ex.printStackTrace();
            }

            // chequeNumber is parsed back from the formatted text with Long.parseLong, which
            // requires numberFormat to produce digits only.
            numberField.setText(numberFormat.format(nextNumber));
            chequeNumber = Long.parseLong(numberField.getText());
        }

        // The number cannot be typed in; the edit button's AmountSearchListener handles changes.
        // The alert colour marks a number not yet saved, and saveCheque switches it to the normal
        // text colour.
        numberField.setEditable(false);
        if (cheque.isNew()) {
            numberField.setForeground(com.garsazo.cheque.ui.Theme.alertColor);
        } else {
            numberField.setForeground(com.garsazo.cheque.ui.Theme.textColor);
        }
        multiPanel.add(numberField);

        if (cheque.isPrinted() || cheque.isVoid()) {
            editNumberButton.setEnabled(false);
        }
        editNumberButton.setToolTipText(bundle.getString("tip.editChequeNumber"));
        editNumberButton.addActionListener(new AmountSearchListener(this));
        editNumberButton.setSize(20, 20);
        editNumberButton.setMargin(new Insets(0, 0, 0, 0));
        editNumberButton.setRequestFocusEnabled(false);
        multiPanel.add(editNumberButton);

        JCheckBox voidBox = new JCheckBox(bundle.getString("chequeFrame.void"));
        if (cheque.isVoid()) {
            voidBox.setSelected(true);
        } else {
            voidBox.setSelected(false);
        }
        // The void box is not disabled for printed cheques, and its listener receives the balance
        // pattern.
        voidBox.addActionListener(new EditModeToggleListener(this, voidBox, format));
        multiPanel.add(voidBox);

        // The print time and the lock toggle appear only for a printed cheque with a non-zero
        // print timestamp. The print-time pattern follows the template's date order and falls back
        // to Y/M/D when none of YMD, MDY or DMY appears.
        if (cheque.isPrinted() && cheque.getPrintedOn().getTime() != 0L) {
            multiPanel.add(Box.createHorizontalStrut(50));
            // get the date pattern first
            String pattern = "Y/M/D h:m";
            if (chequeFormat.getDateFormat().indexOf("YMD") >= 0) {
                pattern = "Y/M/D h:m";
            } else if (chequeFormat.getDateFormat().indexOf("MDY") >= 0) {
                pattern = "M/D/Y h:m";
            } else if (chequeFormat.getDateFormat().indexOf("DMY") >= 0) {
                pattern = "D/M/Y h:m";
            }
            JLabel printDateLabel = new JLabel(bundle.getString("chequeFrame.printedOn") + " " + com.garsazo.cheque.io.StringUtils.formatDate(cheque.getPrintedOn(), pattern));
            printDateLabel.setForeground(com.garsazo.cheque.ui.Theme.alertColor);
            printDateLabel.setFont(new Font(MainFrame.fontName, Font.BOLD, com.garsazo.cheque.io.StringUtils.scaleToDisplay(13)));
            multiPanel.add(printDateLabel);

            JToggleButton lockButton = new JToggleButton(com.garsazo.cheque.io.ImageLoader.loadIcon("images/locked24.png"));
            lockButton.setToolTipText(bundle.getString("chequeFrame.unlockEdit"));
            lockButton.setSize(30, 20);
            lockButton.setMargin(new Insets(0, 10, 0, 10));
            lockButton.setFocusPainted(false);
            lockButton.addActionListener(new LockToggleListener(this, lockButton));
            multiPanel.add(lockButton);
        }

        fieldPanel1.add(multiPanel);
        // Date Field
        multiPanel = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 5));
        multiPanel.add(new JLabel(bundle.getString("chequeFrame.date") + " : "));

        JLabel helpLabel = new JLabel("[?]");
        helpLabel.addMouseListener(new com.garsazo.cheque.ui.TooltipHandler(helpLabel, bundle.getString("questionBox.dateFormat")));
        multiPanel.add(helpLabel);

        fieldPanel1.add(multiPanel);
        multiPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        JTextField yearField = new JTextField(4);
        JTextField monthField = new JTextField(3);
        JTextField dayField = new JTextField(3);
        yearField.setHorizontalAlignment(JTextField.CENTER);
        monthField.setHorizontalAlignment(JTextField.CENTER);
        dayField.setHorizontalAlignment(JTextField.CENTER);

        // Dates before StringUtils.cutoffMillis count as unset and show three blank fields.
        if (cheque.getDate().getTime() < com.garsazo.cheque.io.StringUtils.cutoffMillis) {
            yearField.setText("");
            monthField.setText("");
            dayField.setText("");
        } else {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(cheque.getDate().getTime());
            yearField.setText("" + c.get(Calendar.YEAR));
            // Calendar.MONTH is zero-based (January is 0), and that raw value is what formatMonth
            // receives.
            monthField.setText("" + com.garsazo.cheque.io.StringUtils.formatMonth(c.get(Calendar.MONTH)));
            dayField.setText("" + com.garsazo.cheque.io.StringUtils.formatDay(c.get(Calendar.DATE)));
        }

        // The three fields are read-only; DateChooserListener fills them through the calendar
        // button.
        yearField.setEditable(false);
        monthField.setEditable(false);
        dayField.setEditable(false);

        String dateFormat = chequeFormat.getDateFormat();
        String dateSeparator = chequeFormat.getDateSeparator();

        // The template can name the separator "SPACE", which becomes a single blank.
        if (dateSeparator.equalsIgnoreCase("SPACE")) {
            dateSeparator = " ";
        }

        // Field order follows the template. "ROC", or any format containing YMD, puts the year
        // first; MDY and DMY are checked after that. For example, "DMY" with "/" shows
        // day/month/year and the hint "(DD/MM/YYYY)". A format matching none of these adds no date
        // fields, leaving only the chooser button in this row.
        if (dateFormat.indexOf("YMD") >= 0 || dateFormat.equalsIgnoreCase("ROC")) {
            multiPanel.add(yearField);
            multiPanel.add(new JLabel(dateSeparator));
            multiPanel.add(monthField);
            multiPanel.add(new JLabel(dateSeparator));
            multiPanel.add(dayField);
            multiPanel.add(new JLabel("(YYYY" + dateSeparator + "MM" + dateSeparator + "DD)"));
        } else if (dateFormat.indexOf("MDY") >= 0) {
            multiPanel.add(monthField);
            multiPanel.add(new JLabel(dateSeparator));
            multiPanel.add(dayField);
            multiPanel.add(new JLabel(dateSeparator));
            multiPanel.add(yearField);
            multiPanel.add(new JLabel("(MM" + dateSeparator + "DD" + dateSeparator + "YYYY)"));
        } else if (dateFormat.indexOf("DMY") >= 0) {
            multiPanel.add(dayField);
            multiPanel.add(new JLabel(dateSeparator));
            multiPanel.add(monthField);
            multiPanel.add(new JLabel(dateSeparator));
            multiPanel.add(yearField);
            multiPanel.add(new JLabel("(DD" + dateSeparator + "MM" + dateSeparator + "YYYY)"));
        }

        if (cheque.isPrinted() || cheque.isVoid()) {
            dateButton.setEnabled(false);
        }
        dateButton.addActionListener(new DateChooserListener(this, yearField, monthField, dayField));
        dateButton.setSize(20, 20);
        dateButton.setMargin(new Insets(0, 0, 0, 0));
        dateButton.setRequestFocusEnabled(false);
        dateButton.setToolTipText(bundle.getString("tip.pickDate"));
        multiPanel.add(dateButton);
        fieldPanel1.add(multiPanel);

        // Checks spacer
        fieldPanel1.add(new JLabel(""));
        // Check boxes
        multiPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        crossedBox = new JCheckBox(bundle.getString("chequeFrame.crossed"));

        // Each option box follows the same steps. It is disabled for printed or void cheques and
        // selected from the cheque's flag. It is then disabled and hidden when the template lacks
        // that option, so a hidden box cannot be toggled even on an unprinted cheque.
        if (cheque.isPrinted() || cheque.isVoid()) {
            crossedBox.setEnabled(false);
        }
        if (cheque.isCrossed()) {
            crossedBox.setSelected(true);
        }
        crossedBox.addActionListener(new TodayOptionListener(this));
        if (!chequeFormat.hasCrossed()) {
            crossedBox.setEnabled(false);
            crossedBox.setVisible(false);
        }
        multiPanel.add(crossedBox);
        bearerBox = new JCheckBox(bundle.getString("chequeFrame.bearer"));
        if (cheque.isPrinted() || cheque.isVoid()) {
            bearerBox.setEnabled(false);
        }
        if (cheque.isBearer()) {
            bearerBox.setSelected(true);
        }
        bearerBox.addActionListener(new OptionAListener(this));
        if (!chequeFormat.hasBearer()) {
            bearerBox.setEnabled(false);
            bearerBox.setVisible(false);
        }
        multiPanel.add(bearerBox);

        // The field names differ from what the boxes show. payeeOnlyBox carries the template's
        // non-negotiable text and flag, reversedBox the payable-on-date-only option,
        // nonNegotiableBox first-payee-only, and alteredBox not-transferable.
        payeeOnlyBox = new JCheckBox(chequeFormat.getNonNegotiableText());
        if (cheque.isPrinted() || cheque.isVoid()) {
            payeeOnlyBox.setEnabled(false);
        }
        if (cheque.isNonNegotiable()) {
            payeeOnlyBox.setSelected(true);
        }
        payeeOnlyBox.addActionListener(new OptionBListener(this));
        if (!chequeFormat.hasNonNegotiable()) {
            payeeOnlyBox.setEnabled(false);
            payeeOnlyBox.setVisible(false);
        }
        multiPanel.add(payeeOnlyBox);

        reversedBox = new JCheckBox(chequeFormat.getPayableOnDateOnlyText());
        if (cheque.isPrinted() || cheque.isVoid()) {
            reversedBox.setEnabled(false);
        }
        if (cheque.isPayableOnDateOnly()) {
            reversedBox.setSelected(true);
        }
        reversedBox.addActionListener(new OptionCListener(this));
        if (!chequeFormat.hasPayableOnDateOnly()) {
            reversedBox.setEnabled(false);
            reversedBox.setVisible(false);
        }
        multiPanel.add(reversedBox);

        nonNegotiableBox = new JCheckBox(chequeFormat.getFirstPayeeOnlyText());
        if (cheque.isPrinted() || cheque.isVoid()) {
            nonNegotiableBox.setEnabled(false);
        }
        if (cheque.isFirstPayeeOnly()) {
            nonNegotiableBox.setSelected(true);
        }
        nonNegotiableBox.addActionListener(new OptionDListener(this));
        if (!chequeFormat.hasFirstPayeeOnly()) {
            nonNegotiableBox.setEnabled(false);
            nonNegotiableBox.setVisible(false);
        }
        multiPanel.add(nonNegotiableBox);

        alteredBox = new JCheckBox(chequeFormat.getNotTransferableText());
        if (cheque.isPrinted() || cheque.isVoid()) {
            alteredBox.setEnabled(false);
        }
        if (cheque.isNotTransferable()) {
            alteredBox.setSelected(true);
        }
        alteredBox.addActionListener(new OptionEListener(this));
        if (!chequeFormat.hasNotTransferable()) {
            alteredBox.setEnabled(false);
            alteredBox.setVisible(false);
        }
        multiPanel.add(alteredBox);

        fieldPanel1.add(multiPanel);

        // Cheque Issue
        if (chequeFormat.getIssueTop() != 0 || chequeFormat.getIssueLeft() != 0 || chequeFormat.getIssueWidth() != 0 || chequeFormat.getIssueHeight() != 0) {
            // Reached only when the template gives the issue box a non-zero top, left, width or
            // height. Otherwise no issue row is added and issueField keeps its constructor
            // placeholder.
            fieldPanel1.add(new JLabel(bundle.getString("chequeFrame.issue") + " : "));
            multiPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
            issueField = new JTextField(12);
            if (cheque.isPrinted() || cheque.isVoid()) {
                issueField.setEnabled(false);
            } else {
                issueField.setEnabled(true);
            }

            issueField.setText(cheque.getIssue());
            issueField.getDocument().addDocumentListener(new SearchFieldListener2(this));
            issueField.addFocusListener(new ChequeFieldFocusListener(this));

            multiPanel.add(issueField);
            fieldPanel1.add(multiPanel);
        }

        // Cheque Payee
        fieldPanel1.add(new JLabel(bundle.getString("chequeFrame.payee") + " : "));
        multiPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        // When MainFrame.animateTransitions is false, the auto-complete field is replaced by a
        // plain one, so neither the payee suggestions nor the upper-case setting apply.
        payeeField = com.garsazo.cheque.ui.AutoCompleteDocument.createField(30, payees, payeeUpperCase);
        if (!MainFrame.animateTransitions) {
            payeeField = new JTextField(30);
        }

        if (cheque.isPrinted() || cheque.isVoid()) {
            payeeField.setEnabled(false);
        } else {
            payeeField.setEnabled(true);
        }

        payeeField.setText(cheque.getPayee());
        payeeField.getDocument().addDocumentListener(new NumberSyncListener(this));
        payeeField.addFocusListener(new RecipientFocusListener(this));
        payeeField.addActionListener(new RecipientAcceptListener(this));
        multiPanel.add(payeeField);

        if (cheque.isPrinted() || cheque.isVoid()) {
            payeeButton.setEnabled(false);
        }

        payeeButton.setSize(20, 20);
        payeeButton.setMargin(new Insets(0, 0, 0, 0));
        payeeButton.setRequestFocusEnabled(false);
        payeeButton.setToolTipText(bundle.getString("chequeFrame.loadPayee"));
        payeeButton.addActionListener(new OpenChequeAction(this));
        multiPanel.add(payeeButton);
        if (cheque.isPrinted() || cheque.isVoid()) {
            savePayeeButton.setEnabled(false);
        }
        savePayeeButton.setSize(20, 20);
        savePayeeButton.setMargin(new Insets(0, 0, 0, 0));
        savePayeeButton.setRequestFocusEnabled(false);
        savePayeeButton.setToolTipText(bundle.getString("chequeFrame.savePayee"));
        savePayeeButton.addActionListener(new ExportChequeAction(this));
        multiPanel.add(savePayeeButton);
        fieldPanel1.add(multiPanel);

        // Cheque Amount
        fieldPanel1.add(new JLabel(bundle.getString("chequeFrame.amount") + " : "));
        multiPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        amountField = new JTextField(12);

        // The amount is shown with the balance pattern, and the focus adapter and input verifier
        // below receive that same pattern.
        String amount = numericFormat.format(cheque.getAmount());

        if (cheque.isPrinted() || cheque.isVoid()) {
            amountField.setEnabled(false);
        } else {
            amountField.setEnabled(true);
        }

        amountField.setText(amount);
        amountField.setHorizontalAlignment(JTextField.RIGHT);
        amountField.addFocusListener(new AmountFocusAdapter(this, format));
        amountField.setInputVerifier(new AmountInputVerifier2(this, format));
        amountField.addActionListener(new AmountAcceptListener(this));
        multiPanel.add(amountField);
        // Cheque Language
        ButtonGroup group = new ButtonGroup();
        if (cheque.isPrinted() || cheque.isVoid()) {
            englishRadio.setEnabled(false);
            chineseRadio.setEnabled(false);
            simplifiedChineseRadio.setEnabled(false);
        }

        // Language codes "CHI" and "SCHI" are compared ignoring case; any other value selects
        // English.
        if (cheque.getLang().equalsIgnoreCase("CHI")) {
            chineseRadio.setSelected(true);
        } else if (cheque.getLang().equalsIgnoreCase("SCHI")) {
            simplifiedChineseRadio.setSelected(true);
        } else {
            englishRadio.setSelected(true);
        }
        group.add(chineseRadio);
        group.add(simplifiedChineseRadio);
        group.add(englishRadio);
        chineseRadio.addActionListener(new CHIFormatAction(this));
        simplifiedChineseRadio.addActionListener(new SCHIFormatAction(this));
        englishRadio.addActionListener(new ENGFormatAction(this));

        // The radios are laid out only when the interface language is "zh" or "gb". Otherwise they
        // are still built and selected but not shown, so the cheque keeps its language.
        if (bundle.getLanguage().equalsIgnoreCase("zh") || bundle.getLanguage().equalsIgnoreCase("gb")) {
            multiPanel.add(englishRadio);
            multiPanel.add(chineseRadio);
            multiPanel.add(simplifiedChineseRadio);
        }
        fieldPanel1.add(multiPanel);

        // Optional Text
        if (!chequeFormat.getComponent().isHidden()) {
            // A new cheque takes the template's default value for the optional text before the
            // field displays it.
            if (cheque.isNew()) {
                cheque.setComponent(chequeFormat.getComponent().getValue());
            }
            fieldPanel1.add(new JLabel(chequeFormat.getComponent().getLabel() + " : "));
            multiPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
            customField = new JTextField(12);
            if (cheque.isPrinted() || cheque.isVoid()) {
                customField.setEnabled(false);
            } else {
                customField.setEnabled(true);
            }
            customField.setText(cheque.getComponent());
            customField.addFocusListener(new PayeeFocusListener(this));
            customField.addActionListener(new PayeeAcceptListener(this));
            customField.getDocument().addDocumentListener(new PayeeSyncListener(this));

            multiPanel.add(customField);
            fieldPanel1.add(multiPanel);
        }

        // Cheque Purpose
        fieldPanel1.add(new JLabel(bundle.getString("chequeFrame.notes") + " : "));
        notesField = com.garsazo.cheque.ui.AutoCompleteDocument.createField(20, particulars);
        if (!MainFrame.animateTransitions) {
            notesField = new JTextField(20);
        }
        multiPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        notesField.setEnabled(true);

        notesField.setText(cheque.getNotes());
        notesField.getDocument().addDocumentListener(new AddressSyncListener(this));
        notesField.addActionListener(new PayeeNextFocusAction(this));
        multiPanel.add(notesField);
        loadParticularsButton.setSize(20, 20);
        loadParticularsButton.setMargin(new Insets(0, 0, 0, 0));
        loadParticularsButton.setRequestFocusEnabled(false);
        loadParticularsButton.setToolTipText(bundle.getString("particularsFrame.loadParticulars"));
        loadParticularsButton.addActionListener(new AddressBookPickAction(this));
        multiPanel.add(loadParticularsButton);

        addParticularsButton.setSize(20, 20);
        addParticularsButton.setMargin(new Insets(0, 0, 0, 0));
        addParticularsButton.setRequestFocusEnabled(false);
        addParticularsButton.setToolTipText(bundle.getString("particularsFrame.addParticulars"));
        addParticularsButton.addActionListener(new AddressBookAddAction(this));
        multiPanel.add(addParticularsButton);
        multiPanel.add(Box.createHorizontalStrut(10));
        multiPanel.add(new JLabel(bundle.getString("chequeFrame.auditCode") + " : "));
        auditCodeField = com.garsazo.cheque.ui.AutoCompleteDocument.createField(12, audits);
        if (!MainFrame.animateTransitions) {
            auditCodeField = new JTextField(12);
        }
        auditCodeField.setText(cheque.getAuditCode());

        auditCodeField.setEnabled(true);
        auditCodeField.getDocument().addDocumentListener(new NoteSyncListener(this));
        multiPanel.add(auditCodeField);

        loadAuditCodeButton.setSize(20, 20);
        loadAuditCodeButton.setMargin(new Insets(0, 0, 0, 0));
        loadAuditCodeButton.setRequestFocusEnabled(false);
        loadAuditCodeButton.setToolTipText(bundle.getString("auditCodeFrame.loadAuditCode"));
        loadAuditCodeButton.addActionListener(new PayeePickAction(this));
        multiPanel.add(loadAuditCodeButton);

        addAuditCodeButton.setSize(20, 20);
        addAuditCodeButton.setMargin(new Insets(0, 0, 0, 0));
        addAuditCodeButton.setRequestFocusEnabled(false);
        addAuditCodeButton.setToolTipText(bundle.getString("auditCodeFrame.addAuditCode"));
        addAuditCodeButton.addActionListener(new PayeeAddAction(this));
        multiPanel.add(addAuditCodeButton);
        fieldPanel1.add(multiPanel);

        fieldPanel1.add(new JLabel(bundle.getString("chequeFrame.status") + " : "));
        multiPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        outstandingRadio = new JRadioButton(bundle.getString("chequeFrame.outstanding"));
        clearRadio = new JRadioButton(bundle.getString("chequeFrame.clear"));
        // The item listeners are attached before a selection is made, so the setSelected call
        // below fires one of them during the build.
        outstandingRadio.addItemListener(new OutstandingSelectListener(this));
        clearRadio.addItemListener(new ClearSelectListener(this));
        ButtonGroup stateGroup = new ButtonGroup();
        stateGroup.add(outstandingRadio);
        stateGroup.add(clearRadio);
        // Only the exact string "OUTSTANDING" selects outstanding; any other status, including an
        // empty one, selects clear.
        if (cheque.getStatus().equals("OUTSTANDING")) {
            outstandingRadio.setSelected(true);
        } else {
            clearRadio.setSelected(true);
        }
        multiPanel.add(outstandingRadio);
        multiPanel.add(clearRadio);

        multiPanel.add(Box.createHorizontalStrut(20));
        multiPanel.add(new JLabel(bundle.getString("chequeFrame.remarks") + " : "));
        remarksField = new JTextField(25);
        remarksField.setText(cheque.getRemarks());
        remarksField.setEnabled(true);
        remarksField.getDocument().addDocumentListener(new MemoSyncListener(this));
        multiPanel.add(remarksField);

        fieldPanel1.add(multiPanel);

        // wrap the fields in the lockable layer
        fieldPanel2.add(com.garsazo.cheque.io.LockableLayer.wrapPanel(fieldPanel1));

        // fieldPanel2 holds the buttons and the lock-wrapped fields; it is the first of the two
        // blocks stacked in the tab.
        formPanel.add(fieldPanel2);

        JPanel panel5;
        JPanel panel6;
        // Front preview
        panel6 = new JPanel();
        // The front preview starts as a loading image. ReloadDataTask then runs on its own thread,
        // so this method finishes laying out the form without waiting for it.
        frontPreview = new com.garsazo.cheque.report.ChequePrinter(cheque, chequeFormat, false);
        frontPreview.drawLoadingScreen();
        ImageIcon icon = new ImageIcon(frontPreview.getPageImage());
        frontPanel.removeAll();
        frontPanel.add(new JLabel(icon));
        frontPanel.setBackground(Color.GRAY);
        panel5 = new JPanel();
        panel5.add(frontPanel);
        (new Thread(new ReloadDataTask(this))).start();
        panel6.add(panel5);
        panel6.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createEmptyBorder(2, 2, 2, 2),
                BorderFactory.createTitledBorder(bundle.getString("tip.preview"))));
        formPanel.add(panel6);

        validate();
        repaint();
    }

    /**
     * Queues FrameInitializer on the Swing event thread through invokeLater, which may be called
     * from any thread, including the worker threads started in this class.
     */
    public final void scheduleRefresh() {
        SwingUtilities.invokeLater(new FrameInitializer(this));
    }

    /**
     * Starts RefreshPreviewTask on a new thread with both flags and returns at once, so the work
     * may still be running when this method returns.
     */
    public final void saveAsync(boolean reOpen, boolean showPrinter) {
        (new Thread(new RefreshPreviewTask(this, reOpen, showPrinter))).start();
    }

    // Refresh the back preview
    final void refreshBackPreview() {

        // Creates the back printer if buildBackPanel has not; otherwise points it at the current
        // cheque, which matters after loadCheque has replaced the cheque object.
        if (backPreview == null) {
            backPreview = new com.garsazo.cheque.report.ChequePrinter(cheque, chequeFormat, false, "BACK");
        } else {
            backPreview.setCheque(cheque);
        }

        backPreview.redraw();

        // Refreshes that run through here are serialised on backPreviewPanel, so removing the old
        // image label and adding the new one happen as one step.
        synchronized (backPreviewPanel) {
            backPreviewPanel.removeAll();
            ImageIcon icon = new ImageIcon(backPreview.getPageImage());
            backPreviewPanel.add(new JLabel(icon));
            backPreviewPanel.revalidate();
            backPreviewPanel.repaint();
        }
        this.revalidate();
        this.repaint();
    }

    /**
     * Reports the outcome of the most recent saveCheque call.
     */
    public final boolean isSaved() {
        return saved;
    }
    /**
     * Set by buildForm from the PAYEE_NAME_CAPS setting and passed to the payee auto-complete
     * field.
     */
    private boolean payeeUpperCase = false;

    /**
     * Saves the cheque and returns whether it worked. It reloads the account, refuses when the
     * shown balance breaks the overdraft rule, then inserts or updates the cheque and stores the
     * new balance. It appends a change log for printed cheques and rewrites the ".chq" file. It
     * fills an empty payment voucher customer from the payee's record and finally commits. Any
     * IOException, ChequeException or SQLException is printed, and the method returns false.
     */
    public final boolean saveCheque() {
        try {
            Connection con = com.garsazo.cheque.io.ConnectionFactory.getConnection();
            account.load(con);
            if (account.hasBalance()) {
                // The shown balance text is parsed back with Double.parseDouble, so it must be in
                // a form that method accepts, such as "1234.50".
                double accountBalance = Double.parseDouble(balanceField.getText());
                if (account.allowsOverdraft()) {
                    // With overdraft allowed, the limit is subtracted from zero: a limit of 500
                    // rejects a balance of -600 but accepts -500. Without overdraft, any negative
                    // balance is rejected. Each rejection shows a dialog, closes the connection
                    // and returns false.
                    if (accountBalance < (0.0D - account.getOverdraftLimit())) {
                        DecimalFormat numericFormat = new DecimalFormat(balancePattern);
                        String[] message = {bundle.getString("chequeFrame.overdraftLimit") + " (" + numericFormat.format(account.getOverdraftLimit()) + ")"};
                        MessageDialog alert = new MessageDialog(this, bundle, bundle.getString("chequeFrame.cheque"), bundle.getString("chequeFrame.cheque"), message, null, com.garsazo.cheque.io.ImageLoader.loadIcon("images/info32.png"));
                        alert.setVisible(true);
                        con.close();
                        saved = false;
                        return saved;
                    }

                } else if (accountBalance < 0) {
                    String[] message = {bundle.getString("chequeFrame.overdraft")};
                    MessageDialog alert = new MessageDialog(this, bundle, bundle.getString("chequeFrame.cheque"), bundle.getString("chequeFrame.cheque"), message, null, com.garsazo.cheque.io.ImageLoader.loadIcon("images/info32.png"));
                    alert.setVisible(true);
                    con.close();
                    saved = false;
                    return saved;
                }
            }

            if (cheque.isNew()) {
                // The account's next number advances only when the cheque used exactly that
                // number. Saving 1003 while next is 1003 sets it to 1004; a hand-edited 1010
                // leaves it unchanged.
                if (cheque.getNumber() == account.getNextNumber()) {
                    account.setNextNumber(account.getNextNumber() + 1);
                    account.save(con);
                }
                chequeNumber = cheque.getNumber();
                // A new cheque gets its id from PdfUtils.loadRecordId under the "CHEQUE" key
                // before it is inserted.
                cheque.setId(PdfUtils.loadRecordId(con, "CHEQUE"));
                cheque.save(con);
            } else {
                cheque.update(con);
            }
            // The balance saved is whatever the balance field shows; it is not recalculated here.
            if (account.hasBalance()) {
                account.setBalance(Double.parseDouble(balanceField.getText()));
                account.save(con);
            }

            if (originalCheque != null) {
                com.garsazo.cheque.report.Cheque cheque = this.cheque;
                com.garsazo.cheque.report.Cheque origCheque = originalCheque;
                com.garsazo.cheque.report.Template template = chequeFormat;
                // A change log is built only for a printed cheque that has a snapshot and whose
                // XML differs from the snapshot's. Each differing field adds a line of the form "-
                // X change from A to B"; option lines use the template's texts as labels.
                if (cheque.isPrinted()) {
                    StringBuffer changeLog = new StringBuffer();
                    if (!origCheque.toXml().equals(cheque.toXml())) {
                        if (origCheque.getDate() != cheque.getDate()) {
                            changeLog.append("- Date change from " + com.garsazo.cheque.io.StringUtils.formatDate(origCheque.getDate(), MainFrame.dateFormatPattern) + " to " + com.garsazo.cheque.io.StringUtils.formatDate(cheque.getDate(), MainFrame.dateFormatPattern) + "\n");
                        }
                        if (origCheque.getNumber() != cheque.getNumber()) {
                            changeLog.append("- Number change from " + origCheque.getNumber() + " to " + cheque.getNumber() + "\n");
                        }
                        if (!origCheque.getPayee().equals(cheque.getPayee())) {
                            changeLog.append("- Payee change from " + origCheque.getPayee() + " to " + cheque.getPayee() + "\n");
                        }
                        if (origCheque.getAmount() != cheque.getAmount()) {
                            changeLog.append("- Amount change from " + origCheque.getAmount() + " to " + cheque.getAmount() + "\n");
                        }
                        if (origCheque.isBearer() != cheque.isBearer()) {
                            changeLog.append("- Bearer change from " + origCheque.isBearer() + " to " + cheque.isBearer() + "\n");
                        }
                        if (origCheque.isCrossed() != cheque.isCrossed()) {
                            changeLog.append("- A/C Payee Only change from " + origCheque.isCrossed() + " to " + cheque.isCrossed() + "\n");
                        }
                        if (!origCheque.getNotes().equals(cheque.getNotes())) {
                            changeLog.append("- Particulars change from " + origCheque.getNotes() + " to " + cheque.getNotes() + "\n");
                        }
                        if (!origCheque.getAuditCode().equals(cheque.getAuditCode())) {
                            changeLog.append("- Audit Code change from " + origCheque.getAuditCode() + " to " + cheque.getAuditCode() + "\n");
                        }
                        if (!origCheque.getRemarks().equals(cheque.getRemarks())) {
                            changeLog.append("- Remarks change from " + origCheque.getRemarks() + " to " + cheque.getRemarks() + "\n");
                        }
                        if (!origCheque.getIssue().equals(cheque.getIssue())) {
                            changeLog.append("- Place of Issue change from " + origCheque.getIssue() + " to " + cheque.getIssue() + "\n");
                        }
                        if (!origCheque.getChequeBack().equals(cheque.getChequeBack())) {
                            changeLog.append("- Cheque Back change from " + origCheque.getChequeBack() + " to " + cheque.getChequeBack() + "\n");
                        }
                        if (!origCheque.getStatus().equals(cheque.getStatus())) {
                            changeLog.append("- Status change from " + origCheque.getStatus() + " to " + cheque.getStatus() + "\n");
                        }
                        if (origCheque.isVoid() != cheque.isVoid()) {
                            changeLog.append("- Void change from " + origCheque.isVoid() + " to " + cheque.isVoid() + "\n");
                        }
                        if (origCheque.isNonNegotiable() != cheque.isNonNegotiable()) {
                            changeLog.append("- " + template.getNonNegotiableText() + " change from " + origCheque.isNonNegotiable() + " to " + cheque.isNonNegotiable() + "\n");
                        }
                        if (origCheque.isNotTransferable() != cheque.isNotTransferable()) {
                            changeLog.append("- " + template.getNotTransferableText() + " change from " + origCheque.isNotTransferable() + " to " + cheque.isNotTransferable() + "\n");
                        }
                        if (origCheque.isFirstPayeeOnly() != cheque.isFirstPayeeOnly()) {
                            changeLog.append("- " + template.getFirstPayeeOnlyText() + " change from " + origCheque.isFirstPayeeOnly() + " to " + cheque.isFirstPayeeOnly() + "\n");
                        }
                        if (origCheque.isPayableOnDateOnly() != cheque.isPayableOnDateOnly()) {
                            changeLog.append("- " + template.getPayableOnDateOnlyText() + " change from " + origCheque.isPayableOnDateOnly() + " to " + cheque.isPayableOnDateOnly() + "\n");
                        }
                        if (!origCheque.getComponent().equals(cheque.getComponent())) {
                            changeLog.append("- " + template.getComponent().getLabel() + " change from " + origCheque.getComponent() + " to " + cheque.getComponent() + "\n");
                        }
                        // A non-empty log gets a leading blank line and a time-stamped " - Update
                        // Cheque" header; an empty one adds nothing when appended.
                        if (changeLog.toString().length() > 0) {
                            changeLog = new StringBuffer("\n" + com.garsazo.cheque.io.StringUtils.formatDate(new Timestamp(System.currentTimeMillis()), MainFrame.dateFormatPattern + " h:m") + " - Update Cheque\n" + changeLog.toString());
                        }
                        // The log is appended after the database write above; the file content
                        // built below includes it through toXml.
                        cheque.setChequeLog(cheque.getChequeLog() + changeLog.toString());
                    }
                }
                historyArea.setText(cheque.getChequeLog());
            }
            // The file layout that loadCheque reads back: "number:_:_:date", then
            // "payee:_:_:amount", then the XML. loadCheque skips the first two lines, and shows
            // the part before ":_:_:" when parsing fails.
            String details = "" + cheque.getNumber();
            details = details + ":_:_:" + cheque.getDate() + "\n";
            details = details + cheque.getPayee() + ":_:_:" + cheque.getAmount() + "\n";
            details = details + cheque.toXml();
            if (!chequeFile.exists()) {
                chequeFile.createNewFile();
            }

            try {
                // The snapshot moves to the saved state, so the next save logs only the changes
                // made after this one.
                if (cheque.isPrinted()) {
                    originalCheque = (com.garsazo.cheque.report.Cheque) cheque.clone();
                }
            } catch (CloneNotSupportedException ex) {
                ex.printStackTrace();
            }

            com.garsazo.cheque.io.FileManager.writeText(chequeFile, details);
            if (cheque.getPayee().length() > 0) {
                // The voucher file shares the cheque file's directory and name, with the first
                // ".chq" replaced by ".pav"; for example, "1001.chq" pairs with "1001.pav".
                File payment = new File(chequeFile.getParent(), com.garsazo.cheque.io.StringUtils.replaceFirst(chequeFile.getName(), ".chq", ".pav"));
                if (payment.exists()) {
                    String contents = com.garsazo.cheque.io.FileManager.readContent(payment);
                    if (contents.length() > 0) {
                        ArrayList vouchers = com.garsazo.cheque.report.PaymentVoucher.parseVouchers(contents.trim());
                        if (vouchers.size() == 1) {
                            com.garsazo.cheque.report.PaymentVoucher voucher = (com.garsazo.cheque.report.PaymentVoucher) vouchers.get(0);
                            // The voucher's customer is filled only when the file holds exactly
                            // one voucher whose customer name is empty or "--". The details come
                            // from the first customer found for the payee name, and the voucher
                            // file is then rewritten.
                            if ((voucher.getCustomer().getName().length() == 0) || (voucher.getCustomer().getName().equals("--"))) {
                                ArrayList partyList = com.garsazo.cheque.report.Customer.findByName(con, cheque.getPayee());
                                if (partyList.size() > 0) {
                                    com.garsazo.cheque.report.Customer customer = (com.garsazo.cheque.report.Customer) partyList.get(0);
                                    voucher.getCustomer().setName(cheque.getPayee());
                                    voucher.getCustomer().setAddress(customer.getAddress());
                                    voucher.getCustomer().setPhone(customer.getPhone());
                                    voucher.getCustomer().setFax(customer.getFax());
                                    com.garsazo.cheque.io.FileManager.writeText(payment, voucher.generateXml(0, 0));
                                }

                            }

                        }

                    }

                }

            }

            // Commits the next-number, cheque and balance writes made on this connection.
            con.commit();
            con.close();

            // After the commit, MainFrame.listenerMap receives the formatted number under the
            // account id. The number also stops showing as unsaved, chequeKey takes the saved XML,
            // and a FolderSelectionThread starts for the file.
            amount = cheque.getAmount();
            ((MainFrame) owner).listenerMap.put(cheque.getAccountId(), numberFormat.format(cheque.getNumber()));
            numberField.setForeground(com.garsazo.cheque.ui.Theme.textColor);
            saved = true;

            chequeKey = cheque.toXml();
            (new FolderSelectionThread((MainFrame) owner, chequeFile)).start();
            return saved;
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (com.garsazo.cheque.io.ChequeException ex) {
            ex.printStackTrace();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        saved = false;
        return saved;
    }

    /**
     * Keeps the field and the model in step; setText also fires the payee field's document
     * listener.
     */
    public final void setPayee(String payee) {
        payeeField.setText(payee);
        cheque.setPayee(payee);
    }

    /**
     * Same pairing for the back text; setText also fires BackTextSyncListener.
     */
    public final void setBackText(String text) {
        backTextArea.setText(text);
        cheque.setChequeBack(text);
    }
    JTabbedPane tabs = new JTabbedPane();
    /**
     * Shared across every buildBackPanel rebuild, which only resets its text.
     */
    public JTextArea backTextArea = new JTextArea(6, 50);
    String notesText = "";
    /**
     * Shows the cheque's change log; loadCheque fills it, and saveCheque refreshes it when a
     * snapshot exists.
     */
    JTextArea historyArea = new JTextArea(10, 50);

    /**
     * For an account with a balance, each activation reloads the account, then shifts the shown
     * balance by the value MainFrame.removeAccountTotal returns. For example, "1000.00" shown and
     * a returned -250 displays "750.00". The colour follows the reloaded account balance, not the
     * new text.
     */
    @Override
    public final void windowGainedFocus(WindowEvent e) {
        focused = true;

        if (account.hasBalance()) {
            try {
                Connection con = com.garsazo.cheque.io.ConnectionFactory.getConnection();
                account.load(con);
                con.close();
            } catch (com.garsazo.cheque.io.ChequeException ex1) {
                ex1.printStackTrace();
            } catch (SQLException ex) {
                ex.printStackTrace();
            }

            double llocalBalance = Double.parseDouble(balanceField.getText());
            double currentAmount = MainFrame.removeAccountTotal(account);

            String format = balancePattern;
            DecimalFormat numericFormat = new DecimalFormat(format);

            balanceField.setText(numericFormat.format(llocalBalance + currentAmount));
            if (account.getBalance() < 0) {
                balanceField.setForeground(com.garsazo.cheque.ui.Theme.alertColor);
            } else {
                balanceField.setForeground(com.garsazo.cheque.ui.Theme.textColor);
            }
        }

    }

    @Override
    public final void windowLostFocus(WindowEvent e) {
        focused = false;
    }
    // Colour tab panels
    JPanel[] tabPanels = new JPanel[8];
    /**
     * XML of the cheque after the last load or save; loadCheque and saveCheque set it, and it is
     * empty before the first load.
     */
    String chequeKey = "";
}
