/*
 * Holds the observable state of one card: a fixed id and name, plus JavaFX properties for input
 * and output maps, capacities, option choices, RTP payload types and stream formats. Each accessor
 * hands out the property object itself, so callers read, set, bind or listen to the card's state
 * directly, and every holder of a property sees the same state. Integer properties start at 0,
 * object properties start at null and the maps start empty until callers fill them. No method here
 * validates values or keeps the totals in line with the per-type capacities.
 */
package com.gv.card.service.topology.mvvm.controller.internal.model.impl;

import com.gv.card.service.topology.mvvm.controller.internal.model.GvNodeAudioProfile;
import com.gv.card.service.topology.mvvm.controller.internal.model.GvNodeCard;
import com.gv.card.service.topology.mvvm.controller.internal.model.GvNodeEnabledOption;
import com.gv.card.service.topology.mvvm.controller.internal.model.GvNodeGlobalRxStreamFormat;
import com.gv.card.service.topology.mvvm.controller.internal.model.GvNodeGlobalRxStreamFormatMode;
import com.gv.card.service.topology.mvvm.controller.internal.model.GvNodeInput;
import com.gv.card.service.topology.mvvm.controller.internal.model.GvNodeMaxStreamBitrateMode;
import com.gv.card.service.topology.mvvm.controller.internal.model.GvNodeOutput;
import com.gv.card.service.topology.mvvm.controller.internal.model.GvNodeRear;
import com.gv.card.service.topology.mvvm.controller.internal.model.GvNodeRedundancyMode;
import com.gv.card.service.topology.mvvm.controller.internal.model.GvNodeRtpPayloadType;
import com.gv.card.service.topology.mvvm.controller.internal.model.GvNodeStreamFormat;
import com.gv.card.service.topology.mvvm.controller.internal.model.GvNodeValueChoices;

import javafx.beans.property.IntegerProperty;
import javafx.beans.property.MapProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleMapProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.collections.FXCollections;

public class GvNodeCardImpl implements GvNodeCard
{

    /**
     * Fixed at construction and not a property, so the identity can neither change nor be observed
     * after creation.
     */
    private final String  id;
    private final String  name;

    /**
     * Observable hash maps let listeners see each put and remove, but iteration order does not
     * follow the Integer keys, so callers that need key order must sort themselves.
     */
    private final MapProperty<Integer, GvNodeInput>                 inputs                        = new SimpleMapProperty<>(FXCollections.observableHashMap());
    private final MapProperty<Integer, GvNodeOutput>                outputs                       = new SimpleMapProperty<>(FXCollections.observableHashMap());

    /**
     * Total capacities start at 0 and are set separately; nothing in this class computes them from
     * the video, audio and anc capacities below.
     */
    private final IntegerProperty                                   inputCapacity                 = new SimpleIntegerProperty();
    private final IntegerProperty                                   outputCapacity                = new SimpleIntegerProperty();

    private final IntegerProperty                                   videoInputCapacity            = new SimpleIntegerProperty();
    private final IntegerProperty                                   audioInputCapacity            = new SimpleIntegerProperty();
    private final IntegerProperty                                   ancInputCapacity              = new SimpleIntegerProperty();

    private final IntegerProperty                                   videoOutputCapacity           = new SimpleIntegerProperty();
    private final IntegerProperty                                   audioOutputCapacity           = new SimpleIntegerProperty();
    private final IntegerProperty                                   ancOutputCapacity             = new SimpleIntegerProperty();

    /**
     * These start null, so a listener or binding that reads them before the card is filled must
     * handle null.
     */
    private final ObjectProperty<GvNodeEnabledOption>               enabledOptions                = new SimpleObjectProperty<>();
    private final ObjectProperty<GvNodeRear>                        rear                          = new SimpleObjectProperty<>();
    private final ObjectProperty<GvNodeRedundancyMode>              redundancyMode                = new SimpleObjectProperty<>();
    private final ObjectProperty<GvNodeMaxStreamBitrateMode>        maxStreamBitrateMode          = new SimpleObjectProperty<>();
    private final ObjectProperty<GvNodeStreamFormat>                streamFormat                  = new SimpleObjectProperty<>();
    private final ObjectProperty<GvNodeAudioProfile>                audioProfile                  = new SimpleObjectProperty<>();

    /**
     * Three separate payload-type holders, one per media kind, each able to hold its own
     * GvNodeRtpPayloadType with its own value and choices.
     */
    private final ObjectProperty<GvNodeRtpPayloadType>              rtpPayloadTypeVideo           = new SimpleObjectProperty<>();
    private final ObjectProperty<GvNodeRtpPayloadType>              rtpPayloadTypeAudio           = new SimpleObjectProperty<>();
    private final ObjectProperty<GvNodeRtpPayloadType>              rtpPayloadTypeMetadata        = new SimpleObjectProperty<>();

    /**
     * Aggregation-port capacities also start at 0 and have no link to the input and output
     * capacities.
     */
    private final IntegerProperty                                   aggregationPortTxCapacity     = new SimpleIntegerProperty();
    private final IntegerProperty                                   aggregationPortRxCapacity     = new SimpleIntegerProperty();

