package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import com.garsazo.cheque.ui.WrapLayout;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;

/**
 * This class does file selection operations.
 * 
 *
 */
public final class ExportDialog extends JDialog {
    /**
     * This class' owner frame (this class vars)
     */
    JFrame owner;

    /**
     * A localizer (this class vars)
     */
    Messages messages;

    /**
     * The JTextField (this class vars)
     */
    JTextField fileField;

    /**
     * Holds the file extension
     */
    String extension;

    /**
     * Holds the accepted status
     */
    boolean accepted;

    /**
     * Another ActionListener (for ok button)
     */
    private ActionListener okListener;

    /**
     * Another ActionListener (for cancel button)
     */
    private ActionListener cancelListener;

    /**
     * This constructor initializes the frame.
     * 
     * @param frame
     *            a javax.swing.JFrame object
     * @param messages
     *            a Localizer object
     * @param fileExtension
     *            a String object
     */
    public ExportDialog(final JFrame frame, final Messages messages, final String fileExtension) {
        // The dialog is modal. Its title stays empty until showDialog sets it.
        super(frame, "", true);

        JRootPane rp = getRootPane();
        // This map is used so Escape works wherever focus is inside the dialog.
        InputMap im = rp.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");

        final ActionMap am = rp.getActionMap();
        am.put("escape", new ExportEscapeAction(this));

        fileField = new JTextField(20);
        // Stays false until the Export button is pressed.
        accepted = false;
        okListener = new ExportOkListener(this);

        cancelListener = new ExportCancelListener(this);

        // initialize frame objects
        this.owner = frame;
        this.messages = messages;
        // The extension is stored as given. Every use lowercases it before comparing or appending.
        this.extension = fileExtension;
    }

    /**
     * Builds the layout and blocks in setVisible until a listener disposes the dialog. Callers
     * then read getAccepted and getFilePath.
     */
    public final void showDialog() {
        // set frame properties
        setTitle(messages.getText("documentFrame.exportFile"));

        // lay out the file input components
        JPanel inputPanel = new JPanel(new WrapLayout());
        inputPanel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));

        inputPanel.add(new JLabel(messages.getText("documentFrame.file")));

        JPanel filePanel = new JPanel(new FlowLayout(FlowLayout.LEADING));

        // JTextField
        fileField = new JTextField(20);
        // The field is read-only, so a path can only come from the browse chooser.
        fileField.setEditable(false);
        filePanel.add(fileField);

        // JButton (browse button)
        JButton browseButton = new JButton(IconLoader.loadIcon(
                    "images/folder24.png"));
        browseButton.setToolTipText(messages.getText("ccFrame.clickToOpen"));
        browseButton.setText(messages.getText("button.browse"));
        browseButton.setSize(20, 20);
        browseButton.setMargin(new Insets(0, 5, 0, 5));
        browseButton.setBorderPainted(true);

        ActionListener browseListener = new ExportBrowseListener(this);
        browseButton.addActionListener(browseListener);

        filePanel.add(browseButton);
        inputPanel.add(filePanel);

        this.getContentPane().add(inputPanel, BorderLayout.CENTER);

        // lay out the buttons
        Container cp = getContentPane();

        JPanel buttonPanel = new JPanel();
        JPanel panel = new JPanel(new GridLayout(1, 2, 5, 5));

        JButton button = new JButton(messages.getText("button.export"));
        button.setIcon(IconLoader.loadIcon("images/ok24.png"));
        button.addActionListener(okListener);
        panel.add(button);

        button = new JButton(messages.getText("button.cancel"));
        button.setIcon(IconLoader.loadIcon("images/cancel24.png"));
        button.addActionListener(cancelListener);
        panel.add(button);

        buttonPanel.add(panel);
        cp.add(buttonPanel, BorderLayout.SOUTH);

        // set frame visibility
        this.pack();
        this.setResizable(true);
        this.setLocation((owner.getToolkit().getScreenSize()).width / 2 - (owner.getWidth() / 2), 
             (owner.getToolkit().getScreenSize()).height / 2 - (owner.getHeight() / 2));
        this.setLocationRelativeTo(owner);
        // Because the dialog is modal, this call does not return until the dialog is disposed.
        this.setVisible(true);
    }

    /**
     * Determines whether or not the user pressed the OK button
     * 
     * @return a boolean value
     */
    public final boolean getAccepted() {
        // Escape and Cancel both leave this false.
        return accepted;
    }

    /**
     * Gets the file path, with the extension appended if it is absent
     * 
     * @return a String object
     */
    public final String getFilePath() {
        String fileString = fileField.getText().trim();

        // This looks for ".ext" anywhere in the path and compares case-sensitively. With extension
        // "csv", "report" becomes "report.csv", "a.csv.old" is left as is, and "REPORT.CSV"
        // becomes "REPORT.CSV.csv".
        if(fileString.indexOf('.' + extension.toLowerCase()) < 0) {
            fileString += ('.' + extension.toLowerCase());
        }

        return fileString;
    }
}
