/*
 * Builds and refreshes the audit code list shown by an AuditCodeChooser. createListPane fills a
 * Vector model from auditCodes, wires the key, selection and mouse handlers, and wraps the list in
 * a scroll pane. reload reads all codes from the database again into the same model. The selection
 * listener writes the chosen codes into owner.codes and selectedIndex, and the Enter and
 * double-click handlers act on them through the chooser's load button or the panel's edit button.
 * When there are no codes a blank AuditCode row is shown; the handlers check auditCodes.size() and
 * so ignore it.
 */
package com.garsazo.cheque.app;

import com.xduke.xswing.DataTipManager;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;

import com.garsazo.cheque.report.AuditCode;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.InputException;
import com.garsazo.cheque.ui.FastScrollPane;

final class AuditCodeChooserPanel extends JPanel {
  JFrame parent;
  
  final JList list = new JList();
  
  /**
   * Stays -1 until the selection listener first records a selection.
   */
  int selectedIndex;
  
  ArrayList auditCodes;
  
  private Vector listModel;
  
  JButton editButton;
  
  final AuditCodeChooser owner;
  
  /**
   * Call this once per panel: each call adds another selection listener and mouse listener to the
   * same list.
   */
  public final FastScrollPane createListPane() {
    this.listModel = new Vector();
    for (Iterator iterator = this.auditCodes.iterator(); iterator.hasNext();)
      this.listModel.add((AuditCode)iterator.next()); 
    // an empty placeholder row keeps the list from collapsing
    if (this.auditCodes.size() == 0)
      this.listModel.add(new AuditCode()); 
    DataTipManager.get().register(this.list);
    this.list.setListData(this.listModel);
    this.list.setFixedCellWidth(300);
    JList list = this.list;
    AuditCodeChooserPanel auditCodeListPanel = this;
    // Enter is handled by EnterKeyAction, which acts only in load mode.
    InputMap inputMap = list.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "Enter");
    ActionMap actionMap = list.getActionMap();
    actionMap.put("Enter", new AuditCodeChooserEnterAction(auditCodeListPanel));
    // Removes every key listener on the list, including the look and feel's own type-ahead search,
    // so AuditCodeKeySearchListener alone handles typed keys.
    KeyListener[] keyListeners = this.list.getKeyListeners();
    for (int i = 0; i < keyListeners.length; i++)
      this.list.removeKeyListener(keyListeners[i]); 
    this.list.addKeyListener(new AuditCodeKeySearchListener(this, this.list));
    // Single selection in load mode, so it can pick only one code.
    if (this.owner.loadMode)
      this.list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION); 
    this.list.setBackground(Color.WHITE);
    this.list.addListSelectionListener(new AuditCodeChooserSelectionListener(this));
    this.list.addMouseListener(new AuditCodeChooserMouseListener(this));
    FastScrollPane scrollPane = new FastScrollPane(this.list);
    scrollPane.setPreferredSize(new Dimension(350, 400));
    return scrollPane;
  }
  
  /**
   * If loading fails with InputException or SQLException, the error is dropped and the model is
   * refilled from the previous auditCodes.
   */
  public final void reload() {
    this.listModel.clear();
    Connection connection = null;
    try {
      connection = ConnectionManager.getConnection();
      this.auditCodes = AuditCode.loadAll(connection);
      connection.close();
      // Set to null after a successful close so the finally block does not close it a second time.
      connection = null;
    } catch (InputException e) {
    } catch (SQLException e) {
    } finally {
      if (connection != null)
        try {
          connection.close();
        } catch (SQLException e) {
        }
    }
    for (Iterator iterator = this.auditCodes.iterator(); iterator.hasNext();)
      this.listModel.add((AuditCode)iterator.next()); 
    if (this.auditCodes.size() == 0)
      this.listModel.add(new AuditCode()); 
    this.list.setListData(this.listModel);
    revalidate();
    repaint();
  }
  
  /**
   * The list itself is built later by createListPane; the edit button is created here with only an
   * icon.
   */
  public AuditCodeChooserPanel(AuditCodeChooser owner, JFrame parent, ArrayList auditCodes) {
    this.owner = owner;
    this.selectedIndex = -1;
    this.listModel = new Vector();
    this.parent = parent;
    this.auditCodes = auditCodes;
    this.editButton = new JButton(IconLoader.loadIcon("images/edit224.png"));
  }
}
