/*
 * Window listener that gives the stored button keyboard focus when the dialog first opens;
 * ContactDialog passes its OK button.
 */
package com.garsazo.cheque.app;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;

final class FocusOnOpenListener2
  extends WindowAdapter
{
  private final JButton button;
  private ContactDialog dialog;
  
  FocusOnOpenListener2(ContactDialog dialog, JButton button)
  {
    this.dialog = dialog;
    this.button = button;
  }
  
  @Override
  public final void windowOpened(WindowEvent event)
  {
    this.button.requestFocus();
  }
}
