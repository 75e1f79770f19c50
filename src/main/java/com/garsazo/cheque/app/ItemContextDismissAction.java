/*
 * Closes the ItemContext dialog by disposing it. Nothing else is changed, the same as
 * ItemContextEscapeAction does.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ItemContextDismissAction extends AbstractAction
{
	  private ItemContext dialog;

	  ItemContextDismissAction(ItemContext dialog)
	  {
	    this.dialog = dialog;
	  }

	  @Override
	  public final void actionPerformed(ActionEvent evt)
	  {
	    dialog.dispose();
	  }

}
