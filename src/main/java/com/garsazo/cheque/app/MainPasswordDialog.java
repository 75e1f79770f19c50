/*
 * Modal prompt that asks for the main password and checks it against two stored forms that the
 * caller passes in. showDialog builds the window and blocks until the window closes. OK, Enter and
 * Cancel go through small listener classes, which either call back into checkPassword or set the
 * package-visible confirmed flag directly, and the caller reads the result from isConfirmed
 * afterwards. A forgot-password link, which opens a ForgotPasswordDialog, appears only when a
 * database record holds a non-empty value and disableForgotLink has not been called.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

import com.garsazo.cheque.report.DbPatch;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.ChequeRecord;
import com.garsazo.cheque.ui.DatabaseManager;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.NoteHelper;
import com.garsazo.cheque.ui.WrapLayout;

public final class MainPasswordDialog extends JDialog
{
  private JFrame parentFrame;
  /**
   * Package-visible because ForgotLinkMouseListener passes it on to the forgot-password dialog.
   */
  Messages messages;
  private JPasswordField passwordField;
  /**
   * Written by checkPassword and CancelMainPasswordListener; it stays false until a password
   * matches.
   */
  boolean confirmed;
  /**
   * Compared with PdfUtils.encryptValue of the typed text. expectedHash below is compared with
   * PdfUtils.encryptHex of the same text.
   */
  private String expectedPassword;
  private String expectedHash;
  private ActionListener okListener;
  private ActionListener cancelListener;
  private boolean forgotLinkDisabled;

  /**
   * Only stores state and creates the OK and Cancel listeners; nothing is built or shown until
   * showDialog attaches those listeners to the buttons.
   */
  public MainPasswordDialog(final JFrame parentFrame, final Messages messages, final String password, final String hash) {
    super(parentFrame, "", true);
    this.forgotLinkDisabled = false;
    this.confirmed = false;
    this.okListener = new OkPasswordListener(this);
    this.cancelListener = new CancelMainPasswordListener(this);
    this.parentFrame = parentFrame;
    this.messages = messages;
    this.expectedPassword = password;
    this.expectedHash = hash;
  }

  public final void showDialog() {
    this.setTitle(this.messages.getString2("mainPasswordPromptFrame.mesg"));
    final JPanel topPanel = new JPanel(new WrapLayout());
    topPanel.add(new JLabel(this.messages.getString2("documentFrame.password")));
    // checkPassword reads this field, so it must not run before showDialog has created it.
    this.passwordField = new JPasswordField(30);
    this.passwordField.addActionListener(new PasswordEnterListener(this));
    topPanel.add(this.passwordField);
    boolean forgetYes = false;
    // The record named SID3 decides whether the forgot link is offered. It is loaded through
    // insertPatch and read with getPatchVersion. A database or application failure is printed and
    // leaves the link hidden.
    try (final Connection conn = DatabaseManager.getConnection()) {
      final DbPatch dbPatch2 = new DbPatch();
      dbPatch2.setPatchName("SID3");
      dbPatch2.insertPatch(conn);
      final String version = dbPatch2.getPatchVersion();
      if (version.length() > 0) {
        forgetYes = true;
      }
    }
    catch (SQLException e) {
      e.printStackTrace();
    }
    catch (AppException e2) {
      e2.printStackTrace();
    }
    // Both conditions are needed: the stored value must be non-empty, and disableForgotLink must
    // not have been called before this point.
    if (!this.forgotLinkDisabled && forgetYes) {
      final JLabel forgotLabel = new JLabel("<html><span color='#0000FF'>" + this.messages.getString2("mainPasswordPromptFrame.forgetPassword") + "</span></html>");
      forgotLabel.addMouseListener(new ForgotLinkMouseListener(this));
      topPanel.add(new JLabel(" "));
      topPanel.add(forgotLabel);
    }
    this.getContentPane().add(NoteHelper.wrapComponent(topPanel), "Center");
    final JButton okButton = new JButton(this.messages.getString2("button.ok"));
    okButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
    okButton.addActionListener(this.okListener);
    final JButton cancelButton = new JButton(this.messages.getString2("button.cancel"));
    cancelButton.setIcon(IconLoader.loadIcon("images/cancel16.png"));
    cancelButton.addActionListener(this.cancelListener);
    final JPanel buttonPanel = NoteHelper.createButtonPanel(okButton, cancelButton);
    this.getContentPane().add(buttonPanel, "South");
    this.pack();
    this.setResizable(false);
    // The next call, setLocationRelativeTo, centres the dialog over the parent frame and replaces
    // the position computed here.
    this.setLocation(this.parentFrame.getToolkit().getScreenSize().width / 2 - this.parentFrame.getWidth() / 2, this.parentFrame.getToolkit().getScreenSize().height / 2 - this.parentFrame.getHeight() / 2);
    this.setLocationRelativeTo(this.parentFrame);
    // Because the dialog is modal, this call blocks until the dialog is disposed, so isConfirmed
    // is only meaningful after it returns.
    this.setVisible(true);
  }

  public final boolean isConfirmed() {
    return this.confirmed;
  }

  /**
   * Accepts the input when either form matches: a matching encryptValue result passes even if the
   * encryptHex result differs, and the reverse. On a mismatch an error box is shown and this
   * dialog stays open for another try. Only a match disposes the dialog, with confirmed set to
   * true.
   */
  final void checkPassword() {
    this.confirmed = false;
    String encrypted = "";
    String hexStr = "";
    try {
      encrypted = PdfUtils.encryptValue(new String(this.passwordField.getPassword()));
      hexStr = PdfUtils.encryptHex(new String(this.passwordField.getPassword()));
    }
    catch (AppException e) {
      e.printStackTrace();
    }
    if (!encrypted.equals(this.expectedPassword) && !hexStr.equals(this.expectedHash)) {
      final String[] messageLines = { this.messages.getString2("documentFrame.incorrectPwd") };
      ChequeRecord.showDialog(this.parentFrame, this.messages.getString2("documentFrame.password"), this.messages.getString2("documentFrame.password"), messageLines);
      this.confirmed = false;
      return;
    }
    this.confirmed = true;
    this.dispose();
  }

  /**
   * Takes effect only when called before showDialog, because the link is added while the window is
   * being built.
   */
  public final void disableForgotLink(final boolean go) {
    this.forgotLinkDisabled = true;
  }
}
