/*
 * Modal dialog for changing the application password, which is kept in the database as two
 * records, SID1 and SID2. The constructor reads SID1 and decrypts it to learn the current
 * password. showDialog lays out the old, new and confirm fields and blocks until the dialog
 * closes. savePassword, run from the Save button, checks the old password, the new password's
 * length and the confirmation, then writes the new password to both records and commits. Cancel
 * and Escape close the dialog unconfirmed, and callers read isConfirmed after showDialog returns.
 */
package com.garsazo.cheque.app;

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
import javax.swing.JPasswordField;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

import com.garsazo.cheque.report.DbPatch;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.ChequeRecord;
import com.garsazo.cheque.ui.DatabaseManager;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.NoteHelper;
import com.garsazo.cheque.ui.WrapLayout;

public final class SetPasswordDialog extends JDialog
{
  private JFrame parentFrame;
  private Messages messages;
  private JPasswordField oldPassword;
  public JPasswordField newPassword;
  private JPasswordField confirmPassword;
  /**
   * Set true only by savePassword after a successful commit; the cancel paths and every failed
   * check leave it false.
   */
  boolean confirmed;
  /**
   * Plain-text current password after decryption. When it is null, no old-password entry can equal
   * it, so savePassword refuses every attempt.
   */
  private String currentPassword;
  private ActionListener saveListener;
  private ActionListener cancelListener;

  public SetPasswordDialog(final JFrame parentFrame, final Messages messages)
  {
    super(parentFrame, "", true);
    final JRootPane rootPane = getRootPane();
    // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes Escape work while any field inside the dialog has
    // focus.
    final InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
    final ActionMap actionMap = rootPane.getActionMap();
    actionMap.put("escape", new EscapeKeyAction3(this));
    this.oldPassword = new JPasswordField(20);
    this.newPassword = new JPasswordField(20);
    this.confirmPassword = new JPasswordField(20);
    this.confirmed = false;
    // Empty means no password is set; it is set to null if the read below fails.
    this.currentPassword = "";
    this.saveListener = new SavePasswordListener(this);
    this.cancelListener = new CancelPasswordListener(this);
    this.parentFrame = parentFrame;
    this.messages = messages;
    // The SID1 record is loaded through insertPatch and read with getPatchVersion. Only a
    // non-empty value is passed to decryptValue; an empty one is kept as it is.
    try (final Connection conn = DatabaseManager.getConnection()) {
      final DbPatch record = new DbPatch();
      record.setPatchName("SID1");
      record.insertPatch(conn);
      this.currentPassword = record.getPatchVersion();
      if (this.currentPassword.length() > 0) {
        this.currentPassword = PdfUtils.decryptValue(this.currentPassword);
      }
    }
    catch (SQLException e) {
      e.printStackTrace();
      this.currentPassword = null;
      return;
    }
    catch (AppException e) {
      e.printStackTrace();
      this.currentPassword = null;
    }
  }

  /**
   * The three fields already exist from the constructor. The modal setVisible blocks until a
   * listener disposes the dialog.
   */
  public final void showDialog() {
    this.setTitle(this.messages.getString2("menu.setPassword"));
    final JPanel topPanel = new JPanel();
    topPanel.setLayout(new BoxLayout(topPanel, BoxLayout.PAGE_AXIS));
    topPanel.add(PdfUtils.buildMessagePanel("textMesg.password", (String[])null));
    final JPanel fieldPanel = new JPanel(new WrapLayout());
    fieldPanel.add(new JLabel(String.valueOf(this.messages.getString2("documentFrame.oldPwd")) + " : "));
    fieldPanel.add(this.oldPassword);
    fieldPanel.add(new JLabel(String.valueOf(this.messages.getString2("documentFrame.newPwd")) + " : "));
    fieldPanel.add(this.newPassword);
    fieldPanel.add(new JLabel(String.valueOf(this.messages.getString2("documentFrame.newPwd2")) + " : "));
    fieldPanel.add(this.confirmPassword);
    topPanel.add(fieldPanel);
    this.getContentPane().add(NoteHelper.wrapComponent(topPanel), "Center");
    final JButton saveButton = new JButton(this.messages.getString2("button.save"));
    saveButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
    saveButton.addActionListener(this.saveListener);
    final JButton cancelButton = new JButton(this.messages.getString2("button.cancel"));
    cancelButton.setIcon(IconLoader.loadIcon("images/cancel16.png"));
    cancelButton.addActionListener(this.cancelListener);
    final JPanel buttonPanel = NoteHelper.createButtonPanel(saveButton, cancelButton);
    this.getContentPane().add(buttonPanel, "South");
    this.pack();
    this.setResizable(false);
    this.setLocation(this.parentFrame.getToolkit().getScreenSize().width / 2 - this.parentFrame.getWidth() / 2, this.parentFrame.getToolkit().getScreenSize().height / 2 - this.parentFrame.getHeight() / 2);
    this.setLocationRelativeTo(this.parentFrame);
    this.setVisible(true);
  }

