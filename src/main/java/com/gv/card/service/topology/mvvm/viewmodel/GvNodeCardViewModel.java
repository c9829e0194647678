package com.gv.card.service.topology.mvvm.viewmodel;

import javafx.beans.property.IntegerProperty;
import javafx.beans.property.ListProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.StringProperty;

/**
 * View model of the card in one slot of a GV node, or of the empty slot. Its setters hand edits
 * to the card's driver.
 */
public interface GvNodeCardViewModel extends GvNodeCardViewModelActions {
    /**
     * The id of the card.
     * @return The card id.
     */
    public StringProperty idProperty();

    /**
     * The name of the card, "Empty" for an empty slot.
     * @return The card name.
     */
    public StringProperty nameProperty();

    /**
     * The name of the card's rear module.
     * @return The rear name.
     */
    public StringProperty rearNameProperty();

    /**
     * The enabled option and its choices.
     * @return The enabled option.
     */
    public ObjectProperty<ValueChoicesViewModel> enabledOptionsProperty();

    /**
     * The inputs to the Fabric, in input order.
     * @return The inputs to the Fabric.
     */
    public ListProperty<ValueChoicesViewModel> inputsToFabricProperty();

    /**
     * The outputs from the Fabric, in output order.
     * @return The outputs from the Fabric.
     */
    public ListProperty<ValueChoicesViewModel> outputsFromFabricProperty();

    /**
     * The redundancy mode and its choices.
     * @return The redundancy mode.
     */
    public ObjectProperty<ValueChoicesViewModel> redundacyModeProperty();

    /**
     * The max stream bitrate mode and its choices.
     * @return The max stream bitrate mode.
     */
    public ObjectProperty<ValueChoicesViewModel> maxStreamBitrateModeProperty();

    /**
     * Maximum Number of ports allocated to Rx Aggregation.
     * @return The Rx aggregation capacity.
     */
    public IntegerProperty aggregationPortRxCapacityProperty();

    /**
     * Maximum Number of ports allocated to Tx Aggregation.
     * @return The Tx aggregation capacity.
     */
    public IntegerProperty aggregationPortTxCapacityProperty();

    /**
     * The stream format and its choices.
     * @return The stream format.
     */
    public ObjectProperty<ValueChoicesViewModel> streamFormatProperty();

    /**
     * The audio profile and its choices.
     * @return The audio profile.
     */
    public ObjectProperty<ValueChoicesViewModel> audioProfileProperty();

    /**
     * The video RTP Payload Type and its choices.
     * @return The video RTP Payload Type.
     */
    public ObjectProperty<ValueChoicesViewModel> rtpPayloadTypeVideoProperty();

    /**
     * The audio RTP Payload Type and its choices.
     * @return The audio RTP Payload Type.
     */
    public ObjectProperty<ValueChoicesViewModel> rtpPayloadTypeAudioProperty();

    /**
     * The metadata RTP Payload Type and its choices.
     * @return The metadata RTP Payload Type.
     */
    public ObjectProperty<ValueChoicesViewModel> rtpPayloadTypeMetadataProperty();

    /**
     * The Global Rx Stream Format and its choices.
     * @return The Global Rx Stream Format.
     */
    public ObjectProperty<ValueChoicesViewModel> globalRxstreamFormatProperty();

    /**
     * The Global Rx Stream Format Mode and its choices.
     * @return The Global Rx Stream Format Mode.
     */
    public ObjectProperty<ValueChoicesViewModel> globalRxstreamFormatModeProperty();

    /**
     * The Rx Stream Video Format selection and its choices.
     * @return The Rx Stream Video Format selection.
     */
    public ObjectProperty<ValueChoicesViewModel> rxStreamFormatSelectionProperty();

    /**
     * The video formats of the Rx streams, in stream order.
     * @return The Rx stream video formats.
     */
    public ListProperty<ValueChoicesViewModel> rxStreamVideoFormatProperty();

    /**
     * The video formats of the Tx streams, in stream order.
     * @return The Tx stream video formats.
     */
    public ListProperty<ValueChoicesViewModel> txStreamVideoFormatProperty();
}
