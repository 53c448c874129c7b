package com.mivivik.cmdb.model;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "assetcontrolflowconfig_details")
public class AssetControlFlowConfigDetails {

	@Id
	@Column(name = "ControlFlow_ID")
	private Integer controlFlowId;
	@Column(name = "ControlFlowCategory_Value")
	private Integer controlFlowCategoryValue;
}
