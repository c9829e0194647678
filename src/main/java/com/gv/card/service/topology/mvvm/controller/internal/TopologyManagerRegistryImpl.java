/*
 * Keeps the registry of frames and cards and mirrors it into the shared model registry that the
 * view model observes. Frames whose type is GV_NODE get a model node added to the system's node
 * list; other frames are only recorded, and their cards are dropped. A card must be added after
 * its frame. addGvNodeCard must follow addCard: it stores the card's actions, which the set*
 * methods forward user requests to, and returns a listener that writes device events into the
 * card's observable properties. One lock guards every map and the model updates made by the
 * registry methods, and removeFrame cascades through removeCard to removeGvNodeCard.
 */
package com.gv.card.service.topology.mvvm.controller.internal;

import com.gv.card.service.topology.api.TopologyManagerRegistry;
import com.gv.card.service.topology.api.card.BasicCardInformation;
import com.gv.card.service.topology.api.card.BasicFrameInformation;
import com.gv.card.service.topology.api.card.GvNodeCardActions;
import com.gv.card.service.topology.api.card.GvNodeCardListener;
import com.gv.card.service.topology.api.card.GvNodeCardRearInformation;
import com.gv.card.service.topology.mvvm.controller.internal.model.GvNode;
import com.gv.card.service.topology.mvvm.controller.internal.model.GvNodeCard;
import com.gv.card.service.topology.mvvm.controller.internal.model.GvNodeIO;
import com.gv.card.service.topology.mvvm.controller.internal.model.GvNodeInput;
import com.gv.card.service.topology.mvvm.controller.internal.model.GvNodeOutput;
import com.gv.card.service.topology.mvvm.controller.internal.model.GvNodeSlot;
import com.gv.card.service.topology.mvvm.controller.internal.model.GvNodeValueChoices;
import com.gv.card.service.topology.mvvm.controller.internal.model.impl.GVNodeRtpPayloadTypeImpl;
import com.gv.card.service.topology.mvvm.controller.internal.model.impl.GvNodeAudioProfileImpl;
import com.gv.card.service.topology.mvvm.controller.internal.model.impl.GvNodeCardImpl;
import com.gv.card.service.topology.mvvm.controller.internal.model.impl.GvNodeEnabledOptionImpl;
import com.gv.card.service.topology.mvvm.controller.internal.model.impl.GvNodeGlobalRxStreamFormatImpl;
import com.gv.card.service.topology.mvvm.controller.internal.model.impl.GvNodeGlobalRxStreamFormatModeImpl;
import com.gv.card.service.topology.mvvm.controller.internal.model.impl.GvNodeIOImpl;
import com.gv.card.service.topology.mvvm.controller.internal.model.impl.GvNodeImpl;
import com.gv.card.service.topology.mvvm.controller.internal.model.impl.GvNodeMaxStreamBitrateModeImpl;
import com.gv.card.service.topology.mvvm.controller.internal.model.impl.GvNodeRearImpl;
import com.gv.card.service.topology.mvvm.controller.internal.model.impl.GvNodeRedundancyModeImpl;
import com.gv.card.service.topology.mvvm.controller.internal.model.impl.GvNodeStreamFormatImpl;
import com.gv.card.service.topology.mvvm.controller.internal.model.impl.GvNodeValueChoicesImpl;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javafx.beans.property.MapProperty;
import javafx.collections.FXCollections;

import org.apache.felix.ipojo.annotations.Component;
import org.apache.felix.ipojo.annotations.Instantiate;
import org.apache.felix.ipojo.annotations.Invalidate;
import org.apache.felix.ipojo.annotations.Provides;
import org.apache.felix.ipojo.annotations.Validate;
import org.apache.log4j.Logger;

/**
 * iPOJO creates one instance named GlobalTopologyManagerRegistry as soon as the component is
 * valid, rather than waiting for a first request, and publishes it under its implemented
 * interface.
 */
@Component(name="TopologyManagerRegistry", immediate=true)
@Provides
@Instantiate(name="GlobalTopologyManagerRegistry")
public class TopologyManagerRegistryImpl implements TopologyManagerRegistry {
	private static final Logger log = Logger.getLogger(TopologyManagerRegistryImpl.class);
	
	/**
	 * Compared case-sensitively with the frame type in addFrame; only an exact match gets a model
	 * node and can carry cards.
	 */
	private static final String GV_NODE_TYPE = "GV_NODE";
	
    /**
     * Shared singleton; validate and invalidate install and clear this instance as its registry,
     * so the model side can reach it only while the component is valid.
     */
    private static final TopologyManagerModelRegistry MODEL_REGISTRY = TopologyManagerModelRegistry.getInstance();
	
	/** Map of node id with node information. */
	private Map<String, BasicFrameInformation> gvNodes = new HashMap<>();
	
