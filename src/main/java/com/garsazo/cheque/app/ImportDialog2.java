/*
 * Modal dialog that collects a spreadsheet path and a skip-duplicates choice, then imports cheque
 * rows into one account profile while a one-second Swing Timer reports progress. The constructor
 * only wires Escape and the button listeners; buildUi must be called next, because it creates
 * progressTimer and every component, then shows the dialog and blocks until it is disposed. The
 * helper listeners share state through package-private fields: BrowseActionListener fills
 * fileField, StartListener calls startImport, which builds importer and starts the timer, and
 * ProgressTickListener polls importer, drives progressBar and decides how the dialog closes.
 * Callers read isSucceeded after buildUi returns.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRootPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.Timer;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * Cheque records import dialog.
 */
public final class ImportDialog2 extends JDialog {
    /**
     * Trimmed path copied from fileField when an import starts; it is set nowhere else.
     */
    private String filePath;

    /**
     * File location field.
     */
    JTextField fileField;
    /**
     * Progress bar.
     */
    JProgressBar progressBar;
    /**
     * Start button.
     */
    private JButton startButton;
    /**
     * Cancel button.
     */
    private JButton cancelButton;
    /**
     * Timer for progress bar update.
     */
    Timer progressTimer;
    /**
     * Cheque records importer.
     */
    ChequeImporter importer;
    /**
     * Messages.
     */
    com.garsazo.cheque.ui.Messages messages;
    /**
     * Success flag.
     */
    boolean succeeded;
    /**
     * Import failure error dialog.
     */
    ImportDialog3 errorDialog;
    /**
     * Owner frame.
     */
    JFrame owner;
    /**
     * Cheque profile to be imported to.
     */
    private com.garsazo.cheque.report.Account profile;
    /**
     * Listener to be invoked when <code>startButton</code> is pressed.
     */
    private ActionListener startListener;
    /**
     * Listener to be invoked when <code>cancelButton</code> is pressed.
     */
    private ActionListener cancelListener;
    /**
     * Skip duplicated cheque records option.
     */
    private JCheckBox skipDuplicateBox;

    /**
     * Creates a new dialog to import cheque records.
     *
     * @param owner     Owner frame.
     * @param messages  Messages.
     * @param profile   Cheque profile to be imported to.
     */
    public ImportDialog2(final JFrame owner, final com.garsazo.cheque.ui.Messages messages, final com.garsazo.cheque.report.Account profile) {
        // Modal, with an empty title that buildUi replaces; because it is modal, the
        // setVisible(true) at the end of buildUi blocks its caller until dispose.
        super(owner, "", true);
        final JRootPane rootPane = this.getRootPane();
        // Escape is bound on the root pane for the whole focused component tree, so pressing it
        // anywhere in the dialog runs CancelAction.
        final InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
        final ActionMap actionMap = rootPane.getActionMap();
        actionMap.put("escape", new CancelAction(this));
        // The listeners exist before any button does; buildUi attaches them to Start and Cancel.
        this.startListener = new StartListener(this);
        this.cancelListener = new ChequeImportCancelListener(this);
        this.owner = owner;
        this.messages = messages;
        this.profile = profile;
    }

