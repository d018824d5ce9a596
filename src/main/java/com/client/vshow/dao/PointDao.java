/*
 * Loads a list of Point objects from an XML resource on the classpath, using XStream with the
 * Dom4J driver and the annotations on Points and Point.
 */
package com.client.vshow.dao;

import com.client.vshow.util.Logger;
import com.client.vshow.vo.Point;
import com.client.vshow.vo.Points;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.Dom4JDriver;
import com.thoughtworks.xstream.mapper.MapperWrapper;

import java.util.List;

public class PointDao extends BaseDao {
	private static final long serialVersionUID = 4422116778569444579L;
	
	public static List<Point> loadPoints(String resource){
		List<Point> result = null;
		
		final XStream xStream = new XStream(new Dom4JDriver()) {
			
			@Override
			protected MapperWrapper wrapMapper(MapperWrapper next) {
				// The wrapped mapper skips members reported as declared on Object unless XStream
				// can resolve the field name as a class. This lets unknown XML elements be ignored
				// instead of stopping deserialization.
				return new MapperWrapper(next) {
		            
					@Override
					public boolean shouldSerializeMember(@SuppressWarnings("rawtypes") Class definedIn, String fieldName) {
						if (definedIn == Object.class) {
			                try {
			                    return this.realClass(fieldName) != null;
			                } catch(Exception e) {
			                    return false;
			                }
			            } else {
			                return super.shouldSerializeMember(definedIn, fieldName);
			            }
					}
			       
			    };
			}
		};
		
		xStream.processAnnotations(Points.class);
		xStream.processAnnotations(Point.class);
		xStream.autodetectAnnotations(true);
		
		try{
			// The resource is looked up through BaseDao's class loader. A NullPointerException on
			// this line, such as getListPoint being reached on a null Points, is logged and the
			// method returns null; other exceptions propagate.
			result = ((Points)fromXmlStream(xStream,BaseDao.class.getClassLoader().getResourceAsStream(resource) )).getListPoint();
		}catch(NullPointerException ne){
			Logger.error(ne);
		}
		return result;
	}
}
