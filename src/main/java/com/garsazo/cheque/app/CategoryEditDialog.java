package com.garsazo.cheque.app;

import java.awt.event.ActionListener;

import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JButton;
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
  private String categoryName;
  private JFrame owner;
  private ActionListener saveListener;
  /**
   * Set true only by a successful validateAndSave; cancel, Esc, closing the window and failed
   * validation all leave it false.
   */
  boolean confirmed;
  private ActionListener cancelListener;

  /**
   * Sets both parent flags, so validateAndSave reads nameField; the boolean argument is not read,
   * and the title is always the new-record one.
   */
  public final void showNameField(boolean paramBoolean)
  {
    parentWindow.textFieldMode = true;
    parentWindow.textAreaMode = true;
    JPanel localJPanel;
    setTitle(resources.getString2("categoryFrame.new"));

    localJPanel = new JPanel(new WrapLayout());
    localJPanel.add(new JLabel(resources.getString2("categoryFrame.category")));
    nameField = new JTextField(20);
    nameField.setText(categoryName);
    localJPanel.add(nameField);
    getContentPane().add(NoteHelper.wrapComponent(localJPanel), "Center");

    JButton localJButton1 = new JButton(resources.getString2("button.save"));
    localJButton1.setIcon(IconLoader.loadIcon("images/ok16.png"));
    localJButton1.addActionListener(saveListener);

    JButton localJButton = new JButton(resources.getString2("button.cancel"));
    localJButton.setIcon(IconLoader.loadIcon("images/cancel16.png"));
    localJButton.addActionListener(cancelListener);

    JPanel localJPanel1 = NoteHelper.createButtonPanel(localJButton1, localJButton);
    getContentPane().add(localJPanel1, "South");

    pack();

    setResizable(false);
    setLocation(owner.getToolkit().getScreenSize().width / 2 - owner.getWidth() / 2, owner.getToolkit().getScreenSize().height / 2 - owner.getHeight() / 2);

    setLocationRelativeTo(owner);

    setVisible(true);
  }

  /**
   * An empty categoryName means a new record and shows a multi-line area, where
   * AddCategoryListener saves each line as its own name; otherwise a single-line field prefilled
   * for editing is shown.
   */
  public final void showDialog()
  {
    if (categoryName.length() == 0) setTitle(resources.getString2("categoryFrame.new"));
    else {
      setTitle(resources.getString2("categoryFrame.edit") + " - " + categoryName);
    }
    JPanel localJPanel1 = new JPanel(new WrapLayout());
    localJPanel1.add(new JLabel(resources.getString2("categoryFrame.category")));

    // validateAndSave reads nameArea only when textAreaMode is true and textFieldMode is false.
    if (categoryName.length() == 0) {
      parentWindow.textAreaMode = true;
      nameArea = new JTextArea(5, 30);
      localJPanel1.add(new FastScrollPane(nameArea));
    }
    else {
      parentWindow.textAreaMode = false;
      nameField = new JTextField(20);
      nameField.setText(categoryName);
      localJPanel1.add(nameField);
    }

    if (categoryName.length() == 0) {
      // The empty label is a placeholder ahead of the hint, which appears only for new records.
      localJPanel1.add(new JLabel());
      JLabel localJLabel = new JLabel(resources.getString2("itemFrame.multi"));
      localJLabel.setFont(Theme.italicFont);
      localJPanel1.add(localJLabel);
    }

    getContentPane().add(NoteHelper.wrapComponent(localJPanel1), "Center");

    JButton localJButton1 = new JButton(resources.getString2("button.save"));
    localJButton1.setIcon(IconLoader.loadIcon("images/ok16.png"));
    localJButton1.addActionListener(saveListener);

    JButton localJButton2 = new JButton(resources.getString2("button.cancel"));
    localJButton2.setIcon(IconLoader.loadIcon("images/cancel16.png"));
    localJButton2.addActionListener(cancelListener);

    JPanel localJPanel3 = NoteHelper.createButtonPanel(localJButton1, localJButton2);
    getContentPane().add(localJPanel3, "South");

    pack();

    setResizable(false);
    setLocation(owner.getToolkit().getScreenSize().width / 2 - owner.getWidth() / 2, owner.getToolkit().getScreenSize().height / 2 - owner.getHeight() / 2);

    setLocationRelativeTo(owner);

    // Modal: this returns after dispose, so callers read isConfirmed and getCategoryName straight
    // after showDialog.
    setVisible(true);
  }

  public final boolean isConfirmed()
  {
    return confirmed;
  }

  // reads the name from the text field or the text area, depending on which one the dialog shows
  final void validateAndSave() {
    // Blank or whitespace-only input shows a message and keeps the dialog open with confirmed
    // false; otherwise the trimmed text is kept and the dialog closes.
    String[] arrayOfString = null;
    if (parentWindow.textAreaMode)
    {
      if (parentWindow.textFieldMode)
      {
        if (nameField.getText().trim().length() == 0) {
          arrayOfString = new String[] { resources.getString2("categoryFrame.categoryRequired") };
          ChequeRecord.showDialog(owner, resources.getString2("categoryFrame.category"), resources.getString2("categoryFrame.category"), arrayOfString);
          confirmed = false;
          return;
        }
        categoryName = nameField.getText().trim(); } else {
        if (nameArea.getText().trim().length() == 0) {
          arrayOfString = new String[] { resources.getString2("categoryFrame.categoryRequired") };
          ChequeRecord.showDialog(owner, resources.getString2("categoryFrame.category"), resources.getString2("categoryFrame.category"), arrayOfString);
          confirmed = false;
          return;
        }
        // trim strips only the ends, so inner newlines stay for AddCategoryListener to split.
        categoryName = nameArea.getText().trim();
      }
    }
    else {
      if (nameField.getText().trim().length() == 0) {
        arrayOfString = new String[] { resources.getString2("categoryFrame.categoryRequired") };
        ChequeRecord.showDialog(owner, resources.getString2("categoryFrame.category"), resources.getString2("categoryFrame.category"), arrayOfString);
        confirmed = false;
        return;
      }categoryName = nameField.getText().trim();
    }

    confirmed = true;
    dispose();
  }

  public final String getCategoryName()
  {
    return categoryName;
  }

  /**
   * Used for new records with an empty name; it rebinds "escape" to CategoryEditEscapeAction,
   * replacing the chained constructor's binding, and both clear confirmed.
   */
  public CategoryEditDialog(CategoryListDialog paramCategoryListDialog, JFrame paramJFrame, Messages paramMessages)
  {
    this(paramCategoryListDialog, paramJFrame, paramMessages, "");

    JRootPane localJRootPane = getRootPane();

    InputMap localInputMap = localJRootPane.getInputMap(1);
    KeyStroke localKeyStroke = KeyStroke.getKeyStroke(27, 0);
    localInputMap.put(localKeyStroke, "escape");

    ActionMap localActionMap = localJRootPane.getActionMap();

    localActionMap.put("escape", new CategoryEditEscapeAction(this));
  }

  /**
   * paramString must not be null, since showDialog calls length() on it; an empty string selects
   * new-record mode.
   */
  CategoryEditDialog(CategoryListDialog paramCategoryListDialog, JFrame paramJFrame, Messages paramMessages, String paramString) {
    super(paramJFrame, "", true);
    parentWindow = paramCategoryListDialog;

    saveListener = new SaveCategoryListener(this);

    cancelListener = new CancelCategoryListener(this);

    JRootPane localJRootPane = getRootPane();

    InputMap localInputMap = localJRootPane.getInputMap(1);
    KeyStroke localKeyStroke = KeyStroke.getKeyStroke(27, 0);
    localInputMap.put(localKeyStroke, "escape");

    ActionMap localActionMap = localJRootPane.getActionMap();

    localActionMap.put("escape", new CategoryEditCancelAction(this));

    // Starts false, so any close that skips validateAndSave counts as a cancel.
    confirmed = false;
    owner = paramJFrame;
    resources = paramMessages;
    categoryName = paramString;
  }
}
