/*
 * Saves two flow types once, then checks the read queries of the flow, flow definition, step
 * definition and error code DAOs against known answers. Each test runs inside a transaction that
 * begin opens and commit closes on the current session. Type 10 has start, middle and end step
 * definitions and flows a, b and c; type 11 has one step definition that both starts and ends it,
 * and flow d. The flows here carry no steps, so their start dates are set directly.
 */
package org.ow2.petals.flowwatch.flowmanager.dao;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.ow2.petals.flowwatch.flowmanager.FlowExample.INTERFACE;
import static org.ow2.petals.flowwatch.flowmanager.FlowExample.flowRef;
import static org.ow2.petals.flowwatch.flowmanager.FlowExample.save;
import static org.ow2.petals.flowwatch.flowmanager.FlowExample.stepRef;
import static org.ow2.petals.flowwatch.flowmanager.dao.TestData.ids;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.ow2.petals.flowwatch.flowmanager.FlowExample;
import org.ow2.petals.flowwatch.flowmanager.bo.Flow;
import org.ow2.petals.flowwatch.flowmanager.bo.FlowRef;
import org.ow2.petals.flowwatch.flowmanager.bo.FlowStepErrorRef;
import org.ow2.petals.flowwatch.flowmanager.bo.FlowStepRef;
import org.ow2.petals.flowwatch.utils.HibernateUtils;

public class FlowLookupTest {

	/**
	 * One day apart, so the date filter cases can keep one flow or both.
	 */
	private static final Timestamp FIRST = Timestamp.valueOf("2026-03-01 10:00:00");
	private static final Timestamp SECOND = Timestamp.valueOf("2026-03-02 10:00:00");

	/**
	 * Kept so tests can compare against the ids that save fills in.
	 */
	private static FlowStepRef start;

	private static FlowStepRef middle;

	@BeforeClass
	public static void saveData() {
		TestData.clear();
		FlowRef flowRef = flowRef(10);
		FlowRef other = flowRef(11);
		start = stepRef(flowRef, "start", true, false);
		middle = stepRef(flowRef, "middle", false, false);
		// E2 is saved before E1 so that the sorted order is tested; flow c has no start date, so
		// it drops out of every started query.
		save(flowRef, other, start, middle, stepRef(flowRef, "end", false, true), stepRef(other, "start", true, true),
				errorRef(start, "E2"), errorRef(middle, "E0"), errorRef(start, "E1"), flow("a", 10, FIRST),
				flow("b", 10, SECOND), flow("c", 10, null), flow("d", 11, Timestamp.valueOf("2026-03-03 10:00:00")));
	}

	@Before
	public void begin() {
		HibernateUtils.getConfigAndFactory().getFactory().getCurrentSession().beginTransaction();
	}

	@After
	public void commit() {
		HibernateUtils.getConfigAndFactory().getFactory().getCurrentSession().getTransaction().commit();
	}

	@Test
	public void flowLookups() {
		FlowDAO dao = new FlowDAO();
		assertEquals(FIRST, dao.loadByPetalsId("a").getStartDate());
		assertNull(dao.loadByPetalsId("unknown"));
		// All three type 10 flows count, c included, though it never started.
		assertEquals(3, dao.loadByType(10).size());
		// Newest start first across types, d then b then a, with c left out.
		assertEquals(asList("d", "b", "a"), ids(dao.loadAllStarted()));
		assertEquals(asList("b", "a"), ids(dao.loadAllStartedByType(10)));
		// Bounds equal to the start dates of a and b keep both, so this filter includes its
		// bounds; a null lower bound drops that side, and an upper bound of FIRST keeps only a.
		assertEquals(asList("b", "a"), ids(dao.loadAllStartedByTypeWithDateFilter(10, FIRST, SECOND)));
		assertEquals(asList("a"), ids(dao.loadAllStartedByTypeWithDateFilter(10, null, FIRST)));
	}

	@Test
	public void flowRefByType() {
		assertEquals(11, FlowRefDAO.getInstance().loadByType(11).getType());
		// A type with no FlowRef gives null rather than an exception.
		assertNull(FlowRefDAO.getInstance().loadByType(12));
	}

	@Test
	public void stepRefLookups() {
		FlowStepRefDAO dao = FlowStepRefDAO.getInstance();
		assertEquals(3, dao.loadByFlowType(10).size());
		// Compared by id because the DAO returns its own instance, not the object saved here.
		assertEquals(start.getId(), dao.loadStartStepByFlowType(10).getId());
		assertEquals("end", dao.loadEndStepByFlowType(10).getServiceName());
		assertEquals(middle.getId(), dao.loadByFlowTypeIntNameServName(10, INTERFACE, "middle").getId());
		// The interface name is part of the match, so the same service under another interface
		// finds nothing.
		assertNull(dao.loadByFlowTypeIntNameServName(10, "OtherInterface", "middle"));
	}

	@Test
	public void errorRefsOfOneStepSortedByCode() {
		List<String> codes = new ArrayList<String>();
		for (FlowStepErrorRef errorRef : FlowStepErrorRefDAO.getInstance().loadByStepRefId(start.getId())) {
			codes.add(errorRef.getErrorCode());
		}
		assertEquals(asList("E1", "E2"), codes);
	}

	private static FlowStepErrorRef errorRef(FlowStepRef stepRef, String errorCode) {
		FlowStepErrorRef errorRef = new FlowStepErrorRef();
		errorRef.setFlowstepref(stepRef);
		errorRef.setErrorCode(errorCode);
		return errorRef;
	}

	private static Flow flow(String idpetals, int type, Timestamp startDate) {
		Flow flow = FlowExample.flow(idpetals, type);
		flow.setStartDate(startDate);
		return flow;
	}
}
