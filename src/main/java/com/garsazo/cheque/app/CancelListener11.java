/*
 * Cancel action for the zoom dialog: it closes the dialog without saving any choice, then clears
 * the dialog's busy flag.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelListener11 implements ActionListener {
	  private ZoomDialog dialog;

	  CancelListener11(ZoomDialog dialog)
	  {
	    this.dialog = dialog;
	  }

	  @Override
	  public final void actionPerformed(ActionEvent event)
	  {
	    this.dialog.dispose();
	    this.dialog.busy = false;
	  }
	}
