/*
 * Makes a status-bar component behave like a link. A click either opens a RequestDiscountDialog
 * or, when built with false, opens the order page tagged status-bar through LicenseManager. The
 * hand cursor shows on hover and the default returns on exit. Press and release are ignored.
 */
package com.garsazo.cheque.app;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

final class StatusBarMouseHandler implements MouseListener
{
   StatusBarMouseHandler(MainFrame frame, boolean showUnlockDialog)
   {
      this.frame = frame;
      this.openOnClick = showUnlockDialog;
   }


   public final void mouseClicked(MouseEvent e)
   {
      // The branch is fixed at construction, and each click builds and sets up a new dialog.
      if(this.openOnClick)
      {
         new RequestDiscountDialog(this.frame, this.frame.strings).setupUi();
      }
      else
         LicenseManager.openOrderPage("status-bar");
   }


   public final void mouseEntered(MouseEvent e)
   {
      (e).getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
   }


   public final void mouseExited(MouseEvent e)
   {
      (e).getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
   }


   public final void mousePressed(MouseEvent e)
   {
   }


   public final void mouseReleased(MouseEvent e)
   {
   }


   private final boolean openOnClick;
   private MainFrame frame;
}
