/*
 * Moves keyboard focus to the given button when the window first opens, so a key press acts on
 * that button immediately.
 */
package com.garsazo.cheque.app;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;

final class FocusOnOpenListener
  extends WindowAdapter
{
  private AboutDialog frame;
  private final JButton button;
  
  FocusOnOpenListener(AboutDialog f, JButton b)
  {
    frame = f;
    button = b;
  }
  
  public final void windowOpened(WindowEvent event)
  {
    button.requestFocus();
  }
}
