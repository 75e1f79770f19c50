/*
 * Copies whatever is selected in the template viewer's read-only text area to the system
 * clipboard.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CopyListener implements ActionListener
{
	private TemplateViewerDialog viewer;
	
	CopyListener(TemplateViewerDialog viewer)
	{
		this.viewer = viewer;
	}
	
	public final void actionPerformed(ActionEvent e)
	{
		viewer.textArea.copy();
	}
}
