/*
 * Reads the stored cheque password once in the constructor, then buildUi shows a modal form with
 * old, new and confirm fields. Escape and Cancel close the form with saved false. Save runs
 * savePassword, which checks the fields against currentPassword and, if every check passes, writes
 * the new value to both records and commits. Callers learn the outcome only through isSaved after
 * buildUi returns.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.AbstractAction;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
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
 * Modal dialog that changes the cheque password: the password asked before a printed cheque is
 * unlocked for editing, and by the cheque password recovery. It is kept in the "SID5" record
 * (encryptValue form) and the "SID6" record (encryptHex form), read once when the dialog is built.
 */
public final class ChangePasswordDialog2 extends JDialog
{
  private JFrame parentFrame;
  private Messages messages;
  private JPasswordField oldPasswordField;
  public JPasswordField newPasswordField;
  private JPasswordField confirmPasswordField;
  /**
   * Becomes true only after both records are saved and committed. Every other way of closing
   * leaves it false.
   */
  boolean saved;
  /**
   * Holds the decrypted stored value. If the read fails it stays empty, and then only an empty
   * old-password entry passes the check.
   */
  private String currentPassword;

  public ChangePasswordDialog2(final JFrame parentFrame, final Messages messages)
  {
    super(parentFrame, "", true);
    // Escape is bound on the root pane for any focused child, so it closes the dialog like Cancel
    // from whichever field has focus.
    getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
        .put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
    getRootPane().getActionMap().put("escape", new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
        saved = false;
        dispose();
      }
    });
    this.oldPasswordField = new JPasswordField(20);
    this.newPasswordField = new JPasswordField(20);
    this.confirmPasswordField = new JPasswordField(20);
    this.saved = false;
    // Empty means no cheque password is set.
    this.currentPassword = "";
    this.parentFrame = parentFrame;
    this.messages = messages;
    try {
      final Connection conn = DatabaseManager.getConnection();
      final DbPatch patch = new DbPatch();
      patch.setPatchName("SID5");
      patch.insertPatch(conn);
      this.currentPassword = patch.getPatchVersion();
      // Only a non-empty stored value goes through decryptValue. An empty one is kept as is and
      // compared directly.
      if (this.currentPassword.length() > 0) {
        this.currentPassword = PdfUtils.decryptValue(this.currentPassword);
      }
      conn.close();
    }
    catch (SQLException e) {
      // A failed read is only printed, and the dialog still opens.
      e.printStackTrace();
    }
    catch (AppException e) {
      e.printStackTrace();
    }
  }

  /**
   * Builds the layout and blocks until the modal dialog closes; read isSaved afterwards.
   */
  public final void buildUi() {
    this.setTitle(this.messages.getString2("menu.chequePassword"));
    final JPanel topPanel = new JPanel();
    topPanel.setLayout(new BoxLayout(topPanel, BoxLayout.PAGE_AXIS));
    topPanel.add(PdfUtils.buildMessagePanel("textMesg.password", (String[])null));
    final JPanel fieldPanel = new JPanel(new WrapLayout());
    fieldPanel.add(new JLabel(this.messages.getString2("documentFrame.oldPwd") + " : "));
    fieldPanel.add(this.oldPasswordField);
    fieldPanel.add(new JLabel(this.messages.getString2("documentFrame.newPwd") + " : "));
    fieldPanel.add(this.newPasswordField);
    fieldPanel.add(new JLabel(this.messages.getString2("documentFrame.newPwd2") + " : "));
    fieldPanel.add(this.confirmPasswordField);
    topPanel.add(fieldPanel);
    this.getContentPane().add(NoteHelper.wrapComponent(topPanel), "Center");
    final JButton saveButton = new JButton(this.messages.getString2("button.save"));
    saveButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
    saveButton.addActionListener(e -> savePassword());
    final JButton cancelButton = new JButton(this.messages.getString2("button.cancel"));
    cancelButton.setIcon(IconLoader.loadIcon("images/cancel16.png"));
    cancelButton.addActionListener(e -> {
      saved = false;
      dispose();
    });
    this.getContentPane().add(NoteHelper.createButtonPanel(saveButton, cancelButton), "South");
    // pack runs before setLocationRelativeTo so the final size is known when the dialog is centred
    // on the parent frame.
    this.pack();
    this.setResizable(false);
    this.setLocationRelativeTo(this.parentFrame);
    // Because the dialog is modal, this call blocks until dispose runs from Save, Cancel or
    // Escape.
    this.setVisible(true);
  }

  public final boolean isSaved() {
    return this.saved;
  }

  /**
   * The old password must match, a non-empty new password needs at least 6 characters, and the
   * new password and its confirmation must be equal. Each failure shows a message and leaves the
   * dialog open. An empty new password clears the cheque password.
   */
  final void savePassword() {
    // Cleared first so that each validation failure below returns with saved false while the
    // dialog stays open.
    this.saved = false;
    final String title = this.messages.getString2("menu.chequePassword");
    // The typed value is compared in plain text with the decrypted currentPassword, so when no
    // password is set the old field must be left empty.
    if (!new String(this.oldPasswordField.getPassword()).equals(this.currentPassword)) {
      ChequeRecord.showDialog(this, title, title, new String[] { this.messages.getString2("documentFrame.incorrectOldPwd") });
      return;
    }
    // The length is counted in chars. Zero passes and clears the password, and 1 to 5 are
    // rejected, so "abc" fails and "abcdef" passes.
    if (this.newPasswordField.getPassword().length > 0 && this.newPasswordField.getPassword().length < 6) {
      ChequeRecord.showDialog(this, title, title, new String[] { this.messages.getString2("documentFrame.pwdLength") });
      return;
    }
    final String newPassword = new String(this.newPasswordField.getPassword());
    if (!newPassword.equals(new String(this.confirmPasswordField.getPassword()))) {
      ChequeRecord.showDialog(this, title, title, new String[] { this.messages.getString2("documentFrame.pwdMisMatch") });
      return;
    }
    try {
      final Connection conn = DatabaseManager.getConnection();
      final DbPatch patch = new DbPatch();
      patch.setPatchName("SID5");
      // One DbPatch is reused, with its name and value reset for each record. An empty new
      // password writes empty strings to both records.
      patch.setPatchVersion(newPassword.length() > 0 ? PdfUtils.encryptValue(newPassword) : "");
      patch.save(conn);
      patch.setPatchName("SID6");
      patch.setPatchVersion(newPassword.length() > 0 ? PdfUtils.encryptHex(newPassword) : "");
      patch.save(conn);
      // Both saves are committed together, and saved becomes true only if the commit and close
      // succeed.
      conn.commit();
      conn.close();
      this.saved = true;
    }
    catch (SQLException e) {
      // An SQLException or AppException is only printed, and the dialog still closes below with
      // saved false.
      e.printStackTrace();
    }
    catch (AppException e) {
      e.printStackTrace();
    }
    // Reached after a success or a caught failure, so any attempt that passes validation closes
    // the dialog.
    this.dispose();
  }
}
