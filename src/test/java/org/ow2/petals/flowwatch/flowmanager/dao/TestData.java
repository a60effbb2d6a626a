/*
 * Gives the DAO tests a way to reset the database and to reduce flows to their idpetals values in
 * list order, so that assertions check order as well as content.
 */
package org.ow2.petals.flowwatch.flowmanager.dao;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.Session;
import org.ow2.petals.flowwatch.flowmanager.bo.Flow;
import org.ow2.petals.flowwatch.utils.HibernateUtils;

class TestData {

	// Empties every table, children first, so that each test class reads its own data alone.
	static void clear() {
		Session session = HibernateUtils.getConfigAndFactory().getFactory().getCurrentSession();
		session.beginTransaction();
		for (String table : new String[] { "FLOW_PARAMS", "FLOWSTEP", "FLOW", "FlowStepErrorRef",
				"FLOWREF_PARAMNAMES", "FLOWSTEPREF", "FLOWREF" }) {
			// Native bulk deletes skip Hibernate cascades, so the listed order has to follow the
			// foreign keys.
			session.createSQLQuery("delete from " + table).executeUpdate();
		}
		session.getTransaction().commit();
	}

	static List<String> ids(List<Flow> flows) {
		List<String> ids = new ArrayList<String>();
		for (Flow flow : flows) {
			ids.add(flow.getIdpetals());
		}
		return ids;
	}
}
