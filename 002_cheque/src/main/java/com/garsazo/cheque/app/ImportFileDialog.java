/*
 * Modal dialog that asks which file to import: either a local file whose name goes in the name
 * field, or a template named in the path field and fetched into a temporary file. The constructor
 * binds Escape, then buildUi lays out and shows the dialog. Because the dialog is modal, buildUi
 * returns only once the dialog is closed, and the caller then reads isConfirmed and getFileName.
 * downloadTemplate fills selectedPath, and getFileName returns either the typed name with the
 * extension added or that path, depending on useTypedName.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.io.FileManager;
import com.garsazo.cheque.ui.WrapLayout;
import com.garsazo.cheque.io.ImageLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.report.AppPaths;

import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

/**
 * Dialog to prompt user for imported file.
 */
public final class ImportFileDialog extends JDialog {

  /**
   * Reference to currently-selected path.
   */
  private String selectedPath = "";

  /**
   * File name.
   */
  JTextField nameField = new JTextField(20);

  /**
   * Path field.
   */
  JTextField pathField;

  /**
   * Whether to use typed name.
   */
  boolean useTypedName = true;

  /**
   * Reference to application frame.
   */
  JFrame frame;

  /**
   * Resource bundle.
   */
  Messages messages;

  /**
   * File dialog extension.
   */
  String extension;

  /**
   * Confirmation flag.
   */
  boolean confirmed = false;

  /**
   * Import button.
   */
  private ActionListener importListener = new ImportConfirmListener(this);

  /**
   * Cancel button.
   */
  private ActionListener cancelListener = new ImportCancelListener(this);

  /**
   * Create new dialog.
   * 
   * @param appFrame the application frame.
   * @param messageBundle the resource bundle.
   * @param extn the file extension.
   */
  public ImportFileDialog(final JFrame appFrame,
      final Messages messageBundle, final String extn) {
    // Modal, with an empty title for now; buildUi sets the localized title before the dialog is
    // shown.
    super(appFrame, "", true);

    // hitting escape closes window
    JRootPane rootPane = getRootPane();
    // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes Escape work whichever child of the dialog has
    // focus.
    InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    KeyStroke key = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);

    inputMap.put(key, "escape");

    // call action when ESCAPE is pressed
    ActionMap actionMap = rootPane.getActionMap();
    Action action = new EscapeDialogAction(this);
    // The shared "escape" string is what links the key binding above to this action, so renaming
    // one side alone would leave Escape doing nothing.
    actionMap.put("escape", action);

