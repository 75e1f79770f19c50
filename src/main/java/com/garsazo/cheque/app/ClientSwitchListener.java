/*
 * Handles clicks on the client login's "[Switch connection]" label. It clears the stored
 * connection mode, marks the dialog as restarting, closes it, releases the launcher lock and runs
 * MainLauncher.main again. The workspace arguments are passed again only when they first came from
 * the command line. Hovering shows a hand cursor.
 */
package com.garsazo.cheque.app;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.prefs.Preferences;

final class ClientSwitchListener
  implements MouseListener
{
  private LoginDialog dialog;

  ClientSwitchListener(LoginDialog ld)
  {
    this.dialog = ld;
  }

  @Override
  public final void mouseClicked(MouseEvent event) {
    Preferences prefs = Preferences.userRoot();
    prefs.put("EvsCpnMode", "");
    this.dialog.markRestarting(true);
    this.dialog.dispose();
    try {
      // The lock is released before main runs again, and main is called on this event thread.
      MainLauncher.lockState.release();
      // Reads the value just cleared, so localeName is empty and the next run does not take the
      // SERVER paths.
      MainLauncher.localeName = prefs.get("EvsCpnMode", "");
      MainLauncher.main(MainLauncher.workspaceFromArgs ? new String[] {"-workspace", MainLauncher.dataFolder, MainLauncher.workspaceName} : new String[0]);
    } catch (Exception cpe) {
      cpe.printStackTrace();
    }
  }

  @Override
  public final void mousePressed(MouseEvent event) {
  }

  @Override
  public final void mouseReleased(MouseEvent event) {
  }

  @Override
  public final void mouseEntered(MouseEvent event) {
    event.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
  }

  @Override
  public final void mouseExited(MouseEvent event) {
    event.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
  }
}
