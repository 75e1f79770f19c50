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
	private MainController owner;
	
	/**
	 * Constructor
	 * 
	 * @param owner 
	 */
	ViewerJob(MainController owner)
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
		PdfViewerDialog viewerDialog = new PdfViewerDialog(owner.frame, owner.frame.translator);
		viewerDialog.showDialog();
	}
}
