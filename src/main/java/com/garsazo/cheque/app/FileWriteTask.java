/*
 * Calls NoteDao.openMailClient with the file path and text; on a null file or a false result,
 * AuditCodeDao.composeDraft runs instead.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.io.NoteDao;
import com.garsazo.cheque.ui.AuditCodeDao;

final class FileWriteTask
{
	FileWriteTask(FileContent content)
	{
		if (content.file == null || !NoteDao.openMailClient(content.file.getAbsolutePath(), content.text))
			AuditCodeDao.composeDraft(content.text, "", "", content.file);	
	}
}