  public final boolean isConfirmed() {
    return this.confirmed;
  }

  /**
   * Checks run in order, and the first failure shows its message and keeps the dialog open. The
   * old entry must equal currentPassword exactly. A new password of one to five characters is
   * refused, while zero characters or six or more pass. The new entry must then match the
   * confirmation.
   */
  final void savePassword() {
    if (!new String(this.oldPassword.getPassword()).equals(this.currentPassword)) {
      final String[] message = { this.messages.getString2("documentFrame.incorrectOldPwd") };
      ChequeRecord.showDialog(new JFrame(), this.messages.getString2("menu.setPassword"), this.messages.getString2("menu.setPassword"), message);
      this.confirmed = false;
      return;
    }
    // For example, a three-character entry is refused here, while a six-character entry or an
    // empty field moves on to the confirmation check.
    if (this.newPassword.getPassword().length > 0 && this.newPassword.getPassword().length < 6) {
      final String[] message = { this.messages.getString2("documentFrame.pwdLength") };
      ChequeRecord.showDialog(new JFrame(), this.messages.getString2("menu.setPassword"), this.messages.getString2("menu.setPassword"), message);
      this.confirmed = false;
      return;
    }
    // An empty new password (with an empty confirmation) clears the stored password
    if ((this.newPassword.getPassword().length == 0 && this.confirmPassword.getPassword().length == 0) || new String(this.newPassword.getPassword()).equals(new String(this.confirmPassword.getPassword()))) {
      try {
        // One DbPatch object is saved twice: first as SID1 with the encryptValue form, then
        // renamed to SID2 with the encryptHex form. Both values are empty when the password is
        // being cleared. commit runs only after both saves.
        try (final Connection conn = DatabaseManager.getConnection()) {
          final DbPatch record = new DbPatch();
          record.setPatchName("SID1");
          String encrypted = new String(this.newPassword.getPassword());
          if (encrypted.length() > 0) {
            encrypted = PdfUtils.encryptValue(encrypted);
          }
          record.setPatchVersion(encrypted);
          record.save(conn);
          record.setPatchName("SID2");
          encrypted = new String(this.newPassword.getPassword());
          if (encrypted.length() > 0) {
            encrypted = PdfUtils.encryptHex(encrypted);
          }
          record.setPatchVersion(encrypted);
          record.save(conn);
          conn.commit();
        }
        catch (SQLException e) {
          e.printStackTrace();
          return;
        }
        catch (AppException e) {
          e.printStackTrace();
          return;
        }
        // Reached only after the commit succeeded.
        this.confirmed = true;
        this.dispose();
      }
      catch (Exception ex) {
        ex.printStackTrace();
      }
      return;
    }
    // Reached when the new entry and the confirmation differ; the dialog stays open so the user
    // can retype them.
    final String[] message = { this.messages.getString2("documentFrame.pwdMisMatch") };
    ChequeRecord.showDialog(new JFrame(), this.messages.getString2("menu.setPassword"), this.messages.getString2("menu.setPassword"), message);
    this.confirmed = false;
  }
}
