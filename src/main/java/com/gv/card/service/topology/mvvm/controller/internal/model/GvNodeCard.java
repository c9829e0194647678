package com.gv.card.service.topology.mvvm.controller.internal.model;

import javafx.beans.property.IntegerProperty;
import javafx.beans.property.MapProperty;
import javafx.beans.property.ObjectProperty;

/**
 * Represents a card that lives in a frame/chassis.
 *
 */
public interface GvNodeCard {
    /**
     * The id associated with this card.
     * @return Identifier of this card.
     */
    public String getId();
    /**
     * The name associated with this card.
     * @return Name of this card.
     */
    public String getName();
    /**
     * Contains the inputs directed to the Fabric.
     * @return The status of the inputs to the Fabric.
     */
    public MapProperty<Integer, GvNodeInput> inputsProperty();
    /**
     * Maximum Number of inputs to the Fabric.
     * @return The maximum number of inputs to the Fabric.
     */
    public IntegerProperty inputCapacity();
    /**
     * Contains the outputs from the Fabric.
     * @return The status of the outputs from the Fabric.
     */
    public MapProperty<Integer, GvNodeOutput> outputsProperty();
    /**
     * Maximum Number of outputs from the Fabric.
     * @return The maximum number of outputs from the Fabric.
     */
    public IntegerProperty outputCapacity();
    /**
     * The enabled option supported by this card.
     * @return The enabled option supported by this card.
     */
    public ObjectProperty<GvNodeEnabledOption> enabledOptionProperty();
    /**
     * The rear modules associated with this card.
     * @return The rear modules associated with this card.
     */
    public ObjectProperty<GvNodeRear> rearProperty();
    /**
     * The central modes associated to the redundancy mode supported by this card.
     * @return Value Choices for the redundancy mode connected with this card.
     */
    public ObjectProperty<GvNodeRedundancyMode> redundancyModeProperty();
    
    /**
     * The central modes associated to the max stream bitrate mode supported by this card.
     * @return Value Choices for the max stream bitrate mode connected with this card.
     */
    public ObjectProperty<GvNodeMaxStreamBitrateMode> maxStreamBitrateModeProperty();
    
    /**
     * The central modes associated to the stream format supported by this card.
     * @return Value Choices for the stream format connected with this card.
     */
    public ObjectProperty<GvNodeStreamFormat> streamFormatProperty();
    
    /**
     * The central modes associated to the audio profile supported by this card.
     * @return Value Choices for the audio profile connected with this card.
     */
    public ObjectProperty<GvNodeAudioProfile> audioProfileProperty();
    
    /**
     * The central modes associated to the video RTP Payload Type supported by this card.
     * @return Value Choices for the video RTP Payload Type connected with this card.
     */
    public ObjectProperty<GvNodeRtpPayloadType> rtpPayloadTypeVideoProperty();
    
    /**
     * The central modes associated to the audio RTP Payload Type supported by this card.
     * @return Value Choices for the audio RTP Payload Type connected with this card.
     */
    public ObjectProperty<GvNodeRtpPayloadType> rtpPayloadTypeAudioProperty();
    
    /**
     * The central modes associated to the metadata RTP Payload Type supported by this card.
     * @return Value Choices for the metadata RTP Payload Type connected with this card.
     */
    public ObjectProperty<GvNodeRtpPayloadType> rtpPayloadTypeMetadataProperty();
    
    /**
     * Maximum Number of ports allocated to Tx Aggregation for this card.
     * @return The maximum number of ports allocated to Tx Aggregation for this card.
     */
    public IntegerProperty aggregationPortTxCapacity();
    /**
     * Maximum Number of ports allocated to Rx Aggregation for this card.
     * @return The maximum number of ports allocated to Rx Aggregation for this card.
     */
    public IntegerProperty aggregationPortRxCapacity();
    
    /**
     * The central modes associated to the Global Rx Stream Format supported  by this card.
     * @return Value Choices for the Global Rx Stream Format connected with this card.
     */
    public ObjectProperty<GvNodeGlobalRxStreamFormat> globalRxStreamFormatProperty();
    
    /**
     * The central modes associated to the Global Rx Stream Format Mode supported by this card.
     * @return Value Choices for the Global Rx Stream Format Mode connected with this card.
     */
    public ObjectProperty<GvNodeGlobalRxStreamFormatMode> globalRxStreamFormatModeProperty();

    /**
     * The central modes associated to the Rx Stream Video Format selection supported by this card.
     * @return Value Choices for the Rx Stream Video Format selection connected with this card.
     */
    public ObjectProperty<GvNodeValueChoices> rxStreamVideoFormatSelectionProperty();
    
    /**
     * Map of possible rx stream video formats.
     * @return Map of valid rx stream video formats
     */
    public MapProperty<Integer, GvNodeValueChoices> rxStreamVideoFormatsProperty();
    
    /**
     * Map of possible tx stream video formats.
     * @return Map of valid tx stream video formats
     */
    public MapProperty<Integer, GvNodeValueChoices> txStreamVideoFormatsProperty();
    
    
    /**
     * Represents the number of Video inputs supported by the card.
     * @return Number of video inputs.
     */
    public IntegerProperty inputVideoCapacityProperty();
    
    /**
     * Represents the number of Audio inputs supported by the card.
     * @return Number of audio inputs.
     */
    public IntegerProperty inputAudioCapacityProperty();
    
    /**
     * Represents the number of Ancillary Data inputs supported by the card.
     * @return Number of ancillary data inputs.
     */
    public IntegerProperty inputAncCapacityProperty();
    
    /**
     * Represents the number of Video outputs supported by the card.
     * @return Number of video outputs.
     */
    public IntegerProperty outputVideoCapacityProperty();
    
    /**
     * Represents the number of Audio outputs supported by the card.
     * @return Number of audio outputs.
     */
    public IntegerProperty outputAudioCapacityProperty();
    
    /**
     * Represents the number of Ancillary Data outputs supported by the card.
     * @return Number of ancillary data outputs.
     */
    public IntegerProperty outputAncCapacityProperty();
}
