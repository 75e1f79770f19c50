/*
 * Reacts to the suffix checkbox on the owner frame of AccountDialog. It enables or disables the
 * suffix field and clears it. It then stores the checkbox state as "true" or "false" and an empty
 * suffix under the two settings keys through saveOrUpdate. Finally it asks the dialog to refresh
 * its cheque options.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.sql.Connection;

import com.garsazo.cheque.model.AppSettings;
import com.garsazo.cheque.ui.ConnectionManager;

final class WholeNumSuffixListener implements ItemListener
{
	private AccountDialog mainForm;

	WholeNumSuffixListener(final AccountDialog mainForm)
	{
		this.mainForm = mainForm;
	}

	public final void itemStateChanged(final ItemEvent e)
	{
		if (this.mainForm.owner.suffixCheckBox.isSelected())
		{
			this.mainForm.owner.suffixField.setEnabled(true);
			this.mainForm.owner.suffixField.setText("");
			// The connection closes through try-with-resources, and any error is ignored, so the
			// field change and the refresh still happen.
			try (final Connection conn = ConnectionManager.getConnection())
			{
				final AppSettings appSettings = new AppSettings();
				appSettings.setKey("WHOLE_NUM_SUFFIX_CHECK_-1");
				appSettings.setValue("true");
				appSettings.saveOrUpdate(conn);
				appSettings.setKey("WHOLE_NUM_SUFFIX_-1");
				appSettings.setValue("");
				appSettings.saveOrUpdate(conn);
			}
			catch (final Exception ex)
			{
			}
		}
		else
		{
			this.mainForm.owner.suffixField.setEnabled(false);
			this.mainForm.owner.suffixField.setText("");
			// The same two keys are written as in the other branch, with the flag stored as
			// "false".
			try (final Connection conn = ConnectionManager.getConnection())
			{
				final AppSettings appSettings = new AppSettings();
				appSettings.setKey("WHOLE_NUM_SUFFIX_CHECK_-1");
				appSettings.setValue("false");
				appSettings.saveOrUpdate(conn);
				appSettings.setKey("WHOLE_NUM_SUFFIX_-1");
				appSettings.setValue("");
				appSettings.saveOrUpdate(conn);
			}
			catch (final Exception ex2)
			{
			}
		}
		// Runs in both branches, after the settings have been written.
		this.mainForm.refreshChequeOptions();
	}
}
