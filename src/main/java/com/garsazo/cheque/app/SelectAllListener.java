/*
 * Button handler that selects the whole text of the template viewer.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SelectAllListener implements ActionListener
{
	private TemplateViewerDialog viewer;
	
	SelectAllListener(TemplateViewerDialog viewer)
	{
		this.viewer = viewer;
	}
	
	public final void actionPerformed(ActionEvent e)
	{
		// Focus is taken first so that the selection shows as highlighted in the text area.
		viewer.textArea.grabFocus();
		viewer.textArea.selectAll();
	}
}
