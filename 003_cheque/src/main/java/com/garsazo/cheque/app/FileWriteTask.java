package com.garsazo.cheque.app;

import com.garsazo.cheque.ui.AuditCodeDao;

final class FileWriteTask
{
	FileWriteTask(FileContent content)
	{
		AuditCodeDao.composeDraft(content.text, "", "", content.file);	
	}
}
