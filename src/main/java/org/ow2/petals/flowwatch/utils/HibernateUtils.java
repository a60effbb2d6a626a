/*
 * Builds one Hibernate SessionFactory from the default configuration file when the class loads,
 * and hands that same factory to every caller. If building fails, the class fails to initialise.
 */
package org.ow2.petals.flowwatch.utils;

import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;

public class HibernateUtils {

	private static final ConfigAndFactory CONFIG_AND_FACTORY = new ConfigAndFactory(new Configuration().configure());

	public static ConfigAndFactory getConfigAndFactory() {
		return CONFIG_AND_FACTORY;
	}

	public static class ConfigAndFactory {

		private SessionFactory factory;

		private ConfigAndFactory(Configuration config) {
			factory = config.buildSessionFactory();
		}

		public SessionFactory getFactory() {
			return factory;
		}
	}
}
