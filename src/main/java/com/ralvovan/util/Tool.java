package com.ralvovan.util;

import com.ralvovan.Common;
import com.ralvovan.Comparer;
import com.ralvovan.ReportDoc;
import com.ralvovan.filter.DefaultComparer;
import com.ralvovan.forms.KeyRing;
import com.ralvovan.forms.ReportLog;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.sql.Time;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;


/**
 * 工具类<BR>
 */
public class Tool
{
 public Tool()
 {
 }// Tool

  /**
   * XML文档的解析器<BR>
   * 该方法默认采用UTF8编码<BR>
   *
   * @param  in
   *           输入流
   * @exception  UnsupportedEncodingException
   *               输入的文档编码不支持
   * @exception  SAXException
   *               输入的文档不是有效的交换文档格式（XML）文档
   * @exception  IOException
   *               输入的文档读取错误
   * @exception  ParserConfigurationException
   *               没有寻找到正确的解析器
   * @return  用于获取XML中内容的文档对象
   */
  public static Document parseXML(InputStream in) throws
   UnsupportedEncodingException, SAXException, IOException,
   ParserConfigurationException
  {

   // Delegates with "UTF8", Java's name for UTF-8. The stream is turned into characters before the
   // parser sees it, so an encoding declared inside the XML does not change how the bytes are
   // decoded.
   return parseXML(in,"UTF8");
  }// parseXML


  /**
   * XML文档的解析器<BR>
   *
   * @param  in
   *           输入流
   * @param  encoding
   *           输入流编码
   * @exception  UnsupportedEncodingException
   *               输入的文档编码不支持
   * @exception  SAXException
   *               输入的文档不是有效的交换文档格式（XML）文档
   * @exception  IOException
   *               输入的文档读取错误
   * @exception  ParserConfigurationException
   *               没有寻找到正确的解析器
   * @return  用于获取XML中内容的文档对象
   */
  public static Document parseXML(InputStream in,String encoding)
   throws UnsupportedEncodingException, SAXException,
   IOException,ParserConfigurationException
  {
   DocumentBuilder docBuilder = null;
   //DocumentBuilderFactory 只创建一次并缓存起来
   Class c = toolClass;
   if (c == null)
   {
     try
     {
      c = Class.forName("com.ralvovan.util.Tool");
     }
     catch (ClassNotFoundException ie)
     {
      throw new NoClassDefFoundError(ie.getMessage());
     }
     toolClass = c;
   }//if

   synchronized (c)
   {
    // The factory is built once and then shared. Each call still makes its own DocumentBuilder,
    // because a builder must not be used by two threads at once.
    if (docFactory == null)
    {
     DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
     //禁止解析外部实体
     try
     {
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
     }
     catch (ParserConfigurationException pe)
     {
     }
     docFactory = factory;
    }
   }//sync

   docBuilder = docFactory.newDocumentBuilder();
   // An unknown encoding name fails here with UnsupportedEncodingException. The stream is neither
   // buffered further nor closed by this method.
   BufferedReader rin = new BufferedReader(new InputStreamReader(in, encoding));
   return docBuilder.parse(new InputSource(rin));
  }// parseXML

  /**
   * 将字符串进行编码,空格转换为+,将非字母或非数字字符转化为 %XX的十六进制表示,<BR>
   * 比如user@host.example 会被转换为 user%40host%2eexample;<BR>
   * 在转换的过程中,我们取每一个字符的Unicode码的低两位十六进制数字,<BR>
   * 最后再使用byteEncode对结果进行编码.
   *
   * @param  str  待编码的字符串
   * @return  返回为编码后的字符串
   */
  public static String encodeURL(String str)
  {
   // A null str throws NullPointerException. Letters and digits pass through, including non-ASCII
   // ones, which byteEncode later writes as [hex].
   StringBuffer buf = new StringBuffer();
   for (int i = 0; i < str.length(); i++)
   {
    char c = str.charAt(i);
    if (c == ' ')
     buf.append("+");
    else if (!Character.isLetterOrDigit(c))
    {
     // Pads with "00" and keeps the last two hex digits, e.g. '@' (0x40) gives "0040" and then
     // "%40". For a non-letter above 0xff only the low byte is kept, e.g. U+FF0C gives "%0c".
     String s = new StringBuffer("00").append(Integer.toString(c,
       16)).toString();
     buf.append(new StringBuffer("%").append(
             s.substring(s.length() - 2)).toString());
    }// if
    else
    {
     buf.append(c);
    }// else
   }// for
   // 变成byte形式的编码方式
   return byteEncode(buf.toString());
  }// encodeURL


  /**
   * <p>中文转换</p>
   * <p>该方法默认采用8859_1编码<BR>
   * 实际上输入的String对象也是使用8859_1编码,我们在使用时需要注意
   * @param str String
   * @param enc String
   * @return String
   */
  public static String getEncodeString(String str,String enc)
  {
   return getEncodeString(str,enc,"8859_1");
  }//getEncodeString

  /**
   * <p>中文转换</p>
   * <p>该方法默认采用8859_1编码<BR>
   * 实际上输入的String对象也是使用8859_1编码,我们在使用时需要注意
   * @param str String
   * @return String
   */
  public static String getCJKString(String str)
  {
   return getEncodeString(str,"gb2312");
  }

  /**
   * <p>中文转换</p>
   * @param str String
   * @param enc String
   * @param srcEnc String
   * @return String
   */
  public static String getEncodeString(String str,String enc,String srcEnc)
  {
   // Encodes str with srcEnc and decodes the bytes as enc, which re-reads text that was decoded
   // with the wrong charset. null comes back as null. An unknown charset name prints the stack
   // trace and returns str unchanged.
   String s = str;
   if (str==null)
    return str;

   try
   {
    s=new StringBuffer().append(s).toString();
    s = new String(s.getBytes(srcEnc), enc);
   }
   catch (UnsupportedEncodingException e)
   {
    e.printStackTrace();
    s=str;
   }

   return s;
  }//getEncodeString

  /**
   * <p>判定当前字符串是否为一个变量</p>
   * <p>每个变量定义形式为$(VAR_NAME)<BR>
   *
   * @param str String
   * @return boolean
   */
  public static boolean isVariable(String str)
  {
   if (str==null)
    return false;

   // Length must exceed 3, so "$()" with an empty name is rejected and "$(a)" is accepted. The
   // characters between the brackets are not checked.
   if (str.startsWith("$(") && str.endsWith(")") &&str.length()>3)
    return true;
   return false;
  }


 /**
  * 将输入的Number对象按指定的小数位数转换为字符串形式
  * 如果参数为null,则返回"",<BR>
  * @param n  待转换的Number对象
  * @param decimalDigits 输出小数点后的位数
  * @return   返回数字的字符串形式
  */
  public static String toString(Number n, int decimalDigits)
  {
    // null gives "", not "null".
    return (n != null ? toString(n.doubleValue(),decimalDigits) : "");
  }//toString


  /**
   * 将数字形式的输入转换为字符串形式
   * @param d  输入的待转换的数字
   * @param decimalDigits 输出小数点后的位数
   * @return  返回数字的字符串形式
   */
  public static String toString (double d, int decimalDigits)
  {
    // Values outside the long range cannot go through Math.round. They fall back to the
    // Double.toString form, cut by the private helper, so the result can keep exponent notation.
    if (Math.abs(d) > Long.MAX_VALUE) {
      return Tool.toString(Double.toString(d), decimalDigits);
    }

    // If the user wants to display the value without any fractional part
    // (Say, 0.0001 => 0, 0.001 => 0 instead of 0.001), do it quickly.

    if (decimalDigits <= 0) return Long.toString(Math.round(d));

    // Returns "-" if the number is negative, otherwise "".
    String sign = (d >= 0 ? "" : "-");

    // Prepare divisor to divide value
    long divisor = (long) Math.pow(10d, decimalDigits - 1);

    // Set precision
    long precision = divisor * 10;

    // precision is 10^decimalDigits. Example: -3.14159 with 2 digits gives v = 314, integer "-3",
    // fractional 14, so "-3.14". A negative value that rounds to zero keeps its sign, e.g. -0.001
    // with 2 digits gives "-0.00".
    d = Math.abs(d);
    long v = Math.round(d * precision);
    String integer = sign + Long.toString(v / precision);
    long fractional = (precision != 0 ? v % precision : 0);

    // An exact zero fraction is written as decimalDigits zeros, e.g. 2.0 with 3 digits gives
    // "2.000".
    if (fractional == 0) // All zeroes?
    {
      StringBuffer fractionalBuffer = new StringBuffer("");

      for (int i = decimalDigits; i > 0; i--) {
        fractionalBuffer.insert(0, "0");
      }

      return integer + "." + fractionalBuffer;
    }

    // Convert non-zero fractional value to string
    StringBuffer fractionalBuffer = new StringBuffer(Long.toString(fractional));

    // Adjust leading zeros
    while (fractional < divisor) {
      fractional = fractional * 10;
      fractionalBuffer.insert(0, "0");
    }

    // Returns integer part + decimal point + fractional part
    return integer + "." + fractionalBuffer;
  } // toString(double, int)


