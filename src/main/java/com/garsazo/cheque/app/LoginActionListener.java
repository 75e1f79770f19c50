/*
 * Login button handler that checks the typed credentials and records the result on the dialog and
 * in MainLauncher.sessionStore. In SERVER mode it opens the embedded HSQLDB file directly and
 * shuts the database down afterwards. Otherwise it tests and uses the ConnectionManager
 * connection. A connection failure closes the dialog as accepted with no session. A failed check
 * or a non-admin server login shows a message and keeps the dialog open.
 */
package com.garsazo.cheque.app;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;

import javax.swing.JPasswordField;
import javax.swing.JTextField;

import com.garsazo.cheque.model.User;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.IconLoader;

final class LoginActionListener
  implements ActionListener
{
  private LoginDialog dialog;
  private final JTextField usernameField;
  private final JPasswordField passwordField;

  LoginActionListener(LoginDialog ld, JTextField userField, JPasswordField passwordField)
  {
    this.dialog = ld;
    this.usernameField = userField;
    this.passwordField = passwordField;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    this.dialog.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    User result = null;
    try {
      if (MainLauncher.localeName.equalsIgnoreCase("SERVER"))
      {
        Class.forName("org.hsqldb.jdbcDriver");
        Connection con = DriverManager.getConnection("jdbc:hsqldb:file:" + ConnectionManager.dbPath, "sa", "");
        try {
          // Both the username and the password are trimmed, so spaces around either are ignored.
          result = User.authenticate(con, this.usernameField.getText().trim(), new String(this.passwordField.getPassword()).trim());
        } finally {
          try {
            // Shuts down the embedded database after the check; the nested finally still closes
            // the connection if the shutdown fails.
            PreparedStatement pst = con.prepareStatement("Shutdown");
            pst.executeUpdate();
          } finally {
            con.close();
          }
        }
      } else {
        ConnectionManager.testConnection();
        Connection con = ConnectionManager.getConnection();
        try {
          result = User.authenticate(con, this.usernameField.getText().trim(), new String(this.passwordField.getPassword()).trim());
        } finally {
          con.close();
        }
      }
    } catch (Exception conExp) {
      conExp.printStackTrace();
      System.out.println("Cannot connect to host " + MainLauncher.hostName);
      this.dialog.connectionOk = false;
    }
    this.dialog.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    // A failed connection still sets loginAccepted with a null session, so callers must check
    // isConnectionOk to tell it from a real login.
    if (!this.dialog.connectionOk) {
      this.dialog.loginAccepted = true;
      MainLauncher.sessionStore = null;

      this.dialog.dispose();
      return;
    }
    if (result == null)
    {
      this.dialog.loginAccepted = false;
      String msgArr[] = { "Your password does not match with the username." };
      MessageDialog md = new MessageDialog(this.dialog.parentFrame, this.dialog.messages, "Invalid Login", "Invalid Login", msgArr, null, IconLoader.load("images/info32.png"));

      md.setVisible(true);

      return;
    }
    // The server login admits only users with the admin role; others get a message and the dialog
    // stays open.
    if ((MainLauncher.localeName.equalsIgnoreCase("SERVER")) && (!result.isAdmin()))
    {
      this.dialog.loginAccepted = false;
      String msgArr[] = { "Only user with Administrator Role allowed to login to Server." };
      MessageDialog md = new MessageDialog(this.dialog.parentFrame, this.dialog.messages, "Invalid Login", "Invalid Login", msgArr, null, IconLoader.load("images/info32.png"));

      md.setVisible(true);
    }
    else
    {
      this.dialog.loginAccepted = true;
      MainLauncher.sessionStore = result;

      this.dialog.dispose();
    }
  }
}
