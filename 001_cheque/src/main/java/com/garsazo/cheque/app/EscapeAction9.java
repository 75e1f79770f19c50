package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class EscapeAction9 extends AbstractAction {
	  private ZoomDialog dialog;

	  EscapeAction9(ZoomDialog dialog)
	  {
	    this.dialog = dialog;
	  }

	  @Override
	  public final void actionPerformed(ActionEvent paramActionEvent)
	  {
	    this.dialog.dispose();
	    this.dialog.busy = false;
	  }
	}
