package com.gv.card.service.topology.mvvm.controller.internal.model;

/**
 * Interface listing all the Global Rx Stream Format Mode value choices. 
 */
public interface GvNodeGlobalRxStreamFormatMode extends GvNodeValueChoices {

}
