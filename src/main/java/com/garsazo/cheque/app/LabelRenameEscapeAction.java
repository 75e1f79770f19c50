package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The action bound to the escape key of the {@link LabelRenameFrame}
 * 
 * @see AbstractAction
 */
final class LabelRenameEscapeAction extends AbstractAction {
	
	/** The label rename frame */
	private LabelRenameFrame frame;

	/**
	 * Class constructor
	 * 
	 * @param frame
	 *            the {@link LabelRenameFrame}
	 */
	LabelRenameEscapeAction(final LabelRenameFrame frame) {
		super();

		this.frame = frame;

	}
	
	@Override
  	public final void actionPerformed(ActionEvent event) {

		// Closes without saving, then re-enables the parent that the LabelRenameFrame constructor
		// disabled.
		frame.dispose();

		// enable and bring the parent window to front
		((MainFrame) frame.parentFrame).setEnabled(true);
		((MainFrame) frame.parentFrame).requestFocus();

  	}
}
