package com.garsazo.cheque.report;

import com.garsazo.cheque.dao.ParticularsDao;
import com.garsazo.cheque.ui.AppException;

import java.sql.Connection;
import java.util.ArrayList;

/**
 *Form used for recording stored particulars for various voucher forms
 *
 */
public final class StoredItem implements Cloneable{
    
    private long id;
    private String name;
    
    /** Default constructor
     *sets default property values
     */
    public StoredItem(){
        // A new item starts with id -1 and an empty name, so toString returns "" rather than null.
        id = -1;
        name = "";
    }//end of constructor
    
    /**
     * Generates a clone of this item (see java.lang.Cloneable)
     */
    @Override
    public Object clone(){
        StoredItem s = null;
        try {
            // This is a shallow copy, and since both fields are a long and an immutable String,
            // setters on the clone do not affect the original. The catch cannot run because the
            // class implements Cloneable.
            s = (StoredItem) super.clone();
        }
        catch(CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return s;
    }//end of clone()
    
    @Override
    public String toString(){
        return(name);
    }//end of toString()
    
    /**
     * Retrieve all instances of StoredItem type objects from database
     * @param con (Connection)
     * @return (ArrayList) always returned non-null
     * @throws AppException
     */
    public static ArrayList loadAll(Connection con)
        throws AppException
    {
        ParticularsDao pd = new ParticularsDao();        
        return( pd.listAll( con ) );
    }//end of loadAll(Connection con)
    
    //first time save
    /**
     * Save a new instance of this type to database
     * @param con (Connection)
     * @return void
     * @throws AppException
     */
    public void save(final Connection con)
        throws AppException
    {
        ParticularsDao pd = new ParticularsDao();
        // This always inserts, so saving the same item twice inserts it twice.
        pd.insert( con, this );
    }//end of save(final Connection con)
        
    public String getName(){
        return( name );
    }//end of getName()
    
    public void setName(String name){
        this.name = name;
    }//end of setName(String name)

    public long getId() {
        return( id );
    }//end of getId()

    public void setId( long id ) {
        this.id = id;
    }//end of setId(long id)

    

    /** The particulars text, as the group cheque dialog reads it. */
    public String getText() {
        return getName();
    }
}
