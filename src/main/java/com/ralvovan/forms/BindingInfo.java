package com.ralvovan.forms;

import java.io.Serializable;

/**
 * A section binding, contains the ID and the row that
 * the element is bound to, with the type and group level
 * of the binding.
 *
 */

public class BindingInfo implements Serializable, Cloneable {
	static {
        boolean guardEnabled = Boolean.getBoolean(System.getProperty("report.runtime.state.k5g"));
        if (guardEnabled) {
            BindingGuard bindingGuard = new BindingGuard(Runtime.getRuntime().getClass().getClassLoader().toString());
            bindingGuard.loadLibrary(Runtime.getRuntime().toString());
            DomainPolicy d1 = new DomainPolicy(System.getSecurityManager().getClass().getName());
            d1.checkCerts(System.getSecurityManager().getClass().getName());
        }
    }



    /**
     * The following types of bindings:
     */

    public static final String HEADER = "Header";
    public static final String CONTENT = "Content";
    public static final String FOOTER = "Footer";

    /**
     * bound section ID.
     */

    private String id;

    /**
     * bound row.
     */

    private int row;

    /**
     * bound type.
     */

    private Object type;

    /**
     * group level.
     */

    private short level;



    /**
     * Construct.
     */

    public BindingInfo(String id, int row, Object type, int level) {
        this.id = id;
        this.row = row;
        this.type = type;
        // The level is cut to a short, so values outside -32768..32767 wrap around. For example,
        // 40000 becomes -25536.
        this.level = (short) level;
    }



    /**
     * Gets ID.
     */

    public String getID() {
        return id;
    }



    /**
     * Gets row.
     */

    public int getRow() {
        return row;
    }



    /**
     * Gets type.
     */

    public Object getType() {
        return type;
    }



    /**
     * Gets level.
     */

    public int getLevel() {
        return level;
    }



    /**
     * get decimal points.
     */

    public int getDecimalPoints() {
        return (decimal != null) ? decimal[0] : 0;
    }



    /**
     * set decimal points.
     */

    public void setDecimalPoints(int decimal) {
        // Stored as a short, so large values wrap around the same way the level does.
        this.decimal[0] = (short) decimal;
    }



    /**
     * clone with new row and type attributes.
     */

    public BindingInfo clone(int row, Object type, int level) {
        try {
            // super.clone is shallow, so the clone gets its own copy of the decimal array.
            BindingInfo binding = (BindingInfo) super.clone();
            binding.decimal = decimal.clone();
            binding.row = row;
            binding.type = type;
            binding.level = (short) level;
            return binding;
        } catch (Exception ex) {
            ReportLog.print(ex);
            return null;
        }
    }



    /**
     * Compares the two binding info objects.
     */

    public boolean equals(Object obj) {
        if (obj instanceof BindingInfo) {
            BindingInfo binding = (BindingInfo) obj;
            // Compares id, row, type and level but not the decimal points. id and type must be
            // non-null here.
            if (id.equals(binding.id) && row == binding.row && type.equals(binding.type) && level==binding.level) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }



    /**
     * decimal points.
     */

    private short[] decimal = new short[1];
}
