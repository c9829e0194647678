package com.gv.card.service.topology.mvvm.controller.internal.model;

import java.util.Map;

/**
 * The root component defining a content topology.
 *
 */
public interface GvNode {
    /**
     * The id associated with this node.
     * @return The node id.
     */
    public String getId();

    /**
     * The name of the Node.
     * 
     * @return The name of the Node.
     */
    String getName();

    /**
     * The slots associated with this node.
     * @return the slots.
     */
    Map<Integer, GvNodeSlot> getSlots();
}
