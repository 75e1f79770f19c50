/*
 * Disables the copies spinner whenever the unlimited radio becomes selected; deselection leaves
 * the spinner unchanged here.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class UnlimitedRadioListener
implements ItemListener
{
	private BackupSettingsDialog dialog;
	
	UnlimitedRadioListener( BackupSettingsDialog dialog )
	{
		this.dialog = dialog;
	}
	
	public final void itemStateChanged( ItemEvent event )
	{
		if ( dialog.unlimitedRadio.isSelected() )
		{
			dialog.copiesSpinner.setEnabled( false );
		}
	}
}