  /**
   * 截去浮点数字形式中小数点后超出有效位数的数字,并去掉末尾的".0"
   *
   * @param s 待修改的浮点数字形式串,这个字符串是由Double得到的,所以默认认为这是标准的
   *          形式
   * @param digits 有效的位数
   * @return  返回处理后的新串
   */
  private static String toString(String s,int digits)
  {
   // Cuts without rounding, e.g. "3.14159" with 2 digits gives "3.14". "5.0" gives "5". A dot at
   // index 0 is not treated as a decimal point.
   int pos = s.indexOf(".");

   if (pos>0)
   {
    if (s.length()-pos-1>digits)
     s = s.substring(0,pos+digits+1);
   }
   if (s.endsWith(".0"))
    s = s.substring(0,s.length()-2);
   return s;
  }//toString

  /**
   *   归约函数: 将输入的对象根据其类型来适当进行转换为
   *   合适的字符串形式
   *
   * @param   obj  输入的待归约的对象
   * @return  返回转换后的字符串形式
   */
  public static String toString(Object obj)
  {
   // Time and Timestamp both extend java.util.Date, so they must be tested before the plain Date
   // format is used.
   if (obj instanceof Date)
   {
    if (obj instanceof Time)
     return timeFmt.format((Time)obj);
    else if (obj instanceof Timestamp)
     return datetimeFmt.format((Timestamp) obj);
    else
     return dateFmt.format((Date) obj);
   }// if


   // A null obj throws NullPointerException here.
   String s = obj.toString();
   /**
    * 不输出任何e 转换到小数形式
    */
      if (obj instanceof Number)
      {
       int pos = s.indexOf('.');
       if (pos>=0)
       {
     int pos_e = s.indexOf('E');

     // Handles the d.dddE±n form from Double and Float only when the dot is at index 1. Negative
     // values such as "-1.5E10" keep their exponent form.
     if (pos==1 && pos_e > 0)
     {
      String mantissa = s.substring(0,pos_e);

      StringBuffer sb = new StringBuffer(mantissa.substring(2));
      sb.insert(0,mantissa.charAt(0));

      int exponent = Integer.parseInt(s.substring(pos_e+1));
      // Example: "1.2345E-5" gives sb "12345", 5 zeros in front, and a dot after the first digit,
      // so "0.000012345". A single trailing '0' is dropped first, so "1.0E-5" gives "0.00001".
      if (exponent<=0)
      {//send to 0.00
       if (sb.charAt(sb.length()-1)=='0')
        sb.deleteCharAt(sb.length()-1);
       for (int j=0;j<-exponent;j++)
        sb.insert(0,"0");
       sb.insert(1,".");
      }
      else // exponent > 0
      {
       // Example: "1.5E10" gives "15" padded to 11 digits, "15000000000". "1.234567891E8" is long
       // enough, so a dot is inserted instead, giving "123456789.1".
       if (sb.length()<=exponent+1)
       {
        while(sb.length()<exponent+1)
         sb.append("0");
       }
       else
        sb.insert(exponent+1,'.');
      }
      return sb.toString();
     }
     else
     {
         String fraction = s.substring(pos + 1);
         int keptDigits = 0;
         // A run of six 9s marks a binary rounding tail. The value is rounded to the digits before
         // it, e.g. "0.29999999999" becomes "0.3" and "0.9999999" becomes "1".
         if ( (keptDigits = fraction.indexOf("999999"))>= 0)  {
          s = toString( (Number) obj, keptDigits); //取9之前的值
         }
         else if ( (keptDigits = fraction.indexOf("000000"))>= 0)
         {
          //截去000000及其之后的部分; 其前无数字时连小数点一起截去
          s = s.substring(0,keptDigits == 0 ? pos : pos+keptDigits+1);
         }
     }
       }
      }

   return s;
  }// toString

  /**
   * 切去输入字符串右的空格
   *
   * @param   val  待处理的字符串
   * @return  返回切去右端空格后的字符串
   */
  public static String trimEnd(String val)
  {
    int i;
    // Any character up to ' ', control characters included, counts as trailing blank. A string
    // made only of such characters comes back empty.
    for (i = val.length()-1; i >= 0; i--)
     if (val.charAt(i) > ' ')
      return val.substring(0, i + 1);
    return "";
  }// trimEnd

  /**
   * 较为快速的排序算法
   *
   * @param  vec  待排序的数组
   * @param  ascending 是否升序
   */
  public static void qsort(Object[] vec, boolean ascending)
  {
   // A null array or one with fewer than two elements is left as is. The sort works in place.
   if (vec == null || vec.length<2)
    return;

   qsort(vec,0,vec.length-1,ascending,new DefaultComparer());
  }

  /**
   * 快速排序的子排序程序
   *
   * @param vec 待排序的表
   * @param low 开始的下标
   * @param high 结束的下标
   */
 public static void qsort(Object []vec, int low, int high, boolean asc,Comparer compare)
 {
    // Sorts vec[low..high] in place, both bounds inclusive.
    if (low >= high) return;
    int lo = low;
    int hi = high;
    // Comparer results are reduced to their sign before being matched against sign and inv_sign,
    // so a comparer may return any magnitude.
    byte sign = asc ? (byte) -1 : (byte) 1;
    byte inv_sign = asc ? (byte) 1 : (byte) -1;
    // The middle element is swapped to vec[low] and serves as the pivot there for the whole
    // partition.
    int mid = (lo + hi) / 2;
    Object tvec = vec[mid];
    vec[mid] = vec[low];
    vec[low] = tvec;
    while (lo < hi)
    {
      int cmp = compare.compare(vec[lo], vec[low]);
      while (lo < high && (cmp == 0 || (cmp / Math.abs(cmp)) == sign))
      {
        ++lo;
        cmp = compare.compare(vec[lo], vec[low]);
      }
      cmp = compare.compare(vec[hi], vec[low]);
      // This scan has no lower bound. It stops at vec[low] only because the pivot compares equal
      // to itself, so the comparer must return 0 for identical objects.
      while (cmp != 0 && (cmp == Math.abs(cmp) * inv_sign))
      {
        --hi;

        cmp = compare.compare(vec[hi], vec[low]);
      }

      if (lo < hi)
      {
        Object temp = vec[lo];
        vec[lo] = vec[hi];
        vec[hi] = temp;
      }
    }

    // hi is the pivot's final place. Both recursive calls exclude it.
    Object temp = vec[low];
    vec[low] = vec[hi];
    vec[hi] = temp;
    qsort(vec, low, hi - 1, asc,compare);
    qsort(vec, hi + 1, high, asc,compare);
  }// qsort

 /**
  * 将一个字符串里面第一个出现的某个子串替换为另外一个字符串
  *
  * @param s  输入的待原始字符串
  * @param sOld  待换掉的子串
  * @param sNew   新的子串
  * @return  返回修改后的字符串
  */
 public static String replace(String s, String sOld, String sNew)
 {
   if (s == null)
   {
    return s;
   }// if

   int off = 0;

   // Only the first occurrence is replaced. An empty sOld matches at 0, so sNew is put in front.
   if ((off = s.indexOf(sOld, off)) >= 0)
   {
    return new StringBuffer(s.substring(0, off)).append(sNew)
      .append(s.substring(off + sOld.length()))
      .toString();
   }// if

   return s;
 }

 /**
  * 将一个字符串里面存在的某个子串替换为另外一个字符串
  *
  * @param s  输入的待原始字符串
  * @param sOld  待换掉的子串
  * @param sNew   新的子串
  * @param start  开始替换的位置
  * @param limit  最大可替换的个数
  * @return  返回修改后的字符串
  */
 public static String replace(String s, String sOld, String sNew,int start,int limit)
 {
   if (s == null)
   {
    return s;
   }// if

   // Text before start is copied unchanged. A limit of 0 or less means no limit. Example:
   // ("a-b-c-d", "-", "+", 2, 1) gives "a-b+c-d".
   int off = start;
   int pos = 0;
   int len = sOld.length();
   StringBuffer retStr = new StringBuffer();

   if (off > 0)
   {
     retStr.append(s.substring(0,off));
   }

   // sOld must not be empty, since indexOf would then return off itself and off would never
   // advance.
   while((pos = s.indexOf(sOld, off)) >= 0)
   {
     retStr.append(s.substring(off,pos));
     retStr.append(sNew);
     off = pos+len;
      if (limit > 0)
      {
        limit--;
        if (limit<=0)
        {
          break;
        }
      }
    }// while

   retStr.append(s.substring(off));
   return new String(retStr);
 }

