/*
 * Handles closing of a report frame. When the register's current XML differs from the snapshot of
 * the last save, a three-option prompt offers save, discard or cancel; otherwise the frame closes
 * at once. Each closing path disposes the frame and then removes the report id, as a decimal
 * string, from MainFrame.openAccountNames.
 */
package com.garsazo.cheque.app;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import com.garsazo.cheque.ui.IconLoader;

final class ReportWindowAdapter extends WindowAdapter
{
	private ReportFrame4 owner;

	ReportWindowAdapter(ReportFrame4 owner)
	{
		this.owner = owner;
	}

	public final void windowClosing(WindowEvent event)
	{
		// The comparison is case-sensitive. If nothing differs, the frame closes with no prompt.
		if (!this.owner.savedSnapshot.equals(this.owner.register.toXml()))
		{
			ThreeOptionDialog dialog;

			int choice;

			// 0 = save, 1 = don't save, anything else cancels closing
			if ((choice = (dialog = new ThreeOptionDialog(this.owner, this.owner.strings.getText("reportFrame.modified"), this.owner.strings.getText("ccFrame.report"), this.owner.strings.getText("button.save"), IconLoader.loadIcon("images/ok24.png"), this.owner.strings.getText("button.dontSave"), IconLoader.loadIcon("images/exclamation24.png"), this.owner.strings.getText("button.cancel"), IconLoader.loadIcon("images/cancel24.png"))).showAndGetChoice()) == 0)
			{
				// The frame is disposed after save returns, whatever the save's result.
				this.owner.save();

				this.owner.dispose();

				// The key is the report id in decimal, so id 42 removes "42".
				MainFrame.openAccountNames.remove(new StringBuilder().append(this.owner.register.getReportId()).toString());
			}
			else if (choice == 1)
			{
				this.owner.dispose();

				MainFrame.openAccountNames.remove(new StringBuilder().append(this.owner.register.getReportId()).toString());
			}
		}
		else
		{
			this.owner.dispose();

			MainFrame.openAccountNames.remove(new StringBuilder().append(this.owner.register.getReportId()).toString());
		}
	}
}
