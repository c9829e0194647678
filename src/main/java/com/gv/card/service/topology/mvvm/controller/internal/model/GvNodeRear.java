package com.gv.card.service.topology.mvvm.controller.internal.model;

/**
 * Represents the module at the rear of a card.
 */
public interface GvNodeRear {
    /**
     * Name of the Rear Module.
     * @return The Name of the Rear Module.
     */
    public String getName();
}