    // buildUi reads frame and messages and getFileName reads extension, so these must be set
    // before either runs.
    this.frame = appFrame;
    this.messages = messageBundle;
    this.extension = extn;
  }

  /**
   * Build and display the dialog.
   */
  public final void buildUi() {
    setTitle(messages.getString("documentFrame.importFile"));

    JButton browseButton = new JButton(ImageLoader.loadIcon("images/folder16.png"));

    // create textfield for path
    this.pathField = new JTextField(20);
    // The path field starts disabled because the file option is the one selected first below.
    pathField.setEnabled(false);

    JRadioButton file = new JRadioButton(messages.getString("documentFrame.file"));

    JRadioButton template = new JRadioButton(messages.getString("templateFrame.fileID"));

    ButtonGroup bg = new ButtonGroup();
    bg.add(file);
    bg.add(template);
    // The file option is selected before any item listener is attached, so this initial choice
    // triggers neither radio listener.
    file.setSelected(true);

    // Each radio listener gets the browse button so that its option can enable or disable it.
    FileRadioListener fListener = new FileRadioListener(this, browseButton);
    file.addItemListener(fListener);
    TemplateRadioListener tListener = new TemplateRadioListener(this, browseButton);
    template.addItemListener(tListener);

    JPanel listPanel = new JPanel(new WrapLayout());
    listPanel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
    listPanel.add(file);

    JPanel filePanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
    // Replaces the text field created with the object; it is not editable, so its text can only be
    // set by code, not typed in.
    this.nameField = new JTextField(20);
    nameField.setEditable(false);
    filePanel.add(nameField);
    // browse button
    browseButton.setToolTipText(messages.getString("ccFrame.clickToOpen"));
    browseButton.setText(messages.getString("button.browse"));

    browseButton.setSize(20, 20);
    browseButton.setMargin(new Insets(0, 5, 0, 5));

    browseButton.setBorderPainted(true);

    BrowseListener browseListener = new BrowseListener(this);
    browseButton.addActionListener(browseListener);
    filePanel.add(browseButton);
    listPanel.add(filePanel);

    listPanel.add(template);

    JPanel pathPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
    pathPanel.add(pathField);

    listPanel.add(pathPanel);

    // "Center" and "South" are BorderLayout constraints, the content pane's default layout: the
    // choices fill the centre and the button row sits at the bottom.
    getContentPane().add(listPanel, "Center");

    // add buttons

    Container container = getContentPane();

    JPanel panel = new JPanel();
    JPanel rowPanel = new JPanel(new GridLayout(1, 2, 5, 5));

    // import button
    JButton okButton = new JButton(messages.getString("button.import"));
    okButton.setIcon(ImageLoader.loadIcon("images/ok16.png"));
    okButton.addActionListener(importListener);
    rowPanel.add(okButton);

    // cancel button
    JButton cancelButton = new JButton(messages.getString("button.cancel"));
    cancelButton.setIcon(ImageLoader.loadIcon("images/cancel16.png"));
    cancelButton.addActionListener(cancelListener);
    rowPanel.add(cancelButton);

    panel.add(rowPanel);

    container.add(panel, "South");

    // display dialog on the screen.
    pack();
    setResizable(false);
    setLocation(frame.getToolkit().getScreenSize().width / 2
        - frame.getWidth() / 2, frame.getToolkit().getScreenSize().height / 2
        - frame.getHeight() / 2);

    // Places the dialog relative to the application frame, and this is the position it opens at.
    setLocationRelativeTo(frame);
    // The dialog is modal, so this call blocks until the dialog is disposed.
    this.setVisible(true);
  }

  /**
   * Download URL contents.
   */
  final void downloadTemplate() {
    // Only the template option does any work here; while useTypedName is true, getFileName uses
    // the name field and selectedPath is left alone.
    if (!useTypedName) {
      if (pathField.getText().trim().length() > 0) {
        try {
          // prepare file path
          String nameVal = pathField.getText().trim().toLowerCase() + ".tpl";
          String tmpCont = "";

          // Only a bare name with no directory part is fetched. "invoice.tpl" passes, while
          // "x/invoice.tpl" has getName "invoice.tpl", fails the test, leaves tmpCont empty and
          // ends in the not-found message.
          if (new File(nameVal).getName().equals(nameVal)) {
            String urlString = "www.vendor.example/templates/update/"
              + nameVal;
  
            // get text of template
            tmpCont = ChequeColors.fetchText(urlString, null, true);
          }
  
          // Empty text is reported as a missing template, whether the fetch returned nothing or
          // the name was refused.
          if (tmpCont.length() > 0) {
            // initialize file
            File impFile = new File(AppPaths.resolve("temp"), nameVal);
  
            // Removes any earlier temp file of the same name before the new text is written.
            impFile.delete();
  
            // write text to file
            FileManager.writeText(impFile, tmpCont);
  
            // assign path of temp file to post
            selectedPath = impFile.getAbsolutePath();
          } else {
            String[] detail = {messages.getString("templateFrame.fileNotExists")};
  
            // the dialog
            MessageDialog mDialog = new MessageDialog(frame, messages, messages
                .getString("themeFrame.error"), messages
                .getString("themeFrame.error"), detail, null, ImageLoader
                .loadIcon("images/info32.png"));
  
            mDialog.setVisible(true);
            // Returning here leaves selectedPath with whatever value it had before.
            return;
          }
        } catch (IOException ioEx) {
          // On an I/O failure the error is printed, selectedPath is cleared and the user is told.
          ioEx.printStackTrace();
          selectedPath = "";
          // String.valueOf shows a null localized message as the text "null" rather than failing.
          String[] detail = {String.valueOf(ioEx.getLocalizedMessage())};
          MessageDialog mDialog = new MessageDialog(frame, messages, messages
              .getString("themeFrame.error"), messages
              .getString("themeFrame.error"), detail, null, ImageLoader
              .loadIcon("images/info32.png"));
          mDialog.setVisible(true);
        }
      } else {
        // An empty template name clears any earlier path.
        this.selectedPath = "";
      }
    }
  }

  /**
   * Return dialog confirmation.
   * 
   * @return true if dialog was confirmed, false otherwise.
   */
  public final boolean isConfirmed() {
    return (this.confirmed);
  }

  /**
   * Get name of file.
   * 
   * @return the file name string.
   */
  public final String getFileName() {
    // The typed name is returned when useTypedName is set; otherwise the path stored by
    // downloadTemplate is returned.
    if (useTypedName) {
      String fileName = nameField.getText().trim();

      // The lower-cased extension is added only when ".ext" appears nowhere in the name. With
      // extension "TPL", "report" becomes "report.tpl", "report.tpl" stays as it is, and an empty
      // name becomes ".tpl". The match is case-sensitive, so "REPORT.TPL" becomes
      // "REPORT.TPL.tpl".
      if (fileName.indexOf("." + extension.toLowerCase()) < 0) {
        fileName = fileName + "." + extension.toLowerCase();
      }

      return (fileName);
    } else {
      return (selectedPath);
    }
  }
}
