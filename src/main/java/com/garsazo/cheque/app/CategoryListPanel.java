/*
 * A panel that shows the category records in a StyledList and, in management mode, a toolbar wired
 * to the add, edit and delete listeners. The categories ArrayList is the working copy, and
 * createListPanel and reload copy it into the Vector that backs the list. The listeners read and
 * change it through the package fields, along with selectedIndex and the parent dialog's
 * selectedCategories. reload fetches the records again and swaps the content of the single
 * listPanel in place, so the component already in the dialog updates without being re-added.
 */
package com.garsazo.cheque.app;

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
import javax.swing.ListSelectionModel;

import com.garsazo.cheque.report.Category;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.DatabaseManager;
import com.garsazo.cheque.ui.FastScrollPane;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.NoteHelper;
import com.garsazo.cheque.ui.StyledList;
import com.garsazo.cheque.ui.ToolButton;

/**
 * A JPanel showing the list of Category records and the toolbar to manage them
 * <p>
 * The list is backed by a Vector holding the Category records
 */
final class CategoryListPanel extends JPanel {
  CategoryListDialog parentDialog;
  final StyledList categoryList = new StyledList();
  private Vector listModel;
  /**
   * Starts at -1, and the Edit and Delete listeners use it as the position in categories to
   * replace or remove.
   */
  int selectedIndex;
  /**
   * Must be non-null before createListPanel or reload runs, since both iterate it.
   */
  ArrayList categories;
  JFrame owner;
  ActionListener editListener;
  /**
   * Created once, so a scroll pane placed here stays inside the component that showCategories
   * added to the dialog.
   */
  private JPanel listPanel = new JPanel(new BorderLayout());

  /**
   * New sits on the left, and Edit and Delete on the right.
   */
  final JPanel createToolbar()
  {
    JPanel toolbar = new JPanel(new BorderLayout());

    JPanel leftPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JPanel rightPanel = new JPanel(new FlowLayout(FlowLayout.TRAILING));

    AddCategoryListener addListener = new AddCategoryListener(this);

    leftPanel.add(new ToolButton(IconLoader.loadIcon("images/new24.png"), parentDialog.resources.getString2("categoryFrame.new"), addListener, true));

    editListener = new EditCategoryListener(this);

    rightPanel.add(new ToolButton(IconLoader.loadIcon("images/edit24.png"), parentDialog.resources.getString2("categoryFrame.edit"), editListener, false));

    DeleteCategoryListener deleteListener = new DeleteCategoryListener(this);

    rightPanel.add(new ToolButton(IconLoader.loadIcon("images/delete24.png"), parentDialog.resources.getString2("categoryFrame.remove"), deleteListener, false));

    toolbar.add(leftPanel, "West");
    toolbar.add(rightPanel, "East");

    return toolbar;
  }

  final JPanel createListPanel()
  {
    listModel = new Vector();
    Iterator iterator = categories.iterator();
    while (iterator.hasNext()) {
      listModel.add(iterator.next());
    }
    DataTipManager.get().register(categoryList);
    categoryList.setListData(listModel);

    // Single selection is used in selection mode; management mode keeps the default, and
    // Delete walks every selected record.
    if (parentDialog.editMode) categoryList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    categoryList.addListSelectionListener(new ListSelectionHandler(this));
    categoryList.addMouseListener(new DoubleClickHandler(this));

    // An empty list shows a message panel instead of the list. Both branches use a 500x400 scroll
    // pane, so the dialog packs to the same size either way.
    if (listModel.size() == 0) {
      FastScrollPane scrollPane = new FastScrollPane(NoteHelper.createMessagePanel(parentDialog.resources.getString2("categoryFrame.emptyList")));
      scrollPane.setPreferredSize(new Dimension(500, 400));
      listPanel.add(scrollPane);
    } else {
      FastScrollPane scrollPane = new FastScrollPane(categoryList);
      scrollPane.setPreferredSize(new Dimension(500, 400));
      listPanel.add(scrollPane);
    }

    return listPanel;
  }

  final void reload()
  {
    listPanel.removeAll();
    listModel.clear();

    // The selection is cleared to an empty array because the records it pointed at are being
    // replaced.
    parentDialog.selectedCategories = new Category[0];

    Connection connection = null;
    try
    {
      connection = DatabaseManager.getConnection();

      // If opening the connection or loading fails, categories keeps its previous contents and the
      // list is rebuilt from them.
      categories = Category.loadAll(connection);
    } catch (AppException appException) {
      appException.printStackTrace();
    } finally {
      try { if (connection != null) connection.close(); } catch (SQLException e) { e.printStackTrace(); }
    }

    listModel.clear();
    Iterator iterator = categories.iterator();
    while (iterator.hasNext()) listModel.add(iterator.next());
    categoryList.setListData(listModel);

    if (listModel.size() == 0) {
      FastScrollPane scrollPane = new FastScrollPane(NoteHelper.createMessagePanel(parentDialog.resources.getString2("categoryFrame.emptyList")));
      scrollPane.setPreferredSize(new Dimension(500, 400));
      listPanel.add(scrollPane);
    } else {
      FastScrollPane scrollPane = new FastScrollPane(categoryList);
      scrollPane.setPreferredSize(new Dimension(500, 400));
      listPanel.add(scrollPane);
    }

    // Both the inner panel and this panel are revalidated so the layout picks up the swapped
    // scroll pane.
    listPanel.revalidate();
    listPanel.repaint();

    revalidate();
    repaint();
  }

  CategoryListPanel(CategoryListDialog dialog, JFrame frame, ArrayList records)
  {
    parentDialog = dialog;

    selectedIndex = -1;
    listModel = new Vector();
    owner = frame;
    // The records are kept as given and are copied into the list only by createListPanel.
    categories = records;
  }
}
