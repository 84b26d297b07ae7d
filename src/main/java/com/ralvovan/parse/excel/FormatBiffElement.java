/*
 * Builds a FORMAT record from a pattern string or a java.text.Format. The factories pick the class
 * by the Biff version, and setFormatString stores the pattern, its index and its byte count and
 * sets the record length from them. toBinary then writes the header, index, count and bytes low
 * byte first. equals and hashCode rest on the pattern alone, so a record can be matched by a
 * String or a Format with the same pattern.
 */
package com.ralvovan.parse.excel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.Format;
import java.text.SimpleDateFormat;

/**
 * Format_Biff元素: 数字格式字符串及其索引
 */

public class FormatBiffElement extends AbstractBiffElement {

    private int ifmt;
    private int cch;
    private String rgch;

    /**
     * 工厂类
     */
    public static FormatBiffElement createFormatBiffElement(String format, int index) {
        // Version 8 gets the subclass that writes two-byte characters.
        if (BiffConstants.getVersion() == 8) {
            return new FormatBiffElement8(format, index);
        } else {
            return new FormatBiffElement(format, index);
        }
    }

    /**
     * 工厂类
     */
    public static FormatBiffElement createFormatBiffElement(Format format, int index) {
        // Same version choice as the String factory above.
        if (BiffConstants.getVersion() == 8) {
            return new FormatBiffElement8(format, index);
        } else {
            return new FormatBiffElement(format, index);
        }
    }

    /**
     * 构造函数
     */
    protected FormatBiffElement(String format, int index) {
        super(BiffConstants.FORMAT, 0);
        // Dispatches to the subclass, which sets the length of its own layout.
        setFormatString(format, index);
    }

    protected FormatBiffElement(Format format, int index) {
        super(BiffConstants.FORMAT, 0);
        setFormatString(format, index);
    }

    /**
     * 转化为二进制方式
     */
    public byte[] toBinary() throws IOException {
        byte[] resultBuffer = null;
        // 准备
        ByteArrayOutputStream bufferOutputStream    = new ByteArrayOutputStream();
        DataOutputStreamLfirst dataOutputStream      = new DataOutputStreamLfirst(bufferOutputStream);
        dataOutputStream.writeShort(getType());
        dataOutputStream.writeShort(getLength());
        dataOutputStream.writeShort(getIfmt());
        // The count is one byte here, followed by the bytes of the string.
        dataOutputStream.writeByte(getCch());
        // getBytes uses the platform's default charset, as setFormatString does for cch, so the
        // count matches the bytes written.
        byte bytes[] = getRgch().getBytes();
        dataOutputStream.write(bytes, 0, bytes.length);
        // 结束
        resultBuffer = bufferOutputStream.toByteArray();
        dataOutputStream.close();
        bufferOutputStream.close();
        return resultBuffer;
    }

    /**
     * 设置格式字符串与索引, 同时设置结构长度
     */
    public void setFormatString(String formatString, int index) {
        // A null formatString throws NullPointerException at getBytes, after rgch and ifmt have
        // already been set.
        rgch = formatString;
        ifmt = index;
        // Counts bytes, not chars: "0.00" gives cch 4 and a length of 7, and a char encoded in
        // several bytes counts each of its bytes.
        cch = formatString.getBytes().length;
        // Index (2), count (1) and the bytes.
        setLength(cch + 3);
    }

    /**
     * 设置格式与索引, 格式取其模式字符串
     */
    public void setFormatString(Format format, int index) {
        rgch = getPattern(format);
        ifmt = index;
        cch = rgch.getBytes().length;
        setLength(cch + 3);
    }

    /**
     * Number and date formats give their pattern; any other format shows as "General".
     */
    private static String getPattern(Format format) {
        // A DecimalFormat built from "#,##0.00" gives "#,##0.00"; a MessageFormat gives "General".
        if (format instanceof DecimalFormat) {
            return ((DecimalFormat)format).toPattern();
        }
        if (format instanceof SimpleDateFormat) {
            return ((SimpleDateFormat)format).toPattern();
        }
        return "General";
    }

    /**
     * 与格式(Format)或格式字符串(String)比较: 模式字符串相同即相等
     */
    public boolean equals(Object obj) {
        // Two different DecimalFormat objects with the pattern "0.00" both equal a record holding
        // "0.00".
        if (obj instanceof Format) {
            return rgch.equals(getPattern((Format)obj));
        }
        if (obj instanceof String) {
            return rgch.equals(obj);
        }
        // Any other object is left to the parent's equals.
        return super.equals(obj);
    }

    public int hashCode() {
        // Hashes the same pattern string that equals compares.
        return rgch.hashCode();
    }

    /**
     * 获取索引
     */
    public int getIndex() {
        // Returns the same value as getIfmt.
        return ifmt;
    }

    public int getIfmt() {
        return ifmt;
    }

    public int getCch() {
        return cch;
    }

    /**
     * Changes only the count that toBinary writes, not the string or the record length.
     */
    public void setCch(int cch) {
        this.cch = cch;
    }

    public String getRgch() {
        return rgch;
    }
}
