/*
 * Modal dialog that loads every stored note from the database and shows them through a
 * NoteListPanel. In management mode it adds the panel's toolbar and one close button. In select
 * mode it instead offers load, append and close buttons, whose listeners act on the first entry of
 * the notes field and write into the owner, which must then be a ChequeEditor. The window size is
 * restored from, and stored under, the NOTE key.
 */
package com.garsazo.cheque.app;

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

import com.garsazo.cheque.report.Profile;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.ChequeUtils;
import com.garsazo.cheque.ui.DatabaseManager;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.NoteHelper;

public final class NoteListDialog extends JDialog {

  /**
   * Package-private so that the listeners can reach it; the load and append listeners cast it to
   * ChequeEditor.
   */
  JFrame owner;
  Messages session;
  private boolean selectMode;
  /**
   * Read by the load and append listeners and by the note editor, which use only element 0; while
   * it is null, load and append do nothing.
   */
  Profile[] notes;

  /**
   * Zero means no size was stored; showNotes then works out a size from the packed layout.
   */
  private int savedWidth = 0;
  private int savedHeight = 0;

  private ActionListener closeListener = new CloseNoteListener(this);
  private ActionListener loadListener = new LoadNoteListener(this);
  private ActionListener appendListener = new AppendNoteListener(this);

  public NoteListDialog(JFrame owner, Messages session) {
    // Opens in management mode, with the toolbar and a single close button.
    this(owner, session, false);
  }

  public NoteListDialog(JFrame owner, Messages session, boolean selectMode) {
    super(owner, "", true);

    // Escape anywhere within the dialog runs the same size-saving close as the close button.
    JRootPane rootPane = getRootPane();
    InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
    ActionMap actionMap = rootPane.getActionMap();
    actionMap.put("escape", new EscapeCloseAction3(this));

    this.owner = owner;
    this.session = session;
    this.selectMode = selectMode;
  }

  public final void showNotes() {
    ArrayList<Profile> noteList = new ArrayList<Profile>();
    try (Connection conn = DatabaseManager.getConnection()) {
      // If loading fails, the exception is printed and the dialog still opens, with the empty list
      // created above.
      noteList = Profile.loadAll(conn, false);
    }
    catch (SQLException sqle) {
      sqle.printStackTrace();
    }
    catch (AppException ex) {
      ex.printStackTrace();
    }

    savedWidth = ChequeUtils.getWindowWidth("NOTE", savedWidth);
    savedHeight = ChequeUtils.getWindowHeight("NOTE", savedHeight);
    setTitle(session.getString2("noteFrame.noteStorage"));
    NoteListPanel panel = new NoteListPanel(this, owner, noteList);

    // Only management mode gets the panel's toolbar.
    if (!selectMode) {
      getContentPane().add(panel.createToolbar(), "North");
    }

    getContentPane().add(panel.createListPanel(), "Center");

    // Select mode needs the owner to be a ChequeEditor, because the load and append listeners cast
    // it.
    if (selectMode) {
      JButton loadButton = new JButton(session.getString2("noteFrame.loadNote"));
      loadButton.setIcon(IconLoader.loadIcon("images/right16.png"));
      loadButton.addActionListener(loadListener);

      JButton appendButton =
          new JButton(session.getString2("noteFrame.appendNote"));
      appendButton.setIcon(IconLoader.loadIcon("images/right16.png"));
      appendButton.addActionListener(appendListener);

      JButton saveButton = new JButton(session.getString2("button.close"));
      saveButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
      saveButton.addActionListener(closeListener);

      getContentPane().add(
          NoteHelper.createButtonPanel(loadButton, appendButton, saveButton),
          "South");
    }
    else {
      JButton saveButton = new JButton(session.getString2("button.close"));
      saveButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
      saveButton.addActionListener(closeListener);
      getContentPane().add(NoteHelper.createButtonPanel(saveButton), "South");
    }

    pack();

    // calculate the best size for the dialog:
    if ((savedWidth > 0) && (savedHeight > 0)) {
      setSize(savedWidth, savedHeight);
    }
    else {
      // Without a stored size, the packed width is raised to at least 600 pixels, and the size is
      // capped 20 pixels short of the screen width and 30 short of the screen height; a packed 450
      // by 900 on a 1920 by 1080 screen becomes 600 by 900.
      int width = getWidth();
      int height = getHeight();
      width = Math.max(width, 600);

      if (width > Toolkit.getDefaultToolkit().getScreenSize().width - 20) {
        width = Toolkit.getDefaultToolkit().getScreenSize().width - 20;
      }
      if (height > Toolkit.getDefaultToolkit().getScreenSize().height - 30) {
        height = Toolkit.getDefaultToolkit().getScreenSize().height - 30;
      }

      // The origin set here is replaced by the location calls below.
      setBounds(0, 0, width, height);
    }

    setResizable(true);

    // setLocationRelativeTo runs after this screen-centring step and decides the final position,
    // centred over the owner.
    setLocation(
        owner.getToolkit().getScreenSize().width / 2 - owner.getWidth() / 2,
        owner.getToolkit().getScreenSize().height / 2 - owner.getHeight() / 2);
    setLocationRelativeTo(owner);
    // The dialog is modal, so this call blocks until the dialog is disposed.
    setVisible(true);
  }

  /**
   * The close, load and Escape handlers call this before dispose, so the next showNotes restores
   * this size.
   */
  final void saveSize() {
    ChequeUtils.setWindowWidth("NOTE", getWidth());
    ChequeUtils.setWindowHeight("NOTE", getHeight());
  }
}
