/*
 * Contract for table elements that take table data and can be embedded.
 */
package com.ralvovan.forms;

import com.ralvovan.TableImpl;

public interface Tabular
{
    public void setData(TableImpl impl);
    
    public boolean isEmbedded();
    
    public void setEmbedded(boolean embedded);
}
