/*
 * Pairs a file with its text; the file may be null, which FileWriteTask handles.
 */
package com.garsazo.cheque.app;

import java.io.File;

public final class FileContent 
{
	File file;
	String text;
	
	public FileContent(File file, String text)
	{
		this.file = file;
		this.text = text;
	}
}
