/*
 * Lets the user tick which of the report list's three columns to show, then stores that choice.
 * The constructor wires Escape and both buttons and copies the current choice from
 * MainFrame.reportColumnsVisible. buildAndShow must run before saveColumns, because saveColumns
 * reads the check boxes that buildAndShow creates. Saving writes the choice to the database,
 * updates MainFrame's shared settings, refreshes the main frame and closes the dialog.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.ChequeRecord;
import com.garsazo.cheque.ui.DatabaseManager;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.NoteHelper;
import com.garsazo.cheque.report.DbPatch;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

/**
*
* Dialog to choose which columns the report list shows
*/
public final class ColumnSelectionDialog extends JDialog{

    private Messages translator;
    private JFrame parentFrame;
    private JCheckBox[] columnBoxes;
    private ActionListener saveListener;
    private ActionListener cancelListener;
    private String columnSelection;

	public ColumnSelectionDialog(JFrame parent, Messages translator)
    {
        super(parent, "", true);
        javax.swing.JRootPane rootPane = getRootPane();
        // Bound for any focused child, so Escape closes the dialog without saving.
        javax.swing.InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        inputMap.put(KeyStroke.getKeyStroke("ESCAPE"), "escape");
        javax.swing.ActionMap actionMap = rootPane.getActionMap();
        actionMap.put("escape", new ColumnDialogEscapeAction(this));
        saveListener = new SaveColumnsListener(this);
        cancelListener = new CancelDialogListener2(this);
        parentFrame = parent;
        this.translator = translator;
        columnSelection = MainFrame.reportColumnsVisible;
    }

    public final void buildAndShow()
    {
        setTitle(translator.getString2("reportFrame.viewColumn"));
        JPanel argPanel = new JPanel();
        argPanel.setLayout(new BoxLayout(argPanel, BoxLayout.PAGE_AXIS));
        String message = "textMesg.reportColumn";
        JPanel messagePanel = PdfUtils.buildMessagePanel(message, null);
        messagePanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        argPanel.add(messagePanel);
        int i = 3;
        // There is one box per column of the report table model, and their indices 0 to 2 are the
        // values the selection string stores.
        columnBoxes = new JCheckBox[i];
        columnBoxes[0] = new JCheckBox(translator.getString2("reportFrame.type"));
        columnBoxes[1] = new JCheckBox(translator.getString2("reportFrame.name"));
        columnBoxes[2] = new JCheckBox(translator.getString2("reportFrame.date"));
        for(i=0;i<columnBoxes.length;i++)
        {
            // Matching ',i,' with both commas keeps one index from matching inside a longer one;
            // for ',0,2,' boxes 0 and 2 start ticked.
            String token = ",";
            token += i+",";
            if(columnSelection.indexOf(token) >= 0)
            {
                columnBoxes[i].setSelected(true);
            }
            columnBoxes[i].setAlignmentX(Component.LEFT_ALIGNMENT);
            argPanel.add(columnBoxes[i]);
        }
        Component mainPanel = NoteHelper.wrapComponent(argPanel);
        getContentPane().add(mainPanel, "Center");
        JButton okButton = new JButton(translator.getString2("button.save"));
        okButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
        okButton.addActionListener(saveListener);
        JButton cancelButton = new JButton(translator.getString2("button.cancel"));
        cancelButton.setIcon(IconLoader.loadIcon("images/cancel16.png"));
        cancelButton.addActionListener(cancelListener);
        Component buttonPanel = NoteHelper.createButtonPanel(okButton, cancelButton);
        getContentPane().add(buttonPanel, "South");
        pack();
        setResizable(false);
        int x = parentFrame.getToolkit().getScreenSize().width / 2 - parentFrame.getWidth() / 2;
        int y = parentFrame.getToolkit().getScreenSize().height / 2 - parentFrame.getHeight() / 2;
        setLocation(x, y);
        setLocationRelativeTo(parentFrame);
        // The dialog is modal, so this call returns only once the dialog is closed.
        setVisible(true);
    }

    final void saveColumns()
    {
        // selected column indices are kept as a comma-wrapped list, e.g. ",0,2,"
        columnSelection = ",";
        // Ticked indices are appended in ascending order, each followed by a comma, so ticking
        // boxes 0 and 2 gives ',0,2,'.
        for(int i=0;i<columnBoxes.length;i++)
        {
            if(!columnBoxes[i].isSelected())
            {
                continue;
            }
            columnSelection = columnSelection+""+i+",";
        }

        // With nothing ticked the string is just ',', so the user is told one column is needed and
        // the dialog stays open with nothing stored.
        if(columnSelection.equals(","))
        {
            String args[] = new String[1];
            args[0] = translator.getString2("reportFrame.atLeastOneColumn");
            ChequeRecord.showDialog(parentFrame, translator.getString2("reportFrame.viewColumn"), translator.getString2("reportFrame.viewColumn"), args);
            return;
        }
        try
        {
            // The list goes into the version field of a REPORT_COLUMN patch record; if this
            // throws, the catches let the in-memory update below still happen.
            Connection conn = DatabaseManager.getConnection();
            DbPatch dbPatch = new DbPatch();
            dbPatch.setPatchName("REPORT_COLUMN");
            dbPatch.setPatchVersion(columnSelection);
            dbPatch.save(conn);
            conn.close();
        }
        catch(AppException e)
        {
        }
        catch(SQLException e)
        {
        }
        // ReportListDialog applies stored widths to visible columns by position, so a changed
        // column set clears them instead of fitting them to the wrong columns.
        if (!MainFrame.reportColumnsVisible.equalsIgnoreCase(columnSelection)) {
    		MainFrame.reportColumnWidths = "";
        }
        // Set before refresh so that the refresh sees the new columns.
        MainFrame.reportColumnsVisible = columnSelection;
        ((MainFrame)parentFrame).refresh();
        dispose();
    }
}
