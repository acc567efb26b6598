package com.obnelor.graffitiview.graffitiViewDraw;

/**
 * One object drawn on a page (a pen stroke, a shape or a text), by its whiteboard object id.
 */
public class PacketBody {
    public int objid;
    public GraffitiItem item;
    // text size of a text object
    public int fontSize;
    // fill of a shape's inside; null for an outline only
    public FillStyle innerFill;

    public PacketBody(int objid, GraffitiItem item) {
        this.objid = objid;
        this.item = item;
    }
}
