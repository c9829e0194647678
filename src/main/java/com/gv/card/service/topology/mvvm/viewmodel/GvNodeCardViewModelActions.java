package com.gv.card.service.topology.mvvm.viewmodel;

/**
 * The edits that a view makes on a card. Each one is handed to the driver bound to the card.
 */
public interface GvNodeCardViewModelActions {
    /**
     * Sets the enabled option.
     * @param option The option to enable.
     */
    public void setEnabledOptions(String option);

    /**
     * Sets the mode of an input to the Fabric.
     * @param input Number of the input.
     * @param value The mode of the input.
     */
    public void setInputToFabric(int input, String value);

    /**
     * Sets the mode of an output from the Fabric.
     * @param output Number of the output.
     * @param value The mode of the output.
     */
    public void setOutputFromFabric(int output, String value);

    /**
     * Sets the redundancy mode.
     * @param value The redundancy mode.
     */
    public void setRedundacyMode(String value);

    /**
     * Sets the max stream bitrate mode.
     * @param value The max stream bitrate mode.
     */
    public void setMaxStreamBitrateMode(String value);

    /**
     * Sets the stream format.
     * @param value The stream format.
     */
    public void setStreamFormat(String value);

    /**
     * Sets the audio profile.
     * @param value The audio profile.
     */
    public void setAudioProfile(String value);

    /**
     * Sets the video RTP Payload Type.
     * @param value The video RTP Payload Type.
     */
    public void setRtpPayloadTypeVideo(String value);

    /**
     * Sets the audio RTP Payload Type.
     * @param value The audio RTP Payload Type.
     */
    public void setRtpPayloadTypeAudio(String value);

    /**
     * Sets the metadata RTP Payload Type.
     * @param value The metadata RTP Payload Type.
     */
    public void setRtpPayloadTypeMetadata(String value);

    /**
     * Sets the Global Rx Stream Format.
     * @param value The Global Rx Stream Format.
     */
    public void setGlobalRxStreamFormat(String value);

    /**
     * Sets the Global Rx Stream Format Mode.
     * @param value The Global Rx Stream Format Mode.
     */
    public void setGlobalRxStreamFormatMode(String value);

    /**
     * Sets the Rx Stream Video Format selection.
     * @param value The Rx Stream Video Format selection.
     */
    public void setRxStreamVideoFormatSelection(String value);

    /**
     * Sets the video format of an Rx stream.
     * @param rxInput Number of the Rx stream.
     * @param value The video format.
     */
    public void setRxStreamVideoFormat(Integer rxInput, String value);

    /**
     * Asks the card to reboot.
     * @param value The value handed to the driver.
     */
    public void setRebootCard(String value);
}
