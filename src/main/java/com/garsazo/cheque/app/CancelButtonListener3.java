/*
 * Cancel button action: it stops the frame's progress timer and disposes the frame, whether or not
 * a print task is running.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelButtonListener3
  implements ActionListener
{
  private BatchPrintFrame frame;

  CancelButtonListener3(BatchPrintFrame frame)
  {
    this.frame = frame;
  }

  public final void actionPerformed(ActionEvent evt)
  {
    this.frame.progressTimer.stop();
    this.frame.dispose();
  }
}