    /**
     * Builds user interface.
     */
    public void buildUi() {
        // Ticks every 1000 ms on the event thread once startImport starts it. Because it is
        // created here, calling startImport before buildUi would throw NullPointerException on the
        // null timer.
        this.progressTimer = new Timer(1000, new ProgressTickListener(this));

        this.setTitle(this.messages.getString("importFrame.importCheque"));
        final JPanel contentPanel = new JPanel(new BorderLayout());
        contentPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        final JPanel headerPanel = new JPanel();

        headerPanel.setLayout(new BoxLayout(headerPanel, BoxLayout.PAGE_AXIS));
        JPanel followPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        JLabel label = new JLabel(this.messages.getString("importFrame.followSample"));
        label.setAlignmentX(Component.LEFT_ALIGNMENT);
        followPanel.add(label);
        headerPanel.add(followPanel);

        JPanel downloadPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        JPanel chequePanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        JPanel pvPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        label = new JLabel(this.messages.getString("importFrame.downloadSample"));
        label.setAlignmentX(Component.LEFT_ALIGNMENT);
        downloadPanel.add(label);
        headerPanel.add(downloadPanel);

        // The two sample links are plain labels styled in the link colour; their mouse listeners
        // open the cheque and PV sample spreadsheets, downloading them first when no local copy
        // exists.
        final JLabel downloadSampleCheque = new JLabel(" - " + this.messages.getString("importFrame.downloadSampleCheque"));
        final JLabel downloadSamplePv = new JLabel(" - " + this.messages.getString("importFrame.downloadSamplePV"));
        downloadSampleCheque.setFont(new Font(MainFrame.fontName, Font.BOLD, downloadSampleCheque.getFont().getSize()));
        downloadSampleCheque.setAlignmentX(Component.LEFT_ALIGNMENT);
        downloadSampleCheque.setForeground(com.garsazo.cheque.ui.Theme.linkColor);
        downloadSamplePv.setFont(new Font(MainFrame.fontName, Font.BOLD, downloadSamplePv.getFont().getSize()));
        downloadSamplePv.setAlignmentX(Component.LEFT_ALIGNMENT);
        downloadSamplePv.setForeground(com.garsazo.cheque.ui.Theme.linkColor);
        downloadSampleCheque.addMouseListener(new SampleChequeMouseListener(this));
        downloadSamplePv.addMouseListener(new SamplePvMouseListener(this));
        chequePanel.add(downloadSampleCheque);
        headerPanel.add(chequePanel);
        pvPanel.add(downloadSamplePv);
        headerPanel.add(pvPanel);

        // Clicking the italic help label opens ImportReferenceDialog through HelpMouseListener.
        JPanel helpPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        final JLabel helpLabel = new JLabel(this.messages.getString("importFrame.help"));
        helpLabel.setForeground(com.garsazo.cheque.ui.Theme.linkColor);
        helpLabel.setFont(new Font(MainFrame.fontName, Font.ITALIC, helpLabel.getFont().getSize()));
        helpLabel.addMouseListener(new HelpMouseListener(this));
        helpLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
        helpPanel.add(helpLabel);
        headerPanel.add(helpPanel);
        headerPanel.add(Box.createVerticalStrut(10));
        headerPanel.add(new JSeparator());
        headerPanel.add(Box.createVerticalStrut(10));

        final JPanel entryPanel = new JPanel(new com.garsazo.cheque.ui.WrapLayout());
        entryPanel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
        label = new JLabel(this.messages.getString("importFrame.file"));
        entryPanel.add(label);
        JPanel filePanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        // The field is not editable, so it is filled only by the Browse button, which writes the
        // chosen absolute path.
        fileField = new JTextField(20);
        fileField.setEditable(false);
        filePanel.add(fileField);
        final JButton browseButton = new JButton(com.garsazo.cheque.io.ImageLoader.loadIcon("images/folder16.png"));
        browseButton.setToolTipText(this.messages.getString("ccFrame.clickToOpen"));
        browseButton.setText(this.messages.getString("button.browse"));
        browseButton.setSize(20, 20);
        browseButton.setMargin(new Insets(0, 5, 0, 5));
        browseButton.setBorderPainted(true);
        browseButton.addActionListener(new BrowseActionListener(this));
        filePanel.add(browseButton);
        entryPanel.add(filePanel);
        entryPanel.add(new JLabel());
        this.skipDuplicateBox = new JCheckBox(this.messages.getString("importFrame.skipDuplicate"));
        // Duplicates are skipped by default; the box's state is passed to ChequeImporter when the
        // import starts.
        this.skipDuplicateBox.setSelected(true);
        entryPanel.add(this.skipDuplicateBox);
        headerPanel.add(entryPanel);
        headerPanel.add(Box.createVerticalStrut(20));

        final JPanel progressPanel = new JPanel();
        progressPanel.setLayout(new BoxLayout(progressPanel, BoxLayout.PAGE_AXIS));
        progressPanel.setBorder(new CompoundBorder(new TitledBorder(new EtchedBorder(), this.messages.getString("importFrame.progress")),
                new EmptyBorder(10, 10, 10, 10)));
        // The initial range is 0 to 1000; startImport replaces the maximum with the importer's row
        // count, so a 250-row sheet gives a 0 to 250 bar.
        this.progressBar = new JProgressBar(0, 1000);
        this.progressBar.setValue(0);
        this.progressBar.setStringPainted(true);
        progressPanel.add(this.progressBar);
        headerPanel.add(progressPanel);
        contentPanel.add(headerPanel, BorderLayout.CENTER);

        final JPanel southPanel = new JPanel();
        // One row of two equal cells with 5-pixel gaps, so Start and Cancel get the same width.
        final JPanel buttonPanel = new JPanel(new GridLayout(1, 2, 5, 5));
        this.startButton = new JButton(this.messages.getString("button.start"));
        this.startButton.setIcon(com.garsazo.cheque.io.ImageLoader.loadIcon("images/ok16.png"));
        this.startButton.addActionListener(this.startListener);
        buttonPanel.add(this.startButton);
        this.cancelButton = new JButton(this.messages.getString("button.cancel"));
        this.cancelButton.setIcon(com.garsazo.cheque.io.ImageLoader.loadIcon("images/cancel16.png"));
        // The Cancel button goes through ChequeImportCancelListener, while the Escape key goes
        // through CancelAction.
        this.cancelButton.addActionListener(this.cancelListener);
        buttonPanel.add(this.cancelButton);
        southPanel.add(buttonPanel);
        contentPanel.add(southPanel, BorderLayout.SOUTH);

        this.getContentPane().add(contentPanel, BorderLayout.CENTER);
        // pack sizes the dialog to its components before resizing is disabled and the position is
        // computed from the packed size.
        this.pack();
        this.setResizable(false);
        this.setLocation(owner.getToolkit().getScreenSize().width / 2 - owner.getWidth() / 2,
                owner.getToolkit().getScreenSize().height / 2 - owner.getHeight() / 2);
        // This call runs after the explicit screen-centre position, so the final location is the
        // one relative to the owner.
        this.setLocationRelativeTo(owner);

        // Blocks here while the modal dialog is shown; buildUi returns only after the dialog is
        // disposed.
        this.setVisible(true);
    }

