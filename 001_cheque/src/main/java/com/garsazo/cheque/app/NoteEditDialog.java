package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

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

import com.garsazo.cheque.model.Layout;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.FastScrollPane;
import com.garsazo.cheque.ui.TextUtils;

/**
 * Dialog for editing a single stored note.
 */
final class NoteEditDialog extends JDialog {

    /** Owner of this note editing dialog. */
    JFrame owner;
    
    /** Localizer for messages. */
    Messages messages;
    
    /** Was this dialog saved instead of cancelled? */
    boolean saved;
    
    /** Text panel for editing text. */
    JTextArea noteArea;

    /** Parent dialog for data storage. */
    NoteDialog parentDialog;
    
    /** Note being edited. */
    Layout note;
    
    /** Resulting text from dialog. */
    String text;
    
    /** Stored notes for checking duplicates. */
    ArrayList notes;

    /** Saved width of frame. */
    int savedWidth = 0;

    /** Saved height of frame. */
    int savedHeight = 0;

    /** Save button listener. */
    private ActionListener saveListener = new NoteSaveListener(this);

    /** Cancel button listener. */
    private ActionListener cancelListener = new NoteCancelListener(this);

    /**
     * <p>Constructs a NoteEditDialog object.</p>
     * @param parent Parent dialog.
     * @param owner Parent window of dialog.
     * @param messages Localizer instance.
     * @param note Note to edit.
     */
    public NoteEditDialog(final NoteDialog parent, final JFrame owner, 
        final Messages messages, final Layout note) {
        // Starts with an empty list, so duplicate checks only see notes added by saves from this
        // dialog.
        this(parent, owner, messages, note, new ArrayList());
    }
    
    /**
     * <p>Constructs a NoteEditDialog object.</p>
     * @param parentDialog Parent dialog.
     * @param owner Parent window of dialog.
     * @param messages Localizer instance.
     * @param note Note to edit.
     * @param notes ArrayList to check for duplicates.
     */
    private NoteEditDialog(final NoteDialog parentDialog, final JFrame owner, 
        final Messages messages, final Layout note, final ArrayList notes) {
        // Modal with an empty title; display sets the localized title.
        super(owner, "", true);
        // Saving an existing note writes to the parent's first selected note, not to the note
        // field.
        this.parentDialog = parentDialog;
        
        // Escape key
        final JRootPane rootPane = this.getRootPane();
        final InputMap im = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
        
        final ActionMap am = rootPane.getActionMap();
        // Escape cancels: it saves the size and leaves saved false.
        am.put("escape", new NoteEditEscapeAction(this));
        
        // Stays false until the save listener sets it.
        this.saved = false;
        
        this.owner = owner;
        this.messages = messages;
        this.note = note;
        this.notes = notes;
    }

    /**
     * <p>Displays dialog.</p>
     */
    public final void display() {
        
        Connection con = null;
        try {
            
            // Get connection and last dialog size
            con = ConnectionManager.getConnection();
            // Uses key "NOTE_EDIT", separate from the size of the note list dialog.
            this.savedWidth = TextUtils.loadWidth(con, "NOTE_EDIT", this.savedWidth);
            this.savedHeight = TextUtils.loadHeight(con, "NOTE_EDIT", this.savedHeight);
            // Errors here are ignored, and the dialog then opens at its packed size.
            
        } catch (SQLException sqle) {            
        } finally {
            if (con != null) {
                try {
                    con.close();
                } catch (SQLException sqle) {
                }
            }
        }
        
        this.setTitle(this.messages.getText("noteFrame.note"));
        
        // note panel
        final JPanel noteEditHolder = new JPanel();
        noteEditHolder.setLayout(new BoxLayout(noteEditHolder, BoxLayout.PAGE_AXIS));
        noteEditHolder.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
        // 10 rows by 50 columns sets the packed size when no size is saved.
        this.noteArea = new JTextArea(10, 50);
        // The note must be non-null.
        this.noteArea.setText(this.note.getName());
        noteEditHolder.add(new FastScrollPane(this.noteArea));       
        
        this.getContentPane().add(noteEditHolder, BorderLayout.CENTER);
        
        // add control buttons
        final JPanel buttonHolder1 = new JPanel();
        final JPanel buttonHolder2 = new JPanel(new GridLayout(1, 2, 5, 5));
        
        final JButton saveButton = new JButton(this.messages.getText("button.save"));
        saveButton.setIcon(IconLoader.getIcon("images/ok24.png"));
        saveButton.addActionListener(this.saveListener);
        buttonHolder2.add(saveButton);
        
        final JButton cancelButton = new JButton(this.messages.getText("button.cancel"));
        cancelButton.setIcon(IconLoader.getIcon("images/cancel24.png"));
        cancelButton.addActionListener(this.cancelListener);
        buttonHolder2.add(cancelButton);
        
        buttonHolder1.add(buttonHolder2);
                    
        this.getContentPane().add(buttonHolder1, BorderLayout.SOUTH);
        
        this.pack();
        
        // Unlike the list dialog, the packed size is not capped to the screen when no size is
        // saved.
        if (this.savedWidth > 0 && this.savedHeight > 0) {
            this.setSize(this.savedWidth, this.savedHeight);
        }
                    
        this.setResizable(true);
        
        // setLocationRelativeTo below replaces this position.
        this.setLocation(this.owner.getToolkit().getScreenSize().width / 2 - this.owner.getWidth() / 2,
            this.owner.getToolkit().getScreenSize().height / 2 - this.owner.getHeight() / 2);
        this.setLocationRelativeTo(owner);
        // Modal, so this blocks until a listener disposes the dialog; the saved and text fields
        // hold the result afterwards.
        this.setVisible(true);        
    }
}
