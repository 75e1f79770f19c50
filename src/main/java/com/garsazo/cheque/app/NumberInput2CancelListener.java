/*
 * Cancel handler for NumberInputDialog2 that writes the dialog's shared confirmed field and then
 * closes the dialog.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Cancel closes the dialog and leaves isConfirmed false.
 */
final class NumberInput2CancelListener implements ActionListener
  {
    private NumberInputDialog2 dialog;
    
    NumberInput2CancelListener(NumberInputDialog2 dialog)
      {
        super();
        this.dialog = dialog;
      }
    
    public final void actionPerformed(ActionEvent evt)
      {
        // Cleared before dispose, so the flag is already false by the time the dialog closes.
        this.dialog.confirmed = false;
        this.dialog.dispose();
      }
  }
