package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AddPayeeListener implements ActionListener
{
	private ManualAddPayeeDialog owner;

	AddPayeeListener(ManualAddPayeeDialog owner)
	{
		this.owner = owner;
	}

	public final void actionPerformed(ActionEvent event)
	{
		String text;

		// Each line of the text area is added as a separate payee
		String[] lines = (text = owner.textArea.getText()).split("\n");

		// split drops trailing empty lines, but blank lines in between and any '\r' stay and are
		// passed to addPayee as typed.
		for (int i = 0; i < lines.length; i++)
		{
			owner.payeeTarget.addPayee(lines[i]);
		}

		owner.dispose();

		owner.accepted = true;
	}
}
