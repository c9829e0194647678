package com.gv.card.service.topology.mvvm.controller.internal;

/**
 * Represents the possible type of stream
 */
public enum StreamType {


	/**
	 * The ordinals 0, 1 and 2 match VIDEO, AUDIO and ANC_DATA in GvNodeController.
	 */
	VIDEO, AUDIO, ANC;

}