	/** Map of node id with node information. */
	private Map<String, BasicFrameInformation> frames = new HashMap<>();
	
	/** Map of frame id with the cards registered on that frame. */
	private Map<String, Map<String, BasicCardInformation>> cardsOnFrame = new HashMap<>();
	
	/**
	 * All registered cards by id across every frame, so a card id must be unique across all
	 * frames, not just within one frame.
	 */
	private Map<String, BasicCardInformation> cards = new HashMap<>();
	
	/**
	 * Filled by addGvNodeCard and emptied by removeGvNodeCard; each set* method quietly does
	 * nothing for a card id missing here.
	 */
	private Map<String, GvNodeCardActions> actions = new HashMap<>();
	
	/**
	 * One listener per linked card id, kept so removeGvNodeCard can dispose it and stop late
	 * device events from reaching the model card.
	 */
	private Map<String, GvNodeCardListenerImpl> listeners = new HashMap<>();
	
	/**
	 * Single monitor for all maps. Java monitors are reentrant, which lets removeFrame call
	 * removeCard and removeCard call removeGvNodeCard while already holding it.
	 */
	private Object lock = new Object();
	
	/**
	 * Called by iPOJO when the component becomes valid.
	 */
	@Validate
	public void validate(){
		log.trace("Validate of TopologyManagerRegistryImpl");
		MODEL_REGISTRY.setRegistry(this);
	}
	
	/**
	 * Called by iPOJO when the component becomes invalid, leaving the model registry with no
	 * registry to reach.
	 */
	@Invalidate
	public void invalidate(){
		log.trace("Invalidate of TopologyManagerRegistryImpl");
		MODEL_REGISTRY.setRegistry(null);
	}
	
	
	/** 
	 * {@inheritDoc}
	 */
	@Override
	public void addFrame(BasicFrameInformation frame) {
		// The guard skips building the message when debug is off; when it is on, the frame must
		// have a non-null IP address, since getHostAddress is called here.
		if(log.isDebugEnabled()){
			log.debug(  "Add node " + frame.getType() 
					+ " " + frame.getId() 
					+ " " + frame.getAppServer()
					+ " " + frame.getName()
					+ " " + frame.getIpAddress().getHostAddress()
					+ " " + frame.getNumberOfSlots() 
					);
		}
		
		if(GV_NODE_TYPE.equals(frame.getType())){
			synchronized (lock){
				// Checks the other map first, then inserts with putIfAbsent, so a repeat id throws
				// IllegalStateException and keeps the stored frame. For example, adding "F1" as a
				// GV node after it was added as another type throws.
				if( frames.containsKey(frame.getId())
					|| gvNodes.putIfAbsent(frame.getId(), frame) != null){
					throw new IllegalStateException("The frame " + frame.getId() + " is already registered.");
				}
				// Creates the card map that addCard looks for; computeIfAbsent would keep an
				// existing one, but removeFrame always removes it with the frame.
				cardsOnFrame.computeIfAbsent(frame.getId(), key -> new HashMap<String, BasicCardInformation>());
				// The model node is built with the frame's slot count; addCard later looks up its
				// slot by card slot number.
				GvNode gvNode = new GvNodeImpl(frame.getId(), frame.getName(), frame.getNumberOfSlots());
				MODEL_REGISTRY.registerGvNode(gvNode);
				// A failure to add the node to the system list is only logged. The frame stays in
				// gvNodes and in the model registry, so a retry of addFrame for the same id throws
				// as a duplicate.
				try {
					MODEL_REGISTRY.getTopologyManagerSystem().nodesProperty().add(gvNode);
				} catch(Exception e){
					log.error("Cannot registry frame " + frame.getId(), e);
				}
			}
		} else {
			// Other frame types are only recorded, and the same cross-map duplicate rule applies.
			synchronized (lock){
				if( gvNodes.containsKey(frame.getId())
						|| frames.putIfAbsent(frame.getId(), frame) != null){
						throw new IllegalStateException("The frame " + frame.getId() + " is already registered.");
					}
			}
		}
	}
	
	/** 
	 * {@inheritDoc}
	 */
	@Override
	public void removeFrame(BasicFrameInformation frame) {
		if(log.isDebugEnabled()){
			log.debug( "Remove node " + frame.getType() 
					+ " " + frame.getId() 
					+ " " + frame.getAppServer()
					+ " " + frame.getName()
					+ " " + frame.getIpAddress().getHostAddress()
					+ " " + frame.getNumberOfSlots() 
					);
		}
		
		// Removes the id from both maps without checking the type; an unknown frame leaves the
		// maps unchanged.
		synchronized (lock){
			gvNodes.remove(frame.getId());
			frames.remove(frame.getId());
			// The frame's card map and its cards go with it, so a card for the frame is refused
			// until the frame is added again, and can then be added again.
			Map<String, BasicCardInformation> frameCards = cardsOnFrame.remove(frame.getId());
			if(frameCards != null){
				// The frame's map was detached first, so removeCard's getOrDefault finds no frame
				// map and never changes frameCards while it is being iterated here.
				frameCards.values().forEach(this::removeCard);
			}
			// The model node is removed only when the model registry returns one for this id.
			GvNode gvNode = MODEL_REGISTRY.getGvNode(frame.getId());
			if(gvNode != null){
				MODEL_REGISTRY.unregisterGvNode(gvNode);
				MODEL_REGISTRY.getTopologyManagerSystem().nodesProperty().remove(gvNode);
			}
		}
	}
	
