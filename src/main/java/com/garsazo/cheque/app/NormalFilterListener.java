/*
 * Action listener that sets the builder frame's report show type to "normal" each time its control
 * fires.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NormalFilterListener implements ActionListener
{
	private AccountReportBuilder dialog;

	public final void actionPerformed(final ActionEvent e)
	{
		this.dialog.frame.report.setShowType("normal");
	}

	NormalFilterListener(final AccountReportBuilder dialog)
	{
		super();
		this.dialog = dialog;
	}
}
