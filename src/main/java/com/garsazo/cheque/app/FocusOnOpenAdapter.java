/*
 * Gives keyboard focus to one button as soon as its dialog's window first opens; MeasureDialog
 * uses it to focus its OK button.
 */
package com.garsazo.cheque.app;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;

final class FocusOnOpenAdapter extends WindowAdapter
{
  private final JButton button;

  FocusOnOpenAdapter(final MeasureDialog frame, final JButton button) {
    super();
    this.button = button;
  }
  
  public final void windowOpened(final WindowEvent event) {
    button.requestFocus();
  }
}
