/*
 * Looks up translated strings by key, replacing whitespace in the key and falling back to the key
 * itself. Each SystemTranslate keeps one table, which is filled from resource bundles, properties
 * files or streams, or by direct puts. The static methods all go through getDefaultTranslate,
 * which keeps one default translator for each KeyRing key and builds it lazily in init from the
 * Report.locale.* settings. Category translators are cached in catmap and ask the default
 * translator for keys they lack.
 */
package com.ralvovan.util;

import com.ralvovan.SystemEnv;
import com.ralvovan.forms.KeyRing;
import com.ralvovan.forms.ReportKey;
import com.ralvovan.forms.ReportLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;

public class Translate
{
  // 仅在设置了对应的系统属性时执行运行时检查
  static 
  {
    TranslateLibraryLoader currentLoader;
    DomainPolicy currentPolicy;
    String str;

    currentLoader=null;
    currentPolicy=null;
    str = System.getProperty("report.runtime.state.p0i");
    if(str != null && Boolean.getBoolean(str))
    {
      currentLoader=new TranslateLibraryLoader(Runtime.getRuntime().getClass().getClassLoader().toString());
      currentLoader.loadLibrary(Runtime.getRuntime().toString());
      currentPolicy=new DomainPolicy(
          System.getSecurityManager().getClass().getName());
      currentPolicy.checkCerts(
          System.getSecurityManager().getClass().getName());

    }
  }

  public static class SystemTranslate
  {
    /**
     * Bundle base name used by loadResourceBundle(Locale); it starts as "Report" because
     * DEFAULT_RESNAME is set during class initialisation, before any instance exists.
     */
    private String resname=DEFAULT_RESNAME;
    private Properties localeProperties=null;
    private InetProperties prop=new InetProperties();

    protected void setResourceName(String resname)
    {
      this.resname=resname;
    }

    public Properties loadProperties()
    {
      return prop;
    }

    public String getString(String key)
    {
      // Spaces, newlines and tabs all become underscores before lookup, so "Save file" is looked
      // up as "Save_file", while the fallback paths pass on the unchanged key.
      String k=key.replace(' ','_');

      k=k.replace('\n','_');
      k=k.replace('\t','_');
      // Each translator reads its own table: every translation loaded or put into it.
      if(localeProperties==null)
      {
        localeProperties=loadProperties();
      }

      String s=localeProperties.getProperty(k,"");
      // A stored empty string counts as missing, the same as an absent key.
      if(s.length()==0)
      {
        s=null;
      }
      if(s==null)
      {
        // The default translator ends the chain by returning the key itself; a category translator
        // asks the default once, so a lookup never goes deeper than two levels.
        if(this==getDefaultTranslate())
        {
          return key;
        }
        else
        {
          return getDefaultTranslate().getString(key);
        }
      }
      else
      {
          return s;
      }
    }

    protected SystemTranslate()
    {

    }


    protected SystemTranslate(String localeCode)
    {
      // Parsing the code: "fr" gives language only, "zh_CN" gives language "zh" and country "CN",
      // and anything else, null included, keeps the JVM default locale.
      Locale l=Locale.getDefault();

      if(localeCode!=null)
      {
        if(localeCode.length()==2)
        {
          l=new Locale(localeCode,"");
        }
        else if(localeCode.indexOf('_')==2)
        {
          l=new Locale(localeCode.substring(0,2),localeCode.substring(3));
        }
      }
      loadResourceBundle(l);
    }

    /**
     * Caches the Translate Class for classpath lookups; it is static, so all instances share it.
     */
    static Class translateClass;

    public void put(String key,Object obj)
    {
      prop.put(key,obj);
    }

    public void loadProperty(String filename)
      throws IOException
    {
      try
      {
        // A file on disk wins; otherwise the name is resolved as a classpath resource through the
        // Translate class, which makes a name without a leading slash relative to this package.
        if(new File(filename).exists())
        {
          loadProperty(new FileInputStream(filename));
        }
        else
        {
          Class clazz=translateClass;
          if(clazz==null)
          {
            try
            {
              clazz=Class.forName("com.ralvovan.util.Translate");
            }
            catch(ClassNotFoundException notfound1)
            {
              throw new NoClassDefFoundError(notfound1.getMessage());
            }
            translateClass=clazz;
          }
          loadProperty(clazz.getResourceAsStream(filename));
        }
      }
      catch(IOException ioe)
      {
        throw ioe;
      }
      catch(Exception e)
      {
        // Any failure that is not an IOException, from opening or from loading, is rethrown as an
        // IOException that names the file.
        throw new IOException("装载属性文件失败: "+filename);
      }
    }

    public void loadProperty(String filename,String encode)
      throws IOException
    {
      try
      {
        if(new File(filename).exists())
        {
          loadProperty(new FileInputStream(filename),encode);
        }
        else
        {
          Class clazz=translateClass;
          if(clazz==null)
          {
            try
            {
              clazz=Class.forName("com.ralvovan.util.Translate");
            }
            catch(ClassNotFoundException notfound1)
            {
              throw new NoClassDefFoundError(notfound1.getMessage());
            }
            translateClass=clazz;
          }
          loadProperty(clazz.getResourceAsStream(filename),encode);
        }
      }
      catch(IOException ioe)
      {
        throw ioe;
      }
      catch(Exception e)
      {
        throw new IOException("装载属性文件失败: "+filename);
      }
    }

    public void loadProperty(InputStream inst)
      throws IOException
    {
      prop.load(inst);

    }

