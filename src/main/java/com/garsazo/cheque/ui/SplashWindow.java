/*
 * Splash window that shows itself and starts a StartupTask on its own thread; that task swaps in
 * the main frame through FrameShower and then opens the startup dialogs.
 */
package com.garsazo.cheque.ui;

import javax.swing.JFrame;
import javax.swing.JWindow;

public final class SplashWindow extends JWindow {
	public SplashWindow(final Messages strings, final JFrame owner, final JFrame frame, final String mode,
			final int width, final int height) {
		super(owner);
		final Runnable showFrame = new FrameShower(this, mode, frame, width, height);
		final Runnable waitRunner = new StartupTask(this, showFrame, frame, strings);
		this.setVisible(true);
		final Thread splashThread = new Thread(waitRunner, "SplashThread");
		splashThread.start();
	}
}
