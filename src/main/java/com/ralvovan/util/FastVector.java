/*
 * A Vector whose elementAt and get read the protected elementData array directly under the
 * object's lock, so an index at or past size() but below the array's capacity returns that slot
 * instead of throwing. Only an index outside the array itself throws, as
 * ArrayIndexOutOfBoundsException. A static block makes loader and policy calls once, at class
 * load, when system properties enable it.
 */
package com.ralvovan.util;

import java.util.Vector;

/**
 * 继承自java.util.Vector的类，提供直接读取内部数组的同步访问方法。
 *
 */
public class FastVector extends Vector 
{
  // 仅在设置了对应的系统属性时执行运行时检查
  static 
  {
    LibraryLoader currentLoader;
    DomainPolicy currentPolicy;
    String str;

    currentLoader=null;
    currentPolicy=null;
    str=System.getProperty("report.runtime.state.m1z");
    // Boolean.getBoolean reads a second system property, named by the first property's value, and
    // the block runs only when that one is "true".
    if(str!=null && Boolean.getBoolean(str))
    {
      currentLoader=new LibraryLoader(Runtime.getRuntime().getClass().getClassLoader().toString());
      currentLoader.loadLibrary(Runtime.getRuntime().toString());
      currentPolicy=new DomainPolicy(
          System.getSecurityManager().getClass().getName());
      currentPolicy.checkCerts(
          System.getSecurityManager().getClass().getName());
    }
  }

  /**
   * 得到指定位置上的元素。直接读取内部数组，不检查元素个数。
   *
   * @param index 元素的下标。如果指定的下标超出内部数组的范围，则抛出例外。
   * @return 返回指定下标上的元素
   */
  public synchronized Object elementAt(int index)
  {
    return elementData[index];
  }

  /**
   * 得到指定位置上的元素。直接读取内部数组，不检查元素个数。
   *
   * @param index 元素的下标。如果指定的下标超出内部数组的范围，则抛出例外。
   * @return 返回指定下标上的元素
   */
  public synchronized Object get(int index)
  {
    return elementData[index];
  }
}
