package com.ralvovan.painter;

import com.ralvovan.Painter;
import com.ralvovan.Presenter;
import java.awt.Dimension;
import java.awt.Graphics;

/**
 * Painter that draws an object through a Presenter: new PresenterPainter(obj, presenter),
 * getPresenter().
 */
public class PresenterPainter implements Painter {

    private Object obj;
    private Presenter presenter;

    public PresenterPainter(Object obj, Presenter presenter) {
        this.obj = obj;
        this.presenter = presenter;
    }

    public Presenter getPresenter() {
        return presenter;
    }

    public Dimension getPreferredSize() {
        return presenter.getPreferredSize(obj);
    }

    /**
     * A presenter draws at any size it is given.
     */
    public boolean isScalable() {
        return true;
    }

    public void paint(Graphics g, int x, int y, int w, int h) {
        presenter.paint(g, obj, x, y, w, h);
    }
}
