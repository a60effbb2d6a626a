/*
 * Builds flow definitions and executed flows in memory, saves them, then prints what the DAOs read
 * back. The tests reuse its static builders: flowRef and stepRef make definitions, step and flow
 * make runs, and save writes any mix of them in one transaction on the current session, committing
 * at the end. Saving goes in argument order, so a FlowRef is listed before the step definitions
 * that point to it.
 */
package org.ow2.petals.flowwatch.flowmanager;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import org.hibernate.Session;
import org.ow2.petals.flowwatch.flowmanager.bo.Flow;
import org.ow2.petals.flowwatch.flowmanager.bo.FlowRef;
import org.ow2.petals.flowwatch.flowmanager.bo.FlowStep;
import org.ow2.petals.flowwatch.flowmanager.bo.FlowStepRef;
import org.ow2.petals.flowwatch.flowmanager.bo.ParamName;
import org.ow2.petals.flowwatch.flowmanager.dao.FlowDAO;
import org.ow2.petals.flowwatch.flowmanager.dao.FlowStepRefDAO;
import org.ow2.petals.flowwatch.utils.HibernateUtils;

public class FlowExample {

	/**
	 * Every definition and step built here uses this interface name, so runs match their
	 * definitions and lookups by interface find them.
	 */
	public static final String INTERFACE = "OrderInterface";

	public static void main(String[] args) {
		// The same number is given to the FlowRef and to both flows so that the type queries pair
		// them.
		short type = 1;
		FlowRef flowRef = flowRef(type);
		Timestamp start = Timestamp.valueOf("2026-12-01 09:00:00");
		Timestamp end = Timestamp.valueOf("2026-12-01 09:05:00");
		// Values follow each definition's paramNames order, so order-1's OrderService step gives
		// orderId A-17; each Flow saves its steps by cascade.
		save(flowRef,
				stepRef(flowRef, "OrderService", true, false, paramName("orderId", true), paramName("customer", true)),
				stepRef(flowRef, "BillingService", false, true, paramName("amount", true)),
				flow("order-1", type, step("OrderService", start, start, 0, "A-17", "ACME"),
						step("BillingService", end, end, 0, "99.90")),
				flow("order-2", type, step("OrderService", end, end, 0, "A-18", "Initech")));

		for (Flow flow : new FlowDAO().loadAll()) {
			System.out.println(flow.getIdpetals() + " start=" + flow.getStartDate() + " end="
					+ flow.getEndDate() + " status=" + flow.getStatus());
		}
		FlowStepRefDAO dao = FlowStepRefDAO.getInstance();
		// The global parameter list is built first because it sets the element order of every
		// FlowWithParams; the null bounds turn the date filter off.
		for (FlowWithParams flow : dao.getFlowsWithParameters(dao.getGlobalFlowParameters(type), type, null, null)) {
			System.out.println(flow.getIdpetals() + " status=" + flow.getStatus() + " values=" + flow.getElement());
		}
	}

	public static void save(Object... entities) {
		Session session = HibernateUtils.getConfigAndFactory().getFactory().getCurrentSession();
		session.beginTransaction();
		for (Object entity : entities) {
			session.save(entity);
		}
		session.getTransaction().commit();
	}

	public static FlowRef flowRef(int type) {
		FlowRef flowRef = new FlowRef();
		flowRef.setType(type);
		return flowRef;
	}

	public static ParamName paramName(String name, boolean global) {
		ParamName paramName = new ParamName();
		paramName.setName(name);
		paramName.setGlobal(global);
		return paramName;
	}

	public static FlowStepRef stepRef(FlowRef flowRef, String serviceName, boolean start, boolean end,
			ParamName... paramNames) {
		FlowStepRef stepRef = new FlowStepRef();
		stepRef.setFlowref(flowRef);
		stepRef.setServiceName(serviceName);
		stepRef.setInterfaceName(INTERFACE);
		stepRef.setFlowStartStep(start);
		stepRef.setFlowEndStep(end);
		// Copied into a resizable ArrayList, since Arrays.asList gives a fixed-size view of the
		// varargs array.
		stepRef.setParamNames(new ArrayList<ParamName>(Arrays.asList(paramNames)));
		return stepRef;
	}

	public static FlowStep step(String serviceName, Date start, Date end, int status, String... params) {
		FlowStep step = new FlowStep();
		step.setServiceName(serviceName);
		step.setInterfaceName(INTERFACE);
		step.setStartDate(start);
		step.setEndDate(end);
		step.setStatus(status);
		step.setParams(new ArrayList<String>(Arrays.asList(params)));
		return step;
	}

	public static Flow flow(String idpetals, int type, FlowStep... steps) {
		Flow flow = new Flow();
		flow.setIdpetals(idpetals);
		flow.setType(type);
		flow.setSteps(new ArrayList<FlowStep>(Arrays.asList(steps)));
		return flow;
	}
}
