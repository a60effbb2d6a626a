/*
 * Reads flows in two ways: through generic property searches on the Flow entity, or through native
 * SQL that works out each flow's start date, end date and status from its recorded steps. The SQL
 * joins a flow to the step references its type marks as start and end, then to that flow's
 * FLOWSTEP rows for those services. The start step supplies startDate, and the end step supplies
 * endDate and status. Flows with no end date get status -1 after loading. The SQL methods open and
 * commit their own transaction on the current session.
 */
package org.ow2.petals.flowwatch.flowmanager.dao;

import com.trg.search.Search;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.Transaction;
import org.hibernate.transform.Transformers;
import org.ow2.petals.flowwatch.flowmanager.bo.Flow;

public class FlowDAO extends AbstractFlowDAO<Flow, String> {

	

	
	
	/**
	 * Matches on the idpetals property and expects at most one flow.
	 */
	public Flow loadByPetalsId(String petalsId){
		return searchUnique(new Search().addFilterEqual("idpetals", petalsId));
	}
	
	/**
	 * A flow counts as started when its startDate is non-null; results come newest first.
	 */
	public List<Flow> loadAllStarted(){	
		return search(new Search().addFilterNotNull("startDate").addSortDesc("startDate"));
	}
	
	public List<Flow> loadByType(int type){
		return search(new Search().addFilterEqual("type", type));	
	}
	
	public List<Flow> loadAllStartedByType(int type){		
		return search(new Search().addFilterEqual("type", type).addFilterNotNull("startDate").addSortDesc("startDate"));
	}
	

	/**
	 * This method loads all flows , and compute their state according to their exchanges
	 */
	public List<Flow> loadAll(){

		Session session = getSession();
		Transaction tx = session.beginTransaction();	
		
		StringBuffer queryBuf = new StringBuffer() ; 
		
		queryBuf.append("select");
		// aliasToBean maps each selected column to the Flow setter of the same name, so these
		// aliases must match Flow properties.
		queryBuf.append(" f.id,f.idpetals, ffs.startDate, lfs.endDate, lfs.status, f.type ");
		queryBuf.append(" from FLOW f ");
		queryBuf.append(" left join FLOWREF fr ");
		queryBuf.append(" on fr.type = f.type");
		queryBuf.append(" left join FLOWSTEPREF ffsr ");
		queryBuf.append("on fr.id = ffsr.flowref_id and ffsr.flowstartstep = true ");
		queryBuf.append("left join FLOWSTEP ffs ");		
		queryBuf.append("on ffs.flow_id = f.idpetals and ffs.serviceName = ffsr.serviceName and ffs.interfaceName = ffsr.interfaceName ");
		queryBuf.append("left join FLOWSTEPREF lfsr ");
		queryBuf.append("on fr.id = lfsr.flowref_id and lfsr.flowendstep = true ");
		queryBuf.append("left join FLOWSTEP lfs ");		
		// Every join is a left join, so flows with no matching start step still appear, with a
		// null startDate. A step matched more than once yields one row per match.
		queryBuf.append("on lfs.flow_id = f.idpetals and lfs.serviceName = lfsr.serviceName and lfs.interfaceName = lfsr.interfaceName order by ffs.startDate, lfs.status, f.id");
		

		String requete = queryBuf.toString();
		
		Query q = session.createSQLQuery(requete).setResultTransformer(Transformers.aliasToBean(Flow.class));	
		List<Flow> result =new ArrayList<Flow>();		
		if (q != null ){		
		  result = q.list();		
		  

		  if (result != null){
			  for (Flow flow : result){
				  // A flow whose end step was never recorded has a null endDate, so its status is
				  // forced to -1 whatever the query returned.
				  if (flow.getEndDate() == null){
					  flow.setStatus(-1); // unfinished
				  }
			  }		  
		  }
		}			
		tx.commit();		
		return result;		

	}
	
	/**
	 * This method loads all started flows, and compute their state according to their exchanges
	 * @param startDate
	 * @param endDate
	 */
	public List<Flow> loadAllStartedWithDateFilter(Date startDate, Date endDate){

			Session session = getSession();
			Transaction tx = session.beginTransaction();
				
			StringBuffer queryBuf = new StringBuffer() ; 
			
		
			
			queryBuf.append("select");
			queryBuf.append(" f.id,f.idpetals, ffs.startDate, lfs.endDate,f.type , lfs.status");
			queryBuf.append(" from FLOW f ");
			queryBuf.append(" left join FLOWREF fr ");
			queryBuf.append(" on fr.type = f.type");
			queryBuf.append(" left join FLOWSTEPREF ffsr ");
			queryBuf.append("on fr.id = ffsr.flowref_id and ffsr.flowstartstep = true ");
			queryBuf.append("left join FLOWSTEP ffs ");		
			queryBuf.append("on ffs.flow_id = f.idpetals and ffs.serviceName = ffsr.serviceName and ffs.interfaceName = ffsr.interfaceName ");
			queryBuf.append("left join FLOWSTEPREF lfsr ");
			queryBuf.append("on fr.id = lfsr.flowref_id and lfsr.flowendstep = true ");
			queryBuf.append("left join FLOWSTEP lfs ");		
			queryBuf.append("on lfs.flow_id = f.idpetals and lfs.serviceName = lfsr.serviceName and lfs.interfaceName = lfsr.interfaceName ");
			
			
			// Only flows whose start step was recorded are kept. Both bounds below are exclusive
			// and compare against Timestamp.toString text (yyyy-mm-dd hh:mm:ss.fffffffff).
			queryBuf.append(" where ffs.startdate is not null ");
			
			
			if (endDate != null ){
				Timestamp beforeTsp = new Timestamp(endDate.getTime());
				queryBuf.append(" and ffs.startdate < '"+beforeTsp+"'");
			}
			
		
			
			if (startDate != null ){
				Timestamp afterTsp= new Timestamp(startDate.getTime());	
			
				queryBuf.append(" and ffs.startdate > '"+afterTsp+"'");
			}

			queryBuf.append(" order by ffs.startdate, lfs.status, f.id");

			List<Flow> result =new ArrayList<Flow>();

			String requete = queryBuf.toString();
			
			Query q = session.createSQLQuery(requete).setResultTransformer(Transformers.aliasToBean(Flow.class));	
			if (q != null ){		
			  result = q.list();
				
	

			  if (result != null){
				  for (Flow flow : result){
					  if (flow.getEndDate() == null){
						  flow.setStatus(-1); // unfinished
					  }
				  }		  
			  }
			}			
			tx.commit();		
			return result;		
		
	
		}
	
	
	/**
	 * Applies the same kind of date filter through the generic search on the stored startDate
	 * property. Here the bounds are inclusive and results come newest first, while the SQL variant
	 * above uses exclusive bounds and oldest first.
	 */
	public List<Flow> loadAllStartedByTypeWithDateFilter(int type, Date after, Date before){		
		
		Search search = new Search();
		search.addFilterNotNull("startDate");
		search.addFilterEqual("type", type);
		search.addSortDesc("startDate");
		

		
		if (after != null){
			search.addFilterGreaterOrEqual("startDate", after);
		}
		
		if (before != null){
			search.addFilterLessOrEqual("startDate", before);
		}
		
		
		return search(search);
	}

}
