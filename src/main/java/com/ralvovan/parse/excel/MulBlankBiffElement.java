/*
 * Record for a run of blank cells in one row from a first to a last column, all sharing one XF
 * index. The body is row, first column, one XF short per cell, then the last column.
 */
package com.ralvovan.parse.excel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 多空单元元素
 */

public class MulBlankBiffElement extends BlankBiffElement {

    private int colLast;
    
    /**
     * 构造函数
     */
    public MulBlankBiffElement(
                            int row,
                            int colFirst,
                            int colLast,
                            int index
                            ) {
        super(row,colFirst,index);
        // Replaces whatever type the base constructor set, so the header names the multi-cell
        // record.
        this.setType(BiffConstants.MULBLANK);
        // Columns 2 to 4 give three cells: 2 + 2 + 2*3 + 2 = 12.
        this.setLength( 2  //colFirst
                        +  2            //row
                        +  2*(colLast-colFirst+1)            //xf
                        +  2           //colLast
                     );
        this.setColLast(colLast);
    }

    /**
     * 转化为二进制方式
     */
    public byte[] toBinary() throws IOException {
        byte[] resultBuffer = null;
        // 准备
        ByteArrayOutputStream bufferOutputStream    = new ByteArrayOutputStream();
        DataOutputStreamLfirst dataOutputStream      = new DataOutputStreamLfirst(bufferOutputStream);
        dataOutputStream.writeShort(getType());// 0xbe
        dataOutputStream.writeShort(getLength());
        dataOutputStream.writeShort(getRow());
        dataOutputStream.writeShort(getCol());
        // Writes the same XF index once per covered column, matching the 2*(colLast-colFirst+1) in
        // the length.
        for (int i = 0; i < this.getColLast()-this.getCol()+1; i++) {
	        dataOutputStream.writeShort( getCellXFIdx() );
        }
        dataOutputStream.writeShort(getColLast());
        // 结束
        resultBuffer = bufferOutputStream.toByteArray();
        dataOutputStream.close();
        bufferOutputStream.close();
        return resultBuffer;
    }

    private int getColLast() {
        return colLast;
    }

    private void setColLast(int colLast) {
        this.colLast = colLast;
    }
}
