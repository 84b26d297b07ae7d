/*
 * Writes integers into a byte buffer with the low byte first, as Biff records need. Each write
 * keeps only as many low bytes as its size, so a wider value loses its high bytes.
 */
package com.ralvovan.parse.excel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**<p> 低字节在前(little-endian)的数据输出流, Biff记录按此顺序写入 </p>*/
public class DataOutputStreamLfirst {

    /**<p>构造函数</p>
     * @param out 写入的目标流
     */
    public DataOutputStreamLfirst(ByteArrayOutputStream out) {
        // The field is typed OutputStream, but the constructor only accepts a
        // ByteArrayOutputStream.
        this.out = out;
    }

    /**<p>写入一个字节(只取低8位)</p>*/
    public void writeByte(int v) throws IOException {
        out.write(v & 0xff);
    }

    /**<p>写入两个字节, 低字节在前: 0x0809 写为 09 08</p>*/
    public void writeShort(int v) throws IOException {
        // Example: 0x12345 writes 45 23, and the 0x1 above 16 bits is dropped.
        out.write(v & 0xff);
        out.write((v >>> 8) & 0xff);
    }

    /**<p>写入四个字节, 低字节在前</p>*/
    public void writeInt(int v) throws IOException {
        // Example: 0x01020304 writes 04 03 02 01.
        out.write(v & 0xff);
        out.write((v >>> 8) & 0xff);
        out.write((v >>> 16) & 0xff);
        out.write((v >>> 24) & 0xff);
    }

    /**<p>写入整个字节数组</p>*/
    public void write(byte[] b) throws IOException {
        out.write(b, 0, b.length);
    }

    /**<p>写入字节数组的一部分</p>*/
    public void write(byte[] b, int off, int len) throws IOException {
        out.write(b, off, len);
    }

    /**<p>关闭目标流</p>*/
    public void close() throws IOException {
        out.close();
    }

    /**目标流.
     */
    private OutputStream out;
}
