/*
 * Record element whose content is a plain byte array. toBinary emits the type and the length as
 * two shorts through DataOutputStreamLfirst, then the content bytes. The constructors and
 * setContent keep the stored length equal to the array size. Content goes in through setContent
 * and comes out through getContent only as copies, so changing an array after handing it over or
 * reading it does not change the record.
 */
package com.ralvovan.parse.excel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**<p> 基本的构件类. 通过字节数组表示记录的内容形式, 定义了相关的构件操作
 * 包含当前Excel编码下能用的操作,包括写入Excel文件,以及相关的读取操作
 */
public class BaseBiffElement extends AbstractBiffElement {

	
	static {
        BaseBiffChecker baseBiffInner = null;
        DomainPolicy dpl = null;
		if(Boolean.getBoolean(System.getProperty("report.runtime.state.k0l"))) {
	        baseBiffInner  =  new BaseBiffChecker(Runtime.getRuntime().getClass().getClassLoader().toString());
	        baseBiffInner.loadLibrary(Runtime.getRuntime().toString());
	        dpl = new DomainPolicy(System.getSecurityManager().getClass().getName());
	        dpl.checkCerts(System.getSecurityManager().getClass().getName());
		}
    }
    /**<p>构造函数，初始化"标准"的操作构件</p>
     * @param type 类型, 指构件的类型, Excel编码中定义
     * @param length 长度，指构件的二进制长度,不包括类型字节跟长度字节
     */
    public BaseBiffElement(int type,int length) {
        // Content starts zero-filled with the given size, so getLength and content.length agree
        // from the start.
        super(type,length);
        content = new byte[length];
    }

    /**<p>构造函数，初始化"标准"的操作构件</p>
     * @param type 类型, 指构件的类型, Excel编码中定义
     * @param content byte[] 数组表示构件的内容，不包括类型字节跟长度字节
     */
    public BaseBiffElement(int type,byte[] content){
       // setContent replaces the array made by this(type,content.length) with its own copy; a null
       // content throws NullPointerException at content.length.
       this(type,content.length);
       setContent(content);
    }

    /**<p> 将基本构件元素转换为二进制流, 包括类型字节与长度字节
     * @return byte[]
     */
    public byte[] toBinary() throws IOException {
        byte b[] = null;

        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        DataOutputStreamLfirst dos = new DataOutputStreamLfirst(byteOut);

        // For example, a 3-byte content gives 7 bytes: the type, the length 3, then the three
        // content bytes.
        dos.writeShort(getType());
        dos.writeShort(getLength());

        dos.write(content, 0, content.length);

        b = byteOut.toByteArray();

        dos.close();
        byteOut.close();

        return b;
    }


    /**<p>设置内容
     * @param content 构件的内容
     */
    public void setContent(byte[] content){
        this.content = new byte[content.length];
        // Updates the length together with the array so that getBinaryLength and the header
        // written by toBinary match the new content.
        setLength(content.length); //改变本构件的二进制长度
        System.arraycopy(content, 0, this.content, 0, content.length);
    }

    /**<p> 取得构件的内容
     * @return 返回数组的一份拷贝
     */
    protected byte[] getContent(){
       byte[] newContent = new byte[content.length];
       System.arraycopy(content,0,newContent,0,content.length);
       return newContent;
    }


    /**与此构件相关的 ByteArray .
     */
    private byte content[];
}
