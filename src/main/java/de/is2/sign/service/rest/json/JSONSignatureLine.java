/*
 * Stores one stroke as four parallel lists, and index i of all four lists is the i-th sample. For
 * example, addPoint(10, 20, 100, 0) appends one value to each list.
 */
package de.is2.sign.service.rest.json;

import java.util.ArrayList;
import java.util.List;

/**
 * One stroke: its samples in order, as x, y, pressure and timestamp.
 */
public class JSONSignatureLine {

    private final List<Integer> x = new ArrayList<>();
    private final List<Integer> y = new ArrayList<>();
    private final List<Integer> p = new ArrayList<>();
    private final List<Integer> t = new ArrayList<>();

    public void addPoint(int x, int y, int p, int t) {
        this.x.add(x);
        this.y.add(y);
        this.p.add(p);
        this.t.add(t);
    }

    /**
     * The getters return the live lists, so adding to one list through them breaks the equal
     * lengths that addPoint keeps.
     */
    public List<Integer> getX() {
        return x;
    }

    public List<Integer> getY() {
        return y;
    }

    public List<Integer> getP() {
        return p;
    }

    public List<Integer> getT() {
        return t;
    }
}
