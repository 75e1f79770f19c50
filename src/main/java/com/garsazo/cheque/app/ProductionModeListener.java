/*
 * Action handler for the production radio button; it sets the shared MainLauncher.regionName to
 * PRODUCTION.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ProductionModeListener
  implements ActionListener
{
  private LoginDialog dialog;

  ProductionModeListener(LoginDialog ld)
  {
    this.dialog = ld;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    MainLauncher.regionName = "PRODUCTION";
  }
}