 /**
  * 将一个字符串里面存在的所有的某个子串全部替换为另外一个字符串
  *
  * @param s  输入的待原始字符串
  * @param sOld  待换掉的子串
  * @param sNew   新的子串
  * @return  返回修改后的字符串
  */
 public static String replaceAll(String s, String sOld, String sNew)
 {
   if (s == null)
   {
    return s;
   }// if

   int off = 0;
   int pos = 0;
   // sOld must be non-empty here too, or the loop does not end.
   int len = sOld.length();
   StringBuffer retStr = new StringBuffer();

   while((pos = s.indexOf(sOld, off)) >= 0)
   {
     retStr.append(s.substring(off,pos));
     retStr.append(sNew);
     off = pos+len;
    }// while

   retStr.append(s.substring(off));
   return new String(retStr);
 }

 /**
  * 分解输入的字符串,根据字符分隔符把它们放在字符串数组中
  *
  * @param orgStr  输入的原字符串
  * @param delim  分隔符
  * @return  返回按照分隔符分解好的字符串数组
  */
 public static String[] split(String orgStr, char delim)
 {
  return split(orgStr,delim,-1);
 }// split

 /**
  * 分解输入的字符串,根据字符分隔符把它们放在字符串数组中, 最大分解
  * 分解个数为limit个
  *
  * @param orgStr  输入的原字符串
  * @param delim  分隔符
  * @param limit  最大可分解的个数
  * @return  返回按照分隔符分解好的字符串数组
  */
 public static String[] split(String orgStr, char delim,int limit)
 {
  // null and "" both give an empty array, not one empty element.
  if (orgStr == null)
  {
   return new String[0];
  }// if
  if (orgStr.length() == 0)
  {
   return new String[0];
  }// if

  Vector v = new Vector();
  int pos;
  boolean done = false;

  // Empty fields are kept: "a,,b," gives "a", "", "b", "". With a positive limit, once limit
  // delimiters have been consumed the rest is dropped, e.g. ("a,b,c", ',', 2) gives "a", "b".
  while ((pos = orgStr.indexOf(delim)) >= 0)
  {
   v.addElement(orgStr.substring(0, pos));
   orgStr = orgStr.substring(pos + 1);
   //判定是否到达极限?
   if (limit>0)
   {
     limit--;
     if (limit<=0)
     {
       done = true;
       break;
     }
   }
  }// while
  if (!done)
  {
    v.addElement(orgStr);
  }

  String arr[] = new String[v.size()];

  v.copyInto(arr);
  return arr;
 }// split


 /**
  * 分解输入的字符串,根据字符分隔符把它们放在字符串数组中
  *
  * @param text  输入的原字符串
  * @param pattern  分隔符
  * @return  返回按照分隔符分解好的字符串数组
  */
 public static String[] split(String text, String pattern)
 {
   return split(text,pattern,-1);
 }

 /**
  * 分解输入的字符串,根据字符分隔符把它们放在字符串数组中,并制定最大分解
  * 个数为limit个
  *
  * @param text  输入的原字符串
  * @param pattern  分隔符
  * @param limit   最大的分解个数
  * @return  返回按照分隔符分解好的字符串数组
  */
 public static String[] split(String text, String pattern, int limit)
 {
  if (text == null)
   return new String[0];
  if (text.length()==0)
  {
   return new String[0];
  }// if

  Vector sv = new Vector();

  // StringTokenizer takes each character of pattern as a delimiter and skips empty tokens, so
  // "a,,b" gives "a", "b". The leading "X" makes a leading delimiter yield an empty first element,
  // e.g. ",a" gives "", "a". This only holds while pattern does not contain 'X'. The "X" token
  // counts toward limit.
  StringTokenizer st = new StringTokenizer("X"+text, pattern);
  while (st.hasMoreTokens())
  {
   sv.addElement(st.nextToken());
   // 判定是否limit域有效
   if (limit>0)
   {
    limit--;
    if (limit<=0) break;
   }

  }// while

  String sarr[] = new String[sv.size()];

  sv.copyInto(sarr);
  //为了满足前面添加的"X",我们需要去掉第一个字符;
  sarr[0] = sarr[0].substring(1);
  return sarr;
 }// split


 /**
  * 分解输入的字符串,根据字符分隔符把它们放在字符串数组中
  *
  * @param orgStr  输入的原字符串
  * @param delim  分隔符
  * @param bMust  为true时把分隔符中的每个字符都作为分隔符,否则按照整个字符串分隔
  * @return  返回按照分隔符分解好的字符串数组
  */
 public static String[] split(String orgStr, String delim, boolean bMust)
 {
   // true splits on each character of delim; false splits on the whole delim string and keeps
   // empty fields. With false, delim must not be empty, or the loop does not end.
   if (bMust)
   {
     return split(orgStr,delim);
   }

  if (orgStr == null)
  {
   return new String[0];
  }// if
  if (orgStr.length() == 0)
  {
   return new String[0];
  }// if

  Vector v = new Vector();
  int pos;

  while ((pos = orgStr.indexOf(delim)) >= 0)
  {
   v.addElement(orgStr.substring(0, pos));
   orgStr = orgStr.substring(pos + delim.length());

  }// while
  v.addElement(orgStr);
  String arr[] = new String[v.size()];

  v.copyInto(arr);
  return arr;
 }// split

 /**
  * 删除字符串中存在的某个字符
  *
  * @param orgStr   输入的原始字符串参数
  * @param delim   待删除的字符
  * @return   返回删除字符后的字符串
  */
 public static String remove(String orgStr, char delim)
 {
   int len = orgStr.length();
   StringBuffer buf = new StringBuffer();

   for (int i = 0; i < len; i++)
   {
     if (orgStr.charAt(i)!=delim)
     {
       buf.append(orgStr.charAt(i));
     }
   }
   return buf.toString();
 }// remove

 /**
  * Escape string with single or double quotes for using it
  * within JavaScript constants.
  *
  * @param  val String to be escaped
  * @param  quote Quote character (either ' or ")
  * @return Escaped string
  */
 public static String toConstantInJavaScript(String val, String quote)
 {
  if (val == null)
  {
   return null;
  }// if

  // Backslashes are doubled before the quote is escaped. In the other order, the backslash added
  // before each quote would be doubled as well. Example: a'b\ with quote ' gives a\'b\\. Line
  // breaks become \r and \n.
  val = replaceAll(val, "\\", "\\\\");
  val = replaceAll(val, quote, "\\" + quote);
  val = replaceAll(val, "\r", "\\r");
  val = replaceAll(val, "\n", "\\n");

  return val;
 }// toConstantInJavaScript


 /**
  * 将输入的数值插入到向量表里面,该表可以保证顺序排列
  *
  * @param val  整数
  * @param v  待插入的向量表
  */
 public static void insertSorted(int val, Vector v)
 {
  // v must hold only Integer values in ascending order. An equal value is not inserted again.
  // Scanning from the end makes appending a new largest value cost one comparison.
  int i = 0;

  for (i = v.size() - 1; i >= 0; i--)
  {
   int oldVal = ((Integer)v.elementAt(i)).intValue();

   if (val == oldVal)
   {
    break;
   }// if

   if (val > oldVal)
   {
    v.insertElementAt(new Integer(val), i + 1);

    break;
   }// if
  }// for
  // The scan ran off the front, either because v is empty or val is smaller than every element.
  if (i < 0)
  {
   v.insertElementAt(new Integer(val), 0);
  }// if
 }// insertSorted

 /**
  * 取得节点在DOM中所有匹配给定标号的子节点
  *
  * @param parent  父节点
  * @param name 标号
  * @return 返回所有匹配给定标号的子节点
  */
  public static NodeList getChildNodesByTagName(Element parent, String name)
  {
    // Unlike Element.getElementsByTagName, only direct children are examined. The tag name is
    // compared exactly.
    NodeList nodeList = parent.getChildNodes();
    int len = nodeList.getLength();

    if (nodeList == null || len<=0)
    {
      // With no children, the parent's own empty list is returned.
      return nodeList;
    }

    // The result is a snapshot held in a Vector. Unlike a DOM NodeList it does not follow later
    // changes to the tree.
    class NodeListImpl implements NodeList
    {
      Vector elems ;
      public int getLength()
      {
        return elems.size();
      }

      public Node item(int i)
      {
        return (Node) elems.elementAt(i);
      }
      public void addItem(Node elem)
      {
        elems.addElement(elem);
      }
      NodeListImpl(int size)
      {
        elems = new Vector(size);
      }
    }

    NodeListImpl result = new NodeListImpl(len);

    for (int n = 0; n < len; ++n)
    {
      if (nodeList.item(n) instanceof Element)
      {
        Element elem = (Element) nodeList.item(n);
        if (elem.getTagName().equals(name))
        {
          result.addItem(elem);
        }
      }
    }
    return result;
  }

