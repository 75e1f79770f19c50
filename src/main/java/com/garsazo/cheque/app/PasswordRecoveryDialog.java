/*
 * Shows a modal dialog for editing two recovery strings kept in database patch records named SID3
 * and SID4. The constructor reads both records, passing any non-empty value through
 * SequenceGenerator.decryptValue, and sets up the Escape key, save and cancel listeners.
 * buildLayout must be called afterwards to put the values in the two text fields and show the
 * dialog, and it blocks until the dialog closes. Save runs through RecoverySaveListener into
 * saveAnswers, which encrypts both fields, writes them and commits before setting confirmed and
 * disposing; Cancel and Escape dispose with confirmed false.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.ActionMap;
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

import com.garsazo.cheque.report.DbPatch;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.ChequeRecord;
import com.garsazo.cheque.ui.DatabaseManager;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.NoteHelper;
import com.garsazo.cheque.ui.WrapLayout;

/**
 * This dialog sets the password recovery question and answer
 */

@SuppressWarnings("serial")
public final class PasswordRecoveryDialog extends JDialog {
    private JFrame owner;

    private Messages resources;

    private JTextField question1Field;
    private JTextField question2Field;

    /**
     * Package-visible so that RecoveryCancelListener and RecoveryEscapeAction can reset it; only
     * saveAnswers sets it to true, after a successful commit.
     */
    boolean confirmed;

    /**
     * Filled by the constructor; each stays empty when its record has no value or when reading
     * fails before reaching it, and the matching field then starts blank.
     */
    private String storedAnswer1;
    private String storedAnswer2;
    
    private ActionListener okListener;
    private ActionListener cancelListener;

    /**
     * Load the stored recovery question and answer
     * @param owner the main application frame
     * @param resources the i18n-derived class for i18n
     */
    public PasswordRecoveryDialog(final JFrame owner, final Messages resources) {
        super(owner, "", true);
        
        final JRootPane rootPane = getRootPane();
        
        // Binding on the root pane with WHEN_ANCESTOR_OF_FOCUSED_COMPONENT lets Escape close the
        // dialog whichever field holds focus.
        final InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
        
        final ActionMap actionMap = rootPane.getActionMap();
        actionMap.put("escape", new RecoveryEscapeAction(this));
        
        this.question1Field = new JTextField(20);
        this.question2Field = new JTextField(20);

        this.confirmed = false;

        this.storedAnswer1 = "";
        this.storedAnswer2 = "";

        // The listeners are created here but attached to the buttons only in buildLayout.
        this.okListener = new RecoverySaveListener(this);
        this.cancelListener = new RecoveryCancelListener(this);
        
        this.owner = owner;
        this.resources = resources;

        // Each record is read by calling insertPatch with its name and then getPatchVersion;
        // decryption is skipped for an empty value, so an empty record stays an empty string.
        // Exceptions are only printed, and the dialog still opens with whatever values were read
        // before the failure.
        try (final Connection con = DatabaseManager.getConnection()) {

            final DbPatch patch = new DbPatch();
            patch.setPatchName("SID3");
            patch.insertPatch(con);
            this.storedAnswer1 = patch.getPatchVersion();
            if (this.storedAnswer1.length() > 0) {
                this.storedAnswer1 = SequenceGenerator
                        .decryptValue(this.storedAnswer1);
            }

            patch.setPatchName("SID4");
            patch.insertPatch(con);
            this.storedAnswer2 = patch.getPatchVersion();
            if (this.storedAnswer2.length() > 0) {
                this.storedAnswer2 = SequenceGenerator
                        .decryptValue(this.storedAnswer2);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (AppException e) {
            e.printStackTrace();
        }

    }
    
    public final void buildLayout() {        
        this.setTitle(this.resources.getString2("recoveryFrame.recover")
                + " - " + this.resources.getString2("menu.setPassword"));
        
        final JPanel mainPanel = new JPanel();
        mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.PAGE_AXIS));
        
        String message = "textMesg.recover";
        final JPanel messagePanel = SequenceGenerator.buildMessagePanel("textMesg.recover", null);
        mainPanel.add(messagePanel);
        
        final JPanel boxPanel = new JPanel(new WrapLayout());
        JLabel label = new JLabel(this.resources
                .getString2("recoveryFrame.question")
                + " : ");
        boxPanel.add(label);
        
        // The first field gets the question label and the SID3 value, the second the answer label
        // and the SID4 value; saveAnswers writes them back in the same pairing.
        this.question1Field.setText(this.storedAnswer1);
        boxPanel.add(this.question1Field);
        
        label = new JLabel(this.resources.getString2("recoveryFrame.answer") + " : ");
        boxPanel.add(label);
        
        this.question2Field.setText(this.storedAnswer2);
        boxPanel.add(this.question2Field);
        
        mainPanel.add(boxPanel);
        
        this.getContentPane().add(NoteHelper.wrapComponent(mainPanel), BorderLayout.CENTER);
        
        final JButton okButton = new JButton(this.resources.getString2("button.save"));
        okButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
        
        okButton.addActionListener(this.okListener);
        final JButton cancelButton = new JButton(this.resources
                .getString2("button.cancel"));
        cancelButton.setIcon(IconLoader.loadIcon("images/cancel16.png"));
        
        cancelButton.addActionListener(this.cancelListener);
        
        this.getContentPane().add(NoteHelper.createButtonPanel(okButton, cancelButton), BorderLayout.SOUTH);

        this.pack();
        this.setResizable(false);
        
        // setLocationRelativeTo runs right after this and sets the final position over the owner.
        this.setLocation(owner.getToolkit().getScreenSize().width / 2
                - owner.getWidth() / 2, owner.getToolkit()
                .getScreenSize().height / 2
                - owner.getHeight() / 2);
        this.setLocationRelativeTo(owner);
        // The dialog is modal, so this call blocks until a listener disposes it; callers read
        // isConfirmed after buildLayout returns.
        this.setVisible(true);
    }

