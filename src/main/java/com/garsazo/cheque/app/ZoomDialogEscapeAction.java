/*
 * Closes the zoom dialog when this action runs, then clears the dialog's busy flag.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ZoomDialogEscapeAction extends AbstractAction {
	  private ZoomDialog dialog;

	  ZoomDialogEscapeAction(ZoomDialog dialog)
	  {
	    this.dialog = dialog;
	  }

	  @Override
	  public final void actionPerformed(ActionEvent event)
	  {
	    this.dialog.dispose();
	    // The flag is cleared only after dispose has been called.
	    this.dialog.busy = false;
	  }
	}