	/** 
	 * {@inheritDoc}
	 */
	@Override
	public void addCard(BasicCardInformation card) {
		if(log.isDebugEnabled()){
			log.debug(  "Add card " + card.getId() 
					+ " " + card.getFrameId() 
					+ " " + card.getName()
					+ " " + card.getDevId()
					+ " " + card.getSlotNumber() 
					);
		}
		synchronized (lock){
			// Cards of non-GV frames return without error and are never recorded, so later
			// removeCard and addGvNodeCard calls treat them as unknown.
			if(frames.containsKey(card.getFrameId())){
				// Ignore the card
				return;
			}
			// A null map means no GV_NODE frame with this id is registered, either never added or
			// already removed.
			Map<String, BasicCardInformation> frameCards = cardsOnFrame.get(card.getFrameId());
			if(frameCards == null){
				throw new IllegalStateException("The card " + card.getId() + " does not have it's frame all ready registered.");
			}
			// Inserts into the global map first; if the frame map then reports a duplicate, the
			// global entry is rolled back so the two maps stay in step.
			if(cards.putIfAbsent(card.getId(), card) != null){
				// Card already registered
				throw new IllegalStateException("The card " + card.getId() + " is already registered.");
			}
			if(frameCards.putIfAbsent(card.getId(), card) != null){
				// Card already registered
				cards.remove(card.getId());
				throw new IllegalStateException("The card " + card.getId() + " is already registered.");
			}
			// The model card is registered before slot placement, so addGvNodeCard can look it up
			// even when no slot matches.
			GvNodeCard gvCard = new GvNodeCardImpl(card.getId(), card.getName());
			MODEL_REGISTRY.registerGvNodeCard(gvCard);
			// addFrame registers the model node in the same locked step that creates the frame's
			// card map, which this method required above.
			GvNode gvNode = MODEL_REGISTRY.getGvNode(card.getFrameId());
			GvNodeSlot slot = gvNode.getSlots().get(card.getSlotNumber());
			// With no slot for the slot number, the card stays registered but appears in no slot.
			if(slot != null){
				slot.cardProperty().set(gvCard);
			}
		}
	}
	
	/** 
	 * {@inheritDoc}
	 */
	@Override
	public void removeCard(BasicCardInformation card) {
		if(log.isDebugEnabled()){
			log.debug( "Remove card " + card.getId() 
					+ " " + card.getFrameId() 
					+ " " + card.getName()
					+ " " + card.getDevId()
					+ " " + card.getSlotNumber() 
					);
		}
		synchronized (lock){
			// Takes the stored card in place of the argument, so the frame id and slot number used
			// below are those recorded at registration. An unregistered id returns with no effect.
			card = cards.remove(card.getId());
			if(card == null){
				return;
			}
			// When called from removeFrame the frame's map is already gone; the empty default
			// makes that case harmless.
			cardsOnFrame.getOrDefault(card.getFrameId(), Collections.emptyMap()).remove(card.getId());
			// Unlinks actions, disposes the listener and resets the model card's properties before
			// the model card is unregistered.
			removeGvNodeCard(card.getId());
			GvNodeCard gvCard = MODEL_REGISTRY.getGvNodeCard(card.getId());
			if(gvCard != null){
				MODEL_REGISTRY.unregisterGvNodeCard(gvCard);
				GvNode gvNode = MODEL_REGISTRY.getGvNode(card.getFrameId());
				if(gvNode != null){
					// Clears the slot so the view no longer shows the card; both the node and the
					// slot may be missing, and each is checked.
					GvNodeSlot slot = gvNode.getSlots().get(card.getSlotNumber());
					if(slot != null){
						slot.cardProperty().set(null);
					}
				}
			}
		}
	}
	
