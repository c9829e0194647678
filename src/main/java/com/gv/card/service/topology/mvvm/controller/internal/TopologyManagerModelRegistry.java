/*
 * Holds the process-wide model state as one eagerly created instance. That state is a single
 * TopologyManagerSystem built in the constructor, plus maps of nodes and cards keyed by their id.
 * Registering or unregistering null is ignored, registering an id that is already present replaces
 * the earlier entry, and looking up an unknown id returns null. The remaining setters pass card
 * and node settings unchanged to the TopologyManagerRegistryImpl supplied through setRegistry.
 * Because each of them dereferences that field, setRegistry must be called before any of them.
 */
package com.gv.card.service.topology.mvvm.controller.internal;

import com.gv.card.service.topology.mvvm.controller.internal.model.GvNode;
import com.gv.card.service.topology.mvvm.controller.internal.model.GvNodeCard;
import com.gv.card.service.topology.mvvm.controller.internal.model.TopologyManagerSystem;
import com.gv.card.service.topology.mvvm.controller.internal.model.impl.TopologyManagerSystemImpl;

import java.util.HashMap;
import java.util.Map;

class TopologyManagerModelRegistry {

    /**
     * Created when the class is initialized, so getInstance always returns this same object.
     */
    private static final TopologyManagerModelRegistry instance = new TopologyManagerModelRegistry();
    /**
     * Not final and null until setRegistry is called; a later call replaces the target of every
     * forwarding setter.
     */
    private TopologyManagerRegistryImpl registry;
    private final TopologyManagerSystem system;

    /**
     * Keyed by getId(). For example, registering two nodes that both report id "n1" leaves only
     * the second one stored.
     */
    private final Map<String, GvNode> nodes = new HashMap<>();
    private final Map<String, GvNodeCard> cards = new HashMap<>();

    private TopologyManagerModelRegistry() {

        system = new TopologyManagerSystemImpl();
    }

    static TopologyManagerModelRegistry getInstance() {
        return instance;
    }

    public void setRegistry(TopologyManagerRegistryImpl registry) {
        this.registry = registry;
    }

    public TopologyManagerSystem getTopologyManagerSystem() {
        return system;
    }

    public void registerGvNode(GvNode node) {
        if (node != null) {
            nodes.put(node.getId(), node);
        }
    }

    public void unregisterGvNode(GvNode node) {
        if (node != null) {
            // Removal goes by id alone, so it drops whatever node is stored under that id, even if
            // it is a different object from the argument.
            nodes.remove(node.getId());
        }
    }

    public GvNode getGvNode(String id) {
        return nodes.get(id);
    }

    public void registerGvNodeCard(GvNodeCard card) {
        if (card != null) {
            cards.put(card.getId(), card);
        }
    }

    public void unregisterGvNodeCard(GvNodeCard card) {
        if (card != null) {
            // Like nodes, a card is removed by id regardless of which card instance is stored
            // under that id.
            cards.remove(card.getId());
        }
    }

    public GvNodeCard getGvNodeCard(String id) {
        return cards.get(id);
    }

    public void setEnabledOptions(String id, String value) {
        // Throws NullPointerException if setRegistry has not been called yet.
        registry.setEnabledOptions(id, value);
    }

    public void setInputToFabric(String cardId, int inputNumber, String value) {
        registry.setInputToFabric(cardId, inputNumber, value);
    }

    public void setOutputFromFabric(String cardId, int outputNumber, String value) {
        registry.setOutputFromFabric(cardId, outputNumber, value);
    }

    public void setRedundacyMode(String id, String value) {
        registry.setRedundacyMode(id, value);
    }
    
    public void setMaxStreamBitrateMode(String id, String value) {
        registry.setMaxStreamBitrateMode(id, value);
    }
    
    public void setStreamFormat(String id, String value) {
        registry.setStreamFormat(id, value);
    }
    
    public void setAudioProfile(String id, String value) {
        registry.setAudioProfile(id, value);
    }
    
    public void setRtpPayloadTypeVideo(String id, String value) {
        registry.setRtpPayloadTypeVideo(id, value);
    }
    
    public void setRtpPayloadTypeAudio(String id, String value) {
        registry.setRtpPayloadTypeAudio(id, value);
    }
    
    public void setRtpPayloadTypeMetadata(String id, String value) {
        registry.setRtpPayloadTypeMetadata(id, value);
    }
    
    public void setGlobalRxStreamFormat(String id, String value) {
        registry.setGlobalRxStreamFormat(id, value);
    }
    
    public void setGlobalRxStreamFormatMode(String id, String value) {
        registry.setGlobalRxStreamFormatMode(id, value);
    }
    
    public void setRxStreamVideoFormatSelection(String id, String value) {
        registry.setRxStreamVideoFormatSelection(id, value);
    }
    
    /**
     * The stream index is passed through as an Integer without any range check here.
     */
    public void setRxStreamVideoFormat(String id, Integer streamIndex, String value) {
        registry.setRxStreamVideoFormat(id, streamIndex, value);
    }
    
    public void setRebootCard(String id, String value) {
        registry.setRebootCard(id, value);
    }
}
