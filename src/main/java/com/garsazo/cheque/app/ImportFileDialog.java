/*
 * Modal dialog for choosing a template to import, either as a local file picked with a file
 * chooser or as an ID that is downloaded over HTTP into the temp folder. The constructor wires
 * Escape and the two button listeners, and buildUi lays out the radio choices and shows the
 * dialog. fromFile decides which source getFilePath reports: the pathField text with the extension
 * added, or the path that downloadTemplate saved.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.report.DbPatch;
import com.garsazo.cheque.ui.ChequeBook;
import com.garsazo.cheque.ui.ChequeRecord;
import com.garsazo.cheque.ui.FileChooserAction;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.NoteHelper;
import com.garsazo.cheque.ui.WrapLayout;

import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ActionMap;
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

public final class ImportFileDialog extends JDialog {
    private JFrame parentFrame;
    Messages strings;
    /**
     * Starts as true to match fileRadio being selected first; downloadTemplate does anything only
     * when it is false.
     */
    boolean fromFile = true;
    private JTextField pathField;
    JTextField idField;
    /**
     * Stays empty until a download succeeds, and is cleared again on a blank ID or an IOException.
     */
    private String downloadedPath = "";
    private String extension;
    /**
     * Starts as false and is what isImported returns.
     */
    boolean imported;
    private ActionListener okListener;
    private ActionListener cancelListener;

    public ImportFileDialog(JFrame parentFrame, Messages strings, String extension) {
        super(parentFrame, "", true);
        this.pathField = new JTextField(20);
        this.imported = false;
        this.okListener = new ConfirmListener(this);
        this.cancelListener = new CloseListener3(this);
        this.parentFrame = parentFrame;
        this.strings = strings;
        this.extension = extension;
        JRootPane rootPane = this.getRootPane();
        // Escape, with focus anywhere in the window, runs DismissAction.
        InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
        ActionMap actionMap = rootPane.getActionMap();
        actionMap.put("escape", new DismissAction(this));
    }

    /**
     * Call this once after construction. It builds the content, sizes and places the dialog, and
     * ends with setVisible(true), which for a modal dialog blocks until the dialog is closed.
     */
    public final void buildUi() {
        this.setTitle(this.strings.getString2("documentFrame.importFile"));
        JButton browseButton = new JButton(IconLoader.loadIcon("images/folder16.png"));
        this.idField = new JTextField(20);
        this.idField.setEnabled(false);
        JRadioButton fileRadio = new JRadioButton(this.strings.getString2("documentFrame.file"));
        JRadioButton idRadio = new JRadioButton(this.strings.getString2("templateFrame.fileID"));
        ButtonGroup buttonGroup = new ButtonGroup();
        buttonGroup.add(fileRadio);
        buttonGroup.add(idRadio);
        fileRadio.setSelected(true);
        ItemListener fileSelectListener = new LicenseSelectListener(this, browseButton);
        fileRadio.addItemListener(fileSelectListener);
        idRadio.addItemListener(new TrialSelectListener(this, browseButton));
        JPanel dialogPanel = new JPanel(new WrapLayout());
        dialogPanel.add(fileRadio);
        JPanel filePanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        this.pathField = new JTextField(20);
        // The user cannot type into pathField; the chooser action receives the field and fills it
        // in.
        this.pathField.setEditable(false);
        filePanel.add(this.pathField);
        browseButton.setToolTipText(this.strings.getString2("ccFrame.clickToOpen"));
        browseButton.setText(this.strings.getString2("button.browse"));
        browseButton.setSize(20, 20);
        browseButton.setBorderPainted(true);
        // The chooser filter is a one-item list holding the lowercased extension.
        browseButton.addActionListener(new FileChooserAction(this, this.strings, new ArrayList(List.of(this.extension.toLowerCase())), this.strings.getString2("documentFrame.importFile"), this.pathField, 0));
        filePanel.add(browseButton);
        dialogPanel.add(filePanel);
        dialogPanel.add(idRadio);
        JPanel idPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        idPanel.add(this.idField);
        dialogPanel.add(idPanel);
        this.getContentPane().add(NoteHelper.wrapComponent(dialogPanel), "Center");
        JButton okButton = new JButton(this.strings.getString2("button.import"));
        okButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
        okButton.addActionListener(this.okListener);
        JButton cancelButton = new JButton(this.strings.getString2("button.cancel"));
        cancelButton.setIcon(IconLoader.loadIcon("images/cancel16.png"));
        cancelButton.addActionListener(this.cancelListener);
        JPanel buttonPanel = NoteHelper.createButtonPanel(okButton, cancelButton);
        this.getContentPane().add(buttonPanel, "South");
        this.pack();
        this.setResizable(false);
        // Example: a 1920 by 1080 screen and an 800 by 600 frame give (560, 240).
        // setLocationRelativeTo on the next line then sets the final position, centred on
        // parentFrame.
        this.setLocation(this.parentFrame.getToolkit().getScreenSize().width / 2 - this.parentFrame.getWidth() / 2, this.parentFrame.getToolkit().getScreenSize().height / 2 - this.parentFrame.getHeight() / 2);
        this.setLocationRelativeTo(this.parentFrame);
        this.setVisible(true);
    }

    // Fetches the template with the entered ID into the temp folder
    final void downloadTemplate() {
        // Does nothing while the file source is selected.
        if (!this.fromFile) {
            if (this.idField.getText().trim().length() > 0) {
                try {
                    // Example: an ID typed as " AB12 " becomes the file name "ab12.tpl", which is
                    // appended to the fixed base address.
                    String fileName = this.idField.getText().trim().toLowerCase();
                    fileName = fileName + ".tpl";
                    String templateUrl = "www.vendor.example/update/";
                    templateUrl = templateUrl + fileName;
                    // Both paths are canonicalised, so names containing ".." or separators are
                    // resolved before the checks below require the file to lie inside baseDir and
                    // not be baseDir itself.
                    File baseDir = new File(DbPatch.resolvePath("temp"), "").getCanonicalFile();
                    File file = new File(baseDir, fileName).getCanonicalFile();
                    String content;
                    // The download runs only when both path checks pass, and an empty response is
                    // reported like a missing template.
                    if (file.toPath().startsWith(baseDir.toPath()) && !file.equals(baseDir) && (content = PdfUtils.httpGet(templateUrl, null, true)).length() > 0) {
                        // Any existing file with that name is deleted before the new content is
                        // written.
                        file.delete();
                        ChequeBook.writeFile(file, content);
                        this.downloadedPath = file.getAbsolutePath();
                    } else {
                        String[] message = new String[]{this.strings.getString2("templateFrame.fileNotExists")};
                        ChequeRecord.showDialog(this.parentFrame, this.strings.getString2("themeFrame.error"), this.strings.getString2("themeFrame.error"), message);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    this.downloadedPath = "";
                    // String.valueOf makes a null exception message appear as "null".
                    String[] message = new String[]{this.strings.getString2("templateFrame.fileNotExists"), String.valueOf(e.getMessage())};
                    ChequeRecord.showDialog(this.parentFrame, this.strings.getString2("themeFrame.error"), this.strings.getString2("themeFrame.error"), message);
                }
            } else {
                this.downloadedPath = "";
            }

        }
    }

    public final boolean isImported() {
        return this.imported;
    }

    public final String getFilePath() {
        if (this.fromFile) {
            String path = this.pathField.getText().trim();
            // The extension is added only when "." plus the lowercased extension appears nowhere
            // in the path. Example: with extension "TPL", "/docs/a" becomes "/docs/a.tpl",
            // "/docs/a.tpl" is left unchanged, and an empty field gives ".tpl".
            if (path.indexOf("." + this.extension.toLowerCase()) < 0) {
                path = path + "." + this.extension.toLowerCase();
            }

            return path;
        } else {
            // Stays empty until downloadTemplate succeeds.
            return this.downloadedPath;
        }
    }
}