	/** 
	 * {@inheritDoc}
	 */
	@Override
	public GvNodeCardListener addGvNodeCard(String id, GvNodeCardActions action) {
		if(log.isDebugEnabled()){
			log.debug( "Add GV node card " + id);
		}
		GvNodeCardListenerImpl listener;
		synchronized (lock){
			// addCard must have stored the card first. A card on a non-GV frame never gets there,
			// so linking it throws.
			if(!cards.containsKey(id)){
				// Card is not registered
				throw new IllegalStateException("The card " + id + " is not registered.");
			}
			// A second link for the same id throws and keeps the first actions; removeGvNodeCard
			// must run before relinking.
			if(actions.putIfAbsent(id, action) != null){
				throw new IllegalStateException("The gv node card " + id + " is already registered.");
			}
			// If the model registry has no card for the id, the listener holds null and ignores
			// every event.
			listener = new GvNodeCardListenerImpl(MODEL_REGISTRY.getGvNodeCard(id));
			listeners.putIfAbsent(id, listener);
		}
		return listener;
	}
	
	/** 
	 * {@inheritDoc}
	 */
	@Override
	public void removeGvNodeCard(String id) {
		if(log.isDebugEnabled()){
			log.debug( "Remove GV node card " + id);
		}
		synchronized (lock){
			// Safe to call for an unknown or unlinked id; each step checks for absence.
			actions.remove(id);
			GvNodeCardListenerImpl listener = listeners.remove(id);
			if(listener != null){
				// Disposing nulls the listener's card, so events still arriving from the device
				// side are dropped.
				listener.dispose();
			}
			GvNodeCard gvCard = MODEL_REGISTRY.getGvNodeCard(id);
			if(gvCard != null){
				// Resets choices to null, maps to empty and counts to 0 so the view shows no stale
				// state; the card stays in cards and can be linked again by addGvNodeCard.
				gvCard.enabledOptionProperty().set(null);
				gvCard.inputsProperty().clear();
				gvCard.outputsProperty().clear();
				gvCard.inputCapacity().set(0);
				gvCard.outputCapacity().set(0);
				gvCard.inputVideoCapacityProperty().set(0);
				gvCard.inputAudioCapacityProperty().set(0);
				gvCard.inputAncCapacityProperty().set(0);
				gvCard.outputVideoCapacityProperty().set(0);
				gvCard.outputAudioCapacityProperty().set(0);
				gvCard.outputAncCapacityProperty().set(0);
				gvCard.redundancyModeProperty().set(null);
				gvCard.maxStreamBitrateModeProperty().set(null);
				gvCard.streamFormatProperty().set(null);
				gvCard.audioProfileProperty().set(null);
				gvCard.rtpPayloadTypeVideoProperty().set(null);
				gvCard.rtpPayloadTypeAudioProperty().set(null);
				gvCard.rtpPayloadTypeMetadataProperty().set(null);
				gvCard.globalRxStreamFormatProperty().set(null);
				gvCard.globalRxStreamFormatModeProperty().set(null);
				gvCard.aggregationPortRxCapacity().set(0);
				gvCard.aggregationPortTxCapacity().set(0);
				gvCard.rxStreamVideoFormatSelectionProperty().set(null);
				gvCard.rxStreamVideoFormatsProperty().clear();
				gvCard.txStreamVideoFormatsProperty().clear();
				
			}
		}
	}
	
	/** 
	 * {@inheritDoc}
	 */
	@Override
	public void setEnabledOptions(String cardId, String value) {
		// Every set* method follows this pattern: it forwards to the card's actions under the lock
		// and drops the request when the card is not linked. The action runs while the lock is
		// held, so a slow action delays every other registry call.
		synchronized (lock){
			GvNodeCardActions action = actions.get(cardId);
			if(action != null){
				action.setEnabledOption(value);
			}
		}
	}
	
	/** 
	 * {@inheritDoc}
	 */
	@Override
	public void setInputToFabric(String cardId, int input, String value) {
		// The input index and value pass through unchanged; the listener's inputToFabricChanged
		// callback updates the model value and the capacity counts.
		synchronized (lock){
			GvNodeCardActions action = actions.get(cardId);
			if(action != null){
				action.setInputToFabric(input, value);
			}
		}
	}
	
	/** 
	 * {@inheritDoc}
	 */
	@Override
	public void setOutputFromFabric(String cardId, int output,String value) {
		synchronized (lock){
			GvNodeCardActions action = actions.get(cardId);
			if(action != null){
				action.setOutputFromFabric(output, value);
			}
		}
	}
	
	/** 
	 * {@inheritDoc}
	 */
	@Override
	public void setRedundacyMode(String cardId, String value) {
		synchronized (lock){
			GvNodeCardActions action = actions.get(cardId);
			if(action != null){
				action.setRedundancyMode(value);
			}
		}
	}
	
	/** 
	 * {@inheritDoc}
	 */
	@Override
	public void setMaxStreamBitrateMode(String cardId, String value) {
		synchronized (lock){
			GvNodeCardActions action = actions.get(cardId);
			if(action != null){
				action.setMaxStreamBitrateMode(value);
			}
		}
	}
	