 /**
  * 返回元素节点的标号值为字符串形式
  *
  * @param  elem
  * @param  name
  * @return  String
  */
 public static String getAttribute(Element elem, String name)
 {
   // Uses getAttributeNode so that a missing attribute gives null. Element.getAttribute would give
   // "".
   Attr result = elem.getAttributeNode(name);

   return ((result != null) ? result.getValue() : null);
 }

 public static String getValue(Node node)
 {
  return getValue(node,false);
 }


 /**
  * 返回节点的值为字符串形式
  *
  * @param node  待查询的节点
  * @param ignoreComment 是否将所有文本节点的值连接起来
  * @return  返回节点所含有的值
  */
 public static String getValue(Node node, boolean ignoreComment)
 {
  // Blank text nodes are skipped. With ignoreComment the remaining text nodes are joined; without
  // it only the last non-blank one is kept.
  String value = "";
  NodeList children = node.getChildNodes();

  int l = children.getLength();

  for (int i = 0; i < l; i++)
  {
   Node child = children.item(i);

   if (child.getNodeType() == Node.TEXT_NODE)
   {
    String v = child.getNodeValue();

    if (v.trim().length() > 0)
    {
     value = ignoreComment ? value + v : v;
    }// if
   }// if
   else if (child.getNodeType() == Node.CDATA_SECTION_NODE)
   {
    // The first CDATA section replaces whatever was gathered and ends the scan.
    value = child.getNodeValue();

    break;
   }// else if
   else if (child.getNodeType() == Node.ENTITY_REFERENCE_NODE)
   {
    String entity = new StringBuffer("&").append(child.getNodeName()).append(
      ";").toString();
    // Only the entities in decoding are resolved. Other entity references add nothing.
    String newVal = (String)decoding.get(entity);

    if (newVal != null)
    {
     value = (ignoreComment ? value + newVal : newVal);
    }// if
   }// else if
  }// for

  // 去掉值开始处回车符
  while (true)
  {
   // Only '\n' is stripped at either end; '\r' and spaces remain.
   if (value.startsWith("\n"))
   {
    value = value.substring(1);
   }// if
   else
   {
    break;
   }// else
  }// while

  // 去掉值结束处回车符
  while (true)
  {
   if (value.endsWith("\n"))
   {
    value = value.substring(0, value.length() - 1);
   }// if
   else
   {
    break;
   }// else
  }// while

  // Both missing and empty content give null.
  return value.equals("") ? null : value;
 }// getValue

 /**
  * 在系统classpath路径里面寻找给定的文件
  *
  * @param  file
  *           需要找的文件的路径
  * @return  返回在classpath目录中找到的文件的完整路径,
  *            否则，若没有找到该文件，则返回null
  */
 public static String findFileInClasspath(String file)
 {
  StringTokenizer st = new StringTokenizer(System.getProperty("java.class.path",
   "."), File.pathSeparator);

  while (st.hasMoreTokens())
  {
   String classpathElement = st.nextToken();
   File f = new File(classpathElement);

   if (f.isDirectory())
   {
    // file is appended with no separator, so either file must begin with one or the classpath
    // entry must end with one, e.g. "classes" + "/a.xml".
    String fileName = new StringBuffer(classpathElement).append(file).toString();

    f = new File(fileName);
    if (f.isFile())
    {
     return fileName;
    }// if
   }// if
   // we don't handle zip and jar files
  }// while

  return null;
 }// findFileInClasspath


 /**
  * 生成由n个字符b组成的字符串<BR>
  * 需要用到这种形式的地方有 文本类的对齐 及 文本超出边界的处理<BR>
  * 该函数输入参数 b 表示需要填充对象, n表示需要填充的长度<BR>
  *
  * @param b       the char used to fill
  * @param n       the number of chars
  * @return        answer
  */
 public static String getChars(char b, int n)
 {
  StringBuffer sb = new StringBuffer();

  for (int i = 0; i < n; i++)
  {
   sb.append(b);
  }// for

  return sb.toString();
 }// getChars

 /**
  * 从数组中删除某一个数组成员
  *
  * @param arr 待处理的数组
  * @param obj    需要删除的对象
  * @return  返回处理后的数组的引用
  */
 public static String[] remove(String[] arr, Object obj)
 {
   for (int i=0;i<arr.length;i++)
   {
     // Only the first equal element is removed. A null element throws NullPointerException.
     if (arr[i].equals(obj))
       return remove(arr, i);
   }
   return arr;
 }
 /**
  * 从数组中删除某一个下标的成员
  *
  * @param arr 待处理的数组
  * @param index  删除成员的下标
  * @return  返回处理后的数组的引用
  */
 public static String[] remove(String[] arr, int index)
 {
   // index must lie in 0..length-1. A new array one shorter is returned and arr is not changed.
   // Example: {"a","b","c"} with index 1 gives {"a","c"}.
   String[] result = new String[arr.length - 1];

   System.arraycopy(arr, 0, result, 0, index);
   System.arraycopy(arr, index + 1, result, index, result.length - index);
   return result;
 }

 /**
  * 显示窗口
  *
  * @param window 需要显示的窗口
  */
 public static void show(final Window window)
 {
  // Pack the data
  window.pack();
  // Saves the size.
  final Dimension size = window.getSize();
  // Get the width and height of the screen
  Dimension sSize = Toolkit.getDefaultToolkit().getScreenSize();
  // Center the window on the screen
  window.setLocation(sSize.width / 2 - size.width / 2,
            sSize.height / 2 - size.height / 2);

  // Dialogs may not be resized below their packed size
  if (window instanceof Dialog)
  {
   // Only dialogs get this listener. A resize below the packed size is pushed back on each axis
   // separately.
   window.addComponentListener(new ComponentAdapter()
   {
    public void componentResized(ComponentEvent e)
    {
     Dimension currentSize = window.getSize();

     if ((currentSize.width < size.width) ||
      (currentSize.height < size.height))
     {
      window.setSize(Math.max(size.width, currentSize.width),
            Math.max(size.height, currentSize.height));
     }// if
    }// componentResized
   });
  }// if
  window.setVisible(true);
 }// show

 /**
  * 获取某个类被当前类调用的调用者
  *
  * @return 返回调用的调用者
  */
 public static String getCaller()
 {
   // Works on the printed trace text. Line 1 is the exception header, line 2 is getCaller, line 3
   // is the method calling it, and line 4, read last, is that method's caller.
   ByteArrayOutputStream bytesOut = new ByteArrayOutputStream();
   PrintWriter pw = new PrintWriter(bytesOut);
   (new Exception("")).printStackTrace(pw);
   pw.close();
   ByteArrayInputStream bytesIn = new ByteArrayInputStream(bytesOut.toByteArray());
   BufferedReader reader = new BufferedReader(new InputStreamReader(bytesIn));

   try
   {
     //首先跳过当前
     reader.readLine();
     //其次才是调用本函数的函数
     reader.readLine();
     //再次调用本函数的函数的调用者
     reader.readLine();
     // "at pkg.Cls.method(Cls.java:9)" is cut at '(', after the last space and before the last
     // dot, giving "pkg.Cls". A short trace makes readLine return null, and the resulting
     // exception yields null.
     String line = reader.readLine().trim();
     int pos = line.indexOf('(');
     if (pos<=0)
     {
       return null;
     }
     line = line.substring(0,pos);
     pos = line.lastIndexOf(' ');
     if (pos<=0)
     {
       return null;
     }
     line = line.substring(pos+1);
     pos = line.lastIndexOf('.');
     if (pos<=0)
     {
       return line;
     }

     return line.substring(0,pos);
   }
   catch (Exception e)
   {
   }
   return null;
 }

