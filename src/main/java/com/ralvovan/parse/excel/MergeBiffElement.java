/*
 * Wraps raw bytes of a given record type and writes them as one record, or as several when the
 * content reaches 8192 bytes. Every written record carries the type, a length of data plus two, a
 * short count equal to the data length divided by eight, then the data slice.
 */
package com.ralvovan.parse.excel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 合并类型元素
 */

public class MergeBiffElement extends BaseBiffElement {

    /**
     * 内容
     */
    private byte[] content        = new byte[0];
    /**
     * 如果长度超过此，则需要采取分段处理
     */
    private static int CONTINUELENGTH = 8*1024;

    /**
     * 构造函数
     */
    public MergeBiffElement(int type, byte[] content) {
        // The base length is taken once here; toBinary works from content.length instead, so later
        // setContent calls still write correct headers.
        super(type,content.length);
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
        // 如果长度很长，则分段处理
        if (content.length >= CONTINUELENGTH) {
            int start = 0;
            for (int i = 1; i <= content.length; i++) {
                if (i % CONTINUELENGTH == 0 || i == content.length) {
                    dataOutputStream.writeShort(getType());
                    // Slices are at most 8192 bytes, so 8194 fits in a short.
                    dataOutputStream.writeShort((short) (i - start + 2));
                    dataOutputStream.writeShort((short) ((i - start) / 8));
                    dataOutputStream.write(content, start, i - start);
                    start = i;
                }
            }
        } else {
            // 内容写入
            dataOutputStream.writeShort(getType());
            dataOutputStream.writeShort(content.length+2);
            // The count is taken from the content, which setContent may have replaced.
            dataOutputStream.writeShort((short) (content.length / 8));
            dataOutputStream.write(content);
        }
        // 结束
        resultBuffer = bufferOutputStream.toByteArray();
        dataOutputStream.close();
        bufferOutputStream.close();
        return resultBuffer;
    }

    /**
     * 获取内容
     */
    public byte[] getContent() {
        // Returns an empty array in place of null.
        if (content == null) {
            return new byte[0];
        } else {
            return content;
        }
    }

    /**
     * 设置内容
     */
    public void setContent(byte[] content) {
        // Stores the caller's array as given, so later changes to it appear in toBinary.
        this.content = content;
    }

}
