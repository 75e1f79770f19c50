/*
 * Shows a modal dialog that collects the old password, a new password and its confirmation for an
 * account, and on save changes or removes that account's stored password. Call the constructor,
 * then layoutDialog, which builds and shows the dialog and blocks until it is disposed. The save
 * button runs savePassword; cancel and Escape only dispose. savePassword checks the old password
 * against either of the account's two hashes, then validates the new entry. In one transaction it
 * clears the stored password and, if a new one was typed, stores its two hashes, changing the
 * passed Account in place.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;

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
import javax.swing.JPasswordField;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

import com.garsazo.cheque.report.Account;
import com.garsazo.cheque.io.AccountDao;
import com.garsazo.cheque.io.ChequeException;
import com.garsazo.cheque.io.ConnectionFactory;
import com.garsazo.cheque.ui.WrapLayout;
import com.garsazo.cheque.io.ImageLoader;
import com.garsazo.cheque.ui.Messages;

/**
 * This class implements the dialog that prompts the user to change the password
 * for their cheque book.
 *
 */
public final class ChangePasswordDialog extends JDialog {

  /**
   * Parent for every message dialog opened here and the reference used to place this dialog.
   */
  private JFrame ownerFrame;
  private Messages strings;
  private JPasswordField oldPasswordField;
  private JPasswordField newPasswordField;
  private JPasswordField confirmPasswordField;
  /**
   * Reset to false at the start of each savePassword and set true only after the transaction
   * commits.
   */
  boolean confirmed;
  private ActionListener saveAction;
  private ActionListener cancelAction;

  /**
   * Shared with the caller; savePassword overwrites its hash fields, so after a successful save
   * the caller's object holds the new hashes.
   */
  private Account account;


  /**
   * Constructor. Initialize the dialog.
   */
  public ChangePasswordDialog(JFrame owner, Messages strings, Account account) {
    // Because the dialog is modal, setVisible(true) at the end of layoutDialog does not return
    // until the dialog is disposed.
    super(owner, "", true);  // Modal

    // Bind escape key with escape action
    JRootPane rootPane = this.getRootPane();
    // This input map fires while focus is on any component inside the dialog, so Escape works from
    // each password field.
    InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    KeyStroke escape = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
    inputMap.put(escape, "escape");
    ActionMap actionMap = rootPane.getActionMap();
    actionMap.put("escape", new ChangePasswordEscapeAction(this));
    // Attributes
    oldPasswordField = new JPasswordField(20);
    newPasswordField = new JPasswordField(20);
    confirmPasswordField = new JPasswordField(20);
    confirmed = false;
    // Listeners
    saveAction = new ChangePasswordSaveListener(this);
    cancelAction = new ChangePasswordCancelListener(this);
    // Assign properties
    this.ownerFrame = owner;
    this.strings = strings;
    this.account = account;
  }


  /**
   * Load images and layout the dialog when initializing.
   */
  public final void layoutDialog() {
    // Dialog title
    setTitle(strings.getString("documentFrame.setPassword"));

    // Panel
    JPanel panel = new JPanel();
    panel.setLayout(new BoxLayout(panel, BoxLayout.PAGE_AXIS));

    // Description header text
    String headerKey = "textMesg.passwordChequeBook";
    // A null argument array shows the message text with no values substituted.
    JLabel headerLabel = SequenceGenerator.createMessageLabel(headerKey, (String[]) null);
    // Add header to panel
    panel.add(headerLabel);

    // New form panel
    JPanel formPanel = new JPanel(new WrapLayout());
    formPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

    // Add old password field
    formPanel.add(new JLabel(strings.getString("documentFrame.oldPwd") + " : "));
    formPanel.add(oldPasswordField);
    // Add password field
    formPanel.add(new JLabel(strings.getString("documentFrame.newPwd") + " : "));
    formPanel.add(newPasswordField);
    // Add confirm password field
    formPanel.add(new JLabel(strings.getString("documentFrame.newPwd2") + " : "));
    formPanel.add(confirmPasswordField);

    // Add form panel to panel
    panel.add(formPanel);

    // Add header panel to dialog in the center position
    getContentPane().add(panel, BorderLayout.CENTER);


    // Button panel
    JPanel buttonPanel = new JPanel();
    // Panel to house buttons
    JPanel buttonHousePanel = new JPanel(new GridLayout(1, 2, 5, 5));

    // Save
    JButton saveButton = new JButton(strings.getString("button.save"));
    saveButton.setIcon(ImageLoader.loadIcon("images/ok16.png"));
    saveButton.addActionListener(this.saveAction);
    buttonHousePanel.add(saveButton);

    // Cancel
    JButton cancelButton = new JButton(strings.getString("button.cancel"));
    cancelButton.setIcon(ImageLoader.loadIcon("images/cancel16.png"));
    cancelButton.addActionListener(this.cancelAction);
    buttonHousePanel.add(cancelButton);

    // Add button house to panel
    buttonPanel.add(buttonHousePanel);

    // Add button panel to dialog in the south position
    getContentPane().add(buttonPanel, BorderLayout.SOUTH);

    // Display the dialog
    pack();
    this.setResizable(false);
    // Set the position of the window so it appears in the center of the screen
    int x = (int)ownerFrame.getToolkit().getScreenSize().getWidth() / 2
              - (int)ownerFrame.getWidth() / 2;
    int y = (int)ownerFrame.getToolkit().getScreenSize().getHeight() / 2
              - (int)ownerFrame.getHeight() / 2;
    this.setLocation(x, y);
    this.setLocationRelativeTo(ownerFrame);
    this.setVisible(true);
  }


