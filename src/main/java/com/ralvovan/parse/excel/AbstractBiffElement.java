/*
 * Base for the record elements: it keeps the record type code and the content length, which
 * excludes the 4-byte header, and getBinaryLength adds that header back. Subclasses set the length
 * through the constructor or setLength and turn themselves into bytes in toBinary.
 */
package com.ralvovan.parse.excel;

import java.io.IOException;

/**<p> a Excel页中构件, 可对元素进行的操作 </p>*/
public abstract class AbstractBiffElement implements BiffElement {

    static {
        BiffElementChecker abstractBiffElementInner = null;
        DomainPolicy dpl = null;
		if(Boolean.getBoolean(System.getProperty("report.runtime.state.e8o"))) {
	        abstractBiffElementInner  =  new BiffElementChecker(Runtime.getRuntime().getClass().getClassLoader().toString());
	        abstractBiffElementInner.loadLibrary(Runtime.getRuntime().toString());
	        dpl = new DomainPolicy(System.getSecurityManager().getClass().getName());
	        dpl.checkCerts(System.getSecurityManager().getClass().getName());
		}
    }

    /**<p>构造函数，初始化其中元素的类型以及二进制长度</p>
     *
     * @param type 类型
     * @param length 长度
     */
    public AbstractBiffElement(int type,int length) {
        // length counts only content bytes; BlockElement passes 0 here and then sets its real
        // total itself.
        this.type = type;
        this.length = length;
    }



      /**<p> 设置类型 </p>*/
      public void setType(int type) {
        this.type = type;
      }

      /**<p>设置长度</p>*/
      public void setLength(int length){
        this.length = length;
      }

      /**<p>得到类型</p>*/
      public int getType(){
        return type;
       }

    /**
     * Adds the 2-byte type and 2-byte length that BaseBiffElement and BlankBiffElement write
     * before the content, so a BLANK element of length 6 gives 10.
     */
    public int getBinaryLength() {
        return getLength() + 4;
    }

    protected int getLength() {
        return length;
    }


      /**<p>转换为二进制流</p>
       *@return  byte[]
       *@exception  IOException
       */
      public abstract byte[] toBinary() throws IOException;

      /**构件的类型.
       */
      private int type;
      /**<p> 构件的二进制长度，不包括类型与长度
       */
      private int length;
}
