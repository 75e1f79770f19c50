/*
 * Makes the last-backup label act as a link that opens the folder holding that backup file through
 * java.awt.Desktop, with a hand cursor while the pointer is over the label.
 */
package com.garsazo.cheque.app;

import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.IOException;

final class OpenFolderListener implements MouseListener {

  private final File file;

  /**
   * The owner argument is not stored; only the file is kept.
   */
  OpenFolderListener(BackupDialog owner, File aFile) {
    this.file = aFile;
  }

  @Override
  public final void mouseClicked(final MouseEvent aMouseEvent) {
    // Without Desktop support a click does nothing, and an IOException from open is only printed.
    if(Desktop.isDesktopSupported()) {
      try {
        final Desktop desktop = Desktop.getDesktop();
        // Opens the parent folder, not the zip file itself.
        desktop.open(this.file.getParentFile());
      }
      catch(final IOException ioe) {
        ioe.printStackTrace();
      }
    }
  }
  @Override
  public final void mousePressed(final MouseEvent aMouseEvent) {}
  @Override
  public final void mouseReleased(final MouseEvent aMouseEvent) {}
  @Override
  public final void mouseEntered(final MouseEvent aMouseEvent) {
    // Changes the cursor of the label that fired the event, not of the whole dialog.
    aMouseEvent.getComponent().setCursor(Cursor
        .getPredefinedCursor(Cursor.HAND_CURSOR));
  }

  @Override
  public final void mouseExited(final MouseEvent aMouseEvent) {
    aMouseEvent.getComponent().setCursor(Cursor
        .getPredefinedCursor(Cursor.DEFAULT_CURSOR));
  }
}
