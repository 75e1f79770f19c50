/*
 * Runs an HTML export for the report frame that owns the shared ReportActionListener, picking the
 * frame class from the listener's type code. It first reads a status label from that frame and
 * refuses to export when the label reads "--". Otherwise it asks ExportDialog for a target path,
 * passes that path to a type-specific method on the frame, and checks the frame's own success
 * flag. On success it reports the path and, where the desktop API is available, offers to open the
 * written file. The listener must already hold owner, type and messages when run is called.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.io.ImageLoader;
import java.awt.Desktop;
import java.io.File;
import java.io.IOException;

/**
 * Keeps no state of its own besides the listener reference, so each run reads type, owner and
 * messages from that listener when it executes; changing those fields between construction and run
 * changes what gets exported and where dialogs appear.
 */
final class HtmlExportTask implements Runnable
{
	/**
	 * Shared with the report action listener: type selects the frame cast, owner is both the
	 * dialog parent and the object that writes the file, and messages supplies every localized
	 * string shown here.
	 */
	private ReportActionListener context;
	
	/**
	 * Stores the handler without checking it; a null handler is only dereferenced later, when run
	 * reads context.type, and fails there with a NullPointerException.
	 */
	HtmlExportTask(ReportActionListener handler)
	{
		context = handler;
	}
	
