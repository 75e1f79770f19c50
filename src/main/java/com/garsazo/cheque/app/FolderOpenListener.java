/*
 * Makes a component act as a link to the folder that holds a given file. A click opens that folder
 * with the desktop's default handler, and hovering shows a hand cursor.
 */
package com.garsazo.cheque.app;

import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.IOException;

final class FolderOpenListener implements MouseListener
{
	private final File file;

    FolderOpenListener(BackupSettingsDialog owner, File file)
	{
		this.file = file;
	}

	@Override
	public final void mouseClicked(MouseEvent e)
    {
        // Where the desktop API is unsupported a click does nothing; an IOException from opening
        // is printed and otherwise ignored.
        if (Desktop.isDesktopSupported())
        {
        	try
        	{
	            Desktop desktop = Desktop.getDesktop();
	            desktop.open(this.file.getParentFile());
        	}
        	catch (IOException ex)
			{
				ex.printStackTrace();
			}
        }
    }
    
    @Override
    public final void mousePressed(MouseEvent e) {}

    @Override
    public final void mouseReleased(MouseEvent e) {}

    @Override
    public final void mouseEntered(MouseEvent e)
    {
    	e.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }

    @Override
    public final void mouseExited(MouseEvent e)
    {
    	e.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }
}
