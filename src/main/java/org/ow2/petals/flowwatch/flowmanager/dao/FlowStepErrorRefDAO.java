/*
 * Serves the error references of flow steps through one shared instance, built when the class
 * loads and bound to the HibernateUtils session factory.
 */
package org.ow2.petals.flowwatch.flowmanager.dao;

import com.trg.search.Search;

import java.util.List;

import org.ow2.petals.flowwatch.flowmanager.bo.FlowStepErrorRef;
import org.ow2.petals.flowwatch.utils.HibernateUtils;

public class FlowStepErrorRefDAO extends AbstractFlowDAO<FlowStepErrorRef, Long> {	
	
	private static FlowStepErrorRefDAO instance = null;

	 static {
		 instance = new FlowStepErrorRefDAO();
         instance.setSessionFactory(
        		 HibernateUtils.getConfigAndFactory().getFactory());
         
	 }
	 
	private FlowStepErrorRefDAO(){
	}
	

	public static FlowStepErrorRefDAO getInstance(){

		return instance;
				
	}
	
	/**
	 * Follows the flowstepref association to filter by the owning step reference's id, and returns
	 * its error references sorted by ascending errorCode.
	 */
	public List<FlowStepErrorRef> loadByStepRefId(long stepRefId){
		return search(new Search().addFilterEqual("flowstepref.id", stepRefId).addSortAsc("errorCode"));
	}		
	

}
