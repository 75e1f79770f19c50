package com.garsazo.cheque.app;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;

import com.garsazo.cheque.report.ChequeTemplate;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.DatabaseManager;
import com.garsazo.cheque.ui.FastScrollPane;
import com.garsazo.cheque.ui.IconLoader;

/**
 * The cheque layout template list of the template list dialog: a toolbar (new, edit, delete,
 * duplicate, import, export, download updates) over the list of stored templates. The actions read
 * the selection from templates and selectedIndex.
 */
final class TemplatePanel extends JPanel {

    /** the dialog holding the panel. */
    TemplateListDialog context;

    JFrame frame;

    /** all stored templates. */
    ArrayList templateList;

    /** selected templates, in list order; null until something is selected. */
    ChequeTemplate[] templates;

    /** lowest selected index, -1 for none. */
    int selectedIndex = -1;

    final JList list = new JList();

    ActionListener editAction;

    TemplatePanel(TemplateListDialog context, JFrame frame, ArrayList templateList) {
        this.context = context;
        this.frame = frame;
        this.templateList = templateList;
        this.editAction = new EditTemplateAction(this);
    }

    /**
     * The message and the buttons of the template actions.
     */
    final JPanel createToolbar() {
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.PAGE_AXIS));
        panel.add(SequenceGenerator.buildMessagePanel("textMesg.template", (String[]) null));
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttonPanel.add(createButton("images/new24.png", "tip.addTemplate", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                TemplateDialog td = new TemplateDialog(context, frame, context.messages, new ChequeTemplate());
                td.buildLayout();
                if (td.isSaved()) {
                    templateList.add(td.getTemplate());
                    reload();
                }
            }
        }));
        buttonPanel.add(createButton("images/edit24.png", "tip.editTemplate", editAction));
        buttonPanel.add(createButton("images/delete24.png", "tip.removeTemplate", new DeleteTemplateAction(this)));
        buttonPanel.add(createButton("images/copy24.png", "tip.copyTemplate", new DuplicateTemplateAction(this)));
        buttonPanel.add(createButton("images/templateImport24.png", "tip.importTemplate", new ImportTemplateAction(this)));
        buttonPanel.add(createButton("images/templateExport24.png", "tip.exportTemplate", new ExportTemplateAction(this)));
        buttonPanel.add(createButton("images/update24.png", "tip.updateTemplate", new UpdateTemplatesAction(this)));
        panel.add(buttonPanel);
        return panel;
    }

    private JButton createButton(String icon, String tip, ActionListener listener) {
        JButton button = new JButton(IconLoader.loadIcon(icon));
        button.setToolTipText(context.messages.getString2(tip));
        button.setMargin(new Insets(0, 0, 0, 0));
        button.addActionListener(listener);
        return button;
    }

    /**
     * The list of stored templates.
     */
    final FastScrollPane createListPanel() {
        list.setListData(new Vector(templateList));
        list.setFixedCellWidth(300);
        list.addListSelectionListener(new SelectionChangeListener(this));
        list.addMouseListener(new DoubleClickListener2(this));
        FastScrollPane pane = new FastScrollPane(list);
        pane.setPreferredSize(new Dimension(350, 400));
        return pane;
    }

    /**
     * Rereads the stored templates and shows them; on a read error the previous list stays.
     */
    final void reload() {
        try (Connection connection = DatabaseManager.getConnection()) {
            templateList = ChequeTemplate.loadAll(connection);
        } catch (AppException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        templates = null;
        selectedIndex = -1;
        list.setListData(new Vector(templateList));
        revalidate();
        repaint();
    }
}
