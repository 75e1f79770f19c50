/*
 * A modal dialog for creating or editing one note's text. showDialog restores the stored dialog
 * size, builds the text area and the Save and Cancel buttons, and blocks until the dialog is
 * disposed. Save goes through save(), which rejects empty or duplicate text before it inserts a
 * new note or updates the first selected note of the shared window. Cancel and Escape only store
 * the size. The caller's notes list is used for the duplicate checks and receives newly inserted
 * notes.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;

import com.garsazo.cheque.report.Note;
import com.garsazo.cheque.io.ChequeException;
import com.garsazo.cheque.io.ConnectionFactory;
import com.garsazo.cheque.io.ImageLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.util.RecordFactory;
import com.garsazo.cheque.ui.FastScrollPane;
import com.garsazo.cheque.io.StringUtils;

final class NoteEditDialog extends JDialog
{
	private JFrame owner;
	private Messages messages;

	private JTextArea noteArea;
	private Note note;
	private ArrayList notes;

	/**
	 * A value of 0 means no stored size, and the packed size is kept then.
	 */
	private int width  = 0;
	private int height = 0;

	private ActionListener saveListener   = new SaveNoteListener(this);
	private ActionListener cancelListener = new CancelNoteListener(this);

	/**
	 * Shared with the note panel; save() edits window.selectedNotes[0] when it changes an existing
	 * note.
	 */
	private NoteWindow window;

/**
 * Die Notiz-Daten werden in das Fenster eingetragen.
 */
	public final void showDialog()
	{
	// Eigenschaften laden    
	Connection conn = null;
		try
		{
		conn = ConnectionFactory.getConnection();
		// Loads the size stored under NOTE_EDIT; if getting the connection fails, the SQLException
		// is ignored and both values stay 0.
		width  = StringUtils.loadWidth (conn,"NOTE_EDIT",width);
		height = StringUtils.loadHeight (conn,"NOTE_EDIT",height);
		}
	catch (SQLException ignore) {}
	finally
		{
		closeQuietly (conn);
		}

	setTitle (messages.getString("noteFrame.note"));

	JPanel notePanel = new JPanel();
	notePanel.setLayout (new BoxLayout (notePanel,BoxLayout.PAGE_AXIS));
	notePanel.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));

	noteArea = new JTextArea (10,50);
	noteArea.setText (note.getText());
	
	FastScrollPane scrollPanel = new FastScrollPane (noteArea);
	notePanel.add(scrollPanel);

	JButton acceptButton = null;
	JButton cancelButton = null;

	getContentPane().add(notePanel,BorderLayout.CENTER);

	Container c = getContentPane();

	JPanel panel = new JPanel();
	JPanel innerPanel = new JPanel (new GridLayout (1,2,5,5));
	acceptButton = new JButton(messages.getString("button.save"));
	acceptButton.setIcon (ImageLoader.loadIcon ("images/ok16.png"));
	acceptButton.addActionListener (saveListener);
	innerPanel.add (acceptButton);

	cancelButton = new JButton(messages.getString("button.cancel"));
	cancelButton.setIcon (ImageLoader.loadIcon ("images/cancel16.png"));
	cancelButton.addActionListener (cancelListener);
	innerPanel.add (cancelButton);

	panel.add(innerPanel);

	c.add (panel,BorderLayout.SOUTH);

	pack();

	// Applies the stored size only when both values are positive, such as 600 by 400; otherwise
	// the packed size stays.
	if (width > 0 && height > 0)
		setSize (width,height);

	setResizable (true);
	setLocation (owner.getToolkit().getScreenSize().width / 2 - owner.getWidth() / 2,
	             owner.getToolkit().getScreenSize().height / 2 - owner.getHeight() / 2);
	setLocationRelativeTo (owner);
	// The dialog is modal, so this call returns only after dispose(), which lets callers reload
	// their lists right after showDialog.
	setVisible (true);
	}



