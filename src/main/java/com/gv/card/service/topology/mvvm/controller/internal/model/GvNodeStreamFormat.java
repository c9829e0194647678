package com.gv.card.service.topology.mvvm.controller.internal.model;

/**
 * Interface listing all the Stream Format value choices. 
 *
 */
public interface GvNodeStreamFormat extends GvNodeValueChoices {

}
