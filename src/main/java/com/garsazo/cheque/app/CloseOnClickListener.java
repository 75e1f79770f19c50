/*
 * Makes a component behave like a link that closes the given update dialog. The cursor becomes a
 * hand on entry and returns to the default on exit, and a click disposes the dialog. Press and
 * release alone do nothing.
 */
package com.garsazo.cheque.app;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

final class CloseOnClickListener implements MouseListener
{
  private UpdateDialog2 dialog;

  CloseOnClickListener(UpdateDialog2 dialog)
  {
    super();
    this.dialog = dialog;
  }

  @Override
  public final void mouseClicked(MouseEvent e)
  {
	dialog.dispose();
  }

  @Override
  public final void mousePressed(MouseEvent e)
  {
	// Do nothing.
  }

  @Override
  public final void mouseReleased(MouseEvent e)
  {
	// Do nothing.
  }

  @Override
  public final void mouseEntered(MouseEvent e)
  {
	// The cursor is set on the event's own component, so one listener can serve several
	// components.
	e.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
  }

  @Override
  public final void mouseExited(MouseEvent e)
  {
	e.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
  }
}
