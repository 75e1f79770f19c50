/*
 * Runs an XLS export for the report frame that owns the shared ReportActionListener, selecting the
 * frame class by the listener's type code. A status label read from that frame blocks the export
 * when it reads "--". Otherwise ExportDialog supplies a path, a type-specific frame method
 * (importFile, exportSummary, openFile or importStatement) is called with it, and a per-frame flag
 * decides whether success is reported. When the desktop API is supported, the success dialog can
 * open the written file. Owner, type and messages must already be set on the listener when run
 * starts.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.io.ImageLoader;
import java.awt.Desktop;
import java.io.File;
import java.io.IOException;

/**
 * Holds only the listener reference, so type, owner and messages are read afresh each time run
 * executes.
 */
final class XlsExportTask implements Runnable
{
	/**
	 * Shared listener: type chooses the cast and branch, owner is the frame that both parents the
	 * dialogs and receives the path, and messages provides all localized text.
	 */
	private ReportActionListener context;
	
	/**
	 * Keeps the handler as given, with no null check; a null handler surfaces only when run
	 * dereferences context.type.
	 */
	XlsExportTask(ReportActionListener handler)
	{
		context = handler;
	}
	
	/**
	 * Exits silently on a cancelled dialog or a false success flag. The only error dialog is the
	 * cannot-write message for an IOException escaping the try block; unmatched type codes do
	 * nothing after the path is chosen.
	 */
	public final void run()
	{
		ExportDialog 		expdr	= null;
		ConfirmDialog 		dlg 	= null;
		MessageDialog 		mssgbox	= null;
		String[] 			messages;
		Desktop 			desktop	= null;
		String 				status	= "";
		
		// Matching ignores case, so "Csr" selects CsrReportFrame. Only pdc and mns use
		// lastGeneratedLabel; the rest use statusLabel. An unknown code keeps status at the empty
		// string, which does not equal "--", so the flow continues to the export dialog.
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
			// Only the literal "--" stops the export here. tip.preview fills both of the dialog's
			// first two text arguments, and ExportDialog is never created on this path.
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
			// Passing "XLS" is what makes this dialog choose a path for a spreadsheet export
			// rather than the HTML one.
			expdr = new ExportDialog(context.owner, context.messages, "XLS");
			
			expdr.display();
			
			// A cancelled dialog ends the run with nothing written; afterwards getPath is reused
			// as the write target, the displayed path and the file to open.
			if(!expdr.isConfirmed()) return;
			
			// Seven branches share one shape: write with a type-specific method, check a per-frame
			// flag, then report. Adding a report type means adding a branch here and a matching
			// case in the status lookup.
			if (context.type.equalsIgnoreCase("acr"))
			{
				((AcrReportFrame) context.owner).importFile(expdr.getPath());
				
				// A false flag returns without any dialog, so this task reports nothing for that
				// failure.
				if(!((AcrReportFrame) context.owner).isExported()) return;
				
				// When the desktop API is missing, the else branch gives a plain notice and no way
				// to open the file.
				if(Desktop.isDesktopSupported())
				{
					// The notice is the exported text, a newline and the path, shown with ok and
					// openFile buttons.
					dlg = new ConfirmDialog(context.owner,
							context.messages.getString("documentFrame.exported") + "\n"
									+ expdr.getPath(),
							context.messages.getString("reportFrame.report"),
							context.messages.getString("button.ok"),
							context.messages.getString("button.openFile"),
							ImageLoader.loadIcon("images/ok16.png"),
							ImageLoader.loadIcon("images/openFile16.png"),
							ImageLoader.loadIcon("images/info32.png"));
					
					// Only a result of 1 leads to opening the file; every other result just closes
					// the dialog.
					if(dlg.showDialog() == 1)
					{
						try
						{
							desktop = Desktop.getDesktop();
							// Desktop.open launches the platform's default application for the
							// file's type.
							desktop.open(new File(expdr.getPath()));
						}
						catch(IOException ex)
						{ 
							// Caught locally and only printed to standard error; no dialog
							// follows, and the outer cannot-write handler is not reached.
							ex.printStackTrace();
						}
					}
				}
				else
				{
					// This fallback notice does not include the path.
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
				((PyrReportFrame) context.owner).exportSummary(expdr.getPath());
								
				// The pyr frame writes through exportSummary and reports through isExported.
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
				((CsrReportFrame) context.owner).exportSummary(expdr.getPath());
				
				// The csr branch, like pyr and pdc, uses exportSummary and isExported.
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
				((CrrReportFrame) context.owner).openFile(expdr.getPath());

				// The crr frame receives the path through openFile and is checked with
				// isFileLoaded rather than isExported.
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
				((PdcReportFrame) context.owner).exportSummary(expdr.getPath());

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
				((MnsReportFrame) context.owner).importStatement(expdr.getPath());
				
				// The mns branch writes through importStatement and relies on isExported for
				// success.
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
				((PvrReportFrame) context.owner).openFile(expdr.getPath());

				// The pvr frame is given the path by openFile, and isReady acts as its success
				// flag.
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
			// Any IOException raised in the try block lands here, including one from a frame
			// method. The message joins fileCannotWrite1, the path, a single space and
			// fileCannotWrite2; with path /tmp/a.xls the path appears between the two localized
			// fragments.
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
			// The run ends after this dialog; no retry is offered, and the frame stays in whatever
			// state its method left.
			mssgbox.setVisible(true);
		}
	}
}
