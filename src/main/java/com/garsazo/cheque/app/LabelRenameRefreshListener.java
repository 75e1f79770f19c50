package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The listener attached to the refresh button
 * 
 * @see ActionListener
 */
final class LabelRenameRefreshListener implements ActionListener {

	/** The label rename frame */
	private LabelRenameFrame frame;
	
	/**
	 * Class constructor
	 * 
	 * @param frame
	 *            the {@link LabelRenameFrame}
	 */
	LabelRenameRefreshListener(final LabelRenameFrame frame) {
		this.frame = frame;
	}

		@Override
		public final void actionPerformed(final ActionEvent e) {
			// Renders on the event thread, so the frame does not respond until the preview image
			// is ready.
			frame.renderPreview();
		}
}
