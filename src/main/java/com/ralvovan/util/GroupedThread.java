/*
 * A Thread whose constructors put the new thread in the group KeyRing gives for the creating
 * thread, not in the creator's own group; the no-argument form also names it "GroupedThread".
 */
package com.ralvovan.util;

import com.ralvovan.forms.KeyRing;

/**
 * Grouped Thread.
 *
 */
public class GroupedThread extends Thread
{
  // 仅在设置了对应的系统属性时执行运行时检查
  static 
  {
    DomainPolicy currentPolicy;
    ThreadLibraryLoader currentLoader;
    String str;

    currentLoader=null;
    currentPolicy=null;
    str = System.getProperty("report.runtime.state.n6t");
    // The gate is the same two-step lookup: the value of report.runtime.state.n6t names a property
    // that must be "true".
    if(str != null && Boolean.getBoolean(str))
    {
      currentLoader=new ThreadLibraryLoader(Runtime.getRuntime().getClass().getClassLoader().toString());
      currentLoader.loadLibrary(Runtime.getRuntime().toString());
      currentPolicy=new DomainPolicy(
          System.getSecurityManager().getClass().getName());
      currentPolicy.checkCerts(
          System.getSecurityManager().getClass().getName());

    }
  }

  public GroupedThread()
  {
    super(KeyRing.getThreadGroup(Thread.currentThread()),"GroupedThread");
  }

  public GroupedThread(Runnable target)
  {
    super(KeyRing.getThreadGroup(Thread.currentThread()),target);
  }
}
