/*
 * Sets the cheque's language to ENG when the English radio button is selected. The preview thread
 * is started even when the button is not selected.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SetCurrencyEngAction implements ActionListener
{
  private ChequeFrame2 frame;

  SetCurrencyEngAction(ChequeFrame2 frame)
  {
    super();
    this.frame = frame;
  }

  @Override
  public final void actionPerformed(ActionEvent e)
  {
    if (frame.englishRadio.isSelected())
    {
      // Display amounts in English.
      frame.cheque.setLanguage("ENG");
    }

    frame.startPreviewThread();
  }
}
