/*
 * Reads flow step references and the global parameters defined on them, and lists the flows of one
 * type together with those parameters' recorded values. getGlobalFlowParameters returns the global
 * parameter names, ordered by step reference and then by index. getFlowsWithParameters takes that
 * list and builds one native query whose extra columns hold each parameter's value for every flow.
 * getDetailFlowParameter returns the same parameters with their values for a single flow. Flows
 * without an end date get status -1, and one shared instance is built when the class loads.
 */
package org.ow2.petals.flowwatch.flowmanager.dao;

import com.trg.search.Search;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.StatelessSession;
import org.hibernate.Transaction;
import org.hibernate.transform.Transformers;
import org.ow2.petals.flowwatch.flowmanager.FlowParamsDetails;
import org.ow2.petals.flowwatch.flowmanager.FlowWithParams;
import org.ow2.petals.flowwatch.flowmanager.GlobalFlowParam;
import org.ow2.petals.flowwatch.flowmanager.bo.FlowStepRef;
import org.ow2.petals.flowwatch.utils.HibernateUtils;

public class FlowStepRefDAO extends AbstractFlowDAO<FlowStepRef, Long> {
	

	
	/**
	 * Single shared instance; the private constructor keeps callers on getInstance.
	 */
	private static FlowStepRefDAO instance = null;

	 static {
		 instance = new FlowStepRefDAO();
         instance.setSessionFactory(
        		 HibernateUtils.getConfigAndFactory().getFactory());
         
	 }
	 
	private FlowStepRefDAO(){
	}
	

	public static FlowStepRefDAO getInstance(){

		return instance;
				
	}


	public List<FlowStepRef> loadByFlowType(int type){
		return search(new Search().addFilterEqual("flowref.type", type));
	}
	
	/**
	 * Expects the flow type to mark exactly one step reference as its start step; the end-step
	 * lookup below expects the same for the end step.
	 */
	public FlowStepRef loadStartStepByFlowType(int type){
		return searchUnique(new Search().addFilterEqual("flowref.type", type).addFilterEqual("flowStartStep", true));
	}
	
	public FlowStepRef loadEndStepByFlowType(int type){
		return searchUnique(new Search().addFilterEqual("flowref.type", type).addFilterEqual("flowEndStep", true));
	}
	
	/**
	 * Identifies a step reference by flow type together with its interface and service name.
	 */
	public FlowStepRef loadByFlowTypeIntNameServName(int type, String interfaceName, String serviceName){
		return searchUnique(new Search().addFilterEqual("flowref.type", type).addFilterEqual("interfaceName", interfaceName).addFilterEqual("serviceName", serviceName));
	}
	
	
	@SuppressWarnings("unchecked")
	public List<GlobalFlowParam> getGlobalFlowParameters(short flowType){
		Session session = getSession();
		Transaction tx = session.beginTransaction();
		try {
			// Ordering by step reference id and then index keeps the parameters of one step
			// adjacent. getFlowsWithParameters relies on this so that those parameters share one
			// FLOWSTEP join.
			Query query = session.createSQLQuery(
					"select p.name, s.serviceName, s.interfaceName, p.idx from " +
					"FLOWREF f join FLOWSTEPREF s on f.id = s.flowref_id join FLOWREF_PARAMNAMES p " +
					"on p.FLOWSTEPREF_id = s.id where f.type=:type and p.global = true order by s.id, p.idx ")
					.setShort("type", flowType).setResultTransformer(
							Transformers.aliasToBean(GlobalFlowParam.class));
			List<GlobalFlowParam> ret =  query.list();
			tx.commit();
			return  ret;
		} catch (RuntimeException e) {
			if (tx != null)
				tx.rollback();
			throw e;
		}

	}
	

