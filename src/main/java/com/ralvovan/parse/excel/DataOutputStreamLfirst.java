package com.ralvovan.parse.excel;

import java.io.ByteArrayOutputStream;

/**
 * Little-endian ("low byte first") data output stream: writeByte/writeShort/writeInt/write/close. Cannot be a DataOutputStream subclass overriding writeShort/writeInt (those are final there); every caller is inside a method that declares/catches IOException, so its methods may throw IOException.
 */
public class DataOutputStreamLfirst {

    public DataOutputStreamLfirst(ByteArrayOutputStream byteArrayOutputStream) {
        throw new UnsupportedOperationException("NOT WRITTEN: Little-endian");
    }

    public void close() {
        throw new UnsupportedOperationException("NOT WRITTEN: DataOutputStreamLfirst.close: Little-endian");
    }

    public void write(byte[] data) {
        throw new UnsupportedOperationException("NOT WRITTEN: DataOutputStreamLfirst.write: Little-endian");
    }

    public void write(byte[] data, int n, int n2) {
        throw new UnsupportedOperationException("NOT WRITTEN: DataOutputStreamLfirst.write: Little-endian");
    }

    public void writeByte(int n) {
        throw new UnsupportedOperationException("NOT WRITTEN: DataOutputStreamLfirst.writeByte: Little-endian");
    }

    public void writeInt(int n) {
        throw new UnsupportedOperationException("NOT WRITTEN: DataOutputStreamLfirst.writeInt: Little-endian");
    }

    public void writeShort(int n) {
        throw new UnsupportedOperationException("NOT WRITTEN: DataOutputStreamLfirst.writeShort: Little-endian");
    }
}
