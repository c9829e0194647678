package com.gv.card.service.topology.mvvm.controller.internal.model;

/**
 * Interface listing all the Max Stream Bitrate Mode value choices. 
 *
 */
public interface GvNodeMaxStreamBitrateMode extends GvNodeValueChoices {

}
