/*
 * Opens the purchase page through LicenseManager, passing three fixed strings for this status-bar
 * action.
 */
package com.garsazo.cheque.app;

final class StatusBarTrackTask implements Runnable
{
    private CommandDispatcher context;

	StatusBarTrackTask(CommandDispatcher context)
	{
	    this.context = context;
	}

	public final void run()
	{
		LicenseManager.openPurchasePage("software", "inside-statusbar", "inhouse");
	}
}
