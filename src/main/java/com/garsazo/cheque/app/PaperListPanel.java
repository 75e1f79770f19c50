/*
 * Panel that lists label paper records and offers new, edit and delete buttons. The constructor
 * only stores the owner, frame and records; buildToolbar and buildList create the controls. Each
 * buildList call adds another selection listener and another double-click listener to the list,
 * while reload rebuilds the contents without adding any. The listeners built here read and change
 * the package-visible fields records, selectedRecords and list, and call reload to refill
 * listPanel from the database.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.report.RegressionStats;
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
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JPanel;

final class PaperListPanel extends JPanel {
    JFrame frame;
    StyledList list;
    ActionListener editAction;
    /**
     * The Vector handed to list.setListData, rebuilt from records each time.
     */
    private Vector listItems;
    /**
     * The RegressionStats rows shown in the list; reload replaces the whole list, and the new and
     * delete listeners add and remove entries.
     */
    ArrayList records;
    /**
     * Mirrors the list selection. It is an empty array, not null, after construction and after
     * each reload.
     */
    RegressionStats[] selectedRecords;
    AddressLabelDialog owner;
    private JPanel listPanel;

    final JPanel buildToolbar() {
        JPanel toolBar = new JPanel(new BorderLayout());
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JPanel actionPanel = new JPanel(new FlowLayout(FlowLayout.TRAILING));
        NewPaperListener addAction = new NewPaperListener(this);
        ToolButton button = new ToolButton(IconLoader.loadIcon("images/new24.png"), this.owner.messages.getString2("labelPaperFrame.new"), addAction, true);
        buttonPanel.add(button);
        this.editAction = new EditPaperListener(this);
        button = new ToolButton(IconLoader.loadIcon("images/edit24.png"), this.owner.messages.getString2("labelPaperFrame.edit"), this.editAction, false);
        actionPanel.add(button);
        ActionListener deleteAction = new DeletePaperListener(this);
        button = new ToolButton(IconLoader.loadIcon("images/delete24.png"), this.owner.messages.getString2("labelPaperFrame.remove"), deleteAction, false);
        actionPanel.add(button);
        toolBar.add(buttonPanel, "West");
        toolBar.add(actionPanel, "East");
        return toolBar;
    }

    final JPanel buildList() {
        this.listItems = new Vector();
        Iterator iterator = this.records.iterator();

        while(iterator.hasNext()) {
            RegressionStats record = (RegressionStats)iterator.next();
            this.listItems.add(record);
        }

        DataTipManager.get().register(this.list);
        this.list.setListData(this.listItems);
        this.list.addListSelectionListener(new PaperSelectionListener(this));
        this.list.addMouseListener(new DoubleClickListener(this));
        FastScrollPane scrollPane;
        // With no records, a message panel takes the list's place in the scroll pane, while the
        // list itself holds the empty data.
        if (this.listItems.size() == 0) {
            scrollPane = new FastScrollPane(NoteHelper.createMessagePanel(this.owner.messages.getString2("labelPaperFrame.emptyList")));
            scrollPane.setPreferredSize(new Dimension(500, 400));
            this.listPanel.add(scrollPane);
        } else {
            scrollPane = new FastScrollPane(this.list);
            scrollPane.setPreferredSize(new Dimension(500, 400));
            this.listPanel.add(scrollPane);
        }

        return this.listPanel;
    }

    final void reload() {
        this.listPanel.removeAll();
        this.listItems.clear();
        // The selection is reset to an empty array because setListData below gives the list a new
        // model, which clears its selection.
        this.selectedRecords = new RegressionStats[0];

        // A failed load is silently ignored, and the previous records are listed again.
        try (Connection conn = DatabaseManager.getConnection()) {
            this.records = RegressionStats.loadFromConnection(conn);
        } catch (SQLException | AppException e) {
        }

        Iterator iterator = this.records.iterator();

        while(iterator.hasNext()) {
            RegressionStats record = (RegressionStats)iterator.next();
            this.listItems.add(record);
        }

        this.list.setListData(this.listItems);
        FastScrollPane scrollPane;
        if (this.listItems.size() == 0) {
            scrollPane = new FastScrollPane(NoteHelper.createMessagePanel(this.owner.messages.getString2("labelPaperFrame.emptyList")));
            scrollPane.setPreferredSize(new Dimension(500, 400));
            this.listPanel.add(scrollPane);
        } else {
            scrollPane = new FastScrollPane(this.list);
            scrollPane.setPreferredSize(new Dimension(500, 400));
            this.listPanel.add(scrollPane);
        }

        // Both listPanel and this panel are revalidated and repainted so the replaced scroll pane
        // is laid out and drawn.
        this.listPanel.revalidate();
        this.listPanel.repaint();
        this.revalidate();
        this.repaint();
    }

    /**
     * records is stored as passed, not copied, so this panel and the caller share one list.
     */
    PaperListPanel(AddressLabelDialog owner, JFrame frame, ArrayList records) {
        this.list = new StyledList();
        this.selectedRecords = new RegressionStats[0];
        this.listPanel = new JPanel(new BorderLayout());
        this.owner = owner;
        this.listItems = new Vector();
        this.frame = frame;
        this.records = records;
    }
}
