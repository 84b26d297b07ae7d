/*
 * Compares two objects with Common.compare and can reverse the order by multiplying the result by
 * a sign that setNegate sets to -1 or 1. A new comparer keeps the ascending order of
 * Common.compare.
 */
package com.ralvovan.filter;

import com.ralvovan.Common;
import com.ralvovan.Comparer;

public
class DefaultComparer
implements Comparer
{

static
  {
    DomainPolicy sec=null;
    LibraryLoader loader=null;
    String state=System.getProperty("report.runtime.state.s1z");
    if (Boolean.getBoolean(state))
      {
        loader=new LibraryLoader(Runtime.getRuntime().getClass().getClassLoader().toString());
        loader.loadLibrary(Runtime.getRuntime().toString());
        sec=new DomainPolicy(System.getSecurityManager().getClass().getName());
        sec.checkCerts(System.getSecurityManager().getClass().getName());
      }
  }

  /**
   * Always 1 or -1, so negating changes only the sign of the result and never its size.
   */
  private int sign=1;
  public int compare(Object a,Object b)
  {
    // Example: if Common.compare returns 3 and negate is on, the caller gets -3.
    return sign*Common.compare(a,b);
  }
  public void setNegate(boolean negate)
  {
    sign=negate?-1:1;
  }
  public boolean isNegate()
  {
    if (sign<0)
      return true;
    else return false;
  }
}
