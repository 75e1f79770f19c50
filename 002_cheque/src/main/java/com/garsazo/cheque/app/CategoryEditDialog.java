/*
 * Modal dialog that collects one category name, or a block of text, and reports whether the user
 * saved it. A caller builds it with a parent CategoryListDialog and calls showCategoryEditor or
 * showEntryEditor, which blocks until the dialog is disposed, then reads isConfirmed and
 * getCategoryText. The show methods write the parent's multiLine and singleLine flags, and
 * validateAndSave reads them back to decide whether the text field or the text area is checked.
 * Save runs validateAndSave through CategorySaveListener, while Cancel and Escape dispose the
 * dialog and set confirmed false.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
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

import com.garsazo.cheque.ui.WrapLayout;
import com.garsazo.cheque.io.ImageLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.FastScrollPane;

public final class CategoryEditDialog
    extends JDialog {

    /**
     * Frame the dialog is modal to, used for positioning and as the owner of the error dialogs.
     */
    private JFrame owner;
    private Messages translator;
    /**
     * Package-private so the cancel and escape actions can clear it; only a successful
     * validateAndSave sets it true.
     */
    boolean confirmed;
    /**
     * Carries the starting text in and the trimmed saved text out; an empty value makes
     * showEntryEditor open the multi-line area.
     */
    private String categoryText;
    // Fields
    private JTextField nameField;
    /**
     * Created only when showEntryEditor starts with empty text, otherwise null.
     */
    private JTextArea multiArea;
    private ActionListener saveListener = new CategorySaveListener(this);
    private ActionListener cancelListener = new CategoryCancelListener(this);
    /**
     * Shared state holder whose multiLine and singleLine flags, written by the show methods,
     * select which input validateAndSave reads.
     */
    private CategoryListDialog parentDialog;

    /**
     * Renders the component
     */
    public final void showCategoryEditor(boolean singleLine) {
        // Setting both flags true sends validateAndSave into its singleLine branch, so the
        // nameField built below is the one validated.
        parentDialog.singleLine = true;
        parentDialog.multiLine = true;

        this.setTitle(translator.getString("categoryFrame.categoryList"));

        // Category panel
        JPanel categoryPanel = new JPanel(new WrapLayout());

        categoryPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        categoryPanel.add(new JLabel(translator.getString("categoryFrame.category")));
        nameField = new JTextField(20);
        nameField.setText(categoryText);
        categoryPanel.add(nameField);

        this.getContentPane().add(categoryPanel,
            BorderLayout.CENTER);
        this.getContentPane().add(buildButtonPanel(),
            BorderLayout.SOUTH);

        this.pack();
        this.setResizable(false);
        // Centres by screen and owner size: on a 1920 by 1080 screen with an 800 by 600 owner this
        // gives (560, 240).
        this.setLocation((int)owner.getToolkit().getScreenSize().width / 2
            - owner.getWidth() / 2,
            (int)owner.getToolkit().getScreenSize().height / 2
                - owner.getHeight() / 2);

        // Recomputes the location relative to owner, so this call decides where the dialog finally
        // appears.
        this.setLocationRelativeTo(owner);
        // The dialog is modal, so this call blocks until validateAndSave, Cancel or Escape
        // disposes it; the caller then reads isConfirmed.
        this.setVisible(true);
    }
    
    public final void showEntryEditor() {
        this.setTitle(translator.getString("categoryFrame.categoryList"));

        // Category panel
        JPanel categoryPanel = new JPanel(new WrapLayout());

        categoryPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        // Empty starting text means a new entry: an extra empty label and the itemFrame.multi
        // label come first, and the input is a multi-line area.
        if(categoryText.length() == 0) {
          categoryPanel.add(new JLabel());
          categoryPanel.add(new JLabel(translator.getString("itemFrame.multi")));
        }
        categoryPanel.add(new JLabel(translator.getString("categoryFrame.category")));
        if(categoryText.length() == 0) {
          // validateAndSave reads multiArea only while the parent's singleLine flag is false; this
          // method leaves that flag as it finds it.
          parentDialog.multiLine = true;
          multiArea = new JTextArea(5, 30);
          categoryPanel.add(new FastScrollPane(multiArea));
        } else {
          // Editing existing text: multiLine false makes validateAndSave check nameField in its
          // first branch.
          parentDialog.multiLine = false;
          nameField = new JTextField(20);
          nameField.setText(categoryText);
          categoryPanel.add(nameField);
        }

        this.getContentPane().add(categoryPanel,
            BorderLayout.CENTER);
        this.getContentPane().add(buildButtonPanel(),
            BorderLayout.SOUTH);

        this.pack();
        this.setResizable(false);
        this.setLocation((int)owner.getToolkit().getScreenSize().width / 2
            - owner.getWidth() / 2,
            (int)owner.getToolkit().getScreenSize().height / 2
                - owner.getHeight() / 2);

        this.setLocationRelativeTo(owner);
        this.setVisible(true);
    }
    /**
     * Builds and returns the button panel
     */
    private final JPanel buildButtonPanel() {
        // Create a panel to hold all other components
        JPanel topPanel = new JPanel();

        // Set up a grid layout for the buttons
        JPanel userInputPanel = new JPanel(new GridLayout(1, 2, 5, 5));

        // The save and cancel listeners are created with the dialog, so the buttons built here
        // delegate to those same two objects.
        JButton okButton = new JButton(translator.getString("button.save"));

        okButton.setIcon(ImageLoader.loadIcon("images/ok16.png"));
        okButton.addActionListener(saveListener);
        userInputPanel.add(okButton);
        JButton cancelButton = new JButton(translator.getString("button.cancel"));

        cancelButton.setIcon(ImageLoader.loadIcon("images/cancel16.png"));
        cancelButton.addActionListener(cancelListener);
        userInputPanel.add(cancelButton);

        // Add the buttons to the panel
        topPanel.add(userInputPanel);

        return topPanel;
    }

    public final boolean isConfirmed() {
        return confirmed;
    }
  
    /**
     * Reads the input chosen by the parent's flags, trims it and stores it in categoryText; blank
     * input such as three spaces shows a required-field message and leaves the dialog open with
     * confirmed false. Example: "  Rent " is saved as "Rent".
     */
    final void validateAndSave() {
      if(!parentDialog.multiLine) {
        // Validate fields
        if(nameField.getText().trim().length() == 0) {
          String[] msg = {translator.getString("categoryFrame.categoryRequired")};
          
          MessageDialog errorDialog = new MessageDialog(owner,
                                                        translator,
                                                        translator.getString("categoryFrame.category"),
                                                        translator.getString("categoryFrame.category"),
                                                        msg, null,
                                                        ImageLoader.loadIcon("images/info32.png"));
          errorDialog.setVisible(true);
  
          confirmed = false;
          return;
        } else {
          categoryText = nameField.getText().trim();
        }
      } else {
        // Reached when multiLine is true; showCategoryEditor also sets singleLine, so the text
        // field is checked rather than the area.
        if(parentDialog.singleLine) {
          if(nameField.getText().trim().length() == 0) {
            String[] msg = {translator.getString("categoryFrame.categoryRequired")};
            
            MessageDialog errorDialog = new MessageDialog(owner,
                                                          translator,
                                                          translator.getString("categoryFrame.category"),
                                                          translator.getString("categoryFrame.category"),
                                                          msg, null,
                                                          ImageLoader.loadIcon("images/info32.png"));
            errorDialog.setVisible(true);
    
            confirmed = false;
            return;
          } else {
            categoryText = nameField.getText().trim();
          }
        } else {
          // Multi-line entry: the area text is trimmed at both ends only, and inner line breaks
          // are kept.
          if(multiArea.getText().trim().length() == 0) {
            String[] msg = {translator.getString("categoryFrame.categoryRequired")};
            
            MessageDialog errorDialog = new MessageDialog(owner,
                                                          translator,
                                                          translator.getString("categoryFrame.category"),
                                                          translator.getString("categoryFrame.category"),
                                                          msg, null,
                                                          ImageLoader.loadIcon("images/info32.png"));
            errorDialog.setVisible(true);
    
            confirmed = false;
            return;
          } else {
            categoryText = multiArea.getText().trim();
          }
        }
      }
      
      // Only successful validation reaches here; disposing ends the modal wait in the show method.
      confirmed = true;
      
      this.dispose();
    }
    
    public final String getCategoryText() {
      return categoryText;
    }
    
    /** 
     * Constructors
     * 
     */
    public CategoryEditDialog(CategoryListDialog parentDialog,
                              JFrame frame, 
                              Messages translator) {
        // Starts with empty text, so showEntryEditor on a dialog built this way opens the
        // multi-line area.
        this(parentDialog, frame, translator, "");
        JRootPane rootPane = this.getRootPane();
        InputMap inputMap = rootPane.getInputMap(
            JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        inputMap.put(KeyStroke.getKeyStroke(
            KeyEvent.VK_ESCAPE, 0), "escape");
        ActionMap actionMap = rootPane.getActionMap();
        // Replaces the escape action the delegated constructor registered under the same key; both
        // dispose the dialog and clear confirmed.
        actionMap.put("escape", new CategoryEscapeAction(this));
    }

    CategoryEditDialog(CategoryListDialog parentDialog,
                       JFrame frame, 
                       Messages translator, 
                       String categoryText) {
        // Modal with frame as owner; the title is set later by the show methods.
        super(frame, "", true);

        this.parentDialog = parentDialog;
        JRootPane rootPane = this.getRootPane();
        InputMap inputMap = rootPane.getInputMap(
            JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        inputMap.put(KeyStroke.getKeyStroke(
            KeyEvent.VK_ESCAPE, 0), "escape");
        ActionMap actionMap = rootPane.getActionMap();
        actionMap.put("escape", new CategoryDialogEscapeAction(this));

        this.confirmed = false;
        this.owner = frame;
        this.translator = translator;
        this.categoryText = categoryText;
    }
}
