/*
 * An exception whose three constructors forward nothing, a message or a cause to AppException2.
 */
package com.garsazo.cheque.ui;

import com.garsazo.cheque.io.ChequeException;

//custom exception for thrown errors
public class InputException extends AppException2
{
    public InputException()
    {
    }

    public InputException(String message)
    {
        super(message);
    }

    public InputException(Throwable ex)
    {
        super(ex);
    }
}
