/*
 * Builds a cell record holding text. The factory picks the version-8 subclass when BiffConstants
 * reports version 8, otherwise this class, whose body is the row, column and XF index, a byte
 * count, then the text as bytes of the platform default charset. setContent keeps the stored
 * length equal to those body bytes.
 */
package com.ralvovan.parse.excel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Label类型元素
 */

public class LabelBiffElement extends CellBiffElement {

    /**
     * 内容
     */
    protected String content;

    /**
     * 工厂类
     */
    public static LabelBiffElement createLabelBiffElement(
                            int row,
                            int col,
                            int xfIndex,
                            String content
                        ) {
        if (BiffConstants.getVersion() == 8) {
            return new LabelBiffElement8(row, col, xfIndex, content);
        } else {
            return new LabelBiffElement(row, col, xfIndex, content);
        }
    }

    /**
     * 构造函数
     */
    protected LabelBiffElement(
                            int row,
                            int col,
                            int xfIndex,
                            String content
                            ){
        // A null content throws here when getBytes is called.
        super(BiffConstants.LABEL,
              content.getBytes().length + 8,
              row,
              col,
              xfIndex
              );
        // Recomputes the length; in the version-8 subclass this call reaches its override, which
        // replaces the length with the two-bytes-per-char figure.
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
        int length = getContent().getBytes().length;
        dataOutputStream.writeShort(length);
        dataOutputStream.write(getContent().getBytes(), 0, length);// 0x...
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
        // Eight covers row, column, XF index and the byte-count short; "abc" in a
        // one-byte-per-char charset gives 3 + 8 = 11.
        setLength(content.getBytes().length + 8);
    }

    /**
     * 获取内容
     */
    public String getContent() {
        return content;
    }
}
