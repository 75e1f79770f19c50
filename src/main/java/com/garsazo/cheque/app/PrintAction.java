package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/* Forwards a PRINT command to the frame's view state. */

final class PrintAction extends AbstractAction
	{

		private PaymentVoucherFrame window;


		PrintAction(PaymentVoucherFrame window)
			{

				this.window = window;
			}


		public final void actionPerformed(ActionEvent ae)
			{

				// Goes through the view state instead of printing directly, so the state decides
				// what PRINT does.
				window.viewState.actionPerformed(new ActionEvent(window, ActionEvent.ACTION_FIRST, "PRINT"));
			}
	}
