/*
 * Shows a modal dialog for creating or renaming one StoredItem and writes it to the database in a
 * single transaction. A constructor wires the Escape key and the save and cancel listeners.
 * showDialog then builds the form, where a document listener copies every edit into the
 * particulars field, and blocks until the dialog closes. With the first constructor, SaveListener3
 * calls save, which inserts a new item (splitting multi-line text into several items) or updates a
 * stored one, then sets saved and disposes. Callers read isSaved and getParticulars after
 * showDialog returns.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.util.ArrayList;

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

import com.garsazo.cheque.dao.ParticularsDao;
import com.garsazo.cheque.report.StoredItem;
import com.garsazo.cheque.ui.ChequeRecord;
import com.garsazo.cheque.ui.ChequeUtils;
import com.garsazo.cheque.ui.DatabaseManager;
import com.garsazo.cheque.ui.FastScrollPane;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.NoteHelper;
import com.garsazo.cheque.ui.Theme;
import com.garsazo.cheque.ui.WrapLayout;

/**
 * Dialog for adding or editing a single particulars item.
 */
final class ParticularsEditDialog extends JDialog
{
    private JFrame owner;
    private Messages messages;

    /**
     * Stays false until save commits, and the Escape action sets it back to false.
     */
    boolean saved;

    /**
     * Edited in place: the sync listeners overwrite its name on every document change, and save
     * may replace its id and name.
     */
    StoredItem particulars;

    /**
     * Chosen by the constructor and attached to the buttons in showDialog, so both constructors
     * share one layout.
     */
    private ActionListener saveListener;
    private ActionListener cancelListener;

    private int savedWidth = 0;
    private int savedHeight = 0;

    public final void showDialog()
    {
        savedWidth = ChequeUtils.getWindowWidth("PARTICULARS_EDIT", savedWidth);
        savedHeight = ChequeUtils.getWindowHeight("PARTICULARS_EDIT", savedHeight);
        // An id of -1 marks an item not yet stored. Such an item gets the new title, while a
        // stored item shows its name after the edit title.
        if (particulars.getId() == -1)
        {
            this.setTitle(messages.getString2("particularsFrame.new"));
        }
        else
        {
            this.setTitle(messages.getString2("particularsFrame.edit") + " - " + particulars.getName());
        }

        setJMenuBar(NoteHelper.createMenuBar(messages,
                "https://www.vendor.example/chequesystem/support/kb/particulars-list/",
                "https://www.vendor.example/chequesystem/support/chi/%e5%82%99%e8%a8%bb%e5%88%97%e8%a1%a8/",
                "https://www.vendor.example/chequesystem/support/s_chi/%e5%a4%87%e6%b3%a8%e5%88%97%e8%a1%a8/"));

        JPanel panel = new JPanel(new WrapLayout());

        JLabel nameText = new JLabel(messages.getString2("particularsFrame.particulars")
                 + " : ");
        panel.add(nameText);

        // A new item gets a five-row text area so several names can be typed one per line. A
        // stored item gets a single-line field, because update writes one name.
        if (particulars.getId() == -1)
        {
            JTextArea particularsTextArea = new JTextArea(5, 30);
            particularsTextArea.setText(particulars.getName());
            // The listener keeps the particulars name equal to the text, so save reads the model
            // rather than the widget.
            particularsTextArea.getDocument().addDocumentListener(new TextAreaSyncListener(this, particularsTextArea));
            panel.add(new FastScrollPane(particularsTextArea));
        }
        else
        {
            JTextField particularsField = new JTextField(30);
            particularsField.setText(particulars.getName());
            particularsField.getDocument().addDocumentListener(new TextFieldSyncListener(this, particularsField));
            panel.add(particularsField);
        }

        // The italic hint is added only for new items, to go with the multi-line input.
        if (particulars.getId() == -1)
        {
            panel.add(new JLabel());
            JLabel desc = new JLabel(messages.getString2("particularsFrame.multi"));
            desc.setFont(Theme.italicFont);
            panel.add(desc);
        }

        getContentPane().add(NoteHelper.wrapComponent(panel), BorderLayout.CENTER);

        JButton saveButton = new JButton(messages.getString2("button.save"));
        saveButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
        saveButton.addActionListener(saveListener);
        JButton cancelButton = new JButton(messages.getString2("button.cancel"));
        cancelButton.setIcon(IconLoader.loadIcon("images/cancel16.png"));
        cancelButton.addActionListener(cancelListener);
        getContentPane().add(NoteHelper.createButtonPanel(saveButton, cancelButton), BorderLayout.SOUTH);

        pack();
        setResizable(true);
        // setLocationRelativeTo on the next line replaces this position by centering the dialog on
        // its owner.
        setLocation(owner.getToolkit().getScreenSize().width / 2
                - owner.getWidth() / 2,
                owner.getToolkit().getScreenSize().height / 2
                - owner.getHeight() / 2);
        setLocationRelativeTo(owner);

        // The dialog is modal, so this call returns only after the dialog is disposed.
        setVisible(true);
    }

    public final boolean isSaved()
    {
        return saved;
    }

