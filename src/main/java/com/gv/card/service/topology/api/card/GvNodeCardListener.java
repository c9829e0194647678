package com.gv.card.service.topology.api.card;

import java.util.Map;
import java.util.Set;

/**
 * Given to a card driver when its card is bound: the driver reports the card's state through it.
 * A value is kept only once its choices have been reported, Tx stream video formats excepted.
 */
public interface GvNodeCardListener {
    /**
     * The rear module of the card changed.
     * @param rear The new rear module.
     */
    public void rearChanged(GvNodeCardRearInformation rear);

    /**
     * The choices of the outputs from the Fabric changed.
     * @param outputs The choices of each output, by output number.
     */
    public void outputsFromFabricChoicesChanged(Map<Integer, Set<String>> outputs);

    /**
     * The mode of an output from the Fabric changed.
     * @param output Number of the output.
     * @param value The mode of the output.
     */
    public void outputFromFabricChanged(Integer output, String value);

    /**
     * The maximum number of outputs from the Fabric changed.
     * @param capacity The maximum number of outputs.
     */
    public void outputFromFabricCapacity(Integer capacity);

    /**
     * The choices of the inputs to the Fabric changed.
     * @param inputs The choices of each input, by input number.
     */
    public void inputsToFabricChoicesChanged(Map<Integer, Set<String>> inputs);

    /**
     * The mode of an input to the Fabric changed.
     * @param input Number of the input.
     * @param value The mode of the input.
     */
    public void inputToFabricChanged(Integer input, String value);

    /**
     * The maximum number of inputs to the Fabric changed.
     * @param capacity The maximum number of inputs.
     */
    public void inputToFabricCapacity(Integer capacity);

    /**
     * The enabled option choices changed.
     * @param options The enabled option choices.
     */
    public void enabledOptionsChoicesChanged(Set<String> options);

    /**
     * The enabled option changed.
     * @param option The enabled option.
     */
    public void enabledOptionsChanged(String option);

    /**
     * The redundancy mode changed.
     * @param mode The redundancy mode.
     */
    public void redundancyModeChanged(String mode);

    /**
     * The redundancy mode choices changed.
     * @param modes The redundancy mode choices.
     */
    public void redundancyModeChoicesChanged(Set<String> modes);

    /**
     * The max stream bitrate mode changed.
     * @param streamRateMode The max stream bitrate mode.
     */
    public void maxStreamBitrateModeChanged(String streamRateMode);

    /**
     * The max stream bitrate mode choices changed.
     * @param streamRateModes The max stream bitrate mode choices.
     */
    public void maxStreamBitrateModeChoicesChanged(Set<String> streamRateModes);

    /**
     * The maximum number of ports allocated to Tx Aggregation changed.
     * @param capacity The maximum number of ports.
     */
    public void aggregationPortTxCapacity(Integer capacity);

    /**
     * The maximum number of ports allocated to Rx Aggregation changed.
     * @param capacity The maximum number of ports.
     */
    public void aggregationPortRxCapacity(Integer capacity);

    /**
     * The stream format changed.
     * @param mode The stream format.
     */
    public void streamFormatChanged(String mode);

    /**
     * The stream format choices changed.
     * @param streamFormatModes The stream format choices.
     */
    public void streamFormatChoicesChanged(Set<String> streamFormatModes);

    /**
     * The audio profile changed.
     * @param audioProfile The audio profile.
     */
    public void audioProfileChanged(String audioProfile);

    /**
     * The audio profile choices changed.
     * @param audioProfile The audio profile choices.
     */
    public void audioProfileChoicesChanged(Set<String> audioProfile);

    /**
     * The Global Rx Stream Format changed.
     * @param format The Global Rx Stream Format.
     */
    public void globalRxStreamFormatChanged(String format);

    /**
     * The Global Rx Stream Format choices changed.
     * @param formatChoices The Global Rx Stream Format choices.
     */
    public void globalRxStreamFormatChoicesChanged(Set<String> formatChoices);

    /**
     * The Global Rx Stream Format Mode changed.
     * @param mode The Global Rx Stream Format Mode.
     */
    public void globalRxStreamFormatModeChanged(String mode);

    /**
     * The Global Rx Stream Format Mode choices changed.
     * @param modeChoices The Global Rx Stream Format Mode choices.
     */
    public void globalRxStreamFormatModeChoicesChanged(Set<String> modeChoices);

    /**
     * The Rx Stream Video Format selection changed.
     * @param selection The Rx Stream Video Format selection.
     */
    public void rxStreamVideoFormatSelectionChanged(String selection);

    /**
     * The Rx Stream Video Format selection choices changed.
     * @param selectionChoices The Rx Stream Video Format selection choices.
     */
    public void rxStreamVideoFormatSelectionChoicesChanged(Set<String> selectionChoices);

    /**
     * The video format of an Rx stream changed.
     * @param rxInput Number of the Rx stream.
     * @param value The video format.
     */
    public void rxStreamVideoFormatChanged(Integer rxInput, String value);

    /**
     * The video format choices of the Rx streams changed.
     * @param inputs The video format choices of each Rx stream, by stream number.
     */
    public void rxStreamVideoFormatChoicesChanged(Map<Integer, Set<String>> inputs);

    /**
     * The video format of a Tx stream changed.
     * @param txOutput Number of the Tx stream.
     * @param value The video format.
     */
    public void txStreamVideoFormatChanged(Integer txOutput, String value);

    /**
     * The video RTP Payload Type changed.
     * @param type The video RTP Payload Type.
     */
    public void rtpPayloadTypeVideoChanged(String type);

    /**
     * The video RTP Payload Type choices changed.
     * @param choices The video RTP Payload Type choices.
     */
    public void rtpPayloadTypeVideoChoicesChanged(Set<String> choices);

    /**
     * The audio RTP Payload Type changed.
     * @param type The audio RTP Payload Type.
     */
    public void rtpPayloadTypeAudioChanged(String type);

    /**
     * The audio RTP Payload Type choices changed.
     * @param choices The audio RTP Payload Type choices.
     */
    public void rtpPayloadTypeAudioChoicesChanged(Set<String> choices);

    /**
     * The metadata RTP Payload Type changed.
     * @param type The metadata RTP Payload Type.
     */
    public void rtpPayloadTypeMetadataChanged(String type);

    /**
     * The metadata RTP Payload Type choices changed.
     * @param choices The metadata RTP Payload Type choices.
     */
    public void rtpPayloadTypeMetadataChoicesChanged(Set<String> choices);
}
