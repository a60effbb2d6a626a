/*
 * Persists a step definition of a flow type in table FLOWSTEPREF: the service and interface it
 * runs on, whether it opens or closes the flow, and the ordered names of the values it carries.
 * Executed FlowStep rows are matched to it by service and interface name. Its global names become
 * the columns of FlowWithParams and the entries of GlobalFlowParam.
 */
package org.ow2.petals.flowwatch.flowmanager.bo;

import java.util.List;

import javax.persistence.CollectionTable;
import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OrderColumn;
import javax.persistence.Table;

@Entity
@Table(name = "FLOWSTEPREF")
public class FlowStepRef {

	@Id
	@GeneratedValue
	private Long id;

	/**
	 * Several step definitions share one FlowRef, stored by its generated id in column flowref_id.
	 */
	@ManyToOne
	@JoinColumn(name = "flowref_id")
	private FlowRef flowref;

	private String serviceName;

	private String interfaceName;

	/**
	 * The tests mark one start and one end step per type; loadAll takes a flow's start date from
	 * the run of the start step, and its end date and status from the end step.
	 */
	private boolean flowStartStep;

	private boolean flowEndStep;

	/**
	 * Stored in FLOWREF_PARAMNAMES with the position in idx; that position is the index of the
	 * value in a FlowStep's params, so the order matters, and non-global names still take a slot.
	 */
	@ElementCollection
	@CollectionTable(name = "FLOWREF_PARAMNAMES")
	@OrderColumn(name = "idx")
	private List<ParamName> paramNames;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public FlowRef getFlowref() {
		return flowref;
	}

	public void setFlowref(FlowRef flowref) {
		this.flowref = flowref;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public String getInterfaceName() {
		return interfaceName;
	}

	public void setInterfaceName(String interfaceName) {
		this.interfaceName = interfaceName;
	}

	public boolean isFlowStartStep() {
		return flowStartStep;
	}

	public void setFlowStartStep(boolean flowStartStep) {
		this.flowStartStep = flowStartStep;
	}

	public boolean isFlowEndStep() {
		return flowEndStep;
	}

	public void setFlowEndStep(boolean flowEndStep) {
		this.flowEndStep = flowEndStep;
	}

	public List<ParamName> getParamNames() {
		return paramNames;
	}

	public void setParamNames(List<ParamName> paramNames) {
		this.paramNames = paramNames;
	}
}