	/** 
	 * {@inheritDoc}
	 */
	@Override
	public void setStreamFormat(String cardId, String value) {
		synchronized (lock){
			GvNodeCardActions action = actions.get(cardId);
			if(action != null){
				action.setStreamFormat(value);
			}
		}
	}
	
	/** 
	 * {@inheritDoc}
	 */
	@Override
	public void setAudioProfile(String cardId, String value) {
		synchronized (lock){
			GvNodeCardActions action = actions.get(cardId);
			if(action != null){
				action.setAudioProfile(value);
			}
		}
	}
	
	/** 
	 * {@inheritDoc}
	 */
	@Override
	public void setRtpPayloadTypeVideo(String cardId, String value) {
		synchronized (lock){
			GvNodeCardActions action = actions.get(cardId);
			if(action != null){
				action.setRtpPayloadTypeVideo(value);
			}
		}
	}
	/** 
	 * {@inheritDoc}
	 */
	@Override
	public void setRtpPayloadTypeAudio(String cardId, String value) {
		synchronized (lock){
			GvNodeCardActions action = actions.get(cardId);
			if(action != null){
				action.setRtpPayloadTypeAudio(value);
			}
		}
	}
	/** 
	 * {@inheritDoc}
	 */
	@Override
	public void setRtpPayloadTypeMetadata(String cardId, String value) {
		synchronized (lock){
			GvNodeCardActions action = actions.get(cardId);
			if(action != null){
				action.setRtpPayloadTypeMetadata(value);
			}
		}
	}
	
	/** 
	 * {@inheritDoc}
	 */
	@Override
	public void setGlobalRxStreamFormat(String cardId, String value) {
		synchronized (lock){
			GvNodeCardActions action = actions.get(cardId);
			if(action != null){
				action.setGlobalRxStreamFormat(value);
			}
		}
	}
	/** 
	 * {@inheritDoc}
	 */
	@Override
	public void setGlobalRxStreamFormatMode(String cardId, String value) {
		synchronized (lock){
			GvNodeCardActions action = actions.get(cardId);
			if(action != null){
				action.setGlobalRxStreamFormatMode(value);
			}
		}
	}
	/** 
	 * {@inheritDoc}
	 */
	@Override
	public void setRxStreamVideoFormatSelection(String cardId, String value) {
		synchronized (lock){
			GvNodeCardActions action = actions.get(cardId);
			if(action != null){
				action.setRxStreamVideoFormatSelection(value);
			}
		}
	}
	/** 
	 * {@inheritDoc}
	 */
	@Override
	public void setRxStreamVideoFormat(String cardId, Integer rxInput, String value) {
		// rxInput is passed on as an Integer and may be null; it is not checked here.
		synchronized (lock){
			GvNodeCardActions action = actions.get(cardId);
			if(action != null){
				action.setRxStreamVideoFormat(rxInput, value);
			}
		}
	}
	
	/** 
	 * {@inheritDoc}
	 */
	@Override
	public void setRebootCard(String cardId, String value) {
		synchronized (lock){
			GvNodeCardActions action = actions.get(cardId);
			if(action != null){
				action.setRebootCard(value);
			}
		}
	}
	
	/**
	 * Writes device events into one model card. Each choices callback installs a fresh choice
	 * object whose value is null. The matching changed callback sets the value on that object and
	 * is ignored until choices exist, so choices must arrive first. After dispose, every callback
	 * does nothing.
	 */
	private static class GvNodeCardListenerImpl implements GvNodeCardListener {
		
		private GvNodeCard  card;
		/**
		 * Scratch counters for getCardCapacity; the forEach lambda there cannot assign local
		 * variables, so the totals are kept in fields and reset at the start of each call.
		 */
		int videoStreamCapacity ;
		int audioStreamCapacity ;
		int ancStreamCapacity ;
		
		private GvNodeCardListenerImpl(GvNodeCard card){
			this.card = card;
		}
		
		/** 
		 * {@inheritDoc}
		 */
		@Override
		public void rearChanged(GvNodeCardRearInformation rear) {
			if(card != null){
				// Each change replaces the rear with a new object holding only the rear's name.
				card.rearProperty().set(new GvNodeRearImpl(rear.getName()));
			}
		}
		
		/** 
		 * {@inheritDoc}
		 */
		@Override
		public void outputsFromFabricChoicesChanged(
				Map<Integer, Set<String>> outputs) {
			if(card != null){
				// A LinkedHashMap keeps the incoming map's iteration order; each output starts
				// with a null value, so earlier selections are lost. Capacities are not recomputed
				// until a value changes.
				Map<Integer, GvNodeOutput> newOutputs = new LinkedHashMap<>();
				for(Map.Entry<Integer, Set<String>> current : outputs.entrySet()){
					newOutputs.put(current.getKey(), new GvNodeIOImpl(null, current.getValue()));
				}
				card.outputsProperty().set(FXCollections.observableMap(newOutputs));
			}
		}
		
