/*
 * Holds a mutable x, y point in points, such as each flow area's print head.
 */
package com.ralvovan;

import java.io.Serializable;

/**
 * A print position in points.
 */
public class Position implements Serializable {

    public float x;
    public float y;

    public Position(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Copies both coordinates, so the two positions change independently.
     */
    public Position(Position pos) {
        this(pos.x, pos.y);
    }
}
