package com.mivivik.cmdb.model;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "assetmanagement_globalfields")
public class AssetmanagementGlobalfields {

	/**
	 * fieldId itself is the key, assigned by the caller rather than generated.
	 */
	@Id
	private Integer fieldId;
	private String displayName;
}
