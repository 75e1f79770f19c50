/*
 * Modal dialog that shows the stamp list. display opens a database connection, loads the entries
 * with Account2.listAccounts and lets a StampListPanel build the toolbar and content before a
 * close button is added. The size is clamped to the screen, the dialog is shown, and the
 * connection is closed only after the dialog is dismissed.
 */
package com.garsazo.cheque.app;

import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

import com.garsazo.cheque.report.Account2;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.DatabaseManager;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.NoteHelper;

public final class StampDialog extends JDialog {
    private JFrame parentFrame;
    Messages messages;

    private ActionListener closeListener = new StampCloseListener(this);

    public StampDialog(JFrame frame, Messages messages) {
        super(frame, "", true);
        this.parentFrame = frame;
        this.messages = messages;
        JRootPane rootPane = this.getRootPane();
        InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
        ActionMap actionMap = rootPane.getActionMap();
        actionMap.put("escape", new StampEscapeAction(this));
    }

    public final void display() {
        try {
            Connection connection = DatabaseManager.getConnection();
            try {
            this.setTitle(this.messages.getString2("stampFrame.stamp"));
            StampListPanel stampPanel = new StampListPanel(this, this.parentFrame, Account2.listAccounts(connection, false));
            this.getContentPane().add(stampPanel.createToolbar(), "North");
            this.getContentPane().add(stampPanel.buildContent(), "Center");
            JButton closeButton;
            closeButton = new JButton(this.messages.getString2("button.close"));
            closeButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
            closeButton.addActionListener(this.closeListener);
            this.getContentPane().add(NoteHelper.createButtonPanel(closeButton), "South");
            this.pack();
            int width = this.getWidth();
            int height = this.getHeight();
            // Clamps the size so the window fits the screen with a margin: on a 1366 by 768
            // screen, a packed 1500 by 900 dialog becomes 1346 by 738.
            if (width > Toolkit.getDefaultToolkit().getScreenSize().width - 20) {
                width = Toolkit.getDefaultToolkit().getScreenSize().width - 20;
            }

            if (height > Toolkit.getDefaultToolkit().getScreenSize().height - 30) {
                height = Toolkit.getDefaultToolkit().getScreenSize().height - 30;
            }

            // The origin set here is provisional; setLocationRelativeTo below centres the dialog
            // over the parent.
            this.setBounds(0, 0, width, height);
            this.setResizable(true);
            this.setLocation(this.parentFrame.getToolkit().getScreenSize().width / 2 - this.parentFrame.getWidth() / 2, this.parentFrame.getToolkit().getScreenSize().height / 2 - this.parentFrame.getHeight() / 2);
            this.setLocationRelativeTo(this.parentFrame);
            // Blocks until the close button or Escape disposes the dialog, so the connection stays
            // open while the panel is in use.
            this.setVisible(true);
            } finally {
                connection.close();
            }
        } catch (SQLException sqlException) {
            sqlException.printStackTrace();
        } catch (AppException appException) {
            appException.printStackTrace();
        }
    }
}
