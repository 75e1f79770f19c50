package com.garsazo.cheque.app;

import com.xduke.xswing.DataTipManager;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BoxLayout;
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

import com.garsazo.cheque.model.Layout;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.InputException;
import com.garsazo.cheque.ui.FastScrollPane;

/**
 * Objects of this class represent the panel holding the list of notes
 * and the buttons to manage them.
 * 
 */
final class NoteListPanel extends JPanel {
    /** The <code>JFrame</code> that owns this panel. */
    JFrame frame;
    /** The <code>JList</code> that displays the notes. */
    final JList noteList = new JList();
    /** Index of the currently selected note. */
    int selectedIndex;
    /** The list of available notes. */
    ArrayList notes;
    /** List of notes for display. */
    Vector displayedNotes;
    /** The <code>NoteDialog</code> that owns this panel. */
    NoteDialog context;

    /**
     * Exports all notes to an Excel worksheet.
     * 
     * @param file the file to which the notes should be written.
     * @return <code>true</code> when the notes were written.
     * @throws IOException if the file cannot be written.
     */
    final boolean exportToExcel(final File file) throws IOException {
        // Declared outside the try so the finally block can close it even if building the sheet
        // fails.
        HSSFWorkbook workbook = null;
        try {
            workbook = new HSSFWorkbook();
            final HSSFSheet sheet = workbook.createSheet();
            int i = 0;
            // One wrap-text style is created and shared by every cell, since styles belong to the
            // workbook and the .xls format limits how many it can hold.
            final HSSFCellStyle style = workbook.createCellStyle();
            style.setWrapText(true);

            // One row per note, in list order, with the note name in column 0; three notes fill
            // rows 0 to 2. An empty list writes a workbook with one empty sheet.
            for (Iterator iter = this.notes.iterator(); iter.hasNext(); ) {
                final Layout layout = (Layout) iter.next();
                final HSSFRow row = sheet.createRow(i++);
                final Cell cell = row.createCell(0);
                cell.setCellStyle(style);
                cell.setCellValue(layout.getName());
            }
            final FileOutputStream outputStream = new FileOutputStream(file);
            try {
                workbook.write(outputStream);
            } finally {
                outputStream.close();
            }
            // Always true when it returns; a write failure is reported only by the IOException.
            return(true);
        } finally {
            if (workbook != null) {
                try {
                    // A close failure is only printed, so it neither hides the export result nor
                    // replaces an exception thrown in the try block.
                    workbook.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Constructs new <code>NoteListPanel</code> and initializes the variables.
     * 
     * @param context the <code>NoteDialog</code> that owns this panel.
     * @param frame the <code>JFrame</code> that owns this panel.
     * @param notes the list of the notes.
     */ 
    private NoteListPanel(final NoteDialog context, 
            final JFrame frame,
            final ArrayList notes) {
        super();
        this.context = context;
        // -1 is the value JList uses for no selection.
        this.selectedIndex = -1;
        this.notes = new ArrayList();
        this.displayedNotes = new Vector();
        this.frame = frame;
        // The caller's list is kept by reference, so the listeners and the owner work on the same
        // list until reloadNotes replaces it.
        this.notes = notes;
    }

    /**
     * Reloads the notes from the database and refreshes the displayed list.
     */
    void reloadNotes() {
        // If loading fails the previous notes stay in place and the display below is rebuilt from
        // them.
        Connection connection = null;
        try {
            connection = ConnectionManager.getConnection();
            this.notes = Layout.loadAll(connection, false);
        } catch (InputException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                try {
                    connection.close();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
        // The vector is reused rather than replaced, and no blank entry is added here, so an empty
        // result shows an empty list.
        this.displayedNotes.clear();
        for (Iterator iter = this.notes.iterator(); iter.hasNext(); ) {
            Layout layout = (Layout) iter.next();
            layout.markDefaultSet(true);
            this.displayedNotes.add(layout);
        }
        this.noteList.setListData(this.displayedNotes);
        this.repaint();
    }

    /**
     * Creates the panel with the header and the add, edit, import, export
     * and remove buttons.
     * 
     * @return the created panel.
     */
    JPanel createButtonPanel() {
        final JButton addButton = new JButton(IconLoader.load("images/add24.png"));
        final JButton deleteButton = new JButton(IconLoader.load("images/delete24.png"));
        final JButton importButton = new JButton(IconLoader.load("images/import24.png"));
        final JButton exportButton = new JButton(IconLoader.load("images/export242.png"));
        final JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.PAGE_AXIS));
        panel.add(HeaderFactory.createHeader("textMesg.note", null));
        final JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.TRAILING));
        // Buttons are not focusable, so clicking one leaves keyboard focus where it was, such as
        // on the note list.
        addButton.setToolTipText(this.context.messages.getText("tip.addNote"));
        addButton.setFocusable(false);
        addButton.addActionListener(new AddNoteListener(this));
        buttonPanel.add(addButton);
        // The edit button belongs to the owner so that the double-click listener can trigger it
        // through doClick.
        this.context.editButton.setToolTipText(this.context.messages.getText("tip.editNote"));
        this.context.editButton.setFocusable(false);
        this.context.editButton.addActionListener(new EditNoteListener(this));
        buttonPanel.add(this.context.editButton);
        importButton.setToolTipText(this.context.messages.getText("tip.importNote"));
        importButton.setFocusable(false);
        importButton.addActionListener(new ImportNoteListener(this));
        buttonPanel.add(importButton);
        exportButton.setToolTipText(this.context.messages.getText("tip.exportNote"));
        exportButton.setFocusable(false);
        exportButton.addActionListener(new ExportNoteListener(this));
        buttonPanel.add(exportButton);
        deleteButton.setToolTipText(this.context.messages.getText("tip.removeNote"));
        deleteButton.setFocusable(false);
        deleteButton.addActionListener(new RemoveNoteListener(this));
        buttonPanel.add(deleteButton);
        panel.add(buttonPanel);
        return panel;
    }

    /**
     * Fills the note list and wraps it in a scroll pane.
     * 
     * @return the scroll pane holding the note list.
     */
    FastScrollPane createListPane() {
        this.displayedNotes = new Vector();
        for (Iterator iter = this.notes.iterator(); iter.hasNext(); ) {
            Layout layout = (Layout) iter.next();
            layout.markDefaultSet(true);
            this.displayedNotes.add(layout);
        }
        // An empty list still shows one blank entry
        if (this.displayedNotes.size() == 0) {
            this.displayedNotes.add(new Layout());
        }
        DataTipManager.get().register(this.noteList);
        this.noteList.setListData(this.displayedNotes);
        // A fixed width spares the list from measuring every cell to size itself.
        this.noteList.setFixedCellWidth(300);
        this.noteList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        this.noteList.setMinimumSize(new Dimension(300, 300));
        this.noteList.setBackground(Color.WHITE);
        // Each call adds another selection and mouse listener to the same JList, so this is meant
        // to run once per panel.
        this.noteList.addListSelectionListener(new NoteSelectionListener(this));
        this.noteList.addMouseListener(new NoteDoubleClickListener(this));
        final FastScrollPane scrollPane = new FastScrollPane(this.noteList);
        scrollPane.setPreferredSize(new Dimension(350, 400));
        return scrollPane;
    }
}
