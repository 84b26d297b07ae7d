package com.ralvovan.parse.excel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**<p> COLINFO记录: 一列的宽度 </p>*/
public class ColInfoBiffElement extends AbstractBiffElement {

    /**<p>构造函数</p>
     * @param col 列号
     * @param width 列宽, 单位为默认字体中字符宽度的1/256
     */
    public ColInfoBiffElement(int col, int width) {
        // Five shorts and one reserved byte: 15 bytes with the header, as
        // BlockElement.getIndexArray counts a COLINFO.
        super(BiffConstants.COLINFO, 11);
        this.col = col;
        this.width = width;
    }

    /**<p>得到列号</p>*/
    public int getColNumber() {
        return col;
    }

    /**<p>转换为二进制流</p>
     *@return  byte[]
     *@exception  IOException
     */
    public byte[] toBinary() throws IOException {
        byte b[] = null;
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        DataOutputStreamLfirst dos = new DataOutputStreamLfirst(byteOut);

        dos.writeShort(getType());
        dos.writeShort(getLength());
        // First and last column of the range are the same column.
        dos.writeShort(col);
        dos.writeShort(col);
        dos.writeShort(width);
        dos.writeShort(0x0F);
        dos.writeShort(0);
        dos.writeByte(0);
        b = byteOut.toByteArray();

        dos.close();
        byteOut.close();

        return b;
    }

    private int col;
    private int width;
}
