/*
 * Saves one flow type with step definitions in and out, plus three runs: one finishes, one stops
 * after its start step, one never runs its start step. The tests then check how the DAOs derive a
 * flow's dates and status from its steps, and how global values are spread into columns. Step in
 * names order, debug and client, with debug not global; step out names total.
 */
package org.ow2.petals.flowwatch.flowmanager.dao;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.ow2.petals.flowwatch.flowmanager.FlowExample.INTERFACE;
import static org.ow2.petals.flowwatch.flowmanager.FlowExample.flow;
import static org.ow2.petals.flowwatch.flowmanager.FlowExample.flowRef;
import static org.ow2.petals.flowwatch.flowmanager.FlowExample.paramName;
import static org.ow2.petals.flowwatch.flowmanager.FlowExample.save;
import static org.ow2.petals.flowwatch.flowmanager.FlowExample.step;
import static org.ow2.petals.flowwatch.flowmanager.FlowExample.stepRef;
import static org.ow2.petals.flowwatch.flowmanager.dao.TestData.ids;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.ow2.petals.flowwatch.flowmanager.FlowParamsDetails;
import org.ow2.petals.flowwatch.flowmanager.FlowWithParams;
import org.ow2.petals.flowwatch.flowmanager.GlobalFlowParam;
import org.ow2.petals.flowwatch.flowmanager.bo.Flow;
import org.ow2.petals.flowwatch.flowmanager.bo.FlowRef;

public class FlowStateTest {

	private static final short TYPE = 20;
	/**
	 * Three ordered instants one hour apart: finished starts at T1 and ends at T3, unfinished
	 * starts at T2.
	 */
	private static final Timestamp T1 = Timestamp.valueOf("2026-04-01 08:00:00");
	private static final Timestamp T2 = Timestamp.valueOf("2026-04-01 09:00:00");
	private static final Timestamp T3 = Timestamp.valueOf("2026-04-01 10:00:00");

	@BeforeClass
	public static void saveFlows() {
		TestData.clear();
		FlowRef flowRef = flowRef(TYPE);
		save(flowRef,
				stepRef(flowRef, "in", true, false, paramName("order", true), paramName("debug", false),
						paramName("client", true)),
				stepRef(flowRef, "out", false, true, paramName("total", true)),
				flow("finished", TYPE, step("in", T1, T1, 0, "o1", "d1", "c1"), step("out", T2, T3, 2, "t1")),
				flow("unfinished", TYPE, step("in", T2, T2, 0, "o2")),
				flow("unstarted", TYPE, step("out", T1, T1, 1, "t3")));
	}

	@Test
	public void loadAllTakesStateFromStartAndEndSteps() {
		List<Flow> flows = new FlowDAO().loadAll();
		// Ordered by start date with the null first: finished takes its dates from in and out and
		// its status 2 from out, while unfinished gets -1 for having no end step.
		assertEquals(asList("unstarted", "finished", "unfinished"), ids(flows));
		assertNull(flows.get(0).getStartDate());
		assertEquals(T1, flows.get(1).getStartDate());
		assertEquals(T3, flows.get(1).getEndDate());
		assertEquals(Integer.valueOf(2), flows.get(1).getStatus());
		assertEquals(Integer.valueOf(-1), flows.get(2).getStatus());
	}

	@Test
	public void startedDateFilterIsExclusive() {
		FlowDAO dao = new FlowDAO();
		// A lower bound of T1 drops finished, which started at T1, and an upper bound of T2 drops
		// unfinished, which started at T2, so both bounds exclude equal dates.
		assertEquals(asList("finished", "unfinished"), ids(dao.loadAllStartedWithDateFilter(null, null)));
		assertEquals(asList("unfinished"), ids(dao.loadAllStartedWithDateFilter(T1, null)));
		assertEquals(asList("finished"), ids(dao.loadAllStartedWithDateFilter(null, T2)));
	}

	@Test
	public void globalParametersByStepThenIndex() {
		List<String> found = new ArrayList<String>();
		for (GlobalFlowParam param : FlowStepRefDAO.getInstance().getGlobalFlowParameters(TYPE)) {
			found.add(param.getName() + " " + param.getServiceName() + " " + param.getInterfaceName() + " "
					+ param.getIdx());
		}
		// debug is left out, yet client keeps index 2, its position among all of in's names.
		assertEquals(asList("order in " + INTERFACE + " 0", "client in " + INTERFACE + " 2",
				"total out " + INTERFACE + " 0"), found);
	}

	@Test
	public void flowsWithParameterValues() {
		FlowStepRefDAO dao = FlowStepRefDAO.getInstance();
		List<GlobalFlowParam> globalParams = dao.getGlobalFlowParameters(TYPE);
		List<FlowWithParams> flows = dao.getFlowsWithParameters(globalParams, TYPE, null, null);
		assertEquals(3, flows.size());
		// Elements follow order, client, total; unstarted ran only out, so only total is filled,
		// and its status is that step's 1.
		assertEquals(asList(null, null, "t3"), flows.get(0).getElement());
		assertEquals(1, flows.get(0).getStatus());
		assertEquals(asList("o1", "c1", "t1"), flows.get(1).getElement());
		assertEquals(asList("o2", null, null), flows.get(2).getElement());
		assertEquals(-1, flows.get(2).getStatus());

		// The lower bound excludes here too: finished drops out and unstarted, with no start,
		// never counts.
		flows = dao.getFlowsWithParameters(globalParams, TYPE, T1, null);
		assertEquals(1, flows.size());
		assertEquals("unfinished", flows.get(0).getIdpetals());

		// A service name holding a double quote is expected to give an empty list, not an
		// exception.
		GlobalFlowParam broken = new GlobalFlowParam();
		broken.setServiceName("in\"");
		broken.setInterfaceName(INTERFACE);
		assertTrue(dao.getFlowsWithParameters(asList(broken), TYPE, null, null).isEmpty());
	}

	@Test
	public void detailFlowParameterAfterFlowsWithParameters() {
		FlowStepRefDAO dao = FlowStepRefDAO.getInstance();
		// getFlowsWithParameters runs first, since the detail lookup is tested after it; its
		// result is not used.
		dao.getFlowsWithParameters(dao.getGlobalFlowParameters(TYPE), TYPE, null, null);
		List<String> found = new ArrayList<String>();
		for (FlowParamsDetails details : dao.getDetailFlowParameter(TYPE, "unfinished")) {
			found.add(details.getName() + " " + details.getIdx() + " " + details.getElement());
		}
		// One entry per global parameter of the type, in the same order, with unfinished's value
		// or null.
		assertEquals(asList("order 0 o2", "client 2 null", "total 0 null"), found);
	}
}
