package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/* Forwards a SAVE command to the frame's view state. */

final class SaveAction2 extends AbstractAction
	{

		private PaymentVoucherFrame window;


		SaveAction2(PaymentVoucherFrame window)
			{

				this.window = window;
			}


		public final void actionPerformed(ActionEvent ae)
			{

				// Goes through the view state instead of saving directly, so the state decides
				// what SAVE does.
				window.viewState.actionPerformed(new ActionEvent(window, ActionEvent.ACTION_FIRST, "SAVE"));
			}
	}
