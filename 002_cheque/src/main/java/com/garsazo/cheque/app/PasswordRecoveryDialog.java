/*
 * Lets a user who forgot the password recover it by answering a stored security question. The
 * constructor reads three stored values through one AppPaths lookup and decodes the non-empty ones
 * with SequenceGenerator. buildUi then lays out and shows the modal dialog with the question and
 * an answer field, and the OK listener calls checkAnswer, which reveals the password only when the
 * answer matches. buildUi must follow construction because it displays the loaded question.
 */
package com.garsazo.cheque.app;

import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import com.garsazo.cheque.io.ChequeException;
import com.garsazo.cheque.io.ConnectionFactory;
import com.garsazo.cheque.io.ImageLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.report.AppPaths;

public final class PasswordRecoveryDialog extends JDialog {

    private JDialog parent;

    private Messages messages;

    private JTextField answerField;

    /**
     * Decoded stored password, shown only by checkAnswer; it stays null if loading fails before it
     * is read.
     */
    private String password;

    private String question;

    /**
     * Decoded expected answer; if loading fails before it is set it stays null, and
     * equalsIgnoreCase(null) is false, so no typed answer matches.
     */
    private String answer;

    private ActionListener okListener;

    private ActionListener cancelListener;

    public PasswordRecoveryDialog(JDialog jdialog, Messages messagebundle) {
        // Modal, with an empty title that buildUi replaces.
        super(jdialog, "", true);
        okListener = new RecoverListener(this);
        cancelListener = new CancelListener6(this);
        parent = jdialog;
        messages = messagebundle;
        Connection connection = null;
        try {
            // SID5, SID7 and SID8 hold the stored password, the security question and its answer
            connection = ConnectionFactory.getConnection();
            // One lookup object is reused: each setKey followed by load replaces the value that
            // getValue returns.
            AppPaths paths = new AppPaths();
            paths.setKey("SID5");
            paths.load(connection);
            password = paths.getValue();
            // Empty values are kept as empty strings instead of being decoded.
            if (password.length() > 0) password = SequenceGenerator.decode(password);
            paths.setKey("SID7");
            paths.load(connection);
            question = paths.getValue();
            if (question.length() > 0) question = SequenceGenerator.decode(question);
            paths.setKey("SID8");
            paths.load(connection);
            answer = paths.getValue();
            if (answer.length() > 0) answer = SequenceGenerator.decode(answer);
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (ChequeException e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                try {
                    connection.close();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public final void buildUi() {
        setTitle((new StringBuilder(String.valueOf(messages.getString("mainPasswordPromptFrame.forgetPassword")))).append(" - ")
                .append(messages.getString("menu.chequePassword")).toString());
        JPanel jpanel = new JPanel();
        // Axis 3 is BoxLayout.PAGE_AXIS, so the labels, answer row and struts stack top to bottom.
        jpanel.setLayout(new BoxLayout(jpanel, 3));
        jpanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        jpanel.add(new JLabel(messages.getString("mainPasswordPromptFrame.answerQuestion")));
        jpanel.add(Box.createVerticalStrut(10));
        jpanel.add(new JLabel(question));
        JPanel jpanel1;
        (jpanel1 = new JPanel()).setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
        answerField = new JTextField(30);
        jpanel1.add(answerField);
        jpanel.add(jpanel1);
        jpanel.add(Box.createVerticalStrut(10));
        super.getContentPane().add(jpanel, "Center");
        JPanel panel = new JPanel();
        Container pane = getContentPane();
        JPanel subpanel = new JPanel(new GridLayout(1, 2, 5, 5));
        JButton button = new JButton(messages.getString("button.ok"));
        button.setIcon(ImageLoader.getIcon("images/ok16.png"));
        button.addActionListener(okListener);
        subpanel.add(button);
        button = new JButton(messages.getString("button.cancel"));
        button.setIcon(ImageLoader.getIcon("images/cancel16.png"));
        button.addActionListener(cancelListener);
        subpanel.add(button);
        panel.add(subpanel);
        pane.add(panel, "South");
        pack();
        setResizable(false);
        // The screen-centre position computed here is replaced by setLocationRelativeTo on the
        // next line, which decides where the dialog appears.
        setLocation(parent.getToolkit().getScreenSize().width / 2 - parent.getWidth() / 2,
                parent.getToolkit().getScreenSize().height / 2 - parent.getHeight() / 2);
        setLocationRelativeTo(parent);
        // Because the dialog is modal, this call blocks until the dialog is disposed.
        setVisible(true);
    }

    /**
     * The typed text is compared untrimmed but ignoring case, so "Blue" matches "blue" while "
     * blue" does not; a wrong answer leaves this dialog open behind a message.
     */
    final void checkAnswer() {
        if (!answerField.getText().equalsIgnoreCase(answer)) {
            String as[] = { messages.getString("mainPasswordPromptFrame.answerNotCorrect") };
            MessageDialog messagedialog = new MessageDialog(parent, messages,
                    messages.getString("recoveryFrame.recover"), messages.getString("recoveryFrame.recover"), as,
                    null, ImageLoader.getIcon("images/info32.png"));
            messagedialog.setVisible(true);
        } else {
            // This dialog is disposed before the password message opens, and that message is owned
            // by the parent dialog.
            super.dispose();
            String as1[] = { (new StringBuilder(String.valueOf(messages
                    .getString("mainPasswordPromptFrame.passwordIs")))).append(password)
                    .toString() };
            MessageDialog messagedialog1 = new MessageDialog(parent, messages,
                    messages.getString("recoveryFrame.recover"), messages.getString("recoveryFrame.recover"),
                    as1, null, ImageLoader.getIcon("images/info32.png"));
            messagedialog1.setVisible(true);
        }
    }

}
