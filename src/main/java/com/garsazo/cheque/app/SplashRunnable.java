package com.garsazo.cheque.app;

import java.awt.SplashScreen;

import com.garsazo.cheque.report.Workspace;

/** 
 * Runs the application startup, preparing the splash screen progress area if a splash screen is shown.
 */
final class SplashRunnable implements Runnable
{
	private MainLauncher launcher;
	private final String[] args;
	private final Workspace startupConfig;

	SplashRunnable(MainLauncher launcher, String[] args, Workspace startupConfig)
	{
		this.launcher = launcher;
		this.args = args;
		this.startupConfig = startupConfig;
	}

	@Override
	public final void run()
	{
		try
		{
			MainLauncher.splashScreen = SplashScreen.getSplashScreen();
			if (MainLauncher.splashScreen != null)
			{
			    // set up the graphics and the progress bar area on the splash screen
				MainLauncher.splashShown = true;
				MainLauncher.splashGraphics = MainLauncher.splashScreen.createGraphics();
				MainLauncher.splashScreen.update();
				MainLauncher.splashBarY = MainLauncher.splashScreen.getSize().height - 12;
				MainLauncher.splashBarWidth = MainLauncher.splashScreen.getSize().width - 2*10 - 2*10;
				
			    // Start the long running task here...
				try
				{
					launcher.initialize(args, startupConfig);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

			    // Close the splash screen after all tasks are complete
			    MainLauncher.splashScreen.close();
			} 
			else
			{
				MainLauncher.splashShown = false;

			// Start the long running task here...
				launcher.initialize(args, startupConfig);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			
		}
	}
}
