/*
 * Closes a MeasureDialog; that dialog shares one instance among its OK button and its Enter and
 * Escape key bindings.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DisposeListener implements ActionListener
{
  private MeasureDialog frame;

  DisposeListener(final MeasureDialog frame) {
    super();
    this.frame = frame;
  }
	  
  public final void actionPerformed(final ActionEvent event) {
    frame.dispose();
  }
}
