// Stand-in for the generic DAO library's 0.4 GenericDAOImpl, which no registry serves: it hands on
// to its successor, com.googlecode.genericdao.
package com.trg.dao.hibernate;

import java.io.Serializable;

public class GenericDAOImpl<T, ID extends Serializable> extends
		com.googlecode.genericdao.dao.hibernate.GenericDAOImpl<T, ID> {
}
