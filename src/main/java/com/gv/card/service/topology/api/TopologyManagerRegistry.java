package com.gv.card.service.topology.api;

import com.gv.card.service.topology.api.card.BasicCardInformation;
import com.gv.card.service.topology.api.card.BasicFrameInformation;
import com.gv.card.service.topology.api.card.GvNodeCardActions;
import com.gv.card.service.topology.api.card.GvNodeCardListener;

/**
 * Service through which card drivers report their frames and cards to the Topology Manager, and
 * through which edits made on a card are handed back to the driver bound to that card.
 */
public interface TopologyManagerRegistry {
    /**
     * Registers a frame. A GV_NODE frame is shown as a node; any other frame is only kept.
     * @param frame The frame to register.
     * @throws IllegalStateException If a frame with the same id is already registered.
     */
    public void addFrame(BasicFrameInformation frame);

    /**
     * Unregisters a frame. An unknown frame is ignored.
     * @param frame The frame to unregister.
     */
    public void removeFrame(BasicFrameInformation frame);

    /**
     * Registers a card in a slot of its frame. A card on a frame that is not a GV_NODE frame is
     * ignored.
     * @param card The card to register.
     * @throws IllegalStateException If the card's frame is unknown or the card is already
     *         registered.
     */
    public void addCard(BasicCardInformation card);

    /**
     * Unregisters a card and empties its slot. An unknown card is ignored.
     * @param card The card to unregister.
     */
    public void removeCard(BasicCardInformation card);

    /**
     * Binds a registered card to the actions of its driver.
     * @param id Identifier of the card.
     * @param action The driver's actions for this card.
     * @return The listener through which the driver reports the card's state.
     * @throws IllegalStateException If the card is not registered or is already bound.
     */
    public GvNodeCardListener addGvNodeCard(String id, GvNodeCardActions action);

    /**
     * Unbinds a card from its driver and resets the card's state.
     * @param id Identifier of the card.
     */
    public void removeGvNodeCard(String id);

    /**
     * Sets the enabled option of a card.
     * @param cardId Identifier of the card.
     * @param value The option to enable.
     */
    public void setEnabledOptions(String cardId, String value);

    /**
     * Sets the mode of an input to the Fabric.
     * @param cardId Identifier of the card.
     * @param input Number of the input.
     * @param value The mode of the input.
     */
    public void setInputToFabric(String cardId, int input, String value);

    /**
     * Sets the mode of an output from the Fabric.
     * @param cardId Identifier of the card.
     * @param output Number of the output.
     * @param value The mode of the output.
     */
    public void setOutputFromFabric(String cardId, int output, String value);

    /**
     * Sets the redundancy mode of a card.
     * @param cardId Identifier of the card.
     * @param value The redundancy mode.
     */
    public void setRedundacyMode(String cardId, String value);

    /**
     * Sets the max stream bitrate mode of a card.
     * @param cardId Identifier of the card.
     * @param value The max stream bitrate mode.
     */
    public void setMaxStreamBitrateMode(String cardId, String value);

    /**
     * Sets the stream format of a card.
     * @param cardId Identifier of the card.
     * @param value The stream format.
     */
    public void setStreamFormat(String cardId, String value);

    /**
     * Sets the audio profile of a card.
     * @param cardId Identifier of the card.
     * @param value The audio profile.
     */
    public void setAudioProfile(String cardId, String value);

    /**
     * Sets the video RTP Payload Type of a card.
     * @param cardId Identifier of the card.
     * @param value The video RTP Payload Type.
     */
    public void setRtpPayloadTypeVideo(String cardId, String value);

    /**
     * Sets the audio RTP Payload Type of a card.
     * @param cardId Identifier of the card.
     * @param value The audio RTP Payload Type.
     */
    public void setRtpPayloadTypeAudio(String cardId, String value);

    /**
     * Sets the metadata RTP Payload Type of a card.
     * @param cardId Identifier of the card.
     * @param value The metadata RTP Payload Type.
     */
    public void setRtpPayloadTypeMetadata(String cardId, String value);

    /**
     * Sets the Global Rx Stream Format of a card.
     * @param cardId Identifier of the card.
     * @param value The Global Rx Stream Format.
     */
    public void setGlobalRxStreamFormat(String cardId, String value);

    /**
     * Sets the Global Rx Stream Format Mode of a card.
     * @param cardId Identifier of the card.
     * @param value The Global Rx Stream Format Mode.
     */
    public void setGlobalRxStreamFormatMode(String cardId, String value);

    /**
     * Sets the Rx Stream Video Format selection of a card.
     * @param cardId Identifier of the card.
     * @param value The Rx Stream Video Format selection.
     */
    public void setRxStreamVideoFormatSelection(String cardId, String value);

    /**
     * Sets the video format of an Rx stream.
     * @param cardId Identifier of the card.
     * @param rxInput Number of the Rx stream.
     * @param value The video format.
     */
    public void setRxStreamVideoFormat(String cardId, Integer rxInput, String value);

    /**
     * Asks for a card to reboot.
     * @param cardId Identifier of the card.
     * @param value The value handed to the driver.
     */
    public void setRebootCard(String cardId, String value);
}
