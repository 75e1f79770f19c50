/*
 * Panel that lists label paper records and offers add, edit and delete buttons. The owning dialog
 * passes the records to the constructor. buildToolbar creates the buttons and their listeners, and
 * buildList fills the JList and attaches the selection and double-click listeners. The listeners
 * share state through the package-private fields: LabelSelectionListener keeps selectedRecords in
 * step with the list, and the button listeners read it, change the database and call reload.
 * reload reads all records back and refills the list.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.io.ChequeException;
import com.garsazo.cheque.io.ConnectionFactory;
import com.garsazo.cheque.io.ImageLoader;
import com.garsazo.cheque.ui.FastScrollPane;
import com.garsazo.cheque.report.RegressionStats;
import com.xduke.xswing.DataTipManager;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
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

/**
 * Component that allows print settings for address envelope and labels.
 */
final class AddressLabelPanel extends JPanel {

  /**
   * Address label list.
   */
  final JList list = new JList();
  
  /**
   * Reference to owning dialog.
   */
  AddressLabelDialog context;
  
  /**
   * Reference to parent frame.
   */
  JFrame frame;

  /**
   * Reference to address list.
   */
  ArrayList records;

  /**
   * Reference to currently-selected record.
   */
  RegressionStats[] selectedRecords = new RegressionStats[0];

  /**
   * List for rendering.
   */
  private Vector listModel;

  /**
   * Button to edit.
   */
  JButton editButton;

  /**
   * Add navigation buttons.
   * 
   * @return the navigation panel.
   */
  final JPanel buildToolbar() {
    JPanel toolBar = new JPanel();

    toolBar.setLayout(new BoxLayout(toolBar, BoxLayout.PAGE_AXIS));

    String[] symbols = null;
    String labelKey = "textMesg.addressLabel";
    toolBar.add(PdfUtils.buildMessagePanel(labelKey, symbols));

    JButton addButton;
    String path; // location of icon;
    JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.TRAILING));
    path = "images/new24.png";
    addButton = new JButton(ImageLoader.loadIcon(path));
    // context must already be set, because every tooltip is read from its messages.
    addButton.setToolTipText(context.messages.getString("tip.add"));

    addButton.setSize(20, 20);
    addButton.setMargin(new Insets(0, 0, 0, 0));

    AddLabelListener addListener = new AddLabelListener(this);
    addButton.addActionListener(addListener);

    buttonPanel.add(addButton);

    path = "images/edit24.png";

    // Replaces the placeholder button made in the constructor. The double-click listener clicks
    // whichever button this field holds at that moment.
    editButton = new JButton(ImageLoader.loadIcon(path));
    editButton.setToolTipText(context.messages.getString("tip.edit"));

    editButton.setSize(20, 20);
    editButton.setMargin(new Insets(0, 0, 0, 0));

    EditLabelListener editListener = new EditLabelListener(this);
    editButton.addActionListener(editListener);
    buttonPanel.add(editButton);

    path = "images/delete24.png";
    JButton delButton = new JButton(ImageLoader.loadIcon(path));
    delButton.setToolTipText(context.messages.getString("tip.remove"));

    delButton.setSize(20, 20);
    delButton.setMargin(new Insets(0, 0, 0, 0));

    DeleteLabelListener delListener = new DeleteLabelListener(this);
    delButton.addActionListener(delListener);
    buttonPanel.add(delButton);

    toolBar.add(buttonPanel);

    return (toolBar);
  }

  /**
   * Load all records from the database.
   */
  final void reload() {
    // retrieve objects;
    Connection conn = null;
    try {
      conn = ConnectionFactory.getConnection();
      // If loading fails, the error is printed and records keeps its previous list.
      this.records = RegressionStats.loadFromConnection(conn);
    } catch (ChequeException cEx) {
      cEx.printStackTrace();
    } finally {
      if (conn != null) {
        try {
          conn.close();
        } catch (SQLException closeEx) {
          closeEx.printStackTrace();
        }
      }
    }

    // The model is emptied and refilled in place, then passed to the list again so it shows the
    // new contents.
    listModel.clear();

    // Unlike buildList, reload adds no blank placeholder, so an empty result leaves the list
    // empty.
    Iterator it = records.iterator();

    while (it.hasNext()) {
      listModel.add(it.next());
    }

    list.setListData(listModel);
    this.repaint();
  }

  /**
   * Build address list panel.
   * 
   * @return the list panel to host the scroll pane.
   */
  final FastScrollPane buildList() {
    // records must be non-null here, since it is iterated directly.
    listModel = new Vector();

    Iterator it = records.iterator();

    while (it.hasNext()) {
      listModel.add(it.next());
    }

    // An empty list gets one blank RegressionStats, so the list always shows a row.
    if (listModel.size() == 0) {
      listModel.add(new RegressionStats());
    }

    DataTipManager.get().register(list);
    list.setListData(listModel);

    // Keeps selectedRecords current, and the edit, delete and double-click listeners read it.
    LabelSelectionListener sLis = new LabelSelectionListener(this);
    list.addListSelectionListener(sLis);

    LabelDoubleClickListener eLis = new LabelDoubleClickListener(this);

    list.addMouseListener(eLis);

    FastScrollPane scrollPane = new FastScrollPane(list);
    scrollPane.setPreferredSize(new Dimension(350, 400));

    return (scrollPane);
  }

  /**
   * Create new instance with specified owner and records.
   * 
   * @param panelOwner the owning dialog.
   * @param panelFrame the parent frame.
   * @param list the list of template records.
   */
  AddressLabelPanel(final AddressLabelDialog panelOwner,
      final JFrame panelFrame, final ArrayList list) {
    super();
    this.context = panelOwner;
    // listModel starts empty, so reload works even before buildList has run.
    listModel = new Vector();
    this.frame = panelFrame;
    this.records = list;
    // Gives editButton a value before buildToolbar runs; buildToolbar swaps in the button that is
    // actually shown.
    this.editButton = new JButton(ImageLoader.loadIcon("images/edit24.png"));
  }
}
