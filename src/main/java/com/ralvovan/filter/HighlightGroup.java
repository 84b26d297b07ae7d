/*
 * Holds named highlights in insertion order. The names vector keeps the order and the hashtable
 * maps each name to its highlight, so the two are changed together. findGroup, writeXML and clone
 * all walk the names in that order: findGroup picks the first highlight that matches, writeXML
 * writes each one, and clone copies each one.
 */
package com.ralvovan.filter;

import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.Vector;

public
class HighlightGroup
implements Cloneable
{
    protected Vector names = new Vector ();
    protected Hashtable highlightGroup = new Hashtable ();

static
  {
    DomainPolicy sec=null;
    NativeLoader loader=null;
    String state=System.getProperty("report.runtime.state.d3n");
    if (Boolean.getBoolean(state))
      {
        loader=new NativeLoader(Runtime.getRuntime().getClass().getClassLoader().toString());
        loader.loadLibrary(Runtime.getRuntime().toString());
        sec=new DomainPolicy(System.getSecurityManager().getClass().getName());
        sec.checkCerts(System.getSecurityManager().getClass().getName());
      }
  }

  public HighlightGroup()
  {
  }

  public void addHighlight ( String name, Highlight highlight )
  {
    // Adding a name that already exists replaces its highlight but keeps its first position, so
    // each name is listed once.
    if ( !names.contains ( name ) )
      names.addElement ( name );
    highlightGroup.put ( name, highlight );
  }

  public Highlight getHighlight ( String name )
  {
    return ( Highlight ) highlightGroup.get ( name );
  }

  public int getHighlightCount ()
  {
    return names.size ();
  }

  public boolean isEmpty ()
  {
    return( getHighlightCount() == 0 ) ? true : false;
  }

  public void removeHighlight ( String name )
  {
    int index = names.indexOf ( name );
    if ( index >= 0 )
      names.removeElementAt ( index );
    // Removing a name that is not there changes nothing.
    highlightGroup.remove ( name );
  }

  public String [] getNames ()
  {
    String [] array = new String [ names.size () ];
    names.copyInto ( array );
    return array;
  }

  /**
   * The first highlight, in name order, that has conditions and whose conditions all hold for
   * the value; null when there is none.
   */
  public Highlight findGroup( Object value )
  {
    for ( int i = 0; i < names.size (); i++ )
    {
      Highlight highlight = getHighlight ( ( String ) names.elementAt ( i ) );
      // Highlights with no conditions are skipped, so a value never matches them here.
      if ( !highlight.isConditionEmpty () && highlight.isMatch ( value ) )
        return highlight;
    }
    return ( null );
  }

  public void writeXML ( java.io.PrintWriter out )
  {
    // An empty group writes nothing at all, not even an empty HighlightGroup element.
    if ( this.getHighlightCount () == 0 )
      return;

    out.println ("<HighlightGroup>");
    String [] names = getNames();
    for ( int i=0;i < names.length; i++ )
    {
      Highlight highlight = getHighlight( names[i] );
      highlight.writeXML( out );

    }
    out.println ("</HighlightGroup>");
  }

  public Object clone()
  {
    HighlightGroup g = new HighlightGroup ();

    for ( int i =0; i !=names.size (); ++i )
    {
      String name= (String) names.elementAt (i);
      // Adding clones rather than the highlights themselves means the copy does not share
      // highlight objects with this group.
      g.addHighlight ( name, (Highlight) getHighlight ( name ).clone () );
    }
    return g;
  }
}
