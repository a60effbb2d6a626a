/*
 * Base class for the flow DAOs. Each construction binds the instance to the session factory held
 * by HibernateUtils, which the inherited generic search methods then use.
 */
package org.ow2.petals.flowwatch.flowmanager.dao;

import com.trg.dao.hibernate.GenericDAOImpl;

import java.io.Serializable;

import org.ow2.petals.flowwatch.utils.HibernateUtils;

public abstract class AbstractFlowDAO<T, ID extends Serializable> extends
		GenericDAOImpl<T, ID> {

	public AbstractFlowDAO() {
		setSessionFactory(HibernateUtils.getConfigAndFactory().getFactory());
	}
	
	
}
