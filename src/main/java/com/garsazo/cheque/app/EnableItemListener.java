/*
 * Keeps the backup dialog's enabled flag and Browse button in step with its checkbox; unchecking
 * also clears the folder field, so saving after unchecking stores an empty folder.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class EnableItemListener implements ItemListener {
    
    private RegularBackupDialog dialog;
    
    EnableItemListener(RegularBackupDialog dialog) {
        super();
        this.dialog = dialog;
    }

    public final void itemStateChanged(ItemEvent ie) {
		if(dialog.enableBox.isSelected()) {
		    dialog.backupEnabled = true;
			dialog.browseButton.setEnabled(true);
		}
		else {
			dialog.backupEnabled = false;
			dialog.folderField.setText("");
			dialog.browseButton.setEnabled(false);
		}
    }
}
