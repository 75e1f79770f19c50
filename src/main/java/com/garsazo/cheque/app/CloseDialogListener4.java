/*
 * Close-button handler installed by ItemContext's view-mode constructor; it disposes the dialog
 * when the button fires.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseDialogListener4 implements ActionListener
{
	  private ItemContext dialog;

	  CloseDialogListener4(ItemContext dialog)
	  {
	    this.dialog = dialog;
	  }

	  @Override
	  public final void actionPerformed(ActionEvent evt)
	  {
	    dialog.dispose();
	  }
}
