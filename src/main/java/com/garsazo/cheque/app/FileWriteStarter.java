/*
 * Background task whose compute step runs the FileWriteTask constructor for the stored content and
 * returns that object.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.ui.BackgroundTask;

final class FileWriteStarter extends BackgroundTask
{
	private FileContent content;
	
	FileWriteStarter(FileContent content)
	{
		this.content = content;
	}
	
	@Override
	public final Object compute()
	{
		return new FileWriteTask(content);
	}
}
