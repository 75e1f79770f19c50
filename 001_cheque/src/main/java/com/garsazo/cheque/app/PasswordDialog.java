/*
 * Shows a modal dialog that asks for a password and compares it with an expected string, recording
 * the outcome in the shared package-private `confirmed` flag. The OK, cancel and Escape handlers
 * read and write this dialog's fields directly: the password field, expected password, bundle,
 * parent and `confirmed`. Callers construct the dialog, call `buildAndShow`, which blocks until a
 * handler disposes it, and then read `isConfirmed`. A wrong password shows a message and leaves
 * the dialog open for another try.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;

/**
 * Used to authenticate locked out records.
 */
public final class PasswordDialog extends JDialog {

    /**
     * The parent component.
     */
    JFrame parent;

    /**
     * The localizer.
     */
    Messages bundle;

    /**
     * The password input.
     */
    JPasswordField passwordField;

    /**
     * The user's choice.
     */
    boolean confirmed;

    /**
     * The expected user password.
     */
    String expectedPassword;

    /**
     * Checks the password and closes the dialog.
     */
    private ActionListener okAction;

    /**
     * Closes the dialog.
     */
    private ActionListener cancelAction;
    
    /**
     * Creates the dialog for entering password.
     * 
     * @param aParent           the parent component
     * @param locale            the localizer
     * @param password          the expected password
     */
    public PasswordDialog(final JFrame aParent, final Messages locale, 
        final String password) {
        // The true flag makes the dialog modal, so `setVisible` in `buildAndShow` does not return
        // until a handler disposes it; the empty title is replaced in `buildAndShow`.
        super(aParent, "", true);
        JRootPane rootPane = this.getRootPane();
        // Binding on WHEN_ANCESTOR_OF_FOCUSED_COMPONENT lets Escape fire while the password field
        // has focus.
        InputMap imap = rootPane.getInputMap(JRootPane.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        imap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
        ActionMap amap = rootPane.getActionMap();
        amap.put("escape", new EscapeAction4(this));
        // Starting false means that closing the dialog by any route other than a matching OK click
        // reports a negative choice.
        confirmed = false;
        // The handlers only keep a reference here and read the other fields when fired, so
        // creating them before `parent` and `bundle` are assigned is harmless.
        okAction = new OkListener2(this);
        cancelAction = new CancelListener6(this);
        parent = aParent;
        bundle = locale;
        expectedPassword = password;
    }

    /**
     * Builds and shows the dialog
     */
    public final void buildAndShow() {
        setTitle(bundle.getText("documentFrame.password"));
        JPanel content = new JPanel();
        content.setLayout(new BoxLayout(content, BoxLayout.PAGE_AXIS));
        content.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        JLabel hintLabel1 = new JLabel(
            bundle.getText("documentFrame.inputPassword1"));
        content.add(hintLabel1);
        JLabel hintLabel2 = new JLabel(
            bundle.getText("documentFrame.inputPassword2"));
        content.add(hintLabel2);
        JPanel panel = new JPanel();
        panel.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
        // The OK handler reads this field, so a click can only be handled after `buildAndShow` has
        // created it.
        passwordField = new JPasswordField(30);
        panel.add(passwordField);
        content.add(panel);
        getContentPane().add(content, BorderLayout.CENTER);
        Container contentPane = getContentPane();
        JPanel buttonPanel = new JPanel();
        // One row and two columns give both buttons the same width, with a 5-pixel gap between
        // them.
        JPanel buttonGrid = new JPanel(new GridLayout(1, 2, 5, 5));
        JButton okButton = new JButton(bundle.getText("button.ok"));
        okButton.setIcon(IconLoader.loadIcon("images/ok24.png"));
        okButton.addActionListener(this.okAction);
        buttonGrid.add(okButton);
        JButton cancelButton = new JButton(bundle.getText("button.cancel"));
        cancelButton.setIcon(IconLoader.loadIcon("images/cancel24.png"));
        cancelButton.addActionListener(this.cancelAction);
        buttonGrid.add(cancelButton);
        buttonPanel.add(buttonGrid);
        contentPane.add(buttonPanel, BorderLayout.SOUTH);
        // `pack` sizes the dialog from its contents before it is placed on screen.
        pack();
        setResizable(true);
        this.setLocation(
            parent.getToolkit().getScreenSize().width / 2
            - parent.getWidth() / 2,
                parent.getToolkit().getScreenSize().height / 2
                - parent.getHeight() / 2);
        // The final position comes from this call, which centers the dialog over the parent frame.
        this.setLocationRelativeTo(parent);
        setVisible(true);
    }


    /**
     * Gets the user's decision on the confirmation.
     *
     * @return <code>true</code> if the user selected affirmative choice or
     * <code>false</code> if the user select negative choice
     */
    public final boolean isConfirmed() {
        // Holds whatever the last handler left: true only after OK with a matching password.
        return confirmed;
    }

}