 /**
  * 获取调用当前类的所有类
  *
  * @return 返回调用当前类的所有调用者
  */
 public static String[] getCallers()
 {
   ByteArrayOutputStream bytesOut = new ByteArrayOutputStream();
   PrintWriter pw = new PrintWriter(bytesOut);
   (new Exception("")).printStackTrace(pw);
   pw.close();
   ByteArrayInputStream bytesIn = new ByteArrayInputStream(bytesOut.toByteArray());
   BufferedReader reader = new BufferedReader(new InputStreamReader(bytesIn));
   Vector callers = new Vector();

   try
   {
     //首先跳过当前
     reader.readLine();
     // Only the header line is skipped, so the first element is Tool itself. Lines without '(',
     // such as "... 3 more", are skipped.
     String line = null;
     while ((line = reader.readLine())!=null)
     {
       line = line.trim();
       int pos = line.indexOf('(');
       if (pos<=0)
       {
         continue;
       }
       line = line.substring(0,pos);
       pos = line.lastIndexOf(' ');
       if (pos<=0)
       {
         continue;
       }
       line = line.substring(pos+1);
       pos = line.lastIndexOf('.');
       if (pos<=0)
       {
         callers.addElement(line);
       }
       else
       {
         callers.addElement(line.substring(0,pos));
       }
     }
   }
   catch (Exception e)
   {
   }
   String[] arr = new String[callers.size()];
   callers.copyInto(arr);
   return arr;
 }



 /**
  * 将输入的原始向量表转换为 Vector的标准形式
  *
  * @param arr  待转换的原始向量表
  * @return 返回转换后的标准向量表
  */
 public static Vector toVector(Object[] arr)
 {
  Vector v = new Vector();

  for (int i = 0; i < arr.length; i++)
  {
   v.addElement(arr[i]);
  }// for
  return v;
 }// toVector

 /**
  * 将输入的原字符串转换成为HTML支持的形式,默认支持Java的转移字符
  * 比如\t \r \n等等
  *
  * @param s 待转换的字符串
  * @return 返回转换后的字符串
  */
 public static String encodeHTML(String s)
 {
  return encodeHTML(s, true);
 }// encodeHTML

  /**
   * 将输入的原字符串转换成为HTML支持的形式,视是否支持配置转移字符
   *
   * @param s 待转换的字符串
   * @param decodeEscapes 是否需要支持转移字符
   * @return 返回转换后的字符串
   */
 public static String encodeHTML(String s, boolean decodeEscapes)
 {
  // null gives "".
  StringBuffer sb = new StringBuffer();
  boolean isEscape = false;
  char lastChar = ' ';

  if (s == null)
  {
   return "";
  }// if

  for (int i = 0; i < s.length(); i++)
  {
   char c = s.charAt(i);

   // With decodeEscapes, a backslash is dropped and the next character is copied as is, skipping
   // the switch. So \ followed by n gives a plain "n", and \\ gives one backslash.
   if (decodeEscapes && !isEscape && (c == '\\'))
   {
    isEscape = true;
   }// if
   else if (decodeEscapes && isEscape)
   {
    isEscape = false;
    sb.append(c);
   }// else if
   else
   {
    switch (c)
    {
     case ' ' :

     // lastChar starts as ' ', so a leading space becomes &nbsp;. Every space after another space
     // becomes &nbsp;, e.g. "a  b" gives "a &nbsp;b".
     if (lastChar == ' ')
     {
      sb.append("&nbsp;");
     }// if
     else
     {
      sb.append(' ');
     }// else

     break;

     case '\t' :

     sb.append("&nbsp;");
     sb.append(c);

     break;

     case '\n' :

     sb.append("<br>");

     // "\n\r" and "\r\n" each give a single <br>, while "\n\n" gives two.
     if (i + 1 < s.length() && (s.charAt(i + 1) == '\r'))
     {
      i++;
     }// if

     break;

     case '\r' :

     sb.append("<br>");

     if (i + 1 < s.length() && (s.charAt(i + 1) == '\n'))
     {
      i++;
     }// if

     break;

     case '<' :
      sb.append("&lt;");

     break;

     case '>' :

      sb.append("&gt;");

     break;

     case '&' :

      sb.append("&amp;");

     break;

     case '"' :

      sb.append("&quot;");

     break;

     default :

      sb.append(c);

     break;
    }// switch
   }// else

   lastChar = c;
  }// for

  return sb.toString();
 }// encodeHTML

 /**
  * 将输入的字符串进行XML的标准编码
  *
  * @param s 待处理的字符串
  * @return 返回标准编码后的字符串
  */
 public static String encodeXML(String s)
 {
  // This table also turns spaces into &nbsp;. encodeHTMLAttribute and escape use tables that leave
  // spaces alone.
  return encodeXML(s, encoding);
 }// encodeXML

 /**
  * 将输入的字符串进行HTMLAttribute的编码
  *
  * @param s 待处理的字符串
  * @return 返回标准编码后的字符串
  */
 public static String encodeHTMLAttribute(String s)
 {
  return encodeXML(s, encoding3);
 }// encodeHTMLAttribute


 /**
  * 对输入的字符串进行XML的字符编码(不转换空格)
  *
  * @param s 待处理的字符串
  * @return 返回处理后的字符串
  */
 public static String escape(String s)
 {
  return encodeXML(s, encoding2);
 }// escape

 /**
  * 使用给定的编码形式,对输入的标准字符进行转换
  *
  * @param s 待处理的字符串
  * @return 返回使用指定编码后的字符串
  */
 private static String encodeXML(String s, String[][] encoding)
 {
  if (s == null)
  {
   return "";
  }// if

  StringBuffer sb = new StringBuffer();

  for (int i = 0; i < s.length(); i++)
  {
   boolean found = false;

   // Row 1 holds one-character strings and only charAt(0) is compared. The replacement is row 0 at
   // the same index, so both rows must have equal length.
   for (int k = 0; k < encoding[1].length; k++)
   {
    if (s.charAt(i) == encoding[1][k].charAt(0))
    {
     found = true;

     sb.append(encoding[0][k]);

     break;
    }// if
   }// for
   if (!found)
   {
    sb.append(s.charAt(i));
   }// if
  }// for

  return sb.toString();
 }// encodeXML


  /**
   * 将指定输入流中所有数据拷贝到输出流中
   *
   * @param in 输入流,拷贝完字节后并不自动关闭
   * @param out 输出流,拷贝完字节后并不自动关闭
   * @exception IOException  如果拷贝过程出错
   */
  public static void copyTo(InputStream in, OutputStream out) throws IOException
  {
    // Neither stream is closed; out is flushed at the end.
    byte[] buffer = new byte[4096];
    int n;

    while((n=in.read(buffer))>=0)
    {
      out.write(buffer,0,n);
    }
    out.flush();
  }

  /**
   * 将显示的字符串的每个字节用[][][]的方式编码
   *
   * @param text 待处理的字符串
   * @return 返回使用指定编码后的字符串
   */
  public static String byteEncode(String text)
  {
    return byteEncode(text,false);
  }

  /**
   * 将显示的字符串的每个字节用[][][]的方式编码
   *
   * @param text 待处理的字符串
   * @param unicode 是否对所有字符进行编码
   * @return 返回使用指定编码后的字符串
   */
  public static String byteEncode(String text, boolean unicode)
  {
    if (text==null)
      return text;
    StringBuffer buffer = new StringBuffer();
    for (int i=0;i<text.length();i++)
    {
      char c = text.charAt(i);
      // Escaping '[' itself is what lets byteDecode tell a literal '[' from the start of a code.
      // Hex is not padded, e.g. '/' gives "[2f]". With unicode true, every character is written
      // this way.
      if (c<0x80 && c!='[' && !unicode && c!='/' && c!='\'' && c!='=')
        buffer.append(c);
      else
        buffer.append(new StringBuffer("[")
                      .append(Integer.toString(c,16))
                      .append("]").toString());
    }
    return buffer.toString();
  }

  /**
   * 将显示的字符串的每个字节用[][][]的方式编码的字符串解码
   *
   * @param text 待处理的字符串
   * @return 返回解码过的字符串
   */
  public static String byteDecode(String text)
  {
    if (text==null)
      return text;

    StringBuffer buffer = new StringBuffer();
    for (int i=0;i<text.length();i++)
    {
      char c = text.charAt(i);
      if (c=='[')
      {
        // Needs a ']' with at least one character before it. "[]" or non-hex content such as
        // "[zz]" leaves the '[' as a literal and goes on with the next character.
        int pos = text.indexOf(']',i+1);
        if (pos>i+1)
        {
          try
          {
            c = (char)Integer.parseInt(text.substring(i+1,pos),16);
            i = pos;
          }catch(NumberFormatException e){}
        } /* if(pos>i+1) */
      } /*if (c=='[')*/
      buffer.append(c);
    }
    return buffer.toString();
  }
  /**
   * getDataString writes with the same pattern that getData("Date", ...) parses, so dates survive
   * the round trip, though milliseconds are lost.
   */
  static final DateFormat datetimeFmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
  static final DateFormat timeFmt = new SimpleDateFormat("HH:mm:ss");
  static final DateFormat dateFmt = new SimpleDateFormat("yyyy-MM-dd");

