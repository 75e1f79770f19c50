/*
 * Modal editor for one audit code. An id of -1 marks a new code; any other id marks an existing
 * one. showDialog builds a multi-line text area for a new code or a single-line field for an
 * existing one, attaches document listeners to that component, and wires the save and cancel
 * listeners chosen by the constructor. save rejects a blank name, writes every row over one
 * connection and commits, then sets saved and disposes the dialog. Because setVisible blocks on
 * this modal dialog, callers read isSaved and getAuditCode after showDialog returns.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Iterator;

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

import com.garsazo.cheque.report.AuditCode;
import com.garsazo.cheque.ui.AuditCodeDao;
import com.garsazo.cheque.ui.ChequeRecord;
import com.garsazo.cheque.ui.ChequeUtils;
import com.garsazo.cheque.ui.DatabaseManager;
import com.garsazo.cheque.ui.FastScrollPane;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.NoteHelper;
import com.garsazo.cheque.ui.Theme;
import com.garsazo.cheque.ui.WrapLayout;

final class AuditCodeDialog extends JDialog {
    private JFrame owner;
    private Messages messages;
    /**
     * Set to true by save after the commit and by both save listeners. Reset to false by every
     * cancel, close and escape path.
     */
    boolean saved;
    /**
     * The object edited in place. AuditCodeEditListener passes the result of clone() here, not the
     * list's own entry.
     */
    AuditCode auditCode;
    private ActionListener saveListener;
    private ActionListener cancelListener;
    /**
     * Both sizes start at zero and are replaced in showDialog by the values stored under the
     * "AUDIT_CODE_EDIT" key.
     */
    private int windowWidth = 0;
    private int windowHeight = 0;
    
    public AuditCodeDialog(AuditCodeListDialog dialog, JFrame owner, Messages messages, AuditCode auditCode) {
        super(owner, "", true);
        
        JRootPane rootPane = this.getRootPane();
        InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
        ActionMap actionMap = rootPane.getActionMap();
        actionMap.put("escape", new AuditCodeCancelAction(this));
        
        this.saved = false;
        this.saveListener = new AuditCodeSaveListener(this);
        this.cancelListener = new AuditCodeCancelListener(this);
        this.owner = owner;
        this.messages = messages;
        this.auditCode = auditCode;
    }
    
    /**
     * Wires AuditCodeEscapeAction, AuditCodeSaveAction and AuditCodeCloseListener instead of the
     * first constructor's classes. In the shown code both sets perform the same steps.
     */
    public AuditCodeDialog(AuditCodeListDialog dialog, JFrame owner, Messages messages, AuditCode auditCode, byte variant) {
        super(owner, "", true);
        
        JRootPane rootPane = this.getRootPane();
        InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
        ActionMap actionMap = rootPane.getActionMap();
        actionMap.put("escape", new AuditCodeEscapeAction(this));
        
        this.saved = false;
        this.saveListener = new AuditCodeSaveAction(this);
        this.cancelListener = new AuditCodeCloseListener(this);
        this.owner = owner;
        this.messages = messages;
        this.auditCode = auditCode;
    }
    
    public final void showDialog() {
        windowWidth = ChequeUtils.getWindowWidth("AUDIT_CODE_EDIT", windowWidth);
        windowHeight = ChequeUtils.getWindowHeight("AUDIT_CODE_EDIT", windowHeight);
    	
    	
        // An id of -1 means the code is not in the database yet. The same test chooses the text
        // area, the hint label and the insert path in save.
        if (this.auditCode.getId() == -1L) {
            this.setTitle(messages.getString2("auditCodeFrame.new"));
        } else {
            this.setTitle(messages.getString2("auditCodeFrame.edit") + " - " + this.auditCode.getName());
        }
        
        this.setJMenuBar(NoteHelper.createMenuBar(messages,
                "https://www.vendor.example/chequesystem/support/kb/audit-code-list/",
                "https://www.vendor.example/chequesystem/support/chi/%e6%a0%b8%e6%95%b8%e7%b7%a8%e7%a2%bc%e5%88%97%e8%a1%a8/",
                "https://www.vendor.example/chequesystem/support/s_chi/%e6%a0%b8%e6%95%b0%e7%bc%96%e7%a0%81%e5%88%97%e8%a1%a8/"));

        JPanel formPanel = new JPanel(new WrapLayout());
        JLabel label = new JLabel(messages.getString2("auditCodeFrame.auditCode") + " : ");
        formPanel.add(label);
        
        if (this.auditCode.getId() == -1L) {
            // A new entry may hold several codes, one per line, which save splits apart. An
            // existing code is edited in one line.
            JTextArea auditCodeArea = new JTextArea(5, 30);
            auditCodeArea.setText(this.auditCode.getName());
            auditCodeArea.getDocument().addDocumentListener(new AuditCodeAreaListener(this, auditCodeArea));
            formPanel.add(new FastScrollPane(auditCodeArea));
        } else {
            JTextField auditCodeField = new JTextField(30);
            auditCodeField.setText(this.auditCode.getName());
            auditCodeField.getDocument().addDocumentListener(new AuditCodeFieldListener(this, auditCodeField));
            formPanel.add(auditCodeField);
        }
        
        if (this.auditCode.getId() == -1L) {
            formPanel.add(new JLabel());
            JLabel hintLabel = new JLabel(messages.getString2("auditCodeFrame.multi"));
            hintLabel.setFont(Theme.italicFont);
            formPanel.add(hintLabel);
        }
        this.getContentPane().add(NoteHelper.wrapComponent(formPanel), BorderLayout.CENTER);
        
        JButton saveButton = new JButton(messages.getString2("button.save"));
        saveButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
        saveButton.addActionListener(this.saveListener);
        JButton cancelButton = new JButton(messages.getString2("button.cancel"));
        cancelButton.setIcon(IconLoader.loadIcon("images/cancel16.png"));
        cancelButton.addActionListener(this.cancelListener);
        this.getContentPane().add(NoteHelper.createButtonPanel(saveButton, cancelButton), BorderLayout.SOUTH);
        
        this.pack();
        this.setResizable(true);
        
        this.setLocation(owner.getToolkit().getScreenSize().width / 2 - owner.getWidth() / 2,
                owner.getToolkit().getScreenSize().height / 2 - owner.getHeight() / 2);
        this.setLocationRelativeTo(owner);
        // Blocks until save or a cancel path calls dispose, because the dialog is modal.
        this.setVisible(true);
    }
    
    public final boolean isSaved() {
        return saved;
    }
    
    final void save() {
        try {
            // A blank or whitespace-only name shows a message and returns before any database
            // work. The dialog stays open.
            if (auditCode.getName().trim().equals("")) {
                String[] messageTexts = new String[]{messages.getString2("auditCodeFrame.nameRequired")};
                ChequeRecord.showDialog(owner,
                        messages.getString2("auditCodeFrame.auditCode"),
                        messages.getString2("auditCodeFrame.auditCode"), messageTexts);
                return;
            }
            
            // All inserts or the update go through this one connection. The commit runs only after
            // every row is written, and the finally block closes the connection either way.
            Connection connection = DatabaseManager.getConnection();
            try {
            if (this.auditCode.getId() == -1L) {
                ArrayList newAuditCodes = new ArrayList();
                // each non-empty line of a new entry becomes its own audit code
                if (this.auditCode.getName().indexOf("\n") >= 0) {
                    String[] auditCodeTexts = this.auditCode.getName().split("\n");
                    ArrayList codeTextList = new ArrayList();
                    for(int i = 0; i < auditCodeTexts.length; i++) {
                        if (auditCodeTexts[i].trim().length() > 0)
                            codeTextList.add(auditCodeTexts[i]);
                    }
                    this.auditCode.setName((String) codeTextList.get(0));
                    for (int i = 1; i < codeTextList.size(); i++) {
                        AuditCode newAuditCode = new AuditCode();
                        newAuditCode.setName((String) codeTextList.get(i));
                        newAuditCodes.add(newAuditCode);
                    }
                }
                
                // Each record gets its id from SequenceGenerator under "AUDIT_CODE" just before
                // its save: the edited object first, then the extra codes in line order.
                this.auditCode.setId(SequenceGenerator.loadRecordId(connection, "AUDIT_CODE"));
                this.auditCode.save(connection);
                for (Iterator newAuditCodesIter = newAuditCodes.iterator(); newAuditCodesIter.hasNext(); ) {
                    AuditCode newAuditCode = (AuditCode) newAuditCodesIter.next();
                    newAuditCode.setId(SequenceGenerator.loadRecordId(connection, "AUDIT_CODE"));
                    newAuditCode.save(connection);
                }
            } else {
            	// An existing code is updated as one row, and its text is not split into lines.
            	AuditCodeDao dao = new AuditCodeDao();
                dao.updateAuditCode(connection, this.auditCode);
            }
            connection.commit();
            } finally {
                connection.close();
            }
            // Reached only when the commit and close succeed. Any exception skips these steps,
            // prints a stack trace and leaves the dialog open.
            this.saved = true;

            this.dispose();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    public final AuditCode getAuditCode() {
        return this.auditCode;
    }
    
    /**
     * Stores the size under the key that showDialog reads back. Every save, cancel, close and
     * escape path calls this before the dialog is disposed.
     */
    final void saveWindowSize() {
        ChequeUtils.setWindowWidth("AUDIT_CODE_EDIT", getWidth());
        ChequeUtils.setWindowHeight("AUDIT_CODE_EDIT", getHeight());
    }
}