		/** 
		 * {@inheritDoc}
		 */
		@Override
		public void outputFromFabricChanged(Integer output, String value) {
			if(card != null){
				// An index missing from the current map is ignored; after a value is set, all
				// three output counts are recomputed from every output.
				GvNodeOutput currentOutput = card.outputsProperty().get().get(output);
				if(currentOutput != null){
					currentOutput.valueProperty().set(value);
					updateCardOutputCapacity();
				}
			}
		}
		
		/** 
		 * {@inheritDoc}
		 */
		@Override
		public void outputFromFabricCapacity(Integer capacity) {
			if(card != null){
				// This total comes straight from the device; the per-type counts are worked out
				// separately in updateCardOutputCapacity.
				card.outputCapacity().set(capacity);
			}
		}
		
		/** 
		 * {@inheritDoc}
		 */
		@Override
		public void inputsToFabricChoicesChanged(
				Map<Integer, Set<String>> inputs) {
			if(card != null){
				Map<Integer, GvNodeInput> newInputs = new LinkedHashMap<>();
				for(Map.Entry<Integer, Set<String>> current : inputs.entrySet()){
					newInputs.put(current.getKey(), new GvNodeIOImpl(null, current.getValue()));
				}
				card.inputsProperty().set(FXCollections.observableMap(newInputs));
			}
		}
		
		/** 
		 * {@inheritDoc}
		 */
		@Override
		public void inputToFabricChanged(Integer input, String value) {
			if(card != null){
				GvNodeInput currentInput = card.inputsProperty().get().get(input);
				if(currentInput != null){
					currentInput.valueProperty().set(value);
					updateCardInputCapacity();
				}
			}
		}
		
		/**
		 * Recounts every input, not only the one that changed, so the totals always match the
		 * whole current map.
		 */
		private void updateCardInputCapacity() {
			MapProperty<Integer, GvNodeInput> inputsProperty = card.inputsProperty();
			
			Map<StreamType, Integer> result = getCardCapacity(inputsProperty);
	
			card.inputVideoCapacityProperty().set(result.get(StreamType.VIDEO));
			card.inputAudioCapacityProperty().set(result.get(StreamType.AUDIO));
			card.inputAncCapacityProperty().set(result.get(StreamType.ANC));
		}
		
		private void updateCardOutputCapacity() {
			MapProperty<Integer, GvNodeOutput> outputsProperty = card.outputsProperty();
			Map<StreamType, Integer> result = getCardCapacity(outputsProperty);
	
			card.outputVideoCapacityProperty().set(result.get(StreamType.VIDEO));
			card.outputAudioCapacityProperty().set(result.get(StreamType.AUDIO));
			card.outputAncCapacityProperty().set(result.get(StreamType.ANC));
		}
		
		/**
		 * Counts streams by each entry's mode. For example, inputs {1:"pass", 2:"SDI", 3:"MADI",
		 * 4:"off", 5:null} give video 2, audio 5 and anc 1. Null values are skipped, and modes are
		 * matched case-insensitively.
		 */
		private Map<StreamType, Integer> getCardCapacity(MapProperty<Integer, ?> ioProperty) {
			videoStreamCapacity = 0;
			audioStreamCapacity = 0;
			ancStreamCapacity = 0;
			ioProperty.get().forEach((inputIndex, input) -> {
				String value = ((GvNodeIO) input).valueProperty().get();
				if (value == null) {
					return;
				}
				// Locale.ROOT keeps the upper-casing independent of the default locale, so "pass"
				// always matches "PASS".
				value = value.toUpperCase(Locale.ROOT);
				switch (value) {
				case "OFF":
					break;
				case "PASS":
				case "MDX":
				case "AUTO":
					videoStreamCapacity++;
					audioStreamCapacity++;
					ancStreamCapacity++;
					break;
				case "SDI":
					videoStreamCapacity++;
					break;
				case "ASI":
					videoStreamCapacity++;
					break;
				case "MADI":
					audioStreamCapacity += 4;
					break;
				case "DET":
					// The detector counts as a single video channel.
					videoStreamCapacity++;
					break;
				// An unknown mode is logged and adds nothing to any count.
				default:
					log.error("[getCardCapacity] unknown mode " + value + " for input " + inputIndex);
				}
			});
			
			// All three keys are always put, so the update methods never unbox a null when they
			// set the capacity properties.
			Map<StreamType, Integer> capacityResult = new HashMap<>(3);
			capacityResult.put(StreamType.VIDEO, videoStreamCapacity);
			capacityResult.put(StreamType.AUDIO, audioStreamCapacity);
			capacityResult.put(StreamType.ANC, ancStreamCapacity);

			return capacityResult;
		}
		
