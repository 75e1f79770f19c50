/*
 * A modal dialog listing every category, built in one of two modes by its constructors. The
 * two-argument constructor gives a management view with a toolbar that adds, edits and deletes
 * categories, and its Close button and Esc dispose it. The four-argument constructor sets editMode
 * and gives a selection view with no toolbar, whose Load button passes the selected category to
 * parentDialog. showCategories must follow construction: it loads the records into a
 * CategoryListPanel, lays out the buttons for the mode and shows the window. The package fields
 * carry state shared with the panel, its listeners and CategoryEditDialog.
 */
package com.garsazo.cheque.app;

import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

import com.garsazo.cheque.report.Category;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.DatabaseManager;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.NoteHelper;

public final class CategoryListDialog extends JDialog {
  Messages resources;
  /**
   * The Edit, Delete and Load listeners read index 0 of this array, and CategoryListPanel.reload
   * resets it to an empty array.
   */
  Category[] selectedCategories;
  JButton loadButton;
  private JFrame owner;
  JDialog parentDialog;
  /**
   * True only for the four-argument selection constructor, where it hides the toolbar, forces
   * single selection and adds the Load button.
   */
  boolean editMode = false;
  /**
   * CategoryEditDialog sets both flags, and its validateAndSave reads them to choose between the
   * text area and the text field.
   */
  boolean textAreaMode = true;
  boolean textFieldMode = false;
  private ActionListener loadListener;
  private ActionListener closeListener;

  public CategoryListDialog(JFrame frame, Messages messages)
  {
    super(frame, "", true);
    JRootPane root = getRootPane();

    // Esc works whichever child holds focus.
    InputMap inputMap = root.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    KeyStroke escapeKey = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
    inputMap.put(escapeKey, "escape");

    ActionMap actionMap = root.getActionMap();

    actionMap.put("escape", new CategoryListEscapeAction(this));

    closeListener = new CategoryListCloseListener(this);

    owner = frame;
    resources = messages;
  }

  public CategoryListDialog(JFrame frame, JDialog parent, Messages messages, boolean ignored)
  {
    super(frame, "", true);
    owner = frame;
    parentDialog = parent;
    resources = messages;
    editMode = true;
    // resources must already be set on the line above. loadButton is created only here, and
    // showCategories touches it only when editMode is true.
    loadButton = new JButton(resources.getString2("button.loadToDoc"));

    JRootPane root = getRootPane();

    InputMap inputMap = root.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    KeyStroke escapeKey = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
    inputMap.put(escapeKey, "escape");

    ActionMap actionMap = root.getActionMap();

    actionMap.put("escape", new SelectCategoryEscapeAction(this));

    closeListener = new SelectCategoryCloseListener(this);

    loadListener = new SelectCategoryListener(this);
  }

  public final void showCategories()
  {
    Connection connection = null;
    try {
      connection = DatabaseManager.getConnection();

      setTitle(resources.getString2("categoryFrame.categoryList"));

      CategoryListPanel listPanel = new CategoryListPanel(this, owner, Category.loadAll(connection));
      if (!editMode) {
        getContentPane().add(listPanel.createToolbar(), "North");
      }

      getContentPane().add(listPanel.createListPanel(), "Center");

      if (editMode) {
        loadButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
        loadButton.addActionListener(loadListener);

        JButton closeButton = new JButton(resources.getString2("button.close"));
        closeButton.setIcon(IconLoader.loadIcon("images/cancel16.png"));
        closeButton.addActionListener(closeListener);

        getContentPane().add(NoteHelper.createButtonPanel(loadButton, closeButton), "South");
      } else {
        JButton closeButton = new JButton(resources.getString2("button.close"));
        closeButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
        closeButton.addActionListener(closeListener);

        getContentPane().add(NoteHelper.createButtonPanel(closeButton), "South");
      }
      pack();

      int width = getWidth();
      int height = getHeight();
      // Example: a packed 520x800 window on a 1366x768 screen is cut to 520x738, which is 30
      // pixels short of the screen height. Width is capped 20 pixels short of the screen width.
      if (width > Toolkit.getDefaultToolkit().getScreenSize().width - 20) width = Toolkit.getDefaultToolkit().getScreenSize().width - 20;
      if (height > Toolkit.getDefaultToolkit().getScreenSize().height - 30) height = Toolkit.getDefaultToolkit().getScreenSize().height - 30;
      setBounds(0, 0, width, height);

      setResizable(true);

      setLocation(owner.getToolkit().getScreenSize().width / 2 - owner.getWidth() / 2, owner.getToolkit().getScreenSize().height / 2 - owner.getHeight() / 2);

      setLocationRelativeTo(owner);

      // The dialog is modal, so setVisible returns only when it closes, and the finally block
      // keeps this connection open until then.
      setVisible(true);
    } catch (AppException appException) {
      appException.printStackTrace();
    } finally {
      try { if (connection != null) connection.close(); } catch (SQLException e) { e.printStackTrace(); }
    }
  }
}
