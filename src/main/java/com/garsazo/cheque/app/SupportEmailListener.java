/*
 * Mouse handler for the support line in the contact dialog. A click passes a mailto address to
 * SequenceGenerator.openInBrowser, and hovering shows a hand cursor.
 */
package com.garsazo.cheque.app;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

final class SupportEmailListener implements MouseListener
{
  private ContactDialog dialog;
  
  SupportEmailListener(ContactDialog dialog) {
    this.dialog = dialog;
  }
  
  @Override
  public final void mouseClicked(MouseEvent e) {
    SequenceGenerator.openInBrowser("mailto:support@vendor.example");
  }
  
  @Override
  public final void mousePressed(MouseEvent e) {}
  
  @Override
  public final void mouseReleased(MouseEvent e) {}
  
  @Override
  public final void mouseEntered(MouseEvent e)
  {
    // The hand cursor shows while hovering; mouseExited restores the default.
    e.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
  }
  
  @Override
  public final void mouseExited(MouseEvent e)
  {
    // 0 is Cursor.DEFAULT_CURSOR, which restores the pointer when it leaves the label.
    e.getComponent().setCursor(Cursor.getPredefinedCursor(
      0));
  }
}
