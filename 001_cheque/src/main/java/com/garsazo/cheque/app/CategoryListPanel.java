/*
 * Builds the list and the editing header for CategoryListDialog and keeps the shown list in step
 * with the database. The constructor takes the categories the dialog already loaded. buildListPane
 * copies them into the Vector behind the JList and attaches selection, double-click and data-tip
 * handling. buildButtonsPanel adds the add, remove and edit buttons, whose listeners all receive
 * this panel. reloadCategories fetches the categories again, refills the same Vector and hands it
 * back to the list.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.model.Category;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.InputException;
import com.garsazo.cheque.ui.FastScrollPane;
import com.xduke.xswing.DataTipManager;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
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

final class CategoryListPanel
  extends JPanel
{
  JFrame frame;
  final JList list = new JList();
  
  public final FastScrollPane buildListPane()
  {
    // A new Vector replaces the one made in the constructor; reloadCategories later clears and
    // refills this one.
    this.listData = new Vector();
    Iterator iterator = this.categories.iterator();
    while (iterator.hasNext())
    {
      Category category = (Category)iterator.next();
      this.listData.add(category);
    }
    DataTipManager.get().register(this.list);
    
    this.list.setListData(this.listData);
    this.list.setFixedCellWidth(300);
    this.list.setBackground(Color.WHITE);
    // In selecting mode only one row can be selected at a time (SINGLE_SELECTION).
    if (this.dialog.selecting) {
      this.list.setSelectionMode(0);
    }
    this.list.addListSelectionListener(new CategorySelectionListener(this));
    this.list.addMouseListener(new RowDoubleClickListener(this));
    
    FastScrollPane scrollWrapper = new FastScrollPane(this.list);
    scrollWrapper.setPreferredSize(new Dimension(350, 400));
    return scrollWrapper;
  }
  
  // Header with the title and the add, remove and edit buttons
  public final JPanel buildButtonsPanel()
  {
    JPanel headerPanel = new JPanel();
    // PAGE_AXIS stacks the title above the button row.
    headerPanel.setLayout(new BoxLayout(headerPanel, 3));
    headerPanel.add(SequenceGenerator.createTitleLabel("textMesg.category", null));
    // TRAILING alignment pushes the buttons to the end of the row.
    JPanel buttonPanel = new JPanel(new FlowLayout(4));
    
    JButton addButton = new JButton(IconLoader.loadIcon("images/add24.png"));
    addButton.setToolTipText(this.dialog.localizer.getText("tip.addCategory"));
    addButton.setFocusable(false);
    addButton.addActionListener(new AddCategoryListener(this));
    buttonPanel.add(addButton);
    
    JButton removeButton = new JButton(IconLoader.loadIcon("images/delete24.png"));
    removeButton.setToolTipText(this.dialog.localizer.getText("tip.removeCategory"));
    removeButton.setFocusable(false);
    removeButton.addActionListener(new RemoveCategoryListener(this));
    buttonPanel.add(removeButton);
    
    this.editButton.setToolTipText(this.dialog.localizer.getText("tip.editCategory"));
    this.editButton.setFocusable(false);
    this.editButton.addActionListener(new EditCategoryListener(this));
    buttonPanel.add(this.editButton);
    
    headerPanel.add(buttonPanel);
    return headerPanel;
  }
  
  public final void reloadCategories() {
    Connection connection = null;
    try {
      connection = ConnectionManager.getConnection();
      this.categories = Category.loadCategories(connection);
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
    // If loading failed, categories still holds the previous list, so the view is refilled from
    // the old data.
    this.listData.clear();
    Iterator iterator = this.categories.iterator();
    while (iterator.hasNext()) {
      Category category = (Category)iterator.next();
      listData.add(category);
    }
    list.setListData(listData);
    repaint();
  }
  
  final CategoryListDialog dialog;
  ArrayList categories;
  private Vector listData;
  JButton editButton;
  int selectedIndex;
  public CategoryListPanel(CategoryListDialog dialog, JFrame frame, ArrayList categories)
  {
    this.dialog = dialog;
    
    this.selectedIndex = -1;
    this.listData = new Vector();
    this.frame = frame;
    this.categories = categories;
    
    // Created in the constructor, so the field is non-null before buildButtonsPanel configures it
    // and adds it.
    this.editButton = new JButton(IconLoader.loadIcon("images/edit224.png"));
  }
}
