/*
 * Carries one flow as a table row: its identifier, dates and status, plus one value for each
 * global parameter, in the order of the GlobalFlowParam list passed to getFlowsWithParameters.
 */
package org.ow2.petals.flowwatch.flowmanager;

import java.util.Date;
import java.util.List;

public class FlowWithParams {

	private long id;

	private String idpetals;

	private Date startDate;

	private Date endDate;

	/**
	 * The tests expect -1 for a flow with no end step, and the end step's own status otherwise.
	 */
	private int status;

	/**
	 * An entry is null when the flow's step has no value at that index, as with unfinished giving
	 * o2, null, null.
	 */
	private List<String> element;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getIdpetals() {
		return idpetals;
	}

	public void setIdpetals(String idpetals) {
		this.idpetals = idpetals;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public List<String> getElement() {
		return element;
	}

	public void setElement(List<String> element) {
		this.element = element;
	}
}
