package com.mivivik.cmdb.model;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "assetcontrolflowconfig_additionalparams")
public class AssetcontrolflowconfigAdditionalparams {

	/**
	 * The row key comes only from the embedded id, and controlFlowId is an ordinary column rather
	 * than part of the key.
	 */
	@EmbeddedId
	private AssetcontrolflowconfigAdditionalparamsId id;
	@Column(name = "ControlFlow_ID")
	private Integer controlFlowId;
	private String parameterName;
	private Integer macroId;
	private Integer position;
	private Byte status;
	private Integer gridControlFieldId;
}
