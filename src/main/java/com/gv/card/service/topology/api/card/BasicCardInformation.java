package com.gv.card.service.topology.api.card;

/**
 * Immutable description of a card, as a card driver reports it.
 */
public class BasicCardInformation {
    private final String id;
    private final String frameId;
    private final String name;
    private final String devId;
    private final int slotNumber;

    /**
     * Constructor.
     * @param id Identifier of the card.
     * @param frameId Identifier of the card's frame.
     * @param name Name of the card.
     * @param devId Device identifier of the card.
     * @param slotNumber Number of the card's slot in its frame.
     */
    public BasicCardInformation(String id, String frameId, String name, String devId, int slotNumber) {
        this.id = id;
        this.frameId = frameId;
        this.name = name;
        this.devId = devId;
        this.slotNumber = slotNumber;
    }

    /**
     * Identifier of the card.
     * @return The identifier of the card.
     */
    public String getId() {
        return id;
    }

    /**
     * Identifier of the card's frame.
     * @return The identifier of the card's frame.
     */
    public String getFrameId() {
        return frameId;
    }

    /**
     * Name of the card.
     * @return The name of the card.
     */
    public String getName() {
        return name;
    }

    /**
     * Device identifier of the card.
     * @return The device identifier of the card.
     */
    public String getDevId() {
        return devId;
    }

    /**
     * Number of the card's slot in its frame.
     * @return The number of the card's slot.
     */
    public int getSlotNumber() {
        return slotNumber;
    }
}
