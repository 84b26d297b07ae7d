/*
 * Cell record that refers to a string by its index in a shared string table rather than holding
 * the text. The factory builds it only when the version is 8 and returns null otherwise, so
 * callers must check. The record is fixed at ten body bytes: row, column and XF index as shorts,
 * then the index as an int.
 */
package com.ralvovan.parse.excel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 字符类型的StringTable-只在版本8中使用
 */

public class LabelSSTBiffElement extends CellBiffElement {
    
    /**
     * Index into the shared string table, written as a four-byte int.
     */
    private int isst;

    /**
     * 工厂类
     */
    public static LabelSSTBiffElement createLabelSSTBiffElement(
                            int row,
                            int col,
                            int xfIndex,
                            int index
                        ) {
        if (BiffConstants.getVersion() == 8) {
            return new LabelSSTBiffElement(row, col, xfIndex, index);
        } else {
            // No object for other versions; a caller that writes it without checking gets a
            // NullPointerException.
            return null;
        }
    }

    /**
     * 构造函数
     */
    protected LabelSSTBiffElement(
                            int row,
                            int col,
                            int xfIndex,
                            int index
                            ){
        // Ten is three two-byte shorts plus the four-byte index; it never changes, since setIsst
        // leaves the size alone.
        super(BiffConstants.LABELSST,
              10,
              row,
              col,
              xfIndex
              );
        isst = index;
    }

    /**
     * 转化为二进制方式
     */
    public byte[] toBinary() throws IOException {
        byte[] resultBuffer = null;
        // 准备
        ByteArrayOutputStream bufferOutputStream    = new ByteArrayOutputStream();
        DataOutputStreamLfirst dataOutputStream      = new DataOutputStreamLfirst(bufferOutputStream);
        dataOutputStream.writeShort(getType());// 0xfd
        dataOutputStream.writeShort(getLength());// 0x...
        dataOutputStream.writeShort(getRow());// 0x...
        dataOutputStream.writeShort(getCol());// 0x...
        dataOutputStream.writeShort(getCellXFIdx());// 0x...
        dataOutputStream.writeInt(getIsst());
        // 结束
        resultBuffer = bufferOutputStream.toByteArray();
        dataOutputStream.close();
        bufferOutputStream.close();
        return resultBuffer;
    }

    /**
     * 设置
     */
    public void setIsst(int isst) {
        this.isst = isst;
    }

    /**
     * 获取
     */
    public int getIsst() {
        return isst;
    }
}
