/*
 * Close-button handler for ItemContext in select mode; it disposes the dialog and leaves its
 * selected flag unchanged.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseDialogActionListener implements ActionListener
{
	  private ItemContext dialog;

	  CloseDialogActionListener(ItemContext dialog)
	  {
	    this.dialog = dialog;
	  }

	  @Override
	  public final void actionPerformed(ActionEvent evt)
	  {
	    dialog.dispose();
	  }

}
