/*
 * Save handler for OptionsDialog that writes each of the five check boxes as TRUE or FALSE under
 * its OPTBOX key. It then commits if auto-commit is off, closes the connection and disposes the
 * dialog with saved set to true. On any exception it prints the trace and returns, leaving the
 * dialog open and saved unchanged.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;

import com.garsazo.cheque.model.AppSettings;
import com.garsazo.cheque.ui.ConnectionManager;

final class OptionsSaveListener implements ActionListener {
	
	private OptionsDialog dialog;
	
	OptionsSaveListener(OptionsDialog dialog) {
		this.dialog = dialog;
	}
	
	public final void actionPerformed(ActionEvent e) {
		Connection config = null;

		try {
			
			config = ConnectionManager.getConnection();
			
			// One AppSettings object is reused for all five keys; each saveOrUpdate stores the key
			// and value set just before it.
			AppSettings setting = new AppSettings();
			
			setting.setKey("OPTBOX_NOTES");
			
			if (dialog.notesBox.isSelected())
				setting.setValue("TRUE");
			else
				setting.setValue("FALSE");
			
			setting.saveOrUpdate(config);
			
			setting.setKey("OPTBOX_TL");
			if (dialog.topLeftBox.isSelected())
				setting.setValue("TRUE");
			else
				setting.setValue("FALSE");
			
			setting.saveOrUpdate(config);
			
			setting.setKey("OPTBOX_BL");
			if (dialog.bottomLeftBox.isSelected())
				setting.setValue("TRUE");
			else
				setting.setValue("FALSE");
			
			setting.saveOrUpdate(config);
			
			setting.setKey("OPTBOX_TR");
			if (dialog.topRightBox.isSelected())
				setting.setValue("TRUE");
			else
				setting.setValue("FALSE");
			
			setting.saveOrUpdate(config);
			
			setting.setKey("OPTBOX_BR");
			if (dialog.bottomRightBox.isSelected())
				setting.setValue("TRUE");
			else
				setting.setValue("FALSE");
			
			setting.saveOrUpdate(config);
			
			// With auto-commit on, each statement already took effect, so an explicit commit is
			// needed only when it is off.
			if (!config.getAutoCommit())
				config.commit();
			
			config.close();
			
			dialog.saved = true;
			dialog.dispose();
		}
		catch (Exception ex) {
			ex.printStackTrace();
			return;
		}
		finally {
			if (config != null) {
				try {
					config.close();
				}
				catch (Exception closeEx) {
					closeEx.printStackTrace();
				}
			}
		}
		
		dialog.saved = true;
	}
}
