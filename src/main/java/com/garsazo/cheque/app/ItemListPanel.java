/*
 * Builds the toolbar and list view of the item list dialog and keeps them in step with the
 * database. createToolbar and createListPanel each build one part, and the handlers they create
 * share this panel's fields: items holds the listed Templates, selectedIndex the lowest selected
 * row, and the owner's items array the selected Templates. reload rereads all items, clears the
 * selection array and swaps the list panel's content.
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

import com.garsazo.cheque.report.Template;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.DatabaseManager;
import com.garsazo.cheque.ui.FastScrollPane;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.NoteHelper;
import com.garsazo.cheque.ui.StyledList;
import com.garsazo.cheque.ui.ToolButton;

final class ItemListPanel extends JPanel {
  final StyledList itemList = new StyledList();
  
  JFrame frame;
  
  /**
   * Row position used by the edit and delete handlers to update items; -1 until the selection
   * listener sets it.
   */
  int selectedIndex;
  
  /**
   * Replaced wholesale by reload; the new, edit and delete handlers also change it in place.
   */
  ArrayList items;
  
  /**
   * Set by createToolbar; the double-click handler skips editing while it is still null.
   */
  ActionListener editListener;
  
  private JPanel listPanel = new JPanel(new BorderLayout());
  
  ItemListDialog owner;
  
  private Vector listModel;
  
  /**
   * New goes to the left-hand group, Edit and Delete to the right; the edit handler is also kept
   * in editListener for double clicks.
   */
  final JPanel createToolbar() {
    JPanel toolbar = new JPanel(new BorderLayout());
    JPanel leftPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JPanel rightPanel = new JPanel(new FlowLayout(FlowLayout.TRAILING));
    NewItemListener newItemListener = new NewItemListener(this);
    ToolButton newButton = new ToolButton(IconLoader.loadIcon("images/new24.png"), this.owner.messages.getString2("itemFrame.new"), newItemListener, true);
    leftPanel.add(newButton);
    this.editListener = new EditItemListener(this);
    ToolButton editButton = new ToolButton(IconLoader.loadIcon("images/edit24.png"), this.owner.messages.getString2("itemFrame.edit"), this.editListener, false);
    rightPanel.add(editButton);
    DeleteItemListener deleteItemListener = new DeleteItemListener(this);
    ToolButton deleteButton = new ToolButton(IconLoader.loadIcon("images/delete24.png"), this.owner.messages.getString2("itemFrame.remove"), deleteItemListener, false);
    rightPanel.add(deleteButton);
    toolbar.add(leftPanel, "West");
    toolbar.add(rightPanel, "East");
    return toolbar;
  }
  
  final JPanel createListPanel() {
    this.listModel = new Vector();
    for (Object item : this.items)
      this.listModel.add(item); 
    DataTipManager.get().register(this.itemList);
    this.itemList.setListData(this.listModel);
    // In load mode only one row can be selected, so the selection array holds at most one
    // Template.
    if (this.owner.loadMode)
      this.itemList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION); 
    this.itemList.addListSelectionListener(new ItemSelectionListener(this));
    this.itemList.addMouseListener(new ItemListMouseAdapter(this));
    // An empty list shows the empty-list message instead, but the JList still gets its listeners
    // for when reload fills it.
    if (this.listModel.size() == 0) {
      FastScrollPane scrollPane = new FastScrollPane(NoteHelper.createMessagePanel(this.owner.messages.getString2("itemFrame.emptyList")));
      scrollPane.setPreferredSize(new Dimension(500, 400));
      this.listPanel.add(scrollPane);
    } else {
      FastScrollPane scrollPane = new FastScrollPane(this.itemList);
      scrollPane.setPreferredSize(new Dimension(500, 400));
      this.listPanel.add(scrollPane);
    } 
    return this.listPanel;
  }
  
  /**
   * Clears the selection array to length 0, so the delete handler's loop has nothing to delete
   * until a new selection is recorded.
   */
  final void reload() {
    this.listPanel.removeAll();
    this.listModel.clear();
    this.owner.items = new Template[0];
    try (Connection connection = DatabaseManager.getConnection()) {
      // If the connection or load fails, the exception is dropped and items keeps its previous
      // contents, which are shown again below.
      this.items = Template.loadAll(connection);
    } catch (AppException | SQLException ex) {
    
    } 
    Iterator itemIterator = this.items.iterator();
    while (itemIterator.hasNext())
      this.listModel.add(itemIterator.next()); 
    this.itemList.setListData(this.listModel);
    if (this.listModel.size() == 0) {
      FastScrollPane scrollPane = new FastScrollPane(NoteHelper.createMessagePanel(this.owner.messages.getString2("itemFrame.emptyList")));
      scrollPane.setPreferredSize(new Dimension(500, 400));
      this.listPanel.add(scrollPane);
    } else {
      FastScrollPane scrollPane = new FastScrollPane(this.itemList);
      scrollPane.setPreferredSize(new Dimension(500, 400));
      this.listPanel.add(scrollPane);
    } 
    // Both panels are revalidated because the scroll pane inside listPanel was replaced.
    this.listPanel.revalidate();
    this.listPanel.repaint();
    revalidate();
    repaint();
  }
  
  ItemListPanel(ItemListDialog owner, JFrame frame, ArrayList items) {
    this.owner = owner;
    this.selectedIndex = -1;
    this.items = new ArrayList();
    this.listModel = new Vector();
    this.frame = frame;
    // items must not be null, since createListPanel iterates it.
    this.items = items;
  }
}
