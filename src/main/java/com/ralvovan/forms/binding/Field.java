package com.ralvovan.forms.binding;

import com.ralvovan.forms.Util;

import java.io.Serializable;

/**
 * Describes a field in a entity
 */
public class Field implements Cloneable, Serializable  {   
   String entity;
   String attr;

	public Field() {}

   /**
     * Create a field without prefixing entity name
     */
   public Field(String attribute) {
      this(null, attribute);
   }

   /**
     * Create a field
     */
   public Field(String entity, String attribute) {
      this.attr = attribute;
      this.entity = entity;
   }

/**
 * Get entity name of this field
 */
public String getEntityName() {
   return entity;
}

/**
 * Get attribute name of this field
 */
public String getAttributeName() {
   return attr;
}

          
/**
 * Get (qualified) name of this field = entity + "." + attribute.
 * If there is no entity the returned value is the attribute.
 */
public String getName() {
   // entity "order", attr "qty" gives "order.qty"; a null entity gives "qty".
   return (entity != null) ? (entity + "." + attr) : attr;
}
   
/**
 * @return see above ({@link #getName}).
 */
public String getQualifiedName() {
   return getName();
}

/**
 * Find a field
 */
public Field findField(String name) {
   // Matches the attribute only; the entity is not checked.
   if (Util.equals(attr, name)) return this;
   return null;
}     
   
/**
 * Find a field
 */
public Field findField(String entity, String attr) {
   if (Util.equals(this.entity, entity) && Util.equals(this.attr, attr))
	  return this;
   else
	  return null;
}
          
    /**
     * Check whether a field exists
     */
    public boolean contains(Field obj) {
        return equals(obj);
    }
    
	public boolean equals(Object obj) {
		if (obj == null || !(obj instanceof Field)) return false;
		// A field with a null name equals nothing, not even itself.
		if (getName() == null) return false;
		return getName().equals(((Field) obj).getName());
	}

	public int hashCode() {
	    return (getName() != null) ? getName().hashCode() : 0;
	}

	/**
	 * Returns the attribute alone, so name lookups in DefaultSummaryInfo ignore the entity.
	 */
	public String toString() {
		return getAttributeName();
	}
          
    protected void setAttributeName(String name) {
        this.attr = name;
    }
      
    protected void setEntityName(String name) {   	  
    	    this.entity = name;      
	}       
}
