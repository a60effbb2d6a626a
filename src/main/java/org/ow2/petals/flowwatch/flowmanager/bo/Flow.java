/*
 * Persists one run of a flow in table FLOW, with its executed steps attached through a cascading
 * one-to-many link. Its type number matches the type of a FlowRef, and its steps are paired with
 * step definitions by service and interface name.
 */
package org.ow2.petals.flowwatch.flowmanager.bo;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.Table;

@Entity
@Table(name = "FLOW")
public class Flow implements Serializable {

	@Id
	@GeneratedValue
	private int id;

	private String idpetals;

	private int type;

	private Date startDate;

	private Date endDate;

	/**
	 * An Integer so that it can be null; after loadAll the tests expect -1 for a flow whose end
	 * step never ran.
	 */
	private Integer status;

	/**
	 * FLOWSTEP.flow_id holds this flow's idpetals value rather than the generated id, so idpetals
	 * has to be set before saving; saving the flow also saves its steps.
	 */
	@OneToMany(cascade = CascadeType.ALL)
	@JoinColumn(name = "flow_id", referencedColumnName = "idpetals")
	private List<FlowStep> steps;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getIdpetals() {
		return idpetals;
	}

	public void setIdpetals(String idpetals) {
		this.idpetals = idpetals;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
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

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public List<FlowStep> getSteps() {
		return steps;
	}

	public void setSteps(List<FlowStep> steps) {
		this.steps = steps;
	}
}
