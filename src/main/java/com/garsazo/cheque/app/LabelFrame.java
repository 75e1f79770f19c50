/*
 * Loads the labels of one document, shows each with a field for its new name beside a rendered
 * preview, and writes the renames back. buildUi must be called after construction: it loads the
 * labels, builds the form and preview column, shows the frame, then renders. Each field gets a
 * TextSyncListener tied to its Label, and renderPreview and saveLabels both work on those same
 * Label objects.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.swing.ActionMap;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import com.garsazo.cheque.dao.LabelDao;
import com.garsazo.cheque.report.ChequePreview;
import com.garsazo.cheque.report.DbPatch;
import com.garsazo.cheque.report.Label;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.ChequeUtils;
import com.garsazo.cheque.ui.DatabaseManager;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.MaxLengthDocument;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.NoteHelper;
import com.garsazo.cheque.ui.Theme;

/**
 * Frame for renaming a document's labels, with a rendered preview. The parent MainFrame is
 * disabled while this frame is open, and the save and cancel handlers enable it again.
 */
public final class LabelFrame extends JFrame {
  /**
   * Shows a loading placeholder from buildUi until renderPreview swaps in the image.
   */
  private JPanel previewPanel = new JPanel();
  
  /**
   * Package-visible so the cancel and save handlers can reach the parent.
   */
  JFrame parent;
  
  private Messages messages;
  
  /**
   * Picks which document's labels buildUi loads.
   */
  private String documentId;
  
  /**
   * Label objects shared by the field listeners, renderPreview and saveLabels; buildUi replaces
   * this empty list with the loaded one.
   */
  private ArrayList labels;
  
  private ActionListener saveListener;
  
  private ActionListener cancelListener;
  
  /**
   * One renderer for the frame's life, reused by every call to renderPreview.
   */
  private ChequePreview renderer;
  
  /**
   * The parent must be a MainFrame, otherwise the cast throws before anything else is set up.
   */
  public LabelFrame(JFrame parent, Messages messages, String documentId) {
    // Escape is bound on the root pane with WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, so it closes the
    // frame whichever field has focus.
    JRootPane rootPane = getRootPane();
    InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
    ActionMap actionMap = rootPane.getActionMap();
    actionMap.put("escape", new LabelCancelAction(this));
    this.labels = new ArrayList();
    this.saveListener = new LabelSaveListener(this);
    this.cancelListener = new DialogCloseListener(this);
    this.parent = parent;
    ((MainFrame)this.parent).setEnabled(false);
    this.messages = messages;
    this.documentId = documentId;
    this.renderer = new ChequePreview();
  }
  
