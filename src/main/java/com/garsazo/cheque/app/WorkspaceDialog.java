/*
 * A modal dialog listing workspaces, with Switch and Close buttons and Escape bound to close.
 * buildUi first waits on WorkspaceConfig.lock until WorkspaceConfig.loaded becomes true, showing a
 * notice if loading has not finished. Only then does it build the menu bar, the toolbar and list
 * from a WorkspacePanel, and the buttons. The fields are left package-visible, and both the panel
 * and the switch listener receive this dialog.
 */
package com.garsazo.cheque.app;

import java.awt.Cursor;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;

import com.garsazo.cheque.report.Workspace;
import com.garsazo.cheque.report.WorkspaceConfig;
import com.garsazo.cheque.ui.ChequeRecord;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.NoteHelper;

public final class WorkspaceDialog extends JDialog {
    JFrame owner;
    Messages localizer;
    Workspace selected;
    private ActionListener closeAction;
    private ActionListener switchAction;

    public WorkspaceDialog(JFrame owner, Messages localizer) {
        super(owner, "", true);
        JRootPane rootPane = this.getRootPane();
        InputMap imap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        imap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
        ActionMap amap = rootPane.getActionMap();
        amap.put("escape", new WorkspaceEscapeAction(this));
        this.closeAction = new WorkspaceCloseListener(this);
        this.switchAction = new SwitchWorkspaceListener(this);
        this.owner = owner;
        this.localizer = localizer;
    }

    public final void buildUi() {
        // Cursor type 3 is the wait cursor, kept while the workspace list may still be loading.
        this.setCursor(new Cursor(3));
        this.setTitle(this.localizer.getString2("workspaceFrame.workspace"));
        // The notice appears only while loading is still running, so a finished load opens the
        // dialog at once.
        if (!WorkspaceConfig.loaded) {
            String[] messages = new String[]{this.localizer.getString2("workspaceFrame.readingWorkspaceList")};
            ChequeRecord.showDialog(this.owner, this.localizer.getString2("workspaceFrame.workspace"), this.localizer.getString2("workspaceFrame.workspace"), messages);
        }
        synchronized (WorkspaceConfig.lock) {
            // The loop checks the flag again after each wake-up, so a notify sent before loaded is
            // true does not end the wait.
            while (!WorkspaceConfig.loaded) {
                try {
                    // An interrupt is swallowed and the wait simply resumes.
                    WorkspaceConfig.lock.wait();
                }
                catch (InterruptedException interruptedException) {}
            }
        }
        // Type 0 restores the default cursor.
        this.setCursor(new Cursor(0));
        JMenuBar menuBar = NoteHelper.createMenuBar(this.localizer, "https://www.software-vendor.example/support/kb/workspace/", "https://www.software-vendor.example/support/chi/%e5%b7%a5%e4%bd%9c%e7%a9%ba%e9%96%93/", "https://www.software-vendor.example/support/s_chi/%e5%b7%a5%e4%bd%9c%e7%a9%ba%e9%97%b4/");
        this.setJMenuBar(menuBar);
        WorkspacePanel workspacePanel = new WorkspacePanel(this, this.owner);
        JPanel toolbar = workspacePanel.createToolBar();
        this.getContentPane().add(toolbar, "North");
        JScrollPane workspacePane = workspacePanel.createListPane();
        this.getContentPane().add(workspacePane, "Center");
        JButton switchButton = new JButton(this.localizer.getString2("button.switch"));
        switchButton.setIcon(IconLoader.loadIcon("images/switch24.png"));
        switchButton.addActionListener(this.switchAction);
        JButton closeButton = new JButton(this.localizer.getString2("button.close"));
        closeButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
        closeButton.addActionListener(this.closeAction);
        JPanel buttonPanel = NoteHelper.createButtonPanel(switchButton, closeButton);
        this.getContentPane().add(buttonPanel, "South");
        this.pack();
        // The width is at least 600 and at most the screen width less 20, while the height is only
        // capped at the screen height less 30. For example, a packed size of 450 by 800 on a 1366
        // by 768 screen becomes 600 by 738.
        int width = Math.max(this.getWidth(), 600);
        int height = this.getHeight();
        if (width > Toolkit.getDefaultToolkit().getScreenSize().width - 20) {
            width = Toolkit.getDefaultToolkit().getScreenSize().width - 20;
        }
        if (height > Toolkit.getDefaultToolkit().getScreenSize().height - 30) {
            height = Toolkit.getDefaultToolkit().getScreenSize().height - 30;
        }
        // Only the size matters here, because the location calls below replace the zero origin.
        this.setBounds(0, 0, width, height);
        this.setResizable(true);
        this.setLocation(this.owner.getToolkit().getScreenSize().width / 2 - this.owner.getWidth() / 2, this.owner.getToolkit().getScreenSize().height / 2 - this.owner.getHeight() / 2);
        this.setLocationRelativeTo(this.owner);
        // The dialog is modal, so buildUi does not return until it is disposed.
        this.setVisible(true);
    }
}
