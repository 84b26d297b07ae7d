/*
 * Serialises one number-format record in the version-8 layout: type and length header, the format
 * index, the character count, a flag byte of 1, then every character as two bytes, low byte first.
 * The setFormatString overrides keep the character count and the record length in step with the
 * stored format string, so toBinary's header matches its body.
 */
package com.ralvovan.parse.excel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.Format;

/**
 * Format_Biff元素
 */

public class FormatBiffElement8 extends FormatBiffElement {
    
    protected FormatBiffElement8(Format format,int index) {
        super(format,index);
    }

    protected FormatBiffElement8(String format,int index) {
        super(format,index);
    }

    /**
     * The length written after the type must equal the bytes that follow it, which holds only
     * while cch equals the string length as setFormatString arranges.
     */
    public byte[] toBinary() throws IOException {
        byte[] resultBuffer = null;
        // 准备
        ByteArrayOutputStream bufferOutputStream    = new ByteArrayOutputStream();
        DataOutputStreamLfirst dataOutputStream      = new DataOutputStreamLfirst(bufferOutputStream);
        dataOutputStream.writeShort(getType());
        dataOutputStream.writeShort(getLength());

        dataOutputStream.writeShort( getIfmt() );
        dataOutputStream.writeShort(getCch());//CCH
        dataOutputStream.writeByte(0x01);//GRBIT
        // Each char is split into its low byte then its high byte, so 'A' (0x0041) becomes 0x41,
        // 0x00.
        char chars[] = getRgch().toCharArray();
        byte bytes[] = new byte[chars.length*2];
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
     * 自动设置结构长度
     */
    public void setFormatString(Format formatString, int index) {
        super.setFormatString(formatString, index);
        // Read after the super call so the count reflects the string that call leaves in place.
        this.setCch(getRgch().length());
        setFormatLength(getCch());
    }        

    /**
     * 自动设置结构长度
     */
    public void setFormatString(String formatString, int index) {
        super.setFormatString(formatString, index);
        this.setCch(getRgch().length());
        setFormatLength(getCch());
    }

    /**
     * 设置长度
     */
    protected void setFormatLength(int charCount) {
        // Two bytes per character, one flag byte, and four bytes for the index and count shorts; a
        // four-character format gives 8 + 1 + 4 = 13.
        setLength(  (charCount)*2
                    + 1
                    + 4                
                 );
    }        
    
}
