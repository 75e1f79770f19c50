/*
 * Lists all stored particulars in a modal dialog, either for managing them or, in load mode, for
 * picking one to load. Each constructor binds Escape and picks the close and load handlers.
 * showDialog then reads every item from the database, builds a ParticularsPanel over them and
 * keeps the dialog open until a handler disposes it. Afterwards callers use isCancelled and
 * getSelected, which read the cancelled flag and the items array that the load handlers check.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

import com.garsazo.cheque.report.StoredItem;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.ChequeUtils;
import com.garsazo.cheque.ui.DatabaseManager;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.NoteHelper;

/**
 * Dialog window displaying the list of stored particulars.
 */
public final class ParticularsListDialog extends JDialog
{
    private JFrame owner;
    Messages messages;

    private ParticularsPanel listPanel;

    private ActionListener closeListener;

    private ActionListener okListener;

    /**
     * Set to true by both flag constructors. It hides the toolbar and adds the load button in
     * showDialog.
     */
    boolean loadMode = false;
    /**
     * Set to true by the load handlers ConfirmListener2 and ConfirmCloseListener. The close and
     * Escape handlers leave it false.
     */
    boolean cancelled = false;

    /**
     * The load handlers do nothing while this is null, and getSelected returns its first element.
     */
    StoredItem[] items;

    /**
     * Created in the load-mode constructors, because showDialog only adds it, with okListener,
     * when loadMode is true.
     */
    JButton loadButton;

    private int savedWidth = 0;
    private int savedHeight = 0;

    /**
     * Management variant with no load button, where both Escape and Close store the size and
     * dispose the dialog.
     */
    public ParticularsListDialog(JFrame owner, Messages messages)
    {
        super(owner, "", true);

        JRootPane rp = getRootPane();
        InputMap im = rp.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        KeyStroke esc = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        im.put(esc, "escape");
        ActionMap am = rp.getActionMap();
        am.put("escape", new EscapeCloseAction6(this));

        closeListener = new DialogCloseListener2(this);

        this.owner = owner;
        this.messages = messages;
    }

    /**
     * Load-mode variant. loadMode becomes true whatever loadFlag holds.
     */
    public ParticularsListDialog(JFrame owner, Messages messages, boolean loadFlag)
    {
        super(owner, "", true);

        JRootPane rp = getRootPane();
        InputMap im = rp.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        KeyStroke esc = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        im.put(esc, "escape");
        ActionMap am = rp.getActionMap();
        am.put("escape", new EscapeCloseAltAction(this));

        closeListener = new CancelListener4(this);

        okListener = new ConfirmListener2(this);

        this.owner = owner;
        this.messages = messages;

        loadMode = true;

        loadButton = new JButton(this.messages.getString2("button.loadToDoc"));
    }

    /**
     * Called on every close path, so the next showDialog can restore the size under the
     * PARTICULARS key.
     */
    final void saveWindowSize()
    {
        ChequeUtils.setWindowWidth("PARTICULARS", getWidth());
        ChequeUtils.setWindowHeight("PARTICULARS", getHeight());
    }

    /**
     * Same as the boolean variant, with its own Escape, close and load handlers selected by the
     * extra byte.
     */
    public ParticularsListDialog(JFrame owner, Messages messages, boolean loadFlag, byte dummy)
    {
        super(owner, "", true);

        JRootPane rp = getRootPane();
        InputMap im = rp.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        KeyStroke esc = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        im.put(esc, "escape");
        ActionMap am = rp.getActionMap();
        am.put("escape", new EscapeCloseFallbackAction(this));

        closeListener = new DialogCloseAltListener(this);

        okListener = new ConfirmCloseListener(this);

        this.owner = owner;
        this.messages = messages;

        loadMode = true;

        this.loadButton = new JButton(this.messages.getString2("button.loadToDoc"));
    }

    public final void showDialog()
    {
        ArrayList<StoredItem> particulars = new ArrayList<>();

        // On a database or application error the trace is printed and the dialog still opens,
        // showing the empty list created above.
        try (Connection conn = DatabaseManager.getConnection())
        {
            particulars = StoredItem.loadAll(conn);
        }
        catch (SQLException se)
        {
            se.printStackTrace();
        }
        catch (AppException ee)
        {
            ee.printStackTrace();
        }

        // Each read passes the current field, which is 0, as the default when nothing is stored.
        savedWidth = ChequeUtils.getWindowWidth("PARTICULARS", savedWidth);
        savedHeight = ChequeUtils.getWindowHeight("PARTICULARS", savedHeight);

        this.setTitle(messages.getString2("particularsFrame.particularsList"));

        listPanel = new ParticularsPanel(this, owner, particulars);

        // Management mode gets the toolbar, while load mode shows only the list.
        if (!loadMode) getContentPane().add(listPanel.createToolbar(), BorderLayout.NORTH);

        getContentPane().add(listPanel.createListPanel(), BorderLayout.CENTER);

        if (loadMode)
        {
            loadButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
            loadButton.addActionListener(okListener);

            JButton closeButton = new JButton(messages.getString2("button.close"));
            closeButton.setIcon(IconLoader.loadIcon("images/cancel16.png"));
            closeButton.addActionListener(closeListener);

            getContentPane().add(NoteHelper.createButtonPanel(loadButton, closeButton), BorderLayout.SOUTH);
        }
        else
        {
            JButton closeButton = new JButton(messages.getString2("button.close"));
            closeButton.setIcon(IconLoader.loadIcon("images/cancel16.png"));
            closeButton.addActionListener(closeListener);

            getContentPane().add(NoteHelper.createButtonPanel(closeButton), BorderLayout.SOUTH);
        }

        pack();
        // A stored size is used only when both parts are positive. Otherwise the packed width is
        // raised to at least 600 and both sides are capped by the screen: packed 450 by 800 on a
        // 1366 by 768 screen becomes 600 by 738.
        if (savedWidth > 0 && savedHeight > 0)
        {
            setSize(savedWidth, savedHeight);
        }
        else
        {
            int width = Math.max(getWidth(), 600);
            int height = getHeight();
            if (width > Toolkit.getDefaultToolkit().getScreenSize().width - 20) width = Toolkit.getDefaultToolkit().getScreenSize().width - 20;
            if (height > Toolkit.getDefaultToolkit().getScreenSize().height - 30) height = Toolkit.getDefaultToolkit().getScreenSize().height - 30;
            setBounds(0, 0, width, height);
        }
        setResizable(true);
        // setLocationRelativeTo below replaces this position by centering the dialog on its owner.
        setLocation(owner.getToolkit().getScreenSize().width / 2
                - owner.getWidth() / 2,
                owner.getToolkit().getScreenSize().height / 2
                - owner.getHeight() / 2);
        setLocationRelativeTo(owner);

        // The dialog is modal, so this returns once a handler disposes it.
        setVisible(true);
    }

    /**
     * Requires items to be set and non-empty. It returns null when the first element is null.
     */
    public final StoredItem getSelected()
    {
        if (items[0] != null)
        {
            return items[0];
        }
        else return null;
    }

    /**
     * True only after a load handler closed the dialog.
     */
    public final boolean isCancelled()
    {
        return cancelled;
    }
}
