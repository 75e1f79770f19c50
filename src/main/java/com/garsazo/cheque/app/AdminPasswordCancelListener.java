/*
 * Closes the administrator password dialog without setting its confirmed flag, so isConfirmed
 * stays false for the caller.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AdminPasswordCancelListener
  implements ActionListener
{
  private AdminPasswordDialog dialog;
  
  AdminPasswordCancelListener(AdminPasswordDialog d)
  {
    dialog = d;
  }
  
  public final void actionPerformed(ActionEvent e)
  {
    dialog.dispose();
  }
}