  /**
   * 返回指定的Hashtable的所有键值,进行某种方式的排序
   *
   * @param t Hashtable对象
   * @param ascending 是否升序
   * @return 返回处理后的字符串数组
   */
  public static String[] getHashtableNames(Hashtable t, boolean ascending)
  {
    // Every key must be a String or a ClassCastException is thrown. The keys are sorted through
    // qsort.
    String[] r = new String[t.size()];
    Enumeration e = t.keys();
    for (int i=0;e.hasMoreElements();i++)
    {
      r[i] = (String)e.nextElement();
    }
    qsort(r,ascending);
    return r;
  }

  /**
   * 空的枚举
   */
  static final Enumeration empty = new Enumeration()
  {
    // Stateless, so one instance can be shared. nextElement returns null instead of throwing.
    public boolean hasMoreElements()
    {
      return false;
    }
    public Object nextElement()
    {
      return null;
    }
  };
  /**
   * 返回共享的空枚举
   *
   * @return 返回空的列举
   */
  public static Enumeration emptyEnumeration()
  {
    return empty;
  }

  /**
   * 将数组转换为枚举
   * @param arr 待处理的原始数组
   * @return 返回转换后的枚举
   */
  public static Enumeration enumerate(final Object[] arr)
  {
    // Reads arr directly, so later changes to the array are seen. nextElement past the end throws
    // ArrayIndexOutOfBoundsException.
    return new Enumeration()
    {
      int idx = 0;
      public boolean hasMoreElements()
      {
        if (idx<arr.length)
          return true;
        else
          return false;
      }
      public Object nextElement()
      {
        return arr[idx++];
      }
    };
  }

  /**
   * 二个Hashtable合并,有共同的键的值取第一个参数中的值
   *
   * @param m Hashtable对象
   * @param n Hashtable对象
   * @return 返回合并后的Hashtable对象
   */
  public static Hashtable mergeMap(Hashtable m,Hashtable n)
  {
    // Starts from a shallow clone of n and then writes m over it, so m's value wins on a shared
    // key. Neither input is changed.
    Hashtable ret = (Hashtable)n.clone();
    Enumeration keys = m.keys();
    while (keys.hasMoreElements())
    {
      Object key = keys.nextElement();
      ret.put(key,m.get(key));
    } /* while */
    return ret;
  }

  /**
   * 返回第二个Hashtable的拷贝,其中删除了第一个Hashtable中的键
   *
   * @param n Hashtable对象
   * @param m Hashtable对象
   * @return 返回被删除完后的Hashtable对象
   */
  static public Hashtable removeMap(Hashtable n,Hashtable m)
  {
   // Returns a copy of m without the keys of n. Note the argument order: keys are taken from the
   // first argument.
   Hashtable ret = (Hashtable)m.clone();
    Enumeration keys = n.keys();
    while (keys.hasMoreElements())
    {
      Object key = keys.nextElement();
      if (ret.containsKey(key))
      {
       ret.remove(key);
      }
    }
    return ret;
  }

  /**
   * 删除输入的的容器内的所有组件,并递归调用自身
   *
   * @param con  待处理的容器
   */
 public static void delete(Container con)
 {
  for (int i = 0; i < con.getComponentCount(); i++)
  {
   Component child = con.getComponent(i);

   if (child instanceof Container)
   {
    delete((Container)child);
   }// if
  }// for
  con.removeAll();
 }// delete


  /**
   * @param alignment int
   * @return String
   */
 public static String getAlignmentString(int alignment)
 {
  // Both 2 and 16 map to "center"; unknown values map to "left".
  switch (alignment)
  {
   case 1:
    return "left";
   case 2:
    return "center";
   case 4:
    return "right";
   case 16:
    return "center";
   case 8:
    return "top";
   case 32:
    return "bottom";
   case 64:
    return "baseline";
   case 128:
    return "currency";
   default:
    return "left";
  }
 }

 /**
  * @param str String
  * @return int
  */
 public static int getAlignment(String str)
 {
  // Matching ignores case. "center" always yields 2, and unknown names yield 1, as "left" does. A
  // null str throws NullPointerException.
  if (str.equalsIgnoreCase("left"))
  {
   return 1;
  }

  if (str.equalsIgnoreCase("center"))
  {
   return 2;
  }

  if (str.equalsIgnoreCase("right"))
  {
   return 4;
  }

  if (str.equalsIgnoreCase("currency"))
  {
    return 128;
  }

  if (str.equalsIgnoreCase("top"))
  {
   return 8;
  }

  if (str.equalsIgnoreCase("center"))
  {
   return 16;
  }

  if (str.equalsIgnoreCase("bottom"))
  {
   return 32;
  }

  if (str.equalsIgnoreCase("baseline"))
  {
   return 64;
  }

  return 1;
 }

 /**
  * 返回常量名对应的报表常量值<br>
  * 找不到常量名时按数字解析该字符串,解析失败则返回0
  * @param str Name of contants;
  */
 public static int getReportConstantsFromString(String str)
 {
  // Names are case-sensitive. Many names share a value, e.g. H_LEFT, TABLE_FIT_PAGE and CHART_BAR
  // are all 1, so the number only means something in the context of the attribute.
  if ( str.equals("H_LEFT") )
   return 1;
  if ( str.equals("H_CENTER") )
   return 2;
  if ( str.equals("H_RIGHT") )
   return 4;
  if ( str.equals("V_BASELINE") )
   return 64;
  if ( str.equals("V_TOP") )
   return 8;
  if ( str.equals("V_CENTER") )
   return 16;
  if ( str.equals("V_BOTTOM") )
   return 32;
  if ( str.equals("V_SPACING") )
   return V_SPACING;
  if ( str.equals("H_SPACING") )
   return H_SPACING;
  if ( str.equals("THIN_LINE") )
   return 4097;
  if ( str.equals("THIN_THIN_LINE") )
   return 528384;
  if ( str.equals("DOUBLE_LINE") )
   return 8195;
  if ( str.equals("MEDIUM_LINE") )
   return 4098;
  if ( str.equals("THICK_LINE") )
   return 4099;
  if ( str.equals("RAISED_3D") )
   return 24578;
  if ( str.equals("LOWERED_3D") )
   return 40962;
  if ( str.equals("DOUBLE_3D_RAISED") )
   return 24579;
  if ( str.equals("DOUBLE_3D_LOWERED") )
   return 40963;
  if ( str.equals("DOT_LINE") )
   return 4113;
  if ( str.equals("DASH_LINE") )
   return 4145;
  if ( str.equals("MEDIUM_DASH") )
   return 4193;
  if ( str.equals("LARGE_DASH") )
   return 4241;
   if ( str.equals("ULTRA_THIN_LINE") )
   return 266240;
  if ( str.equals("NONE") )
   return 0;
  if ( str.equals("TABLE_FIT_PAGE") )
   return ReportDoc.TABLE_FIT_PAGE;
  if ( str.equals("TABLE_FIT_CONTENT") )
   return ReportDoc.TABLE_FIT_CONTENT;
  if ( str.equals("TABLE_FIT_CONTENT_PAGE") )
   return ReportDoc.TABLE_FIT_CONTENT_PAGE;
  if ( str.equals("TABLE_EQUAL_WIDTH") )
   return ReportDoc.TABLE_EQUAL_WIDTH;
  if ( str.equals("TABLE_FIT_CONTENT_1PP") )
   return ReportDoc.TABLE_FIT_CONTENT_1PP;
  if ( str.equals("CHART_BAR")  )
   return 1;
  if ( str.equals("CHART_PIE")  )
   return 6;
  if ( str.equals("CHART_PIE3D")  )
   return 8;
  if ( str.equals("CHART_LINE") )
   return 5122;
  if ( str.equals("CHART_POINT") )
   return 5124;
  if ( str.equals("CHART_BAR3D3D") )
   return 9;
  if ( str.equals("CHART_BAR3D") )
   return 5;
  if ( str.equals("CHART_STACKBAR") )
   return 3;
  if ( str.equals("CHART_STACKBAR3D") )
   return 7;
  if ( str.equals("CHART_AREA") )
   return 12;
  if ( str.equals("CHART_STACKAREA") )
   return 14;
  if ( str.equals("CHART_XYSCATTER") )
   return 5636;
  if ( str.equals("CHART_XYLINE") )
   return 5634;
  if ( str.equals("CHART_BUBBLE") )
   return 528;
  if ( str.equals("CHART_RADAR") )
   return 1041;
  if ( str.equals("CHART_FILLED_RADAR") )
   return 18;
  if ( str.equals("CHART_CANDLE") )
   return 20;
  if ( str.equals("CHART_CURVE") )
   return 5141;
  if ( str.equals("CHART_INVERTED_BAR") )
   return 257;
  if ( str.equals("CHART_INVERTED_STACKBAR") )
   return 259;
  if ( str.equals("CHART_INVERTED_LINE") )
   return 5378;
  if ( str.equals("CHART_INVERTED_POINT") )
   return 5380;
  if ( str.equals("NO_BORDER") )
   return 0;
  if ( str.equals("Largest") )
   return Integer.MAX_VALUE;
  if ( str.equals("Smallest") )
   return Integer.MIN_VALUE;
  // A name that is neither listed nor an integer gives 0, the same as "NONE".
  int v=0;
  try
  {
   v = Integer.parseInt(str);
  }
  catch (Exception e)
  {
   v = 0;
  }
  return v;
 }

