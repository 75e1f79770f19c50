/*
 * On every insert, removal or attribute change of the watched document, copies the trimmed text of
 * the frame's payee field into the cheque's payee. It does not start the preview thread.
 */
package com.garsazo.cheque.app;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class AmountWordsTextListener implements DocumentListener
{
  private ChequeFrame2 frame;

  AmountWordsTextListener(ChequeFrame2 frame)
  {
    super();
    this.frame = frame;
  }
 
  private void updateFromAmountWords()
  {
    // Trimming means leading and trailing spaces never reach the cheque.
    frame.cheque.setPayee(frame.payeeField.getText().trim());
  }

  @Override
  public final void insertUpdate(DocumentEvent e)
  {
    updateFromAmountWords();
  }

  @Override
  public final void removeUpdate(DocumentEvent e)
  {
    updateFromAmountWords();
  }

  @Override
  public final void changedUpdate(DocumentEvent e)
  {
    updateFromAmountWords();
  }  
}
