/*
 * Answers the desktop About request by building an AboutDialog owned by the stored frame with the
 * stored Messages and showing it; a new dialog is built on every request.
 */
package com.garsazo.cheque.ui;

import com.garsazo.cheque.app.AboutDialog;

import java.awt.desktop.AboutEvent;
import java.awt.desktop.AboutHandler;

import javax.swing.JFrame;

final class AppAboutHandler implements AboutHandler
{
	private final JFrame frame;
	private final Messages context;

	AppAboutHandler(JFrame frame, Messages context) {
		this.frame = frame;
		this.context = context;
	}

	public void handleAbout(AboutEvent e)
	{
		final JFrame owner = this.frame;
		final Messages context = this.context;
		IconLoader.loadIcon("images/icon_32x32.png");
	
		AboutDialog dlg = new AboutDialog(owner, context);
		dlg.setVisible(true);
	}
}
