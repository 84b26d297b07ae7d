package com.ralvovan.forms.binding;

/**
 * Interface implemented by DefaultSummaryInfo; no member used directly.
 */
public interface SummaryInfo {


}
