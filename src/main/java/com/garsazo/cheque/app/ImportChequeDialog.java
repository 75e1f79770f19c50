/*
 * Runs the modal dialog that picks a spreadsheet file and starts importing it into an account. The
 * constructor only stores the owner, messages and account and creates the start and cancel
 * listeners. buildLayout must be called next: it builds the form, attaches those listeners, and
 * shows the dialog, and it blocks until the dialog is disposed. The package-private fields are
 * shared with the helper listeners, which read the owner, messages and widgets and set accepted.
 * After buildLayout returns, the caller reads isAccepted.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.Timer;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import com.garsazo.cheque.model.Account;
import com.garsazo.cheque.ui.WrapLayout;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;

/**
 * The dialog shown when importing from a file into the system.
 */
public final class ImportChequeDialog extends JDialog {

    /**
     * Used to place the dialog and, through ImportHelpLinkListener, as the parent of the reference
     * dialog.
     */
    JFrame owner;
    /**
     * Set to true by ImportRetryListener right after it disposes the dialog; it stays false on any
     * other way of closing.
     */
    boolean accepted;
    String filePath;
    JTextField fileField;
    JProgressBar progressBar;
    JButton startButton;
    private JButton cancelButton;
    /**
     * Created in buildLayout, so it is null until that method runs.
     */
    Timer progressTimer;
    ImportPanel importTask;
    Messages messages;
    ArrayList importResults;
    Account chequeSettings;
    private ActionListener startListener;
    private ActionListener cancelListener;
    /**
     * Read by other classes in the package; buildLayout checks it by default.
     */
    JCheckBox skipDuplicateBox;