    /**
     * Indicates whether or not the import succeeded.
     *
     * @return  <code>true</code> if the import succeeded.
     *          <code>false</code> otherwise.
     */
    public boolean isSucceeded() {
        // CloseSuccessListener sets this to true from the success confirmation. The failure
        // listeners and the finished-message path dispose the dialog without setting it.
        return this.succeeded;
    }

    final void startImport() {
        // A path of only spaces counts as empty: the user gets a file-required message, and the
        // dialog stays open for another try.
        if (this.fileField.getText().trim().length() == 0) {
            final String[] message = {this.messages.getString("importFrame.fileRequired")};
            final MessageDialog infoDialog = new MessageDialog(this.owner, this.messages, this.messages.getString("importFrame.import"), this.messages.getString("importFrame.importCheque"), message, null, com.garsazo.cheque.io.ImageLoader.loadIcon("images/info32.png"));
            infoDialog.setVisible(true);
            this.succeeded = false;
        } else {
            this.filePath = this.fileField.getText().trim();
            // The wait cursor stays until ProgressTickListener clears it when the importer reports
            // isFailed.
            this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

            this.progressTimer.start();
            // Start is disabled so that a second import cannot begin from this dialog; nothing
            // here re-enables it.
            this.startButton.setEnabled(false);

            // The owner must be a MainFrame, or the cast throws ClassCastException. The profile's
            // existing records are looked up by profile id in its accountCheques map and handed to
            // the importer together with the skip-duplicates flag.
            final ArrayList accountRecords = (ArrayList) ((MainFrame)this.owner).accountCheques.get(this.profile.getId());
            this.importer = new ChequeImporter(new File(this.filePath), this.profile, accountRecords, this.skipDuplicateBox.isSelected());
            // The bar maximum becomes the sheet's row count; for example, a 120-row sheet gives a
            // range of 0 to 120.
            this.progressBar.setMaximum(this.importer.getRowCount());
            final ChequeImportTaskFactory taskFactory = new ChequeImportTaskFactory(this.importer);
            // The task factory runs the import, while the timer's ticks, not this method, watch
            // for the end of the import.
            taskFactory.execute();
        }
    }
}