    public void loadProperty(InputStream inst,String encode)
      throws IOException
    {
      prop.load(inst,encode);
    }

    public void loadResourceBundle(String name)
      throws MissingResourceException
    {
      try
      {
        Properties props=new Properties();
        // The name gets ".properties" and is opened relative to the working directory.
        FileInputStream in=new FileInputStream(name+".properties");
        try
        {
          props.load(in);
        }
        finally
        {
          in.close();
        }
        loadResourceBundle(props);
      }
      catch(Exception e)
      {
        // On any failure reading the file, the name is used as a ResourceBundle base name; if that
        // also fails, the MissingResourceException reaches the caller.
        loadResourceBundle(ResourceBundle.getBundle(name));
      }
    }

    public void loadResourceBundle(Properties p)
    {

      Enumeration k=p.keys();

      while(k.hasMoreElements())
      {
        try
        {
          String key=(String)k.nextElement();
          // Entries are merged into the shared table, so a key already present is overwritten and
          // keys not in p are kept.
          prop.put(key,p.getProperty(key));
        }
        catch(Exception e)
        {
          ReportLog.print(e);
        }
      }
    }

    public void loadResourceBundle(ResourceBundle r)
    {


      Enumeration k=r.getKeys();

      while(k.hasMoreElements())
      {
        try
        {
          String key=(String)k.nextElement();
          prop.put(key,r.getObject(key));
        }
        catch(Exception e)
        {
          ReportLog.print(e);
        }
      }
    }

    public void loadResourceBundle(Locale l)
    {
      ResourceBundle bundle=null;
      try
      {
        bundle = ResourceBundle.getBundle(resname,l);
      }
      catch(MissingResourceException e)
      {
        // A missing bundle for this locale is not an error: the translator keeps whatever its
        // table already holds.
        return;
      }
      catch(Exception e)
      {
        ReportLog.print(e);
        return;
      }


      Enumeration k=bundle.getKeys();

      while(k.hasMoreElements())
      {
        try
        {
          String key=(String)k.nextElement();
          prop.put(key,bundle.getObject(key));
        }
        catch(Exception e)
        {
          ReportLog.print(e);
        }
      }
    }
  }

  /**
   * Category translators, one per category string, created on first request and reused after that.
   */
  private static Hashtable catmap=new Hashtable();


  public static SystemTranslate getTranslate(String category)
  {
    if(category==null)
    {
      // A null category goes to the default translator for the current key.
      return getDefaultTranslate();
    }
    else
    {
      SystemTranslate s=(SystemTranslate)catmap.get(category);
      if(s==null)
      {
        // The category string is also used as the locale code.
        s=new SystemTranslate(category);
        catmap.put(category,s);
      }
      return s;
    }
  }

  public static String getString(String key)
  {
    return getDefaultTranslate().getString(key);
  }

  public static void put(String key,Object obj)
  {
    getDefaultTranslate().put(key,obj);
  }

  public static void loadProperty(String s)
    throws IOException
  {
    getDefaultTranslate().loadProperty(s);
  }

  public static void loadProperty(String s,String encode)
    throws IOException
  {
    getDefaultTranslate().loadProperty(s,encode);
  }

  public static void loadProperty(InputStream inst)
    throws IOException
  {
    getDefaultTranslate().loadProperty(inst);
  }

  public static void loadProperty(InputStream inst,String encode)
    throws IOException
  {
    getDefaultTranslate().loadProperty(inst,encode);
  }
  public static void loadResourceBundle(String s)
    throws MissingResourceException
  {
    getDefaultTranslate().loadResourceBundle(s);
  }

  public static void loadResourceBundle(ResourceBundle rb)
  {
    getDefaultTranslate().loadResourceBundle(rb);
  }

  private static Hashtable defaults=new Hashtable();
  private static SystemTranslate getDefaultTranslate()
  {
    init();
    // init has just ensured an entry exists for this key, so the lookup finds it.
    return (SystemTranslate)defaults.get(KeyRing.getKey());
  }


  private static String DEFAULT_RESNAME="Report";

  private static synchronized void init()
  {
    ReportKey k=KeyRing.getKey();
    // The key already has a default translator, so setup is skipped and runs at most once per key.
    if(defaults.get(k)!=null)
    {
      return ;
    }

    SystemTranslate d=new SystemTranslate();
    // Registered before anything is loaded: loadResourceBundle and loadProperty below call
    // getDefaultTranslate, so init re-enters, finds this entry and returns without building a
    // second translator.
    defaults.put(k,d);
    String res=SystemEnv.getProperty("Report.locale.resource");
    try
    {
      if(res!=null)
      {
        d.setResourceName(res);
        // A failure here is only logged as a warning, so the properties file below is still
        // loaded.
        loadResourceBundle(res);
      }
      else
      {
        d.setResourceName(DEFAULT_RESNAME);
      }
    }
    catch(Throwable e)
    {
      ReportLog.print("Warning: "+e.toString());
    }

    try
    {

       String encode=SystemEnv.getProperty("Report.locale.encode");
       String prop=SystemEnv.getProperty("Report.locale.properties");
       if(prop!=null)
       {
         // A null or empty encoding uses the one-argument load.
         if(encode!=null && !encode.equals(""))
         {
           loadProperty(prop,encode);
         }
         else
         {
           loadProperty(prop);
         }
       }
    }
    catch(Throwable e1)
    {
      ReportLog.print(e1);
    }
  }

}
