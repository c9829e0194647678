package com.gv.card.service.topology.api.card;

/**
 * Immutable description of the module at the rear of a card, as a card driver reports it.
 */
public class GvNodeCardRearInformation {
    private final String name;

    /**
     * Constructor.
     * @param name Name of the rear module.
     */
    public GvNodeCardRearInformation(String name) {
        this.name = name;
    }

    /**
     * Name of the rear module.
     * @return The name of the rear module.
     */
    public String getName() {
        return name;
    }
}
