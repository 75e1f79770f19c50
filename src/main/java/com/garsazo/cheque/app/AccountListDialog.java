/*
 * Modal dialog that shows the account list. showDialog opens a database connection, loads the
 * accounts with Account.loadAll and passes them to a ChequeBookPanel. The panel's toolbar fills
 * the north of the content pane, its list fills the center, and a single close button sits in the
 * south. The constructor binds the Escape key and creates the close listener, so both exist before
 * showDialog builds the components. The window takes its packed size, is widened to at least 600
 * pixels and is capped to the screen size.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import com.garsazo.cheque.report.Account;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.DatabaseManager;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.NoteHelper;

public final class AccountListDialog extends JDialog {
    JFrame owner;
    Messages messages;
    final JTextField nameField = new JTextField(10);
    final JTextField codeField = new JTextField(10);
    final JTextField amountField = new JTextField(5);
    final JCheckBox activeBox = new JCheckBox();
    private ActionListener closeListener;
    String title;
    
    public AccountListDialog(JFrame owner, Messages messages) {
        super(owner, "", true);
        
        JRootPane rootPane = this.getRootPane();
        // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT lets Escape fire whichever child of the dialog holds
        // focus.
        InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
        ActionMap actionMap = rootPane.getActionMap();
        actionMap.put("escape", new ConfirmAction(this));
        // Kept in a field and attached to the close button only when showDialog runs.
        closeListener = new OkCloseListener(this);
        
        this.owner = owner;
        this.messages = messages;
    }
    
    /**
     * The connection is opened before any component is built; an SQL or application error before
     * setVisible leaves the dialog unshown and is reported in a message.
     */
    public final void showDialog() {
        try (Connection connection =  DatabaseManager.getConnection()) {
            
            setTitle(messages.getString2("accountFrame.accountList"));
            this.addWindowListener(new WindowCloseListener3(this));
            ChequeBookPanel chequeBookPanel = new ChequeBookPanel(this, owner, Account.loadAll(connection));
            this.getContentPane().add(chequeBookPanel.createToolBar(), BorderLayout.NORTH);
            this.getContentPane().add(chequeBookPanel.createListPanel(), BorderLayout.CENTER);
            JButton closeButton = new JButton(messages.getString2("button.close"));
            closeButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
            closeButton.addActionListener(closeListener);
            this.getContentPane().add(NoteHelper.createButtonPanel(closeButton), BorderLayout.SOUTH);
            this.setResizable(true);
            this.pack();
            
            // Example: a packed width of 450 becomes 600. On a screen 1366 pixels wide, a width of
            // 1400 is cut to 1346, and on a screen 768 pixels high, any height above 738 is cut to
            // 738.
            int windowWidth = Math.max(this.getWidth(), 600);
            int windowHeight = this.getHeight();
            if (windowWidth > Toolkit.getDefaultToolkit().getScreenSize().width - 20) {
                windowWidth = Toolkit.getDefaultToolkit().getScreenSize().width - 20;
            }
            if (windowHeight > Toolkit.getDefaultToolkit().getScreenSize().height - 30) {
                windowHeight = Toolkit.getDefaultToolkit().getScreenSize().height - 30;
            }
            this.setBounds(0, 0, windowWidth, windowHeight);
            
            // This centers the dialog on the screen using the owner's size. The
            // setLocationRelativeTo call right after it then sets the final position over the
            // owner.
            this.setLocation(owner.getToolkit().getScreenSize().width / 2 - owner.getWidth() / 2,
                    owner.getToolkit().getScreenSize().height / 2 - owner.getHeight() / 2);
            this.setLocationRelativeTo(this.owner);
            // The connection is closed only after the modal dialog closes, because
            // setVisible(true) blocks until then.
            this.setVisible(true);
        } catch (SQLException | AppException ex) {
            // The failure is printed and its message is shown over the owner frame. The dialog is
            // never made visible in this case.
            ex.printStackTrace();
            JOptionPane.showMessageDialog(this.owner, ex.getMessage());
        }
    }
}
