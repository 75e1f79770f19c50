/*
 * Saves the renamed labels when the save button is pressed. Each label's rename is written through
 * LabelDao on one connection. The LABEL_ARABIC setting is stored as "true" if any rename has text.
 * The work is committed when auto-commit is off, and the frame is then marked saved and disposed.
 * On any exception the stack trace is printed and the frame stays open with saved unchanged.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.util.Iterator;

import com.garsazo.cheque.dao.LabelDao;
import com.garsazo.cheque.model.AppSettings;
import com.garsazo.cheque.model.Label;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.TextUtils;

/**
 * Listener invoked when the "save" button is clicked.
 *
 */
final class SaveListener implements ActionListener {
    /**
     * Label frame to which this listener is attached.
     */
    private LabelRenameFrame labelFrame;

    /**
     * Overloaded constructor.
     *
     * @param labelFrame1 label rename frame to which this listener is attached.
     */
    SaveListener(final LabelRenameFrame labelFrame1) {
        this.labelFrame = labelFrame1;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void actionPerformed(final ActionEvent e) {
        Connection cn = null;
        try {
            // Becomes true when at least one rename has text, e.g. renames "" and "X" store
            // "true", and all empty renames store "false".
            boolean arabic = false;
            cn = ConnectionManager.getConnection();
            Iterator i = labelFrame.labels.iterator();
            while (i.hasNext()) {
                Label currentLabel = (Label) i.next();
                if (TextUtils.hasText(currentLabel.getRename())) {
                    arabic = true;
                }
                LabelDao labelDao = new LabelDao();
                labelDao.updateRename(cn, currentLabel);
            }
            AppSettings setting = new AppSettings();
            setting.setKey("LABEL_ARABIC");
            setting.setValue(String.valueOf(arabic));
            setting.saveOrUpdate(cn);
            // With auto-commit off, all rename updates and the setting are committed together
            // here.
            if (!cn.getAutoCommit()) {
                cn.commit();
            }
            cn.close();
            // Set only after the commit and close succeed, so the caller sees saved as true only
            // for a completed save.
            labelFrame.saved = true;
            labelFrame.dispose();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // Runs on both paths; after a successful save the connection was already closed above,
            // and closing a closed JDBC connection has no effect.
            if (cn != null) {
                try {
                    cn.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }
}
