package com.ralvovan.parse.excel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**<p> ROW记录: 一行的列范围与行高 </p>*/
public class RowBiffElement extends AbstractBiffElement {

    /**<p>构造函数</p>
     * @param row 行号
     * @param colMic 第一个有单元格的列
     * @param colMac 最后一个有单元格的列加1
     * @param height 行高, 单位为twip(1/20磅)
     */
    public RowBiffElement(int row, int colMic, int colMac, int height) {
        // Eight shorts follow the header.
        super(BiffConstants.ROW, 16);
        this.row = row;
        this.colMic = colMic;
        this.colMac = colMac;
        this.height = height;
    }

    /**<p>得到行号</p>*/
    public int getRowNumber() {
        return row;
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
        dos.writeShort(row);
        dos.writeShort(colMic);
        dos.writeShort(colMac);
        dos.writeShort(height);
        dos.writeShort(0);
        dos.writeShort(0);
        // 0x100 is always set; 0x40 keeps the height given here instead of the font's.
        dos.writeShort(0x140);
        dos.writeShort(0x0F);
        b = byteOut.toByteArray();

        dos.close();
        byteOut.close();

        return b;
    }

    private int row;
    private int colMic;
    private int colMac;
    private int height;
}
