package com.garsazo.cheque.app;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

/**
 * Opens the given directory in the file browser.
 */
final class OpenDirectoryListener implements ActionListener
{

	private final File directory;

	/**
	 * Creates the directory browser listener.
	 */
	OpenDirectoryListener(MainLauncher launcher, File aDirectory)
	{
		this.directory = aDirectory;
	}
	
	@Override
	public final void actionPerformed(ActionEvent event)
	{
		try
		{
			File curDir = new File(directory.getAbsolutePath());
			
			if (!curDir.exists() || !curDir.isDirectory())
				return;
			
			// try to open the directory
			if (Desktop.isDesktopSupported())
			{
				Desktop dt = Desktop.getDesktop();
				dt.open(new File(directory.getAbsolutePath()));
			}
			
		}
		catch (Exception e)
		{
				e.printStackTrace();
		}
	}
}
