package com.gv.card.service.topology.mvvm.controller.internal.model;

/**
 * Interface listing all the Redundancy Mode value choices. 
 *
 */
public interface GvNodeRedundancyMode extends GvNodeValueChoices {

}
