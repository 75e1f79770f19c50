package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * An {@link ActionListener} that cancels the edit operation done on Particulars
 * by the parent {@link ParticularsEditDialog}.
 * @see ParticularsEditDialog
 */
final class ParticularsCancelListener implements ActionListener {

	private ParticularsEditDialog dialog;

	/**
	 * Creates a new instance
	 * @param parent the parent {@link ParticularsEditDialog}
	 */
	ParticularsCancelListener(ParticularsEditDialog parent) {
		dialog = parent;
	}

	@Override
	public final void actionPerformed(ActionEvent ev) {
		// Same steps as closing: keep the window size, dispose, and leave the Particulars unsaved.
		dialog.saveWindowSize();
		dialog.dispose();
		dialog.saved = false;
		return;
	}
}
