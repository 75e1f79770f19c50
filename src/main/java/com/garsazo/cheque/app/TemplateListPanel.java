/*
 * Panel holding the list of templates. createScrollPane builds the JList, its listeners and the
 * scroll pane from the templates passed in, and reloadTemplates re-reads all templates from the
 * database into the same list model. The package's listeners read and write its package-visible
 * fields, such as selectedTemplates, selectedIndex, templates and owner.messages.
 */
package com.garsazo.cheque.app;

import com.xduke.xswing.DataTipManager;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;

import com.garsazo.cheque.model.Template;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.InputException;
import com.garsazo.cheque.ui.FastScrollPane;

final class TemplateListPanel extends JPanel
{
  JFrame frame;
  Template[] selectedTemplates;
  /**
   * Lowest selected row, or -1 when nothing is selected; SelectionListener2 sets it.
   */
  int selectedIndex;
  ArrayList templates;
  private Vector listModel;
  JButton editButton;
  final JList templateList = new JList();
  
  ActionListener refreshListener = 
      new TemplateRefreshListener(this);
  final TemplateDialog1 owner;
  
  public final FastScrollPane createScrollPane()
  {
    // Each call starts a new model and adds another selection listener and mouse listener to the
    // same list.
    listModel = new Vector();
    for (Iterator i = this.templates.iterator(); i.hasNext();)
    {
      listModel.add((Template)i.next());
    }
    // an empty placeholder keeps the list from collapsing
    if (templates.size() == 0) { listModel.add(new Template()); }
    DataTipManager.get().register(this.templateList);
    this.templateList.setListData(this.listModel);
    this.templateList.setFixedCellWidth(300);
    this.templateList.setBackground(Color.WHITE);
    
    SelectionListener2 selectionListener = 
        new SelectionListener2(this);
    this.templateList.addListSelectionListener(selectionListener);
    
    TemplateListDoubleClickListener doubleClickListener = 
        new TemplateListDoubleClickListener(this);
    this.templateList.addMouseListener(doubleClickListener);
    
    FastScrollPane scrollPane = 
        new FastScrollPane(this.templateList);
    scrollPane.setPreferredSize(new Dimension(350, 400));
    return scrollPane;
  }
  
  public final void reloadTemplates()
  {
    // The model is cleared before loading, so it is refilled either from the new rows or, when
    // findAll throws InputException, from the previous templates.
    this.listModel.clear();
    Connection connection = null;
    try
    {
      connection = ConnectionManager.getConnection();
      this.templates = Template.findAll(connection);
    } catch (InputException ie) {
      // ignored, the previous list stays
    } finally {
      if (connection != null) { try { connection.close(); } catch (SQLException ce) { } }
    }
    for (Iterator i = this.templates.iterator(); i.hasNext();)
    {
      this.listModel.add((Template)i.next());
    }
    // Example: zero rows give a list showing one empty placeholder Template, which
    // SelectionListener2 ignores.
    if (this.templates.size() == 0) { this.listModel.add(new Template()); }
    this.templateList.setListData(this.listModel);
    revalidate();
    repaint();
  }
  
  public TemplateListPanel(TemplateDialog1 owner, JFrame frame, ArrayList templates)
  {
    this.owner = owner;
    
    selectedIndex = -1;
    // An empty model lets reloadTemplates run even before createScrollPane.
    this.listModel = new Vector();
    this.frame = frame;
    this.templates = templates;
    this.editButton = new JButton(IconLoader.loadIcon("images/edit224.png"));
  }
}
