package com.gv.card.service.topology.mvvm.controller.internal.model;

/**
 * Interface listing all the Global Rx Stream Format value choices. 
 */
public interface GvNodeGlobalRxStreamFormat extends GvNodeValueChoices {

}
