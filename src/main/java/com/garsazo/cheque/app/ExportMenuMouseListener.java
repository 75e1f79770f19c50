/*
 * Shows the deposit dialog's export popup on a left mouse press. It builds three menu items, and
 * each one sends its action command to the dialog's shared ExportActionListener, which passes it
 * to an ExportTask. Each new menu replaces the one stored in the dialog's exportMenu field. Mouse
 * releases do nothing.
 */
package com.garsazo.cheque.app;

import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public final class ExportMenuMouseListener extends MouseAdapter
{
    /**
     * The menu is rebuilt on every left press (button 1) and shown 24 pixels below the top-left
     * corner of the pressed component.
     */
    @Override
    public final void mousePressed(MouseEvent e)
    {
        if (e.getButton() == MouseEvent.BUTTON1)
        {
            this.dialog.exportMenu = new JPopupMenu();
            JMenuItem item;
            item = new JMenuItem(this.dialog.translator.getText("menu.exportPdf"), KeyEvent.VK_P);
            // ExportActionListener lets these commands through because each contains
            // "EXPORT_CUSTOMER". ExportTask then picks the format by substring, testing PDF, HTML
            // and XLS in that order.
            item.setActionCommand("EXPORT_CUSTOMER_PDF");
            item.addActionListener(this.dialog.exportListener);
            this.dialog.exportMenu.add(item);
            item = new JMenuItem(this.dialog.translator.getText("menu.exportXls"), KeyEvent.VK_X);
            item.setActionCommand("EXPORT_CUSTOMER_XLS");
            item.addActionListener(this.dialog.exportListener);
            this.dialog.exportMenu.add(item);
            item = new JMenuItem(this.dialog.translator.getText("menu.exportHtml"), KeyEvent.VK_H);
            item.setActionCommand("EXPORT_CUSTOMER_HTML");
            item.addActionListener(this.dialog.exportListener);
            this.dialog.exportMenu.add(item);
            this.dialog.exportMenu.show(e.getComponent(), 0, 24);
        }
    }

    @Override
    public final void mouseReleased(MouseEvent event) { }

    public ExportMenuMouseListener(DepositViewDialog dlg)
    {
        dialog = dlg;
    }

    /**
     * Gives the listener the dialog's translator and export listener, and the field it stores the
     * menu in.
     */
    private DepositViewDialog dialog;
}
