/*
 * A modal dialog that captures a category name, in new mode when built with an empty name and in
 * edit mode otherwise. showDialog builds the form and blocks in setVisible until the Save button,
 * the Cancel button or Esc disposes it. Save goes through SaveCategoryListener to validateAndSave,
 * which stores the trimmed text and sets confirmed, while Cancel and Esc clear confirmed. The
 * parent CategoryListDialog's textAreaMode and textFieldMode flags record which input holds the
 * text, so showDialog or showNameField must set them before validateAndSave runs. Callers read
 * isConfirmed and getCategoryName after showDialog returns.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import com.garsazo.cheque.ui.ChequeRecord;
import com.garsazo.cheque.ui.FastScrollPane;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.NoteHelper;
import com.garsazo.cheque.ui.Theme;
import com.garsazo.cheque.ui.WrapLayout;

/**
 * This dialog class provides a UI to add or edit a Category name.
 * <p>
 * When adding a Category record, this dialog shows a textArea for capturing category text. But
 * once a Category is saved, when editing, a textField is shown instead.
 */
public final class CategoryEditDialog extends JDialog {
  Messages resources;
  private JTextField nameField;
  private JTextArea nameArea;
  private CategoryListDialog parentWindow;
  /**
   * Holds the name passed in, which is empty for a new record. After a valid save it holds the
   * trimmed input that getCategoryName returns.
   */
  private String categoryName;
  private JFrame owner;
  private ActionListener saveListener;
  /**
   * Set true only by validateAndSave after a non-blank name. The cancel button and the Esc actions
   * reset it to false.
   */
  boolean confirmed;
  private ActionListener cancelListener;

  /**
   * Builds a text-field form titled as new and sets both parent flags to true, so validateAndSave
   * reads nameField.
   */
  public final void showNameField(boolean ignored)
  {
    parentWindow.textFieldMode = true;
    parentWindow.textAreaMode = true;
    JPanel fieldPanel;
    setTitle(resources.getString2("categoryFrame.new"));

    fieldPanel = new JPanel(new WrapLayout());
    fieldPanel.add(new JLabel(resources.getString2("categoryFrame.category")));
    nameField = new JTextField(20);
    nameField.setText(categoryName);
    fieldPanel.add(nameField);
    getContentPane().add(NoteHelper.wrapComponent(fieldPanel), "Center");

    JButton saveButton = new JButton(resources.getString2("button.save"));
    saveButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
    saveButton.addActionListener(saveListener);

    JButton cancelButton = new JButton(resources.getString2("button.cancel"));
    cancelButton.setIcon(IconLoader.loadIcon("images/cancel16.png"));
    cancelButton.addActionListener(cancelListener);

    getContentPane().add(NoteHelper.createButtonPanel(saveButton, cancelButton), "South");

    pack();

    setResizable(false);
    setLocation(owner.getToolkit().getScreenSize().width / 2 - owner.getWidth() / 2, owner.getToolkit().getScreenSize().height / 2 - owner.getHeight() / 2);

    setLocationRelativeTo(owner);

    setVisible(true);
  }

  public final void showDialog()
  {
    if (categoryName.length() == 0) setTitle(resources.getString2("categoryFrame.new"));
    else {
      setTitle(resources.getString2("categoryFrame.edit") + " - " + categoryName);
    }
    JPanel fieldPanel = new JPanel(new WrapLayout());
    fieldPanel.add(new JLabel(resources.getString2("categoryFrame.category")));

    // An empty name selects new mode, with a 5-row text area for one name per line plus the hint
    // label below it. Any other name gives a text field filled with that name.
    if (categoryName.length() == 0) {
      // The flags on the parent list dialog, not on this dialog, tell validateAndSave which
      // component holds the text.
      parentWindow.textAreaMode = true;
      nameArea = new JTextArea(5, 30);
      fieldPanel.add(new FastScrollPane(nameArea));
    }
    else {
      parentWindow.textAreaMode = false;
      nameField = new JTextField(20);
      nameField.setText(categoryName);
      fieldPanel.add(nameField);
    }

    if (categoryName.length() == 0) {
      fieldPanel.add(new JLabel());
      JLabel hintLabel = new JLabel(resources.getString2("itemFrame.multi"));
      hintLabel.setFont(Theme.italicFont);
      fieldPanel.add(hintLabel);
    }

    getContentPane().add(NoteHelper.wrapComponent(fieldPanel), "Center");

    JButton saveButton = new JButton(resources.getString2("button.save"));
    saveButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
    saveButton.addActionListener(saveListener);

    JButton cancelButton = new JButton(resources.getString2("button.cancel"));
    cancelButton.setIcon(IconLoader.loadIcon("images/cancel16.png"));
    cancelButton.addActionListener(cancelListener);

    getContentPane().add(NoteHelper.createButtonPanel(saveButton, cancelButton), "South");

    pack();

    setResizable(false);
    // Example: a 1920x1080 screen and an 800x600 owner give (560, 240), which centres a box of the
    // owner's size on the screen.
    setLocation(owner.getToolkit().getScreenSize().width / 2 - owner.getWidth() / 2, owner.getToolkit().getScreenSize().height / 2 - owner.getHeight() / 2);

    setLocationRelativeTo(owner);

    // The dialog is modal, so this call blocks until save, cancel or Esc disposes it. Callers then
    // read isConfirmed and getCategoryName.
    setVisible(true);
  }

