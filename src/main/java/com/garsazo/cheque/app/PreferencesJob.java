package com.garsazo.cheque.app;

/**
 * Opens the preferences dialog
 * 
 */
final class PreferencesJob implements Runnable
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
	PreferencesJob(CommandDispatcher owner)
	{
		this.owner = owner;
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run()
	{
		// This dialog is set up with buildUi rather than the showDialog call the other jobs use.
		ChequeOptionsDialog dialog = new ChequeOptionsDialog(owner.frame, owner.frame.strings);
		dialog.buildUi();
	}
}
