/*
 * Keeps ten ad component names in one shared static Vector, filled once when the class is loaded,
 * so each name's index follows the order of the addElement calls below.
 */
package com.lorratec.ad.model;

import java.util.Vector;

public class AdComponentNames {
    public static final Vector COMPONENT_NAMES = new Vector();

    static {
        COMPONENT_NAMES.addElement("icon");
        COMPONENT_NAMES.addElement("title");
        COMPONENT_NAMES.addElement("body");
        COMPONENT_NAMES.addElement("social");
        COMPONENT_NAMES.addElement("cta");
        COMPONENT_NAMES.addElement("store");
        COMPONENT_NAMES.addElement("price");
        COMPONENT_NAMES.addElement("rating");
        COMPONENT_NAMES.addElement("image");
        COMPONENT_NAMES.addElement("media");
    }
}
