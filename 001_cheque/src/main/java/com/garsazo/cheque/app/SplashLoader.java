package com.garsazo.cheque.app;

import java.awt.Color;
import java.awt.SplashScreen;

/**
 * This runnable class shows splash page during application loading
 */
final class SplashLoader implements Runnable {
		/**
		 * Application launcher
		 */
		private MainLauncher launcher;

		/**
		 * List of arguments
		 */
		private final String[] arguments;

		/**
		 * Creates a new SplashLoader
		 * @param launcher Application launcher
		 * @param args Launch arguments
		 */
		SplashLoader(final MainLauncher launcher, final String[] args) {
			this.launcher = launcher;
			this.arguments = args;
		}

		/**
		 * SplashLoader as Runnable object
		 */
		@Override
		public final void run() {
			try {
				// splash screen
		        MainLauncher.splashScreen = SplashScreen.getSplashScreen();
		        // getSplashScreen returns null when the launch set no splash image. Startup then
		        // runs directly, with no drawing.
		        if (MainLauncher.splashScreen != null) {
		        	// splash screen support
		        	MainLauncher.splashActive = true;

		            // create graphic object
		        	MainLauncher.splashGraphics = MainLauncher.splashScreen.createGraphics();
		            // The text baseline sits 20 px above the bottom edge. The bar keeps 40 px of
		            // margin, so a 400 px wide splash gives a 360 px bar.
		            MainLauncher.splashY = MainLauncher.splashScreen.getSize().height - 20;
		            MainLauncher.splashBarWidth = MainLauncher.splashScreen.getSize().width - 40;

		            // draw initial loading bar
		            MainLauncher.splashGraphics.setColor(Color.BLACK);
		            MainLauncher.splashGraphics.drawString("Initialize...", MainLauncher.splashX, MainLauncher.splashY - 5);
		            MainLauncher.splashGraphics.setColor(Color.GRAY);

		            // Startup errors are caught here so the splash is still closed afterwards.
		            try {
		            	// launch application
		            	launcher.startup(arguments);
		                // Keeps the splash visible half a second after startup returns.
		                Thread.sleep(500);
		            } catch(Exception ex) {
		            	ex.printStackTrace();
		            }

		            // close loading window
		            MainLauncher.splashScreen.close();
		            return;
		        }
		        MainLauncher.splashActive = false;

		        // launch application
		        launcher.startup(arguments);
			} catch(Exception exc) {
				exc.printStackTrace();
			}
		}
	}
