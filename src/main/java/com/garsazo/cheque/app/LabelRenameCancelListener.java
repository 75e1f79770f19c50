package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The listener attached to the cancel button of the rename frame
 * 
 * @see ActionListener
 */
final class LabelRenameCancelListener implements ActionListener {

	/** The label rename frame */
	private LabelRenameFrame frame;

	/**
	 * Class constructor
	 * 
	 * @param frame
	 *            the {@link LabelRenameFrame}
	 */
	LabelRenameCancelListener(final LabelRenameFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		// Closes without saving. Edits already pushed into the Label objects go with the frame, as
		// nothing writes them to the database.
		frame.dispose();

		// enable and bring the parent window to front
		((MainFrame) frame.parentFrame).setEnabled(true);
		((MainFrame) frame.parentFrame).requestFocus();
	}

}
