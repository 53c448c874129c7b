package com.mivivik.cmdb.model;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "assethistory")
public class Assethistory {

	/**
	 * The embedded assetHistoryId is the key, and childOf is a plain integer column rather than a
	 * relation.
	 */
	@EmbeddedId
	private AssethistoryId id;
	private String fieldDisplayName;
	private String oldValue;
	private String newValue;
	private String actionPerformedBy;
	private java.util.Date timePeriod;
	private Integer childOf;
}
