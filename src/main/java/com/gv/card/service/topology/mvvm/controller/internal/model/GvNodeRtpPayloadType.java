package com.gv.card.service.topology.mvvm.controller.internal.model;

/**
 * Interface listing all the RTP Payload Type value choices. 
 *
 */
public interface GvNodeRtpPayloadType extends GvNodeValueChoices {

}
