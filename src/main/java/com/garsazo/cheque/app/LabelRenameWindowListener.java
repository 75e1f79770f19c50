package com.garsazo.cheque.app;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * The listener attached to the window. This event listener will re-enable the
 * main frame when the window is closed.
 * 
 * @see WindowAdapter
 */
final class LabelRenameWindowListener extends WindowAdapter {
	
	/** The rename frame */
	private LabelRenameFrame frame;

	/**
	 * Class constructor
	 * 
	 * @param frame
	 *            the {@link LabelRenameFrame}
	 */
	LabelRenameWindowListener(final LabelRenameFrame frame) {
		super();

		this.frame = frame;

	}
	
	@Override
	public final void windowClosing(WindowEvent e) {
		// Disposes the frame and re-enables the parent disabled in the constructor. Without this,
		// the main frame stays disabled after a title-bar close.
		frame.dispose();

		// enable and bring the parent window to front
		((MainFrame) frame.parentFrame).setEnabled(true);
		((MainFrame) frame.parentFrame).requestFocus();

	}
}
