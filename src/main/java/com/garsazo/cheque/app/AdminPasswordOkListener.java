/*
 * Checks the administrator password dialog when OK is pressed. A password that is empty or only
 * spaces, or one that differs from the confirmation, brings up an English message dialog and keeps
 * the password dialog open. Otherwise it marks the dialog confirmed and closes it.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.garsazo.cheque.ui.IconLoader;

final class AdminPasswordOkListener
  implements ActionListener
{
  private AdminPasswordDialog dialog;
  
  AdminPasswordOkListener(AdminPasswordDialog d)
  {
    dialog = d;
  }
  
  public final void actionPerformed(ActionEvent e)
  {
    if (new String(dialog.password.getPassword()).trim().length() == 0)
    {
      String[] s = { "Please set the password." };
      MessageDialog md = new MessageDialog(dialog.owner, dialog.translator, "Administrator Password", "Administrator Password", s, null, IconLoader.loadIcon("images/info32.png"));
      md.setVisible(true);
      return;
    }
    // The comparison is exact and untrimmed, so "abc " and "abc" do not match even though the
    // blank check trims.
    if (!new String(dialog.password.getPassword()).equals(new String(dialog.confirmPassword.getPassword())))
    {
      String[] s = { "Password does not match the confirm password." };
      MessageDialog md = new MessageDialog(dialog.owner, dialog.translator, "Administrator Password", "Administrator Password", s, null, IconLoader.loadIcon("images/info32.png"));
      md.setVisible(true);
      return;
    }
    dialog.confirmed = true;
    dialog.dispose();
  }
}
