/*
 * Checks the stamp text field of StampTextDialog: blank input shows a modal MessageDialog and
 * leaves the dialog open unsaved, otherwise the trimmed text goes into stampText and the dialog is
 * marked saved and disposed, so callers read isSaved and getStampText afterwards.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.garsazo.cheque.ui.IconLoader;

/**
 * Listens to the save button action.
 */
final class StampTextSaveListener implements ActionListener {

	/** The dialog. */
	private StampTextDialog dialog;

	/**
	 * Constructor
	 * 
	 * @param dialog
	 *            - The stamp text dialog.
	 */
	StampTextSaveListener(StampTextDialog dialog) {
		this.dialog = dialog;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public final void actionPerformed(ActionEvent e) {
		// Trimming makes whitespace-only input such as "   " count as empty.
		if (dialog.textField.getText().trim().length() == 0) {
			String texts[] = { dialog.bundle.getText("stampFrame.stampRequired") }; //$NON-NLS-1$
			MessageDialog md = new MessageDialog(dialog.parentFrame, dialog.bundle,
					dialog.bundle.getText("stampFrame.stamp"), dialog.bundle.getText("stampFrame.stamp"), texts, null, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					IconLoader.getIcon("images/info32.png")); //$NON-NLS-1$

			md.setVisible(true);

			dialog.saved = false;
			return;
		} else {
			try {
				// Surrounding spaces are dropped, so " PAID " is stored as "PAID".
				dialog.stampText = dialog.textField.getText().trim();

				dialog.saved = true;
				dialog.dispose();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}

		dialog.saved = true;
	}
}
