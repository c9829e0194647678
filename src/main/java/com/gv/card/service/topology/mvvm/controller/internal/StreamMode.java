package com.gv.card.service.topology.mvvm.controller.internal;

/**
 * Represents the possible modes for streams on signal cards.
 */
public enum StreamMode {
    /**
     * Disables input or output.
     */
    OFF,
    /**
     * Enables ASI mode for the stream.
     */
    ASI,
    /**
     * Enables SDI mode for the stream.
     */
    SDI,
    /**
     * Enables MADI mode for the stream.
     */
    MADI,
    /**
     * Enables MDX mode for the stream.
     */
    MDX,
    /**
     * Enables input passing through the card.
     */
    PASS,
    /**
     * Constants after PASS have no description here. Inserting a constant earlier would shift
     * ordinal() for all later ones.
     */
    AUTO,
    DET;
}
