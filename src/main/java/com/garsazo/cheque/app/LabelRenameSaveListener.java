package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The listener attached to the save button of the rename frame
 * 
 * @see ActionListener
 */
final class LabelRenameSaveListener implements ActionListener {

	/** The label rename frame */
	private LabelRenameFrame frame;

	/**
	 * Class constructor
	 * 
	 * @param frame
	 *            the {@link LabelRenameFrame}
	 */
	LabelRenameSaveListener(final LabelRenameFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {

		// The parent is re-enabled even when saveLabels fails, in which case this frame stays
		// open.
		frame.saveLabels();
		
		// re-enable and bring the parent frame back
		((MainFrame) frame.parentFrame).setEnabled(true);
		((MainFrame) frame.parentFrame).requestFocus();

	}

}
