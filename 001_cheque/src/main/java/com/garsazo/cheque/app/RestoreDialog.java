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
import javax.swing.BoxLayout;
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
 * This class displays the file selection dialog for restore operations.
 * 
 *
 */
public final class RestoreDialog extends JDialog {

    /**
     * A JFrame object (this class vars)
     */
    JFrame owner;

    /**
     * A boolean value (this class vars)
     */
    boolean accepted;

    /**
     * A string that contains the file's path (this class vars)
     */
    String filePath;

    /**
     * A JTextField (this class vars)
     */
    JTextField fileField;

    /**
     * The Restore button (this class vars)
     */
    private JButton restoreButton;

    /**
     * The Cancel button (this class vars)
     */
    private JButton cancelButton;

    /**
     * A localizer (this class vars)
     */
    Messages messages;

    /**
     * An ActionListener (restore button)
     */
    private ActionListener restoreListener;

    /**
     * An ActionListener (cancel button)
     */
    private ActionListener cancelListener;

    /**
     * This constructor initializes the fields.
     * 
     * @param frame
     *            a javax.swing.JFrame object
     */
    public RestoreDialog(final JFrame frame, final Messages messages) {
        // The dialog is modal. Its title stays empty until showDialog sets the localized one.
        super(frame, "", true);

        JRootPane rp = getRootPane();
        // This map is used so Escape works wherever focus is inside the dialog.
        InputMap im = rp.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");

        final ActionMap am = rp.getActionMap();
        // Escape closes the dialog with accepted set to false, the same as Cancel.
        am.put("escape", new RestoreEscapeAction(this));

        // The listeners are created once here and attached to the buttons that showDialog builds.
        restoreListener = new RestoreConfirmListener(this);
        cancelListener = new RestoreCancelListener(this);

        // initialize fields
        this.owner = frame;
        this.messages = messages;
    }

    /**
     * Builds the whole layout, then blocks in setVisible until one of the listeners disposes the
     * dialog. Callers read getAccepted and getFilePath after it returns.
     */
    public final void showDialog() {
        // set frame properties
        setTitle(messages.getText("ccFrame.restore"));

        // lay out the file input components
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel,BoxLayout.PAGE_AXIS));

        // Create the text message for this dialog
        panel.add(ChequeAppUtils.createMessagePanel("textMesg.restore", null));

        // create a panel that will hold the file components
        JPanel inputPanel = new JPanel(new WrapLayout());
        inputPanel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));

        inputPanel.add(new JLabel(messages.getText("ccFrame.restoreFrom") +
            " : "));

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

        ActionListener browseListener = new RestoreBrowseListener(this);
        browseButton.addActionListener(browseListener);

        filePanel.add(browseButton);
        inputPanel.add(filePanel);
        inputPanel.add(new JLabel());
        inputPanel.add(new JLabel());

        panel.add(inputPanel);

        this.getContentPane().add(panel, BorderLayout.CENTER);

        // lay out the buttons
        Container cp = getContentPane();

        JPanel buttonPanel = new JPanel();
        JPanel panel2 = new JPanel(new GridLayout(1, 2, 5, 5));

        restoreButton = new JButton(messages.getText("button.restore"));
        restoreButton.setIcon(IconLoader.loadIcon("images/ok24.png"));
        restoreButton.addActionListener(restoreListener);
        panel2.add(restoreButton);

        cancelButton = new JButton(messages.getText("button.cancel"));
        cancelButton.setIcon(IconLoader.loadIcon("images/cancel24.png"));
        cancelButton.addActionListener(cancelListener);
        panel2.add(cancelButton);

        buttonPanel.add(panel2);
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
     * Gets whether or not the user pressed the Restore button
     * 
     * @return a boolean
     */
    public final boolean getAccepted() {
        // False unless the Restore button was confirmed and the chosen file exists.
        return accepted;
    }

    /**
     * Gets the file's path
     * 
     * @return a String
     */
    public final String getFilePath() {
        // Stays null until a restore is accepted. The stored path is already trimmed.
        return filePath;
    }
}
