package com.ralvovan;

import java.util.Properties;

/**
 * The report engine's configuration properties. A property set here is kept in the
 * engine's own table; one that is not set there is read from the system properties.
 */
public class SystemEnv {

    private static Properties prop = new Properties();

    public static String getProperty(String name) {
        String val = prop.getProperty(name);
        return (val != null) ? val : System.getProperty(name);
    }

    public static String getProperty(String name, String def) {
        String val = getProperty(name);
        return (val != null) ? val : def;
    }

    public static void setProperty(String name, String val) {
        prop.setProperty(name, val);
    }
}
