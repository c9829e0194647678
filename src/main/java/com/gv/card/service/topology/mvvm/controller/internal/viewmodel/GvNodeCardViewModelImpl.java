/*
 * Presents one card in a node slot as JavaFX properties for binding: the id and slot number fixed
 * in the constructor, names, integer capacities, and many settings each held as a
 * ValueChoicesViewModel or a list of them. The property accessors only hand out these property
 * objects, and nothing in this class writes to them after construction. Each set... method instead
 * forwards its argument to the GvNodeCardController held by BaseViewModel. The view therefore
 * reads state from the properties and sends changes through the controller.
 */
package com.gv.card.service.topology.mvvm.controller.internal.viewmodel;

import com.gv.card.service.topology.mvvm.controller.internal.GvNodeCardController;
import com.gv.card.service.topology.mvvm.viewmodel.GvNodeCardViewModel;
import com.gv.card.service.topology.mvvm.viewmodel.ValueChoicesViewModel;

import javafx.beans.property.IntegerProperty;
import javafx.beans.property.ListProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleListProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.collections.FXCollections;

/**
 * Extends BaseViewModel typed to GvNodeCardController, so getController() needs no cast in the
 * setters below.
 */
public class GvNodeCardViewModelImpl extends BaseViewModel<GvNodeCardController> implements GvNodeCardViewModel {

	private final StringProperty id = new SimpleStringProperty();
	private final IntegerProperty slotNumber = new SimpleIntegerProperty();
	private final StringProperty name = new SimpleStringProperty();
	private final StringProperty rearName = new SimpleStringProperty();
	/**
	 * Single-setting fields such as this one hold one ValueChoicesViewModel, or null until code
	 * outside this class sets it.
	 */
	private final ObjectProperty<ValueChoicesViewModel> enabledOptions = new SimpleObjectProperty<>();
	/**
	 * Per-input and per-output lists start empty but non-null, each wrapping its own observable
	 * list, so listeners can be attached before any entries arrive.
	 */
	private final ListProperty<ValueChoicesViewModel> inputsToFabric = new SimpleListProperty<>(FXCollections.observableArrayList());
	private final ListProperty<ValueChoicesViewModel> outputsFromFabric = new SimpleListProperty<>(FXCollections.observableArrayList());
	private final ObjectProperty<ValueChoicesViewModel> redundancyMode = new SimpleObjectProperty<>();
    private final ObjectProperty<ValueChoicesViewModel> maxStreamBitrateMode = new SimpleObjectProperty<>();
    private final ObjectProperty<ValueChoicesViewModel> streamFormat = new SimpleObjectProperty<>();
    private final ObjectProperty<ValueChoicesViewModel> audioProfile = new SimpleObjectProperty<>();
    private final ObjectProperty<ValueChoicesViewModel> rtpPayloadTypeVideo = new SimpleObjectProperty<>();
    private final ObjectProperty<ValueChoicesViewModel> rtpPayloadTypeAudio = new SimpleObjectProperty<>();
    private final ObjectProperty<ValueChoicesViewModel> rtpPayloadTypeMetadata = new SimpleObjectProperty<>();
    private final ObjectProperty<ValueChoicesViewModel> globalRxStreamFormat = new SimpleObjectProperty<>();
    private final ObjectProperty<ValueChoicesViewModel> globalRxStreamFormatMode = new SimpleObjectProperty<>();
    private final ObjectProperty<ValueChoicesViewModel> rxStreamFormatSelection = new SimpleObjectProperty<>();
	private final ListProperty<ValueChoicesViewModel> rxStreamVideoFormats = new SimpleListProperty<>(FXCollections.observableArrayList());
	private final ListProperty<ValueChoicesViewModel> txStreamVideoFormats = new SimpleListProperty<>(FXCollections.observableArrayList());
    /**
     * Capacities start at 0, the IntegerProperty default, until set elsewhere.
     */
    private final IntegerProperty aggregationPortRxCapacity = new SimpleIntegerProperty();
    private final IntegerProperty aggregationPortTxCapacity = new SimpleIntegerProperty();
	
	/**
	 * Only id and slotNumber are set here; every other property keeps its default of null, 0 or an
	 * empty list.
	 */
	public GvNodeCardViewModelImpl(int slotNumber, String id) {
		this.id.set(id);
		this.slotNumber.set(slotNumber);
	}
	
	public IntegerProperty slotNumberProperty() {
		return slotNumber;
	}

	@Override
	public StringProperty idProperty() {
		return id;
	}

	@Override
	public StringProperty nameProperty() {
		return name;
	}

	@Override
	public StringProperty rearNameProperty() {
		return rearName;
	}
	
	@Override
	public ObjectProperty<ValueChoicesViewModel> enabledOptionsProperty() {
		return enabledOptions;
	}

	@Override
	public ListProperty<ValueChoicesViewModel> inputsToFabricProperty() {
		return inputsToFabric;
	}

	@Override
	public ListProperty<ValueChoicesViewModel> outputsFromFabricProperty() {
		return outputsFromFabric;
	}

