/*
 * A panel that shows the notes as a multi-select list with new, edit, delete, import and export
 * buttons. It holds the state the note listeners share: the owner frame, the window, the notes
 * list and the selected index. The list panel and the button panel are built by separate calls,
 * and their listeners read and change these fields directly. After a change the listeners call
 * reloadNotes, which replaces notes with a fresh database load and refills the list. exportToExcel
 * writes the current notes to a spreadsheet file.
 */
package com.garsazo.cheque.app;

import com.xduke.xswing.DataTipManager;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;

import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;

import com.garsazo.cheque.report.Profile;
import com.garsazo.cheque.io.ChequeException;
import com.garsazo.cheque.io.ConnectionFactory;
import com.garsazo.cheque.io.ImageLoader;
import com.garsazo.cheque.ui.FastScrollPane;

final class NotePanel extends JPanel
{
JFrame frame;
/**
 * The lowest selected row, set by NoteSelectionListener; delete and edit write back at this
 * position.
 */
int selectedIndex;
ArrayList notes;
/**
 * Backing data for noteList; reloadNotes clears it and refills it in place.
 */
private Vector listModel;
final JList noteList = new JList();
NoteWindow window;

final JPanel createButtonPanel()
	{
	Icon newIcon    = ImageLoader.loadIcon ("images/new24.png");
	Icon deleteIcon = ImageLoader.loadIcon ("images/delete24.png");
	Icon importIcon = ImageLoader.loadIcon ("images/import24.png");
	Icon exportIcon = ImageLoader.loadIcon ("images/export24.png");

	JButton newNoteButton    = new JButton (newIcon);
	JButton deleteNoteButton = new JButton (deleteIcon);
	JButton importNoteButton = new JButton (importIcon);
	JButton exportNoteButton = new JButton (exportIcon);

	JPanel buttonPanel = new JPanel();
	buttonPanel.setLayout (new BoxLayout(buttonPanel,BoxLayout.PAGE_AXIS));
 
	buttonPanel.add(PdfUtils.buildMessagePanel ("textMesg.note",(String[]) null));

	JPanel innerPanel = new JPanel (new FlowLayout (FlowLayout.TRAILING));

	newNoteButton.setToolTipText (window.messages.getString("tip.addNote")); newNoteButton.setSize (20,20); newNoteButton.setMargin (new Insets (0,0,0,0));
	newNoteButton.addActionListener (new AddNoteListener(this));
	innerPanel.add(newNoteButton);

	// The edit button belongs to the window, so NoteMouseListener can trigger it on a double
	// click.
	window.editButton.setToolTipText (window.messages.getString("tip.editNote")); window.editButton.setSize (20,20); window.editButton.setMargin (new Insets (0,0,0,0));
	window.editButton.addActionListener (new EditNoteListener(this));
	innerPanel.add(window.editButton);

	deleteNoteButton.setToolTipText (window.messages.getString("tip.removeNote")); deleteNoteButton.setSize (20,20); deleteNoteButton.setMargin (new Insets (0,0,0,0));
	deleteNoteButton.addActionListener (new DeleteNoteListener(this));
	innerPanel.add(deleteNoteButton);

	importNoteButton.setToolTipText (window.messages.getString("tip.importNote")); importNoteButton.setSize (20,20); importNoteButton.setMargin (new Insets (0,0,0,0));
	importNoteButton.addActionListener (new ImportNoteListener(this));
	innerPanel.add(importNoteButton);

	exportNoteButton.setToolTipText (window.messages.getString("tip.exportNote")); exportNoteButton.setSize (20,20); exportNoteButton.setMargin (new Insets (0,0,0,0));
	exportNoteButton.addActionListener (new ExportNoteListener(this));
	innerPanel.add(exportNoteButton);


	buttonPanel.add(innerPanel);

	return buttonPanel;
  	}


final boolean exportToExcel (File file) throws IOException
	{
	HSSFWorkbook workbook = null;

	try
		{
		workbook = new HSSFWorkbook();
		HSSFSheet sheet = workbook.createSheet();
		// The row counter starts at -1, so the first note lands in row 0; each note gets one row,
		// with its name in column 0.
		int z = -1;
	
		HSSFCellStyle cellStyle = null;
	
		cellStyle = workbook.createCellStyle();
		// One shared style with wrapped text, so long notes show on several lines within the cell.
		cellStyle.setWrapText(true);
	
		Iterator it = notes.iterator();
		while (it.hasNext())
			{
			Profile n = (Profile) it.next();
			HSSFRow row  = sheet.createRow(++z);
			Cell    cell = row.createCell(0);
			cell.setCellStyle (cellStyle);
			cell.setCellValue (n.getName());
			}
	
		FileOutputStream fout = new FileOutputStream (file);
		try
			{
			workbook.write(fout);
			}
		finally
			{
			fout.close();
			}
		// Returns true only after the file is written; a write failure propagates to the caller as
		// an IOException.
		return true;
		}
	finally
		{
// not done by write method...
		if (workbook != null)
			{
			try
				{
				workbook.close();
				}
			catch (IOException io)
				{
				io.printStackTrace();
				}
			}
		}
	}
 

final FastScrollPane createListPanel()
	{
	listModel = new Vector();

	Iterator it = notes.iterator();
	while (it.hasNext()) 
		{
		Profile n = (Profile) it.next();
		n.markDefaultSet(true);
		listModel.add(n);
		}
	// An empty list gets one blank entry, which the listeners recognise by its empty text form.
	if (listModel.size() == 0)
		listModel.add(new Profile());

	DataTipManager.get().register (noteList);
	noteList.setListData(listModel);
	noteList.setFixedCellWidth(300);
	// Several notes can be selected at once; delete acts on all of them and edit on the first.
	noteList.setSelectionMode (ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
	noteList.addListSelectionListener (new NoteSelectionListener(this));
	noteList.addMouseListener (new NoteMouseListener(this));

	FastScrollPane scrollPanel = new FastScrollPane (noteList);
	scrollPanel.setPreferredSize (new Dimension (350,400));

	return scrollPanel;
	}


/**
 * Aktualisiert die Notizenliste
 */
final void reloadNotes()
	{
	try
		{
		Connection conn = ConnectionFactory.getConnection();
		try
			{
			// If the load fails, the exception is printed and the previous notes list is shown
			// again.
			notes = Profile.loadAll (conn,false);
			}
		finally
			{
			conn.close();
			}
		}
	catch (ChequeException s)
		{
		s.printStackTrace();
		}
	catch (SQLException h)
		{
		h.printStackTrace();
		}

	// Unlike createListPanel, this adds no blank entry when the load returns no notes.
	listModel.clear();

	Iterator it = notes.iterator();
	while (it.hasNext()) 
		{
		Profile n = (Profile) it.next();
		n.markDefaultSet(true);
		listModel.add(n);
		}
	noteList.setListData(listModel);
	repaint();
	}

NotePanel (NoteWindow window,JFrame frame,ArrayList notes)
	{
	this.window = window;
	// A value of -1 marks that nothing is selected yet.
	selectedIndex = -1;
	this.notes    = new ArrayList();
	listModel     = new Vector();
	this.frame    = frame;
	this.notes    = notes;
	}

}
