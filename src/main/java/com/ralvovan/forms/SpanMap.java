/*
 * Keeps a list of rectangular spans packed as four shorts per entry (x, y, width, height) in one
 * growable array. Entries are added in order, resized in place by their origin, and looked up by
 * the first span that contains a given point.
 */
package com.ralvovan.forms;

import java.awt.Rectangle;
import java.io.Serializable;

public class SpanMap
  implements Cloneable, Serializable
{

  static final int INC = 10;
  short[] spans = new short[INC*4];
  int count = 0;
  int total = INC;

  public void add(int x, int y, int w, int h)
  {
    // When the array is full it grows by INC entries, so a map holding 10 entries gets a new array
    // of 80 shorts with room for 20.
    if (count >= total) {
      short newspans[] = new short[(total+INC)*4];
      System.arraycopy(spans, 0, newspans, 0, spans.length);
      spans = newspans;
      total += INC;
    }
    int offset = count*4;
    // Values are stored as shorts, so only values within the short range survive unchanged.
    spans[offset++] = (short) x;
    spans[offset++] = (short) y;
    spans[offset++] = (short) w;
    spans[offset++] = (short) h;
    count++;
  }

  public void set(int x, int y, int w, int h)
  {
    for (int i=0, offset=0; i<count; i++, offset += 4) {
      // Only the first entry with this exact origin is changed, and if none matches, nothing
      // happens.
      if (x == spans[offset] && y == spans[offset+1]) {
        spans[offset+2] = (short) w;
        spans[offset+3] = (short) h;
        return;
      }
    }
  }

  public Rectangle get(int x, int y)
  {
    for (int i=0, offset=0; i<count; i++, offset += 4) {
      int x1 = spans[offset];
      int y1 = spans[offset+1];
      int w = spans[offset+2];
      int h = spans[offset+3];
      // Offsets are relative to the queried point: a span at (2, 3) sized 4 by 5, queried at (3,
      // 4), yields Rectangle(-1, -1, 4, 3).
      if (x>=x1 && y>=y1 && x1+w>x && y1+h>y) {
        // the result is built with the y values first
        return new Rectangle (y1-y, x1-x, y1+h-y, x1+w-x);
      }
    }
    return null;
  }

  public void clear()
  {
    // The array keeps its size, and later adds overwrite the old entries.
    count = 0;
  }

  public Object clone()
  {
    try {
      SpanMap map = (SpanMap) super.clone();
      // The array is copied so the clone and the original don't share entries.
      map.spans = spans.clone();
      return map;
    } catch (Exception ex) {
      return null;
    }
  }
}
