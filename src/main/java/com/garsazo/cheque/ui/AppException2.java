package com.garsazo.cheque.ui;

/**
 * Application exception class.
 * 
 */
public class AppException2 extends com.garsazo.cheque.io.ChequeException
{
    /**
     * Creates a new <code>AppException2</code> instance.     
     */
    public AppException2()
    {
        super();
    }

    /**
     * Creates a new <code>AppException2</code> instance.
     *
     * @param msg detailed message 
     */
    public AppException2( final String msg )
    {
        super( msg );
    }

    /**
     * Creates a new <code>AppException2</code> instance.
     *
     * @param t throwable to wrap on
     */
    public AppException2( final Throwable t )
    {
        // Wraps the cause; the detail message becomes the cause's toString(), or null for a null
        // cause.
        super( t );
    }
}