    private final ObjectProperty<GvNodeGlobalRxStreamFormat>        globalRxStreamFormat          = new SimpleObjectProperty<>();
    private final ObjectProperty<GvNodeGlobalRxStreamFormatMode>    globalRxStreamFormatMode      = new SimpleObjectProperty<>();
    private final ObjectProperty<GvNodeValueChoices>                rxStreamFormatSelection       = new SimpleObjectProperty<>();
    /**
     * Per-key format choices for receive and transmit streams; like inputs and outputs, these maps
     * start empty and are filled by callers.
     */
    private final MapProperty<Integer, GvNodeValueChoices>          rxStreamVideoFormats          = new SimpleMapProperty<>(FXCollections.observableHashMap());
    private final MapProperty<Integer, GvNodeValueChoices>          txStreamVideoFormats          = new SimpleMapProperty<>(FXCollections.observableHashMap());

    /**
     * No null checks: a null id or name is stored as is and returned by the getters.
     */
    public GvNodeCardImpl(final String _id, final String _name)
    {
        this.id = _id;
        this.name = _name;
    }

    @Override
    public String getId()
    {
        return id;
    }

    @Override
    public String getName()
    {
        return name;
    }

    /**
     * Returns the live map property, so adding or removing entries through it changes this card
     * and fires its change listeners.
     */
    @Override
    public MapProperty<Integer, GvNodeInput> inputsProperty()
    {
        return inputs;
    }

    /**
     * Returns the mutable property rather than its int value; setting it changes the capacity seen
     * by every other holder.
     */
    @Override
    public IntegerProperty inputCapacity()
    {
        return inputCapacity;
    }

    @Override
    public MapProperty<Integer, GvNodeOutput> outputsProperty()
    {
        return outputs;
    }

    @Override
    public IntegerProperty outputCapacity()
    {
        return outputCapacity;
    }

    /**
     * Backed by the field enabledOptions; the property holds one GvNodeEnabledOption object whose
     * value and choices carry the settings.
     */
    @Override
    public ObjectProperty<GvNodeEnabledOption> enabledOptionProperty()
    {
        return enabledOptions;
    }

    /**
     * With GvNodeRearImpl, whose name is final, changing the rear means setting a new object here.
     */
    @Override
    public ObjectProperty<GvNodeRear> rearProperty()
    {
        return rear;
    }

    @Override
    public ObjectProperty<GvNodeRedundancyMode> redundancyModeProperty()
    {
        return redundancyMode;
    }

    @Override
    public ObjectProperty<GvNodeMaxStreamBitrateMode> maxStreamBitrateModeProperty()
    {
        return maxStreamBitrateMode;
    }

    @Override
    public IntegerProperty aggregationPortTxCapacity()
    {
        return aggregationPortTxCapacity;
    }

    @Override
    public IntegerProperty aggregationPortRxCapacity()
    {
        return aggregationPortRxCapacity;
    }

    /**
     * Stream format and audio profile are single value-and-choices holders, unlike the per-key
     * format maps further down.
     */
    @Override
    public ObjectProperty<GvNodeStreamFormat> streamFormatProperty()
    {
        return streamFormat;
    }

    @Override
    public ObjectProperty<GvNodeAudioProfile> audioProfileProperty()
    {
        return audioProfile;
    }

    @Override
    public ObjectProperty<GvNodeGlobalRxStreamFormat> globalRxStreamFormatProperty()
    {
        return globalRxStreamFormat;
    }

    @Override
    public ObjectProperty<GvNodeGlobalRxStreamFormatMode> globalRxStreamFormatModeProperty()
    {
        return globalRxStreamFormatMode;
    }

    /**
     * Returns the single selection holder kept in rxStreamFormatSelection, separate from the
     * per-key maps returned by the next two methods.
     */
    @Override
    public ObjectProperty<GvNodeValueChoices> rxStreamVideoFormatSelectionProperty()
    {
        return rxStreamFormatSelection;
    }

    @Override
    public MapProperty<Integer, GvNodeValueChoices> rxStreamVideoFormatsProperty()
    {
        return rxStreamVideoFormats;
    }

    @Override
    public MapProperty<Integer, GvNodeValueChoices> txStreamVideoFormatsProperty()
    {
        return txStreamVideoFormats;
    }

    /**
     * Per-type capacities; like the totals, each starts at 0 and is read or changed through the
     * returned property.
     */
    @Override
    public IntegerProperty inputVideoCapacityProperty()
    {
        return videoInputCapacity;
    }

    @Override
    public IntegerProperty inputAudioCapacityProperty()
    {
        return audioInputCapacity;
    }

    @Override
    public IntegerProperty inputAncCapacityProperty()
    {
        return ancInputCapacity;
    }

    @Override
    public IntegerProperty outputVideoCapacityProperty()
    {
        return videoOutputCapacity;
    }

    @Override
    public IntegerProperty outputAudioCapacityProperty()
    {
        return audioOutputCapacity;
    }

    @Override
    public IntegerProperty outputAncCapacityProperty()
    {
        return ancOutputCapacity;
    }

    /**
     * Each media kind has its own property, so setting one does not affect the other two.
     */
    @Override
    public ObjectProperty<GvNodeRtpPayloadType> rtpPayloadTypeVideoProperty()
    {
        return rtpPayloadTypeVideo;
    }

    @Override
    public ObjectProperty<GvNodeRtpPayloadType> rtpPayloadTypeAudioProperty()
    {
        return rtpPayloadTypeAudio;
    }

    @Override
    public ObjectProperty<GvNodeRtpPayloadType> rtpPayloadTypeMetadataProperty()
    {
        return rtpPayloadTypeMetadata;
    }
}
