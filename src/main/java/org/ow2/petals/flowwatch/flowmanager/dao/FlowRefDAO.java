/*
 * Looks up flow references by type through one shared instance. The static block creates it when
 * the class loads and points it at the HibernateUtils session factory.
 */
package org.ow2.petals.flowwatch.flowmanager.dao;

import com.trg.search.Search;

import org.ow2.petals.flowwatch.flowmanager.bo.FlowRef;
import org.ow2.petals.flowwatch.utils.HibernateUtils;

public class FlowRefDAO extends AbstractFlowDAO<FlowRef, Long> {
	
	private static FlowRefDAO instance = null;

	 static {
		 instance = new FlowRefDAO();
         instance.setSessionFactory(
        		 HibernateUtils.getConfigAndFactory().getFactory());
         
	 }
	 
	private FlowRefDAO(){
	}
	

	public static FlowRefDAO getInstance(){

		return instance;
				
	}

	
	
	/**
	 * Expects at most one reference per flow type.
	 */
	public FlowRef loadByType(int type){
		return searchUnique(new Search().addFilterEqual("type", type));
	}


	
}
