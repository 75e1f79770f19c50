/*
 * Builds a modal dialog in which the user enters a recovery question and answer, stored as the
 * SID3 and SID4 entries through AppPaths. The constructor loads any stored pair, passing non-empty
 * values through SequenceGenerator.decryptValue, and showRecoveryDialog puts them into two text
 * fields. On save, saveRecoveryAnswers rejects empty fields, writes both values through
 * SequenceGenerator.encryptValue in one transaction, sets confirmed and disposes the dialog.
 * isConfirmed exposes that flag once the modal showRecoveryDialog call has returned.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.SQLException;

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

import com.garsazo.cheque.io.ChequeException;
import com.garsazo.cheque.io.ConnectionFactory;
import com.garsazo.cheque.ui.WrapLayout;
import com.garsazo.cheque.io.ImageLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.report.AppPaths;

public final class UpdateCheckDialog extends JDialog {

    private JFrame owner;

    private Messages localizer;

    private JTextField questionField, answerField;
    /**
     * Package-level so that RecoveryConfirmListener can set it; it is false until a save path sets
     * it.
     */
    boolean confirmed;
    /**
     * Both start empty and stay empty when loading fails or the stored entry is empty, so the
     * fields then open blank.
     */
    private String savedQuestion, savedAnswer;

    /*
     * Listeners
     */
    private ActionListener saveListener;
    private ActionListener cancelListener;

    public UpdateCheckDialog(final JFrame owner, final Messages localizer) {
        super(owner, "", true);

        /*
         * This is for the accelerator : ESC
         */
        final JRootPane rootPane = this.getRootPane();
        final InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
        final ActionMap actionMap = rootPane.getActionMap();
        actionMap.put("escape", new UpdateCheckEscapeAction(this));

        /*
         * Data fields.
         */
        questionField = new JTextField(20);
        answerField = new JTextField(20);
        confirmed = false;
        savedQuestion = "";
        savedAnswer = "";

        /*
         * Listeners
         */
        saveListener = new RecoveryConfirmListener(this);
        // The escape action class is also the cancel button's listener, so ESC and cancel share
        // one behaviour.
        cancelListener = new UpdateCheckEscapeAction(this);

        /*
         * Store a reference to the parent frame.
         */
        this.owner = owner;

        /*
         * GUI texts come from a resource bundle.
         */
        this.localizer = localizer;

        /*
         * Get the saved answers.
         */
        try {
            final Connection con = ConnectionFactory.getConnection();
            try {
            // One AppPaths object serves both keys; each load follows the key set just before it,
            // and getValue is read before the key changes.
            final AppPaths paths = new AppPaths();
            paths.setKey("SID3");
            paths.load(con);
            savedQuestion = paths.getValue();
            // An empty stored value is kept as it is, since there is nothing to decode.
            if (savedQuestion.length() > 0) {
                /*
                 * The question is not empty, so decode it.
                 */
                savedQuestion = SequenceGenerator.decryptValue(savedQuestion);
            }

            paths.setKey("SID4");
            paths.load(con);
            savedAnswer = paths.getValue();
            if (savedAnswer.length() > 0) {
                /*
                 * The answer is not empty, so decode it.
                 */
                savedAnswer = SequenceGenerator.decryptValue(savedAnswer);
            }

            } finally {
                /*
                 * Close the connection to the database.
                 */
                con.close();
            }

        } catch (final SQLException exc) {
            // Loading failures are only printed. Construction still completes, and each field
            // keeps whatever had been read before the failure.
            exc.printStackTrace();
        } catch (final ChequeException exc) {
            exc.printStackTrace();
        }
    }

    public final void showRecoveryDialog() {
        setTitle(localizer.getString("recoveryFrame.recover") + " - " + localizer.getString("menu.setPassword"));

        final JPanel main = new JPanel();
        main.setLayout(new BoxLayout(main, BoxLayout.PAGE_AXIS));

        /*
         * Instructions for what to do next.
         */
        main.add(SequenceGenerator.buildMessagePanel("textMesg.recover", (String[]) null));

        final JPanel mainP = new JPanel(new WrapLayout());
        mainP.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        mainP.add(new JLabel(localizer.getString("recoveryFrame.question") + " : "));
        // Filled from the values loaded in the constructor, so the user sees and can edit the
        // current pair.
        questionField.setText(savedQuestion);
        mainP.add(questionField);

        mainP.add(new JLabel(localizer.getString("recoveryFrame.answer") + " : "));
        answerField.setText(savedAnswer);
        mainP.add(answerField);

        main.add(mainP);
        this.getContentPane().add(main, BorderLayout.CENTER);

        /*
         * Save and cancel buttons.
         */
        final Container contentPane = this.getContentPane();
        final JPanel buttonPanel = new JPanel();
        final JPanel buttons = new JPanel(new GridLayout(1, 2, 5, 5));
        final JButton saveButton = new JButton(localizer.getString("button.save"));
        saveButton.setIcon(ImageLoader.loadIcon("images/ok16.png"));
        saveButton.addActionListener(saveListener);
        buttons.add(saveButton);
        final JButton cancelButton = new JButton(localizer.getString("button.cancel"));
        cancelButton.setIcon(ImageLoader.loadIcon("images/cancel16.png"));
        cancelButton.addActionListener(cancelListener);
        buttons.add(cancelButton);
        buttonPanel.add(buttons);
        contentPane.add(buttonPanel, BorderLayout.SOUTH);

        pack();
        setResizable(false);
        // Centres on the screen using the owner's size, after which setLocationRelativeTo sets the
        // final position relative to the owner.
        setLocation(owner.getToolkit().getScreenSize().width / 2 - owner.getWidth() / 2,
                owner.getToolkit().getScreenSize().height / 2 - owner.getHeight() / 2);
        setLocationRelativeTo(owner);
        // The dialog is modal, so this call blocks until the dialog is disposed or hidden.
        setVisible(true);
    }

    /**
     * @return whether the answers were saved
     */
    public final boolean isConfirmed() {
        return confirmed;
    }

    final void saveRecoveryAnswers() {
        // Only a zero length is refused; a single space passes because the text is not trimmed.
        // The message is owned by the parent frame, and this dialog stays open with confirmed set
        // to false.
        if (questionField.getText().length() == 0 || answerField.getText().length() == 0) {
            final String[] info = new String[] { localizer.getString("recoveryFrame.cannotEmpty") };
            final MessageDialog dialog = new MessageDialog(owner, localizer,
                    localizer.getString("recoveryFrame.recover"), localizer.getString("recoveryFrame.recover"),
                    info, null, ImageLoader.loadIcon("images/info32.png"));
            dialog.setVisible(true);
            confirmed = false;
            return;
        } else {
            /*
             * Save the recovery question and answer.
             */
            try {
                try {
                    final Connection con = ConnectionFactory.getConnection();
                    // Records whether the commit went through, so the finally block knows whether
                    // partial writes must be rolled back.
                    boolean committed = false;
                    try {
                    final AppPaths paths = new AppPaths();

                    paths.setKey("SID3");
                    // Values pass through SequenceGenerator.encryptValue before being stored,
                    // while the constructor passes stored values through decryptValue.
                    paths.setValue(SequenceGenerator.encryptValue(questionField.getText()));
                    paths.save(con);

                    paths.setKey("SID4");
                    paths.setValue(SequenceGenerator.encryptValue(answerField.getText()));
                    paths.save(con);

                    /*
                     * Commit the changes.
                     */
                    con.commit();
                    committed = true;
                    } finally {
                        /*
                         * Close the connection to the database.
                         */
                        try {
                            // If a save or the commit threw, the uncommitted writes are rolled
                            // back; the nested finally still closes the connection when the
                            // rollback itself fails.
                            if (!committed) {
                                con.rollback();
                            }
                        } finally {
                            con.close();
                        }
                    }
                } catch (final SQLException exc) {
                    // On a database or ChequeException failure the dialog stays open, and
                    // confirmed keeps the value it had.
                    exc.printStackTrace();
                    return;
                } catch (final ChequeException exc) {
                    exc.printStackTrace();
                    return;
                }
                // Reached only when the inner block committed without an exception.
                confirmed = true;
                dispose();
                return;
            } catch (final Exception exc) {
                exc.printStackTrace();
                return;
            }
        }
    }

}
