package com.mivivik.cmdb.model;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "assetmaster")
public class Assetmaster {

	/**
	 * assetId is the key and must be present before the row is persisted.
	 */
	@Id
	private Integer assetId;
	private Integer siteId;
	private Integer systemId;
	private Integer userId;
}
