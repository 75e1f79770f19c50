package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/* Forwards a CLOSE command to the frame's view state. */

final class CloseAction extends AbstractAction
	{

		private PaymentVoucherFrame window;


		CloseAction(PaymentVoucherFrame window)
			{

				this.window = window;
			}


		public final void actionPerformed(ActionEvent ae)
			{

				// Goes through the view state instead of closing directly, so the state decides
				// what CLOSE does.
				window.viewState.actionPerformed(new ActionEvent(window, ActionEvent.ACTION_FIRST, "CLOSE"));
			}
	}
