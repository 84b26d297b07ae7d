package com.ralvovan.http;

import com.ralvovan.beans.Report;

import javax.servlet.http.HttpServletRequest;

/**
 * Web report receive a <code>HttpServletRequest</code> and create a <code>Report</code> object.  
 */
public class WebReportEngine extends PageEngine {

	/**
	 * create the report of bound to the HttpServletRequest.<br> 
	 */
	public Report createReport(HttpServletRequest request) throws Exception {
		// The default builds no report; subclasses override this to supply one.
		return null;
	} 

	/**
	 * get all button to show on the toolbar.
	 */
	public int getAllEchoButton() { 
		// 65535 is 0xFFFF, with all of the low 16 bits set.
		return 65535;
	}
	
	/**
	 * override the method to set the startScript.
	 */
	public String getStartScript( HttpServletRequest request ) {
		return null;
	}
	
	/**
	 * override the method to set the endScript.
	 */
	public String getEndScript( HttpServletRequest request ) {
		return null;
	}
	
	/**
	 * override the method to set the Toolbar ID.
	 */
	public String getToolbarScript( HttpServletRequest request ) {
		return null;
	}
	
	/**
	 * return true if show Toolbar, otherwise return false.
	 */
	public boolean isShowToolbar() {
		return true;
	}
	
	/**
	 * check the request parameter before call createReport.<br>
	 * If some error not occurred, return null or nothing could be returned.<br>
	 * Or return the error message.
	 */
	public String validate(HttpServletRequest request){
		// Null means the parameters pass; doDefault also accepts an empty string as passing.
		return null;
	}
}
