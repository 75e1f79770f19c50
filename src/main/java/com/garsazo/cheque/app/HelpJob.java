package com.garsazo.cheque.app;

/**
 * Opens the help dialog
 * 
 */
final class HelpJob implements Runnable
{
	/**
	 * The controller
	 */
	private CommandDispatcher owner;
	
	/**
	 * Constructor
	 * 
	 * @param owner 
	 */
	HelpJob(CommandDispatcher owner)
	{
		this.owner = owner;
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run()
	{
		// A new help dialog is built on every run. The job keeps none.
		HelpDialog dialog = new HelpDialog(owner.frame, owner.frame.strings);
		dialog.showQuickExportDialog();
	}
}
