/*
 * Shows a modal settings dialog for quick export: output folder, output type, the policy for an
 * existing file, and two auto-export flags. buildLayout copies the current MainFrame static values
 * into package-visible fields, builds the controls and blocks while the dialog is shown. The
 * separate listener classes write the user's choices straight into those fields. saveSettings,
 * reached through QuickExportSaveListener, stores all five values as DbPatch records and commits,
 * and only then copies them back to MainFrame and disposes. Cancel and Escape dispose without
 * writing, so edits held in the fields are discarded.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.sql.Connection;
import java.util.function.Consumer;

import javax.swing.ActionMap;
import javax.swing.ButtonGroup;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import com.garsazo.cheque.report.DbPatch;
import com.garsazo.cheque.ui.DatabaseManager;
import com.garsazo.cheque.ui.FileChooserAction;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.NoteHelper;
import com.garsazo.cheque.ui.WrapLayout;

/**
 * The quick export frame
 */

@SuppressWarnings("serial")
public final class QuickExportDialog extends JDialog {
    private JFrame owner;
    private Messages resources;
    
    /**
     * Working copies that the listeners edit and saveSettings writes back. outputType holds "PDF",
     * "HTML" or "XLS" and existsPolicy "true" or "false" once a button is clicked; outputFolder
     * becomes "" after Clear.
     */
    String outputFolder;
    String outputType;
    String existsPolicy;
    
    /**
     * Taken from MainFrame when the dialog is constructed, whereas the three strings above are
     * read in buildLayout.
     */
    boolean autoExportPreview = MainFrame.quickExportAutoPreview;
    boolean autoExportPrint = MainFrame.quickExportAutoPrint;
    
    /**
     * Replaced by a new field in buildLayout; the clear listener and the folder chooser callback
     * read this field when they run, so they update the instance that is on screen.
     */
    JTextField folderField = new JTextField(QuickExportDialog.EXPORT_FIELD_WIDTH);
    

    /**
     * Field for the width of the path name text field
     * width in number of columns
     */
    private static final int EXPORT_FIELD_WIDTH = 20;
    
    /**
     * Created in the constructor and attached to the Save and Cancel buttons in buildLayout.
     */
    private ActionListener saveListener;
    private ActionListener cancelListener;