/**
 * The method save saves note data to the database.
 */
	final void save()
	{
	// Text made only of whitespace counts as empty; the message is shown and the dialog stays
	// open.
	if (noteArea.getText().trim().length() == 0)
		{
		String m = messages.getString("noteFrame.noteRequired");
		MessageDialog dialog = new MessageDialog (owner,messages,messages.getString("noteFrame.note"),messages.getString("noteFrame.note"),new String[] {m},null,ImageLoader.loadIcon ("images/info32.png"));
		dialog.setVisible (true);
		return;
		}

	try
		{
		String noteText = noteArea.getText().trim();

		Connection conn = null;
		try
			{
			conn = ConnectionFactory.getConnection();

/**
 * Notiz anlegen
 */
			if (note.getId() == -1)
				{
				// A note id of -1 means a new record. The duplicate check compares the untrimmed
				// text exactly, so if a note "Rent" exists, typing "Rent" is rejected but "rent"
				// is accepted.
				boolean ok = true;
				if (notes != null)
					{
					Iterator it = notes.iterator();
					while (it.hasNext())
						{
						Note n = (Note) it.next();
						if (n.getText().equals (noteArea.getText()))
							ok = false;
						}
					}

				if (ok)
					{
					Note newNote = new Note();
					// Takes the next id for NOTE from ChequeColors.nextId before the insert, then
					// adds the note to the shared list so later checks can see it.
					newNote.setId (ChequeColors.nextId (conn,"NOTE"));
					newNote.setText (noteArea.getText());
					newNote.insert (conn);
					notes.add (newNote);
					}
			else
					{
					String m1 = messages.getString("ccFrame.duplicateRecord1");
					MessageDialog dialog = new MessageDialog (owner,messages,messages.getString("noteFrame.note"),messages.getString("noteFrame.note"),new String[] {m1},null,ImageLoader.loadIcon ("images/info32.png"));
					dialog.setVisible (true);
					}
				}
/**
 * Notiz ändern
 */
			else
				{
				// When a note is edited, matching text counts as a duplicate only if the other
				// note's id differs from the selected note's id, so saving unchanged text is
				// allowed.
				boolean ok = true;
				if (notes != null)
					{
					Iterator it = notes.iterator();
					while (it.hasNext())
						{
						Note n = (Note) it.next();
						if (n.getText().equals (noteArea.getText()) && n.getId() != window.selectedNotes[0].getId())
							ok = false;
						}
					}
				if (ok)
					{
					// The change is written into the selected note object itself, not into the
					// copy held in note.
					window.selectedNotes[0].setText (noteArea.getText());
					Note selectedNote = window.selectedNotes[0];
					RecordFactory factory = new RecordFactory();
					// For a flagged note, factory.clearFlags runs on the same connection before
					// the save.
					if (selectedNote.isFlagged())
						factory.clearFlags (conn);
					factory.save (conn,selectedNote);
					}
				else
					{
					String m2 = messages.getString("ccFrame.duplicateRecord2");
					MessageDialog dialog = new MessageDialog (owner,messages,messages.getString("noteFrame.note"),messages.getString("noteFrame.note"),new String[] {m2},null,ImageLoader.loadIcon ("images/info32.png"));
					dialog.setVisible (true);
					}
				}


			// One commit covers the insert or the update; the duplicate branches make no database
			// call.
			conn.commit();
			}
		catch (SQLException | ChequeException s)
			{
			MessageDialog dialog = new MessageDialog (owner,messages,messages.getString("noteFrame.note"),messages.getString("noteFrame.note"),new String[] {s.toString()},null,ImageLoader.loadIcon ("images/info32.png"));
			dialog.setVisible (true);
			// A database failure shows the exception text and returns before dispose(), so the
			// dialog stays open for another try.
			return;
			}
		finally
			{
			closeQuietly (conn);
			}

		// This is reached after a duplicate message too, so only empty text or a failed save keeps
		// the dialog open.
		dispose();
		}
	catch (Exception e)
		{
		e.printStackTrace();
		}
	}
/**
 * Merkt die Fenstergröße
 */
	final void saveWindowSize()
	{
	try
		{
		// Writes only when the size differs from what showDialog loaded; for example, loading 600
		// by 400 and resizing to 700 by 400 stores both values again.
		if (width != getWidth() || height != getHeight())
			{
			Connection conn = null;
			try
				{
				conn  = ConnectionFactory.getConnection();
				StringUtils.saveWidth(conn,"NOTE_EDIT",getWidth());
				StringUtils.saveHeight(conn,"NOTE_EDIT",getHeight());
				}
			finally
				{
				closeQuietly (conn);
				}
			}
		}
	catch (SQLException s)
		{
		s.printStackTrace();
		}
	}

/**
 * Closes the connection if one was opened, ignoring errors on close.
 */
	private static void closeQuietly (Connection conn)
	{
	if (conn != null)
		try { conn.close(); } catch (SQLException ignore) {}
	}


/**
 * Creates the dialog with an empty note list.
 */
	public NoteEditDialog (NoteWindow window,JFrame owner,Messages messages,Note note)
	{
	// Passes an empty list, so the duplicate checks find nothing and a new note is added only to
	// that list.
	this (window,owner,messages,note,(ArrayList) new ArrayList());
	}

	NoteEditDialog (NoteWindow window,JFrame owner,Messages messages,Note note,ArrayList notes)
	{
	// The true flag makes the dialog modal.
	super (owner,"",true);
	this.window = window;
	
		JRootPane rootPane = this.getRootPane();
		InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		// Bound on the root pane for the case where any child, such as the text area, has focus,
		// so Escape closes the dialog even while the user is typing.
		inputMap.put (KeyStroke.getKeyStroke (KeyEvent.VK_ESCAPE, 0),"escape");
		ActionMap actionMap = rootPane.getActionMap();
		actionMap.put ("escape",new EscapeAction4 (this));

	this.owner    = owner;
	this.messages = messages;
	this.note     = note;
	this.notes    = notes;
	}
}
