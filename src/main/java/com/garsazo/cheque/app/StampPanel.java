/*
 * Swing panel that lists stamps and holds add, edit and delete buttons, and the listener classes
 * read and change its package-visible fields directly. stamps holds the Folder objects, listModel
 * copies them for the JList, and selectedStamps and selectedIndex describe the current selection.
 * createListPane fills the list and registers the selection and mouse listeners. createButtonPanel
 * attaches the button listeners, including the one on editButton, which a double-click triggers.
 */
package com.garsazo.cheque.app;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;

import com.garsazo.cheque.model.Folder;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.InputException;
import com.garsazo.cheque.ui.FastScrollPane;
import com.xduke.xswing.DataTipManager;

final class StampPanel extends JPanel {
    JFrame frame;
    /**
     * The listeners treat a null or empty array, or a first entry with empty text, as no
     * selection.
     */
    Folder[] selectedStamps;
    /**
     * Stays -1 until something sets it; the delete and edit listeners use it as an index into
     * stamps.
     */
    int selectedIndex;
    /**
     * A raw list of Folder objects that reloadStamps replaces as a whole.
     */
    ArrayList stamps;
    Vector listModel;
    final JList stampList;
    JButton editButton;
    StampDialog context;

    private StampPanel(final StampDialog context, final JFrame frame, final ArrayList stamps) {
        this.stampList = new JList();
        this.context = context;
        this.selectedIndex = -1;
        this.listModel = new Vector();
        this.frame = frame;
        this.stamps = stamps;
        // Kept as a field so StampMouseListener can click it; its action listener is attached in
        // createButtonPanel.
        this.editButton = new JButton(IconLoader.loadIcon("images/edit224.png"));
    }

    StampPanel(final StampDialog context, final JFrame frame, final ArrayList stamps, final byte marker) {
        this(context, frame, stamps);
    }

    // Reloads the stamps from the database and refreshes the list.
    void reloadStamps() {
        try {
            final Connection connection = ConnectionManager.getConnection();
            try {
                // If loading throws, the error is printed, the old stamps list is kept and the
                // list below is rebuilt from it.
                this.stamps = Folder.loadAll(connection, false);
            }
            finally {
                connection.close();
            }
        }
        catch (InputException ex) {
            ex.printStackTrace();
        }
        catch (SQLException ex2) {
            ex2.printStackTrace();
        }
        // Unlike createListPane, this adds no blank entry, so an empty result gives an empty list.
        this.listModel.clear();
        for (final Folder folder : (ArrayList<Folder>) this.stamps) {
            this.listModel.add(folder);
        }
        this.stampList.setListData(this.listModel);
        this.repaint();
    }

    JPanel createButtonPanel() {
        final JPanel panel = new JPanel();
        // The message sits above the button row.
        panel.setLayout(new BoxLayout(panel, BoxLayout.PAGE_AXIS));
        panel.add(ChequeAppUtils.createMessagePanel("textMesg.stamp", null));
        final JPanel panel1 = new JPanel(new FlowLayout(FlowLayout.TRAILING));
        final JButton addButton;
        addButton = new JButton(IconLoader.loadIcon("images/add24.png"));
        addButton.setToolTipText(this.context.messages.getText("tip.addStamp"));
        addButton.setFocusable(false);
        addButton.addActionListener(new StampAddListener(this));
        panel1.add(addButton);
        this.editButton.setToolTipText(this.context.messages.getText("tip.editStamp"));
        this.editButton.setFocusable(false);
        this.editButton.addActionListener(new StampEditListener(this));
        panel1.add(this.editButton);
        final JButton deleteButton;
        deleteButton = new JButton(IconLoader.loadIcon("images/delete24.png"));
        deleteButton.setToolTipText(this.context.messages.getText("tip.removeStamp"));
        deleteButton.setFocusable(false);
        deleteButton.addActionListener(new StampDeleteListener(this));
        panel1.add(deleteButton);
        panel.add(panel1);
        return panel;
    }

    FastScrollPane createListPane() {
        // A new Vector replaces the one made in the constructor; reloadStamps later clears and
        // refills this one.
        this.listModel = new Vector();
        for (final Folder folder : (ArrayList<Folder>) this.stamps) {
            this.listModel.add(folder);
        }
        // An empty list still shows one blank entry
        if (this.listModel.size() == 0) {
            this.listModel.add(new Folder());
        }
        DataTipManager.get().register(this.stampList);
        this.stampList.setListData(this.listModel);
        this.stampList.setFixedCellWidth(300);
        this.stampList.addListSelectionListener(new StampPanelSelectionListener(this));
        this.stampList.addMouseListener(new StampMouseListener(this));
        final FastScrollPane scrollPane;
        scrollPane = new FastScrollPane(this.stampList);
        scrollPane.setPreferredSize(new Dimension(350, 400));
        return scrollPane;
    }
}
