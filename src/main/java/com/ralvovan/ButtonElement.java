package com.ralvovan;

/**
 * Public element interface for a form button; only implemented (ButtonElementDef), no member used directly.
 */
public interface ButtonElement extends ReportElement {


}
