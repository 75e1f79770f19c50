/*
 * Modal dialog that lists the issue templates stored in the database, either in a management mode
 * with a button panel above the list or in a load mode with a load button beside close. The
 * constructor picks the mode and binds Escape and the close button to listeners that call saveSize
 * and then dispose. display must run after construction: it reads the stored size, builds the
 * panels and blocks until the dialog closes, after which getTemplate and isSelected report the
 * outcome.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;

import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import com.garsazo.cheque.io.ChequeException;
import com.garsazo.cheque.io.ConnectionFactory;
import com.garsazo.cheque.io.ImageLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.io.StringUtils;
import com.garsazo.cheque.report.IssueTemplate;

public final class IssueTemplateDialog extends JDialog {
    
    private JFrame owner;
    Messages resources;
    private IssueTemplatePanel templateTable;
    private ActionListener closeListener;
    private ActionListener loadListener;
    /**
     * Set by the constructor; true hides the template button panel and adds the load button in
     * display.
     */
    boolean loadMode = false;
    boolean selected = false;
    IssueTemplate[] templates;
    
    public JTextField inputField = new JTextField(30);
    JButton loadButton;
    
    public IssueTemplateDialog(JFrame owner, Messages resources) {
        // Modal, so setVisible in display blocks the caller until dispose is called.
        super(owner, "", true); //modal
        javax.swing.JRootPane rootPane = this.getRootPane();
        // Map 1 is JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, so Escape fires whichever child
        // of the dialog has focus.
        InputMap inputMap = rootPane.getInputMap(1);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
        javax.swing.ActionMap actionMap = rootPane.getActionMap();
        actionMap.put("escape", new EscapeAction(this));
        closeListener = new CloseButtonListener2(this);
        this.owner = owner;
        this.resources = resources;
    }
    public IssueTemplateDialog(JFrame owner, Messages resources, boolean loadMode) {
        super(owner, "", true); //modal
        javax.swing.JRootPane rootPane = this.getRootPane();
        InputMap inputMap = rootPane.getInputMap(1);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
        javax.swing.ActionMap actionMap = rootPane.getActionMap();
        actionMap.put("escape", new LoadEscapeAction(this));
        closeListener = new LoadCloseListener(this);
        loadListener = new SaveDialogListener(this);
        this.owner = owner;
        this.resources = resources;
        this.loadMode = true;
        loadButton = new JButton(this.resources.getString("button.loadToDoc"));
    }
    
    /**
     * Size read from the database by display, zero until then; saveSize compares against it to
     * skip the write when the user did not resize.
     */
    private int savedWidth = 0;
    private int savedHeight = 0;
    /**
     * Writes width and height under the ISSUE_TEMPLATE key over one connection closed by
     * try-with-resources; SQL errors are only printed, so the listeners still dispose the dialog.
     */
    final void saveSize() {
        try {
            if(savedWidth == this.getWidth() && savedHeight == this.getHeight()) {
                return;
            }
            try (Connection con = ConnectionFactory.getConnection()) {
                StringUtils.saveWidth(con, "ISSUE_TEMPLATE", this.getWidth());
                StringUtils.saveHeight(con, "ISSUE_TEMPLATE", this.getHeight());
            }
        } catch (java.sql.SQLException ex) {
            ex.printStackTrace();
        }
    }
    
    public void display() {
        Connection con = null;
        try {
            con = ConnectionFactory.getConnection();
            savedWidth = StringUtils.loadWidth(con, "ISSUE_TEMPLATE", savedWidth);
            savedHeight = StringUtils.loadHeight(con, "ISSUE_TEMPLATE", savedHeight);
            this.setTitle(resources.getString("issueTemplateFrame.issueTemplateList"));
            JPanel content = new JPanel(new BorderLayout());
            templateTable = new IssueTemplatePanel(this, owner, IssueTemplate.loadAll(con));
            if(!loadMode) {
                content.add(templateTable.createButtonPanel(), BorderLayout.NORTH);
            }
            content.add(templateTable.createTemplateList(), BorderLayout.CENTER);
    
            JPanel cmdPanel = new JPanel();
            JPanel innerPanel = new JPanel(new GridLayout(1, 2, 5, 5));
            // Load mode gets a load button with the OK icon plus a close button with the cancel
            // icon; otherwise the single close button carries the OK icon.
            if(loadMode) {
                loadButton.setIcon(ImageLoader.loadIcon("images/ok16.png"));
                loadButton.addActionListener(loadListener);
                innerPanel.add(loadButton);
                JButton closeButton = new JButton(resources.getString("button.close"));
                closeButton.setIcon(ImageLoader.loadIcon("images/cancel16.png"));
                closeButton.addActionListener(closeListener);
                innerPanel.add(closeButton);
            } else {
                JButton closeButton = new JButton(resources.getString("button.close"));
                closeButton.setIcon(ImageLoader.loadIcon("images/ok16.png"));
                closeButton.addActionListener(closeListener);
                innerPanel.add(closeButton);
            }
            cmdPanel.add(innerPanel);
            
            content.add(cmdPanel, BorderLayout.SOUTH);
            
            this.getContentPane().add(content, BorderLayout.CENTER);
    
            this.pack();
            
            // A stored size is used only when both dimensions are positive; otherwise the packed
            // width plus 20 is kept within 20 pixels of the screen width and the height within 30
            // pixels of the screen height, e.g. a packed 500x800 on a 1366x768 screen becomes
            // 520x738.
            if(savedWidth > 0 && savedHeight > 0) {
                this.setSize(savedWidth, savedHeight);
            } else {
                int screenW = this.getWidth() + 20;
                int screenH = this.getHeight();
                if(screenW > Toolkit.getDefaultToolkit().getScreenSize().width - 20) {
                    screenW = Toolkit.getDefaultToolkit().getScreenSize().width - 20;
                }
                if(screenH > Toolkit.getDefaultToolkit().getScreenSize().height - 30) {
                    screenH = Toolkit.getDefaultToolkit().getScreenSize().height - 30;
                }
                this.setBounds(0, 0, screenW, screenH);
            }
            this.setResizable(true);
            // setLocationRelativeTo on the next line then centres the dialog over the owner,
            // replacing this position.
            this.setLocation(owner.getToolkit().getScreenSize().width / 2 - owner.getWidth() / 2,
                    owner.getToolkit().getScreenSize().height / 2 - owner.getHeight() / 2);
            this.setLocationRelativeTo(owner);
            // Blocks here until the dialog is disposed, because it is modal; only then does the
            // finally block close the connection, which also runs when a database or
            // ChequeException failure stops the dialog from being shown.
            this.setVisible(true);
        } catch (java.sql.SQLException ex) {
            ex.printStackTrace();
        } catch (ChequeException ex) {
            ex.printStackTrace();
        } finally {
            if(con != null) {
                try {
                    con.close();
                } catch (java.sql.SQLException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }
    
    public IssueTemplate getTemplate() {
        // Returns the first element of templates, or null when that slot is empty.
        if(templates[0] != null) {
            return templates[0];
        }
        return null;
    }
    
    public boolean isSelected() {
        return selected;
    }
    
}
