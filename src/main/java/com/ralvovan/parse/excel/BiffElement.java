package com.ralvovan.parse.excel;

import java.io.IOException;

/**<p> 基本构件操作 </p>*/
public interface BiffElement {

  /**<p> 转化为byte[],读入时的格式 </p>*/
  public byte[] toBinary() throws IOException;

  /**<p> 设置Biff构件类型 </p>*/
  public void setType(int type);

  /**<p> 设置Biff构件长度 </p>*/
  public void setLength(int length);

  /**<p> 返回构件类型 </p>*/
  public int getType();

  /**<p> 取二进制长度, 包括类型与长度 </p>*/
  public int getBinaryLength();


}
