/*
 * Modal dialog in which the user picks a spreadsheet, can ask for existing notes to be removed,
 * starts the import and follows its progress bar. The constructor only binds the Escape key and
 * creates the start and cancel listeners. buildUi must run next, because it creates the fields and
 * the timer those listeners use. Pressing Start creates a SpreadsheetImporter and a background
 * import, while a one-second timer polls the importer to move the bar and show the result. Because
 * the dialog is modal, the setVisible call at the end of buildUi blocks until a listener disposes
 * it; confirmed then tells the caller how the dialog ended.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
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
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.Timer;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import com.garsazo.cheque.ui.WrapLayout;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;

/**
 * Dialog for importing notes from an Excel document with the ability to display a progress bar
 * reflecting the state of the import background task processing records to import them into the
 * database.
 */

public final class ImportDialog extends JDialog {

    /**
     * Report window that the progress timer shows when the import fails.
     */
    ImportInfoDialog resultDialog;
    JFrame owner;
    /**
     * Set to false by Cancel, by Escape or by a start with no file chosen, and set to true when
     * the success message is dismissed.
     */
    boolean confirmed;
    /**
     * Trimmed copy of the path field, taken when Start is pressed.
     */
    String filePath;
    JTextField filePathField;
    JProgressBar progressBar;
    JButton startButton;
    private JButton cancelButton;
    /**
     * When checked, the import task deletes all existing notes before it saves the new ones.
     */
    JCheckBox removeNotesBox;
    /**
     * Polls the importer once a second. The start listener starts it, and the progress listener
     * stops it once the importer reports finished.
     */
    Timer progressTimer;
    /**
     * Replaced on each Start. The progress timer reads its counts, flags and log file from here.
     */
    SpreadsheetImporter importer;
    Messages messages;
    private ActionListener startListener;
    private ActionListener cancelListener;

    public ImportDialog(JFrame owner, Messages messages) {
        super(owner, "", true);

        // Add Escape key action for this dialog.
        JRootPane rootPane = getRootPane();
        // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes Escape work whichever child component has
        // focus.
        InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");

        ActionMap actionMap = rootPane.getActionMap();
        actionMap.put("escape", new DismissAction2(this));

        // The listeners only keep a reference to this dialog at this point; the fields they use
        // are created when buildUi runs.
        startListener = new StartImportListener(this);
        cancelListener = new CancelImportListener(this);
        this.owner = owner;
        this.messages = messages;
    }

    /**
     * Initialize the user interface components on this dialog and display the dialog.
     */
    public void buildUi() {

        // Create progress timer for monitoring import progress.
        progressTimer = new Timer(1000, new ImportProgressListener(this));


        setTitle(messages.getText("importFrame.importNotes"));
        JPanel mainPanel = new JPanel(new BorderLayout());
        mainPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        JPanel infoPanel = new JPanel();
        infoPanel.setLayout(new BoxLayout(infoPanel, BoxLayout.PAGE_AXIS));

        // Instructions on the layout of the spreadsheet.
        JPanel textPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        JLabel infoLabel = new JLabel(messages.getText("importFrame.followSample"));
        infoLabel.setAlignmentX(JLabel.LEFT_ALIGNMENT);
        textPanel.add(infoLabel);
        infoPanel.add(textPanel);

        // Download link for example spreadsheet.
        JPanel linkPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        JLabel exampleLabel = new JLabel(messages.getText("importFrame.downloadSample"));
        exampleLabel.setAlignmentX(JLabel.LEFT_ALIGNMENT);
        exampleLabel.setForeground(Color.BLUE);
        // Clicking the blue label opens the sample spreadsheet; the listener also sets a hand
        // cursor when the mouse enters the label.
        exampleLabel.addMouseListener(new SampleLinkListener(this));
        linkPanel.add(exampleLabel);
        infoPanel.add(linkPanel);

        JPanel removePanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        removeNotesBox = new JCheckBox(messages.getText("importFrame.removeNotes"));
        removePanel.add(removeNotesBox);
        infoPanel.add(removePanel);

        JPanel filePanel = new JPanel(new WrapLayout());
        filePanel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));

        JLabel inputLabel = new JLabel(messages.getText("importFrame.file"));
        filePanel.add(inputLabel);

        JPanel fileInputPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        filePathField = new JTextField(20);
        // The field is not editable, so the path can only come from the browse button.
        filePathField.setEditable(false);
        fileInputPanel.add(filePathField);
        JButton fileButton = new JButton(IconLoader.loadIcon("images/folder24.png"));
        fileButton.setToolTipText(messages.getText("ccFrame.clickToOpen"));
        fileButton.setText(messages.getText("button.browse"));
        fileButton.setSize(20, 20);
        fileButton.setMargin(new Insets(0, 5, 0, 5));
        fileButton.setBorderPainted(true);
        fileButton.addActionListener(new BrowseFileListener(this));
        fileInputPanel.add(fileButton);
        filePanel.add(fileInputPanel);

        filePanel.add(new JLabel());
        filePanel.add(new JLabel());
        infoPanel.add(filePanel);

        JPanel progressPanel = new JPanel();
        progressPanel.setLayout(new BoxLayout(progressPanel, BoxLayout.PAGE_AXIS));
        progressPanel.setBorder(new CompoundBorder(new TitledBorder(new EtchedBorder(), messages.getText("importFrame.progress")),
                new EmptyBorder(10, 10, 10, 10)));
        // The maximum of 1000 holds until Start resets it to the importer's row count. With 250
        // rows and 100 saved, for example, the bar shows 40%.
        progressBar = new JProgressBar(0, 1000);
        progressBar.setValue(0);
        progressBar.setStringPainted(true);
        progressPanel.add(progressBar);

        infoPanel.add(progressPanel);
        mainPanel.add(infoPanel, BorderLayout.CENTER);

        JPanel buttonPanel = new JPanel();
        JPanel innerPanel = new JPanel(new GridLayout(1, 2, 5, 5));
        startButton = new JButton(messages.getText("button.start"));
        startButton.setIcon(IconLoader.loadIcon("images/ok24.png"));
        startButton.addActionListener(startListener);
        innerPanel.add(startButton);
        cancelButton = new JButton(messages.getText("button.cancel"));
        cancelButton.setIcon(IconLoader.loadIcon("images/cancel24.png"));
        cancelButton.addActionListener(cancelListener);
        innerPanel.add(cancelButton);
        buttonPanel.add(innerPanel);
        mainPanel.add(buttonPanel, BorderLayout.SOUTH);
        getContentPane().add(mainPanel, BorderLayout.CENTER);

        pack();
        setResizable(true);

        setLocation(owner.getToolkit().getScreenSize().width / 2
                - owner.getWidth() / 2, owner.getToolkit().getScreenSize().height
                / 2
                - owner.getHeight() / 2);
        // This call comes after setLocation, so centering over owner decides the final position.
        setLocationRelativeTo(owner);

        // Display the component.
        setVisible(true);
    }
}
