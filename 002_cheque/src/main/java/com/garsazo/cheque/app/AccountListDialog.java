/*
 * Shows the account list in a modal dialog. It reads every account over one database connection
 * and hands them to AccountListPanel, which supplies the toolbar (north) and the list (center); a
 * Close button goes at the bottom. The constructor only wires Escape and the close listener, while
 * showAccountList builds, sizes and shows the window. Any SQLException or ChequeException raised
 * while building is shown in a message box over the owner frame.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.io.ChequeException;
import com.garsazo.cheque.io.ConnectionFactory;
import com.garsazo.cheque.io.ImageLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.report.Account;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

public final class AccountListDialog extends JDialog {
   JFrame owner;
   Messages bundle;
   private ActionListener closeListener;
   final JTextField searchField = new JTextField(10);
   final JTextField nameField = new JTextField(10);
   final JTextField codeField = new JTextField(5);
   final JCheckBox activeCheckBox = new JCheckBox();
   String titleText;

   /**
    * Modal with an empty title, which showAccountList sets later. Input map 1 is
    * WHEN_ANCESTOR_OF_FOCUSED_COMPONENT and key code 27 is VK_ESCAPE, so Escape runs ConfirmAction
    * from any focused child.
    */
   public AccountListDialog(JFrame caller, Messages messages) {
      super(caller, "", true);
      JRootPane rootPane = this.getRootPane();
      InputMap inputMap = rootPane.getInputMap(1);
      KeyStroke escapeKey = KeyStroke.getKeyStroke(27, 0);
      inputMap.put(escapeKey, "escape");
      ActionMap actionMap = rootPane.getActionMap();
      actionMap.put("escape", new ConfirmAction(this));
      this.closeListener = new DialogCloseListener2(this);
      this.owner = caller;
      this.bundle = messages;
   }

   public final void showAccountList() {
      // The dialog is modal, so setVisible(true) below blocks until it closes. The connection
      // therefore stays open while the dialog is shown and is closed afterwards.
      try (Connection connection = ConnectionFactory.getConnection()) {
         this.setTitle(this.bundle.getString("accountFrame.accountList"));
         JPanel mainPanel = new JPanel(new BorderLayout());
         AccountListPanel listPanel = new AccountListPanel(this, this.owner, Account.listAccounts(connection));
         mainPanel.add(listPanel.createButtonPanel(), "North");
         mainPanel.add(listPanel.createListPane(), "Center");
         AccountListDialog dialog = this;
         JPanel buttonRow = new JPanel();
         JPanel buttonGrid = new JPanel(new GridLayout(1, 2, 5, 5));
         JButton closeButton = new JButton(dialog.bundle.getString("button.close"));
         closeButton.setIcon(ImageLoader.loadIcon("images/ok16.png"));
         closeButton.addActionListener(dialog.closeListener);
         buttonGrid.add(closeButton);
         buttonRow.add(buttonGrid);
         mainPanel.add(buttonRow, "South");
         this.addWindowListener(new WindowCloseListener3(this));
         this.getContentPane().add(mainPanel, "Center");
         this.setResizable(true);
         this.pack();
         // Width gets 20 pixels over the packed size, then each side is capped just inside the
         // screen. For example, a packed width of 790 on an 800-pixel screen gives 810, which is
         // capped to 780.
         int width = this.getWidth() + 20;
         int height = this.getHeight();
         if(width > Toolkit.getDefaultToolkit().getScreenSize().width - 20) {
            width = Toolkit.getDefaultToolkit().getScreenSize().width - 20;
         }

         if(height > Toolkit.getDefaultToolkit().getScreenSize().height - 30) {
            height = Toolkit.getDefaultToolkit().getScreenSize().height - 30;
         }

         this.setBounds(0, 0, width, height);
         this.setLocation(this.owner.getToolkit().getScreenSize().width / 2 - this.owner.getWidth() / 2, this.owner.getToolkit().getScreenSize().height / 2 - this.owner.getHeight() / 2);
         // Centres the dialog over the owner, replacing the position set on the line above.
         this.setLocationRelativeTo(this.owner);
         this.setVisible(true);
      } catch (SQLException | ChequeException ex) {
         JOptionPane.showMessageDialog(this.owner, ex.getMessage());
      }

   }
}
