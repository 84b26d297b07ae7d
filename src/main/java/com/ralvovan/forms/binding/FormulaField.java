package com.ralvovan.forms.binding;

/**
 * Define a formula field
 */
public class FormulaField extends Field implements Cloneable {   
   String script;

   /**
     * Create a empty formulafield
     */
   public FormulaField() {
      this("");
   }

   /**
     * Create a field without prefix entity name
     */
   public FormulaField(String attribute) {
      this(attribute, "");
   }

   /**
     * Create a field without prefixing entity name
     */
   public FormulaField(String attribute, String script) {
      super(null, attribute);
	    setScript(script);      
   }

/**
 * Get script
 */
public String getScript() {
   return script;
}

/**
 * Set script; a null script is stored as a blank.
 */
public void setScript(String script) {
	// A null script becomes a single space; an empty string stays empty.
	script = (script != null) ? script : " ";	
	this.script = script;
}

public void setName(String name) {
	super.setAttributeName(name);
}

	public Object clone() {
		// Keeps the attribute and script, but the copy's entity is always null.
    	return new FormulaField(this.getAttributeName(), script);
			}	
}
