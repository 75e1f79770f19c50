/*
 * On focus gain, queues a SelectAllIfZeroTask with invokeLater. After events already queued have
 * run, that task selects the amount field's text if it parses to zero.
 */
package com.garsazo.cheque.app;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.SwingUtilities;

final class SelectAllOnFocusListener extends FocusAdapter
{
  /**
   * Package-private so that SelectAllIfZeroTask can reach the frame's amount field through this
   * listener.
   */
  ChequeFrame2 frame;

  SelectAllOnFocusListener(ChequeFrame2 frame)
  {
    super();
    this.frame = frame;
  }

  @Override
  public final void focusGained(FocusEvent event)
  {
    SwingUtilities.invokeLater(new SelectAllIfZeroTask(this));
  }
}