    /**
     * The quick export dialog
     * @param owner the main application frame
     * @param resources the messages for i18n
     */
    public QuickExportDialog(final JFrame owner, final Messages resources) {
        super(owner, "", true);
        
        
        final JRootPane rootPane = getRootPane();
        
        // Bound on the root pane for any focused descendant, so Escape closes the dialog from
        // whichever control has focus, without saving.
        final InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
        
        final ActionMap actionMap = rootPane.getActionMap();
        actionMap.put("escape", new QuickExportEscapeAction(this));
        
        
        this.saveListener = new QuickExportSaveListener(this);
        this.cancelListener = new QuickExportCancelListener(this);
        
        this.owner = owner;
        this.resources = resources;
    }
    
    
    /**
     * Build the layout for the quick export dialog
     */
    public final void buildLayout() {
        
        // Read again on every buildLayout call so the dialog opens on the last saved values;
        // outputType and existsPolicy must be non-null because equalsIgnoreCase is called on them
        // below.
        this.outputFolder = MainFrame.quickExportFolder;
        this.outputType = MainFrame.quickExportType;
        this.existsPolicy = MainFrame.quickExportOverwrite;
        
        this.setTitle(this.resources.getString2("quickExportFrame.settings"));
        
        String kbList = "https://www.vendor.example/chequesystem/support/kb/quick-export-settings/";
        final String chiKBList = "https://www.vendor.example/chequesystem/support/chi/" + 
        		"%e5%bf%ab%e9%80%9f%e5%8c%af%e5%87%ba%e8%a8%ad%e5%ae%9a/";
        final String schiKBList = "https://www.vendor.example/chequesystem/support/s_chi/" + 
        		"%e5%bf%ab%e9%80%9f%e6%b1%87%e5%87%ba%e8%ae%be%e5%ae%9a/";
        // The menu bar comes from NoteHelper.createMenuBar, given three support address strings.
        final JMenuBar mb = NoteHelper.createMenuBar(this.resources, 
        		kbList, chiKBList, schiKBList);
        
        this.setJMenuBar(mb);
        
        
        final WrapLayout wrapLayout = new WrapLayout();
        final JPanel mainPanel = new JPanel(wrapLayout);
        
        JLabel label = new JLabel(this.resources.getString2("quickExportFrame.outputFolder") + " : ");

        mainPanel.add(label);
        
        final JPanel folderPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        this.folderField = new JTextField(QuickExportDialog.EXPORT_FIELD_WIDTH);
        this.folderField.setText(this.outputFolder);
        // Not editable, so the folder changes only through the Browse chooser or the Clear button.
        this.folderField.setEditable(false);
        folderPanel.add(this.folderField);
        
        final JButton browseButton = new JButton(IconLoader.loadIcon("images/folder16.png"));
        browseButton.setText(this.resources.getString2("button.browse"));
        browseButton.setSize(20, 20);
        browseButton.setBorderPainted(true);
        
        // When the chooser reports a file, the callback stores its absolute path in both the field
        // and outputFolder, so the displayed and saved values stay in step.
        final FileChooserAction fileChooserAction1 = new FileChooserAction(this, this.resources, 
        		null, this.resources.getString2("quickExportFrame.outputFolder"), "", 
        		(Consumer<File>)file -> {
                    folderField.setText(file.getAbsolutePath());
                    outputFolder = file.getAbsolutePath();
                }, JFileChooser.APPROVE_OPTION, true);
        
        final ActionListener fileChooserActionListener1 = fileChooserAction1;
        
        browseButton.addActionListener(fileChooserActionListener1);
        
        folderPanel.add(browseButton);

        final JButton clearButton = new JButton(this.resources.getString2("button.clear"));
        clearButton.setSize(20, 20);
        clearButton.setBorderPainted(true);
        clearButton.addActionListener(new QuickExportClearListener(this));
        folderPanel.add(clearButton);
        
        mainPanel.add(folderPanel);
        
        
        label = new JLabel(this.resources.getString2("quickExportFrame.outputType") + " : ");
        mainPanel.add(label);
        
        final JPanel typePanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        
        final JRadioButton pdfButton = new JRadioButton(this.resources.getString2("quickExportFrame.pdf"));
        final JRadioButton htmlButton = new JRadioButton(this.resources.getString2("quickExportFrame.html"));
        final JRadioButton xlButton = new JRadioButton(this.resources.getString2("quickExportFrame.excel"));
        
        // Matching ignores case, so a stored "pdf" selects the PDF button; a value matching none
        // of the three leaves every button unselected and outputType unchanged until one is
        // clicked.
        if (this.outputType.equalsIgnoreCase("PDF")) {
            pdfButton.setSelected(true);
        } else if (this.outputType.equalsIgnoreCase("HTML")) {
            htmlButton.setSelected(true);
        } else if (this.outputType.equalsIgnoreCase("XLS")) {
            xlButton.setSelected(true);
        }
        
        // Listeners are added after the initial setSelected calls, so the preselection fires no
        // events. Each listener writes its value on any state change, selected or not; ButtonGroup
        // deselects the old button before selecting the new one, so the newly clicked type is
        // written last.
        pdfButton.addItemListener(new QuickExportPdfListener(this));
        htmlButton.addItemListener(new QuickExportHtmlListener(this));
        xlButton.addItemListener(new QuickExportXlsListener(this));
        
        final ButtonGroup typeBtnGrp = new ButtonGroup();
        typeBtnGrp.add(pdfButton);
        typeBtnGrp.add(htmlButton);
        typeBtnGrp.add(xlButton);
        
        typePanel.add(pdfButton);
        typePanel.add(htmlButton);
        typePanel.add(xlButton);
        
        mainPanel.add(typePanel);
        
        
        label = new JLabel(this.resources.getString2("quickExportFrame.exists") + " : ");
        mainPanel.add(label);
        
        final JPanel existsPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        
        final JRadioButton overwriteBtn = new JRadioButton(this.resources.getString2("quickExportFrame.overwrite"));
        final JRadioButton newNameBtn = new JRadioButton(this.resources.getString2("quickExportFrame.newname"));
        
        // existsPolicy "true" selects overwrite and "false" selects new name; any other value
        // selects neither.
        if (this.existsPolicy.equalsIgnoreCase("true")) { 
            overwriteBtn.setSelected(true); 
        } else if (this.existsPolicy.equalsIgnoreCase("false")) { 
            newNameBtn.setSelected(true); 
        }
        
        
        overwriteBtn.addItemListener(new QuickExportOverwriteListener(this));
        newNameBtn.addItemListener(new QuickExportNewNameListener(this));
        
        final ButtonGroup existsBtnGrp = new ButtonGroup();
        existsBtnGrp.add(overwriteBtn);
        existsBtnGrp.add(newNameBtn);
        
        existsPanel.add(overwriteBtn);
        existsPanel.add(newNameBtn);
        
        mainPanel.add(existsPanel);
        
        
        label = new JLabel(this.resources.getString2("quickExportFrame.autoExport") + " : ");
        mainPanel.add(label);
        
        final JPanel autoExportPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        
        final JCheckBox autoExportPreviewBox = new JCheckBox(this.resources.getString2("quickExportFrame.autoExportPreview"));
        autoExportPreviewBox.setSelected(this.autoExportPreview);
        // Each checkbox listener is given its own box and copies isSelected into the matching flag
        // on every change; the initial setSelected runs before the listener is added, so it fires
        // nothing.
        autoExportPreviewBox.addItemListener(new QuickExportAutoPreviewListener(this, autoExportPreviewBox));
        
        final JCheckBox autoExportPrintBox = new JCheckBox(this.resources.getString2("quickExportFrame.autoExportPrint"));
        autoExportPrintBox.setSelected(this.autoExportPrint);
        autoExportPrintBox.addItemListener(new QuickExportAutoPrintListener(this, autoExportPrintBox));

        autoExportPanel.add(autoExportPreviewBox);
        autoExportPanel.add(autoExportPrintBox);
        
        mainPanel.add(autoExportPanel);
        
        
        this.getContentPane().add(NoteHelper.wrapComponent(mainPanel), BorderLayout.CENTER);

        final JButton saveButton = new JButton(this.resources.getString2("button.save"));
        saveButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
        saveButton.addActionListener(this.saveListener);
        final JButton cancelButton = new JButton(this.resources.getString2("button.cancel"));
        cancelButton.setIcon(IconLoader.loadIcon("images/cancel16.png"));
        cancelButton.addActionListener(this.cancelListener);

        this.getContentPane().add(NoteHelper.createButtonPanel(saveButton, 
        		cancelButton), BorderLayout.SOUTH);

        this.pack();
        this.setResizable(false);

        // setLocationRelativeTo right after this sets the final position over the owner.
        this.setLocation(owner.getToolkit().getScreenSize().width / 2
                - owner.getWidth() / 2, owner.getToolkit()
                .getScreenSize().height
                / 2 - owner.getHeight() / 2);
        this.setLocationRelativeTo(owner);
        // The dialog is modal, so this call returns only after Save, Cancel or Escape disposes it.
        this.setVisible(true);
    }
    
