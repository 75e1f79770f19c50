/*
 * Routes the desktop Quit request into MainFrame's own exit handling, so the frame passed in must
 * be a MainFrame or the cast throws ClassCastException.
 */
package com.garsazo.cheque.ui;

import com.garsazo.cheque.app.MainFrame;

import java.awt.desktop.QuitEvent;
import java.awt.desktop.QuitHandler;
import java.awt.desktop.QuitResponse;

import javax.swing.JFrame;

final class AppQuitHandler implements QuitHandler
{
	private final JFrame frame;
	
	AppQuitHandler(JFrame frame) {
		this.frame = frame;
	}
	
	@Override
	public void handleQuitRequestWith(QuitEvent e, QuitResponse response)
	{
		/*
		 * Let MainFrame's exit() method handle the quit.
		 */
		final MainFrame mainFrame = (MainFrame)frame;
		// MainFrame.exit() makes the exit decision; the platform quit is then cancelled so the
		// desktop does not end the app on its own.
		mainFrame.exit();
		
		/*
		 * Cancel the Quit event
		 */
		response.cancelQuit();
	}
}
