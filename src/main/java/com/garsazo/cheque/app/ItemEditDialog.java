/*
 * Modal dialog that creates or edits one item. An id of -1 marks a new item, which gets a
 * multi-line area whose non-blank lines each become a separate item, while an existing item gets a
 * single-line field. Text listeners copy the typed text into item as the user types, so save reads
 * the name straight from it. showDialog returns once the dialog is disposed, and callers then read
 * isSaved and getItem.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.util.ArrayList;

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

import com.garsazo.cheque.dao.ItemDao;
import com.garsazo.cheque.report.Template;
import com.garsazo.cheque.ui.ChequeRecord;
import com.garsazo.cheque.ui.DatabaseManager;
import com.garsazo.cheque.ui.FastScrollPane;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.NoteHelper;
import com.garsazo.cheque.ui.Theme;
import com.garsazo.cheque.ui.WrapLayout;

final class ItemEditDialog extends JDialog {
  private JFrame owner;
  private Messages messages;
  
  /**
   * Read by callers after showDialog returns; save sets it on success and the cancel handlers
   * clear it.
   */
  boolean saved = false;
  
  /**
   * Package-visible so the text listeners can write the name; save may also rename it and set its
   * id.
   */
  Template item;
  
  private ActionListener saveListener;
  
  private ActionListener cancelListener;
  
  /**
   * Builds the title, menu, form and buttons from the item's current state, then blocks in
   * setVisible because the dialog is modal.
   */
  final void showDialog() {
    if (this.item.getId() == -1L) {
      setTitle(this.messages.getString2("itemFrame.new"));
    } else {
      setTitle(this.messages.getString2("itemFrame.edit") + " - " + this.item.getName());
    } 
    setJMenuBar(NoteHelper.createMenuBar(this.messages, "https://www.vendor.example/chequesystem/support/kb/item-list/", "https://www.vendor.example/chequesystem/support/chi/%e9%a0%85%e7%9b%ae%e5%88%97%e8%a1%a8/", "https://www.vendor.example/chequesystem/support/s_chi/%e8%83%8c%e4%b9%a6%e8%b5%84%e6%96%99/"));
    JPanel formPanel = new JPanel(new WrapLayout());
    formPanel.add(new JLabel(this.messages.getString2("itemFrame.item") + " : "));
    // New items get a 5-row area so several names can go on separate lines.
    if (this.item.getId() == -1L) {
      JTextArea itemArea = new JTextArea(5, 30);
      itemArea.setText(this.item.getName());
      itemArea.getDocument().addDocumentListener(new ItemAreaSync(this, itemArea));
      formPanel.add(new FastScrollPane(itemArea));
    } else {
      JTextField itemField = new JTextField(30);
      itemField.setText(this.item.getName());
      itemField.getDocument().addDocumentListener(new ItemFieldSync(this, itemField));
      formPanel.add(itemField);
    } 
    if (this.item.getId() == -1L) {
      formPanel.add(new JLabel());
      JLabel helpLabel = new JLabel(this.messages.getString2("itemFrame.multi"));
      helpLabel.setFont(Theme.italicFont);
      formPanel.add(helpLabel);
    } 
    getContentPane().add(NoteHelper.wrapComponent(formPanel), "Center");
    JButton saveButton = new JButton(this.messages.getString2("button.save"));
    saveButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
    saveButton.addActionListener(this.saveListener);
    JButton cancelButton = new JButton(this.messages.getString2("button.cancel"));
    cancelButton.setIcon(IconLoader.loadIcon("images/cancel16.png"));
    cancelButton.addActionListener(this.cancelListener);
    getContentPane().add(NoteHelper.createButtonPanel(saveButton, cancelButton), "South");
    pack();
    setResizable(true);
    setLocation(this.owner.getToolkit().getScreenSize().width / 2 - this.owner.getWidth() / 2, this.owner.getToolkit().getScreenSize().height / 2 - this.owner.getHeight() / 2);
    setLocationRelativeTo(this.owner);
    setVisible(true);
  }
  
  public final boolean isSaved() {
    return this.saved;
  }
  
  /**
   * Validates the name, then runs one transaction: inserts for a new item, one per non-blank line,
   * or an update through ItemDao for an existing one.
   */
  final void save() {
    // multiple and originalName are captured before any change so a failed insert can return the
    // item to its new, unsplit state.
    boolean multiple = this.item.getId() == -1L;
    String originalName = this.item.getName();
    Connection connection = null;
    try {
      // A blank or whitespace-only name is rejected with a message before a connection is opened,
      // and the dialog stays open.
      if (this.item.getName().trim().equals("")) {
        String[] validationMessage = { this.messages.getString2("itemFrame.nameRequired") };
        ChequeRecord.showDialog(this.owner, this.messages.getString2("itemFrame.item"), this.messages.getString2("itemFrame.item"), validationMessage);
        return;
      }
      connection = DatabaseManager.getConnection();
      connection.setAutoCommit(false);
      if (this.item.getId() == -1L) {
        ArrayList<Template> extraItems = new ArrayList<>();
        // Each non-blank line of a new entry becomes its own item.
        if (this.item.getName().indexOf("\n") >= 0) {
          // Example: the text Pens, a blank line, then Ink splits into three parts; the blank one
          // is dropped, this item becomes Pens and one extra Template named Ink is made.
          String[] split = this.item.getName().split("\n");
          ArrayList<String> itemNames = new ArrayList<>();
          for (int i = 0; i < split.length; i++) {
            if (split[i].trim().length() > 0) {
              itemNames.add(split[i]);
            } 
          } 
          // The blank-name check above guarantees at least one non-blank line, so index 0 always
          // exists.
          this.item.setName(itemNames.get(0));
          for (int j = 1; j < itemNames.size(); j++) {
            Template temp;
            temp = new Template();
            temp.setName(itemNames.get(j));
            extraItems.add(temp);
          }
        }
        // Each item, the first and every extra one, takes its id from PdfUtils.loadRecordId for
        // ITEM on this same connection before it is saved.
        this.item.setId(PdfUtils.loadRecordId(connection, "ITEM"));
        this.item.save(connection);
        for (Template reminder : extraItems) {
          reminder.setId(PdfUtils.loadRecordId(connection, "ITEM"));
          reminder.save(connection);
        } 
      } else {
        ItemDao dao;
        dao = new ItemDao();
        dao.update(connection, this.item);
      }
      // Nothing is committed before this point. On any exception the work is rolled back, the
      // user is told, and the dialog stays open.
      connection.commit();
      // saved is set only after the commit, and dispose then lets showDialog return to the caller.
      this.saved = true;
      dispose();
      return;
    } catch (Exception ex) {
      ex.printStackTrace();
      try { if (connection != null) connection.rollback(); } catch (Exception e) { }
      // A new entry gets back id -1 and its full text, so the next save attempt splits and inserts
      // it again as new.
      if (multiple) {
        this.item.setId(-1L);
        this.item.setName(originalName);
      }
      ChequeRecord.showDialog(this.owner, this.messages.getString2("itemFrame.item"), this.messages.getString2("itemFrame.item"), new String[] { ex.toString() });
      return;
    } finally {
      try { if (connection != null) connection.close(); } catch (Exception e) { }
    }
  }
  
  public final Template getItem() {
    return this.item;
  }
  
  /**
   * Escape cancels the dialog from any field.
   */
  ItemEditDialog(ItemListDialog owner, JFrame frame, Messages messages, Template item) {
    // Modal with an empty title; showDialog fills in the real title.
    super(frame, "", true);
    JRootPane rootPane = getRootPane();
    InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
    ActionMap actionMap = rootPane.getActionMap();
    actionMap.put("escape", new CancelEscapeAction(this));
    this.saved = false;
    // The listeners are made once here and attached to fresh buttons each time showDialog runs.
    this.saveListener = new SaveListener(this);
    this.cancelListener = new CancelListener3(this);
    this.owner = frame;
    this.messages = messages;
    this.item = item;
  }
}
