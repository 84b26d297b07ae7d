package com.ralvovan;

/**
 * A band (header/content/footer) of a section element; the parent of elements placed in sections; getBinding(id) finds a data binding.
 */
public class SectionBand {

    public Object getBinding(String s) {
        throw new UnsupportedOperationException("NOT WRITTEN: SectionBand.getBinding: A band");
    }
}