  public final void buildUi() {
    setIconImages(ChequeUtils.getAppIcons());
    setTitle(this.messages.getString2("labelFrame.docLabel"));
    JPanel panel = new JPanel();
    BoxLayout layout = new BoxLayout(panel, BoxLayout.PAGE_AXIS);
    panel.setLayout(layout);
    this.labels = new ArrayList();
    // A failed connection leaves labels empty with no message, and an AppException prints its
    // trace and also leaves it empty; either way the form has only its header row.
    try (Connection connection = DatabaseManager.getConnection()) {
      this.labels = Label.load(connection, this.documentId);
    } catch (SQLException ex) {
    
    } catch (AppException ax) {
      ax.printStackTrace();
    } 
    panel.add(PdfUtils.buildMessagePanel("textMesg.label", (String[])null));
    JPanel fieldsPanel;
    // A header row plus one row per label, two columns each: 3 labels give a 4 by 2 grid.
    fieldsPanel = new JPanel(new GridLayout(this.labels.size() + 1, 2));
    fieldsPanel.add(new JLabel("<html><u>"
          + this.messages.getString2("labelFrame.label")
          + "</u></html>"));
    fieldsPanel.add(new JLabel("<html><u>"
          + this.messages.getString2("labelFrame.renameTo")
          + "</u></html>"));
    for (Label label : (ArrayList<Label>)this.labels) {
      fieldsPanel.add(new JLabel(label.getName()));
      MaxLengthDocument maxDocument = new MaxLengthDocument(100);
      JTextField field;
      field = new JTextField(maxDocument, "", 15);
      // The current rename is set before the listener is added, so filling the field does not
      // trigger it.
      field.setText(label.getRename());
      field.getDocument()
        .addDocumentListener(new TextSyncListener(this, label, field));
      fieldsPanel.add(field);
    } 
    JPanel fieldsWrapper;
    fieldsWrapper = new JPanel(new BorderLayout());
    // In the West slot the grid keeps its preferred width instead of stretching.
    fieldsWrapper.add(fieldsPanel, "West");
    panel.add(fieldsWrapper);
    addWindowListener(new DialogWindowCloseAdapter(this));
    JButton reloadButton;
    reloadButton = new JButton(this.messages.getString2("button.refresh"));
    reloadButton.setIcon(IconLoader.loadIcon("images/refresh16.png"));
    reloadButton.addActionListener(new ReloadListener(this));
    JPanel labelButtonWrapper;
    labelButtonWrapper = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    labelButtonWrapper.add(reloadButton);
    JPanel previewSide;
    previewSide = new JPanel();
    // Axis 3 is BoxLayout.PAGE_AXIS, stacking the refresh button above the preview.
    previewSide.setLayout(new BoxLayout(previewSide, 
          3));
    previewSide.add(labelButtonWrapper);
    this.previewPanel.removeAll();
    this.previewPanel.setBackground(Theme.disabledColor);
    JPanel loadingCard;
    loadingCard = new JPanel();
    // The 500 by 600 placeholder lets pack size the frame for the preview before any image exists.
    loadingCard.setPreferredSize(new Dimension(500, 
          600));
    loadingCard.setBackground(Color.WHITE);
    loadingCard.add(new JLabel(this.messages
          .getString2("ccFrame.loading")));
    this.previewPanel.add(loadingCard);
    previewSide.add(this.previewPanel);
    getContentPane()
      .add(NoteHelper.wrapComponent(previewSide), 
          "East");
    getContentPane().add(NoteHelper.wrapComponent(
          panel), "Center");
    JButton saveButton;
    saveButton = new JButton(this.messages.getString2("button.save"));
    saveButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
    saveButton.addActionListener(this.saveListener);
    JButton cancelButton;
    cancelButton = new JButton(this.messages.getString2("button.cancel"));
    cancelButton.setIcon(IconLoader.loadIcon("images/cancel16.png"));
    cancelButton.addActionListener(this.cancelListener);
    getContentPane()
      .add(NoteHelper.createButtonPanel(saveButton, cancelButton), "South");
    pack();
    int w = getWidth();
    int h = getHeight();
    // The packed size is capped at the screen less 20 pixels wide and 30 high; a 1400-pixel-wide
    // frame on a 1366-pixel screen becomes 1346 wide.
    if (w > Toolkit.getDefaultToolkit().getScreenSize().width - 20)
      w = Toolkit.getDefaultToolkit().getScreenSize().width - 20; 
    if (h > Toolkit.getDefaultToolkit().getScreenSize().height - 30)
      h = Toolkit.getDefaultToolkit().getScreenSize().height - 30; 
    setBounds(0, 0, w, h);
    setLocation(this.parent.getToolkit().getScreenSize().width / 2 - this.parent
        .getWidth() / 
        2, this.parent
        .getToolkit().getScreenSize().height / 
        2 - this.parent
        .getHeight() / 2);
    setLocationRelativeTo(this.parent);
    setVisible(true);
    repaint();
    // Rendering is queued on the event thread after the frame is shown, so the frame appears with
    // its placeholder before the preview is ready.
    SwingUtilities.invokeLater(() -> renderPreview());
  }
  
  /**
   * Saves every label and the LABEL_ARABIC setting in one transaction, then closes. On any
   * exception the work is rolled back, the trace is printed and the frame stays open.
   */
  final void saveLabels() {
    Connection connection = null;
    try {
      // Turns true once any rename contains Arabic text and is never reset within the loop.
      boolean hasArabic = false;
      connection = DatabaseManager.getConnection();
      connection.setAutoCommit(false);
      for (Label label : (ArrayList<Label>)this.labels) {
        if (ChequeUtils.containsArabic(label.getRename()))
          hasArabic = true; 
        LabelDao dao;
        dao = new LabelDao();
        // Each rename is written on the shared connection, so none is kept unless the setting save
        // and the commit also succeed.
        dao.updateRename(connection, label);
      } 
      // Store whether any renamed label needs Arabic text handling.
      DbPatch setting;
      setting = new DbPatch();
      setting.setPatchName("LABEL_ARABIC");
      // The flag is stored as the text true or false.
      setting.setPatchVersion(String.valueOf(hasArabic));
      setting.save(connection);
      connection.commit();
      dispose();
      return;
    } catch (Exception ex) {
      ex.printStackTrace();
      // A failing rollback is ignored; the first exception has already been printed.
      try { if (connection != null) connection.rollback(); } catch (SQLException e) { }
      return;
    } finally {
      try { if (connection != null) connection.close(); } catch (SQLException e) { }
    }
  }
  
  /**
   * Wraps every label's toXml output in one label_list element, renders it to an image and shows
   * it in place of the panel's contents. Rendering runs on the calling thread between the wait and
   * default cursors. Example: with two labels the string is the opening tag, two fragments and the
   * closing tag.
   */
  final void renderPreview() {
    StringBuffer sb = new StringBuffer();
    sb.append("<label_list>");
    for (Label label : (ArrayList<Label>)labels)
      sb.append(label.toXml()); 
    sb.append("</label_list>");
    setCursor(new Cursor(Cursor.WAIT_CURSOR));
    ImageIcon icon = new ImageIcon(this.renderer.renderWithLabels(sb
          .toString()));
    // removeAll drops the loading placeholder on the first render and the previous image after
    // that.
    this.previewPanel.removeAll();
    this.previewPanel.add(new JLabel(icon));
    this.previewPanel.revalidate();
    this.previewPanel.repaint();
    setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    repaint();
  }
}
