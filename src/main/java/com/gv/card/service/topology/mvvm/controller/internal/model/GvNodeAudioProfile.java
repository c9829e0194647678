package com.gv.card.service.topology.mvvm.controller.internal.model;

/**
 * Interface listing all the audio profile value choices. 
 */
public interface GvNodeAudioProfile extends GvNodeValueChoices {}