	/**
	 * globalParams should come from getGlobalFlowParameters for the same type. Its order decides
	 * both the join layout and the order of values in each row's element list.
	 */
	public List<FlowWithParams> getFlowsWithParameters(List<GlobalFlowParam> globalParams, short type, Date after, Date before){		
	
		
		Statement stt = null;
		StatelessSession sess = null;
		Connection con = null;
		
		StringBuffer queryBuf = new StringBuffer() ; 
		
		queryBuf.append("select");
		queryBuf.append(" f.id,f.idpetals, ffs.startDate, lfs.endDate, lfs.status ");
		
		// Parameter i is selected through alias p i, so its value lands at result column 6 + i.
		for (int i = 0 ; i < globalParams.size(); i++){	
			queryBuf.append(", p"+i+".element ");
		}
		queryBuf.append(" from FLOW f ");
		
		String currentService = null ;
		String currentInterface = null;

		// Index of the latest FLOWSTEP alias. It stays -1 when globalParams is empty, and then no
		// step or parameter joins are added.
		int srvIdx = -1;
		
		// one FLOWSTEP join per distinct service/interface, one FLOW_PARAMS join per parameter
		for (int i = 0 ; i < globalParams.size(); i++){
			GlobalFlowParam curParam  = globalParams.get(i);		
			// A new step join starts whenever the service or interface differs from the previous
			// parameter's. Example: params A and B on one service and C on another give s0 with p0
			// and p1, then s1 with p2. A null interface name throws here.
			if (!curParam.getInterfaceName().equals(currentInterface) 
					|| !curParam.getServiceName().equals(currentService)){
				srvIdx++;
				currentInterface = curParam.getInterfaceName();
				currentService = curParam.getServiceName();	
				queryBuf.append( " left join FLOWSTEP s"+srvIdx );
				// Service and interface names are written into the SQL inside double quotes.
				queryBuf.append( " on s"+srvIdx+".flow_id = f.idpetals and s"+srvIdx+".serviceName = \""+curParam.getServiceName()+"\" and s"+srvIdx+".interfaceName = \""+curParam.getInterfaceName()+"\"");
				
			}		
			queryBuf.append(" left join FLOW_PARAMS p"+i);
			queryBuf.append(" on p"+i+".FLOWSTEP_id = s"+srvIdx+".id and p"+i+".idx = "+curParam.getIdx());
		}
		
		queryBuf.append(" left join FLOWREF fr ");
		// The step references come from the requested type rather than each flow's own type; the
		// where clause below makes the two equal.
		queryBuf.append(" on fr.type = "+type);
		queryBuf.append(" left join FLOWSTEPREF ffsr ");
		queryBuf.append("on fr.id = ffsr.flowref_id and ffsr.flowstartstep = true ");
		queryBuf.append("left join FLOWSTEP ffs ");		
		queryBuf.append("on ffs.flow_id = f.idpetals and ffs.serviceName = ffsr.serviceName and ffs.interfaceName = ffsr.interfaceName ");
		queryBuf.append("left join FLOWSTEPREF lfsr ");
		queryBuf.append("on fr.id = lfsr.flowref_id and lfsr.flowendstep = true ");
		queryBuf.append("left join FLOWSTEP lfs ");		
		queryBuf.append("on lfs.flow_id = f.idpetals and lfs.serviceName = lfsr.serviceName and lfs.interfaceName = lfsr.interfaceName ");
		queryBuf.append(" where f.type = "+type);
		
		
		// Any date bound also drops flows with no recorded start step. The bounds are exclusive
		// and compare against Timestamp.toString text.
		if (before != null || after != null){
			queryBuf.append(" and ffs.startdate is not null ");
		}
		
		if (before != null ){
			Timestamp beforeTsp = new Timestamp(before.getTime());
			queryBuf.append(" and ffs.startdate < '"+beforeTsp+"'");
		}
		
		if (after != null ){
			Timestamp afterTsp= new Timestamp(after.getTime());	
		
			queryBuf.append(" and ffs.startdate > '"+afterTsp+"' ");
		}
		
		queryBuf.append(" order by ffs.startdate, lfs.status, f.id");
		


		List<FlowWithParams> ret = new ArrayList<FlowWithParams>();
		
		List<String> listElements = null ;
		
		FlowWithParams flowWithParams =null;
   
		String requete = queryBuf.toString();
	    
	    // Runs on a separate stateless session over plain JDBC, apart from the session the other
	    // methods use. The finally block closes the statement, then the connection, then the
	    // session.
	    sess = getSessionFactory().openStatelessSession();
	    try {
	    	con = sess.connection();
		    stt = con.createStatement();
	    	ResultSet rs = stt.executeQuery(requete);

			while (rs.next()) {
				
				flowWithParams = new FlowWithParams();			
				flowWithParams.setId(rs.getLong(1));
				flowWithParams.setIdpetals(rs.getString(2));
				flowWithParams.setStartDate(rs.getTimestamp(3));
				flowWithParams.setEndDate(rs.getTimestamp(4));
				// getInt returns 0 for a NULL status; the loop after the query replaces it with -1
				// when no end date was found.
				flowWithParams.setStatus(rs.getInt(5));
				listElements = new ArrayList<String>();
				
				for (int i = 0 ; i < globalParams.size(); i++){	
					// Values are read back in the order the p columns were selected; a parameter
					// with no recorded value gives a null entry.
					String element = rs.getString(i+6);
					listElements.add(element);
				}
				
				flowWithParams.setElement(listElements);
				
				ret.add(flowWithParams);
			}
		} catch (Throwable t) {

		} finally {
			if (stt != null)
				try {
					stt.close();
				} catch (SQLException e) {
				}
			if (con != null)
				try {
					con.close();
				} catch (SQLException e) {
				}
			if (sess != null)
				sess.close();
		}
		
		if (ret != null){
			  for (FlowWithParams flow : ret){
				  if (flow.getEndDate() == null){
					  flow.setStatus(-1); // unfinished
				  }
			  }		  
		  }

		return ret;
	
	}

	/**
	 * flowId is matched against FLOWSTEP.flow_id, which the other queries join to a flow's
	 * idpetals. Every global parameter of the type is returned, with a null element where the flow
	 * has no matching step or value.
	 */
	public List<FlowParamsDetails> getDetailFlowParameter(short flowType, String flowId) {
		Session session = getSession();
		Transaction tx = session.beginTransaction();
		try {			
			
			Query query = session.createSQLQuery(new StringBuilder()
			  		.append("select pr.name, pr.idx, p.element ")
			  	    .append(" from FLOWREF fr ")
			  	    .append(" join FLOWSTEPREF sr ")
			  	    .append(" on fr.id = sr.flowref_id ")
					.append(" join FLOWREF_PARAMNAMES pr ").append(" on pr.FLOWSTEPREF_id = sr.id ")
					.append(" left join FLOWSTEP s ").append("  on s.flow_id = :flowId")
					.append(" and s.serviceName = sr.serviceName and s.interfaceName = sr.interfaceName ")
					.append(" left join FLOW_PARAMS p ").append(" on p.FLOWSTEP_id = s.id and p.idx = pr.idx ")
					.append(" where ").append(" fr.type=:type ").append(" and pr.global = true ")
					.append(" order by sr.id, pr.idx ;").toString())
					.setString("flowId", flowId)
					.setShort("type", flowType).setResultTransformer(Transformers.aliasToBean(FlowParamsDetails.class));
			List<FlowParamsDetails> ret = query.list();
			
			tx.commit();
			return ret;
		} catch (RuntimeException e) {
			// Prints the trace and rethrows the same exception.
			e.printStackTrace();
			throw e;
		}
	}

	
}