		/** 
		 * {@inheritDoc}
		 */
		@Override
		public void inputToFabricCapacity(Integer capacity) {
			if(card != null){
				card.inputCapacity().set(capacity);
			}
		}
		
		/** 
		 * {@inheritDoc}
		 */
		@Override
		public void enabledOptionsChoicesChanged(Set<String> options) {
			if(card != null){
				// Replaces the option object with one holding the new choices and no selected
				// value.
				card.enabledOptionProperty().set(new GvNodeEnabledOptionImpl(null, options));
			}
		}
		
		/** 
		 * {@inheritDoc}
		 */
		@Override
		public void enabledOptionsChanged(String option) {
			// A value arriving before its choices object exists is dropped, not stored for later.
			if(card != null && card.enabledOptionProperty().get() != null){
				card.enabledOptionProperty().get().valueProperty().set(option);
			}
		}
		
		/**
		 * Called only from removeGvNodeCard; no method reattaches a card.
		 */
		private void dispose() {
			this.card = null;
		}

		/** 
		 * {@inheritDoc}
		 */
		@Override
		public void redundancyModeChanged(String mode) {
			if(card != null && card.redundancyModeProperty().get() != null){
				card.redundancyModeProperty().get().valueProperty().set(mode);
			}
		}

		/** 
		 * {@inheritDoc}
		 */
		@Override
		public void redundancyModeChoicesChanged(Set<String> modes) {
			if(card != null){
				// Same pattern as the enabled option: new choices, null value.
				card.redundancyModeProperty().set(new GvNodeRedundancyModeImpl(null, modes));
			}
		}

		/** 
		 * {@inheritDoc}
		 */
		@Override
		public void maxStreamBitrateModeChanged(String streamRateMode) {
			if(card != null && card.maxStreamBitrateModeProperty().get() != null){
				card.maxStreamBitrateModeProperty().get().valueProperty().set(streamRateMode);
			}
		}

		/** 
		 * {@inheritDoc}
		 */
		@Override
		public void maxStreamBitrateModeChoicesChanged(
				Set<String> streamRateModes) {
			if(card != null){
				card.maxStreamBitrateModeProperty().set(new GvNodeMaxStreamBitrateModeImpl(null, streamRateModes));
			}
		}

		/** 
		 * {@inheritDoc}
		 */
		@Override
		public void aggregationPortTxCapacity(Integer capacity) {
			if(card != null){
				card.aggregationPortTxCapacity().set(capacity);
			}
		}

		/** 
		 * {@inheritDoc}
		 */
		@Override
		public void aggregationPortRxCapacity(Integer capacity) {
			if(card != null){
				card.aggregationPortRxCapacity().set(capacity);
			}
		}

		/** 
		 * {@inheritDoc}
		 */
		@Override
		public void streamFormatChanged(String mode) {
			if(card != null && card.streamFormatProperty().get() != null){
				card.streamFormatProperty().get().valueProperty().set(mode);
			}
		}

		/** 
		 * {@inheritDoc}
		 */
		@Override
		public void streamFormatChoicesChanged(Set<String> streamFormatModes) {
			if(card != null){
				card.streamFormatProperty().set(new GvNodeStreamFormatImpl(null, streamFormatModes));
			}
		}

		/** 
		 * {@inheritDoc}
		 */
		@Override
		public void audioProfileChanged(String audioProfile) {
			if(card != null && card.audioProfileProperty().get() != null){
				card.audioProfileProperty().get().valueProperty().set(audioProfile);
			}
		}

		/** 
		 * {@inheritDoc}
		 */
		@Override
		public void audioProfileChoicesChanged(Set<String> audioProfile) {
			if(card != null){
				card.audioProfileProperty().set(new GvNodeAudioProfileImpl(null, audioProfile));
			}
		}
		
		/** 
		 * {@inheritDoc}
		 */
		@Override
		public void globalRxStreamFormatChanged(String format) {
			if(card != null && card.globalRxStreamFormatProperty().get() != null){
				card.globalRxStreamFormatProperty().get().valueProperty().set(format);
			}
		}
		
		/** 
		 * {@inheritDoc}
		 */
		@Override
		public void globalRxStreamFormatChoicesChanged(Set<String> formatChoices){
			if(card != null){
				card.globalRxStreamFormatProperty().set(new GvNodeGlobalRxStreamFormatImpl(null, formatChoices));
			}
		}
		
		/** 
		 * {@inheritDoc}
		 */
		@Override
		public void globalRxStreamFormatModeChanged(String mode) {
			if(card != null && card.globalRxStreamFormatModeProperty().get() != null){
				card.globalRxStreamFormatModeProperty().get().valueProperty().set(mode);
			}
		}
		