	/**
	 * Returns early with no message when the user cancels the export dialog or when the frame's
	 * success flag is false. The only user-facing error is the cannot-write message for an
	 * IOException that leaves the try block.
	 */
	public final void run()
	{
		ExportDialog 		expdr	= null;
		ConfirmDialog 		dlg 	= null;
		MessageDialog 		mssgbox	= null;
		String[] 			messages;
		Desktop 			desktop	= null;
		String 				status	= "";
		
		// Type codes are compared ignoring case, so "PDC" and "pdc" both select PdcReportFrame.
		// The pdc and mns frames are read through lastGeneratedLabel and the other five through
		// statusLabel. A type matching none of the seven codes leaves status as the empty string,
		// which passes the "--" check and still opens the export dialog, after which no branch
		// runs.
		if (context.type.equalsIgnoreCase("acr"))
			status = ((AcrReportFrame) context.owner).statusLabel.getText();
		else if (context.type.equalsIgnoreCase("pyr"))
			status = ((PyrReportFrame) context.owner).statusLabel.getText();
		else if (context.type.equalsIgnoreCase("csr"))
			status = ((CsrReportFrame) context.owner).statusLabel.getText();
		else if (context.type.equalsIgnoreCase("crr"))
			status = ((CrrReportFrame) context.owner).statusLabel.getText();
		else if (context.type.equalsIgnoreCase("pdc"))
			status = ((PdcReportFrame) context.owner).lastGeneratedLabel.getText();
		else if (context.type.equalsIgnoreCase("mns"))
			status = ((MnsReportFrame) context.owner).lastGeneratedLabel.getText();
		else if (context.type.equalsIgnoreCase("pvr"))
			status = ((PvrReportFrame) context.owner).statusLabel.getText();
		
		// A "--" status means there is nothing to export
		if(status.equalsIgnoreCase("--"))
		{
			// "--" has no letters, so ignoring case changes nothing and only that exact text
			// blocks the export. The dialog passes tip.preview for both of its first two text
			// arguments, and the method ends without ever opening ExportDialog.
			messages = new String[]{
					context.messages.getString("reportFrame.exportNA")};
			
			mssgbox = new MessageDialog(context.owner,
					context.messages,
					context.messages.getString("tip.preview"),
					context.messages.getString("tip.preview"),
					messages,
					null,
					ImageLoader.loadIcon("images/info32.png"));
			mssgbox.setVisible(true);
			return;
		}
		
		try
		{
			// The "HTML" argument tells ExportDialog which format it is choosing a path for; the
			// report frame is its parent window.
			expdr = new ExportDialog(context.owner, context.messages, "HTML");
			
			expdr.display();
			
			// On cancel nothing is written and nothing is shown. From here on getPath is the
			// single target used for writing, for the success text and for opening the file.
			if(!expdr.isConfirmed()) return;
			
			// Each of the seven branches follows one pattern: call a type-specific write method
			// with the chosen path, read that frame's success flag, then report. Only the method
			// and flag names differ, so a new report type needs its own branch here and a matching
			// case in the status lookup above.
			if (context.type.equalsIgnoreCase("acr"))
			{
				((AcrReportFrame) context.owner).exportReport(expdr.getPath());

				// The frame signals failure through isExported, not an exception; on false the
				// task returns and shows nothing for that failure.
				if(!((AcrReportFrame) context.owner).isExported()) return;

				// Without desktop support the user still learns of the export through the plain
				// message in the else branch, but is not offered to open the file.
				if(Desktop.isDesktopSupported())
				{
					// The text is the exported notice, a newline and the full path; the two
					// buttons are the ok and openFile labels, each with its own icon.
					dlg = new ConfirmDialog(context.owner,
							context.messages.getString("documentFrame.exported") + "\n"
									+ expdr.getPath(),
							context.messages.getString("reportFrame.report"),
							context.messages.getString("button.ok"),
							context.messages.getString("button.openFile"),
							ImageLoader.loadIcon("images/ok16.png"),
							ImageLoader.loadIcon("images/openFile16.png"),
							ImageLoader.loadIcon("images/info32.png"));
					
					// A result of 1 is the only one that opens the file; any other result just
					// closes the dialog.
					if(dlg.showDialog() == 1)
					{
						try
						{
							desktop = Desktop.getDesktop();
							// Desktop.open hands the file to the platform's default application
							// for its file type.
							desktop.open(new File(expdr.getPath()));
						}
						catch(IOException ex)
						{ 
							// A failure to open is only printed to standard error. This inner
							// catch handles it, so the outer cannot-write dialog never fires for
							// it and the user gets no message.
							ex.printStackTrace();
						}
					}
				}
				else
				{
					// Unlike the confirm dialog, this message omits the path.
					messages = new String[]{
							context.messages.getString("documentFrame.exported")};
					
					mssgbox = new MessageDialog(context.owner,
							context.messages,
							context.messages.getString("reportFrame.report"),
							context.messages.getString("reportFrame.report"),
							messages,
							null,
							ImageLoader.loadIcon("images/info32.png"));
					mssgbox.setVisible(true);
				}
			}
			else if (context.type.equalsIgnoreCase("pyr"))
			{
				((PyrReportFrame) context.owner).exportReport(expdr.getPath());
								
				// Same success check as the acr branch, read from PyrReportFrame's own flag.
				if(!((PyrReportFrame) context.owner).isExported()) return;
				
				if(Desktop.isDesktopSupported())
				{
					dlg = new ConfirmDialog(context.owner,
							context.messages.getString("documentFrame.exported") + "\n"
									+ expdr.getPath(),
							context.messages.getString("reportFrame.report"),
							context.messages.getString("button.ok"),
							context.messages.getString("button.openFile"),
							ImageLoader.loadIcon("images/ok16.png"),
							ImageLoader.loadIcon("images/openFile16.png"),
							ImageLoader.loadIcon("images/info32.png"));
					
					if(dlg.showDialog() == 1)
					{
						try
						{
							desktop = Desktop.getDesktop();
							desktop.open(new File(expdr.getPath()));
						}
						catch(IOException ex)
						{ 
							ex.printStackTrace();
						}
					}
				}
				else
				{
					messages = new String[]{
							context.messages.getString("documentFrame.exported")};
					
					mssgbox = new MessageDialog(context.owner,
							context.messages,
							context.messages.getString("reportFrame.report"),
							context.messages.getString("reportFrame.report"),
							messages,
							null,
							ImageLoader.loadIcon("images/info32.png"));
					
					mssgbox.setVisible(true);
				}
			}
			else if (context.type.equalsIgnoreCase("csr"))
			{
				((CsrReportFrame) context.owner).exportReport(expdr.getPath());
				
				if(!((CsrReportFrame) context.owner).isExported()) return;

				if(Desktop.isDesktopSupported())
				{
					dlg = new ConfirmDialog(context.owner,
							context.messages.getString("documentFrame.exported") + "\n"
									+ expdr.getPath(),
							context.messages.getString("reportFrame.report"),
							context.messages.getString("button.ok"),
							context.messages.getString("button.openFile"),
							ImageLoader.loadIcon("images/ok16.png"),
							ImageLoader.loadIcon("images/openFile16.png"),
							ImageLoader.loadIcon("images/info32.png"));
					
					if(dlg.showDialog() == 1)
					{
						try
						{
							desktop = Desktop.getDesktop();
							desktop.open(new File(expdr.getPath()));
						}
						catch(IOException ex)
						{ 
							ex.printStackTrace();
						}
					}
				}
				else
				{
					messages = new String[]{
							context.messages.getString("documentFrame.exported")};
					
					mssgbox = new MessageDialog(context.owner,
							context.messages,
							context.messages.getString("reportFrame.report"),
							context.messages.getString("reportFrame.report"),
							messages,
							null,
							ImageLoader.loadIcon("images/info32.png"));
					mssgbox.setVisible(true);
				}
			}
			else if (context.type.equalsIgnoreCase("crr"))
			{
				((CrrReportFrame) context.owner).load(expdr.getPath());

				// The crr branch writes through load and tests isFileLoaded instead of an export
				// method and isExported; that flag alone decides whether the exported notice
				// appears.
				if(!((CrrReportFrame) context.owner).isFileLoaded()) return;

				if(Desktop.isDesktopSupported())
				{
					dlg = new ConfirmDialog(context.owner,
							context.messages.getString("documentFrame.exported") + "\n"
									+ expdr.getPath(),
							context.messages.getString("reportFrame.report"),
							context.messages.getString("button.ok"),
							context.messages.getString("button.openFile"),
							ImageLoader.loadIcon("images/ok16.png"),
							ImageLoader.loadIcon("images/openFile16.png"),
							ImageLoader.loadIcon("images/info32.png"));
					
					if(dlg.showDialog() == 1)
					{
						try
						{
							desktop = Desktop.getDesktop();
							desktop.open(new File(expdr.getPath()));
						}
						catch(IOException ex)
						{ 
							ex.printStackTrace();
						}
					}
				}
				else
				{
					messages = new String[]{
							context.messages.getString("documentFrame.exported")};
					
					mssgbox = new MessageDialog(context.owner,
							context.messages,
							context.messages.getString("reportFrame.report"),
							context.messages.getString("reportFrame.report"),
							messages,
							null,
							ImageLoader.loadIcon("images/info32.png"));
					mssgbox.setVisible(true);
				}
			}
			else if (context.type.equalsIgnoreCase("pdc"))
			{
				((PdcReportFrame) context.owner).exportReport(expdr.getPath());

				if(!((PdcReportFrame) context.owner).isExported()) return;

				if(Desktop.isDesktopSupported())
				{
					dlg = new ConfirmDialog(context.owner,
							context.messages.getString("documentFrame.exported") + "\n"
									+ expdr.getPath(),
							context.messages.getString("reportFrame.report"),
							context.messages.getString("button.ok"),
							context.messages.getString("button.openFile"),
							ImageLoader.loadIcon("images/ok16.png"),
							ImageLoader.loadIcon("images/openFile16.png"),
							ImageLoader.loadIcon("images/info32.png"));
					
					if(dlg.showDialog() == 1)
					{
						try
						{
							desktop = Desktop.getDesktop();
							desktop.open(new File(expdr.getPath()));
						}
						catch(IOException ex)
						{ 
							ex.printStackTrace();
						}
					}
				}
				else
				{
					messages = new String[]{
							context.messages.getString("documentFrame.exported")};
					
					mssgbox = new MessageDialog(context.owner,
							context.messages,
							context.messages.getString("reportFrame.report"),
							context.messages.getString("reportFrame.report"),
							messages,
							null,
							ImageLoader.loadIcon("images/info32.png"));
					mssgbox.setVisible(true);
				}
			}
			else if (context.type.equalsIgnoreCase("mns"))
			{
				((MnsReportFrame) context.owner).exportStatement(expdr.getPath());
				
				// The mns frame is written through exportStatement and still checked with
				// isExported.
				if(!((MnsReportFrame) context.owner).isExported()) return;

				if(Desktop.isDesktopSupported())
				{
					dlg = new ConfirmDialog(context.owner,
							context.messages.getString("documentFrame.exported") + "\n"
									+ expdr.getPath(),
							context.messages.getString("reportFrame.report"),
							context.messages.getString("button.ok"),
							context.messages.getString("button.openFile"),
							ImageLoader.loadIcon("images/ok16.png"),
							ImageLoader.loadIcon("images/openFile16.png"),
							ImageLoader.loadIcon("images/info32.png"));
					
					if(dlg.showDialog() == 1)
					{
						try
						{
							desktop = Desktop.getDesktop();
							desktop.open(new File(expdr.getPath()));
						}
						catch(IOException ex)
						{ 
							ex.printStackTrace();
						}
					}
				}
				else
				{
					messages = new String[]{
							context.messages.getString("documentFrame.exported")};
					
					mssgbox = new MessageDialog(context.owner,
							context.messages,
							context.messages.getString("reportFrame.report"),
							context.messages.getString("reportFrame.report"),
							messages,
							null,
							ImageLoader.loadIcon("images/info32.png"));
					mssgbox.setVisible(true);
				}
			}
			else if (context.type.equalsIgnoreCase("pvr"))
			{
				((PvrReportFrame) context.owner).saveAs(expdr.getPath());

				// The pvr frame writes through saveAs, and isReady serves as its success test.
				if(!((PvrReportFrame) context.owner).isReady()) return;

				if(Desktop.isDesktopSupported())
				{
					dlg = new ConfirmDialog(context.owner,
							context.messages.getString("documentFrame.exported") + "\n"
									+ expdr.getPath(),
							context.messages.getString("reportFrame.report"),
							context.messages.getString("button.ok"),
							context.messages.getString("button.openFile"),
							ImageLoader.loadIcon("images/ok16.png"),
							ImageLoader.loadIcon("images/openFile16.png"),
							ImageLoader.loadIcon("images/info32.png"));
					
					if(dlg.showDialog() == 1)
					{
						try
						{
							desktop = Desktop.getDesktop();
							desktop.open(new File(expdr.getPath()));
						}
						catch(IOException ex)
						{ 
							ex.printStackTrace();
						}
					}
				}
				else
				{
					messages = new String[]{
							context.messages.getString("documentFrame.exported")};
					
					mssgbox = new MessageDialog(context.owner,
							context.messages,
							context.messages.getString("reportFrame.report"),
							context.messages.getString("reportFrame.report"),
							messages,
							null,
							ImageLoader.loadIcon("images/info32.png"));
					mssgbox.setVisible(true);
				}
			}
		}
		catch(IOException ex)
		{
			// Reached by any IOException thrown inside the try block, including one from a frame's
			// write method. The text is fileCannotWrite1, the path, a space, then
			// fileCannotWrite2; for a path of /tmp/r.html the path sits between the two localized
			// parts.
			messages = new String[]{
					context.messages.getString("documentFrame.fileCannotWrite1")
					+ expdr.getPath() + " "
					+ context.messages.getString("documentFrame.fileCannotWrite2")};
			
			mssgbox = new MessageDialog(context.owner,
					context.messages,
					context.messages.getString("reportFrame.report"),
					context.messages.getString("reportFrame.report"),
					messages,
					null,
					ImageLoader.loadIcon("images/info32.png"));
			// The method ends after this dialog: no retry is offered, and the frame keeps whatever
			// state its write method left.
			mssgbox.setVisible(true);
		}
	}
}
