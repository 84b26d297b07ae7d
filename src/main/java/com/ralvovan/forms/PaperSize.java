package com.ralvovan.forms;

import com.ralvovan.Size;

/**
 * Static paper-size table: getSize(name) -> Size, getOrientation(name) -> int.
 * <p>
 * Sizes are in inches, portrait. Names are matched ignoring case.
 */
public class PaperSize {

    private static final Object[][] SIZES = {
        {"Letter", new Size(8.5, 11)},
        {"Legal", new Size(8.5, 14)},
        {"Executive", new Size(7.25, 10.5)},
        {"Tabloid", new Size(11, 17)},
        {"A3", new Size(11.69, 16.54)},
        {"A4", new Size(8.27, 11.69)},
        {"A5", new Size(5.83, 8.27)},
        {"B4", new Size(9.84, 13.9)},
        {"B5", new Size(6.93, 9.84)},
    };

    /**
     * 0 (landscape) for "Landscape", else 1 (portrait).
     */
    public static int getOrientation(String name) {
        return "Landscape".equalsIgnoreCase(name) ? 0 : 1;
    }

    /**
     * The portrait size in inches of a paper name, or null for a name not in the table.
     */
    public static Size getSize(String name) {
        for (int i = 0; name != null && i < SIZES.length; i++) {
            if (((String) SIZES[i][0]).equalsIgnoreCase(name)) {
                Size s = (Size) SIZES[i][1];
                return new Size(s.width, s.height);
            }
        }
        return null;
    }
}
