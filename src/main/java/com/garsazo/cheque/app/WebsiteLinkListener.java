/*
 * Makes a component act like a link: a click opens a fixed web address through PdfUtils.openUrl,
 * and the cursor turns into a hand while the pointer is over the component.
 */
package com.garsazo.cheque.app;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

final class WebsiteLinkListener implements MouseListener {

  WebsiteLinkListener(ContactDialog contactDialog) {
  }

  public final void mouseClicked(MouseEvent evt) {
    PdfUtils.openUrl("https://www.software-vendor.example");
  }

  public final void mousePressed(MouseEvent evt) {
  }

  public final void mouseReleased(MouseEvent evt) {
  }

  public final void mouseEntered(MouseEvent evt) {
    evt.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
  }

  public final void mouseExited(MouseEvent evt) {
    evt.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
  }
}
