/*
 * Disposes the ItemContext dialog when the action fires, exactly as ItemContextDismissAction does,
 * leaving no other state changed.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ItemContextEscapeAction extends AbstractAction
{
	  private ItemContext dialog;

	  ItemContextEscapeAction(ItemContext dialog)
	   {
	    this.dialog = dialog;
	   }

	  @Override
	  public final void actionPerformed(ActionEvent evt)
	  {
	    dialog.dispose();
	  }

}
