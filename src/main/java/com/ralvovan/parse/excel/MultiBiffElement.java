package com.ralvovan.parse.excel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Vector;

/**<p> 由多个记录组成的构件, 依次写入所含的各个记录 </p>*/
public class MultiBiffElement extends AbstractBiffElement {

    /**<p>构造函数</p>
     * @param type 所含记录的类型
     */
    public MultiBiffElement(int type) {
        super(type, 0);
    }

    /**<p>增加一个记录</p>*/
    public void addElement(BiffElement element) {
        elements.addElement(element);
        setLength(getLength() + element.getBinaryLength());
    }

    /**<p>得到所含的记录</p>*/
    public Vector getElements() {
        return elements;
    }

    /**
     * No header is added: the length already sums the whole records it holds.
     */
    public int getBinaryLength() {
        return getLength();
    }

    /**<p>转换为二进制流</p>
     *@return  byte[]
     *@exception  IOException
     */
    public byte[] toBinary() throws IOException {
        byte b[] = null;
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        DataOutputStreamLfirst dos = new DataOutputStreamLfirst(byteOut);
        for (int i = 0; i < elements.size(); i++) {
            dos.write(((BiffElement)elements.elementAt(i)).toBinary());
        }
        b = byteOut.toByteArray();

        dos.close();
        byteOut.close();

        return b;
    }

    /**所含的记录.
     */
    private Vector elements = new Vector();
}
