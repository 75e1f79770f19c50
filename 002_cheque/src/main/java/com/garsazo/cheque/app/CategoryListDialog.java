/*
 * Modal dialog that lists all stored categories, either for managing them or, in load mode, for
 * picking one to pass to another dialog. showCategoryList opens a database connection, reads every
 * category, hands the list to a CategoryListPanel, lays out its toolbar, list and button row, then
 * blocks until disposed. The two constructors choose the mode: the two-argument one wires Close
 * and Escape to a plain dispose, and the four-argument one adds a load button whose listener
 * passes the selection to the parent dialog. Package-private fields here are shared state read by
 * the panel, the edit dialog and the listeners.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.GridLayout;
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
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

import com.garsazo.cheque.io.ChequeException;
import com.garsazo.cheque.io.ConnectionFactory;
import com.garsazo.cheque.io.ImageLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.report.Category;

public final class CategoryListDialog 
  extends JDialog {
  
  private JFrame owner;
  
  /****************************************************************/
  /** Properties                                                 **/
  /****************************************************************/
  JDialog parentDialog;
  Messages translator;
  
  /**
   * True only for dialogs built with the four-argument constructor; it hides the toolbar and
   * limits the list to single selection.
   */
  boolean loadToDocMode = false;
  /**
   * multiLine is written by both show methods of CategoryEditDialog and singleLine only by
   * showCategoryEditor; validateAndSave reads them to choose between the text field and the text
   * area.
   */
  boolean multiLine = true;
  boolean singleLine = false;
  
  /**
   * The listeners act on element 0 only; null means nothing is selected.
   */
  Category[] selectedCategories;

  /**
   * Created only by the load-mode constructor, which buildButtonPanel relies on when loadToDocMode
   * is true.
   */
  JButton loadButton;
  
  /****************************************************************/
  /** Events                                                     **/
  /****************************************************************/
  private ActionListener loadListener;
  
  private ActionListener closeListener;    
  
  /****************************************************************/
  /** Methods - Public                                           **/
  /****************************************************************/
  /** Renders the component                                      **/
  /****************************************************************/
  public final void showCategoryList() {
    // Because setVisible below blocks for a modal dialog, this connection stays open until the
    // dialog is dismissed.
    try(Connection connection = ConnectionFactory.getConnection()) {

      this.setTitle(translator.getString("categoryFrame.categoryList"));
      
      // The panel gets the full category list read once here; later edits refresh it through
      // reloadCategories.
      CategoryListPanel categoryPanel = new CategoryListPanel(this, owner, Category.findAll(connection));
    
      if(!loadToDocMode) {
        getContentPane().add(categoryPanel.buildToolbar(), 
                             BorderLayout.NORTH);
      }

      getContentPane().add(categoryPanel.buildListView(), 
                           BorderLayout.CENTER);
      getContentPane().add(this.buildButtonPanel(), 
                           BorderLayout.SOUTH);

      this.pack();
      // Widens the packed size by 20 pixels, then caps it: on a 1366 by 768 screen the width is at
      // most 1346 and the height at most 738.
      int frameWidth = this.getWidth() + 20;
      int frameHeight = this.getHeight();
      if(frameWidth > Toolkit.getDefaultToolkit().getScreenSize().width - 20) {
        frameWidth = Toolkit.getDefaultToolkit().getScreenSize().width - 20;
      }
      if(frameHeight > Toolkit.getDefaultToolkit().getScreenSize().height - 30) {
        frameHeight = Toolkit.getDefaultToolkit().getScreenSize().height - 30;
      }
      // Only the size from these bounds survives, because the location is set again below.
      this.setBounds(0, 0, frameWidth, frameHeight);
      
      this.setResizable(true);  
      this.setLocation((int)owner.getToolkit().getScreenSize().width / 2  - 
                       owner.getWidth() / 2,  
                       (int)owner.getToolkit().getScreenSize().height / 2 - 
                       owner.getHeight() / 2);
      
      this.setLocationRelativeTo(owner);
      this.setVisible(true);
      
    }catch(SQLException sql) {
      sql.printStackTrace();
    }catch(ChequeException ci) {
      ci.printStackTrace();
    }
  }
  
  /****************************************************************/
  /** Methods - Private                                          **/
  /****************************************************************/
  /** Builds and returns the button panel                        **/
  /****************************************************************/
  private final JPanel buildButtonPanel() {
    // Create a panel to hold all other components
    JPanel topPanel = new JPanel();

    // Set up a grid layout for the buttons
    JPanel userInputPanel = new JPanel(new GridLayout(1, 2, 5, 5));

    // Load mode shows Load and Close buttons; otherwise there is a single Close button with the ok
    // icon.
    if(loadToDocMode) {
      loadButton.setIcon(ImageLoader.loadIcon("images/ok16.png"));
      loadButton.addActionListener(loadListener);
      userInputPanel.add(loadButton);
      
      JButton closeButton = new JButton(translator.getString("button.close"));
      
      closeButton.setIcon(ImageLoader.loadIcon("images/cancel16.png"));
      closeButton.addActionListener(closeListener);
      userInputPanel.add(closeButton);
    } else {
      JButton closeButton = new JButton(translator.getString("button.close"));
      
      closeButton.setIcon(ImageLoader.loadIcon("images/ok16.png"));
      closeButton.addActionListener(closeListener);
      userInputPanel.add(closeButton);
    }

    // Add the buttons to the panel
    topPanel.add(userInputPanel);

    return topPanel;
  }
  
  /****************************************************************/
  /** Constructors                                               **/
  /****************************************************************/
  public CategoryListDialog(JFrame frame, 
                            Messages translator)
  {    
    super(frame, "", true);
    
    JRootPane rootPane = this.getRootPane(); 
    InputMap inputMap = rootPane.getInputMap(
        JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    inputMap.put(KeyStroke.getKeyStroke(
        KeyEvent.VK_ESCAPE, 0), "escape");
    ActionMap actionMap = rootPane.getActionMap();
    // Escape disposes the dialog, matching the Close button's listener.
    actionMap.put("escape", new DialogEscapeAction2(this));

    closeListener = new CategoryDialogCloseListener(this);
    
    this.owner = frame;
    this.translator = translator;
  }
  
  public CategoryListDialog(JFrame frame, 
                            JDialog parentDialog, 
                            Messages translator, 
                            boolean loadToDocMode) {
    super(frame, "", true);
    
    this.owner = frame;
    this.parentDialog = parentDialog;
    this.translator = translator;
    // Enables load mode: the toolbar is omitted, and the button row gets the load button created
    // next.
    this.loadToDocMode = true;
    
    loadButton = new JButton(this.translator.getString("button.loadToDoc"));
    
    JRootPane rootPane = this.getRootPane(); 
    InputMap inputMap = rootPane.getInputMap(
        JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    inputMap.put(KeyStroke.getKeyStroke(
                 KeyEvent.VK_ESCAPE, 0), 
                 "escape");
    ActionMap actionMap = rootPane.getActionMap();
    actionMap.put("escape", new LoadDialogEscapeAction(this));

    // Close disposes the dialog; Load forwards the selected category to parentDialog without
    // closing.
    this.closeListener = new CategoryLoadCloseListener(this);
    this.loadListener = new LoadSelectedListener(this);
  }
}
