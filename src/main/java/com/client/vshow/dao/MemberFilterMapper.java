package com.client.vshow.dao;

import com.thoughtworks.xstream.mapper.Mapper;
import com.thoughtworks.xstream.mapper.MapperWrapper;

class MemberFilterMapper extends MapperWrapper {
    MemberFilterMapper(Mapper wrapped) {
        super(wrapped);
    }

    // Members declared on Object are kept only when their name resolves to a class
    @Override
	public boolean shouldSerializeMember(Class definedIn, String fieldName) {
        if ( definedIn == Object.class) {
            try {
                // An unknown name makes realClass throw. Returning false skips that element
                // instead of failing the whole read.
                return realClass(fieldName) != null;
            } catch (Exception ex) {
                return false;
            }
        }
        return super.shouldSerializeMember(definedIn, fieldName);
    }

}
