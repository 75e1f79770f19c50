/*
 * Modal dialog that lists the stored notes and lets the user manage them or pick one. openDialog
 * loads all notes and the last saved size over one connection, builds the list panel and buttons,
 * then sizes and shows the dialog. In load mode the list's own button panel is left out and load
 * and append buttons are added; otherwise the list's buttons and a close button appear. The close,
 * load and append listeners and the Escape action share savedWidth, savedHeight and notes with
 * this class, and the closing ones store a changed size under the "NOTE" key.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

import com.garsazo.cheque.report.Profile;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.InputException;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.TextUtils;

/**
 * Dialog for presenting list of stored notes.
 */
public final class NoteDialog extends JDialog {

    /** Owner frame of dialog. */
    JFrame owner;
    
    /** Localizer for messages. */
    Messages messages;
    
    /** Load mode enabled? */
    private boolean loadMode;
    
    /** Button for opening an editing dialog. */
    final JButton editButton = new JButton(IconLoader.getIcon("images/edit224.png"));
    
    /** Currently selected notes. */
    Profile[] notes;
    
    /** Saved width of frame. */
    int savedWidth = 0;

    /** Saved height of frame. */
    int savedHeight = 0;

    /** Close button listener. */
    private ActionListener closeListener = new NoteDialogCloseListener(this);

    /** Load note listener. */
    private ActionListener loadListener = new NoteLoadListener(this);

    /** Append note listener. */
    private ActionListener appendListener = new NoteAppendListener(this);

    /**
     * <p>Constructs a NoteDialog object.</p>
     * @param owner Parent window of dialog.
     * @param messages Localizer instance.
     */
    public NoteDialog(final JFrame owner, final Messages messages) {
        // The two-argument form opens the dialog in management mode, without load and append
        // buttons.
        this(owner, messages, false);
    }

    /**
     * <p>Constructs a NoteDialog object.</p>
     * @param owner Parent window of dialog.
     * @param messages Localizer instance.
     * @param loadMode Load mode?
     */
    public NoteDialog(final JFrame owner, final Messages messages, final boolean loadMode) {
        // The dialog is modal and starts with an empty title; openDialog sets the title later.
        super(owner, "", true);
        
        // Escape key
        final JRootPane rootPane = this.getRootPane();
        // This input map fires while any component inside the dialog has focus, so Escape works
        // whichever child is focused.
        final InputMap im = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
        
        final ActionMap am = rootPane.getActionMap();
        am.put("escape", new EscapeKeyAction2(this));
        
        this.owner = owner;
        this.messages = messages;
        this.loadMode = loadMode;
    }

    /**
     * <p>Displays dialog.</p>
     */
    public final void openDialog() {
        // Declared outside the try so the finally block can close it.
        Connection con = null;
        try {
            
            // Get connection and last dialog size
            con = ConnectionManager.getConnection();
            // savedWidth and savedHeight start at 0 and are passed in as the current values; only
            // positive results later replace the packed size.
            this.savedWidth = TextUtils.loadWindowWidth(con, "NOTE", this.savedWidth);
            this.savedHeight = TextUtils.loadWindowHeight(con, "NOTE", this.savedHeight);
            
            this.setTitle(this.messages.getText("noteFrame.noteStorage"));
            
            // note panel
            final JPanel noteListHolder = new JPanel(new BorderLayout());
            // The list panel receives every note loaded here, together with this dialog and the
            // owner frame.
            final NoteListPanel noteListPanel = 
                new NoteListPanel(this, this.owner, Profile.loadAll(con, false));
            
            // The list's own button panel is shown only outside load mode.
            if (!this.loadMode) {
                noteListHolder.add(noteListPanel.createButtonPanel(), BorderLayout.NORTH);
            }
            noteListHolder.add(noteListPanel.createListPane(), BorderLayout.CENTER);
            
            // add control buttons
            final JPanel buttonHolder1 = new JPanel();
            // One row with 5-pixel gaps; with a row count of 1 the grid adds a column per button,
            // so the three buttons of load mode and the single close button otherwise stay side by
            // side.
            final JPanel buttonHolder2 = new JPanel(new GridLayout(1, 2, 5, 5));
            
            if (this.loadMode) {
                final JButton loadButton = new JButton(this.messages.getText("noteFrame.loadNote"));
                loadButton.setIcon(IconLoader.getIcon("images/arrowright24.png"));
                loadButton.addActionListener(this.loadListener);
                loadButton.setFocusable(false);
                buttonHolder2.add(loadButton);
                
                final JButton appendButton = new JButton(this.messages.getText("noteFrame.appendNote"));
                appendButton.setIcon(IconLoader.getIcon("images/arrowright24.png"));
                appendButton.addActionListener(this.appendListener);
                appendButton.setFocusable(false);
                buttonHolder2.add(appendButton);
            }
                                    
            final JButton closeButton = new JButton(this.messages.getText("button.close"));
            closeButton.setIcon(IconLoader.getIcon("images/close24.png"));
            closeButton.addActionListener(this.closeListener);
            closeButton.setFocusable(false);
            buttonHolder2.add(closeButton);
            
            buttonHolder1.add(buttonHolder2);
                        
            noteListHolder.add(buttonHolder1, BorderLayout.SOUTH);
            
            this.getContentPane().add(noteListHolder, BorderLayout.CENTER);
            
            // pack sets the preferred size, which is kept only when no positive saved size exists.
            this.pack();
            
            if (this.savedWidth > 0 && this.savedHeight > 0) {
                this.setSize(this.savedWidth, this.savedHeight);
            } else {
                // The packed size is limited to the screen less 20 pixels in width and 30 in
                // height; on a 1280-pixel-wide screen a 1400-pixel packed width becomes 1260.
                int width = this.getWidth();
                int height = this.getHeight();
                if (width > Toolkit.getDefaultToolkit().getScreenSize().width - 20) {
                    width = Toolkit.getDefaultToolkit().getScreenSize().width - 20;
                }
                if (height > Toolkit.getDefaultToolkit().getScreenSize().height - 30) {
                    height = Toolkit.getDefaultToolkit().getScreenSize().height - 30;
                }
                this.setBounds(0, 0, width, height);
            }
                        
            this.setResizable(true);
            
            // setLocationRelativeTo is called right after this, so the final position comes from
            // that call relative to the owner.
            this.setLocation(this.owner.getToolkit().getScreenSize().width / 2 - this.owner.getWidth() / 2,
                this.owner.getToolkit().getScreenSize().height / 2 - this.owner.getHeight() / 2);
            this.setLocationRelativeTo(owner);
            // Being modal, this call blocks until the dialog is disposed, so the connection stays
            // open until then and is closed by the finally block afterwards.
            this.setVisible(true);
            
            
        } catch (SQLException sqle) {
            // Loading happens before the dialog is shown, so on a database or input error the
            // error is printed and the dialog does not appear.
            sqle.printStackTrace();
        } catch (InputException ie) {
            ie.printStackTrace();
        } finally {
            if (con != null) {
                try {
                    con.close();
                } catch (SQLException sqle) {
                    sqle.printStackTrace();
                }
            }
        }
    }
}
