/*
 * Makes the [?] label behave like a link. A click opens a help page in the browser, and hovering
 * sets the whole dialog's cursor to a hand, which is set back to the default when the pointer
 * leaves.
 */
package com.garsazo.cheque.app;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

final class HelpLinkListener implements MouseListener {

  private BackupDialog dialog;
  HelpLinkListener(BackupDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void mouseClicked(final MouseEvent aMouseEvent) {
    PdfUtils.openUrl("https://www.vendor.example/doc/use-google-drive.php");
  }

  /**
   * Press and release are left empty, because only clicks and hovering are handled.
   */
  @Override
  public final void mousePressed(final MouseEvent aMouseEvent) {}
  @Override
  public final void mouseReleased(final MouseEvent aMouseEvent) {}
  @Override
  public final void mouseEntered(final MouseEvent aMouseEvent) {
    this.dialog.setCursor(Cursor
        .getPredefinedCursor(Cursor.HAND_CURSOR));
  }

  @Override
  public final void mouseExited(final MouseEvent aMouseEvent) {
    this.dialog.setCursor(Cursor
        .getPredefinedCursor(Cursor.DEFAULT_CURSOR));
  }
}
