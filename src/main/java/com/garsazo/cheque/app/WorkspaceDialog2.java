/*
 * Modal workspace picker shown before the main application runs. display builds a message label,
 * the workspace list from ChequeBookPanel2, and start and close buttons. The listeners read the
 * package-private frame, bundle and selected fields directly, and ConfirmStartListener writes
 * started. In normal mode Start launches the chosen workspace itself; in auto-start mode it only
 * confirms and sets started, which callers read through isStarted and getSelected once the modal
 * display returns. Close and Escape end the JVM.
 */
package com.garsazo.cheque.app;

import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.FontUIResource;

import com.garsazo.cheque.report.Workspace;
import com.garsazo.cheque.ui.ChequeUtils;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.NoteHelper;

public final class WorkspaceDialog2 extends JDialog {
    JFrame frame;
    Messages bundle;
    /**
     * This class never sets the field itself; while it is null, both start listeners ignore
     * clicks.
     */
    Workspace selected;
    ArrayList workspaces;
    /**
     * These are created during field initialization with a reference to this dialog, and they
     * dereference it only when a button fires.
     */
    private ActionListener closeListener = new ExitListener2(this);
    private ActionListener startListener = new StartWorkspaceListener(this);
    private ActionListener autoStartListener = new ConfirmStartListener(this);
    /**
     * Only ConfirmStartListener sets this to true, right after disposing the dialog.
     */
    boolean started = false;
    private boolean autoStart = false;

    public WorkspaceDialog2(JFrame jFrame, Messages messages, ArrayList arrayList) {
        // Defaults to normal mode, where Start launches the workspace directly.
        this(jFrame, messages, arrayList, false);
    }

    public WorkspaceDialog2(JFrame jFrame, Messages messages, ArrayList arrayList, boolean autoStart) {
        // The title is empty here; display sets the localized one.
        super(jFrame, "", true);
        JRootPane rootPane = getRootPane();
        // Escape, bound while any child has focus, exits the JVM just like the close button.
        rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
        rootPane.getActionMap().put("escape", new ExitAction(this));
        this.frame = jFrame;
        this.bundle = messages;
        this.workspaces = arrayList;
        this.autoStart = autoStart;
    }

    public final void display() {
        try {
            // Failures setting the look and feel or the default font are swallowed, so the dialog
            // still opens with whatever look and feel is active. The look-and-feel change applies
            // to the whole application, not just this dialog.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
            PdfUtils.setDefaultFont(new FontUIResource("Dialog", Font.PLAIN, 12));
        } catch (Exception e) {
        }
        setTitle(this.bundle.getString2("workspaceFrame.chequeSystemWorkspace"));
        setIconImages(ChequeUtils.getAppIcons());
        ChequeBookPanel2 chequeBookPanel2 = new ChequeBookPanel2(this, this.frame);
        JPanel messagePanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        messagePanel.setBorder(new EmptyBorder(5, 5, 0, 5));
        JLabel messageLabel = new JLabel(this.bundle.getString2("workspaceFrame.startWorkspaceMesg"));
        messagePanel.add(messageLabel);
        JPanel listPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        listPanel.setBorder(new EmptyBorder(5, 5, 0, 5));
        listPanel.add(chequeBookPanel2.buildPanel());
        getContentPane().add(messagePanel, "North");
        getContentPane().add(listPanel, "Center");
        JButton closeButton = new JButton(this.bundle.getString2("button.close"));
        closeButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
        closeButton.addActionListener(this.closeListener);
        JButton startButton = new JButton(this.bundle.getString2("button.start"));
        startButton.setIcon(IconLoader.loadIcon("images/switch24.png"));
        // The mode picks which listener Start gets: auto-start only confirms, while normal mode
        // also launches.
        if (this.autoStart) {
            startButton.addActionListener(this.autoStartListener);
        } else {
            startButton.addActionListener(this.startListener);
        }
        getContentPane().add(NoteHelper.createButtonPanel(startButton, closeButton), "South");
        pack();
        setResizable(true);
        // This screen-centre position is offset by the frame's size rather than the dialog's, and
        // setLocationRelativeTo replaces it at once, centring the dialog over the frame.
        setLocation((this.frame.getToolkit().getScreenSize().width / 2) - (this.frame.getWidth() / 2), (this.frame.getToolkit().getScreenSize().height / 2) - (this.frame.getHeight() / 2));
        setLocationRelativeTo(this.frame);
        // Because the dialog is modal, this call blocks until a listener disposes it, so isStarted
        // and getSelected are meaningful only after it returns.
        setVisible(true);
    }

    public final boolean isStarted() {
        return this.started;
    }

    public final Workspace getSelected() {
        return this.selected;
    }
}
