/*
 * Parses a creator element into the same fields User carries.
 */
package com.client.vshow.vo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("creator")
public class Creator  extends User{
	
	private static final long serialVersionUID = 6595872301379442505L;
	
}