		/** 
		 * {@inheritDoc}
		 */
		@Override
		public void globalRxStreamFormatModeChoicesChanged(Set<String> modeChoices){
			if(card != null){
				card.globalRxStreamFormatModeProperty().set(new GvNodeGlobalRxStreamFormatModeImpl(null, modeChoices));
			}
		}
		
		/** 
		 * {@inheritDoc}
		 */
		@Override
		public void rxStreamVideoFormatSelectionChanged(String selection) {
			if(card != null && card.rxStreamVideoFormatSelectionProperty().get() != null){
				card.rxStreamVideoFormatSelectionProperty().get().valueProperty().set(selection);
			}
		}
		
		/** 
		 * {@inheritDoc}
		 */
		@Override
		public void rxStreamVideoFormatSelectionChoicesChanged(Set<String> selectionChoices){
			if(card != null){
				// Uses the generic choices type, unlike the other settings, which have their own
				// types.
				card.rxStreamVideoFormatSelectionProperty().set(new GvNodeValueChoicesImpl(null, selectionChoices));
			}
		}
		
		/** 
		 * {@inheritDoc}
		 */
		@Override
		public void rxStreamVideoFormatChanged(Integer rxInput,String value) {
			if(card != null){
				// Unlike the tx formats, an rx input index missing from the map is ignored,
				// because only rxStreamVideoFormatChoicesChanged creates these entries.
				GvNodeValueChoices currentInput = card.rxStreamVideoFormatsProperty().get().get(rxInput);
				if(currentInput != null){
					currentInput.valueProperty().set(value);
				}
			}
		}
		
		/** 
		 * {@inheritDoc}
		 */
		@Override
		public void rxStreamVideoFormatChoicesChanged(Map<Integer,Set<String>> inputs){
			if(card != null){
				Map<Integer, GvNodeValueChoices> newInputs = new LinkedHashMap<>();
				for(Map.Entry<Integer, Set<String>> current : inputs.entrySet()){
					newInputs.put(current.getKey(), new GvNodeValueChoicesImpl(null, current.getValue()));
				}
				card.rxStreamVideoFormatsProperty().set(FXCollections.observableMap(newInputs));
			}
		}
		
		/** 
		 * {@inheritDoc}
		 */
		@Override
		public void txStreamVideoFormatChanged(Integer txOutput,String value){
			if(card != null){
				GvNodeValueChoices currentOutput = card.txStreamVideoFormatsProperty().get().get(txOutput);
				// This class has no callback for tx choices, so a missing entry is created on
				// demand with null choices. It is put into the existing observable map, which
				// notifies map observers, rather than replacing the map.
				if( currentOutput == null){
					GvNodeValueChoices newChoices = new GvNodeValueChoicesImpl(null, null);
					card.txStreamVideoFormatsProperty().put(txOutput, newChoices);
					newChoices.valueProperty().set(value);
				} else {
					currentOutput.valueProperty().set(value);
				}
			}	
		}
		
		/** 
		 * {@inheritDoc}
		 */
		@Override
		public void rtpPayloadTypeVideoChanged(String type) {
			if(card != null && card.rtpPayloadTypeVideoProperty().get() != null){
				card.rtpPayloadTypeVideoProperty().get().valueProperty().set(type);
			}
		}
		/** 
		 * {@inheritDoc}
		 */
		@Override
		public void rtpPayloadTypeVideoChoicesChanged(Set<String> choices) {
			if(card != null){
				// Each payload type (video, audio, metadata) keeps its own choices object, so
				// updating one leaves the others unchanged.
				card.rtpPayloadTypeVideoProperty().set(new GVNodeRtpPayloadTypeImpl(null, choices));
			}
		}
		/** 
		 * {@inheritDoc}
		 */
		@Override
		public void rtpPayloadTypeAudioChanged(String type) {
			if(card != null && card.rtpPayloadTypeAudioProperty().get() != null){
				card.rtpPayloadTypeAudioProperty().get().valueProperty().set(type);
			}
		}
		/** 
		 * {@inheritDoc}
		 */
		@Override
		public void rtpPayloadTypeAudioChoicesChanged(Set<String> choices) {
			if(card != null){
				card.rtpPayloadTypeAudioProperty().set(new GVNodeRtpPayloadTypeImpl(null, choices));
			}
		}
		/** 
		 * {@inheritDoc}
		 */
		@Override
		public void rtpPayloadTypeMetadataChanged(String type) {
			if(card != null && card.rtpPayloadTypeMetadataProperty().get() != null){
				card.rtpPayloadTypeMetadataProperty().get().valueProperty().set(type);
			}
		}
		/** 
		 * {@inheritDoc}
		 */
		@Override
		public void rtpPayloadTypeMetadataChoicesChanged(Set<String> choices) {
			if(card != null){
				card.rtpPayloadTypeMetadataProperty().set(new GVNodeRtpPayloadTypeImpl(null, choices));
			}
		}
	
	}
}
