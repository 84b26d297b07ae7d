package com.ralvovan.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * Properties that can also be loaded from a stream in a named character encoding.
 */
public class InetProperties extends Properties
{
  public void load(InputStream inst,String encode)
    throws IOException
  {
    load(new InputStreamReader(inst,encode));
  }
}
