/*
 * Modal prompt that asks for the cheque password and records whether it matched. The caller passes
 * the stored encrypted password and digest, then calls showDialog, which blocks until the dialog
 * closes, and then reads isAccepted. The OK button and Enter in the field both call checkPassword,
 * while cancel clears accepted and closes. While it builds the form, showDialog looks up the
 * stored recovery question. It adds a forgotten-password link only when a question exists and
 * recovery has not been disabled.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

import com.garsazo.cheque.report.DbPatch;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.ChequeRecord;
import com.garsazo.cheque.ui.DatabaseManager;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.NoteHelper;
import com.garsazo.cheque.ui.WrapLayout;

public final class PasswordPromptDialog extends JDialog {
    private JFrame parent;
    Messages messages;
    private JPasswordField passwordField;
    /**
     * This field is package-visible so the cancel listener can clear it. Callers read it through
     * isAccepted once the modal dialog returns.
     */
    boolean accepted;
    /**
     * The typed password is compared with these after encryptValue and encryptHex respectively. A
     * match with either one accepts.
     */
    private String storedPassword;
    private String storedPasswordDigest;
    private ActionListener okListener;
    private ActionListener cancelListener;
    /**
     * Only showDialog reads this flag, so disableRecovery takes effect only when it is called
     * before showDialog.
     */
    private boolean recoveryDisabled = false;

    public PasswordPromptDialog(JFrame parent, Messages bundle, String password, String digest) {
        super(parent, "", true);
        this.okListener = new PasswordOkListener2(this);
        this.cancelListener = new PasswordCancelListener3(this);
        this.parent = parent;
        this.messages = bundle;
        this.storedPassword = password;
        this.storedPasswordDigest = digest;
    }

    public final void showDialog() {
        this.setTitle(this.messages.getString2("chequePasswordPromptFrame.mesg"));
        JPanel panel;
        panel = new JPanel(new WrapLayout());
        panel.add(new JLabel(this.messages.getString2("documentFrame.password")));
        this.passwordField = new JPasswordField(30);
        this.passwordField.addActionListener(new PasswordEnterListener2(this));
        panel.add(this.passwordField);
        boolean hasRecoveryQuestion = false;

        // The forgotten-password link is offered only when a recovery question (SID7) is stored
        try (Connection connection = DatabaseManager.getConnection()) {
            DbPatch patch;
            patch = new DbPatch();
            patch.setPatchName("SID7");
            patch.insertPatch(connection);
            if (patch.getPatchVersion().length() > 0) {
                hasRecoveryQuestion = true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (AppException e) {
            e.printStackTrace();
        }

        if (!this.recoveryDisabled && hasRecoveryQuestion) {
            JLabel forgotLabel;
            // The link is a plain label coloured through HTML, so clicks reach it through a mouse
            // listener rather than an action listener.
            forgotLabel = new JLabel("<html><span color='#0000FF'>" + this.messages.getString2("chequePasswordPromptFrame.forgetPassword") + "</span></html>");
            forgotLabel.addMouseListener(new ForgotPasswordListener(this));
            // The blank label puts a spacer between the password field and the link in the
            // wrapping layout.
            panel.add(new JLabel(" "));
            panel.add(forgotLabel);
        }

        this.getContentPane().add(NoteHelper.wrapComponent(panel), "Center");
        JButton okButton;
        okButton = new JButton(this.messages.getString2("button.ok"));
        okButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
        okButton.addActionListener(this.okListener);
        JButton cancelButton;
        cancelButton = new JButton(this.messages.getString2("button.cancel"));
        cancelButton.setIcon(IconLoader.loadIcon("images/cancel16.png"));
        cancelButton.addActionListener(this.cancelListener);
        this.getContentPane().add(NoteHelper.createButtonPanel(okButton, cancelButton), "South");
        this.pack();
        this.setResizable(false);
        this.setLocation(this.parent.getToolkit().getScreenSize().width / 2 - this.parent.getWidth() / 2, this.parent.getToolkit().getScreenSize().height / 2 - this.parent.getHeight() / 2);
        this.setLocationRelativeTo(this.parent);
        this.setVisible(true);
    }

    public final boolean isAccepted() {
        return this.accepted;
    }

    /** The name PasswordPromptOkListener uses for checkPassword. */
    final void verifyPassword() {
        checkPassword();
    }

    final void checkPassword() {
        // accepted is cleared first, so the result of an earlier attempt never carries over into
        // this one.
        this.accepted = false;
        String encrypted = "";
        String hexDigest = "";

        try {
            encrypted = PdfUtils.encryptValue(new String(this.passwordField.getPassword()));
            hexDigest = PdfUtils.encryptHex(new String(this.passwordField.getPassword()));
        } catch (AppException e) {
            e.printStackTrace();
        }

        // The password is rejected only when both forms differ. If the digest matches but the
        // encrypted form does not, the condition is false and the else branch accepts.
        if (!encrypted.equals(this.storedPassword) && !hexDigest.equals(this.storedPasswordDigest)) {
            String[] messageLines;
            (messageLines = new String[1])[0] = this.messages.getString2("documentFrame.incorrectPwd");
            ChequeRecord.showDialog(this.parent, this.messages.getString2("documentFrame.password"), this.messages.getString2("documentFrame.password"), messageLines);
            // On a miss the dialog stays open so the user can try again.
            this.accepted = false;
        } else {
            this.accepted = true;
            this.dispose();
        }
    }

    public final void disableRecovery(boolean disabled) {
        this.recoveryDisabled = true;
    }
}
