package com.garsazo.cheque.app;

/**
 * Opens the PDF previewer dialog
 * 
 */
final class ViewerJob implements Runnable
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
	ViewerJob(CommandDispatcher owner)
	{
		this.owner = owner;
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run()
	{
		// No file is passed to the dialog. It gets only the frame and the translator.
		ViewerSettingsDialog viewerDialog = new ViewerSettingsDialog(owner.frame, owner.frame.strings);
		viewerDialog.buildUi();
	}
}
