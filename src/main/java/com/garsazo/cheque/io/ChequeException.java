/*
 * Checked exception with the standard constructors: none, message only, or cause only.
 */
package com.garsazo.cheque.io;

@SuppressWarnings("serial")
public class ChequeException
extends Exception
{
	public ChequeException()
	{		
	}
	
	public ChequeException(String message)
	{
		super(message);
	}
	
	public ChequeException(Throwable t)
	{
		super(t);
	}
}
