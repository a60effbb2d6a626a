// Stand-in for the generic DAO library's 0.4 Search, which no registry serves: it hands on to its
// successor, com.googlecode.genericdao.
package com.trg.search;

public class Search extends com.googlecode.genericdao.search.Search {
}