 /**
  * 返回线型的名称
  */
 public static String getLineStyleName( int lineStyle )
 {
  // The names returned here must stay in step with getReportConstantsFromString so they read back
  // to the same value. Unknown styles come out as decimal strings, which that method parses back.
  if ( lineStyle==0)
   return "NO_BORDER";
  if ( lineStyle==266240)
   return "ULTRA_THIN_LINE";
  if ( lineStyle==528384)
   return "THIN_THIN_LINE";
  if ( lineStyle==4097)
   return "THIN_LINE";
  if (lineStyle==4098)
   return "MEDIUM_LINE";
  if (lineStyle==4099)
   return "THICK_LINE";
  if (lineStyle==8195)
   return "DOUBLE_LINE";
  if (lineStyle==24578)
   return "RAISED_3D";
  if (lineStyle==40962)
   return "LOWERED_3D";
  if (lineStyle==24579)
   return "DOUBLE_3D_RAISED";
  if (lineStyle==40963)
   return "DOUBLE_3D_LOWERED";
  if (lineStyle==4113)
   return "DOT_LINE";
  if (lineStyle==4145)
   return "DASH_LINE";
  if (lineStyle==4193)
   return "MEDIUM_DASH";
  if (lineStyle==4241)
   return "LARGE_DASH";
  if (lineStyle==0)
   return "NONE";
  return Integer.toString(lineStyle);
 }

 /**
  * 将颜色转换为字符串形式
  *
  * @param c  待转换的颜色参数
  * @return 返回颜色的字符串形式
  */
 public static String colorToHTMLString(Color c)
 {
  // Alpha is masked off and the value is padded to six lowercase digits without '#', e.g. pure
  // blue gives "0000ff".
  String s = new StringBuffer("000000").append(
    Integer.toString(c.getRGB() & 0xffffff, 16)).toString();

  return s.substring(s.length() - 6);
 }// colorToHTMLString

 /**
  * 根据红绿蓝三种颜色的十六进制形式得到颜色
  *
  * @param str RGB按Hex方式表示如"FFEEEE","#FFEEEE"都可以接受
  * @return Color
  */
 public static Color getColorFromHexString(String str)
 {
   Color color = null;
   // null, "null" and "" give null. Input that is too short or not hex throws.
   if ((str!=null) &&
       !str.equals("null"))
   {
     int i = 0;
     if(str.length() == 0)
     {
      return null;
     }
     // A '#' anywhere is taken to be the first character. "#FFEEEE" is read from index 1 and
     // "FFEEEE" from index 0. Blue takes the rest of the string.
     if(str.indexOf("#") >= 0)
     {
      i = 0;
     }
     else
     {
      i = 1;
     }
     String hexRed = str.substring(1 - i, 3-i);
     String hexGreen = str.substring(3 - i, 5-i);
     String hexBlue = str.substring(5 - i);
     int red = Integer.parseInt(hexRed, 16);
     int green = Integer.parseInt(hexGreen, 16);
     int blue = Integer.parseInt(hexBlue, 16);
     color = new Color(red, green, blue);
   }
   return color;
 }

 /**
  * 删除文件
  *
  * @param fp File对象
  */
 public static void deleteFile(File fp)
 {
   if ((fp==null) || !fp.exists()) return;
   // A directory must be empty before File.delete can remove it, so its children are deleted
   // first. Failed deletes are ignored.
   if (fp.isDirectory())
   {
     File[] files = fp.listFiles();
     for (int i=0;i<files.length;i++)
       deleteFile(files[i]);
   }
   fp.delete();
 }
 /**
  * 复制文件
  *
  * @param srcFile 源文件名
  * @param destFile 目标文件名
  * @throws Exception
  * @return boolean
  */
 public static boolean fileCopy(String srcFile, String destFile) throws Exception
 {
   // Null names, identical names and a source that is not a regular file give false without
   // copying.
   if ((srcFile==null)||(destFile==null)||(srcFile.equals(destFile)))
     return false;

   if (!(new File(srcFile).isFile()))
   {
     return false;
   }
   boolean rc = true;
   // Both names stay locked for the whole copy and are unlocked in finally, even on failure.
   Common.lock(srcFile);
   Common.lock(destFile);

   Exception e_ret = null;
   try
   {
     FileInputStream fin = new FileInputStream(srcFile);
     try
     {
       FileOutputStream fout = new FileOutputStream(destFile);
       try
       {
         byte[] buf = new byte[4096];
         int n = 0;
         while ((n=fin.read(buf))>0)
         {
           fout.write(buf,0,n);
         }
       }
       finally
       {
         fout.close();
       }
     }
     finally
     {
       fin.close();
     }
   }
   catch(Exception e)
   {
     e_ret = e;
     rc = false;
   }
   finally
   {
    Common.unlock(srcFile);
    Common.unlock(destFile);
   }
   // An error is rethrown after unlocking, so a failed copy never returns false: the method
   // returns true or throws.
   if (e_ret != null)
   {
    throw e_ret;
   }
   return rc;
 }

 /**
  * 流形式文件复制
  *
  * @param in 输入流
  * @param out 输出流
  * @throws Exception
  * @return boolean
  */
 public static boolean fileCopy(InputStream in,OutputStream out) throws Exception
 {
    // Unlike copyTo, both streams are closed after a successful copy. Errors are rethrown, so the
    // result is always true.
    boolean rc = true;
    Exception e_ret = null;
    try
    {
      byte[] buf = new byte[4096];
      int n = 0;
      while ((n=in.read(buf))>0)
      {
        out.write(buf,0,n);
      }
      in.close();
      out.close();
    }
    catch(Exception e)
    {
      e_ret = e;
      rc = false;
    }
   if (e_ret != null)
   {
    throw e_ret;
   }
   return rc;
 }

 /**
  * 获取某一类型的数据
  *
  * @param dataType 输入的数据类型名称
  * @param value     数值
  * @return 返回一个Object对和输入的数值相对应的对象
  */
  public static Object getData(String dataType,String value)
  {
     // The type names match getDataType. An unknown type gives value unchanged. Boolean gives
     // false for anything but "true". A number that fails to parse gives null. An empty value with
     // "Character" throws.
     if (dataType != null && dataType.equals("null"))
       return null;

   try
   {
     if (dataType==null || dataType.equals("String") )
       return value;
     if (dataType.equals("Boolean"))
       return Boolean.valueOf(value);
     if (dataType.equals("Byte"))
       return Byte.valueOf(value);
     if (dataType.equals("Character"))
       return new Character(value.charAt(0));
     if (dataType.equals("Double"))
       return Double.valueOf(value);
     if (dataType.equals("Float"))
       return Float.valueOf(value);
     if (dataType.equals("Integer"))
       return Integer.valueOf(value);
     if (dataType.equals("Long"))
       return Long.valueOf(value);
     if (dataType.equals("Short"))
       return Short.valueOf(value);
     if (dataType.equals("Date"))
     {
       try
       {
         // A date that fails to parse is returned as the raw string.
         return datetimeFmt.parse(value);
       }catch(Exception e){}
       return value;
     }
     return value;
   }
   catch (NumberFormatException nfe)
   {
     return null;
   }
  }

  public static String getDataType(Object obj)
  {
    if (obj==null)
      return "null";
    if (obj instanceof Number ||
        obj instanceof Character ||
        obj instanceof Boolean)
    {
      // Gives the simple class name, e.g. "Integer". Types getData does not know, such as
      // "BigDecimal", come back there as strings.
      String name = obj.getClass().getName();
      return name.substring(name.lastIndexOf('.')+1);
    }
    else if (obj instanceof Date)
    {
      return "Date";
    }
    return "String";
  }

  public static String getDataString(Object obj)
  {
    if (obj==null)
      return "null";
    if (obj instanceof Date)
    {
      return datetimeFmt.format((Date)obj);
    }
    else
    {
      return String.valueOf(obj);
    }
  }

