/*
 * Holds the one collection of format records and hands out their numeric indexes.
 * createFormatSeriesBiffElement must run once before getFormatSeriesBiffElement, and destroy
 * resets both static fields so it can run again. addFormat reuses the index of an equal stored
 * format, otherwise appends a new record numbered from 50 upward. Elements enter only through
 * addFormat, because the public addElement is emptied.
 */
package com.ralvovan.parse.excel;

import java.text.Format;
import java.util.Vector;

/**
 * Format_Series_Biff元素
 */

public class FormatSeriesBiffElement extends MultiBiffElement {
    /**
     * 无构造函数，单体模式
     */
    private static boolean instance = false;

    /**
     * After this, get throws until create is called again.
     */
    protected static void destroy() {
        instance = false;
        fseries = null;
    }

    /**
     * Starts at 50 in the constructor and rises by one per new format, so indexes are never reused
     * within one instance.
     */
    private int nextIndex = 0;

    private FormatSeriesBiffElement(){
        super(BiffConstants.FORMAT);
        nextIndex = 50;
    }

    private static FormatSeriesBiffElement fseries;

    /**
     * Throws rather than creating lazily when create has not run or destroy has cleared the
     * instance.
     */
    public static FormatSeriesBiffElement getFormatSeriesBiffElement(){
        if (fseries == null) {
            throw new NullPointerException("Format_Series_Biff为NULL");
        }
        return fseries;
    }

    /**
     * A second call without destroy in between throws ExcelSingletonException.
     */
    public static FormatSeriesBiffElement createFormatSeriesBiffElement(){
        if(!instance) {
            instance = true;
            fseries = new FormatSeriesBiffElement();
            return fseries;
        } else {
            throw new ExcelSingletonException("Format_Series_Biff元素已经存在.");
        }
    }
    
    /**
     * 增加新的Format,返回ID，当Format相同时，则返回相应的相同的ID
     */
    public int addFormat(Format oldFormat) {
        Vector v = super.getElements();
        // A null format maps to index 0 and adds nothing.
        if (oldFormat == null){
            return 0;
        } else {
            // Linear scan comparing every stored element with equals, so repeated formats cost one
            // pass each and return their earlier index.
            for(int i=0; i<v.size(); i++) {
                FormatBiffElement format = (FormatBiffElement) v.elementAt(i);
                if(format.equals(oldFormat)) {
                   // 不增加，并且返回相同的索引
                    return format.getIndex();
                }
            }
            // 增加并且返回新的索引
            super.addElement(FormatBiffElement.createFormatBiffElement(
                                oldFormat,
                                nextIndex)
                            );
            nextIndex ++;
            // Returns the index just assigned: the first add returns 50 and leaves nextIndex at 51.
            return nextIndex-1 >= 0 ? nextIndex-1 : 0 ;
        }
    }        

    /**
     * 增加新的Format,返回ID，当Format相同时，则返回相应的相同的ID
     */
    public int addFormat(String oldFormat) {
        // Same flow as the Format overload, with equality tested against a String.
        Vector v = super.getElements();
        if (oldFormat == null){
            return 0;
        } else {
            for(int i=0; i<v.size(); i++) {
                FormatBiffElement format = (FormatBiffElement) v.elementAt(i);
                if(format.equals(oldFormat)) {
                   // 不增加，并且返回相同的索引
                    return format.getIndex();
                }
            }
            // 增加并且返回新的索引
            super.addElement(FormatBiffElement.createFormatBiffElement(
                                oldFormat,
                                nextIndex)
                            );
            nextIndex ++;
            // Gives back the index just used, e.g. 51 on the second new format.
            return nextIndex-1 >= 0 ? nextIndex-1 : 0 ;
        }
    }        

    /**
     * Empty override: any element passed here is dropped, while addFormat still stores through
     * super.addElement.
     */
    public void addElement(BiffElement element) {
        // ====================
        // 改写基类中的方法，置为空，
        // 只是为了避免被使用
        // ====================
    }


}
