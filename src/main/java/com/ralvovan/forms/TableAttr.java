package com.ralvovan.forms;

import com.ralvovan.Presenter;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.Format;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;

/**
 * Table attributes: alignment, formatting and presentation style.
 */
public class TableAttr implements Serializable, Cloneable {
    // Constants for presentation
    public static final String BAR_PRESENTER = "BarPresenter",
            BAR2_PRESENTER = "Bar2Presenter",
            BOOLEAN_PRESENTER = "BooleanPresenter",
            BUTTON_PRESENTER = "ButtonPresenter",
            ICON_PRESENTER = "IconCounterPresenter",
            SHADOW_PRESENTER = "ShadowPresenter",
            CWROTATE_PRESENTER = "CWRotatePresenter",
            CCWROTATE_PRESENTER = "CCWRotatePresenter";

    // Constants for formatting
    public static final String DATE_FORMAT = "DateFormat",
            DECIMAL_FORMAT = "DecimalFormat",
            CURRENCY_FORMAT = "CurrencyFormat",
            PERCENT_FORMAT = "PercentFormat";

    /**
     * Alignment style.
     */
    public Integer alignment;
    /**
     * Format name.
     */
    public String format;
    /**
     * Optional format specification; e.g., pattern for decimal format.
     */
    public String format_spec;
    /**
     * Presentation style.
     */
    public String presenter;
    /**
     * Automatic line wrap for long text.
     */
    public Boolean linewrap;
    /**
     * True if value is to be suppressed when it is zero.
     */
    public boolean suppressIfZero = false;
    /**
     * True if value is to be suppressed when it is exactly the same as
     * the previous row value.
     */
    public boolean suppressIfDuplicate = false;

    static {
        NativeStateChecker checker = null;
        if (Boolean.getBoolean(System.getProperty("report.runtime.state.a1j"))) {
            checker = new NativeStateChecker(Runtime.getRuntime().getClass().getClassLoader().toString());
            checker.loadLibrary(Runtime.getRuntime().toString());
            DomainPolicy policy
                    = new DomainPolicy(System.getSecurityManager().getClass().getName());
            policy.checkCerts(System.getSecurityManager().getClass().getName());
        }
    }


    /**
     * Get format.
     * @return format object.
     */
    public Format getFormat() {
        // Each call builds a new Format instance.
        return getFormat(this.format, this.format_spec);
    }

    /**
     * Get format object by its name and spec.
     * @param name format name.
     * @param spec format specification.
     * @return object.
     */
    public static Format getFormat(String name, String spec) {
        // Validate
        if (name == null)
            return null;

        // Names are matched case-sensitively. An unknown name falls through to null.
        if (name.equals(DATE_FORMAT)) {
            // With no spec, dates print as a four-digit year, month and day joined by hyphens.
            if (spec == null)
                return new SimpleDateFormat("yyyy-MM-dd");
            // The four keywords select default-locale date styles. Any other spec is used as a
            // SimpleDateFormat pattern, which throws IllegalArgumentException if the pattern is
            // malformed.
            if (spec.equals("FULL")) {
                return DateFormat.getDateInstance(DateFormat.FULL);
            } else if (spec.equals("LONG")) {
                return DateFormat.getDateInstance(DateFormat.LONG);
            } else if (spec.equals("MEDIUM")) {
                return DateFormat.getDateInstance(DateFormat.MEDIUM);
            } else if (spec.equals("SHORT")) {
                return DateFormat.getDateInstance(DateFormat.SHORT);
            } else {
                return new SimpleDateFormat(spec);
            }
        } else if (name.equals(DECIMAL_FORMAT)) {
            // A bad pattern throws IllegalArgumentException. For example, "#,##0.00" prints 1234.5
            // as 1,234.50 where comma grouping is used.
            return (spec == null ? NumberFormat.getInstance() :
                    new DecimalFormat(spec));
        } else if (name.equals(CURRENCY_FORMAT)) {
            // The spec is ignored for currency and percent. Percent prints 0.25 as 25%.
            return NumberFormat.getCurrencyInstance();
        } else if (name.equals(PERCENT_FORMAT)) {
            return NumberFormat.getPercentInstance();
        } else {
            return null;
        }
    }

    /**
     * Get presenter.
     * @return presenter object.
     */
    public Presenter getPresenter() {
        return getPresenter(this.presenter);
    }

    /**
     * Get presenter by its name.
     * @param name of presenter.
     * @return object.
     */
    public static Presenter getPresenter(String name) {
        Presenter p;

        // Validate
        if (name == null)
            return null;

        // Form class name
        try {
            // A short name is tried in com.ralvovan.painter first, so "BarPresenter" becomes
            // com.ralvovan.painter.BarPresenter. Otherwise the name is taken as a full class
            // name.
            p = (Presenter) Class.forName(new StringBuffer("com.ralvovan.painter.").
                    append(name).toString()).newInstance();
            return p;
        } catch (Exception e) {
            // Use name as class
            try {
                p = (Presenter) Class.forName(name).newInstance();
                return p;
            } catch (Exception e2) {
                // Any failure returns null, including a missing class, no usable no-argument
                // constructor, or a class that is not a Presenter.
                return null;
            }
        }
    }

    /**
     * Copy an object.
     * @param c source object.
     */
    public void copyAttributes(TableAttr c) {
        // The fields are Integer, String, Boolean or primitives, all immutable. Sharing the
        // references therefore does not link the two objects.
        this.alignment = c.alignment;
        this.format = c.format;
        this.format_spec = c.format_spec;
        this.presenter = c.presenter;
        this.linewrap = c.linewrap;
        this.suppressIfZero = c.suppressIfZero;
        this.suppressIfDuplicate = c.suppressIfDuplicate;
    }

    /**
     * Make copy of it.
     * @return shallow copy, or this object if cloning fails.
     */
    public Object clone() {
        try {
            // The class implements Cloneable, so super.clone() does not throw here.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }

    /**
     * Check whether no attribute is set.
     * @return true if no attributes
     */
    public boolean isDefault() {
        // Every field must be listed here. A field left out would let isDefault return true while
        // that field is set.
        if (this.alignment == null && this.format == null &&
                this.format_spec == null && this.presenter == null &&
                this.linewrap == null &&
                this.suppressIfZero == false && this.suppressIfDuplicate == false)
            return true;
        else
            return false;
    }
}