  public final boolean isConfirmed()
  {
    return confirmed;
  }

  // reads the name from the text field or the text area, depending on which one the dialog shows
  final void validateAndSave() {
    String[] message = null;
    // When textAreaMode and textFieldMode are both true it reads nameField. When only textAreaMode
    // is true it reads nameArea, and when textAreaMode is false it reads nameField.
    if (parentWindow.textAreaMode)
    {
      if (parentWindow.textFieldMode)
      {
        // A blank or all-space entry such as "   " shows the required message and returns without
        // disposing, so the dialog stays open for another try.
        if (nameField.getText().trim().length() == 0) {
          message = new String[] { resources.getString2("categoryFrame.categoryRequired") };
          ChequeRecord.showDialog(owner, resources.getString2("categoryFrame.category"), resources.getString2("categoryFrame.category"), message);
          confirmed = false;
          return;
        }
        categoryName = nameField.getText().trim(); } else {
        if (nameArea.getText().trim().length() == 0) {
          message = new String[] { resources.getString2("categoryFrame.categoryRequired") };
          ChequeRecord.showDialog(owner, resources.getString2("categoryFrame.category"), resources.getString2("categoryFrame.category"), message);
          confirmed = false;
          return;
        }
        categoryName = nameArea.getText().trim();
      }
    }
    else {
      if (nameField.getText().trim().length() == 0) {
        message = new String[] { resources.getString2("categoryFrame.categoryRequired") };
        ChequeRecord.showDialog(owner, resources.getString2("categoryFrame.category"), resources.getString2("categoryFrame.category"), message);
        confirmed = false;
        return;
      }categoryName = nameField.getText().trim();
    }

    // Disposing ends the modal setVisible in showDialog with confirmed set to true.
    confirmed = true;
    dispose();
  }

  public final String getCategoryName()
  {
    return categoryName;
  }

  public CategoryEditDialog(CategoryListDialog listDialog, JFrame frame, Messages messages)
  {
    // An empty name puts the dialog in new mode.
    this(listDialog, frame, messages, "");

    JRootPane root = getRootPane();

    InputMap inputMap = root.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    KeyStroke escapeKey = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
    inputMap.put(escapeKey, "escape");

    ActionMap actionMap = root.getActionMap();

    // Reusing the "escape" key replaces the CategoryEditCancelAction that the delegated
    // constructor put in the same ActionMap.
    actionMap.put("escape", new CategoryEditEscapeAction(this));
  }

  /**
   * name must not be null, since showDialog calls length() on it; an empty string selects
   * new-record mode.
   */
  CategoryEditDialog(CategoryListDialog listDialog, JFrame frame, Messages messages, String name) {
    // The dialog is modal, and its title stays empty until showDialog sets it.
    super(frame, "", true);
    parentWindow = listDialog;

    saveListener = new SaveCategoryListener(this);

    cancelListener = new CancelCategoryListener(this);

    JRootPane root = getRootPane();

    InputMap inputMap = root.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    KeyStroke escapeKey = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
    inputMap.put(escapeKey, "escape");

    ActionMap actionMap = root.getActionMap();

    actionMap.put("escape", new CategoryEditCancelAction(this));

    confirmed = false;
    owner = frame;
    resources = messages;
    categoryName = name;
  }
}
