package com.mivivik.cmdb.dao;

import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class AssetFiltersDao {

	@Autowired
	private SessionFactory sessionFactory;

	/** The configsettings value of a key, or "" when it is not set. */
	public String getSettingValue(String key) {
		// A key stored in several rows makes uniqueResult throw. A missing key gives "", so
		// callers can compare the result without a null check.
		Object value = sessionFactory.getCurrentSession().createSQLQuery("select SettingValue from configsettings where SettingKey = ?")
				.setParameter(0, key).uniqueResult();
		return value == null ? "" : value.toString();
	}
}
