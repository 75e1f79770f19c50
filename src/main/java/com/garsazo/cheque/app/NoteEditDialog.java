/*
 * Modal editor for one note's text, used both to create a note, marked by id -1, and to change one
 * chosen in a NoteListDialog. showDialog builds the text area and the two buttons. The save button
 * stores the size and calls saveNote, which checks the trimmed text against existingNotes, inserts
 * or updates it on one database connection, commits and closes. Cancel and Escape only store the
 * size and close. The window size is kept under the NOTE_EDIT key.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.ActionMap;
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

import com.garsazo.cheque.report.Profile;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.ChequeRecord;
import com.garsazo.cheque.ui.ChequeUtils;
import com.garsazo.cheque.ui.DatabaseManager;
import com.garsazo.cheque.ui.FastScrollPane;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.NoteHelper;

final class NoteEditDialog extends JDialog {

    private JFrame owner;
    /**
     * Source of the localized strings for the title, the buttons and the messages.
     */
    Messages session;
    private JTextArea noteArea;
    /**
     * Its id picks the title and decides whether saveNote inserts or updates; edits are written to
     * the list dialog's first note, not to this object.
     */
    private Profile note;
    /**
     * Notes checked for duplicate text; a newly inserted note is appended so that later saves from
     * this dialog also compare against it.
     */
    private ArrayList existingNotes;

    /**
     * Zero means no size was stored, in which case the packed size is kept.
     */
    private int savedWidth = 0;
    private int savedHeight = 0;

    private ActionListener saveListener = new SaveNoteListener(this);
    private ActionListener cancelListener = new CancelNoteListener(this);
    /**
     * Its first note is the record that is changed when an existing note is edited.
     */
    private NoteListDialog listDialog;

    public final void showDialog() {
        // The stored size is read before the components are built so that the sizing step after
        // pack can apply it.
        savedWidth = ChequeUtils.getWindowWidth("NOTE_EDIT", savedWidth);
        savedHeight = ChequeUtils.getWindowHeight("NOTE_EDIT", savedHeight);

        // Id -1 marks a new note and gets the plain new-note title; otherwise the note's current
        // text follows the edit title after " - ".
        if (note.getId() == -1) {
            setTitle(session.getString2("noteFrame.new"));
        } else {
            setTitle(session.getString2("noteFrame.edit") + " - "
                    + note.getName());
        }

        // NoteHelper builds the menu bar from the session and three help-page addresses.
        setJMenuBar(NoteHelper
                .createMenuBar(
                        session,
                        "https://www.vendor-support.example/chequesystem/support/kb/back-side-note-list/",
                        "https://www.vendor-support.example/chequesystem/support/chi/%e8%83%8c%e6%9b%b8%e8%b3%87%e6%96%99/",
                        "https://www.vendor-support.example/chequesystem/support/s_chi/%e8%83%8c%e4%b9%a6%e8%b5%84%e6%96%99/"));

        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.PAGE_AXIS));
        // Ten rows by fifty columns sets the preferred size that pack uses when no size was
        // stored; the area starts with the note's current text.
        noteArea = new JTextArea(10, 50);
        noteArea.setText(note.getName());
        FastScrollPane scroller = new FastScrollPane(noteArea);
        panel.add(scroller);

        getContentPane().add(NoteHelper.wrapComponent(panel), "Center");

        JButton saveButton = new JButton(session.getString2("button.save"));
        saveButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
        saveButton.addActionListener(saveListener);
        JButton cancelButton = new JButton(session.getString2("button.cancel"));
        cancelButton.setIcon(IconLoader.loadIcon("images/cancel16.png"));
        cancelButton.addActionListener(cancelListener);

        getContentPane().add(
                NoteHelper.createButtonPanel(saveButton, cancelButton), "South");

        // pack sets the preferred size first, and a stored size replaces it only when both the
        // width and the height are positive.
        pack();

        // restore the saved size, if any:
        if ((savedWidth > 0) && (savedHeight > 0)) {
            setSize(savedWidth, savedHeight);
        }

        setResizable(true);
        // This centres the dialog on the screen; the setLocationRelativeTo call after it then sets
        // the final position, centred over the owner.
        setLocation(
                owner.getToolkit().getScreenSize().width / 2
                        - owner.getWidth() / 2,
                owner.getToolkit().getScreenSize().height / 2
                        - owner.getHeight() / 2);
        setLocationRelativeTo(owner);
        // The dialog is modal, so this call blocks until the dialog is disposed.
        setVisible(true);
    }

    /**
     * Text that is blank or only whitespace shows a message and leaves the dialog open. Any other
     * text closes the dialog after the attempt, even when a duplicate message was shown, unless
     * the save fails.
     */
    final void saveNote() {
        // empty?
        if (noteArea.getText().trim().length() == 0) {
            String[] arr = new String[1];
            arr[0] = session.getString2("noteFrame.noteRequired");
            ChequeRecord.showDialog(new JFrame(),
                    session.getString2("noteFrame.note"),
                    session.getString2("noteFrame.note"), arr);
        }
        else {
            try {
                // The trimmed text is both compared and stored, so "  Paid " is checked and saved
                // as "Paid".
                String text = noteArea.getText().trim();
                // Try-with-resources closes the connection on every path out of the block,
                // including the early return after a database error.
                try (Connection conn = DatabaseManager.getConnection()) {
                    if (note.getId() == -1) {
                        // the note text must be unique
                        boolean ok = true;
                        // With a null list, no comparison is made and the text counts as unique.
                        if (existingNotes != null) {
                            // Match is exact and case-sensitive against the trimmed text.
                            for (Iterator it = existingNotes.iterator(); it.hasNext();) {
                                Profile p = (Profile) it.next();
                                String pv = p.getName();
                                // The loop does not stop at a match; ok can only change from true
                                // to false.
                                if (pv.equals(text)) {
                                    ok = false;
                                }
                            }
                        }

                        if (ok) {
                            // must have a new id!
                            Profile np = new Profile();
                            // The id is taken from the NOTE sequence on the same connection before
                            // the insert.
                            np.setId(SequenceGenerator.loadRecordId(conn, "NOTE"));
                            np.setName(text);
                            np.save(conn);
                            existingNotes.add(np);
                        }
                        else {
                            String[] arr = new String[1];
                            arr[0] = session.getString2("ccFrame.duplicateRecord1");
                            ChequeRecord.showDialog(new JFrame(),
                                    session.getString2("noteFrame.note"),
                                    session.getString2("noteFrame.note"), arr);
                        }

                    }
                    else {
                        // update note - text must not match any other note
                        Iterator it = null;
                        Profile p = null;
                        boolean ok = true;
                        if (existingNotes != null) {
                            for (it = existingNotes.iterator(); it.hasNext();) {
                                p = (Profile) it.next();
                                String pv = p.getName();
                                // The id test skips the note being edited, so saving it with
                                // unchanged text is not a duplicate; editing note 7 to the text
                                // already held by note 3 sets ok to false.
                                if (pv.equals(text) && p.getId() != listDialog.notes[0].getId()) {
                                    ok = false;
                                }
                            }
                        }

                        if (ok) {
                            // The text is set on the list dialog's shared note object before the
                            // database calls.
                            listDialog.notes[0].setName(text);
                            Profile edited = listDialog.notes[0];
                            NoteHelper helper = new NoteHelper();
                            // When the edited note is the default, clearDefault runs on the same
                            // connection before updateNote.
                            if (edited.isDefault()) {
                                helper.clearDefault(conn);
                            }
                            helper.updateNote(conn, edited);
                        }
                        else {
                            String[] arr = new String[1];
                            arr[0] = session.getString2("ccFrame.duplicateRecord2");
                            ChequeRecord.showDialog(new JFrame(),
                                    session.getString2("noteFrame.note"),
                                    session.getString2("noteFrame.note"), arr);
                        }
                    }

                    // A single commit covers the id, the insert or update and the default
                    // clearing; it also runs when a duplicate was found and nothing was written.
                    conn.commit();
                }
                catch (SQLException | AppException ex) {
                    // The dialog stays open, so the note can be saved again or cancelled.
                    ex.printStackTrace();
                    return;
                }

                dispose();
            }
            catch (Exception e) {
                // Any other exception is printed and skips dispose, so the dialog stays open.
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores the current size under NOTE_EDIT; the save, cancel and Escape handlers call this
     * first.
     */
    final void saveSize() {
        ChequeUtils.setWindowWidth("NOTE_EDIT", getWidth());
        ChequeUtils.setWindowHeight("NOTE_EDIT", getHeight());
    }

    /**
     * Supplies an empty list, so a new note is checked only against notes that this dialog has
     * added.
     */
    public NoteEditDialog(NoteListDialog listDialog, JFrame owner, Messages session, Profile note) {
        this(listDialog, owner, session, note, new ArrayList());
    }

    NoteEditDialog(NoteListDialog listDialog, JFrame owner, Messages session, Profile note,
            ArrayList existingNotes) {
        // Modal, with an empty title that showDialog replaces.
        super(owner, "", true);
        this.listDialog = listDialog;

        // Escape anywhere within the dialog runs EscapeCancelAction, which stores the size and
        // closes the dialog like the cancel button.
        JRootPane rootPane = getRootPane();
        InputMap inputMap = rootPane
                .getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
        ActionMap actionMap = rootPane.getActionMap();
        actionMap.put("escape", new EscapeCancelAction(this));

        this.owner = owner;
        this.session = session;
        this.note = note;
        this.existingNotes = existingNotes;
    }
}
