/*
 * Panel inside CategoryListDialog that shows the category list and, outside load mode, a toolbar
 * of add, edit and remove buttons. The dialog calls buildToolbar and buildListView after
 * construction. The list is fed from a Vector copy of categories, and reloadCategories re-reads
 * the table and rebuilds that copy after a change. Selection and mouse events go to listeners that
 * receive this panel, and the edit listener reads owner, categories, selectedIndex and the
 * parent's fields directly.
 */
package com.garsazo.cheque.app;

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

import com.garsazo.cheque.io.ChequeException;
import com.garsazo.cheque.io.ConnectionFactory;
import com.garsazo.cheque.io.ImageLoader;
import com.garsazo.cheque.ui.FastScrollPane;
import com.garsazo.cheque.report.Category;

final class CategoryListPanel extends JPanel {
    /****************************************************************/
    /** Properties                                                 **/
    /****************************************************************/
    JFrame owner;
    /**
     * Starts at -1 before any selection; EditCategoryListener uses it to replace the edited entry
     * in categories.
     */
    int selectedIndex;
    /**
     * Raw list of Category objects as returned by Category.findAll.
     */
    ArrayList categories;
    /**
     * Backing data for categoryList, refilled in place so that the list shows the current
     * categories.
     */
    private Vector categoryItems;
    /****************************************************************/
    /** UI Control and Containers                                  **/
    /****************************************************************/
    final JList categoryList = new JList();
    /**
     * Built in the constructor, unlike the add and remove buttons, so it exists before
     * buildToolbar runs.
     */
    JButton editButton;
    CategoryListDialog parentDialog;

    final JPanel buildToolbar() {
        JPanel toolbar = new JPanel();

        toolbar.setLayout(new BoxLayout(toolbar, BoxLayout.PAGE_AXIS));
      
       String label = "textMesg.category";
        toolbar.add(ChequeColors.getMessage("textMesg.category", (String[]) null));
        
        JPanel categoryCommandPanel = new JPanel(new FlowLayout(FlowLayout.TRAILING));

        JButton addButton = new JButton(ImageLoader.loadIcon("images/new24.png"));

        addButton.setToolTipText(parentDialog.translator.getString("tip.addCategory"));
        addButton.setSize(20, 20);
        // Zero margins keep the icon buttons compact.
        addButton.setMargin(new Insets(0, 0, 0, 0));
        addButton.addActionListener(new AddCategoryListener(this));
        categoryCommandPanel.add(addButton);
        editButton.setToolTipText(parentDialog.translator.getString("tip.editCategory"));
        editButton.setSize(20, 20);
        editButton.setMargin(new Insets(0, 0, 0, 0));
        editButton.addActionListener(new EditCategoryListener(this));
        categoryCommandPanel.add(editButton);
        JButton removeButton = new JButton(ImageLoader.loadIcon("images/delete24.png"));

        removeButton.setToolTipText(parentDialog.translator.getString("tip.removeCategory"));
        removeButton.setSize(20, 20);
        removeButton.setMargin(new Insets(0, 0, 0, 0));
        removeButton.addActionListener(new RemoveCategoryListener(this));
        categoryCommandPanel.add(removeButton);
        toolbar.add(categoryCommandPanel);

        return toolbar;
    }

    final FastScrollPane buildListView() {
        // Copies categories element by element; setListData with a Vector makes the list show that
        // Vector's contents.
        categoryItems = new Vector();

        Iterator it = categories.iterator();
        while(it.hasNext()) {
            categoryItems.add(it.next());
        }

        DataTipManager.get().register(categoryList);
        categoryList.setListData(categoryItems);
        // Load mode allows one selection at a time; otherwise the JList default of multiple
        // interval selection applies.
        if(parentDialog.loadToDocMode) {
          categoryList.setSelectionMode(
              javax.swing.ListSelectionModel.SINGLE_SELECTION);
        }
        categoryList.addListSelectionListener(new CategorySelectionListener(this));
        categoryList.addMouseListener(new CategoryMouseListener(this));
        
        FastScrollPane listView = new FastScrollPane(categoryList);

        // A fixed preferred size of 350 by 400 makes pack size the dialog around the list.
        listView.setPreferredSize(new Dimension(350, 400));
        return listView;
    }

    /**
     * Re-reads every category over its own connection and redisplays them; it is called after an
     * edit has been written.
     */
    final void reloadCategories() {
        Connection connection = null;
        try {
            connection = ConnectionFactory.getConnection();

            categories = Category.findAll(connection);
        } catch (ChequeException ci) {
            ci.printStackTrace();
        } catch (SQLException sql) {
            sql.printStackTrace();
        } finally {
            if (connection != null) {
                try {
                    connection.close();
                } catch (SQLException sql) {
                    sql.printStackTrace();
                }
            }
        }

        // If findAll failed above, categories keeps its previous list, and that list is shown
        // again.
        categoryItems.clear();
        Iterator it = categories.iterator();

        while (it.hasNext()) {
            categoryItems.add(it.next());
        }
        categoryList.setListData(categoryItems);
        this.repaint();
    }

    CategoryListPanel(CategoryListDialog parentDialog,
                      JFrame owner, 
                      ArrayList categories) {
      super();
      this.parentDialog = parentDialog;
      // -1 marks that nothing is selected yet.
      this.selectedIndex = -1;
      this.categoryItems = new Vector();

      this.owner = owner;
      this.categories = categories;

      this.editButton = new JButton(ImageLoader.loadIcon("images/edit24.png"));
    }
}
