/*
 * Asks for confirmation, and on Yes empties the viewer's log file by deleting and recreating it,
 * then blanks the text area.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.JOptionPane;

final class ClearLogListener implements ActionListener
{
	private TemplateViewerDialog viewer;
	
	ClearLogListener(TemplateViewerDialog viewer)
	{
		this.viewer = viewer;
	}
	
	public final void actionPerformed(ActionEvent e)
	{
		OptionDialog option = new OptionDialog(viewer.owner, viewer.messages, viewer.messages.getString2("ccFrame.clearLog"), viewer.messages.getString2("ccFrame.confirmation"));
		int result = option.show();
		
		if (result == JOptionPane.YES_OPTION)
		{
			try
			{
				// Throws when the delete fails and the file is still there, or when createNewFile
				// finds a file already present; the text area is then left unchanged.
				if ((!viewer.file.delete() && viewer.file.exists()) || !viewer.file.createNewFile())
					throw new IOException("Could not clear " + viewer.file);
				viewer.textArea.setText("");
			}
			catch(IOException ie)
			{
				ie.printStackTrace();
				JOptionPane.showMessageDialog(null, ie.toString(), null, JOptionPane.ERROR_MESSAGE);
			}
		}
	}
}
