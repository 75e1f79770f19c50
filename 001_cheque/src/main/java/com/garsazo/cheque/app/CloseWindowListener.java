package com.garsazo.cheque.app;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * An WindowAdapter that processes the exit request from the
 * application. If the system is running as a server instance, 
 * the frame is hidden but not closed. Otherwise, the exit 
 * process is initiated.
 */

final class CloseWindowListener extends java.awt.event.WindowAdapter 
{
	private MainFrame frame;
	
	CloseWindowListener(MainFrame mf)
	{
		this.frame = mf;
	}
	
	/**
	 * With locale name "SERVER" in any case, closing only hides the frame and the instance keeps
	 * running. Otherwise the application quits.
	 */
	public final void windowClosing(final java.awt.event.WindowEvent e) 
	{
		if (MainLauncher.localeName.equalsIgnoreCase("SERVER"))
		{
			this.frame.setVisible(false);
		}
		else
		{
			this.frame.quit();
		}	
	}
}
