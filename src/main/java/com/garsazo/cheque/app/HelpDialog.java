/*
 * Builds and runs the modal quick export settings dialog, which sets the output folder, the output
 * type (PDF, HTML or XLS) and whether an existing file is overwritten. showQuickExportDialog
 * copies the current values from MainFrame's static quickExport fields into folder, outputType and
 * overwriteFlag, and the small listener classes update those fields as the user clicks.
 * saveQuickExportSettings then checks that none of them is blank and writes all three through
 * AppPaths in one transaction. Only after the commit does it copy them back to MainFrame and close
 * the dialog. The constructor must run before showQuickExportDialog, and showQuickExportDialog
 * must run before any save, because the save reads fields that only the show method fills.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import com.garsazo.cheque.io.ConnectionFactory;
import com.garsazo.cheque.ui.WrapLayout;
import com.garsazo.cheque.io.ImageLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.report.AppPaths;

public final class HelpDialog extends JDialog {

    /**
     * Used to place the dialog and, by FolderBrowseListener, as the owner of its conflict message.
     */
    JFrame owner;
    Messages localizer;
    /**
     * Working copies of the three settings. The listeners write them, and a successful save is
     * what copies them to MainFrame. overwriteFlag holds the string true or false.
     */
    String folder, outputType, overwriteFlag;
    /**
     * Replaced by a new field each time showQuickExportDialog builds the layout;
     * FolderBrowseListener reads and writes whichever instance is current.
     */
    JTextField folderField = new JTextField(20);

    /*
     * Listeners
     */
    private ActionListener saveListener;
    private ActionListener cancelListener;

    public HelpDialog(final JFrame owner, final Messages localizer) {
        super(owner, "", true);

        /*
         * This is for the accelerator : ESC
         */
        final JRootPane rootPane = this.getRootPane();
        // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes ESC work while any control inside the dialog
        // has focus.
        final InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
        final ActionMap actionMap = rootPane.getActionMap();
        actionMap.put("escape", new HelpDialogEscapeAction(this));

        /*
         * Listeners
         */
        saveListener = new ExportSaveListener(this);
        // Both button listeners are created once here and attached to the buttons that
        // showQuickExportDialog builds.
        cancelListener = new ExportSettingsCancelListener(this);

        /*
         * Store a reference to the parent frame.
         */
        this.owner = owner;

        /*
         * GUI texts come from a resource bundle.
         */
        this.localizer = localizer;
    }

    public final void showQuickExportDialog() {
        // Each showing reloads the working values from MainFrame, discarding whatever the fields
        // held from an earlier showing.
        folder = MainFrame.quickExportFolder;
        outputType = MainFrame.quickExportType;
        overwriteFlag = MainFrame.quickExportOverwrite;

        setTitle(localizer.getString("quickExportFrame.settings"));

        final JPanel main = new JPanel();
        main.setLayout(new BoxLayout(main, BoxLayout.PAGE_AXIS));

        /*
         * Instructions for what to do next.
         */
        main.add(PdfUtils.buildMessagePanel("textMesg.quickExport", (String[]) null));

        final JPanel centre = new JPanel(new WrapLayout());
        centre.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        centre.add(new JLabel(localizer.getString("quickExportFrame.outputFolder") + " : "));

        final JPanel folderPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));

        // The field is read-only, so the browse button is the way to change the folder.
        folderField = new JTextField(20);
        folderField.setText(folder);
        folderField.setEditable(false);
        folderPanel.add(folderField);
        final JButton browseButton = new JButton(ImageLoader.loadIcon("images/folder16.png"));
        browseButton.setText(localizer.getString("button.browse"));
        browseButton.setSize(20, 20);
        browseButton.setMargin(new Insets(0, 5, 0, 5));
        browseButton.setBorderPainted(true);
        browseButton.addActionListener(new FolderBrowseListener(this));
        folderPanel.add(browseButton);
        centre.add(folderPanel);

        centre.add(new JLabel(localizer.getString("quickExportFrame.outputType") + " : "));

        final JPanel pdfPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        final JRadioButton pdfButton = new JRadioButton(localizer.getString("quickExportFrame.pdf"));
        final JRadioButton htmlButton = new JRadioButton(localizer.getString("quickExportFrame.html"));
        final JRadioButton xlsButton = new JRadioButton(localizer.getString("quickExportFrame.excel"));
        // Matching ignores case, so pdf or Pdf selects the PDF button; any other value leaves no
        // type button selected.
        if (outputType.equalsIgnoreCase("PDF")) {
            pdfButton.setSelected(true);
        } else if (outputType.equalsIgnoreCase("HTML")) {
            htmlButton.setSelected(true);
        } else if (outputType.equalsIgnoreCase("XLS")) {
            xlsButton.setSelected(true);
        }
        // The listeners are added after the initial selection, so building the buttons fires no
        // events and the working values stay as loaded. Each listener writes its constant on any
        // item event.
        pdfButton.addItemListener(new PdfFormatListener(this));
        htmlButton.addItemListener(new HtmlFormatListener(this));
        xlsButton.addItemListener(new XlsFormatListener(this));
        // The ButtonGroup keeps at most one output type selected at a time.
        final ButtonGroup pdfGroup = new ButtonGroup();
        pdfGroup.add(pdfButton);
        pdfGroup.add(htmlButton);
        pdfGroup.add(xlsButton);
        pdfPanel.add(pdfButton);
        pdfPanel.add(htmlButton);
        pdfPanel.add(xlsButton);
        centre.add(pdfPanel);

        centre.add(new JLabel(localizer.getString("quickExportFrame.exists") + " : "));

        final JPanel overwritePanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        final JRadioButton overwriteButton = new JRadioButton(
                localizer.getString("quickExportFrame.overwrite"));
        final JRadioButton newNameButton = new JRadioButton(localizer.getString("quickExportFrame.newname"));
        // Only true or false, in any case, preselects a button; an empty flag leaves both buttons
        // unselected, and a save then rejects it.
        if (overwriteFlag.equalsIgnoreCase("true")) {
            overwriteButton.setSelected(true);
        } else if (overwriteFlag.equalsIgnoreCase("false")) {
            newNameButton.setSelected(true);
        }
        overwriteButton.addItemListener(new OverwriteListener(this));
        newNameButton.addItemListener(new NewNameListener(this));
        final ButtonGroup overwriteGroup = new ButtonGroup();
        overwriteGroup.add(overwriteButton);
        overwriteGroup.add(newNameButton);
        overwritePanel.add(overwriteButton);
        overwritePanel.add(newNameButton);
        centre.add(overwritePanel);

        main.add(centre);
        this.getContentPane().add(main, BorderLayout.CENTER);

        /*
         * Save and cancel buttons.
         */
        final Container contentPane = this.getContentPane();
        final JPanel buttonPanel = new JPanel();
        final JPanel buttons = new JPanel(new GridLayout(1, 2, 5, 5));
        final JButton saveButton = new JButton(localizer.getString("button.save"));
        saveButton.setIcon(ImageLoader.loadIcon("images/ok16.png"));
        saveButton.addActionListener(saveListener);
        buttons.add(saveButton);
        final JButton cancelButton = new JButton(localizer.getString("button.cancel"));
        cancelButton.setIcon(ImageLoader.loadIcon("images/cancel16.png"));
        cancelButton.addActionListener(cancelListener);
        buttons.add(cancelButton);
        buttonPanel.add(buttons);
        contentPane.add(buttonPanel, BorderLayout.SOUTH);

        // pack sizes the dialog from its contents before setResizable(false) fixes that size.
        pack();
        setResizable(false);
        // This centres the dialog on the screen using the owner's size: a 1920-pixel-wide screen
        // and an 800-pixel-wide owner give x = 960 - 400 = 560. setLocationRelativeTo runs next
        // and sets the final position relative to the owner.
        setLocation(owner.getToolkit().getScreenSize().width / 2 - owner.getWidth() / 2,
                owner.getToolkit().getScreenSize().height / 2 - owner.getHeight() / 2);
        setLocationRelativeTo(owner);
        // The dialog is modal, so this call blocks until the dialog is disposed or hidden.
        setVisible(true);
    }

    /**
     * Called from ExportSaveListener; relies on showQuickExportDialog having filled the working
     * fields.
     */
    final void saveQuickExportSettings() {

        // Blank means empty after trimming, so a folder of only spaces is also refused, and the
        // dialog stays open for correction.
        if (folder.trim().length() == 0 || overwriteFlag.trim().length() == 0
                || outputType.trim().length() == 0) {
            final String[] error = new String[] { localizer.getString("quickExportFrame.notEmpty") };
            final MessageDialog dialog = new MessageDialog(this, localizer,
                    localizer.getString("quickExportFrame.settings"),
                    localizer.getString("quickExportFrame.settings"), error, null,
                    ImageLoader.loadIcon("images/info32.png"));
            dialog.setVisible(true);
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            return;
        } else {

            Connection con = null;
            try {
                con = ConnectionFactory.getConnection();
                // One AppPaths object is reused for all three keys; each save writes the key and
                // value set just before it.
                final AppPaths paths = new AppPaths();

                /*
                 * Save the export folder.
                 */
                paths.setKey("QUICK_EXPORT_FOLDER");
                paths.setValue(folder);
                paths.save(con);

                /*
                 * Save the export file type.
                 */
                paths.setKey("QUICK_EXPORT_TYPE");
                paths.setValue(outputType);
                paths.save(con);

                /*
                 * Save the name overwrite preference.
                 */
                paths.setKey("QUICK_EXPORT_OVERWRITE");
                paths.setValue(overwriteFlag);
                paths.save(con);

                /*
                 * Commit the changes.
                 */
                con.commit();

                /*
                 * Close the connection to the database.
                 */
                con.close();

                /*
                 * Save the elements into ram
                 */
                MainFrame.quickExportFolder = folder;
                // The MainFrame statics change only after the commit succeeds, so a failed save
                // leaves the application on its previous settings.
                MainFrame.quickExportType = outputType;
                MainFrame.quickExportOverwrite = overwriteFlag;

                // The dialog closes only on the success path; after a failure it stays open with
                // the user's values.
                dispose();
                return;

            } catch (final Exception e) {
                // Any failure, including one from the commit, rolls back the uncommitted saves and
                // closes the connection. Errors from rollback or close are ignored, so a failed
                // rollback does not skip the close.
                e.printStackTrace();
                if (con != null) {
                    try {
                        con.rollback();
                    } catch (final Exception ignored) {
                    }
                    try {
                        con.close();
                    } catch (final Exception ignored) {
                    }
                }
                return;
            }
        }
    }

}