    /**
     * Create the dialog
     * @param owner The parent frame
     * @param messages The localized texts
     * @param chequeSettings The account to receive the import
     */
    public ImportChequeDialog(JFrame owner,Messages messages,Account chequeSettings) {
        // Modal with an empty title; buildLayout sets the localized title.
        super(owner, "", true);
        JRootPane rootPane = getRootPane();
        //(Esc) key to close
        rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0),"escape");
        // Esc is bound to ImportChequeEscapeAction and fires whichever child has the focus.
        rootPane.getActionMap().put("escape", new ImportChequeEscapeAction(this));
        // The listeners are created once here and only attached to the buttons in buildLayout, so
        // the buttons do nothing until that method has run.
        this.startListener = new ImportChequeStartListener(this);
        this.cancelListener = new ImportChequeCancelListener(this);
        this.owner = owner;
        this.messages = messages;
        this.chequeSettings = chequeSettings;
    }

    /**
     * Builds the layout and shows the dialog
     */
    public final void buildLayout() {
        // The delay is 1000 ms, so ImportChequeProgressListener runs once a second whenever the
        // timer runs; it is created here but not started.
        this.progressTimer = new Timer(1000, new ImportChequeProgressListener(this));
        this.setTitle(messages.getText("importFrame.importCheque"));
        //The content pane
        JPanel contentPanel = new JPanel(new BorderLayout());
        contentPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        //The center panel
        JPanel centerPanel = new JPanel();
        centerPanel.setLayout(new BoxLayout(centerPanel, BoxLayout.PAGE_AXIS));
        //The help panels
        JPanel helpPanel1 = new JPanel(new FlowLayout(FlowLayout.LEADING));
        JLabel helpLabel1 = new JLabel(messages.getText("importFrame.followSample"));
        helpLabel1.setAlignmentX(LEFT_ALIGNMENT);
        helpPanel1.add(helpLabel1);
        centerPanel.add(helpPanel1);
        //The help panel for cheque
        JPanel helpPanel2 = new JPanel(new FlowLayout(FlowLayout.LEADING));
        JPanel helpPanel3 = new JPanel(new FlowLayout(FlowLayout.LEADING));
        //The samples
        JLabel sampleChequeLink = new JLabel(" - " + messages.getText("importFrame.downloadSampleCheque"));
        JLabel samplePvLink = new JLabel(" - " + messages.getText("importFrame.downloadSamplePV"));
        sampleChequeLink.setAlignmentX(LEFT_ALIGNMENT);
        sampleChequeLink.setForeground(Color.BLUE);
        // Each sample label acts as a link: clicking it opens a local sample spreadsheet, or
        // downloads it to the temp path first if it is missing.
        sampleChequeLink.addMouseListener(new SampleChequeLinkListener(this));
        samplePvLink.setAlignmentX(LEFT_ALIGNMENT);
        samplePvLink.setForeground(Color.BLUE);
        samplePvLink.addMouseListener(new SamplePvLinkListener(this));
        helpPanel2.add(sampleChequeLink);
        helpPanel3.add(samplePvLink);
        centerPanel.add(helpPanel2);
        centerPanel.add(helpPanel3);
        //The help link for the import references
        JPanel helpPanel4 = new JPanel(new FlowLayout(FlowLayout.LEADING));
        JLabel helpLabel4 = new JLabel(messages.getText("importFrame.help"));
        helpLabel4.setAlignmentX(LEFT_ALIGNMENT);
        helpLabel4.setForeground(Color.BLUE);
        // Clicking this label opens ImportReferenceDialog with the same owner and messages.
        helpLabel4.addMouseListener(new ImportHelpLinkListener(this));
        helpLabel4.setAlignmentX(LEFT_ALIGNMENT);
        helpPanel4.add(helpLabel4);
        centerPanel.add(helpPanel4);
        //The form panel
        JPanel formPanel = new JPanel(new WrapLayout());
        formPanel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
        formPanel.add(new JLabel(messages.getText("importFrame.file")));
        JPanel fileHolder = new JPanel(new FlowLayout(FlowLayout.LEADING));
        this.fileField = new JTextField(20);
        // The field cannot be typed into, so the file path can only be filled in by code.
        fileField.setEditable(false);
        fileHolder.add(fileField);
        //Special buttons (Browse)
        JButton btnBrowse = new JButton(IconLoader.load("images/folder24.png"));
        btnBrowse.setToolTipText(messages.getText("ccFrame.clickToOpen"));
        btnBrowse.setText(messages.getText("button.browse"));
        btnBrowse.setSize(20, 20);
        btnBrowse.setMargin(new Insets(0, 5, 0, 5));
        btnBrowse.setBorderPainted(true);
        btnBrowse.addActionListener(new ImportChequeBrowseListener(this));
        fileHolder.add(btnBrowse);
        //Add the components
        formPanel.add(fileHolder);
        //More components
        formPanel.add(new JLabel());
        skipDuplicateBox = new JCheckBox(messages.getText("importFrame.skipDuplicate"));
        // Duplicates are skipped by default unless the user clears the box.
        skipDuplicateBox.setSelected(true);
        formPanel.add(skipDuplicateBox);
        formPanel.add(new JLabel());
        formPanel.add(new JLabel());
        centerPanel.add(formPanel);
        //Progress panel
        JPanel progressPanel = new JPanel();
        progressPanel.setLayout(new BoxLayout(progressPanel, BoxLayout.PAGE_AXIS));
        progressPanel.setBorder(new CompoundBorder(new TitledBorder(new EtchedBorder(),
                messages.getText("importFrame.progress")),new EmptyBorder(10,10,10,10)));
        //The progress bar
        this.progressBar = new JProgressBar(0, 1000);
        progressBar.setValue(0);
        progressBar.setStringPainted(true);
        progressPanel.add(progressBar);
        centerPanel.add(progressPanel);
        //Add the center panel and the panel
        contentPanel.add(centerPanel, BorderLayout.CENTER);
        //The south panel
        JPanel southPanel = new JPanel();
        JPanel buttonPanel = new JPanel(new GridLayout(1, 2, 5, 5));
        this.startButton = new JButton(this.messages.getText("button.start"));
        startButton.setIcon(IconLoader.load("images/ok24.png"));
        this.startButton.addActionListener(this.startListener);
        buttonPanel.add(this.startButton);
        //The cancel button
        this.cancelButton = new JButton(this.messages.getText("button.cancel"));
        cancelButton.setIcon(IconLoader.load("images/cancel24.png"));
        this.cancelButton.addActionListener(this.cancelListener);
        buttonPanel.add(this.cancelButton);
        southPanel.add(buttonPanel);
        //Add the south panel
        contentPanel.add(southPanel, BorderLayout.SOUTH);
        //Add the content panel to the dialog
        this.getContentPane().add(contentPanel, BorderLayout.CENTER);
        // pack sizes the dialog from its children's preferred sizes before it is positioned.
        this.pack();
        //Set some auxiliary properties
        setResizable(true);
        setLocation(((owner.getToolkit().getScreenSize().width/2)-(owner.getWidth()/2)),
            ((owner.getToolkit().getScreenSize().height/2)-(owner.getHeight()/2)));
        // This call runs last, so it sets the final position: centered over the owner.
        setLocationRelativeTo(owner);
        // The dialog is modal, so this call blocks until it is disposed; by then accepted holds
        // its final value.
        this.setVisible(true);
    }

    /**
     * Returns true only if ImportRetryListener closed the dialog.
     */
    public boolean isAccepted() {
        return this.accepted;
    }

}
