/*
 * Modal window listing the stored categories, in one of two modes chosen at construction. In
 * management mode it shows CategoryListPanel's add, remove and edit header above the list, with a
 * single close button. In selecting mode the header is left out, and a load button beside close
 * hands a category to the parent dialog through SelectCategoryListener. showCategories opens a
 * connection, loads the categories, builds the panels, fits the window to the screen and shows it.
 * Because the dialog is modal, the finally block closes the connection only after the dialog is
 * dismissed.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.model.Category;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.InputException;
import com.garsazo.cheque.ui.Messages;

import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

public final class CategoryListDialog
  extends JDialog
{
  private JFrame frame;
  JDialog parentDialog;
  Messages localizer;
  private ActionListener closeListener;
  /**
   * Shared with the category editor: CategoryEditDialog sets it when building its form, and
   * CategoryEditSaveListener reads it.
   */
  boolean multiLine = true;
  Category[] categories;
  boolean selecting = false;
  JButton loadButton;
  private ActionListener loadListener;
  
  public CategoryListDialog(JFrame frame, Messages fontLocal, boolean selecting)
  {
    this(frame, null, fontLocal, selecting);
  }
  
  public CategoryListDialog(JFrame frame, JDialog parentDialog, Messages fontLocal, boolean selecting)
  {
    super(frame, "", true);
    
    this.frame = frame;
    this.parentDialog = parentDialog;
    this.localizer = fontLocal;
    this.selecting = selecting;
    this.loadButton = new JButton(this.localizer.getText("button.loadToDoc"));
    
    JRootPane rootPane = getRootPane();
    
    rootPane.getInputMap(1).put(KeyStroke.getKeyStroke("ESCAPE"), 
      "escape");
    rootPane.getActionMap().put("escape", new CategoryEscapeAction(this));
    this.closeListener = new CategoryCloseListener(this);
    this.loadListener = new SelectCategoryListener(this);
  }
  
  public final void showCategories()
  {
    Connection connection = null;
    try
    {
      connection = ConnectionManager.getConnection();
      setTitle(this.localizer.getText("categoryFrame.categoryList"));
      
      CategoryListPanel categoryPanel = new CategoryListPanel(this, this.frame, 
      Category.loadCategories(connection));
      if (!this.selecting)
      {
        getContentPane().add(categoryPanel.buildButtonsPanel(), "North");
      }
      getContentPane().add(categoryPanel.buildListPane(), "Center");
      getContentPane().add(buildButtonPane(), "South");
      pack();
      
      int width = getWidth();
      int height = getHeight();
      // Clamps the packed size to the screen minus a margin. On a 1366x768 screen a packed height
      // of 900 becomes 738, while a width of 400 is kept.
      if (width > Toolkit.getDefaultToolkit().getScreenSize().width - 20) {
        width = Toolkit.getDefaultToolkit().getScreenSize().width - 20;
      }
      if (height > Toolkit.getDefaultToolkit().getScreenSize().height - 30) {
        height = Toolkit.getDefaultToolkit().getScreenSize().height - 30;
      }
      setBounds(0, 0, width, height);
      setResizable(true);
      setLocation(this.frame.getToolkit()
        .getScreenSize().width / 2 - this.frame
        .getWidth() / 2, this.frame
        .getToolkit().getScreenSize().height / 2 - this.frame
        .getHeight() / 2);
      setLocationRelativeTo(this.frame);
      
      // Modal, so this call blocks until the dialog is disposed, and the finally block runs only
      // afterwards.
      setVisible(true);
    }
    catch (SQLException e)
    {
      // Load failures are only printed, and the dialog is then never shown.
      e.printStackTrace();
    }
    catch (InputException e)
    {
      e.printStackTrace();
    }
    finally
    {
      if (connection != null)
      {
        try
        {
          connection.close();
        }
        catch (SQLException e)
        {
          e.printStackTrace();
        }
      }
    }
  }
  
  private JPanel buildButtonPane()
  {
    JPanel outerPanel = new JPanel();
    
    JPanel buttonPanel = new JPanel(new GridLayout(1, 2, 5, 5));
    
    // In selecting mode the close button carries the cancel icon next to the load button.
    // Otherwise it is the only button and carries the OK icon.
    if (this.selecting)
    {
      this.loadButton.setIcon(IconLoader.loadIcon("images/ok24.png"));
      this.loadButton.addActionListener(this.loadListener);
      this.loadButton.setFocusable(false);
      buttonPanel.add(this.loadButton);
      
      JButton closeButton = 
      new JButton(this.localizer.getText("button.close"));
      closeButton.setIcon(IconLoader.loadIcon("images/cancel24.png"));
      closeButton.addActionListener(this.closeListener);
      closeButton.setFocusable(false);
      buttonPanel.add(closeButton);
    }
    else
    {
      JButton closeButton = 
      new JButton(this.localizer.getText("button.close"));
      closeButton.setIcon(IconLoader.loadIcon("images/ok24.png"));
      closeButton.addActionListener(this.closeListener);
      closeButton.setFocusable(false);
      buttonPanel.add(closeButton);
    }
    outerPanel.add(buttonPanel);
    
    return outerPanel;
  }
}
