/*
 * Panel that lists notes (Profile records) under a toolbar for new, edit, delete, import and
 * export. createListPanel fills the list once and attaches the selection and mouse listeners.
 * After each change, reload rebuilds the list from the database and shows either the list or an
 * empty-list message. NoteSelectionListener writes the current selection into the owner's notes
 * array, which the edit, delete and double-click handlers read. createToolbar must run before a
 * double-click can edit, because it sets editListener.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.report.Profile;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.DatabaseManager;
import com.garsazo.cheque.ui.FastScrollPane;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.NoteHelper;
import com.garsazo.cheque.ui.StyledList;
import com.garsazo.cheque.ui.ToolButton;
import com.xduke.xswing.DataTipManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;

import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;

final class NoteListPanel extends JPanel {
    /**
     * Parent frame for the dialogs that the toolbar listeners open.
     */
    JFrame frame;
    /**
     * Lowest selected row index as set by NoteSelectionListener; it is -1 until a row is selected.
     */
    int selectedIndex;
    /**
     * Profiles behind the list; reload replaces this list and exportToFile writes it out.
     */
    ArrayList notes;
    /**
     * Model handed to setListData, refilled from notes each time the view is built.
     */
    private Vector noteVector;
    final StyledList noteList;
    /**
     * Set by createToolbar and reused by NoteMouseListener for double-clicks; it is null until the
     * toolbar is built.
     */
    ActionListener editListener;
    /**
     * Holds either the list's scroll pane or the empty-list message; reload empties and refills
     * it.
     */
    private JPanel contentPanel;
    /**
     * Supplies the session for localized strings and the notes array that holds the current
     * selection.
     */
    NoteListDialog owner;

    NoteListPanel(final NoteListDialog dialog, final JFrame parent, final ArrayList notes) {
        this.noteList = new StyledList();
        this.contentPanel = new JPanel(new BorderLayout());
        this.owner = dialog;
        this.selectedIndex = -1;
        // This empty list is replaced by the caller's list below, so the panel shares that list
        // object with the caller.
        this.notes = new ArrayList();
        this.noteVector = new Vector();
        this.frame = parent;
        this.notes = notes;
    }
    
    /**
     * "New" sits on the left. Edit, delete, import and export are right-aligned.
     */
    final JPanel createToolbar() {
        final JPanel panel = new JPanel(new BorderLayout());
        final JPanel leftPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        final JPanel rightPanel = new JPanel(new FlowLayout(FlowLayout.TRAILING));
        final NewNoteListener newNoteListener = new NewNoteListener(this);
        leftPanel.add(new ToolButton(IconLoader.loadIcon("images/new24.png"), this.owner.session.getString2("noteFrame.new"), newNoteListener, true));
        // Kept in a field, unlike the other listeners, so that a double-click can run the same
        // edit action.
        this.editListener = new EditNoteListener(this);
        rightPanel.add(new ToolButton(IconLoader.loadIcon("images/edit24.png"), this.owner.session.getString2("noteFrame.edit"), this.editListener, false));
        final DeleteNoteListener deleteNoteListener = new DeleteNoteListener(this);
        rightPanel.add(new ToolButton(IconLoader.loadIcon("images/delete24.png"), this.owner.session.getString2("noteFrame.remove"), deleteNoteListener, false));
        final ImportNoteListener importNoteListener = new ImportNoteListener(this);
        rightPanel.add(new ToolButton(IconLoader.loadIcon("images/import24.png"), this.owner.session.getString2("tip.importNote"), importNoteListener, false));
        final ExportNoteListener exportNoteListener = new ExportNoteListener(this);
        rightPanel.add(new ToolButton(IconLoader.loadIcon("images/export24.png"), this.owner.session.getString2("tip.exportNote"), exportNoteListener, false));
        panel.add(leftPanel, "West");
        panel.add(rightPanel, "East");
        return panel;
    }
    
    // Writes every note into its own row of a new XLS sheet.
    final boolean exportToFile(final File file) throws IOException {
        HSSFWorkbook hssfWorkbook = null;
        try {
            hssfWorkbook = new HSSFWorkbook();
            final HSSFSheet hssfSheet = hssfWorkbook.createSheet();
            // rowIndex advances once per note, so the notes land in rows 0, 1, 2… in list order,
            // and an empty list writes a sheet with no rows.
            int rowIndex = 0;
            final HSSFCellStyle cellStyle = hssfWorkbook.createCellStyle();
            // Wrap text lets long names span several lines inside the single cell.
            cellStyle.setWrapText(true);
            for (final Object next : (ArrayList<Object>)this.notes) {
                final Profile payee = (Profile)next;
                final HSSFRow row = hssfSheet.createRow(rowIndex++);
                final Cell cell = row.createCell(0);
                cell.setCellStyle(cellStyle);
                cell.setCellValue(payee.getName());
            }
            // try-with-resources closes the stream even when write fails, and the IOException
            // still reaches the caller.
            try (final FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                hssfWorkbook.write(fileOutputStream);
            }
        }
        finally {
            // hssfWorkbook is null only if its constructor threw; a failure to close it is printed
            // and does not reach the caller.
            if (hssfWorkbook != null) {
                try {
                    hssfWorkbook.close();
                }
                catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
        // This line is reached only after the file is written, since failures leave by exception,
        // so callers never receive false.
        return true;
    }
    
    /**
     * Builds the first view: marks each note, fills the model, makes the list multi-select,
     * attaches the selection and mouse listeners, and adds either the list or the empty message to
     * contentPanel. reload later repeats the fill without attaching the listeners again.
     */
    final JPanel createListPanel() {
        this.noteVector = new Vector();
        for (final Object next : (ArrayList<Object>)this.notes) {
            final Profile e;
            e = (Profile)next;
            // Every displayed note gets markDefaultFlagSet(true), and reload does the same for
            // freshly loaded notes.
            e.markDefaultFlagSet(true);
            this.noteVector.add(e);
        }
        DataTipManager.get().register(this.noteList);
        this.noteList.setListData(this.noteVector);
        this.noteList.setFixedCellWidth(300);
        // Several notes can be selected and deleted together.
        this.noteList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        this.noteList.addListSelectionListener(new NoteSelectionListener(this));
        this.noteList.addMouseListener(new NoteMouseListener(this));
        // With no notes, a message panel takes the list's place at the same 500x400 preferred
        // size.
        if (this.noteVector.size() == 0) {
            final FastScrollPane fastScrollPane = new FastScrollPane(NoteHelper.createMessagePanel(this.owner.session.getString2("noteFrame.emptyList")));
            fastScrollPane.setPreferredSize(new Dimension(500, 400));
            this.contentPanel.add(fastScrollPane);
        }
        else {
            final FastScrollPane listScrollPane = new FastScrollPane(this.noteList);
            listScrollPane.setPreferredSize(new Dimension(500, 400));
            this.contentPanel.add(listScrollPane);
        }
        return this.contentPanel;
    }
    
    /**
     * Rebuilds the view from the database after a new, edit, delete or import action.
     */
    final void reload() {
        this.contentPanel.removeAll();
        this.noteVector.clear();
        // An empty selection array makes edit, delete and double-click ignore clicks until the
        // user selects again.
        this.owner.notes = new Profile[0];
        try (final Connection connection = DatabaseManager.getConnection()) {
            // If the database fails, the error is only printed and the notes list already held is
            // shown again.
            this.notes = Profile.loadAll(connection, false);
        }
        catch (AppException ex) {
            ex.printStackTrace();
        }
        catch (SQLException ex2) {
            ex2.printStackTrace();
        }
        final Iterator<Profile> iterator = (Iterator<Profile>)this.notes.iterator();
        while (iterator.hasNext()) {
            final Profile e;
            e = iterator.next();
            e.markDefaultFlagSet(true);
            this.noteVector.add(e);
        }
        this.noteList.setListData(this.noteVector);
        // This repeats createListPanel's choice between the empty message and the list, because
        // contentPanel was emptied above.
        if (this.noteVector.size() == 0) {
            final FastScrollPane fastScrollPane = new FastScrollPane(NoteHelper.createMessagePanel(this.owner.session.getString2("noteFrame.emptyList")));
            fastScrollPane.setPreferredSize(new Dimension(500, 400));
            this.contentPanel.add(fastScrollPane);
        }
        else {
            final FastScrollPane listScrollPane = new FastScrollPane(this.noteList);
            listScrollPane.setPreferredSize(new Dimension(500, 400));
            this.contentPanel.add(listScrollPane);
        }
        // Both contentPanel and this panel are revalidated and repainted so that the swapped child
        // is laid out and drawn.
        this.contentPanel.revalidate();
        this.contentPanel.repaint();
        this.revalidate();
        this.repaint();
    }
    
}
