/*
 * Escape-key action for NumberInputDialog2: it clears the confirmed flag and disposes the dialog,
 * which ends the modal wait in buildLayout.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class NumberDialogEscapeAction extends AbstractAction
  {
    private NumberInputDialog2 dialog;
    
    NumberDialogEscapeAction(NumberInputDialog2 dialog)
      {
        super();
        this.dialog = dialog;
      }
    
    public final void actionPerformed(ActionEvent e)
      {
        this.dialog.confirmed = false;
        this.dialog.dispose();
      }
  }
