package com.mivivik.cmdb.dao;

import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class AssetEditOperationDao {

	@Autowired
	private SessionFactory sessionFactory;

	/** Marks the asset as changed now. */
	public void resetLastUpdatedTime(int assetId) {
		// Uses the database clock, not the JVM's, and runs in the caller's current session.
		sessionFactory.getCurrentSession().createSQLQuery("update assetmaster set Lastupdatedtime = now() where AssetID = ?")
				.setParameter(0, assetId).executeUpdate();
	}
}
