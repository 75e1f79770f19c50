/*
 * Lets the user recover the program password by answering a recovery question. The constructor
 * reads three stored settings: SID1 (the password), SID3 (the question) and SID4 (the answer), and
 * decrypts each one that is not empty. buildLayout must run after the constructor, because it
 * shows the loaded question, and it must also run before verifyAnswer, because that method reads
 * the answer field that buildLayout creates. The dialog is modal, so buildLayout does not return
 * until the dialog is disposed.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import com.garsazo.cheque.report.DbPatch;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.ChequeRecord;
import com.garsazo.cheque.ui.DatabaseManager;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.NoteHelper;

/**
 * This dialog shows the password after the recovery question is answered
 */

@SuppressWarnings("serial")
public final class ForgotPasswordDialog extends JDialog {

    /**
     * Parent of the notice dialogs and reference for centring this dialog.
     */
    private JDialog owner;
    Messages resources;

    /**
     * Created only in buildLayout, so it is null until that method has run.
     */
    private JTextField answerField;

    /**
     * Plain text once decrypted. It stays empty when nothing is stored, and stays null if the load
     * fails before this value is read.
     */
    private String password;

    private String question;
    private String answer;

    private ActionListener okListener;
    private ActionListener cancelListener;

    /**
     * Load the stored password, recovery question and answer
     * @param owner the owner dialog
     * @param resources the i18n-derived class for i18n
     */
    public ForgotPasswordDialog(final JDialog owner, final Messages resources) {
        // Modal with an empty title; buildLayout sets the real title.
        super(owner, "", true);
        // The listeners are built here so the buttons in buildLayout can be wired to them.
        this.okListener = new ForgotPasswordOkListener(this);
        this.cancelListener = new DisposeListener3(this);
        
        this.owner = owner;
        this.resources = resources;

        Connection con = null;
        try {
            con = DatabaseManager.getConnection();

            final DbPatch patch = new DbPatch();
            // Each setting is read the same way: set the name, let insertPatch fill the patch from
            // the connection, then take getPatchVersion.
            patch.setPatchName("SID1");
            patch.insertPatch(con);
            this.password = patch.getPatchVersion();
            if (this.password.length() > 0) {
                this.password = SequenceGenerator.decryptValue(this.password);
            }

            patch.setPatchName("SID3");
            patch.insertPatch(con);
            this.question = patch.getPatchVersion();
            if (this.question.length() > 0) {
                this.question = SequenceGenerator.decryptValue(this.question);
            }

            patch.setPatchName("SID4");
            patch.insertPatch(con);
            this.answer = patch.getPatchVersion();
            if (this.answer.length() > 0) {
                this.answer = SequenceGenerator.decryptValue(this.answer);
            }

        } catch (AppException e) {
            // Only AppException is caught. Values read before the failure are kept, and the rest
            // remain null.
            e.printStackTrace();
        } finally {
            if (con != null) {
                try {
                    // Closed in finally whether or not loading succeeded; a close failure is only
                    // printed.
                    con.close();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    public final void buildLayout() {        
        this.setTitle(this.resources
                .getString2("mainPasswordPromptFrame.forgetPassword"));
        final JPanel mainPanel = new JPanel();
        mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));

        // question and answer
        JLabel label = new JLabel(this.resources
                .getString2("mainPasswordPromptFrame.answerQuestion"));
        label.setAlignmentX(Component.LEFT_ALIGNMENT);
        mainPanel.add(label);
        
        label = new JLabel(this.question);
        label.setAlignmentX(Component.LEFT_ALIGNMENT);
        mainPanel.add(label);
        
        this.answerField = new JTextField(30);
        this.answerField.setAlignmentX(Component.LEFT_ALIGNMENT);
        mainPanel.add(this.answerField);
        this.getContentPane().add(NoteHelper.wrapComponent(mainPanel), BorderLayout.CENTER);
        
        final JButton okButton = new JButton(this.resources.getString2("button.ok"));
        okButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
        okButton.addActionListener(this.okListener);
        final JButton cancelButton = new JButton(this.resources
                .getString2("button.cancel"));
        cancelButton.setIcon(IconLoader.loadIcon("images/cancel16.png"));
        cancelButton.addActionListener(this.cancelListener);

        this.getContentPane().add(NoteHelper.createButtonPanel(okButton, cancelButton), BorderLayout.SOUTH);

        this.pack();
        this.setResizable(false);

        // This position is replaced by setLocationRelativeTo just below, which centres the dialog
        // on its owner.
        this.setLocation(owner.getToolkit().getScreenSize().width / 2
                - owner.getWidth() / 2, owner.getToolkit()
                .getScreenSize().height / 2
                - owner.getHeight() / 2);
        this.setLocationRelativeTo(owner);
        this.setVisible(true);
        
    }
    
    /**
     * The comparison ignores case but not spaces. For example, "paris" matches a stored "Paris",
     * but " Paris" does not.
     */
    final void verifyAnswer() {
        // A wrong answer leaves this dialog open, so the user can try again.
        if (!this.answerField.getText().equalsIgnoreCase(this.answer)) {
            final String[] messages = new String[1];
            messages[0] = this.resources
                    .getString2("mainPasswordPromptFrame.answerNotCorrect");

            ChequeRecord.showDialog(this.owner, this.resources
                    .getString2("recoveryFrame.recover"), this.resources
                    .getString2("recoveryFrame.recover"), messages);
        } else {
            // Disposed before the notice is shown, so the notice with the password appears with
            // this dialog already closed.
            this.dispose();
            final String[] messages = new String[1];
            messages[0] = this.resources
                    .getString2("mainPasswordPromptFrame.passwordIs")
                    + this.password;

            ChequeRecord.showDialog(this.owner, this.resources
                    .getString2("recoveryFrame.recover"), this.resources
                    .getString2("recoveryFrame.recover"), messages);
        }
    }
}
