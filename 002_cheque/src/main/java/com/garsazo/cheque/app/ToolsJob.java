package com.garsazo.cheque.app;

/**
 * Opens the tools dialog
 * 
 */
final class ToolsJob implements Runnable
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
	ToolsJob(CommandDispatcher owner)
	{
		this.owner = owner;
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run()
	{
		// A new tools dialog is built on every run. The job keeps none.
		ToolsDialog dialog = new ToolsDialog(owner.frame, owner.frame.strings);
		dialog.showDialog();
	}
}
