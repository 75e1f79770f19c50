/*
 * A modal dialog for choosing the PDF viewer program, which is stored as a DbPatch row named
 * PDF_VIEWER and mirrored in MainFrame.pdfViewerPath. The constructor only wires Escape and the
 * button handlers, so buildUi must be called next. buildUi lays out controls that differ by
 * platform. On Windows it shows a path field with a browse button limited to exe files, plus Save
 * and Cancel. On a Mac it shows a preselected default option and a single OK. Save and OK both go
 * through saveSettings.
 */
package com.garsazo.cheque.app;

import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ActionMap;
import javax.swing.BoxLayout;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import com.garsazo.cheque.report.DbPatch;
import com.garsazo.cheque.ui.ChequeUtils;
import com.garsazo.cheque.ui.DatabaseManager;
import com.garsazo.cheque.ui.FileChooserAction;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.NoteHelper;
import com.garsazo.cheque.ui.WrapLayout;

public final class ViewerSettingsDialog extends JDialog {
    private JFrame owner;
    private Messages localizer;
    /**
     * Created on both platforms because saveSettings reads it; on any other system buildUi never
     * creates it.
     */
    private JTextField pdfViewerField;
    private ActionListener saveAction;
    private ActionListener cancelAction;

    public ViewerSettingsDialog(JFrame owner, Messages localizer) {
        super(owner, "", true);
        JRootPane rootPane = this.getRootPane();
        // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes Escape work whichever child holds focus.
        InputMap imap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        imap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
        ActionMap amap = rootPane.getActionMap();
        amap.put("escape", new ViewerEscapeAction(this));
        // Built once here so that buildUi only has to attach them to buttons.
        this.saveAction = new ViewerSaveListener(this);
        this.cancelAction = new ViewerCancelListener(this);
        this.owner = owner;
        this.localizer = localizer;
    }

    public final void buildUi() {
        this.setTitle(this.localizer.getString2("viewerFrame.viewerSettings"));
        JPanel mainPanel = new JPanel();
        // The panels stack top to bottom.
        mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.PAGE_AXIS));
        if (ChequeUtils.isWindows()) {
            String mesg = "textMesg.PDFViewer";
            mainPanel.add(PdfUtils.buildMessagePanel("textMesg.PDFViewer", (String[])null));
            JPanel pdfViewerPanel = new JPanel(new WrapLayout());
            pdfViewerPanel.add(new JLabel(String.valueOf(this.localizer.getString2("viewerFrame.pdfViewer")) + " : "));
            JPanel panel = new JPanel();
            this.pdfViewerField = new JTextField(20);
            // Starts from the current static value, so pressing Save without edits writes the same
            // path back.
            this.pdfViewerField.setText(MainFrame.pdfViewerPath);
            this.pdfViewerField.setToolTipText(this.localizer.getString2("tip.selectPDFViewer"));
            panel.add(this.pdfViewerField);
            JButton fileChooserButton = new JButton(IconLoader.loadIcon("images/folder16.png"));
            fileChooserButton.setText(this.localizer.getString2("button.browse"));
            fileChooserButton.setSize(20, 20);
            fileChooserButton.setBorderPainted(true);
            fileChooserButton.addActionListener(new FileChooserAction(this, this.localizer, new ArrayList<String>(List.of("exe")), this.localizer.getString2("viewerFrame.viewerSettings"), this.pdfViewerField));
            fileChooserButton.setToolTipText(this.localizer.getString2("tip.selectPDFViewer"));
            panel.add(fileChooserButton);
            pdfViewerPanel.add(panel);
            mainPanel.add(pdfViewerPanel);
        } else if (ChequeUtils.isMac()) {
            String mesg = "textMesg.PDFViewerMac";
            mainPanel.add(PdfUtils.buildMessagePanel("textMesg.PDFViewerMac", (String[])null));
            JPanel pdfViewerPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
            this.pdfViewerField = new JTextField(20);
            this.pdfViewerField.setText("");
            JRadioButton defaultRadio = new JRadioButton(this.localizer.getString2("viewerFrame.default"));
            defaultRadio.setSelected(true);
            pdfViewerPanel.add(defaultRadio);
            mainPanel.add(pdfViewerPanel);
        }
        this.getContentPane().add(NoteHelper.wrapComponent(mainPanel), "Center");
        // The buttons are chosen by the same platform test, so on a system that is neither, the
        // dialog has no buttons and only Escape closes it.
        if (ChequeUtils.isWindows()) {
            JButton saveButton = new JButton(this.localizer.getString2("button.save"));
            saveButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
            saveButton.addActionListener(this.saveAction);
            JButton cancelButton = new JButton(this.localizer.getString2("button.cancel"));
            cancelButton.setIcon(IconLoader.loadIcon("images/cancel16.png"));
            cancelButton.addActionListener(this.cancelAction);
            JPanel buttonPanel = NoteHelper.createButtonPanel(saveButton, cancelButton);
            this.getContentPane().add(buttonPanel, "South");
        } else if (ChequeUtils.isMac()) {
            JButton saveButton = new JButton(this.localizer.getString2("button.ok"));
            saveButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
            saveButton.addActionListener(this.saveAction);
            JPanel buttonPanel = NoteHelper.createButtonPanel(saveButton, null);
            this.getContentPane().add(buttonPanel, "South");
        }
        // pack sizes the dialog to its contents before it is made non-resizable and positioned.
        this.pack();
        this.setResizable(false);
        this.setLocation(this.owner.getToolkit().getScreenSize().width / 2 - this.owner.getWidth() / 2, this.owner.getToolkit().getScreenSize().height / 2 - this.owner.getHeight() / 2);
        // setLocationRelativeTo decides the final position, centring the dialog over the owner
        // frame.
        this.setLocationRelativeTo(this.owner);
        // The dialog is modal, so this call blocks the caller until the dialog is disposed.
        this.setVisible(true);
    }

    /**
     * Stores the trimmed path, commits, and only then updates MainFrame and closes. On any
     * exception the dialog stays open and the static value is unchanged.
     */
    final void saveSettings() {
        // Declared outside the try so that the finally block can close it whichever step fails.
        Connection con = null;
        try {
            con = DatabaseManager.getConnection();
            DbPatch patch = new DbPatch();
            patch.setPatchName("PDF_VIEWER");
            // Surrounding spaces are dropped, so " viewer.exe " is stored as "viewer.exe".
            patch.setPatchVersion(this.pdfViewerField.getText().trim());
            patch.save(con);
            con.commit();
            // Read back from the patch so that the static holds exactly the stored, trimmed text.
            MainFrame.pdfViewerPath = patch.getPatchVersion();
            this.dispose();
        } catch (Exception e) {
            e.printStackTrace();
            // String.valueOf turns a null exception message into the text "null", so the error
            // dialog still shows.
            JOptionPane.showMessageDialog(this, String.valueOf(e.getMessage()), this.localizer.getString2("viewerFrame.viewerSettings"), JOptionPane.ERROR_MESSAGE);
        } finally {
            if (con != null) {
                try {
                    // A failure to close is only printed; it does not undo the commit.
                    con.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
