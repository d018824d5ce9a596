/*
 * An XStream whose mapper chain is wrapped by MemberFilterMapper, so that filter decides which
 * members are serialized.
 */
package com.client.vshow.dao;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.HierarchicalStreamDriver;
import com.thoughtworks.xstream.mapper.MapperWrapper;

class MemberFilterXStream extends XStream {
	 MemberFilterXStream( HierarchicalStreamDriver driver) {
        super(driver);
    }

    @Override
	protected MapperWrapper wrapMapper( MapperWrapper next) {
        return new MemberFilterMapper(next);
    }

}
