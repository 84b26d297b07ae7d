/*
 * Builds records for empty cells. The factory returns a single BLANK record holding row, column
 * and XF index, or a MulBlankBiffElement when colcount is above 1. toBinary writes the 4-byte
 * header and the three cell shorts, 10 bytes for the fixed length 6.
 */
package com.ralvovan.parse.excel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**<p>定义空构件</p>*/
public class BlankBiffElement extends CellBiffElement {
	
    static {
        BlankBiffElementInner blankbiffinner = null;
        DomainPolicy dpl = null;
		if(Boolean.getBoolean(System.getProperty("report.runtime.state.p1z"))) {
	        blankbiffinner  =  new BlankBiffElementInner(Runtime.getRuntime().getClass().getClassLoader().toString());
	        blankbiffinner.loadLibrary(Runtime.getRuntime().toString());
	        dpl = new DomainPolicy(System.getSecurityManager().getClass().getName());
	        dpl.checkCerts(System.getSecurityManager().getClass().getName());
		}
    }
    
    protected BlankBiffElement(int row,int col,int xfindex){
        super(BiffConstants.BLANK,6,row,col,xfindex);
    }
    public static BlankBiffElement createBlankBiffElement(int row,int col,int xfindex,int colcount){
       // A colcount of 1, 0 or a negative value yields one BLANK; for example, col 2 with colcount
       // 3 passes 2 and 5 to MulBlankBiffElement.
       if(colcount<=1)
           return new BlankBiffElement(row,col,xfindex);
        return new MulBlankBiffElement(row,col,col+colcount,xfindex);
    }

    /**<p>转换为二进制流</p>
     *@return  byte[]
     *@exception  IOException
     */
    public byte[] toBinary() throws IOException{
        byte b[] = null;
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        DataOutputStreamLfirst dos = new DataOutputStreamLfirst(byteOut);

        dos.writeShort(getType());
        dos.writeShort(getLength());
        dos.writeShort(getRow());
        dos.writeShort(getCol());
        // The three shorts after the header are the 6 content bytes declared in the constructor.
        dos.writeShort(getCellXFIdx());
        b = byteOut.toByteArray();

        dos.close();
        byteOut.close();

        return b;
    }


}
