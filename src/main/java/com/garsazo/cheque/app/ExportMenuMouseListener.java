package com.garsazo.cheque.app;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

// Referenced classes of package com.garsazo.cheque.app:
//            DepositViewDialog

public final class ExportMenuMouseListener extends MouseAdapter
{
    /**
     * The menu is rebuilt on every left press (button 1) and shown 24 pixels below the top-left
     * corner of the pressed component.
     */
    @Override
    public final void mousePressed(MouseEvent e)
    {
        MouseEvent me = e;
        ExportMenuMouseListener ml = this;
        if (me.getButton() == 1)
        {
            ml.dialog.exportMenu = new JPopupMenu();
            JMenuItem item;
            (item = new JMenuItem(ml.dialog.translator.getText("menu.exportPdf"), 80)).setActionCommand("EXPORT_CUSTOMER_PDF");
            item.addActionListener(ml.dialog.exportListener);
            ml.dialog.exportMenu.add(item);
            (item = new JMenuItem(ml.dialog.translator.getText("menu.exportXls"), 88)).setActionCommand("EXPORT_CUSTOMER_XLS");
            item.addActionListener(ml.dialog.exportListener);
            ml.dialog.exportMenu.add(item);
            (item = new JMenuItem(ml.dialog.translator.getText("menu.exportHtml"), 72)).setActionCommand("EXPORT_CUSTOMER_HTML");
            item.addActionListener(ml.dialog.exportListener);
            ml.dialog.exportMenu.add(item);
            ml.dialog.exportMenu.show(me.getComponent(), 0, 24);
        }
    }

    @Override
    public final void mouseReleased(MouseEvent event) { }

    public ExportMenuMouseListener(DepositViewDialog dlg)
    {
        dialog = dlg;
    }

    private DepositViewDialog dialog;
}