	@Override
	public String toString() {
		// Unset values print as null; for example, id "A", slot 3 and no name give "GvNodeCard A
		// in slot 3 names null".
		return "GvNodeCard " + id.get() + " in slot " + slotNumber.get() + " names " + name.get();
	}

	/**
	 * Like every setter below, this needs setController to have been called with a non-null
	 * controller first; otherwise getController() returns null and the call throws
	 * NullPointerException. The enabledOptions property is not changed here.
	 */
	public void setEnabledOptions(String option) {
		getController().setEnabledOptions(option);		
	}

	/**
	 * The input index and value go to the controller as given; this class does no range check on
	 * them.
	 */
	public void setInputToFabric(int input, String value) {
		getController().setInputToFabric(input, value);
	}

	public void setOutputFromFabric(int output, String value) {
		getController().setOutputFromFabric(output, value);
	}

	/**
	 * Forwards only; redundancyMode, read through redundacyModeProperty, is not updated by this
	 * call.
	 */
	public void setRedundacyMode(String redundancyMode) {
		getController().setRedundacyMode(redundancyMode);
	}

	@Override
	public ObjectProperty<ValueChoicesViewModel> redundacyModeProperty() {
		return redundancyMode;
	}

	public void setMaxStreamBitrateMode(String maxStreamBitrateMode) {
		getController().setMaxStreamBitrateMode(maxStreamBitrateMode);
	}

	public void setStreamFormat(String streamFormat) {
		getController().setStreamFormat(streamFormat);
	}

	public void setAudioProfile(String audioProfile) {
		getController().setAudioProfile(audioProfile);
	}

	public void setRtpPayloadTypeVideo(String rtpPayloadTypeVideo) {
		getController().setRtpPayloadTypeVideo(rtpPayloadTypeVideo);		
	}

	public void setRtpPayloadTypeAudio(String rtpPayloadTypeAudio) {
		getController().setRtpPayloadTypeAudio(rtpPayloadTypeAudio);		
	}

	public void setRtpPayloadTypeMetadata(String rtpPayloadTypeMetadata) {
		getController().setRtpPayloadTypeMetadata(rtpPayloadTypeMetadata);		
	}

	@Override
	public ObjectProperty<ValueChoicesViewModel> maxStreamBitrateModeProperty() {
		return maxStreamBitrateMode;
	}

	@Override
	public IntegerProperty aggregationPortRxCapacityProperty() {
		return aggregationPortRxCapacity;
	}

	@Override
	public IntegerProperty aggregationPortTxCapacityProperty() {
		return aggregationPortTxCapacity;
	}

	@Override
	public ObjectProperty<ValueChoicesViewModel> streamFormatProperty() {
		return streamFormat;
	}

	@Override
	public ObjectProperty<ValueChoicesViewModel> audioProfileProperty() {
		return audioProfile;
	}

	@Override
	public ObjectProperty<ValueChoicesViewModel> rtpPayloadTypeVideoProperty() {
		return rtpPayloadTypeVideo;
	}

	@Override
	public ObjectProperty<ValueChoicesViewModel> rtpPayloadTypeAudioProperty() {
		return rtpPayloadTypeAudio;
	}

	@Override
	public ObjectProperty<ValueChoicesViewModel> rtpPayloadTypeMetadataProperty() {
		return rtpPayloadTypeMetadata;
	}

	@Override
	public ObjectProperty<ValueChoicesViewModel> globalRxstreamFormatProperty() {
		return globalRxStreamFormat;
	}

	public void setGlobalRxStreamFormat(String globalRxStreamFormat) {
		getController().setGlobalRxStreamFormat(globalRxStreamFormat);
	}

	public void setGlobalRxStreamFormatMode(String globalRxStreamFormatMode) {
		getController().setGlobalRxStreamFormatMode(globalRxStreamFormatMode);
	}

	@Override
	public ObjectProperty<ValueChoicesViewModel> globalRxstreamFormatModeProperty() {
		return globalRxStreamFormatMode;
	}

	public void setRxStreamVideoFormatSelection(String rxStreamFormatSelection) {
		getController().setRxStreamVideoFormatSelection(rxStreamFormatSelection);
	}

	/**
	 * Pairs an rx input number with a format string, and hands both to the controller as received.
	 */
	public void setRxStreamVideoFormat(Integer rxInput, String rxStreamVideoFormat) {
		getController().setRxStreamVideoFormat(rxInput, rxStreamVideoFormat);
	}
	/**
	 * Reboot requests take the same path as the settings: the string goes to the controller, and
	 * no property here changes.
	 */
	public void setRebootCard(String value) {
		getController().setRebootCard(value);
	}

	@Override
	public ObjectProperty<ValueChoicesViewModel> rxStreamFormatSelectionProperty() {
		return rxStreamFormatSelection;
	}

	@Override
	public ListProperty<ValueChoicesViewModel> rxStreamVideoFormatProperty() {
		// Returns the list field rxStreamVideoFormats, whose entries are added by code outside
		// this class.
		return rxStreamVideoFormats;
	}

	@Override
	public ListProperty<ValueChoicesViewModel> txStreamVideoFormatProperty() {
		return txStreamVideoFormats;
	}
}