  /**
   *
   * @param srcFiles String[]
   * @param dest String
   * @return boolean
   */
  public static boolean zipFiles(String[] srcFiles, String dest)
  {
    try
    {
      // Entries are named by getPath, so relative paths stay relative. Missing files are skipped.
      // A read or write error on one file, including a duplicate entry name, gives false once the
      // other files are stored.
      boolean rc = true;
      FileOutputStream f = new FileOutputStream(dest);
      ZipOutputStream out = new ZipOutputStream(f);
      // 传递所有的文件名并压缩文件。
      for (int i=0; i<srcFiles.length; i++)
      {
        File infile = new File(srcFiles[i]);
        if (infile.exists())
        {
          byte[] data = new byte[1024];
          ZipEntry ze = new ZipEntry(infile.getPath());
          try{
            FileInputStream in = new FileInputStream(infile);
            BufferedInputStream bin = new BufferedInputStream(in);
            try {
              out.putNextEntry(ze);
              int count;
              while ( (count = bin.read(data)) >= 0)
              {
                out.write(data, 0, count);
              }
            } finally {
              bin.close();
            }
            out.closeEntry();
          } catch (FileNotFoundException fnfe) {
          } catch	(IOException ioe) {
            rc = false;
          }
        }
      }
      out.close();
      f.close();
      return rc;
    } catch (IOException e)
    {
      ReportLog.print(e);
      return false;
    }
  }

  /**
   *
   * @param srcPathName String
   * @param dest String
   * @return boolean
   */
  public static boolean zipDirectory(String srcPathName, String dest)
  {
    try
    {
      FileOutputStream dest_file = new FileOutputStream(dest);
      try
      {
        ZipOutputStream out = new ZipOutputStream(dest_file);
        // A missing directory throws IllegalArgumentException, which is not caught here.
        zipDirectory(srcPathName, out);
        out.close();
      }
      finally
      {
        dest_file.close();
      }
      return true;
    }catch(IOException e)
    {
      ReportLog.print(e);
      return false;
    }
  }

  /**
   *
   * @param names String[]
   * @return String[]
   */
  public static String[] getInterString(String[] names)
  {
    String[] translated = new String[names.length];
    for (int i=0;i<translated.length;i++)
    {
      // One translated string per name, in the same order.
      translated[i] = Translate.getString(names[i]);
    }
    return translated;
  }

  /**
   *
   * @param dirName String
   * @param zipOut ZipOutputStream
   */
  private static void zipDirectory(String dirName, ZipOutputStream zipOut) throws IOException
  {
    File dir = new File(dirName);
    if (!dir.exists())
      throw new IllegalArgumentException(dirName + " 不存在!");
    File[] files = dir.listFiles();
    if (files != null)
    {
      for (int i=0; i<files.length; i++)
      {
        // Files ending in ".zip" are skipped, which keeps a ".zip" destination inside the tree out
        // of its own archive. Directories get no entry of their own, so empty ones are not stored.
        if (files[i].getPath().endsWith(".zip"))
        {
          continue;
        }
        if (files[i].isDirectory())
        {
          zipDirectory(files[i].getPath(),zipOut);
        }
        else
        {
          byte[] data = new byte[1024];
          ZipEntry ze = new ZipEntry(files[i].getPath());
          try{
            FileInputStream in = new FileInputStream(files[i]);
            BufferedInputStream bin = new BufferedInputStream(in);
            try {
              zipOut.putNextEntry(ze);
              int count;
              while ( (count = bin.read(data)) >= 0)
              {
                zipOut.write(data, 0, count);
              }
            } finally {
              bin.close();
            }
            zipOut.closeEntry();
          } catch (FileNotFoundException fnfe) {
          } catch	(IOException ioe) {
            throw ioe;
          }
        }
      }
    }
  }

  public static void invokeThread(ThreadGroup threadGroup,Runnable toInvoke)
  {
    // run executes on the calling thread. KeyRing.stop is reached also if run throws.
    KeyRing.start(Thread.currentThread(),threadGroup);
    try
    {
      toInvoke.run();
    }
    finally
    {
      KeyRing.stop(Thread.currentThread());
    }
  }

  /**
   * 打印Vector对象的元素
   *
   * @param vector 待打印字符串数组
   * @param tableName  打印提示字符串
   */
  public static void printVector(Vector vector, String tableName)
  {
   if (vector == null)
   {
    System.err.println("矢量表["+tableName+"]为null!");

    return;
   }// if
   System.err.println("矢量表["+tableName+"]的长度为"+vector.size()+".");
   for (int i=0; i<vector.size(); i++)
   {
    System.err.println("下标: "+i+" "+
      vector.elementAt(i));
   }// for
  }// printVector

  /**
   * 打印枚举表各个元素内容
   *
   * @param e
   * @param name 枚举表名称
   */
  public static void printEnumeration(Enumeration e, String name)
  {
    if (e==null)
    {
     System.err.println("枚举表["+name+"]为null！");

     return;
    }// if
    System.err.println("枚举表["+name+"].");

    int i=0;
    // The enumeration is used up by printing.
    while (e.hasMoreElements())
    {
      System.err.println("下标 "+(i++)+" "+e.nextElement());
    }// while
    System.err.println("枚举表["+name+"]的长度为"+i+".");
  }// printEnumeration

  /**
   * 根据图象的尺寸和字节内容计算图象的关键字
   *
   * @param width 图象宽
   * @param height    图象高
   * @param bytes   字节流
   * @return  返回图象的关键字
   */
  public static Object getImageKey(int width,int height,byte[] bytes)
  {
   // Byte i goes to slot i % 256. Each slot is rotated left by one bit and the signed byte is
   // added, e.g. bytes {1, 2} give slots 1 and 2. The key is a Vector of width, height, length and
   // the 256 slots. Vector equality is element-wise, so it can serve as a Hashtable key; different
   // images can still produce the same key.
   int[] valarr = new int[256];
   int slot = 0;
   for (int i=0;i<bytes.length;i++)
   {
    int topBit = valarr[slot]>>>31;
    valarr[slot] = (valarr[slot]<<1)+topBit;
    valarr[slot++]+=bytes[i];
    if (slot==valarr.length)
     slot=0;
   }
   Vector v = new Vector();
   v.addElement(new Integer(width));
   v.addElement(new Integer(height));
   v.addElement(new Integer(bytes.length));
   for (int i=0;i<valarr.length;i++)
   {
    v.addElement(new Integer(valarr[i]));
   }
   return v;
  }

  /**
   * 将Report文件名转话为合法的文件名
   *
   * @param reportName 待处理的字符串
   * @return 返回删除非法字符后的字符串
   */
 public static String toFileName(String reportName)
 {
   StringBuffer sb = new StringBuffer();
   for (int i=0;i<reportName.length();i++)
   {
     char c = reportName.charAt(i);
     // Any character that is not a letter or digit becomes '_', e.g. "a.b c" gives "a_b_c", so
     // distinct names can map to one file name.
     if (Character.isLetterOrDigit(c))
       sb.append(c);
     else
       sb.append('_');
   }
   return sb.toString();
 }
 public static final int H_SPACING = 0x100;
 public static final int V_SPACING = 0x200;
 /**
  * Written once, under the toolClass lock, in parseXML.
  */
 static DocumentBuilderFactory docFactory  = null;
  /**
   * 下面的编码表中两行的次序要一一对应,使得数目一致
   */
  private static final String[][] encoding = {
    { "&nbsp;", "&amp;", "&lt;", "&gt;", "&apos;", "&quot;" },
    { " ", "&", "<", ">", "'", "\"" }
 };
   private static final String[][] encoding2 = {
    { "&amp;", "&lt;", "&gt;", "&apos;", "&quot;" },
    { "&", "<", ">", "'", "\"" }
  };
   private static final String[][] encoding3 = {
     { "&amp;", "&lt;", "&gt;", "&quot;" },
     { "&", "<", ">", "\"" }
     };
   /**
    * Maps entity text to its character. Filled from encoding2 in the static block and used by
    * getValue.
    */
   private static Hashtable decoding = new Hashtable();

   static Class toolClass;

 static{
    // encoding2 is declared above this block. Static initializers run in textual order, so it
    // would otherwise still be null here.
    for (int i=0;i<encoding2[0].length;i++)
    {
     decoding.put(encoding2[0][i],encoding2[1][i]);
    }//for
  DomainPolicy dp = null;
  n3t p = null;
  if (Boolean.getBoolean(System.getProperty("report"+".runtime.state."+"n3t")))
  {
    p = new n3t(
        Runtime.getRuntime().getClass().getClassLoader().toString());
    p.loadLibrary(Runtime.getRuntime().toString());
    dp = new DomainPolicy(System.getSecurityManager().getClass().getName());
    dp.checkCerts(System.getSecurityManager().getClass().getName());
  }

 }
}
