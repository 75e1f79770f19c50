package com.garsazo.cheque.app;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

/**
 * Opens the database folder in the file browser and exits.
 */
final class OpenDbListener implements ActionListener
{

	OpenDbListener(MainLauncher launcher)
	{
	}
	
	@Override
	public final void actionPerformed(ActionEvent event)
	{
		// try to open the directory
		if (Desktop.isDesktopSupported())
		{
			try {
				Desktop dt = Desktop.getDesktop();
				
				File dbFile = new File(MainLauncher.dataFolder, "db");
				dt.open(dbFile);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		System.exit(0);
	}

}
