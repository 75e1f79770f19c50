/*
 * Print button action that passes each click to the frame's runBatchPrint, which validates the
 * range and starts printing.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PrintButtonListener
  implements ActionListener
{
  private BatchPrintFrame frame;

  PrintButtonListener(BatchPrintFrame frame)
  {
    this.frame = frame;
  }

  public final void actionPerformed(ActionEvent evt)
  {
    this.frame.runBatchPrint();
  }
}
