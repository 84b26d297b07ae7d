package com.ralvovan.painter;

import com.ralvovan.Painter;
import com.ralvovan.Presenter;
import java.awt.Dimension;
import java.awt.Graphics;

/**
 * Painter that draws an object through a Presenter: new PresenterPainter(obj, presenter), getPresenter().
 */
public class PresenterPainter implements Painter {

    public PresenterPainter(Object obj, Presenter presenter) {
        throw new UnsupportedOperationException("NOT WRITTEN: Painter that draws an object through a Presenter");
    }

    public Presenter getPresenter() {
        throw new UnsupportedOperationException("NOT WRITTEN: PresenterPainter.getPresenter: Painter that draws an object through a Presenter");
    }

    public Dimension getPreferredSize() {
        throw new UnsupportedOperationException("NOT WRITTEN: PresenterPainter.getPreferredSize: Painter that draws an object through a Presenter");
    }

    public boolean isScalable() {
        throw new UnsupportedOperationException("NOT WRITTEN: PresenterPainter.isScalable: Painter that draws an object through a Presenter");
    }

    public void paint(Graphics graphics, int n, int n2, int n3, int n4) {
        throw new UnsupportedOperationException("NOT WRITTEN: PresenterPainter.paint: Painter that draws an object through a Presenter");
    }
}