  /**
   * Save password.
   */
  final void savePassword() {
    // The next line's flag becomes true only when the new field was empty, which selects the
    // "cleared" confirmation text.
    confirmed = false;
    boolean cleared = false;

    // First check the existing password
    String originalHash = "";
    String originalHashAlt = "";
    // With an empty old field both hashes stay "". That matches only an account whose stored hash
    // is also "", which is the state left after a password is cleared. If hashing throws,
    // whichever hash was not computed also stays "".
    if (oldPasswordField.getPassword().length > 0) {
      try {
        originalHash = SequenceGenerator.hashPassword(new String(oldPasswordField.getPassword()));
        originalHashAlt = SequenceGenerator.hashPasswordAlt(new String(oldPasswordField.getPassword()));
      }
      catch (ChequeException exc) {
        // Compare with whatever could be hashed
      }
    }
    // A match on either the primary or the alternate hash is enough. The check is rejected only
    // when both fail.
    if (!originalHash.equals(account.getPasswordHash()) && !originalHashAlt.equals(account.getPasswordHashAlt())) {
      String[] messages = { strings.getString("documentFrame.incorrectOldPwd") };
      MessageDialog dialog = new MessageDialog(ownerFrame, strings, strings.getString("documentFrame.setPassword"),
                                               strings.getString("documentFrame.setPassword"), messages,
                                               null, ImageLoader.loadIcon("images/info32.png"));
      dialog.setVisible(true);
      confirmed = false;
      return;
    }

    // Validate lengths
    if (newPasswordField.getPassword().length > 0 && newPasswordField.getPassword().length < 6) {
      String[] messages = { strings.getString("documentFrame.pwdLength") };
      MessageDialog dialog = new MessageDialog(ownerFrame, strings, strings.getString("documentFrame.setPassword"),
                                               strings.getString("documentFrame.setPassword"), messages,
                                               null, ImageLoader.loadIcon("images/info32.png"));
      dialog.setVisible(true);
      confirmed = false;
      return;
    }
    // Validate that passwords are identical
    else if ((newPasswordField.getPassword().length > 0 || this.confirmPasswordField.getPassword().length > 0)
                 && !new String(newPasswordField.getPassword()).equals(
                        new String(this.confirmPasswordField.getPassword()))) {
      String[] messages = { strings.getString("documentFrame.pwdMisMatch") };
      MessageDialog dialog = new MessageDialog(ownerFrame, strings, strings.getString("documentFrame.setPassword"),
                                               strings.getString("documentFrame.setPassword"), messages,
                                               null, ImageLoader.loadIcon("images/info32.png"));
      dialog.setVisible(true);
      confirmed = false;
      return;
    }
    else {
      Connection con = null;
      // Kept so the catch block can put the in-memory account back to its old hashes if anything
      // fails.
      String storedHash = this.account.getPasswordHash();
      String storedHashAlt = this.account.getPasswordHashAlt();
      try {
        // get connection
        con = ConnectionFactory.getConnection();
        // With auto-commit off, the clear and the update below commit together at con.commit(). A
        // failure between them rolls both back in the catch.
        con.setAutoCommit(false);
        // Clear the stored password
        AccountDao accountDao = new AccountDao();
        // The stored password is always cleared first. updatePassword then writes the new hashes
        // only when a new password was entered.
        accountDao.clearPassword(con, this.account);
        if (newPasswordField.getPassword().length > 0) {
          // Hash passwords
          String hash = SequenceGenerator.hashPassword(new String(newPasswordField.getPassword()));
          String hashAlt = SequenceGenerator.hashPasswordAlt(new String(newPasswordField.getPassword()));
          // Assign
          this.account.setPasswordHash(hash);
          this.account.setPasswordHashAlt(hashAlt);
          // Save account
          AccountDao accountDao2 = new AccountDao();
          accountDao2.updatePassword(con, this.account);
          cleared = false;
        }
        else {
          // Blanks the in-memory hashes to match the cleared store. A later change with an empty
          // old field then passes the comparison at the top.
          this.account.setPasswordHash("");
          this.account.setPasswordHashAlt("");
          cleared = true;
        }
        // close
        con.commit();
        con.close();
        // Assign response
        confirmed = true;
      }
      // Any failure
      catch (Exception exc) {
        // On any failure the store and the account keep the old password, the error is shown,
        // and the dialog still closes below with confirmed false.
        exc.printStackTrace();
        this.account.setPasswordHash(storedHash);
        this.account.setPasswordHashAlt(storedHashAlt);
        if (con != null) {
          try { con.rollback(); } catch (Exception e) { e.printStackTrace(); }
          try { con.close(); } catch (Exception e) { e.printStackTrace(); }
        }
        // toString gives the exception class name and its message, which is what the user sees.
        String[] messages = { exc.toString() };
        MessageDialog dialog = new MessageDialog(ownerFrame, strings, strings.getString("documentFrame.setPassword"),
                                                 strings.getString("documentFrame.setPassword"), messages,
                                                 null, ImageLoader.loadIcon("images/info32.png"));
        dialog.setVisible(true);
        confirmed = false;
      }
    }

    // Show info dialog
    if (confirmed) {
      // Reached only after the save branch. Validation failures return earlier and leave the
      // dialog open for another try; otherwise the dialog is disposed below whether or not the
      // save succeeded.
      String[] messages = { strings.getString("documentFrame.pwdUpdated") };
      if (cleared) messages[0] = strings.getString("documentFrame.pwdClear");
      MessageDialog dialog = new MessageDialog(ownerFrame, strings, strings.getString("ccFrame.chequeBook"),
                                               strings.getString("ccFrame.chequeBook"), messages,
                                               null, ImageLoader.loadIcon("images/info32.png"));
      dialog.setVisible(true);
    }
    // Dispose this dialog
    this.dispose();

  }

}