    /**
     * A blank or whitespace-only name shows a warning and leaves the dialog open. Any exception is
     * printed and shown, rolls the save back and also leaves it open, a new item still new; this
     * method sets saved only after the commit.
     */
    final void save()
    {
        // Both values are taken before the split rewrites the name, so a failure can restore a new
        // item to its original text.
        boolean multiple = this.particulars.getId() == -1;
        String originalName = this.particulars.getName();
        Connection conn = null;
        try
        {
            // Whitespace-only text is rejected before any connection is opened, so the finally
            // block has nothing to close.
            if (this.particulars.getName().trim().equals(""))
            {
                String[] warning = new String[] { messages.getString2("particularsFrame.nameRequired") };
                ChequeRecord.showDialog(new JFrame(), messages.getString2("particularsFrame.particulars"),
                        messages.getString2("particularsFrame.particulars"), warning);
                return;
            }
            conn = DatabaseManager.getConnection();
            // Manual commit puts all inserts of one save into one transaction, so either every
            // line is stored or none is.
            conn.setAutoCommit(false);
            if (this.particulars.getId() == -1)
            {
                ArrayList<StoredItem> extraParticulars = new ArrayList<>();
                // For example, the text "Rent", a blank line and "Food" splits into three lines.
                // The blank line is dropped, the dialog's item becomes Rent and one extra item,
                // Food, is created.
                if (this.particulars.getName().indexOf("\n") >= 0)
                {
                    String[] results = this.particulars.getName().split("\n");
                    ArrayList<String> resultArrayList = new ArrayList<>();
                    for (int x=0; x<results.length; x++)
                    {
                        // Lines are tested trimmed but added untrimmed, so leading and trailing
                        // spaces stay in the stored name.
                        if (results[x].trim().length() > 0) resultArrayList.add(results[x]);
                    }

                    // At least one line is non-blank here, because whitespace-only text was
                    // rejected above, so index 0 exists.
                    this.particulars.setName(resultArrayList.get(0));
                    for (int y=1; y<resultArrayList.size(); y++)
                    {
                        StoredItem extraParticular = new StoredItem();
                        extraParticular.setName(resultArrayList.get(y));
                        extraParticulars.add(extraParticular);
                    }
                }

                // Each record, the main one first, takes an id from PdfUtils.loadRecordId for
                // PARTICULARS on the same connection before it is saved.
                this.particulars.setId(PdfUtils.loadRecordId(conn, "PARTICULARS"));
                this.particulars.save(conn);

                for (StoredItem extraParticular : extraParticulars)
                {
                    extraParticular.setId(PdfUtils.loadRecordId(conn, "PARTICULARS"));
                    extraParticular.save(conn);
                }
            }
            else
            {
                // A stored item is updated through the DAO with no splitting, since its field is
                // single-line.
                ParticularsDao particularsDao = new ParticularsDao();
                particularsDao.update(conn, this.particulars);
            }
            conn.commit();

            this.saved = true;
            this.dispose();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Rollback errors are swallowed so that the original exception is the one shown.
            try { if (conn != null) conn.rollback(); } catch (Exception ex) { }
            // A failed insert may have left the item with an id and a shortened name. Resetting
            // both lets the user retry with the full text as a new item.
            if (multiple)
            {
                this.particulars.setId(-1);
                this.particulars.setName(originalName);
            }
            ChequeRecord.showDialog(this, messages.getString2("particularsFrame.particulars"),
                    messages.getString2("particularsFrame.particulars"), new String[] { e.toString() });
        }
        finally
        {
            try { if (conn != null) conn.close(); } catch (Exception e) { }
        }
    }

    public final StoredItem getParticulars()
    {
        return particulars;
    }

    /**
     * In this variant Escape runs EscapeCancelAction3, and the buttons run SaveListener3 and
     * ParticularsCloseListener.
     */
    public ParticularsEditDialog(ParticularsListDialog listDialog, JFrame owner, Messages messages, StoredItem particulars)
    {
        super(owner, "", true);

        JRootPane rp = getRootPane();
        InputMap im = rp.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        // Binding on the root pane with WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes Escape work
        // whichever field has focus.
        KeyStroke esc = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        im.put(esc, "escape");
        ActionMap am = rp.getActionMap();
        am.put("escape", new EscapeCancelAction3(this));

        this.saved = false;
        saveListener = new SaveListener3(this);
        cancelListener = new ParticularsCloseListener(this);
        this.owner = owner;
        this.messages = messages;
        this.particulars = particulars;
    }

    /**
     * Uses the PARTICULARS_EDIT key, separate from the list dialog's PARTICULARS key, so the two
     * windows remember their sizes independently.
     */
    final void saveWindowSize()
    {
        ChequeUtils.setWindowWidth("PARTICULARS_EDIT", getWidth());
        ChequeUtils.setWindowHeight("PARTICULARS_EDIT", getHeight());
    }

    /**
     * Same setup as the other constructor, except that the extra byte selects a different set of
     * Escape, save and cancel handlers. Its value is not read.
     */
    public ParticularsEditDialog(ParticularsListDialog listDialog, JFrame owner, Messages messages, StoredItem particulars, byte dummy)
    {
        super(owner, "", true);

        JRootPane rp = getRootPane();
        InputMap im = rp.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        KeyStroke esc = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        im.put(esc, "escape");
        ActionMap am = rp.getActionMap();
        am.put("escape", new ParticularsCloseAction(this));

        this.saved = false;
        saveListener = new ParticularsOpenListener(this);
        cancelListener = new ParticularsCancelListener(this);
        this.owner = owner;
        this.messages = messages;
        this.particulars = particulars;
    }
}
