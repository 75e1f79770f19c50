/*
 * Sets the cheque's language to CHI when the Chinese radio button is selected. The preview thread
 * is started even when the button is not selected.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SetCurrencyChiAction implements ActionListener
{
  private ChequeFrame2 frame;

  SetCurrencyChiAction(ChequeFrame2 frame)
  {
    super();
    this.frame = frame;
  }

  @Override
  public final void actionPerformed(ActionEvent e)
  {
    if (frame.chineseRadio.isSelected())
    {
      // Display amounts in Chinese.
      frame.cheque.setLanguage("CHI");
    }

    frame.startPreviewThread();
  }
}
