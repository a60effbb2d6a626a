/*
 * Persists one executed step of a flow in table FLOWSTEP: the service and interface that ran, when
 * it ran, its status, and the values it carried. Rows are written through the owning Flow's
 * cascade, which fills FLOWSTEP.flow_id. A step is tied to its definition only through matching
 * service and interface names.
 */
package org.ow2.petals.flowwatch.flowmanager.bo;

import java.util.Date;
import java.util.List;

import javax.persistence.CollectionTable;
import javax.persistence.Column;
import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.OrderColumn;
import javax.persistence.Table;

@Entity
@Table(name = "FLOWSTEP")
public class FlowStep {

	@Id
	@GeneratedValue
	private long id;

	private String serviceName;

	private String interfaceName;

	private Date startDate;

	private Date endDate;

	private int status;

	/**
	 * Each value is one FLOW_PARAMS row with its list position in idx and the value in element.
	 * Position i holds the value named by entry i of the matching FlowStepRef's paramNames, so in
	 * the tests o1, d1, c1 stand for order, debug, client.
	 */
	@ElementCollection
	@CollectionTable(name = "FLOW_PARAMS")
	@OrderColumn(name = "idx")
	@Column(name = "element")
	private List<String> params;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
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

	public List<String> getParams() {
		return params;
	}

	public void setParams(List<String> params) {
		this.params = params;
	}
}
