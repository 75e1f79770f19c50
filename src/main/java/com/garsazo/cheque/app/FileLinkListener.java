/*
 * Makes the last-backup label in BackupDialog act like a link: hovering shows a hand cursor, and a
 * click opens the folder holding the backup archive in the desktop's file manager.
 */
package com.garsazo.cheque.app;

import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.IOException;

final class FileLinkListener
  implements MouseListener
{
  private final File file;
  
  FileLinkListener(BackupDialog dialog, File file)
  {
    this.file = file;
  }
  
  public final void mouseClicked(MouseEvent event)
  {
    // Without Desktop support the click does nothing; an IOException from open is only printed.
    if (Desktop.isDesktopSupported()) {
      try
      {
        Desktop desktop;
        desktop = Desktop.getDesktop();
        // Opens the parent folder, not the archive itself.
        desktop.open(this.file.getParentFile());
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
    }
  }
  
  public final void mousePressed(MouseEvent event) {}
  
  public final void mouseReleased(MouseEvent event) {}
  
  public final void mouseEntered(MouseEvent event)
  {
    event.getComponent().setCursor(
      Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
  }
  
  public final void mouseExited(MouseEvent event)
  {
    event.getComponent().setCursor(
      Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
  }
}
