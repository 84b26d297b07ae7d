/*
 * Version-8 text cell record: same header and cell fields as the base class, then a character
 * count, a flag byte of 1, and each character as two bytes, low byte first. Its setContent
 * override sets the length to match that layout.
 */
package com.ralvovan.parse.excel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Label类型元素--适用于版本8
 */

public class LabelBiffElement8 extends LabelBiffElement {

    /**
     * 构造函数
     */
    protected LabelBiffElement8(
                            int row,
                            int col,
                            int xfIndex,
                            String content
                            ){
        super(row, col, xfIndex,content);
        // Runs the override below, the same one the base constructor reaches by dynamic dispatch.
        this.setContent(content);
    }

    /**
     * 转化为二进制方式
     */
    public byte[] toBinary() throws IOException {
        byte[] resultBuffer = null;
        // 准备
        ByteArrayOutputStream bufferOutputStream    = new ByteArrayOutputStream();
        DataOutputStreamLfirst dataOutputStream      = new DataOutputStreamLfirst(bufferOutputStream);
        dataOutputStream.writeShort(getType());// 0x204
        dataOutputStream.writeShort(getLength());// 0x...
        dataOutputStream.writeShort(getRow());// 0x...
        dataOutputStream.writeShort(getCol());// 0x...
        dataOutputStream.writeShort(getCellXFIdx());// 0x...
        // 内容准备
        int length = getContent().length();
        dataOutputStream.writeShort(length);
        dataOutputStream.writeByte(0x01);//GRBIT
        char chars[] = getContent().toCharArray();
        byte bytes[] = new byte[chars.length*2];
        // Low byte then high byte per char, so 0x4E2D is written as 0x2D, 0x4E.
        for (int i = 0; i < chars.length; i++){
            bytes[i*2] = (byte) (chars[i]&0xff);
            bytes[i*2+1] = (byte) ((chars[i]&0xff00)>>8);
        }
        dataOutputStream.write(bytes, 0, bytes.length);
        // 结束
        resultBuffer = bufferOutputStream.toByteArray();
        dataOutputStream.close();
        bufferOutputStream.close();
        return resultBuffer;
    }

    /**
     * 设置内容同时设置结构长度
     */
    public void setContent(String content) {
        this.content = content;
        // Two bytes per char, eight for the four shorts, one for the flag: "abc" gives 6 + 8 + 1 =
        // 15.
        setLength(  (content.length())*2
                    + 8
                    + 1          //GRBIT
                 );
    }
}
