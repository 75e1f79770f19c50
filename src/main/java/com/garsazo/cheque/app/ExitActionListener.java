/*
 * Exit button handler: closes the login dialog, then ends the whole JVM with status 0.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExitActionListener
  implements ActionListener
{
  private LoginDialog dialog;

  ExitActionListener(LoginDialog ld)
  {
    this.dialog = ld;
  }

  @Override
  public final void actionPerformed(ActionEvent e)
  {
    this.dialog.dispose();
    System.exit(0);
  }
}
