/*
 * Enables the backup settings copies spinner when an item change leaves the limited radio
 * selected.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class CheckBoxEnabler implements ItemListener
{
	private BackupSettingsDialog owner;

	CheckBoxEnabler(BackupSettingsDialog owner)
	{
		this.owner = owner;
	}

	@Override
	public final void itemStateChanged(ItemEvent event) {
        // No branch here disables the spinner; other selections leave its enabled state as it was.
        if(owner.limitedRadio.isSelected())
        {
            owner.copiesSpinner.setEnabled(true);
        }
    }
}