    /**
     * Save the settings
     */
    final void saveSettings() {
        Connection con = null;
        try {
            con = DatabaseManager.getConnection();
            final DbPatch patch = new DbPatch();

            // One DbPatch is reused, with the name and value set again before each save. Flags are
            // stored as text: a true autoExportPreview becomes "true" through string
            // concatenation.
            patch.setPatchName("QUICK_EXPORT_AUTO_PREVIEW");
            patch.setPatchVersion("" + this.autoExportPreview);
            patch.save(con);

            patch.setPatchName("QUICK_EXPORT_AUTO_PRINT");
            patch.setPatchVersion("" + this.autoExportPrint);
            patch.save(con);
            
            patch.setPatchName("QUICK_EXPORT_FOLDER");
            patch.setPatchVersion(this.outputFolder);
            patch.save(con);

            patch.setPatchName("QUICK_EXPORT_TYPE");
            patch.setPatchVersion(this.outputType);
            patch.save(con);
            
            patch.setPatchName("QUICK_EXPORT_OVERWRITE");
            patch.setPatchVersion(this.existsPolicy);
            patch.save(con);
            
            // MainFrame is updated only after the commit, so a failure in any of the five saves
            // leaves the in-memory settings as they were.
            con.commit();
            con.close();
            
            MainFrame.quickExportAutoPreview = this.autoExportPreview;
            MainFrame.quickExportAutoPrint = this.autoExportPrint;
            MainFrame.quickExportFolder = this.outputFolder;
            MainFrame.quickExportType = this.outputType;
            MainFrame.quickExportOverwrite = this.existsPolicy;
            
            // The dialog closes only on success; after a failure it stays open with the user's
            // choices intact.
            this.dispose();
        } catch (Exception e) {
            e.printStackTrace();
            // con is still null if getConnection itself failed, so rollback and close are tried
            // only when a connection exists.
            if (con != null) {
                // Rollback and close sit in separate try blocks, so a failed rollback does not
                // stop the close; their exceptions are dropped.
                try {
                    con.rollback();
                } catch (Exception ignored) {
                }
                try {
                    con.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
