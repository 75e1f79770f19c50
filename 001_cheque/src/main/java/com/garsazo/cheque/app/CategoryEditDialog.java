/*
 * Modal dialog for entering a category name: an empty starting text gives a multi-line area, and
 * any other text gives a single-line field prefilled with it. The constructor wires the save,
 * cancel and Escape handlers and stores the starting text, then showEditor builds the form and
 * blocks while the dialog is shown. The save handler writes the trimmed entry into text and sets
 * confirmed, so callers read isConfirmed and getText once showEditor returns.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.ui.WrapLayout;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.FastScrollPane;

import java.awt.GridLayout;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

final class CategoryEditDialog
  extends JDialog
{
  JFrame frame;
  Messages localizer;
  
  public final void showEditor()
  {
    setTitle(this.localizer.getText("categoryFrame.categoryList"));
    JPanel formPanel = new JPanel(new WrapLayout());
    formPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    // An empty text means a new entry, so a blank label and the multi-line hint label are added
    // ahead of the category label.
    if (this.text.length() == 0)
    {
      formPanel.add(new JLabel());
      formPanel.add(new JLabel(this.localizer.getText("itemFrame.multi")));
    }
    formPanel.add(new JLabel(this.localizer.getText("categoryFrame.category")));
    if (this.text.length() == 0)
    {
      // The mode is stored on the parent dialog, where CategoryEditSaveListener reads it to choose
      // which input to read. Only that input is created, so the other one stays null.
      this.parentDialog.multiLine = true;
      this.multiLineArea = new JTextArea(5, 30);
      formPanel.add(new FastScrollPane(this.multiLineArea));
    }
    else
    {
      this.parentDialog.multiLine = false;
      this.singleLineField = new JTextField(20);
      this.singleLineField.setText(this.text);
      formPanel.add(this.singleLineField);
    }
    getContentPane().add(formPanel, "Center");
    
    getContentPane().add(buildButtonPanel(), "South");
    pack();
    
    setResizable(true);
    setLocation(this.frame.getToolkit().getScreenSize().width / 2 - this.frame
      .getWidth() / 2, this.frame
      .getToolkit().getScreenSize().height / 2 - this.frame
      .getHeight() / 2);
    setLocationRelativeTo(this.frame);
    // The dialog is modal, so this call blocks until save, cancel or Escape disposes it.
    setVisible(true);
  }
  
  CategoryListDialog parentDialog;
  private ActionListener saveListener;
  private JPanel buildButtonPanel()
  {
    JPanel outerPanel = new JPanel();
    
    JPanel buttonPanel = new JPanel(new GridLayout(1, 2, 5, 5));
    JButton saveButton = new JButton(this.localizer.getText("button.save"));
    saveButton.setIcon(IconLoader.loadIcon("images/ok24.png"));
    saveButton.addActionListener(this.saveListener);
    buttonPanel.add(saveButton);
    
    JButton cancelButton = new JButton(this.localizer.getText("button.cancel"));
    cancelButton.setIcon(IconLoader.loadIcon("images/cancel24.png"));
    cancelButton.addActionListener(this.cancelListener);
    buttonPanel.add(cancelButton);
    outerPanel.add(buttonPanel);
    
    return outerPanel;
  }
  
  JTextField singleLineField;
  JTextArea multiLineArea;
  private ActionListener cancelListener;
  String text;
  /**
   * Starts false and becomes true only when the save listener accepts a non-blank value; cancel
   * and Escape set it back to false.
   */
  boolean confirmed;
  public final boolean isConfirmed()
  {
    return this.confirmed;
  }
  
  public final String getText()
  {
    return this.text;
  }
  
  public CategoryEditDialog(CategoryListDialog parentDialog, JFrame frame, Messages fontLocal)
  {
    this(parentDialog, frame, fontLocal, "");
  }
  
  public CategoryEditDialog(CategoryListDialog parentDialog, JFrame frame, Messages fontLocal, String text)
  {
    super(frame, "", true);
    
    this.saveListener = new CategoryEditSaveListener(this);
    this.cancelListener = new CategoryEditCancelListener(this);
    
    this.parentDialog = parentDialog;
    
    JRootPane rootPane = getRootPane();
    
    // Escape is bound for the root pane's focused descendants, so it closes the dialog without
    // saving from whichever field has focus.
    rootPane.getInputMap(1).put(KeyStroke.getKeyStroke("ESCAPE"), 
      "escape");
    rootPane.getActionMap().put("escape", new CategoryEditEscapeAction(this));
    this.confirmed = false;
    this.frame = frame;
    this.localizer = fontLocal;
    
    this.text = text;
  }
}
