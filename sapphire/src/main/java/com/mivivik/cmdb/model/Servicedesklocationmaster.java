package com.mivivik.cmdb.model;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Entity of servicedesklocationmaster; locationId is not generated, so it is set before saving.
 */
@Entity
@Table(name = "servicedesklocationmaster")
public class Servicedesklocationmaster {

	@Id
	private Integer locationId;
	private String locationName;
}
