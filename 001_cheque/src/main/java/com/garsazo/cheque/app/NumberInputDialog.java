package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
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

import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;

/**
 * Objects of this class represent number input dialog. The initial and preset
 * value of the field can be passed as parameters, also the owner <code>JFrame</code>
 * object, and an instance of utility class
 * to display messages, etc. If the instance is confirmed, then the user 
 * can retrieve the input text within this dialog.
 * 
 */
public final class NumberInputDialog extends JDialog {
    /** The <code>JFrame</code> that owns this dialog. */
    JFrame owner;
    /** Instance to a class to display messages to the user. */
    Messages messages;
    /** Holds the text field where the user can enter the new cheque number. */
    JTextField numberField;
    /** Indicates whether the instance is confirmed. */
    boolean confirmed;
    /** Holds the initial text of the number field. */
    private String initialText;
    /** {@link ActionListener} for the OK button. */
    private ActionListener okListener;
    /** {@link ActionListener} for the cancel button. */
    private ActionListener cancelListener;
    /** {@link ActionListener} for the restore button. */
    private ActionListener restoreListener;
    
    /**
     * Constructs a <code>NumberInputDialog</code> object.
     * 
     * @param owner the <code>JFrame</code> to which this dialog will belong.
     * @param messages the instance used to display messages.
     * @param initialText the initial text of the field.
     * @param presetNumber the number restored by the restore button, or -1 for auto generation.
     */
    public NumberInputDialog(final JFrame owner, final Messages messages, 
            final String initialText, final long presetNumber) {
        // The dialog is modal, so setVisible(true) in showDialog blocks until it is disposed, and
        // callers can read isConfirmed and getNumber afterwards.
        super(owner, "", true);
        
        final JRootPane rootPane = this.getRootPane();
        // Bound on the root pane for focused descendants, so Escape cancels whichever field or
        // button has focus.
        final InputMap inputMap = 
            rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
        final ActionMap actionMap = rootPane.getActionMap();
        actionMap.put("escape", new EscapeAction2(this));
        
        this.confirmed = false;
        this.okListener = new OkListener(this);
        this.cancelListener = new CancelListener2(this);
        // Listeners are created before the UI exists; they reach numberField only when fired,
        // after showDialog has built it.
        this.restoreListener = new RestoreListener(this, presetNumber);
        this.owner = owner;
        this.messages = messages;
        this.initialText = initialText;
    }
    
    /**
     * Builds the dialog contents and shows the dialog.
     */
    public final void showDialog() {
        // Add a title to the dialog window
        this.setTitle(this.messages.getText("documentFrame.number"));
        
        // Add the main content to the dialog window which contains:
        // a holder text label
        final JPanel contentHolderPanel = new JPanel();
        contentHolderPanel.setLayout(new BoxLayout(contentHolderPanel, 
                BoxLayout.PAGE_AXIS));
        contentHolderPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        
        final JPanel labelPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        final JLabel label = new JLabel(this.messages.getText(
                "documentFrame.inputNumber1") + " "
                + this.messages.getText("documentFrame.inputNumber2"));
        labelPanel.add(label);
        contentHolderPanel.add(labelPanel);
        
        //and a field.        
        final JPanel fieldPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        fieldPanel.setBorder(BorderFactory.createEmptyBorder(3,  3,  3,  3));
        this.numberField = new JTextField(30); //Column has initially 30 space
        // Concatenation turns a null initialText into the text "null".
        this.numberField.setText("" + this.initialText);
        fieldPanel.add(this.numberField);
        contentHolderPanel.add(fieldPanel);
        
        this.getContentPane().add(contentHolderPanel, BorderLayout.CENTER);
        
        // Then create a panel for the OK, cancel and restore buttons.
        final JPanel buttonHolderPanel = new JPanel();
        // With a fixed row count GridLayout ignores the column count, so the three buttons sit in
        // one row of three.
        final JPanel buttonContentPanel = new JPanel(new GridLayout(1, 2, 5, 5));
        final JButton okButton = new JButton(this.messages.getText("button.ok"));
        okButton.setIcon(IconLoader.load("images/ok24.png"));
        okButton.addActionListener(this.okListener);
        buttonContentPanel.add(okButton);
        final JButton cancelButton = new JButton(this.messages.getText("button.cancel"));
        cancelButton.setIcon(IconLoader.load("images/cancel24.png"));
        cancelButton.addActionListener(this.cancelListener);
        buttonContentPanel.add(cancelButton);
        final JButton restoreButton = new JButton(
                this.messages.getText("button.restore"));
        restoreButton.setIcon(IconLoader.load("images/refresh24.png"));
        restoreButton.addActionListener(this.restoreListener);
        buttonContentPanel.add(restoreButton);
        buttonHolderPanel.add(buttonContentPanel);
        this.getContentPane().add(buttonHolderPanel, BorderLayout.SOUTH);
        
        // Finalise: pack the controls and open the dialog window
        this.pack();
        this.setResizable(true);
        // Place the dialog box in the middle of the frame. 
        this.setLocation(this.owner.getToolkit().getScreenSize().width/2
                - this.owner.getWidth()/2,this.owner.getToolkit().
                getScreenSize().height/2-this.owner.getHeight()/2);
        // The final position comes from setLocationRelativeTo, which centres the dialog over the
        // owner.
        this.setLocationRelativeTo(this.owner);
        this.setVisible(true);
    }

    /** 
     * Returns whether this instance was confirmed.
     */
    public final boolean isConfirmed() {
        return this.confirmed;
    }
    
    /** 
     * Returns the input number.
     */
    public final String getNumber() {
        // Only valid after showDialog, since numberField is created there.
        return this.numberField.getText();
    }

    /**
     * Checks the entered cheque number and closes the dialog as confirmed
     * if it is valid, otherwise tells the user what is wrong.
     */
    void confirmInput() {
        boolean isValid = true;
        // Blank or whitespace-only input fails here; the parse below uses the untrimmed text, so
        // surrounding spaces also count as invalid.
        if (this.numberField.getText().trim().length() == 0) {
            isValid = false;
        } else {
            try {
                // Text that is not a whole number, or that exceeds the long range, throws and is
                // reported as a missing number below.
                final long number = Long.parseLong(this.numberField.getText());
                // Accepted range is 0 to 9999999999; for example, -1 and 10000000000 both get the
                // ten-digits message and keep the dialog open.
                if ((number < 0) || (number > 9999999999L)) {
                    final String messageLines[] = new String[1];
                    messageLines[0] = this.messages.getText("chequeFrame.tenDigitsOnly");
                    final MessageDialog messageDialog = new MessageDialog(this.owner, 
                            this.messages, this.messages.getText("chequeFrame.number"),
                            this.messages.getText("chequeFrame.number"), messageLines, null, 
                            IconLoader.load("images/info32.png"));
                    messageDialog.setVisible(true);
                    return;
                }
            } catch(NumberFormatException e) {
                isValid = false;
            }
        }
        if (!isValid) {
            final String messageLines[] = new String[1];
            messageLines[0] = this.messages.getText("chequeFrame.numberRequire");
            final MessageDialog messageDialog = new MessageDialog(this.owner, 
                    this.messages, this.messages.getText("documentFrame.number"),
                    this.messages.getText("documentFrame.number"), messageLines, null, 
                    IconLoader.load("images/info32.png"));
            messageDialog.setVisible(true);
            return;
        }
        try {
            // confirmed is set before dispose so the caller sees true as soon as the modal wait
            // ends.
            this.confirmed = true;
            this.dispose();
        } catch(Exception e) {
            e.printStackTrace(); 
        }
    }
}