    public final boolean isConfirmed() {
        return this.confirmed;
    }
    
    final void saveAnswers() {
        // Only zero length is rejected: a field holding a single space has length 1 and is saved.
        // An empty field shows a message and leaves the dialog open with confirmed false.
        if (this.question1Field.getText().length() == 0 || this.question2Field.getText().length() == 0) {
            final String[] messages = new String[1];
            messages[0] = this.resources.getString2("recoveryFrame.cannotEmpty");

            ChequeRecord.showDialog(new JFrame(), this.resources
                    .getString2("recoveryFrame.recover"), this.resources
                    .getString2("recoveryFrame.recover"), messages);
                    confirmed = false;
        } else {
            try {
                try (final Connection con = DatabaseManager.getConnection()) {

                    // One DbPatch object is reused for both records, so the name and value are
                    // reset before each save; both saves share one connection and a single commit.
                    final DbPatch patch = new DbPatch();

                    patch.setPatchName("SID3");
                    patch
                            .setPatchVersion(SequenceGenerator
                                    .encryptValue(this.question1Field.getText()));
                    patch.save(con);

                    patch.setPatchName("SID4");
                    patch
                            .setPatchVersion(SequenceGenerator
                                    .encryptValue(this.question2Field.getText()));
                    patch.save(con);

                    con.commit();
                } catch (SQLException e) {
                    // A database failure returns early, keeping the dialog open and confirmed
                    // unchanged; try-with-resources still closes the connection.
                    e.printStackTrace();
                    return;
                } catch (AppException e) {
                    e.printStackTrace();
                    return;
                }
                // Reached only after the commit succeeded, so isConfirmed reports true only when
                // both values were written.
                this.confirmed = true;
                this.dispose();
            } catch (Exception e) {
                // Any other exception from the save steps is only printed, and if it comes before
                // confirmed is set the dialog stays open.
                e.printStackTrace();
            } 
        }

    }
}
