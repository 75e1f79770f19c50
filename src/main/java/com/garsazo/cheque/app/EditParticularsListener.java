package com.garsazo.cheque.app;

import com.garsazo.cheque.report.StoredItem;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * An {@link ActionListener} that makes changes to item descriptions.
 * @see ParticularsPanel
 */
final class EditParticularsListener implements ActionListener {

	/**
	 * The calling {@link ParticularsPanel}
	 */
	private ParticularsPanel panel;
	
	/**
	 * Constructs a new instance.
	 * @param parentPane the calling {@link ParticularsPanel}
	 */
	EditParticularsListener(ParticularsPanel parentPane) {
		panel = parentPane;
	}
	
	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public final void actionPerformed(ActionEvent ev) {
		
		// Only the first selected item is edited, even when several are selected.
		if (panel.context.items[0] == null)
			 return;
		// The dialog is given the clone, not the element shown in the list.
		StoredItem item = (StoredItem)panel.context.items[0].clone();
		ParticularsEditDialog dialog = new ParticularsEditDialog(panel.context, 
                        panel.frame, panel.context.messages, item);
		dialog.showDialog();
		// On save the list is reloaded from the database to show the change.
		if (dialog.isSaved())
			panel.reload();
		return;
	}
}
