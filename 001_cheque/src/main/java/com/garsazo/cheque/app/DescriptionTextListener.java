/*
 * On every change to the watched document, sets the cheque's extra text to the trimmed text of the
 * frame's extra field and starts the preview thread. Each keystroke therefore restarts the
 * preview.
 */
package com.garsazo.cheque.app;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class DescriptionTextListener implements DocumentListener
{
  private ChequeFrame2 frame;

  DescriptionTextListener(ChequeFrame2 frame)
  {
    super();
    this.frame = frame;
  }

  private void updateFromDescription()
  {
    frame.cheque.setExtra(frame.extraField.getText().trim());
    // The cheque is updated before the preview thread starts, so the preview is built from the new
    // text.
    frame.startPreviewThread();
  }

  @Override
  public final void insertUpdate(DocumentEvent e)
  {
    updateFromDescription();
  }

  @Override
  public final void removeUpdate(DocumentEvent e)
  {
    updateFromDescription();
  }

  @Override
  public final void changedUpdate(DocumentEvent e)
  {
    updateFromDescription();
  }
}
