/*
 * Collects a cheque number in a modal dialog and reports whether the user accepted it. The
 * constructor wires Escape and the OK, Cancel and Restore listeners, and layoutAndShow builds the
 * form and blocks in setVisible until the dialog is disposed. The caller then reads isConfirmed
 * and getNumber. The listeners share the package-private confirmed flag and numberField with this
 * class: OK goes through validateAndConfirm, Cancel and Escape clear confirmed and dispose, and
 * Restore only rewrites the field.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.Container;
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

import com.garsazo.cheque.io.ImageLoader;
import com.garsazo.cheque.ui.Messages;

/**
 * <b>The cheque number dialog.</b><br><br>
 *
 * This dialog allows the user to enter or edit the cheque number.
 */
public final class ChequeNumberDialog extends JDialog {

    private JFrame owner;
    private Messages messages;
    private String initialNumber;
    /**
     * Created in layoutAndShow, so getNumber and the listeners that touch it need that call to
     * have run first.
     */
    JTextField numberField;
    /**
     * Becomes true only in validateAndConfirm after the input passes; every other way of closing
     * leaves it or sets it false.
     */
    boolean confirmed;
    private ActionListener okListener;
    private ActionListener cancelListener;
    private ActionListener restoreListener;

    /**
     * Creates and instance of a <span>ChequeNumberDialog</span> variable.
     *
     * @param owner a <span>JFrame</span> variable containing reference to parent frame
     * @param messages a <span>MessageBundle</span> variable containing reference to global localize settings
     * @param initialNumber a <span>String</span> variable containing the cheque number
     * @param restoreValue a <span>long</span> variable containing the cheque number for restore
     */
    public ChequeNumberDialog(JFrame owner, Messages messages,
            String initialNumber, long restoreValue) {
        // Modal, so setVisible in layoutAndShow does not return until the dialog is disposed.
        super(owner, "", true);        
        JRootPane rootPane = getRootPane();
        // Binding Escape on the root pane with this condition makes it fire wherever focus sits
        // inside the dialog.
        InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        inputMap.put(KeyStroke.getKeyStroke
            (KeyEvent.VK_ESCAPE, 0), "escape");
        ActionMap actionMap = rootPane.getActionMap();
        actionMap.put("escape", new ChequeEscapeAction(this));
        confirmed = false;
        okListener = new ChequeOkListener(this);
        cancelListener = new ChequeCancelListener(this);
        restoreListener = new ChequeRestoreListener(this, restoreValue);
        this.owner = owner;
        this.messages = messages;
        this.initialNumber = initialNumber;
    }

    public final void layoutAndShow() {
        setTitle(messages.getString("chequeFrame.number"));

        JPanel mainPanel = new JPanel();
        mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.PAGE_AXIS));
        mainPanel.setBorder
            (BorderFactory.createEmptyBorder(5, 5, 5, 5));

        JPanel messagePanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        messagePanel.add(new JLabel(
                messages.getString("chequeFrame.inputNumber1") + " "
                + messages.getString("chequeFrame.inputNumber2")));
        mainPanel.add(messagePanel);

        JPanel labelPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        labelPanel.setBorder
            (BorderFactory.createEmptyBorder(3, 3, 3, 3));
        
        numberField = new JTextField(15);
        // String concatenation turns a null initial number into the text null.
        numberField.setText(""+initialNumber);
        labelPanel.add(numberField);
        mainPanel.add(labelPanel);

        getContentPane().add(mainPanel, BorderLayout.CENTER);

        //button panel
        Container contentPane = getContentPane();
        JPanel buttonPanel = new JPanel();
        // With a non-zero row count GridLayout ignores the column count, so the three buttons
        // share one row of equal cells.
        JPanel buttonGrid = new JPanel(new GridLayout(1, 2, 5, 5));
        JButton okButton = new JButton(messages.getString("button.ok"));
        okButton.setIcon(ImageLoader.loadIcon("images/ok16.png"));
        okButton.addActionListener(okListener);
        buttonGrid.add(okButton);
        JButton cancelButton = new JButton(messages.getString("button.cancel"));
        cancelButton.setIcon(ImageLoader.loadIcon("images/cancel16.png"));
        cancelButton.addActionListener(cancelListener);
        buttonGrid.add(cancelButton);
        JButton restoreButton = new JButton(messages.getString("button.restore"));
        restoreButton.setIcon(ImageLoader.loadIcon("images/refresh16.png"));
        restoreButton.addActionListener(restoreListener);
        buttonGrid.add(restoreButton);
        buttonPanel.add(buttonGrid);
        contentPane.add(buttonPanel, BorderLayout.SOUTH);

        pack();
        setResizable(false);

        //relocation
        setLocation(owner.getToolkit().getScreenSize().width
            / 2 - owner.getWidth() / 2,
            owner.getToolkit().getScreenSize().height
            / 2 - owner.getHeight() / 2);
        // This call decides the final position, centring the dialog on the owner frame after the
        // screen-based placement above.
        setLocationRelativeTo(owner);

        //show dialog
        setVisible(true);
    }

    public final boolean isConfirmed() {
        return confirmed;
    }

    final void validateAndConfirm() {
        boolean valid = true;

        // Blank or whitespace-only input skips the parse and falls through to the required-number
        // message.
        if (numberField.getText().trim().length() != 0) {
            try {
                // Parses the untrimmed text, so leading or trailing spaces raise
                // NumberFormatException and also end at the required-number message.
                long temp = Long.parseLong(numberField.getText());
                // Accepted values run from 0 to 9999999998; for example -5 or 9999999999 show the
                // ten-digits message and return with the dialog still open and confirmed
                // unchanged.
                if (temp < 0 || temp >= 9999999999L) {
                    String [] message = new String [] {messages.getString("chequeFrame.tenDigitsOnly")};
                    (new MessageDialog(
                            owner, messages, messages.getString("chequeFrame.number"), messages.getString("chequeFrame.number"), message, null,
                            ImageLoader.loadIcon("images/info32.png"))).setVisible(true);
                    return;
                }
            } catch (NumberFormatException nfe) {
                valid = false;
            }
        } else {
            valid = false;
        }

        if (!valid) {
            String [] message = new String [] {messages.getString("chequeFrame.numberRequire")};
            (new MessageDialog(
                    owner, messages, messages.getString("chequeFrame.number"), messages.getString("chequeFrame.number"), message, null,
                    ImageLoader.loadIcon("images/info32.png"))).setVisible(true);
        } else {
            try {
                    // confirmed is set before dispose so that the caller, released from the modal
                    // setVisible, sees true.
                    confirmed = true;
                    this.dispose();
            } catch (Exception exception) {
                    exception.printStackTrace();
            }
        }
    }

    /**
     * Still readable after dispose, since the field keeps its text; returns the raw, untrimmed
     * input.
     */
    public final String getNumber() {
        return numberField.getText();
    }  
}
