/*
 * Panel that lists audit codes inside the list dialog, starting from codes its caller loaded.
 * createToolbar adds new, edit and remove buttons whose listeners get this panel; the edit
 * listener reads the selection that AuditCodeSelectionListener copies into dialog.auditCodes.
 * createListPanel fills the StyledList and wraps either the list or an empty-list message in a 500
 * by 400 scroll pane. reload fetches the codes from the database again, clears the dialog's
 * selection and rebuilds the same content; the edit listener calls it after a save. In load mode,
 * Enter and double-click press the dialog's load button.
 */
package com.garsazo.cheque.app;

import com.xduke.xswing.DataTipManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;

import com.garsazo.cheque.report.AuditCode;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.DatabaseManager;
import com.garsazo.cheque.ui.FastScrollPane;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.NoteHelper;
import com.garsazo.cheque.ui.StyledList;
import com.garsazo.cheque.ui.ToolButton;

final class AuditCodeListPanel extends JPanel {
    JFrame owner;
    /**
     * Stays -1 until the selection listener stores list.getSelectedIndex().
     */
    int selectedIndex;
    /**
     * The empty list created in the constructor is replaced at once by the caller's list. That
     * list is shared, not copied, until reload assigns a freshly loaded one.
     */
    ArrayList auditCodes;
    private Vector listModel;
    final StyledList list = new StyledList();
    /**
     * Kept so the mouse listener can fire it on double-click. It stays null until createToolbar
     * runs, and the mouse listener checks for that.
     */
    ActionListener editListener;
    /**
     * The single container returned by createListPanel, so reload can empty and refill it in
     * place.
     */
    private JPanel listPanel = new JPanel(new BorderLayout());
    AuditCodeListDialog dialog;
    
    AuditCodeListPanel(AuditCodeListDialog dialog, JFrame owner, ArrayList auditCodes) {
        this.dialog = dialog;
        this.selectedIndex = -1;
        this.auditCodes = new ArrayList();
        this.listModel = new Vector();
        this.owner = owner;
        this.auditCodes = auditCodes;
    }
    
    final JPanel createToolbar() {
        JPanel toolbarPanel = new JPanel(new BorderLayout());
        JPanel leftToolbarPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JPanel rightToolbarPanel = new JPanel(new FlowLayout(FlowLayout.TRAILING));
        
        ActionListener newListener = new AuditCodeNewListener(this);
        leftToolbarPanel.add(new ToolButton(IconLoader.loadIcon("images/new24.png"),
                dialog.messages.getString2("auditCodeFrame.new"), newListener, true));
        editListener = new AuditCodeEditListener(this);
        rightToolbarPanel.add(new ToolButton(IconLoader.loadIcon("images/edit24.png"),
                dialog.messages.getString2("auditCodeFrame.edit"), editListener, false));
        ActionListener deleteListener = new AuditCodeDeleteListener(this);
        rightToolbarPanel.add(new ToolButton(IconLoader.loadIcon("images/delete24.png"),
                dialog.messages.getString2("auditCodeFrame.remove"), deleteListener, false));
        
        toolbarPanel.add(leftToolbarPanel, BorderLayout.WEST);
        toolbarPanel.add(rightToolbarPanel, BorderLayout.EAST);
        return toolbarPanel;
    }
    
    final JPanel createListPanel() {
        // The model is rebuilt from auditCodes in list order.
        this.listModel = new Vector();
        for (Iterator auditCodesIter = this.auditCodes.iterator(); auditCodesIter.hasNext(); ) {
            this.listModel.add(auditCodesIter.next());
        }
        DataTipManager.get().register(this.list);
        this.list.setListData(this.listModel);
        this.list.setFixedCellWidth(300);
        KeyStroke enterKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
        InputMap inputMap = this.list.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        inputMap.put(enterKeyStroke, "Enter");
        ActionMap actionMap = this.list.getActionMap();
        actionMap.put("Enter", new AuditCodeEnterAction(this));
        
        // Removes every existing key listener, so ListTypeaheadListener is the only one that
        // handles typed keys on the list.
        KeyListener[] keyListeners = this.list.getKeyListeners();
        for (int i = 0; i < keyListeners.length; i++) {
            this.list.removeKeyListener(keyListeners[i]);
        }
        this.list.addKeyListener(new ListTypeaheadListener(this, this.list));
        // Load mode allows one selection. Otherwise the list keeps its default mode, and the
        // selection listener copies every selected code into an array.
        if (dialog.loadMode)
            this.list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        this.list.addListSelectionListener(new AuditCodeSelectionListener(this));
        this.list.addMouseListener(new AuditCodeMouseListener(this));
        // With no codes, a message panel is shown instead of the list. The list keeps its
        // listeners, so it reappears once reload finds codes.
        if (this.listModel.size() == 0) {
            FastScrollPane scrollPane = new FastScrollPane(NoteHelper.createMessagePanel(dialog.messages.getString2("auditCodeFrame.emptyList")));
            scrollPane.setPreferredSize(new Dimension(500, 400));
            this.listPanel.add(scrollPane);
        } else {
            FastScrollPane scrollPane = new FastScrollPane(this.list);
            scrollPane.setPreferredSize(new Dimension(500, 400));
            this.listPanel.add(scrollPane);
        }
        return this.listPanel;
    }
    
    final void reload() {
        this.listPanel.removeAll();
        this.listModel.clear();
        // The selection becomes a zero-length array, and the mouse listener tests its length
        // before acting.
        dialog.auditCodes = new AuditCode[0];
        try {
        	Connection connection = DatabaseManager.getConnection();
            try {
                // If loading throws AppException or SQLException, the previous auditCodes list is
                // kept and shown again.
                this.auditCodes = AuditCode.loadAll(connection);
            } finally {
                connection.close();
            }
        } catch (AppException ex) {

        } catch (SQLException se) {

        }
        for (Iterator auditCodesIter = this.auditCodes.iterator(); auditCodesIter.hasNext(); ) {
            this.listModel.add(auditCodesIter.next());
        }
        this.list.setListData(this.listModel);
        if (this.listModel.size() == 0) {
            FastScrollPane scrollPane = new FastScrollPane(NoteHelper.createMessagePanel(dialog.messages.getString2("auditCodeFrame.emptyList")));
            scrollPane.setPreferredSize(new Dimension(500, 400));
            this.listPanel.add(scrollPane);
        } else {
            FastScrollPane scrollPane = new FastScrollPane(this.list);
            scrollPane.setPreferredSize(new Dimension(500, 400));
            this.listPanel.add(scrollPane);
        }
        
        // Both panels are revalidated and repainted because their children were replaced after the
        // last layout.
        this.listPanel.revalidate();
        this.listPanel.repaint();
        this.revalidate();
        this.repaint();
    }
}
