package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;

import com.garsazo.cheque.ui.FastScrollPane;
import com.garsazo.cheque.ui.Messages;

public final class TemplateViewerDialog extends JDialog
{
	JFrame owner;
	Messages messages;
	
	JTextArea textArea;
	
	File file;
	
	public TemplateViewerDialog(JFrame parentFrame, Messages messages, File logFile)
	{
		super(parentFrame, "", true);
		
		this.owner = parentFrame;
		this.messages = messages;
		
		this.file = logFile;
		
		textArea = new JTextArea(20, 80);
		textArea.setEditable(false);
	}
	
	/** Same as showContents: shows the log file (the import dialogs call it open, display or showLog). */
	public final void open()
	{
		showContents();
	}

	public final void display()
	{
		showContents();
	}

	public final void showLog()
	{
		showContents();
	}

	public final void showContents()
	{
		this.setTitle(file.getName());
		
		FileReader in = null;
		try
		{
			in = new FileReader(file);
			char[] buff = new char[4096];
			int length;
			textArea.setText("");
			while ((length = in.read(buff)) != -1)
			{
				String text = new String(buff, 0, length);
				textArea.append(text);
			}
			
			textArea.setCaretPosition(0);
		}
		catch(IOException e)
		{
		}
		finally
		{
			try
			{
				if (in != null) in.close();
			}
			catch(IOException ie)
			{
			}
		}
		
		// show text in text area, using scroll pane
		FastScrollPane scrollPane = new FastScrollPane(textArea, ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
		
		// disable edit mode to make sure that user will not alter the content of text
		textArea.setEditable(false);
		
		// listeners for the "select all", "copy" and "clear log" buttons
		ActionListener listSelectAllListener = new SelectAllListener(this);
		ActionListener listCopyListener = new CopyListener(this);
		ActionListener listClearLogListener = new ClearLogListener(this);
		
		JButton selectAllButton = new JButton(messages.getString2("button.selectAll"));
		JButton copyButton = new JButton(messages.getString2("button.copyClipboard"));
		JButton clearLogButton = new JButton(messages.getString2("button.clearLog"));
		
		// add button listeners
		selectAllButton.addActionListener(listSelectAllListener);
		copyButton.addActionListener(listCopyListener);
		clearLogButton.addActionListener(listClearLogListener);
		
		// remove focus in button
		selectAllButton.setFocusable(false);
		copyButton.setFocusable(false);
		clearLogButton.setFocusable(false);
		
		// build row layout for button panel
		JPanel rowPanelTop = new JPanel(new FlowLayout(FlowLayout.LEADING));
		rowPanelTop.add(selectAllButton);
		rowPanelTop.add(copyButton);
		rowPanelTop.add(clearLogButton);
		
		// put button panel in top area
		this.getContentPane().add(rowPanelTop, BorderLayout.NORTH);
		
		// put scroll pane in center area
		this.getContentPane().add(scrollPane, BorderLayout.CENTER);
		
		// change size
		this.pack();
		this.setResizable(true);
		this.setLocation(owner.getToolkit().getScreenSize().width / 2 - owner.getWidth() / 2, owner.getToolkit().getScreenSize().height / 2 - owner.getHeight() / 2);
		this.setLocationRelativeTo(owner);
		this.setVisible(true);
	}
	
}
