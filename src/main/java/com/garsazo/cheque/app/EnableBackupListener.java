/*
 * Keeps BackupSettingsDialog's enabled flag and controls in step with the enable check box.
 * Checking it enables the controls and preselects a radio from the stored count; unchecking
 * disables them and clears the folder field.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class EnableBackupListener
implements ItemListener
{
	private BackupSettingsDialog dialog;
	
	EnableBackupListener( BackupSettingsDialog __dialog )
	{
		dialog = __dialog;
	}

	public final void itemStateChanged( ItemEvent __e )
	{
		if ( dialog.enableCheckBox.isSelected() )
		{
			dialog.enabled = true;
			dialog.browseButton.setEnabled( true );
			dialog.unlimitedRadio.setEnabled( true );
			dialog.limitedRadio.setEnabled( true );
			// -1 means no stored limit, so the unlimited radio is chosen and the spinner is left
			// as it was.
			if ( dialog.keepCount == -1 )
			{
				dialog.unlimitedRadio.setSelected( true );
			}
			else
			{
				dialog.limitedRadio.setSelected( true );
				dialog.copiesSpinner.setEnabled( true );
			}
		}
		else
		{
			dialog.enabled = false;
			dialog.folderField.setText( "" );
			dialog.browseButton.setEnabled( false );
			dialog.unlimitedRadio.setEnabled( false );
			dialog.limitedRadio.setEnabled( false );
			dialog.copiesSpinner.setEnabled( false );
		}
	}
}
